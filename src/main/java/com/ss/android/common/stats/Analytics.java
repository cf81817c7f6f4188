package com.ss.android.common.stats;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Stand-in for the page analytics SDK: init keeps the app and tracker ids; each screen pause is
 * recorded as a page event in the app log.
 */
public class Analytics {
    private static String sAppName;
    private static String sTrackingId;
    private static boolean sDebug;

    private Analytics() {
    }

    public static void init(String appName, Context context, String trackingId, boolean debug) {
        sAppName = appName;
        sTrackingId = trackingId;
        sDebug = debug;
    }

    public static void onResume(Activity activity) {
        if (sTrackingId != null && activity != null) {
            AppLog.onEvent(activity, "umeng", "page_resume", activity.getClass().getSimpleName(), 0, 0, null);
        }
    }

    public static void onPause(Activity activity) {
        if (sTrackingId != null && activity != null) {
            AppLog.onEvent(activity, "umeng", "page_pause", activity.getClass().getSimpleName(), 0, 0, null);
        }
    }
}
