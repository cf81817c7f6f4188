package com.ss.android.video.core.videoview.layout;

/**
 * Shows the player's tool bar with its play button.
 */
public class ShowRunnable implements Runnable {
    final NewMediaViewLayout layout;

    ShowRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showToolBar(true);
    }
}
