/*
 * Abstract weather-module helper base that adds nothing to AbstractHelper.
 */
package com.ss.android.weather.base;

import com.ss.android.common.base.AbstractHelper;

public abstract class BaseHelper extends AbstractHelper {
}
