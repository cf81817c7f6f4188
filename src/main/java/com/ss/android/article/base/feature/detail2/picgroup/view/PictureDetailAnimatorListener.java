package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The related-pictures page finished moving with a swipe: its grid shows again once the page is
 * back in place, and stays hidden while the page is moved away (as scrollContent does without the
 * animation).
 */
public class PictureDetailAnimatorListener extends AnimatorListenerAdapter {
    final PictureDetailLayout layout;

    PictureDetailAnimatorListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PictureDetailLayout.PictureAdapter adapter = layout.adapter;
        if (adapter == null || adapter.relatedGridView == null || adapter.relatedHolderView == null) {
            return;
        }
        adapter.relatedGridView.setAlpha(adapter.relatedHolderView.getTranslationY() == 0.0f ? 1.0f : 0.0f);
    }
}
