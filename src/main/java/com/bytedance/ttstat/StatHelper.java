package com.bytedance.ttstat;

import android.app.Activity;

import java.util.Map;

/**
 * Page stats: the page last resumed, and extras formatted for reports.
 */
public final class StatHelper {
    private static String lastPage;

    private StatHelper() {
    }

    public static void onResume(Activity activity) {
        lastPage = activity.getClass().getName();
    }

    public static String getLastPage() {
        return lastPage;
    }

    public static String formatExtra(Map<String, ?> extra) {
        return StatUtils.mapToString(extra);
    }
}
