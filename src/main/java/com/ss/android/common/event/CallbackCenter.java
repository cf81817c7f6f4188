package com.ss.android.common.event;

/** EventBus under the names that some callers use: add, remove and notify callbacks by key. */
public class CallbackCenter extends EventBus {
    public static void addCallback(PrefKey key, Callback callback) {
        register(key, callback);
    }

    public static void removeCallback(PrefKey key, Callback callback) {
        unregister(key, callback);
    }

    public static void notifyCallback(PrefKey key, Object... params) {
        post(key, params);
    }
}
