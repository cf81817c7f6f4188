package com.ss.android.mine;

import android.content.DialogInterface;

/**
 * Confirm button of the logout dialog: signs the account out.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    LogoutConfirmListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.logout();
    }
}
