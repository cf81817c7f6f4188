/*
 * Forwards download requests raised by the WebView to the host fragment's handleDownload, or to a
 * PatchProxy redirect when one is installed.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.webkit.DownloadListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Download listener for webview
 */
public class PicGroupDownloadListener implements DownloadListener {
    public static ChangeQuickRedirect changeRedirect;

    final PicGroupDetailFragment pageHost;

    PicGroupDownloadListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, changeRedirect, false, 9852, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            // The primitive length is boxed because the dispatcher takes an Object array, and
            // Long.TYPE records the declared parameter as a primitive long.
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, changeRedirect, false, 9852, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            // The argument order differs from the WebView callback: mimeType comes before
            // contentDisposition here, so both signatures must be kept in step when either
            // changes.
            pageHost.handleDownload(url, userAgent, mimeType, contentDisposition, contentLength);
        }
    }

}
