/*
 * WeakHandler callback that ignores every message; PushSettingsManager builds its main-looper
 * handler with it.
 */
package com.ss.android.newmedia.message;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public final class EmptyHandlerCallback implements WeakHandler.HandlerCallback {
    EmptyHandlerCallback(){}

    @Override
    public void handleMsg(Message msg) {
        // do nothing
    }
}
