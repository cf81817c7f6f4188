/*
 * Click listener that asks its owning comment fragment to refresh by passing the fragment's own
 * item source back into requestUpdate.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailCommentFragment owner;

    VideoDetailActionClickListener(VideoDetailCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When a patch redirect is installed for this method, the call is dispatched to it and the
        // local body is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11182, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11182, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.requestUpdate(this.owner.itemSource);
        }
    }
}
