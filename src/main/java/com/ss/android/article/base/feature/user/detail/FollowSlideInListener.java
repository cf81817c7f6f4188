package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the follow button's slide back in: the recommend panel and its arrow row are gone and
 * no slide is pending any more.
 */
class FollowSlideInListener extends AnimatorListenerAdapter {
    final ProfileHeaderPresenter presenter;

    FollowSlideInListener(ProfileHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.followAnimationPending = false;
        if (presenter.recommendContainer != null) {
            presenter.recommendContainer.setVisibility(View.GONE);
        }
        if (presenter.attentionArrowLayout != null) {
            presenter.attentionArrowLayout.setVisibility(View.GONE);
        }
    }
}
