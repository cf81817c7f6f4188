/*
 * Forwards a close tap to the video layout's callback, passing the layout and tapped view, and
 * ignores it when no callback is set.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class DirectCloseClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    DirectCloseClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleCloseClick(videoView, v);
        }
    }
}
