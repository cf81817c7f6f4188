package com.ss.android.wenda.answer.detail2;

import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

/** A swipe to the right leaves the answer page, as back does. */
class AnswerSwipeListener implements SwipeOverlayFrameLayout.SwipeOverlayListener {
    final AnswerDetailFragment fragment;

    AnswerSwipeListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSwipeRight() {
        fragment.isBound = true;
        fragment.onBackPressed();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        return false;
    }
}
