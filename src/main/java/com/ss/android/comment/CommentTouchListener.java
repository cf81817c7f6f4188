/*
 * CommentDialog sets this on its input view. Each ACTION_DOWN calls showEmojiPanel, which records
 * the keyboard height and switches to state 1 with focus and keyboard.
 */
package com.ss.android.comment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDialog dialog;

    CommentTouchListener(CommentDialog commentDialog) {
        dialog = commentDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 17581, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 17581, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dialog.showEmojiPanel();
        }
        // Returning false lets the input view still handle the touch itself, so it places the
        // cursor and takes focus.
        return false;
    }
}
