/*
 * Handles the cancel button of the no-Wi-Fi dialog by calling handleNoWifiCancelClick on the video
 * layout's callback, when one exists.
 */
package com.ss.android.video.core.videoview.layout;

import android.content.DialogInterface;

public class NoWifiCancelClickListener implements DialogInterface.OnClickListener {
    final DirectViewLayout videoView;

    NoWifiCancelClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleNoWifiCancelClick();
        }
    }
}
