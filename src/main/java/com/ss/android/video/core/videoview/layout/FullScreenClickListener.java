/*
 * Asks the video layout's callback to enter full screen, picking an overload from a global app
 * setting and the layout's current orientation reading.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.ss.android.article.base.app.AppData;

public class FullScreenClickListener implements View.OnClickListener {
    final DirectViewLayout videoView;

    FullScreenClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(final View v) {
        if (videoView.hasCallback()) {
            if (AppData.getInstance4().getCommentEnabled()) {
                // Only when comments are enabled and the orientation listener reports 8 does it
                // call the four-argument overload with true and false. Every other combination
                // uses the plain two-argument call.
                if (videoView.orientationListener.getOrientation() == 8) {
                    videoView.videoCallback.handleFullScreenClick(videoView, v, true, false);
                } else {
                    videoView.videoCallback.handleFullScreenClick(videoView, v);
                }
            } else {
                videoView.videoCallback.handleFullScreenClick(videoView, v);
            }
        }
    }
}
