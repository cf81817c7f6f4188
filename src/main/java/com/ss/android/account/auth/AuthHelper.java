package com.ss.android.account.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the answer of the third-party authorize screen (AuthorizeActivity, the sign-in stand-in)
 * for the screen that started it: REQUEST_AUTH for a sign-in, REQUEST_SHARE_AUTH for the
 * authorization a share needs. Each method tells whether the result was one of its own.
 */
public class AuthHelper {
    public static final int REQUEST_AUTH = 100;
    public static final int REQUEST_SHARE_AUTH = 101;

    public interface LoginResultListener {
        void onLoginCancel();

        void onLoginSuccess();

        void onLoginError(int kind, String errorTitle, String errorDescription);
    }

    public static boolean handleAuthResult(int requestCode, int resultCode, Intent data, LoginResultListener listener) {
        return requestCode == REQUEST_AUTH && deliver(resultCode, data, listener, true);
    }

    /** showError false keeps a failed share authorization quiet (it is reported as a cancel). */
    public static boolean handleShareAuthResult(int requestCode, int resultCode, Intent data, LoginResultListener listener, boolean showError) {
        return requestCode == REQUEST_SHARE_AUTH && deliver(resultCode, data, listener, showError);
    }

    private static boolean deliver(int resultCode, Intent data, LoginResultListener listener, boolean showError) {
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onLoginSuccess();
        } else if (resultCode == Activity.RESULT_CANCELED || !showError) {
            listener.onLoginCancel();
        } else {
            listener.onLoginError(resultCode, data != null ? data.getStringExtra("error_title") : null,
                    data != null ? data.getStringExtra("error_description") : null);
        }
        return true;
    }
}
