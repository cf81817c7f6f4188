package com.ss.android.app;

/** The version code the app ran with last time (seeded by AppData before the settings load). */
public final class AppVersion {
    private static int sLastVersionCode;

    private AppVersion() {
    }

    public static void init(int lastVersionCode) {
        sLastVersionCode = lastVersionCode;
    }
}
