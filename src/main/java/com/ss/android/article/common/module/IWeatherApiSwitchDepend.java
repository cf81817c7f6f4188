/*
 * Reads and writes boolean switches and ints by key; each getter falls back to a supplied default.
 */
package com.ss.android.article.common.module;

public interface IWeatherApiSwitchDepend {
    boolean getApiSwitch(@SpKey String key, boolean defaultValue);

    int getInt(@SpKey String key, int defaultValue);

    void setApiSwitch(@SpKey String key, boolean value);

    void setInt(String key, int value);

    public @interface SpKey {
    }
}
