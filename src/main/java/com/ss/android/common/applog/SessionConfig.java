package com.ss.android.common.applog;

/** How long the app may stay in the background before a new app-log session starts. */
public class SessionConfig {
    public final long sessionIntervalMillis;

    public SessionConfig(long sessionIntervalMillis) {
        this.sessionIntervalMillis = sessionIntervalMillis;
    }

    public static SessionConfig getDefault() {
        return new SessionConfig(30 * 1000L);
    }
}
