/*
 * Click handler for a dialog's cancel view: it closes the dialog, then tells the optional
 * ConfirmCallback through onCancel.
 */
package com.ss.android.newmedia.activity;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity.ConfirmCallback callback;
    final Dialog dialog;
    final AbsSplashActivity host;

    DismissCancelClickListener(AbsSplashActivity host2, Dialog dialog, AbsSplashActivity.ConfirmCallback confirmCallback) {
        this.host = host2;
        this.dialog = dialog;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 23224, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 23224, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismissed first, so the dialog is closed before the callback runs and is closed even
        // when no callback was given.
        this.dialog.dismiss();
        // A null callback is allowed; the click then only dismisses.
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
