/*
 * Mutable holder for a single flag, set by the constructor and writable directly.
 */
package com.ss.android.newmedia.weather;

public class WeatherState {
    public boolean enabled;

    public WeatherState(boolean enabled) {
        this.enabled = enabled;
    }
}
