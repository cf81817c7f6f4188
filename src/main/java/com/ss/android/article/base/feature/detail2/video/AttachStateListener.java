/*
 * Releases the drag helper's velocity tracker and stops its scroller once the watched view leaves
 * the window; attaching is ignored.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视图移除时释放速度追踪器并停止滚动
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoDetailDragHelper owner;

    AttachStateListener(VideoDetailDragHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10843,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10843,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Recycling and then nulling the field means a second detach skips this block instead of
        // recycling the same tracker twice.
        if (owner.velocityTracker != null) {
            owner.velocityTracker.recycle();
            owner.velocityTracker = null;
        }
        if (owner.scroller != null) {
            owner.scroller.abortAnimation();
        }
    }
}
