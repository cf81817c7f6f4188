/*
 * Acts at the end of a slide shut, so the panel stays in the layout while its height shrinks and
 * leaves it only afterwards.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the recommend panel once its slide shut ends.
 */
class RecommendHideListener extends AnimatorListenerAdapter {
    final ProfileHeaderPresenter presenter;

    RecommendHideListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without a container the end of the slide is ignored.
        if (presenter.recommendContainer != null) {
            presenter.recommendContainer.setVisibility(View.GONE);
        }
    }
}
