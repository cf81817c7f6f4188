package com.ss.android.newmedia.browser;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/** A link the page can't show (a file, an app) is offered as a download. */
class BrowserDownloadListener implements DownloadListener {
    final BrowserFragment fragment;

    BrowserDownloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        fragment.handleDownloadClick(url, URLUtil.guessFileName(url, contentDisposition, mimetype), mimetype);
    }
}
