/*
 * Set on the decor view. Returning false leaves every touch to the decor view's normal handling
 * and then to the dialog.
 */
package com.ss.android.comment;

import android.view.MotionEvent;
import android.view.View;

public class PassThroughTouchListener implements View.OnTouchListener {
    final CommentDialog dialog;

    PassThroughTouchListener(CommentDialog commentDialog) {
        dialog = commentDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
