// Stand-in for the TTNet network library's config loader, which fetches its server-side settings
// once per process; here there are none to fetch, so it only notes that it ran.
package com.bytedance.ttnet.config;

import android.content.Context;

public final class TTNetConfigManager {
    private static TTNetConfigManager instance;
    private boolean initialized;
    private boolean fromActivity;

    private TTNetConfigManager() {
    }

    public static synchronized TTNetConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new TTNetConfigManager();
        }
        return instance;
    }

    public synchronized void init(boolean fromActivity) {
        this.initialized = true;
        this.fromActivity = fromActivity;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
