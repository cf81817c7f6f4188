// Stand-in for the screen-notch detection library: a vendor's fixed or status-bar notch is not known here, and a display cutout is read from the platform (API 28+).
package com.bytedance.screen.adapter.notch.compat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class NotchCompat {
    private NotchCompat() {
    }

    public static boolean hasStatusBarCutout(Context context) {
        return false;
    }

    public static int getStatusBarCutoutHeight(Context context) {
        return 0;
    }

    public static boolean hasFixedCutout(Context context) {
        return false;
    }

    public static boolean hasSystemCutout(Context context) {
        return false;
    }

    public static int getSystemCutoutHeight(Context context) {
        return 0;
    }

    public static boolean hasDisplayCutout(Context context) {
        return getDisplayCutoutHeight(context) > 0;
    }

    public static int getDisplayCutoutHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return 0;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }
}
