package com.ss.android.common.app;

/** A screen that tells whether it is active, whether its views are usable, and whether it is gone. */
public interface ActivityState {
    boolean isActive();

    boolean isViewValid();

    boolean isDestroyed();
}
