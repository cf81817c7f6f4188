/*
 * Lock screen contract: a server enable flag, initialisation with a Context, and opening its
 * settings Activity.
 */
package com.ss.android.article.common.module;

import android.app.Activity;
import android.content.Context;

public interface LockScreenDepend {
    boolean getLockScreenServerEnable();

    void init(Context context);

    void startLockScreenSettingActivity(Activity activity);
}
