/*
 * Dialog button handler that gives up registration: it logs the confirm event with the activity's
 * source, dismisses the dialog, clears hasInput and closes the drawer.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * cancel register
 */
public class ConfirmCancelListener implements DialogInterface.OnClickListener {

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces the body of onClick.
     */
    public static ChangeQuickRedirect patchRedirect;

    final AccountLoginActivity activity;

    ConfirmCancelListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, patchRedirect, false, 6786,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, patchRedirect, false, 6786,
                    new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        activity.trackEvent("cancel_register_click_confirm", activity.source);
        dialog.dismiss();
        // Clearing hasInput makes the next CloseClickListener click close the drawer directly
        // instead of showing the give-up dialog again.
        activity.hasInput = false;
        activity.drawer.animateClose();

    }
}
