package com.ss.android.ad;

/**
 * The ad module's deep-link check state, read by DeepLinkEventManager: while a check is in
 * progress (enabled, false by default) a deep link counts as failed once more than the
 * timeout has passed since the check's timestamp.
 */
public class AdDependManager {
    private static AdDependManager instance;
    private boolean enabled;
    private long timestamp;

    public static synchronized AdDependManager inst() {
        if (instance == null) {
            instance = new AdDependManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
