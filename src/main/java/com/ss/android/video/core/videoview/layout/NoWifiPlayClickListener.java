/*
 * Handles the play button of the no-Wi-Fi dialog: it permits mobile-data playback, then tells the
 * layout's callback.
 */
package com.ss.android.video.core.videoview.layout;

import android.content.DialogInterface;

import com.ss.android.article.base.app.AppData;

public class NoWifiPlayClickListener implements DialogInterface.OnClickListener {
    final DirectViewLayout videoView;

    NoWifiPlayClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the callback check, so the permission is saved even when no
        // callback exists.
        AppData.getInstance4().setAllowPlayWithMobile(true);
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleNoWifiPositiveClick();
        }
    }
}
