/*
 * Dialog button handler for continuing registration: it only dismisses the dialog and logs the
 * continue event with the activity's source, leaving hasInput and the drawer as they were.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * contuiue register
 */
public class ContinueRegisterListener implements DialogInterface.OnClickListener {

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces the body of onClick.
     */
    public static ChangeQuickRedirect patchRedirect;

    final AccountLoginActivity activity;

    ContinueRegisterListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, patchRedirect, false, 6787,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, patchRedirect, false, 6787,
                    new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // Nothing else changes, so the login page stays open with its input kept and a later close
        // asks again.
        dialog.dismiss();
        activity.trackEvent("cancel_register_click_continue", activity.source);
    }
}
