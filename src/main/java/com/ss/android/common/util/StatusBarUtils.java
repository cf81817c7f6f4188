package com.ss.android.common.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** What the system's status bar can do on this device and ROM. */
public class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static boolean isMiui() {
        return IntentUtils.isMiui();
    }

    /** A translucent or drawn-behind status bar is possible (API 19 and above). */
    public static boolean supportsImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Dark status bar icons are possible (API 23 and above). */
    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Drawing behind a transparent bar works from API 21. */
    public static boolean preferTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Sets dark (true) or light icons on the window's status bar. */
    public static void setLightStatusBar(boolean darkIcons, Window window) {
        if (window == null || !supportsLightStatusBar()) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Old devices where view animations stutter. */
    public static boolean isAnimationRestricted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || IntentUtils.isHwAccelerationUnstable();
    }

    public static boolean isAnimationDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    /** MIUI's font metrics put image spans too high; they need a downward offset. */
    public static boolean needsSpanOffset() {
        return isMiui();
    }
}
