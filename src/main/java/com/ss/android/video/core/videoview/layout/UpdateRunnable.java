package com.ss.android.video.core.videoview.layout;

/**
 * Brings the play/pause icon in line with the player's state.
 */
public class UpdateRunnable implements Runnable {
    final NewMediaViewLayout layout;

    UpdateRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updatePlayPauseIcon();
    }
}
