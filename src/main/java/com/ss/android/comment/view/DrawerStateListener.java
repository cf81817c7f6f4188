/*
 * Scroll callbacks for the comment drawer. When a drag starts, it hides the soft keyboard unless a
 * close tap is already handling that. While the drawer moves, it darkens the drawer background in
 * proportion to the drawer offset.
 */
package com.ss.android.comment.view;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.utils.AccountTracker;

public class DrawerStateListener implements SuperSlidingDrawer.OnDrawerScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    DrawerStateListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStarted() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17709, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17709, new Class[]{}, void.class);
        } else {
            // CloseClickListener sets this flag before its close animation, and its
            // DelayedCloseTask hides the keyboard after 300 ms. This check keeps the keyboard from
            // being hidden immediately in that case.
            if (!activity.pendingScrollFlag) {
                AccountTracker.hideSoftInput(activity);
            }
        }
    }

    /**
     * Nothing happens when a drag ends; the final background color is whatever the last
     * onScrolling call set.
     */
    @Override
    public void onScrollEnded() {

    }

    /**
     * The background alpha is 255 × offset × 0.5, truncated to int. An offset of 1.0 gives 127 and
     * an offset of 0.5 gives 63, so the black overlay never exceeds about half opacity.
     */
    @Override
    public void onScrolling(int topId, float drawerOffset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topId), new Float(drawerOffset)}, this, changeQuickRedirect, false, 17710, new Class[]{int.class, float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(topId), new Float(drawerOffset)}, this, changeQuickRedirect, false, 17710, new Class[]{int.class, float.class}, void.class);
        } else {
            // dim the background by up to half opacity as the drawer opens
            activity.drawer.setBackgroundColor(Color.argb((int) (255.0f * drawerOffset * 0.5f), 0, 0, 0));
        }
    }
}
