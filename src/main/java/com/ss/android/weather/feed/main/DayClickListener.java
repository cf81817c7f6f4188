/*
 * Opens the weather detail screen when a day in the forecast list is tapped. It acts only when the
 * weather-detail setting is on and the tapped day has both a low and a high value. It then logs a
 * click_forecast_detail event that labels the day relative to today. Finally it launches
 * WeatherDetailActivity for the card's city and that day's date. Exceptions are caught and
 * dropped, so a failed tap does nothing.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.WeatherDetailActivity;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.view.AlarmIconResolver;
import com.ss.android.weather.view.WeatherDailyHolder;
import com.ss.android.weather.view.WeatherView;

public class DayClickListener implements WeatherView.OnDayClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;

    DayClickListener(WeatherPageView holder) {
        this.holder = holder;
    }

    @Override
    public void onDayClick(WeatherDailyHolder dailyHolder, int position, SelfWeatherDailyModel.SelfDaily daily) {
        if (PatchProxy.isSupport(new Object[]{dailyHolder, new Integer(position), daily}, this, changeQuickRedirect, false, 30273, new Class[]{WeatherDailyHolder.class, Integer.TYPE, SelfWeatherDailyModel.SelfDaily.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dailyHolder, new Integer(position), daily}, this, changeQuickRedirect, false, 30273, new Class[]{WeatherDailyHolder.class, Integer.TYPE, SelfWeatherDailyModel.SelfDaily.class}, Void.TYPE);
            return;
        }
        try {
            if (AppData.getInstance().getAppSettings().isWeatherDetailEnable()) {

                // A null day, or one missing its low or high value, is ignored entirely: no event
                // and no launch.
                if (daily != null && !TextUtils.isEmpty(daily.low) && !TextUtils.isEmpty(daily.high)) {
                    Bundle params = new Bundle();
                    params.putString("click_from", "15days");
                    if (!TextUtils.isEmpty(daily.getDate())) {
                        // The result is matched against the Chinese words for today, tomorrow and
                        // yesterday below. Any other non-empty result is reported as
                        // after_tomorrow, and an empty one leaves card_date unset.
                        String date = AlarmIconResolver.formatRelativeDay(daily.getDate(), "yyyy-MM-dd");
                        if (!TextUtils.isEmpty(date)) {
                            if ("今天".equals(date)) {
                                params.putString("card_date", "today");
                            } else if ("明天".equals(date)) {
                                params.putString("card_date", "tomorrow");
                            } else if ("昨天".equals(date)) {
                                params.putString("card_date", "yesterday");
                            } else {
                                params.putString("card_date", "after_tomorrow");
                            }
                        }
                    }
                    EventLogger.logEvent("click_forecast_detail", params);
                    // Launches even when card_date could not be set, passing the day's date as is.
                    WeatherDetailActivity.launch(holder.getContext(), holder.pickCityInfo, daily.getDate());
                }
            }
        } catch (Exception e) {
        }
    }


}
