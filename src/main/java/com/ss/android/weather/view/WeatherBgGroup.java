package com.ss.android.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.localpush.LocalPushManager;

/**
 * Background of a weather card: it shows the picture of the current weather
 * code behind the card's views.
 */
public class WeatherBgGroup extends FrameLayout {
    private String code;

    public WeatherBgGroup(Context context) {
        super(context);
    }

    public WeatherBgGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeatherNow(SelfWeatherNowModel.SelfNow now) {
        String newCode = now != null ? String.valueOf(now.code) : null;
        if (newCode == null || newCode.equals(code)) {
            return;
        }
        code = newCode;
        setBackgroundDrawable(LocalPushManager.getBackgroundDrawable(getContext(), newCode));
    }
}
