/*
 * WebView download listener that passes the url, user agent and mime type to the fragment. The
 * content disposition and length are dropped.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.webkit.DownloadListener;

// Listener of detail page's new download request
public class DetailDownloadListener implements DownloadListener {
    final NewArticleDetailFragment fragment;

    DetailDownloadListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        fragment.tryHandleDownload(url, userAgent, mimetype);
    }
}
