/*
 * Listener for the comment write dialog's lifecycle. On show, it puts focus on the dialog's input.
 * On dismiss, it tells the dialog to commit its pending action. Cancel does nothing itself.
 */
package com.ss.android.comment.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.DialogEventListener;

public class DialogStateListener implements DialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentWriteDialog host;

    DialogStateListener(CommentWriteDialog host) {
        this.host = host;
    }

    /**
     * Left empty because Android dismisses a cancelled dialog, so onDismiss still runs and commits
     * the pending action.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false, 17684, new Class[] {DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false, 17684, new Class[] {DialogInterface.class}, void.class);
        } else {
            // Runs on every dismissal, whether the dialog was cancelled or closed in code.
            host.commitPendingAction();
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false, 17685, new Class[] {DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false, 17685, new Class[] {DialogInterface.class}, void.class);
        } else {
            // Focusing on show rather than at creation means the input is focused once the dialog
            // is actually visible.
            host.focusInput();
        }
    }
}
