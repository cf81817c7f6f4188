/*
 * Animator update listener that passes each animated int value to a view utility as the alpha of
 * the activity's root view.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.ValueAnimator;

import com.bytedance.article.common.utils.ViewUtils;

// Applies the animated int value to the root view of detail page
public class DetailStatusBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final NewDetailActivity activity;

    DetailStatusBarColorUpdater(NewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as one made with ofInt. A float-valued
        // animator makes this cast throw.
        ViewUtils.setViewAlpha(
                activity.rootView,
                ((Integer) animation.getAnimatedValue()).intValue());
    }
}
