/*
 * Converts dp to pixels with the system display density, truncating toward zero.
 */
package com.ss.android.weather.view;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * 根据手机分辨率从dp的单位转成为px(像素)
     */
    public static int dpToPx(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
