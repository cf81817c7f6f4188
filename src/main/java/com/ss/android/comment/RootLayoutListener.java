package com.ss.android.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * Follows the dialog window's decor view: on each layout it measures how much of the screen the
 * soft keyboard covers and keeps that as the dialog's keyboard height, which the emoji board
 * takes and LayoutAdjustRunnable waits for.
 */
public class RootLayoutListener implements View.OnLayoutChangeListener {
    final CommentDialog dialog;
    final Window window;

    RootLayoutListener(CommentDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect visible = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visible);
        int covered = window.getDecorView().getRootView().getHeight() - visible.bottom;
        // Nothing covered means the keyboard is down; the last height is kept for the board.
        if (covered > 0) {
            dialog.keyboardHeight = covered;
        }
        // back from the emoji board to the keyboard, the board goes once the keyboard is up
        dialog.resetSoftInputMode();
    }
}
