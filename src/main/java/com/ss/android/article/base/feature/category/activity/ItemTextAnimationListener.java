package com.ss.android.article.base.feature.category.activity;

import android.view.animation.Animation;

/**
 * A channel's text flew between "my channels" and the other channels: once it lands, the grid
 * draws the channel in its new place.
 */
public class ItemTextAnimationListener implements Animation.AnimationListener {
    final CategoryExpandActivity activity;

    ItemTextAnimationListener(CategoryExpandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
