package com.ss.android.newmedia.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ss.android.common.util.WebViewUtils;

/**
 * Sets up the app's web views (scripts, storage, zoom, hardware drawing) and builds the scripts
 * the server's settings give for pages: WebViewTweaker.with(context).enableHardwareAcceleration(b).apply(view).
 */
public class WebViewTweaker {
    private final Context context;
    private boolean hardwareAcceleration = true;

    private WebViewTweaker(Context context) {
        this.context = context;
    }

    public static WebViewTweaker with(Context context) {
        return new WebViewTweaker(context);
    }

    public WebViewTweaker enableHardwareAcceleration(boolean enable) {
        this.hardwareAcceleration = enable;
        return this;
    }

    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (!this.hardwareAcceleration) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** The ad landing page's script with the ad's id set in it; null when the server gave none. */
    public static String buildAdJs(String adJsConfig, long adId) {
        if (TextUtils.isEmpty(adJsConfig)) {
            return null;
        }
        return "javascript:(function(){var ad_id=" + adId + ";" + adJsConfig + "})()";
    }

    /** Runs the server's page script in the page, when there is one and enabled is set. */
    public static void injectPageJs(WebView webView, String pageJsConfig, boolean enabled) {
        if (enabled && webView != null && !TextUtils.isEmpty(pageJsConfig)) {
            WebViewUtils.loadJs(webView, pageJsConfig);
        }
    }
}
