/*
 * Finishes one digg view after its animation. The view is pooled in the layout's recycledDiggViews
 * when there is room, then its animation is cleared and it is removed from the layout, so every
 * pooled view is detached.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecycleDiggViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DiggEndAnimationListener listener;

    RecycleDiggViewTask(DiggEndAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26978, new Class[0], Void.TYPE);
            return;
        }
        // keep at most 3 views for reuse
        if (listener.layout.recycledDiggViews.size() < 3) {
            // With three views already pooled, a fourth is just removed and dropped.
            listener.layout.recycledDiggViews.offer(listener.view);
        }

        listener.view.clearAnimation();
        listener.layout.removeView(listener.view);
    }
}
