package com.ss.android.common.location;

/** Posted on MessageBus after each locate: whether a location was read. */
public class LocationChangeEvent {
    private final boolean success;

    public LocationChangeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
