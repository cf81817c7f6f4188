// Stand-in for the anti-spam SDK: initialises nothing and hands URLs back unchanged (no request signing).
package com.ss.android.newmedia.network;

import android.content.Context;

public class AntiSpamManager {
    private static AntiSpamManager sInstance;
    private final Context context;
    /**
     * Set only by init(); nothing resets it.
     */
    private boolean initialized;

    private AntiSpamManager(Context context) {
        // A null context is accepted and leaves context null.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Only the first call's context is used; a context passed on any later call is ignored.
     */
    public static synchronized AntiSpamManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AntiSpamManager(context);
        }
        return sInstance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * isSetUrl and extra do not affect the result.
     */
    public String processUrl(String url, boolean isSetUrl, Object... extra) {
        return url;
    }
}
