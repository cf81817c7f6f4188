package com.ss.android;

import android.webkit.WebViewClient;

import com.ss.android.newmedia.activity.browser.WebViewHost;

/** Builds the app's web parts: the WebViewClient of a page and the fragment that hosts a web view. */
public interface WebComponentFactory {
    WebViewClient createWebViewClient();

    WebViewHost createWebViewHost();
}
