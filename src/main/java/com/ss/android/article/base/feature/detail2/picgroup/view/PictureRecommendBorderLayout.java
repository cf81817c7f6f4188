package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The strip along a recommended-ad picture that leads to the related pictures; the page binds its tap.
 */
public class PictureRecommendBorderLayout extends FrameLayout {
    public PictureRecommendBorderLayout(Context context) {
        super(context);
    }

    public PictureRecommendBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureRecommendBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
