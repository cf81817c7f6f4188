/*
 * Handles taps on the location title. It logs a click_location event that carries the title text
 * and, when a current city exists, the city's latitude and longitude. It then opens the city
 * picker if city management is enabled. The event is sent before the enable and visibility checks,
 * so it is logged even when the picker does not open. Exceptions are printed and dropped.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;

public class LocationClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    LocationClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30247, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30247, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            Bundle params = new Bundle();
            // Appending to an empty string turns a null text into "null" instead of throwing.
            params.putString("date", fragment.weatherTitleLocalTxt.getText() + "");
            if (fragment.currentCity != null) {
                params.putString("latitude", fragment.currentCity.latitude + "");
                params.putString("longitude", fragment.currentCity.longitude + "");
            }
            EventLogger.logEvent("click_location", params);
            if (AppData.getInstance().getAppSettings().isCityManagerEnable()) {
                // A location icon faded below alpha 0.5 blocks the picker; a null icon does not.
                if ((fragment.locationIcon != null && fragment.locationIcon.getAlpha() < 0.5)) {
                    return;
                }
                fragment.openCityPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
