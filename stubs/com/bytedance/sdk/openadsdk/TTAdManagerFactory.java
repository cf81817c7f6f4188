// Stand-in for the ad SDK's manager factory: one manager per process.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.avatarLayout;

public class TTAdManagerFactory {
    private static TTAdManager instance;

    public static synchronized TTAdManager getInstance(Context context) {
        if (instance == null) {
            avatarLayout.setContext(context);
            instance = new TTAdManager();
        }
        return instance;
    }
}
