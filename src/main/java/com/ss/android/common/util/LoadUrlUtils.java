package com.ss.android.common.util;

import android.webkit.WebView;

/** Loads a URL or a "javascript:" snippet into a web view; a null view or URL does nothing. */
public class LoadUrlUtils {
    private LoadUrlUtils() {
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView == null || url == null || url.length() == 0) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            // a destroyed web view
        }
    }
}
