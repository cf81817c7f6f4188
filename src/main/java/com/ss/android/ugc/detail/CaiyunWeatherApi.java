package com.ss.android.ugc.detail;

/**
 * The screen a DetailLoader loads pages for: told when a load starts, fails, finds no network or
 * nothing more.
 */
public interface CaiyunWeatherApi {
    void onLoadStart();

    void onNoMore();

    void onNoNetwork();

    void onLoadError();
}
