/*
 * Forwards the full-screen back tap, with the layout and tapped view, to the callback's
 * handleFullScreenBackClick, skipping it when no callback is set.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class FullScreenBackClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    FullScreenBackClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleFullScreenBackClick(videoView, v);
        }
    }
}
