/*
 * Click handler for the short-rain text on a weather page. When the short-rain setting is on, it
 * opens RainDetailActivity for the page's city with source homepage_text and logs
 * shortrain_button_click. With the setting off the click does nothing, not even logging.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.RainDetailActivity;

public class ShortRainClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherPageView card;

    ShortRainClickListener(WeatherPageView card) {
        super();
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A redirect on quickRedirect replaces the whole click.
        if (PatchProxy.isSupport(new Object[] { v }, this, quickRedirect, false, 30284,
                new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, quickRedirect, false, 30284,
                    new Class[] { View.class }, Void.TYPE);
            return;
        }
        if (AppData.inst().getAppSettings().isWeatherShortRainEnable()) {
            RainDetailActivity.start(card.getContext(), card.pickCityInfo, "homepage_text");
            Bundle bundle = new Bundle();
            // The position logged matches the source passed to the activity, so both record the
            // click as coming from homepage_text.
            bundle.putString("shortrain_button_position", "homepage_text");
            EventLogger.onEvent("shortrain_button_click", bundle);
        }
    }
}
