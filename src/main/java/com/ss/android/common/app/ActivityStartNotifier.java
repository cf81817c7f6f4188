package com.ss.android.common.app;

/**
 * Told each time the main screen starts; keeps the time, which the app's start statistics read.
 */
public class ActivityStartNotifier {
    static volatile long lastStartTime;

    public static void onStart() {
        lastStartTime = System.currentTimeMillis();
    }
}
