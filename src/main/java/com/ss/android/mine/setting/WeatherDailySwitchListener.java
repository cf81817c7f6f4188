/*
 * Writes the on or off state of the daily weather switch in project mode to the weather API switch
 * service under "sp_weather_daily_switch" each time it changes.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.IWeatherApiSwitchDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.common.ui.view.SwitchButton;

public class WeatherDailySwitchListener implements SwitchButton.OnCheckStateChangeListener {
    /**
     * Static patch hook consulted by PatchProxy at the start of onCheckedChanged.
     */
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    WeatherDailySwitchListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // If a patch supports this method, the view and the boolean, boxed as a Byte of 1 or 0,
        // are handed to it and its Boolean result is returned.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22812, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22812, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The service is looked up on every change, and the new value is stored as is.
        ServiceLocator.getServiceOrProxy(IWeatherApiSwitchDepend.class).setApiSwitch("sp_weather_daily_switch", isChecked);
        return true;
    }
}
