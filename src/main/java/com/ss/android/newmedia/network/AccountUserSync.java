package com.ss.android.newmedia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.UserSyncCallback;
import com.ss.android.common.applog.UserSyncResult;

/**
 * Answers the app log's user sync from the account: the app log starts with the signed-in user, a
 * sync asks the server for the account again, and a sign-in hands its user to AppLogSyncManager
 * at once.
 */
public class AccountUserSync implements UserSyncCallback, AccountRefreshListener {
    /** Seconds from one answered sync to the next: an hour, as the settings check waits. */
    private static final int SYNC_INTERVAL = 60 * 60;
    private final Context context;
    /** A sync of ours waits for the account's refresh. */
    private volatile boolean syncing;

    public AccountUserSync(Context context) {
        this.context = context.getApplicationContext();
        SpipeData.getInstance().addRefreshListener(this);
    }

    @Override
    public String getUserId() {
        SpipeData account = SpipeData.getInstance();
        return account.isLogin() ? String.valueOf(account.getUserId()) : null;
    }

    /** Signed out there is no account to ask the server about; signed in, the account is refreshed on the main thread. */
    @Override
    public void requestSync() {
        if (!SpipeData.getInstance().isLogin()) {
            AppLogSyncManager.getInstance().handleConfig(new UserSyncResult(null, SYNC_INTERVAL));
            return;
        }
        syncing = true;
        new Handler(Looper.getMainLooper()).post(() -> SpipeData.getInstance().retryLogin(context));
    }

    /** The app log's events go out for the user the server knows. */
    @Override
    public void onUserIdChanged(String userId) {
        long id;
        try {
            id = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        AppLog.setUserId(id);
    }

    @Override
    public void onAccountRefresh(boolean success, int errorStringId) {
        AppLogSyncManager sync = AppLogSyncManager.getInstance();
        if (!syncing) {
            // a sign-in (or another refresh of the account): its user is the app log's now
            if (success) {
                sync.setUserId(getUserId());
            }
            return;
        }
        syncing = false;
        if (success) {
            sync.handleConfig(new UserSyncResult(getUserId(), SYNC_INTERVAL));
        } else {
            sync.onSyncFailed(new IllegalStateException("the account was not refreshed"));
        }
    }
}
