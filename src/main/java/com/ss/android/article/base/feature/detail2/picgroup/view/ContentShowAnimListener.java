package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The caption fades in: it is laid out again at the start, and the callback hears the end. */
public class ContentShowAnimListener extends AnimatorListenerAdapter {
    final PictureDetailLayout layout;

    ContentShowAnimListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.setBottomLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.callback != null) {
            layout.callback.onContentShown();
        }
    }
}
