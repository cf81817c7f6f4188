package com.ss.android.ugc.detail.event;

/**
 * Asks the short-video list to refresh, with an optional payload.
 */
public class RefreshEvent {
    private final Object data;

    public RefreshEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
