/*
 * Each frame of the slide writes the animator's current value into the panel's layout params as
 * its height, so the panel grows or shrinks with the slide.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Sets the recommend panel's height to each animated value (pixels) of the slide.
 */
class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProfileHeaderPresenter presenter;

    SlideUpdateListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup container = presenter.recommendContainer;
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            // The cast needs an int animator; a float value would throw ClassCastException.
            // setLayoutParams hands the changed params back so the new height is laid out.
            params.height = (Integer) animation.getAnimatedValue();
            container.setLayoutParams(params);
        }
    }
}
