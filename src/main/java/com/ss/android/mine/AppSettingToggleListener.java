package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.common.ui.view.SwitchButton;

public class AppSettingToggleListener implements SwitchButton.OnCheckStateChangeListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    AppSettingToggleListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
        // The boolean argument is boxed as a Byte of 1 or 0 for Robust. When a replacement exists,
        // its Boolean result is unboxed and returned instead of running the local body.
        if (PatchProxy.isSupport(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22640, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{button, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22640, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        ShortVideoSettings.getInstance().setRedPacketAwardSwitch(isChecked);
        return true;
    }
}
