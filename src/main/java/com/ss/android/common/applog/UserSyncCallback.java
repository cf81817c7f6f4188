package com.ss.android.common.applog;

/** What AppLogSyncManager asks of the app: the current user, a sync request, and id changes. */
public interface UserSyncCallback {
    String getUserId();

    /** Starts a sync; its reply comes back through AppLogSyncManager.handleConfig or onSyncFailed. */
    void requestSync();

    void onUserIdChanged(String userId);
}
