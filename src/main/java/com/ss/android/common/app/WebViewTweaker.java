package com.ss.android.common.app;

/**
 * The server's web view workarounds (-1 unset, 0 off, 1 on), set from the app settings for the
 * web views the app creates.
 */
public class WebViewTweaker {
    private static volatile int sTweakWebviewBug = -1;
    private static volatile int sTweakDeviceMotion = -1;
    private static volatile int sTweakDrawingCache = -1;

    private WebViewTweaker() {
    }

    public static void setTweakWebviewBug(int value) {
        sTweakWebviewBug = value;
    }

    public static void setTweakDeviceMotion(int value) {
        sTweakDeviceMotion = value;
    }

    public static void setTweakDrawingCache(int value) {
        sTweakDrawingCache = value;
    }

    public static boolean isTweakWebviewBug() {
        return sTweakWebviewBug > 0;
    }

    public static boolean isTweakDeviceMotion() {
        return sTweakDeviceMotion > 0;
    }

    public static boolean isTweakDrawingCache() {
        return sTweakDrawingCache > 0;
    }
}
