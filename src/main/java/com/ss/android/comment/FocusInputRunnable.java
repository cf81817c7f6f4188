/*
 * CommentDialog.showSoftInput posts this onto the input view. When it runs, it forces the window's
 * soft input to always visible, focuses the input view and shows the keyboard.
 */
package com.ss.android.comment;

import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountTracker;

public class FocusInputRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDialog dialog;

    FocusInputRunnable(CommentDialog commentDialog) {
        this.dialog = commentDialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17583, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17583, new Class[0], Void.TYPE);
        } else if (this.dialog.isShowing()) {
            try {
                // Any exception here is printed and swallowed.
                this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                this.dialog.getInputView().requestFocus();
                AccountTracker.showKeyboard(this.dialog.getContext(), this.dialog.getInputView());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
