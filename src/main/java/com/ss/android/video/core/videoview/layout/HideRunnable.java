/*
 * Runnable that, when run, asks the given layout to dismiss its tool bar, with no checks.
 */
package com.ss.android.video.core.videoview.layout;

/**
 * Hides the player's tool bar.
 */
public class HideRunnable implements Runnable {
    final NewMediaViewLayout layout;

    HideRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.dismissToolBar();
    }
}
