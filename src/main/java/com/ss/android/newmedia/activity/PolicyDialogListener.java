/*
 * Dialog listener that reports show and dismiss to the host through onDialogResult and, on
 * dismiss, enables notifications, saves that with BaseAppData.setConfirmPush and resumes startup.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.DialogEventListener;

public class PolicyDialogListener implements DialogEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;

    PolicyDialogListener(AbsSplashActivity host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23212, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23212, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.host.onDialogResult(dialog, true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23213, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23213, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Reported first, as in DialogStateListener, before any startup work begins.
        this.host.onDialogResult(dialog, false);
        // Set on the host before saving, so the stored value and mNotifyEnabled agree; every
        // dismissal enables it, however the dialog was closed.
        this.host.mNotifyEnabled = true;
        BaseAppData.setConfirmPush(this.host.getApplicationContext(), this.host.mNotifyEnabled);
        // Same order as the enabled branch of ContinueCallback: startAfterWelcome, then
        // onSplashReady.
        this.host.startAfterWelcome();
        this.host.onSplashReady();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
