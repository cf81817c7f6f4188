package com.ss.android.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

/** Loads a URL or runs a script in a web view, safely when the view is gone. */
public class WebViewUtils {
    private WebViewUtils() {
    }

    /** "javascript:" URLs are evaluated where the platform can, others are loaded. */
    public static void loadUrl(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (url.startsWith("javascript:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(url.substring("javascript:".length()), null);
            } else {
                webView.loadUrl(url);
            }
        } catch (Throwable ignored) {
            // a destroyed web view takes nothing
        }
    }

    public static void loadJs(WebView webView, String script) {
        if (script != null && !script.startsWith("javascript:")) {
            script = "javascript:" + script;
        }
        loadUrl(webView, script);
    }

    public static void evaluateScript(WebView webView, String script) {
        loadJs(webView, script);
    }
}
