package com.ss.android.common;

import android.content.Context;

/**
 * What the application tells the framework about itself: its context, name, version, channel and
 * the ids of this install.
 */
public interface AppCallbacks {
    Context getContext();

    String getAppName();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    String getChannel();

    String getTweakedChannel();

    /** The device id that the app log registered (Context.getDeviceId() is another thing). */
    String getServerDeviceId();

    int getAid();

    /** The key under which the feedback service knows this app. */
    default String getFeedbackAppKey() {
        return getAppName();
    }

    default String getVersionName() {
        return getVersion();
    }

    /** The build flavor number (MediaAppData takes 1 when there is no config either). */
    default int getBuildFlavor() {
        return 1;
    }
}
