/*
 * Asks AccountManager2 for a feedback intent, passing whether the dialog came from binding a
 * mobile number, and starts it on the stored activity.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Help" of the duplicate-login dialog: opens the feedback screen the app gives.
 */
class HelpClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final boolean isBindMobile;

    HelpClickListener(Activity activity, boolean isBindMobile) {
        this.activity = activity;
        this.isBindMobile = isBindMobile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = AccountManager2.getInstance().getFeedbackIntent(this.activity, this.isBindMobile);
        // A null intent means no feedback screen is offered, so the click does nothing.
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }
}
