package com.ss.android.common.util;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/** The app's API addresses: a path on the API host, and URLs with the common parameters. */
public class UrlConfig {
    private static final String API_HOST = "https://api.example";
    private static final String SECONDARY_HOST = "https://api2.example";
    private static UrlConfig sInstance;

    protected UrlConfig() {
    }

    public static synchronized UrlConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UrlConfig();
        }
        return sInstance;
    }

    public static String buildUrl(String path) {
        return API_HOST + path;
    }

    /** The backup API host, for requests that must not share the main host's queue. */
    public static String buildSecondaryUrl(String path) {
        return SECONDARY_HOST + path;
    }

    /** The URL with the app's common parameters added. */
    public String processUrl(String url) {
        return AppLog.addCommonParams(url, true);
    }
}
