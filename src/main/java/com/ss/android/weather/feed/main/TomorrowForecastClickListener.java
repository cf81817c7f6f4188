/*
 * Click handler for tomorrow's forecast on a weather page, with its work in doClick of an
 * AccountEditClickListener subclass. Each click logs click_leftcorner_weather with date tomorrow.
 * The detail screen opens only when the detail setting is on, the page holds daily data with a
 * non-empty list, and tomorrow's entry has both low and high text; the click_forecast_detail event
 * is then logged just before WeatherDetailActivity launches with that entry's date.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.WeatherDetailActivity;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;

public class TomorrowForecastClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherPageView card;

    TomorrowForecastClickListener(WeatherPageView card) {
        super();
        this.card = card;
    }

    @Override
    public void doClick(View v) {
        // A redirect on quickRedirect replaces the whole click, including both log events.
        if (PatchProxy.isSupport(new Object[] { v }, this, quickRedirect, false, 30281,
                new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, quickRedirect, false, 30281,
                    new Class[] { View.class }, Void.TYPE);
            return;
        }
        // Logged before any check, so it also counts clicks that open nothing.
        Bundle bundle = new Bundle();
        bundle.putString("date", "tomorrow");
        EventLogger.onEvent("click_leftcorner_weather", bundle);
        // Any exception from the model lookups or the launch is caught and ignored, so a failed
        // click ends without an error.
        try {
            if (AppData.inst().getAppSettings().isWeatherDetailEnable()
                    && card.weatherDailyModel != null && card.weatherDailyModel.data != null
                    && !CollectionUtils.isEmpty(card.weatherDailyModel.data.dailyList)) {
                SelfWeatherDailyModel.SelfDaily daily = card.weatherDailyModel.getTommowDaily();
                // Missing low or high text cancels both the detail event and the launch.
                if (daily != null && !TextUtils.isEmpty(daily.low) && !TextUtils.isEmpty(daily.high)) {
                    Bundle detailBundle = new Bundle();
                    detailBundle.putString("card_date", "tomorrow");
                    detailBundle.putString("click_from", "2days");
                    EventLogger.onEvent("click_forecast_detail", detailBundle);
                    WeatherDetailActivity.launch(card.getContext(), card.pickCityInfo, daily.getDate());
                }
            }
        } catch (Exception e) {
            ;
        }
    }
}
