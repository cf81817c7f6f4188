/*
 * A dialog button that cancels the WebView's pending certificate-error request, so the page is not
 * loaded.
 */
package com.ss.android.newmedia.browser;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** The user leaves the page whose certificate has an error. */
class SslCancelClickListener implements DialogInterface.OnClickListener {
    final Object client;
    final SslErrorHandler handler;

    SslCancelClickListener(Object client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            // A null handler makes the tap do nothing, and the dialog closes as usual.
            handler.cancel();
        }
    }
}
