package com.ss.android.newmedia.depend;

import com.ss.android.newmedia.bridge.DexPartyAdapter;

/** Makes sure the third-party SDK adapter exists before the message modules use it. */
public class SdkInitializer {
    private static SdkInitializer sInstance;
    private final DexPartyAdapter adapter;

    private SdkInitializer() {
        adapter = DexPartyAdapter.instance;
    }

    public static synchronized SdkInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInitializer();
        }
        return sInstance;
    }

    public DexPartyAdapter getAdapter() {
        return adapter;
    }
}
