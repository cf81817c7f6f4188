/*
 * Callbacks that a detail page's WebView clients pass on to the page: page start and finish,
 * progress, resource loads, errors, URL overrides, console messages, and showing or hiding a
 * custom view. It also supplies the share data for a URL and the JS bridge used as the error
 * handler.
 */
package com.ss.android.article.base.feature.detail2;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.newmedia.data.ArticleExtraInfo;

public interface DetailWebCallback {
    ArticleExtraInfo getShareData(String url);

    ArticleJsBridge getWebErrorHandler();

    void onHideCustomView();

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onLoadResource(WebView webView, String url);

    void onPageFinishedWithFlags(WebView webView, String url, boolean firstFlag, boolean secondFlag);

    void onPageStarted(WebView webView, String url);

    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrl(WebView webView, String url);

    /**
     * The callback that comes with the custom view is the handle that is used later to dismiss
     * that view.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    /** The page finished loading (the answer page's variant of onPageFinishedWithFlags). */
    default void onPageFinished(WebView webView, String url) {
    }
}
