/*
 * Scan callback that SaveVideoListener hands to MediaScannerConnection. It keeps the listener that
 * created it and takes no action when the scan completes.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final SaveVideoListener saveListener;

    MediaScanListener(SaveVideoListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onScanCompleted(String path, Uri url) {
    }
}
