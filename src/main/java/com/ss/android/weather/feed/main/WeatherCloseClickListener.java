/*
 * Handles the close click that returns from the full news feed to the weather view. It clears
 * newsFullShown, resets the fragment to its feed state, and logs a back_to_weather event that
 * records where the user left from. It then stores a new stayStartTime and asks WeatherDataManager
 * to sync the current city when the fragment reports that an update is needed.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.WeatherDataManager;

public class WeatherCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    WeatherCloseClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30244, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30244, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any exception in the body, such as one from a null view or context, is printed and
        // swallowed so it does not escape the click handler.
        try {
            // Clicks while topAreaType1 is less than half opaque are ignored, the same half-alpha
            // gate that WeatherClickListener applies to the title box.
            if (!(this.fragment.topAreaType1.getAlpha() < 0.5f)) {
                this.fragment.newsFullShown = false;
                this.fragment.resetToFeed(false);
                Bundle backParams = new Bundle();
                backParams.putString("back_type", "btn_close");
                // Only the "__all__" category reports leave_from as headline; every other category
                // reports it as category.
                if ("__all__".equals(this.fragment.getCategory())) {
                    backParams.putString("leave_from", "headline");
                } else {
                    backParams.putString("leave_from", "category");
                }
                backParams.putString("full_feed_type", AppData.getInstance4().getAppConfig().getFeedFullTypeName());
                EventLogger.onBundleEvent("back_to_weather", backParams);
                // The fragment's stay timer restarts from the moment of this click.
                this.fragment.stayStartTime = System.currentTimeMillis();
                if (this.fragment.needsWeatherUpdate()) {
                    WeatherDataManager.getInstance(this.fragment.getContext()).syncWeather(this.fragment.currentCity, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
