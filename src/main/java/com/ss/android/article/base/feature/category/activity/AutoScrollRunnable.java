/*
 * Keeps a DragGridView scrolling while a dragged item sits near its top or bottom edge. Each run
 * compares the view's moveY with its two edge thresholds, scrolls 20 pixels toward that edge over
 * 10 ms and re-posts itself on the view's handler after 25 ms. The loop lasts until moveY comes
 * back between the thresholds.
 */
package com.ss.android.article.base.feature.category.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoScrollRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DragGridView view;

    AutoScrollRunnable(DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8743, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8743, new Class[0], Void.TYPE);
        }else{
            int dX = 0;
            if (view.getFirstVisiblePosition() == 0 || view.getLastVisiblePosition() == view.getCount() - 1) {
                view.handler.removeCallbacks(view.autoScrollRunnable);
            }

            if (view.moveY > view.bottomEdgeThreshold) {
                dX = 20;
                view.handler.postDelayed(view.autoScrollRunnable, 25);
            } else if (view.moveY < view.topEdgeThreshold) {
                dX = -20;
                view.handler.postDelayed(view.autoScrollRunnable, 25);
            } else {
                // Inside the band dX stays 0, so the final smoothScrollBy moves nothing and no
                // further run is posted.
                view.handler.removeCallbacks(view.autoScrollRunnable);
            }

            view.smoothScrollBy(dX, 10);
        }

    }
}
