/*
 * Turns a tap on its view into an ad landing-page request on the video layout's callback, passing
 * true, and does nothing when the layout has no callback.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class AdLandingClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    AdLandingClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        // The callback is read through the layout's own field on every tap.
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleAdGoLandingClick(true);
        }
    }
}
