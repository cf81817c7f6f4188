/*
 * Relays a share choice, with its share type and autoClose flag unchanged, from the completion
 * cover to the video layout's callback.
 */
package com.ss.android.video.core.videoview.layout;

import com.ss.android.video.core.widget.VideoCompleteCover.ShareListener;

public class ShareCallbackListener implements ShareListener {
    final DirectViewLayout videoView;

    ShareCallbackListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onShareClick(final int shareType, final boolean autoClose) {
        // The choice is lost if no callback is set.
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleShareClick(shareType, autoClose);
        }
    }
}
