package com.ss.android.newmedia.network;

import com.bytedance.common.utility.NetworkClient;

/** Makes sure the app's default network client exists before the message modules use it. */
public class NetworkInitializer {
    private static NetworkInitializer sInstance;

    private NetworkInitializer() {
        NetworkClient.getDefault();
    }

    public static synchronized NetworkInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkInitializer();
        }
        return sInstance;
    }
}
