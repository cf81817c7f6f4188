/*
 * Ties the comment fragment's drag-to-close layout to its shadow view. The shadow is shown while a
 * drag is under way and hidden again if the drag is cancelled, and the fragment is closed when the
 * drag completes; touches alone change nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.DragableRelativeLayout;

public class VideoDetailDragVisibilityListener implements DragableRelativeLayout.DragListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailCommentFragment owner;

    VideoDetailDragVisibilityListener(VideoDetailCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStarted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11178, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11178, new Class[0], Void.TYPE);
        } else {
            // Shown at drag start; onDragCancelled is the only place in this listener where it is
            // hidden again.
            ViewUtils.setViewVisibility(this.owner.shadowView, View.VISIBLE);
        }
    }

    @Override
    public void onDragCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11179, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11179, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.owner.shadowView, View.GONE);
        }
    }

    @Override
    public void onDragClosed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11180, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11180, new Class[0], Void.TYPE);
        } else {
            // A completed drag closes through closeFragment rather than through the path used by
            // the close button.
            this.owner.closeFragment();
        }
    }

    @Override
    public void onDragTouched() {
    }
}
