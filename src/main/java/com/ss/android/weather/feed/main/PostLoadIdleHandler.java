package com.ss.android.weather.feed.main;

import android.os.MessageQueue;

/**
 * Added when the current city's weather has been applied: once the main thread is idle, the card
 * and banners are refreshed for the new data. It runs once.
 */
public class PostLoadIdleHandler implements MessageQueue.IdleHandler {
    final WeatherFragment fragment;

    PostLoadIdleHandler(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        fragment.refreshWeatherViews(false);
        return false;
    }
}
