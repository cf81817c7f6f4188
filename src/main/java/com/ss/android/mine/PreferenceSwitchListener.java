package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class PreferenceSwitchListener implements SwitchButton.OnCheckStateChangeListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    PreferenceSwitchListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22656, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22656, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Checking isBackRefresh first skips redundant writes. If the flag is already true and the
        // switch reports true, nothing is stored and settingsChanged stays as it was.
        if (isChecked != this.activity.appConfig.isBackRefresh()) {
            this.activity.appConfig.setBackRefresh(isChecked);
            this.activity.settingsChanged = true;
        }
        return true;
    }
}
