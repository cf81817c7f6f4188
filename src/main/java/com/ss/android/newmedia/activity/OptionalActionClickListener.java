/*
 * Dialog button handler that forwards any click to the optional callback's onConfirm; unlike
 * DismissConfirmClickListener it dismisses nothing itself.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionalActionClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity.ConfirmCallback callback;
    final AbsSplashActivity host;

    OptionalActionClickListener(AbsSplashActivity host, AbsSplashActivity.ConfirmCallback confirmCallback) {
        this.host = host;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A patch found in patchRedirect takes over, and onConfirm is then not called from here.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23222, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23222, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
