package com.ss.android.article.common.module;

/**
 * Each getter takes the default value the caller wants back.
 */
public interface IWeatherApiSwitchDepend {
    boolean getApiSwitch(@SpKey String str, boolean z);

    int getInt(@SpKey String str, int i);

    void setApiSwitch(@SpKey String str, boolean z);

    void setInt(String str, int i);

    public @interface SpKey {
    }
}
