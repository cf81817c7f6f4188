package com.ss.android.common.app;

/** A screen that passes its lifecycle to registered callbacks. */
public interface LifecycleActivity {
    void registerLifeCycleMonitor(LifeCycleCallback callback);

    void unregisterLifeCycleMonitor(LifeCycleCallback callback);
}
