/*
 * Finishes the weather detail screen when its back button is clicked, unless a loaded Robust patch
 * handles the click.
 */
package com.ss.android.weather.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeatherBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by WeatherDetailActivity.initViews, which binds this listener to the back view.
     */
    final WeatherDetailActivity activity;

    WeatherBackClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a patch is present, the patched code runs and finish() is not reached.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29546,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29546,
                    new Class[]{View.class}, void.class);
            return;
        }
        activity.finish();
    }

}
