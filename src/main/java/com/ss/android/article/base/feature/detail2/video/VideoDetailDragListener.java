/*
 * Drag listener for the album fragment that reacts only when a drag ends in a close, calling the
 * owner's closeFromParent; started, cancelled and touched drags are ignored.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.DragableRelativeLayout;

public class VideoDetailDragListener implements DragableRelativeLayout.DragListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoAlbumFragment owner;

    VideoDetailDragListener(VideoAlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStarted() {
    }

    @Override
    public void onDragCancelled() {
    }

    @Override
    public void onDragClosed() {
        // A registered patch redirect replaces the close call.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11139, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11139, new Class[0], Void.TYPE);
        } else {
            this.owner.closeFromParent();
        }
    }

    @Override
    public void onDragTouched() {
    }
}
