package com.ss.android.lockscreen.utils;

import android.util.Log;

import com.bytedance.common.utility.Logger;

public class LogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** Whether this is a debug build (the app's log switch). */
    public static boolean isDebug() {
        return Logger.debug();
    }
}
