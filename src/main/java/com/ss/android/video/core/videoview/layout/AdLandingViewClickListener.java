/*
 * Its tap handling is identical to AdLandingClickListener: when the video layout has a callback,
 * it calls handleAdGoLandingClick with true.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class AdLandingViewClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    AdLandingViewClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        // Without a callback the tap is dropped silently.
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleAdGoLandingClick(true);
        }
    }
}
