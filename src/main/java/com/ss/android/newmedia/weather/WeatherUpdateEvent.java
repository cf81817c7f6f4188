/*
 * Empty event type that carries no data; receiving it is the whole signal.
 */
package com.ss.android.newmedia.weather;

public class WeatherUpdateEvent {
}
