package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages that are off the screen are put back in place, so a page left while a swipe had moved or
 * faded it shows normally when the user pages back to it.
 */
public class PictureDetailPageTransformer implements ViewPager.PageTransformer {
    final PictureDetailLayout layout;

    PictureDetailPageTransformer(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1.0f || position >= 1.0f) {
            page.setTranslationY(0.0f);
            page.setAlpha(1.0f);
        }
    }
}
