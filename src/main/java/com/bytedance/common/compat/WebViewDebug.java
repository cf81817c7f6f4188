package com.bytedance.common.compat;

import android.os.Build;
import android.webkit.WebView;

/**
 * Turns on remote debugging of the app's WebViews (API 19+); the app does it on local builds.
 */
public final class WebViewDebug {
    private WebViewDebug() {
    }

    public static void setDebugEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
