package com.ss.android.video;

/**
 * Queued start: asks the wrapper's op thread to start the player (message 100), which checks the
 * player's state there.
 */
public class StartAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    StartAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (this.wrapper.mOpHandler != null) {
            this.wrapper.mOpHandler.sendEmptyMessage(100);
        }
    }
}
