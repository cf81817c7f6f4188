/*
 * Click handler for a dialog's confirm view: it closes the dialog, then tells the optional
 * ConfirmCallback through onConfirm.
 */
package com.ss.android.newmedia.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;
    final Dialog dialog;
    final AbsSplashActivity.ConfirmCallback callback;

    DismissConfirmClickListener(AbsSplashActivity host, Dialog dialog, AbsSplashActivity.ConfirmCallback confirmCallback) {
        this.host = host;
        this.dialog = dialog;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 23225, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 23225, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismissing comes before onConfirm, so a callback that finishes the host or opens another
        // dialog does so after this one is told to close.
        this.dialog.dismiss();
        // A null callback leaves the click as a plain dismiss.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
