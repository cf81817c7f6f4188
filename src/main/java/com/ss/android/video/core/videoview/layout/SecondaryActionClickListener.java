/*
 * Passes a secondary action tap to the video layout's callback through handleSecondaryActionClick,
 * and ignores it when the layout has no callback set.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

public class SecondaryActionClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    SecondaryActionClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleSecondaryActionClick();
        }
    }
}
