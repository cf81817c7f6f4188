package com.ss.android.article.base.feature.feed.activity;

import android.view.animation.Animation;

/**
 * Dismisses the dislike popup once its hide animation ends, if it is still showing.
 */
public class DismissAnimationListener implements Animation.AnimationListener {
    final DislikeDialog dialog;

    DismissAnimationListener(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.dialog.isShowing() && this.dialog.isViewValid()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
