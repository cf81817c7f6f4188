package com.ss.android.newmedia.feedback;

import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

/** Swipe-back on the feedback screen: right closes it, left only when it slides out to the left. */
class SwipeListener implements SwipeOverlayFrameLayout.SwipeOverlayListener {
    private final FeedbackActivity activity;

    SwipeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        activity.onBackPressed();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        if (activity.slideOutLeft) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
