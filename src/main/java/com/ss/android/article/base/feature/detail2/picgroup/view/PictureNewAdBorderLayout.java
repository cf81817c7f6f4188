package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The strip along an ad page of a picture group that leads to the related pictures; the page binds its tap
 * and fades it with the swipe.
 */
public class PictureNewAdBorderLayout extends FrameLayout {
    public PictureNewAdBorderLayout(Context context) {
        super(context);
    }

    public PictureNewAdBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureNewAdBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
