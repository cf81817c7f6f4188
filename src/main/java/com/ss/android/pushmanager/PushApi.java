package com.ss.android.pushmanager;

import com.ss.android.common.util.UrlConfig;

/** The push service's server paths (on the app's API host). */
public class PushApi {
    private PushApi() {
    }

    public static String buildUrl(String path) {
        return UrlConfig.buildUrl(path);
    }
}
