/*
 * Opens the fragment's city picker on click, but only while the weather title box is at least half
 * opaque.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeatherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    WeatherClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, 30240,
                new Class[] {View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, 30240,
                    new Class[] {View.class}, Void.TYPE);
        } else if (this.fragment.weatherTitleBox == null || !(this.fragment.weatherTitleBox.getAlpha() < 0.5f)) {
            this.fragment.openCityPicker();
        }
    }
}
