/*
 * Negative button of the turn-off confirmation dialog in ChargeLockSettingActivity. It only logs
 * the remain choice, without a timestamp. It writes no preference and leaves the switch alone, so
 * the enable flag keeps its stored value.
 */
package com.ss.android.charge_lockscreen;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReserveDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockSettingActivity settingActivity;

    ReserveDialogListener(ChargeLockSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17474, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17474, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        settingActivity.trackCloseChoice(false);
    }
}
