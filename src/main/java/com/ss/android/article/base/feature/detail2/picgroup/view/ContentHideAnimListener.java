package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The caption fades out: once faded it leaves the layout, unless it was toggled back meanwhile, and
 * the callback hears it.
 */
public class ContentHideAnimListener extends AnimatorListenerAdapter {
    final PictureDetailLayout layout;

    ContentHideAnimListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!layout.isContentVisible) {
            layout.setBottomLayoutVisibility(View.GONE);
        }
        if (layout.callback != null) {
            layout.callback.onContentHidden();
        }
    }
}
