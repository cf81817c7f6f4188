package com.ss.android.weather;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The kinds of data a WeatherRefreshMessage carries: 1 minutely, 2 now, 3 air now, 4 alarm.
 */
public class WeatherRefreshEvent {
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WeatherRefreshType {
    }
}
