package com.ss.android.message;

import android.content.Context;
import android.content.Intent;

/** A part of the app that follows the push (notify) service: created, started with an intent, destroyed. */
public interface IPushLifeCycleListener {
    void onNotifyServiceCreate(Context context);

    void onNotifyServiceStart(Intent intent);

    void onNotifyDestroy();
}
