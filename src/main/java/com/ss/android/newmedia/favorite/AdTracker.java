package com.ss.android.newmedia.favorite;

import android.app.Activity;
import android.webkit.WebView;

import com.ss.android.model.ItemKey;

import org.json.JSONObject;

/**
 * Plain stand-in for the ad service's landing-page tracker: ads load none here, so there is no
 * ad event to send. It keeps the page's track key and load state that the browser hands it.
 */
public class AdTracker {
    private String trackKey;
    private String lastUrl;
    private boolean loading;
    private int errorCode;

    /** The track key a landing-page URL carries; the stand-in reads none from it. */
    public static String getTrackKey(String url) {
        return null;
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public void onPageStarted(WebView view, String url, boolean fromBrowser, String firstUrl) {
        this.loading = true;
        this.lastUrl = url;
    }

    public void onPageFinished(WebView view, String url) {
        this.loading = false;
        this.lastUrl = url;
    }

    /** False while the landing page is loading (started and neither finished nor failed). */
    public boolean isPageFinished() {
        return !this.loading;
    }

    public void onOverrideUrl(WebView view, String url) {
        this.lastUrl = url;
    }

    public void onReceivedError(WebView view, int errorCode, String failingUrl) {
        this.errorCode = errorCode;
        this.loading = false;
    }

    public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        this.lastUrl = url;
    }

    public void reportStayTime(Activity activity, long stayTime, long adId, String label, JSONObject extra) {
    }

    /** The page's DOM is ready: a landing-page stat, none sent here. */
    public void onDomReady(WebView webView, ItemKey itemKey, long adId, String label, JSONObject extra) {
    }

    public void reportPageExit(WebView webView, ItemKey itemKey, long adId, String label, JSONObject extra) {
    }

    public void reportAdDestroy(Activity activity, long adId, String logExtra) {
    }

    public void reportDestroy(Activity activity, long adId, String logExtra) {
    }
}
