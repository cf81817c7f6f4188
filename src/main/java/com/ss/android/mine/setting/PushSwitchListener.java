/*
 * Passes each change of the push switch to SettingActivity.onPushSettingChanged, then logs a
 * "click_push" event with the new state.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.event.LogEvent;
import com.ss.android.common.ui.view.SwitchButton;

public class PushSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22844, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22844, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The activity is told first, so the event is sent only after onPushSettingChanged
        // returns; if that call throws, no event is logged.
        this.activity.onPushSettingChanged(isChecked);
        // "switch" is "on" for true and "off" for false.
        new LogEvent.EventBuilder("click_push").put("switch", isChecked ? "on" : "off").build().send();
        return true;
    }
}
