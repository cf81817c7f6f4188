/*
 * Resets the video layout for another attempt and then tells its callback about the retry.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class DirectRetryClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    DirectRetryClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        // These three UI steps run even with no callback, so the play icon is cleared, the retry
        // view hidden and loading shown before any retry logic starts.
        videoView.setPlayIcon(false, false);
        videoView.dismissRetry();
        videoView.showLoading();
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleRetryClick(videoView, v);
        }
    }
}
