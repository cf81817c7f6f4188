package com.ss.android.article.base.app;

import com.ss.android.article.base.feature.app.AppSettingsHolder;

/**
 * The one-time setup that feed loading needs before AppData is initialized: the shared app
 * settings (AppSettingsHolder) are created, once per process.
 */
public final class AppInitializer {
    private static boolean sInited;

    private AppInitializer() {
    }

    public static synchronized void init() {
        if (!sInited) {
            sInited = true;
            AppSettingsHolder.get();
        }
    }
}
