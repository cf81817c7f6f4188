/*
 * Turns a speed value into an integer grade from 0 to 18 by walking fixed upper bounds in
 * ascending order.
 */
package com.ss.android.weather.api.model;

import com.meituan.robust.ChangeQuickRedirect;

public class WeatherModelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeatherModelHelper() {
    }

    /**
     * Each bound is inclusive: 11 gives 2 but 11.16 gives 3; negatives give 0, and values above
     * 220, or NaN, which fails every comparison, give 18.
     */
    public static int getWindSeepGrade(double seep) {
        return seep <= (double)1.0F ? 0 : (seep <= (double)5.0F ? 1 : (seep <= (double)11.0F ? 2 : (seep <= (double)19.0F ? 3 : (seep <= (double)28.0F ? 4 : (seep <= (double)38.0F ? 5 : (seep <= (double)49.0F ? 6 : (seep <= (double)61.0F ? 7 : (seep <= (double)74.0F ? 8 : (seep <= (double)88.0F ? 9 : (seep <= (double)102.0F ? 10 : (seep <= (double)117.0F ? 11 : (seep <= (double)134.0F ? 12 : (seep <= (double)149.0F ? 13 : (seep <= (double)166.0F ? 14 : (seep <= (double)183.0F ? 15 : (seep <= (double)201.0F ? 16 : (seep <= (double)220.0F ? 17 : 18)))))))))))))))));
    }
}
