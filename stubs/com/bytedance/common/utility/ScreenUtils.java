// Stand-in for the ByteDance utility ScreenUtils: screen size facts from the display metrics.
package com.bytedance.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils extends ViewUtils {

    /** The screen diagonal in inches. */
    public static double getDevicePhysicalSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** A screen at least 720 px wide counts as wide. */
    public static boolean isWideScreen(Context context) {
        return getScreenWidth(context) >= 720;
    }
}
