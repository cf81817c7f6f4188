package com.ss.android.weather.feed.main;

/**
 * Posted with the loading hint: when the 5 s timeout passes, the hint is taken down.
 */
public class LoadingTimeoutRunnable implements Runnable {
    final WeatherFragment fragment;

    LoadingTimeoutRunnable(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideHint();
    }
}
