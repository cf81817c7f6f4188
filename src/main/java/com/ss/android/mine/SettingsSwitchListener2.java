package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class SettingsSwitchListener2 implements SwitchButton.OnCheckStateChangeListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    SettingsSwitchListener2(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
        // Robust receives the boolean boxed as a Byte of 1 or 0. When a replacement exists, its
        // Boolean result is returned directly and setNotifyEnabled is not called.
        if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22641, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22641, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Unlike the back-refresh switch, there is no comparison with the current value here, so
        // every state change is passed on.
        activity.setNotifyEnabled(isChecked);
        return true;
    }
}
