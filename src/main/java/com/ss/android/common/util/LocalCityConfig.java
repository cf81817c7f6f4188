package com.ss.android.common.util;

/** The debug "location city": a city name that stands in for the located one while enabled. */
public class LocalCityConfig {
    private static final LocalCityConfig INSTANCE = new LocalCityConfig();
    private volatile String cityName;
    private volatile boolean enabled;

    public static LocalCityConfig getInstance() {
        return INSTANCE;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
