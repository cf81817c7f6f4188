package com.ss.android.common.util;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

/** Answers the device's current network type for the app (read when asked). */
public class NetworkMonitor {
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }
}
