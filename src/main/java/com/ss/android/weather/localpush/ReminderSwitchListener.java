/*
 * Reacts to the local weather reminder switch on the settings screen: it stores the new on/off
 * state through the push manager, then logs a click_local_weather_setting event that carries the
 * state as 1 or 0 and the activity's enterFrom value. A failure while logging is caught and cannot
 * undo or block the stored change.
 */
package com.ss.android.weather.localpush;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwitchButton;

import org.json.JSONObject;

public class ReminderSwitchListener implements com.ss.android.common.ui.view.SwitchButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherSettingActivity activity;

    ReminderSwitchListener(LocalPushWeatherSettingActivity localPushWeatherSettingActivity) {
        this.activity = localPushWeatherSettingActivity;
    }

    @Override
    public boolean onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // A registered patch supplies the return value in place of the body.
        if (PatchProxy.isSupport(new Object[]{switchButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30371, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{switchButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30371, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE);
        }
        // The setting is saved before the event is built, so it holds even if logging throws.
        LocalPushManager.getInstance().setLocalSwitchEnabled(isChecked);
        try {
            JSONObject params = new JSONObject();
            if (isChecked) {
                params.put("reminder_condition", 1);
            } else {
                params.put("reminder_condition", 0);
            }
            params.put("enter_from", this.activity.enterFrom);
            EventLogger.logEvent("click_local_weather_setting", params);
        } catch (Throwable th) {
            Logger.error("LocalPushWeatherSettingActivity", th.getMessage(), th);
        }
        // True is returned whether or not logging succeeded.
        return true;
    }
}
