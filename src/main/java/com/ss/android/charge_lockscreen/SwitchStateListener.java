/*
 * Reacts to the user flipping the setting switch. Each flip is logged first through
 * trackSettingToggle. Turning it on stores true and starts the ChargeLockScreenManager daemon
 * right away. Turning it off writes nothing here but opens the confirmation dialog, whose buttons
 * decide the outcome.
 */
package com.ss.android.charge_lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.charge_lockscreen.component.ChargeLockScreenManager;
import com.ss.android.common.ui.view.SwitchButton;

public class SwitchStateListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockSettingActivity settingActivity;

    SwitchStateListener(ChargeLockSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton view, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{view, isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17473, new Class[]{SwitchButton.class, boolean.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17473, new Class[]{SwitchButton.class, boolean.class}, Boolean.TYPE)).booleanValue();
        }
        settingActivity.trackSettingToggle(isChecked);
        if (!isChecked) {
            settingActivity.showFinishDialog();
            // Returns false on the off path and true on the on path. The preference stays true
            // until the dialog's finish button writes false.
            return false;
        } else {
            settingActivity.prefs.putBoolean("charge_lock_screen_local_enable", true);
            // The daemon starts at once, so enabling takes effect without waiting for the next
            // init.
            ChargeLockScreenManager.getInstance(settingActivity.getApplicationContext()).startDaemon();
            return true;
        }
    }
}
