package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the tool bar up while a finger is on the seek bar: a press cancels the pending dismiss,
 * a release or cancel sends it again. The seek bar still gets the touch.
 */
public class SeekBarTouchListener implements View.OnTouchListener {
    final NewMediaViewLayout layout;

    SeekBarTouchListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.removeDismissToolBarMsg();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layout.sendDismissToolBarMsg();
                break;
            default:
                break;
        }
        return false;
    }
}
