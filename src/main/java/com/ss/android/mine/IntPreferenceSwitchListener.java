package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class IntPreferenceSwitchListener implements SwitchButton.OnCheckStateChangeListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    IntPreferenceSwitchListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22657, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22657, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The boolean maps to an int: checked stores 1 and unchecked stores 0. settingsChanged is
        // set even when the stored value is the same as before, unlike in
        // PreferenceSwitchListener.
        this.activity.appConfig.setIndex(isChecked ? 1 : 0);
        this.activity.settingsChanged = true;
        return true;
    }
}
