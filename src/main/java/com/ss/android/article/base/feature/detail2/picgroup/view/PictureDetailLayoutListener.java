package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.ViewTreeObserver;

/**
 * Once the new caption is laid out, its panel height bounds the caption drag and the panel starts
 * from the top again. It listens for that one layout only.
 */
public class PictureDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PictureDetailLayout layout;

    PictureDetailLayoutListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layout.containerHeight = layout.contentContainer.getHeight();
        layout.contentContainer.setTranslationY(0);
    }
}
