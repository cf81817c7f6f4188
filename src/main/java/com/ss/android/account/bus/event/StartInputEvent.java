package com.ss.android.account.bus.event;

/**
 * Posted when the user has started (or stopped) entering a mobile login.
 */
public class StartInputEvent {
    public final boolean started;

    public StartInputEvent(boolean started) {
        this.started = started;
    }
}
