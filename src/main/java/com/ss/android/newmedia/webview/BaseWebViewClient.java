package com.ss.android.newmedia.webview;

import android.webkit.WebViewClient;

/**
 * The base type of the app's web view clients (the browser's, the detail pages'); each handles
 * its own page events.
 */
public class BaseWebViewClient extends WebViewClient {
}
