package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

/**
 * Swipe-overlay listener for SubscriptionActivity. canSwipeClose always answers false.
 * finishOnSwipe finishes the activity and reports the swipe as handled by returning true.
 */
public class SubscriptionSwipeListener implements SwipeOverlayFrameLayout.SwipeOverlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionActivity activity;

    SubscriptionSwipeListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean finishOnSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.activity.finish();
        return true;
    }

    @Override
    public boolean canSwipeClose() {
        return false;
    }
}
