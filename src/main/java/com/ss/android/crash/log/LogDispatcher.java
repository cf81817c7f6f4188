/*
 * Passes each log line to every registered callback, in registration order; the callback list is
 * shared static state guarded by the class lock.
 */
package com.ss.android.crash.log;

import java.util.ArrayList;
import java.util.List;

/** Crash-report log hub (plain stand-in for the crash SDK): passes each log line to the callbacks. */
public class LogDispatcher {
    private static final List<LogCallback> sCallbacks = new ArrayList<>();

    public interface LogCallback {
        void onLog(int state, String className, String logContent);
    }

    private LogDispatcher() {
    }

    public static synchronized void registerCallback(LogCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void dispatch(int state, String className, String logContent) {
        List<LogCallback> callbacks;
        synchronized (LogDispatcher.class) {
            // Copying under the lock and calling outside it lets a callback register another
            // without a ConcurrentModificationException; the new one hears only later lines.
            callbacks = new ArrayList<>(sCallbacks);
        }
        for (LogCallback c : callbacks) {
            c.onLog(state, className, logContent);
        }
    }
}
