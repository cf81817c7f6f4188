/*
 * Abstract weather-module loader base that adds nothing to AbstractLoader.
 */
package com.ss.android.weather.base;

import com.ss.android.common.base.AbstractLoader;

public abstract class BaseLoader extends AbstractLoader {
}
