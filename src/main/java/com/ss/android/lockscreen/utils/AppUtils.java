package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtils {
    /** The package's launcher intent, or null when it has none. */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            return null;
        }
    }
}
