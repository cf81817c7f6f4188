package com.bytedance.ttstat;

import android.app.Activity;

/**
 * Entry points that the launch screen calls; they feed StartupTracker.
 */
public final class LaunchStat {
    private LaunchStat() {
    }

    public static void onActivityCreate(Activity activity) {
        StartupTracker.markActivityCreate(activity);
    }

    public static void onActivityResume(Activity activity) {
        StartupTracker.markActivityResume(activity);
    }
}
