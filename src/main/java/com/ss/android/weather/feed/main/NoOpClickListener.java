/*
 * A click listener whose onClick does nothing, so the view it is set on ignores taps.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    final WeatherPageView holder;

    NoOpClickListener(WeatherPageView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
    }
}
