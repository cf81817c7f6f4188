/*
 * Copies each frame's animated float into the alpha of both bars. The controller's hide animator
 * runs it from 1 to 0.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.ValueAnimator;

// Updater of fade out animation of detail tool and title bar
public class DetailBarFadeOutUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DetailBarVisibilityController controller;

    DetailBarFadeOutUpdater(DetailBarVisibilityController controller) {
        this.controller = controller;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one made with ofFloat.
        float alpha = (float) animation.getAnimatedValue();
        controller.titleBar.setAlpha(alpha);
        controller.toolBar.setAlpha(alpha);
    }
}
