package com.ss.android.newmedia.activity.browser;

import android.webkit.WebView;

/**
 * A holder of a WebView that reports whether it is active and can enable it or clear its state.
 */
public interface WebViewHost {
    WebView getWebView();

    boolean isActive();

    void setWebViewEnabled(boolean value);

    void clearWebViewState();

    /** Whether the screen closes when its download dialog is dismissed. */
    void setFinishOnDismiss(boolean finishOnDismiss);
}
