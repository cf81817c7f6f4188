// Stand-in for the TTNet network library's entry point: takes the app's network hook and start-up
// arguments. The okhttp-backed stack here needs nothing started, so it only keeps them.
package com.bytedance.ttnet;

import android.content.Context;

public final class TtnetManager {
    private static NetworkDependency networkDelegate;
    private static Context appContext;
    private static Object requestMonitor;
    private static Object metricsReporter;

    private TtnetManager() {
    }

    public static void setNetworkDelegate(NetworkDependency delegate) {
        networkDelegate = delegate;
    }

    public static NetworkDependency getNetworkDelegate() {
        return networkDelegate;
    }

    /** Keeps the context, the request monitor and the metrics reporter the app hands in. */
    public static void initialize(Context context, Object application, Object monitor, Object reporter,
            Object settings, boolean mainProcess) {
        appContext = context == null ? null : context.getApplicationContext();
        requestMonitor = monitor;
        metricsReporter = reporter;
    }

    public static Context getContext() {
        return appContext;
    }
}
