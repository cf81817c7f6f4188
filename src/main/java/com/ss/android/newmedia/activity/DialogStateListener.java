/*
 * Reports a dialog's lifecycle to the host through onDialogResult, passing true when it shows and
 * false when it is dismissed, and closes the host on dismiss unless the welcome step was confirmed
 * by then.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.DialogEventListener;

public class DialogStateListener implements DialogEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;

    DialogStateListener(AbsSplashActivity host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23208, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23208, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.host.onDialogResult(dialog, true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23209, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23209, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The result is reported before the finish check, so the host hears of the dismissal even
        // when it is about to close.
        this.host.onDialogResult(dialog, false);
        // The flag is read at dismiss time: a dismissal without an earlier markWelcomeConfirmed
        // counts as declining and finishes the activity.
        if (!this.host.mWelcomeConfirmed) {
            this.host.finish();
        }
    }

    /**
     * Empty: a cancel has no effect of its own here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
