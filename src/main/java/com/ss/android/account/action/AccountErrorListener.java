package com.ss.android.account.action;

/**
 * Told by SpipeData when an account action fails (isAuthError) or its error state clears.
 */
public interface AccountErrorListener {
    void onAccountError(boolean isAuthError, int errorCode, String alert);
}
