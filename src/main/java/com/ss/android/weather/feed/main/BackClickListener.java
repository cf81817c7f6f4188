/*
 * Handles the close button that leaves the full news feed and returns to the weather view. It
 * resets the hosting fragment to its feed state and logs a back_to_weather event that records
 * where the user left from. It then restarts the fragment's stay timer and requests a weather sync
 * when the fragment says one is needed. Any exception in these steps is caught and printed, so a
 * click never propagates a failure.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.WeatherDataManager;

public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    BackClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy finds a replacement registered in changeQuickRedirect, the call is
        // dispatched there and this body is skipped; the same guard opens many methods in these
        // files.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30245, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30245, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            // Taps are ignored while the top area is faded below alpha 0.5, so a mostly
            // transparent button cannot trigger the transition.
            if (fragment.getTopAreaType2().getAlpha() < 0.5) {
                return;
            }
            fragment.newsFullShown = false;
            fragment.resetToFeed(false);
            Bundle params = new Bundle();
            params.putString("back_type", "btn_close");
            // The "__all__" category is reported as leaving from "headline"; every other category
            // reports "category".
            if ("__all__".equals(fragment.getCategory())) {
                params.putString("leave_from", "headline");
            } else {
                params.putString("leave_from", "category");
            }
            params.putString("full_feed_type", AppData.getInstance().getAppConfig().getFeedFullTypeName());
            EventLogger.logEvent("back_to_weather", params);
            // Reset after the event is logged, so the next stay period is measured from this
            // return.
            fragment.stayStartTime = System.currentTimeMillis();
            if (fragment.needsWeatherUpdate()) {
                WeatherDataManager.getInstance(fragment.getContext()).syncWeather(fragment.currentCity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
