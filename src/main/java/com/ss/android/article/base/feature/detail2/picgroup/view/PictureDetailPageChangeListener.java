package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.support.v4.view.ViewPager;

/**
 * A new page is selected: the layout shows that page's bars and caption, and the callback hears the
 * position, locked while the picture left is still zoomed.
 */
public class PictureDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PictureDetailLayout layout;

    PictureDetailPageChangeListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        layout.currentPosition = position;
        layout.setPageVisibility(position);
        layout.updateCaption();
        if (layout.callback != null) {
            layout.callback.onPageSelected(position, layout.isImageZoomed());
        }
    }
}
