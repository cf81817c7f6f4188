/*
 * Returns true for every touch, so touches on CommentDialog's panel view stop there and never
 * reach the dialog's dismissing onTouchEvent.
 */
package com.ss.android.comment;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
    final CommentDialog dialog;

    ConsumeTouchListener(CommentDialog commentDialog) {
        dialog = commentDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
