/*
 * Swallows every touch on the view it is attached to: onTouch always returns true, marking each
 * event as handled so it goes no further.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    final PicGroupDetailFragment pageHost;

    ConsumeTouchListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
