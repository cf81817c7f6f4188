/*
 * Single refresh hook the adapter hands to each page it creates.
 */
package com.ss.android.weather.feed.main;

public interface WeatherCardCallback {
    void onRefresh();
}
