package com.ss.android.common.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the live screens by their keys, in the order they were created. */
public class ActivityRecorder {
    private static final Map<String, RecorderListener> sScreens = new LinkedHashMap<>();

    /** A screen known by its key. */
    public interface RecorderListener {
        String getRecorderKey();
    }

    private ActivityRecorder() {
    }

    /** A key unique to this activity instance: its class and identity. */
    public static String generateKey(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    public static String createKey(Activity activity) {
        return generateKey(activity);
    }

    public static synchronized void addListener(RecorderListener listener) {
        if (listener != null && listener.getRecorderKey() != null) {
            sScreens.put(listener.getRecorderKey(), listener);
        }
    }

    public static synchronized void removeListener(RecorderListener listener) {
        if (listener != null) {
            sScreens.remove(listener.getRecorderKey());
        }
    }

    public static void register(RecorderListener listener) {
        addListener(listener);
    }

    public static void unregister(RecorderListener listener) {
        removeListener(listener);
    }
}
