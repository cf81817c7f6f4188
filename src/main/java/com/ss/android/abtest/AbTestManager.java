package com.ss.android.abtest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install's local A/B test group: drawn once (0-99) and kept; drawn again when the app was
 * upgraded from a version older than the one the group was drawn in.
 */
public class AbTestManager {
    private static final String PREFS = "ab_test_local";
    private static int sLastVersionCode;
    private static int sGroup = -1;

    public static void setLastVersionCode(int versionCode) {
        sLastVersionCode = versionCode;
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int group = prefs.getInt("group", -1);
        int drawnIn = prefs.getInt("version_code", 0);
        if (group < 0 || sLastVersionCode > drawnIn) {
            group = (int) (Math.random() * 100);
            prefs.edit().putInt("group", group).putInt("version_code", sLastVersionCode).apply();
        }
        sGroup = group;
    }

    /** The group, or -1 before init. */
    public static int getGroup() {
        return sGroup;
    }
}
