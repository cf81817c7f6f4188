package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.ValueAnimator;

/**
 * The picture slides out of the screen (from fromY to toY): the detail's bars and background fade
 * with it, fully gone when the picture has left.
 */
public class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PictureDetailLayout layout;
    final float fromY;
    final float toY;

    TranslationUpdateListener(PictureDetailLayout layout, float fromY, float toY) {
        this.layout = layout;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.activity == null || toY == fromY) {
            return;
        }
        float y = (Float) animation.getAnimatedValue();
        float fraction = Math.min(Math.max((y - fromY) / (toY - fromY), 0.0f), 1.0f);
        layout.activity.onScrollChanged((int) y, (int) (255 * (1.0f - fraction)));
    }
}
