/*
 * Click listener that closes its VideoAlbumFragment owner through closeFromParent, holding the
 * owner for as long as the listener lives.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoAlbumFragment owner;

    VideoDetailBackClickListener(VideoAlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A registered patch redirect takes over the click; otherwise the owner closes itself.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11141, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11141, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.closeFromParent();
        }
    }
}
