/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ss.android.weather;

public class WeatherPlaceholder {
}
