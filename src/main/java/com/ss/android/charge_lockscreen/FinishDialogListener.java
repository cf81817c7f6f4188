/*
 * Positive button of the turn-off confirmation dialog in ChargeLockSettingActivity. It unchecks
 * the switch, stores false for charge_lock_screen_local_enable and logs the close choice with a
 * timestamp.
 */
package com.ss.android.charge_lockscreen;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockSettingActivity settingActivity;

    FinishDialogListener(ChargeLockSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17475, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17475, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The preference write is what actually turns the feature off;
        // ChargeLockScreenDependImpl.chargeLockScreenLocalEnable reads this same key.
        settingActivity.switchButton.setChecked(false);
        settingActivity.prefs.putBoolean("charge_lock_screen_local_enable", false);
        settingActivity.trackCloseChoice(true);
    }
}
