/*
 * Concrete BaseHelper with no members of its own, so it can be instantiated directly.
 */
package com.ss.android.weather.base;

public class DefaultLoader extends BaseHelper {
}
