/*
 * Confirm and cancel handling for a pending navigation: confirming records consent, passes target
 * and extras to the listener in AbsSplashActivity.sEventListenerRef and finishes the host, while
 * cancelling only finishes it.
 */
package com.ss.android.newmedia.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavigationCallback implements AbsSplashActivity.ConfirmCallback {
    public static ChangeQuickRedirect patchRedirect;
    final String target;
    final AbsSplashActivity host;
    final Bundle extras;

    NavigationCallback(AbsSplashActivity host, String target, Bundle extras) {
        this.host = host;
        this.target = target;
        this.extras = extras;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23217, new Class[0], Void.TYPE);
            return;
        }
        this.host.markWelcomeConfirmed();
        // Both the static reference and the object it returns are checked; if either is null,
        // navigation is skipped but the host still finishes.
        if (AbsSplashActivity.sEventListenerRef != null && AbsSplashActivity.sEventListenerRef.get() != null) {
            // The application context is handed over, not the host activity that finishes right
            // after this call.
            AbsSplashActivity.sEventListenerRef.get().open(this.host.getApplicationContext(), this.target, this.extras);
        }
        this.host.finish();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23218, new Class[0], Void.TYPE);
        } else {
            this.host.finish();
        }
    }
}
