package com.ss.android.common.app;

/** A lifecycle callback that a screen lends to another screen or a view. */
public interface LifeCycleMonitor extends LifeCycleCallback {

    /** Does nothing on each event; subclasses take the ones they need. */
    class Stub extends LifeCycleCallback.Adapter implements LifeCycleMonitor {
    }
}
