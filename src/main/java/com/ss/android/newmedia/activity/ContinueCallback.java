/*
 * Confirm and cancel handling for the splash welcome step: confirming records consent on the host
 * and then either resumes startup or asks about notifications first, while cancelling closes the
 * activity.
 */
package com.ss.android.newmedia.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContinueCallback implements AbsSplashActivity.ConfirmCallback {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;

    ContinueCallback(AbsSplashActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23219, new Class[0], Void.TYPE);
            return;
        }
        // Marked before branching, so mWelcomeConfirmed is already true on both paths, including
        // when the notify dialog comes next.
        this.host.markWelcomeConfirmed();
        // Enabled: startAfterWelcome then onSplashReady. Disabled: only showNotifyDialog runs.
        if (this.host.mNotifyEnabled) {
            this.host.startAfterWelcome();
            this.host.onSplashReady();
            return;
        }
        this.host.showNotifyDialog();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23220, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23220, new Class[0], Void.TYPE);
        } else {
            this.host.finish();
        }
    }
}
