/*
 * Turns horizontal swipes reported by a SwipeOverlayFrameLayout into a back press on the owning
 * SwipeBackBaseActivity. Both directions require useSwipeNew(). A right swipe needs
 * useSwipeRight(), and a left swipe needs userSwipeLeft() with useSwipeRight() off, so at most one
 * direction closes the screen at a time. Each method returns whether it consumed the gesture.
 */
package com.ss.android.newmedia.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeBackHandler implements SwipeOverlayFrameLayout.SwipeOverlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeBackBaseActivity activity;

    SwipeBackHandler(SwipeBackBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        // When a patch object set in changeQuickRedirect supports this method, PatchProxy runs the
        // patch and returns its result in place of the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23238, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23238, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (activity.useSwipeNew() && activity.useSwipeRight()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSwipeLeft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // If right swipes are enabled, a left swipe is never consumed, even when userSwipeLeft()
        // is true.
        if (activity.useSwipeNew() && !activity.useSwipeRight() && activity.userSwipeLeft()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
