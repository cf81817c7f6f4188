package com.ss.android.pushmanager.app;

/** How the push service behaves when the app's process stops. */
public enum ShutPushType {
    BACK_CONTROL,
    CLOSE_SERVICE
}
