/*
 * Click handler that passes every click to the fragment's onUserAvatarClick, whichever view it
 * came from, unless an installed patch replaces the body.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    PictureViewClickListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If a matching patch exists, the click is handled by the patch alone.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9869, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9869, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.onUserAvatarClick();
        }
    }
}
