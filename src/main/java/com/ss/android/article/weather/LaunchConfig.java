package com.ss.android.article.weather;

import com.ss.android.article.base.app.AppInitializer;

/**
 * The article library's launch configuration: set up once per process, early on the full launch
 * path, later (initDelayedComponents) on the reduced one, and at the end of onCreate in other
 * processes.
 */
public final class LaunchConfig {
    private static boolean sInited;

    private LaunchConfig() {
    }

    public static synchronized void init() {
        if (!sInited) {
            sInited = true;
            AppInitializer.init();
        }
    }
}
