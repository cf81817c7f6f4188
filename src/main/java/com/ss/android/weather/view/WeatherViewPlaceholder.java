/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.weather.view;

public class WeatherViewPlaceholder {
}
