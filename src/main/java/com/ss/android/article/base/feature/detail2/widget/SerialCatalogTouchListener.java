package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * DOWN events are consumed too, so no gesture ever starts in views underneath.
 */
public class SerialCatalogTouchListener implements View.OnTouchListener {

    final SerialCatalogView view;

    SerialCatalogTouchListener(SerialCatalogView view) {
        this.view = view;
    }

    // Consumes every touch so it does not reach the views below
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
