/*
 * Click handler that opens RainDetailActivity for the page's city, with an empty source string,
 * when the short-rain setting is on. It logs click_temperaturebig on every click, whether or not
 * the screen opened.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.RainDetailActivity;

public class TemperatureClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherPageView card;

    TemperatureClickListener(WeatherPageView card) {
        super();
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A redirect on quickRedirect replaces the whole click, including the log event.
        if (PatchProxy.isSupport(new Object[] { v }, this, quickRedirect, false, 30282,
                new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, quickRedirect, false, 30282,
                    new Class[] { View.class }, Void.TYPE);
            return;
        }
        // The setting is read on each click, so a change applies without rebuilding the listener.
        if (AppData.inst().getAppSettings().isWeatherShortRainEnable()) {
            RainDetailActivity.start(card.getContext(), card.pickCityInfo, "");
        }
        EventLogger.onEvent("click_temperaturebig", (Bundle) null);
    }
}
