package com.ss.android.mine;

import com.ss.android.common.ui.view.SwitchButton;

/**
 * Switch listener of the weather notification row: the new checked state is saved and posted by
 * BaseSettingActivity.applyWeatherNotify.
 */
public class WeatherNotificationCheckListener implements SwitchButton.OnCheckStateChangeListener {
    final BaseSettingActivity activity;

    WeatherNotificationCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
        this.activity.applyWeatherNotify(isChecked);
        return true;
    }
}
