/*
 * Acts at the start of a slide open, so the panel is in the layout before its height grows from
 * the first animated value.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the recommend panel visible as its slide open starts.
 */
class RecommendShowListener extends AnimatorListenerAdapter {
    final ProfileHeaderPresenter presenter;

    RecommendShowListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Skipped when the presenter holds no container.
        if (presenter.recommendContainer != null) {
            presenter.recommendContainer.setVisibility(View.VISIBLE);
        }
    }
}
