package com.ss.android.account.action;

/**
 * Told by SpipeData after each login, logout or account refresh; errorStringId names the failure
 * text when success is false.
 */
public interface AccountRefreshListener {
    void onAccountRefresh(boolean success, int errorStringId);
}
