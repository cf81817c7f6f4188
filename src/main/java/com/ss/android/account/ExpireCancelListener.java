package com.ss.android.account;

import android.content.DialogInterface;

/**
 * "Later" of the expired-platform dialog: forgets the platform until the next check.
 */
class ExpireCancelListener implements DialogInterface.OnClickListener {
    private final SpipeData spipeData;

    ExpireCancelListener(SpipeData spipeData) {
        this.spipeData = spipeData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.spipeData.mWeiboExpiredPlatform = null;
    }
}
