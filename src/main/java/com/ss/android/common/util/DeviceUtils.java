package com.ss.android.common.util;

import android.content.Context;
import android.os.Build;

/** The device's make and model, read once at the application's start. */
public class DeviceUtils {
    private static String sDeviceName;

    public static void init(Context context) {
        sDeviceName = Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName() {
        return sDeviceName != null ? sDeviceName : Build.MODEL;
    }
}
