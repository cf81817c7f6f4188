package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stops what a web view still runs when its screen goes: a finishing screen's page is replaced by
 * a blank one (its sound and timers stop), and a destroyed view leaves its parent and is freed.
 */
public class WebViewCleaner {

    private WebViewCleaner() {
    }

    public static void onPause(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            try {
                webView.stopLoading();
                webView.loadUrl("about:blank");
            } catch (Throwable ignored) {
            }
        }
    }

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        } catch (Throwable ignored) {
        }
    }
}
