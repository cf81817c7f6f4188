/*
 * Reopens the sign-in screen for the platform SpipeData last marked as expired, then clears that
 * mark so the dialog's choice is acted on once.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.account.activity.AuthorizeActivity;

/**
 * "Sign in again" of the expired-platform dialog: authorizes the expired platform once more.
 */
class ExpireOkListener implements DialogInterface.OnClickListener {
    private final SpipeData spipeData;
    private final Context activity;

    ExpireOkListener(SpipeData spipeData, Context activity) {
        this.spipeData = spipeData;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.spipeData.mWeiboExpiredPlatform != null) {
            Intent intent = new Intent(this.activity, AuthorizeActivity.class);
            intent.putExtra("platform", this.spipeData.mWeiboExpiredPlatform.name);
            // A start from a context that is not an Activity, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK because it has no task to place the screen in; an
            // Activity keeps the screen in its own task.
            if (!(this.activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.activity.startActivity(intent);
            this.spipeData.mWeiboExpiredPlatform = null;
        }
    }
}
