/*
 * Sends a footer action tap to the video layout's callback via handleFooterActionClick, and does
 * nothing when the layout has no callback.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class FooterActionClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    FooterActionClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleFooterActionClick();
        }
    }
}
