/*
 * App-side hooks that the account code reaches through AccountManager2, which skips a call or
 * substitutes a value when no callback is set.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;

import com.ss.android.common.dialog.AlertDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * What the account code needs from the app around it; the app hands one in through
 * AccountManager2.setCallback.
 */
public interface AccountCallback {
    /**
     * With no callback, AccountManager2 reports error code 18 instead.
     */
    int getNetworkErrorCode(Context context, Throwable th);

    void onAccountRefresh(boolean success, int errorStringId);

    /**
     * With no callback, AccountManager2 builds a plain AlertDialog.Builder.
     */
    AlertDialog.Builder createDialogBuilder(Context context);

    /**
     * With no callback, AccountManager2 returns null for this intent.
     */
    Intent getFeedbackIntent(Context context, boolean useSwipe);

    /**
     * With no callback, AccountManager2 drops gallery and camera requests as well as refresh
     * reports.
     */
    void openGalleryWithPermission(Activity activity, Fragment fragment, int requestCode);

    void openCameraWithPermission(Activity activity, Fragment fragment, int requestCode, String dir, String fileName);

    String getFilePathFromUri(Context context, Uri uri);

    Uri toUri(Context context, String url);

    Class<? extends Activity> getActivityClass();

    List<Pair<Pattern, String>> getUrlPatterns();

    void onAccountChanged();

    String getAccountConfig();

    void loadUrl(String url, WebView webView);

    void updateAccountData(String data);

    boolean isAccountFeatureEnabled();
}
