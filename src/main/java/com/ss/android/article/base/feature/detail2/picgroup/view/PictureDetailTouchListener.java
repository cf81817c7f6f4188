package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the caption panel starts a caption drag: scrollContent then moves the panel from where
 * it stands, and animateContentOut snaps it when the swipe ends. A touch that ends here (no swipe
 * took it) ends the drag.
 */
public class PictureDetailTouchListener implements View.OnTouchListener {
    final PictureDetailLayout layout;

    PictureDetailTouchListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.isDragging = true;
                layout.dragOffset = layout.contentContainer.getTranslationY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layout.isDragging = false;
                break;
            default:
                break;
        }
        return false;
    }
}
