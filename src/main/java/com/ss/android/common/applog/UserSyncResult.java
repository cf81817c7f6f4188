package com.ss.android.common.applog;

/** A sync reply: the user id the server knows and the seconds until the next sync. */
public class UserSyncResult {
    private final String userId;
    private final int intervalSeconds;

    public UserSyncResult(String userId, int intervalSeconds) {
        this.userId = userId;
        this.intervalSeconds = intervalSeconds;
    }

    public String getUserId() {
        return userId;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }
}
