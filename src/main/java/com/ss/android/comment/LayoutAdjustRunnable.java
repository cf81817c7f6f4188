/*
 * Completes a switch from the emoji board to the keyboard for CommentDialog. It polls every 200 ms
 * until keyboardHeight equals savedKeyboardHeight, then restores full window height and hides the
 * emoji board. Polling stops once the dialog is no longer showing or has no board view.
 */
package com.ss.android.comment;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutAdjustRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDialog dialog;

    LayoutAdjustRunnable(CommentDialog commentDialog) {
        this.dialog = commentDialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17584, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17584, new Class[0], Void.TYPE);
        } else if (this.dialog.getEmojiBoardView() != null && this.dialog.isShowing()) {
            // This needs an exact match, while resetSoftInputMode only needs the heights within 20
            // px to start polling. -1 is MATCH_PARENT, so the window is written only when its
            // height differs.
            if (this.dialog.keyboardHeight == this.dialog.savedKeyboardHeight) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    android.view.WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes.height != -1) {
                        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        window.setAttributes(attributes);
                    }
                }
                ViewUtils.setViewVisibility(this.dialog.getEmojiBoardView(), View.GONE);
                return;
            }
            // Re-posts the dialog's own field instance, so removeCallbacks in onStop can break the
            // loop.
            this.dialog.handler.postDelayed(this.dialog.adjustRunnable, 200);
        }
    }
}
