/*
 * Applies a switch toggle directly to the settings activity's notify setting.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class SettingsSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    SettingsSwitchListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton sb, boolean isChecked) {
        // When patched, the result comes from the patch and is unboxed from Boolean.
        if (PatchProxy.isSupport(new Object[]{sb, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22639, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sb, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22639, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        this.settingsActivity.setNotifyEnabled(isChecked);
        // Always returns true once setNotifyEnabled has run, whether the switch was turned on or
        // off.
        return true;
    }
}
