/*
 * Treats the completion cover's dismiss event as a replay request, calling handleReplayClick on
 * the video layout's callback when one exists.
 */
package com.ss.android.video.core.videoview.layout;

import com.ss.android.video.core.widget.VideoCompleteCover.DismissListener;

public class DirectReplayClickListener implements DismissListener {
    final DirectViewLayout videoView;

    DirectReplayClickListener(final DirectViewLayout videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onDismiss() {
        // No arguments are passed, so the callback must rely on its own state to replay.
        if (videoView.hasCallback()) {
            videoView.videoCallback.handleReplayClick();
        }
    }
}
