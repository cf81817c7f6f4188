/*
 * Keeps the file URL given when the dialog was built and acts only on the positive button.
 */
package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.newmedia.favorite.AdDownloadUtils;

/** The page's download was confirmed: the file is downloaded and the page is told it started. */
class DownloadEventHandler implements DialogInterface.OnClickListener {
    final BrowserFragment fragment;
    final String url;

    DownloadEventHandler(BrowserFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral buttons return here with no effect.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Activity activity = fragment.getActivity();
        String pageUrl = fragment.webView != null ? fragment.webView.getUrl() : null;
        // The page is told only when startDownload returns true and a bridge exists; with no web
        // view, pageUrl is null.
        if (AdDownloadUtils.startDownload(activity, url, pageUrl) && fragment.jsBridge != null) {
            fragment.jsBridge.notifyDownloadStart(url);
        }
    }
}
