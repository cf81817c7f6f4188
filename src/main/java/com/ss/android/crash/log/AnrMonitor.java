package com.ss.android.crash.log;

import java.util.ArrayList;
import java.util.List;

/**
 * ANR watch of the crash SDK (plain stand-in: it detects nothing itself); report() hands an ANR
 * that was found to the registered callbacks.
 */
public class AnrMonitor {
    private static final List<Callback> sCallbacks = new ArrayList<>();

    public interface Callback {
        void onAnr(int type, String storagePath, String stackTrace);
    }

    private AnrMonitor() {
    }

    public static synchronized void registerCallback(Callback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void report(int type, String storagePath, String stackTrace) {
        List<Callback> callbacks;
        synchronized (AnrMonitor.class) {
            callbacks = new ArrayList<>(sCallbacks);
        }
        for (Callback c : callbacks) {
            c.onAnr(type, storagePath, stackTrace);
        }
    }
}
