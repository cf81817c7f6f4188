package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.image.DraweeImageViewTouch;

/**
 * The picture-group page's picture: a Drawee-held image that pinches, pans and double-taps to
 * zoom. While it shows at its fitted scale, a swipe belongs to the pager or the swipe-back layout.
 */
public class ZoomImageView extends DraweeImageViewTouch {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True while the picture is not zoomed in. */
    public boolean isAtMinScale() {
        return isNotZoomed();
    }
}
