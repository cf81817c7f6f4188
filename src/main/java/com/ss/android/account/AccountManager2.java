package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.common.dialog.AlertDialog;

/**
 * Process-wide bridge from the account code to the app: it hands each request to the
 * AccountCallback the app registered, and holds the mobile number last entered at login.
 */
public class AccountManager2 {
    /** Weixin app id used for the WeChat sign-in stand-in. */
    private static final String WEIXIN_APP_ID = "wx_weather_app";
    /** Error code for a failure whose cause is unknown (no callback, or no network error). */
    private static final int ERROR_UNKNOWN = 18;
    private static AccountManager2 instance;
    private AccountCallback callback;
    private String mobile;

    private AccountManager2() {
    }

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    public int getErrorCode(Context context, Throwable th) {
        return this.callback != null ? this.callback.getNetworkErrorCode(context, th) : ERROR_UNKNOWN;
    }

    public int handleLoginError(Context context, Throwable th) {
        return getErrorCode(context, th);
    }

    public void onAccountRefresh(boolean success, int errorStringId) {
        if (this.callback != null) {
            this.callback.onAccountRefresh(success, errorStringId);
        }
    }

    public AlertDialog.Builder createAlertBuilder(Context context) {
        return this.callback != null ? this.callback.createDialogBuilder(context) : new AlertDialog.Builder(context);
    }

    public void openGallery(Activity activity, Fragment fragment, int requestCode) {
        if (this.callback != null) {
            this.callback.openGalleryWithPermission(activity, fragment, requestCode);
        }
    }

    public void openCamera(Activity activity, Fragment fragment, int requestCode, String dir, String fileName) {
        if (this.callback != null) {
            this.callback.openCameraWithPermission(activity, fragment, requestCode, dir, fileName);
        }
    }

    public Intent getFeedbackIntent(Context context, boolean useSwipe) {
        return this.callback != null ? this.callback.getFeedbackIntent(context, useSwipe) : null;
    }

    public String getWeixinAppId() {
        return WEIXIN_APP_ID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return this.mobile;
    }
}
