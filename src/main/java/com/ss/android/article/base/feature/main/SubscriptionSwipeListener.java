package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

/**
 * Swipe-overlay listener for SubscriptionActivity. A left swipe (onSwipeLeft) is not handled.
 * A right swipe (onSwipeRight) finishes the activity and reports the swipe as handled.
 */
public class SubscriptionSwipeListener implements SwipeOverlayFrameLayout.SwipeOverlayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionActivity activity;

    SubscriptionSwipeListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.activity.finish();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        return false;
    }
}
