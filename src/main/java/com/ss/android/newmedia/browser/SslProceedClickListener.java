/*
 * A dialog button that tells the WebView to go on loading a page despite its certificate error.
 */
package com.ss.android.newmedia.browser;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** The user goes on to the page despite its certificate error. */
class SslProceedClickListener implements DialogInterface.OnClickListener {
    final Object client;
    final SslErrorHandler handler;

    SslProceedClickListener(Object client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            // A null handler makes the tap do nothing, and the load stays waiting.
            handler.proceed();
        }
    }
}
