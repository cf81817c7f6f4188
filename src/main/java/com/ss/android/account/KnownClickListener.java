package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Got it" of the duplicate-login dialog: closes it.
 */
class KnownClickListener implements DialogInterface.OnClickListener {
    KnownClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
