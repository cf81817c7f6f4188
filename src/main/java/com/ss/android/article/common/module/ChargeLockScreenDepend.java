/*
 * Charge lock screen module contract: a local enable check, initialisation, and opening its
 * settings Activity tagged with an origin string.
 */
package com.ss.android.article.common.module;

import android.app.Activity;
import android.content.Context;

public interface ChargeLockScreenDepend {
    boolean chargeLockScreenLocalEnable(Context context);

    void init(Context context);

    void startChargeLockScreenSettingActivity(Activity activity, String origin);
}
