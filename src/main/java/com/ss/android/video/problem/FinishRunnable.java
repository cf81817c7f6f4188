package com.ss.android.video.problem;

/**
 * Shows the player log of the current test URL and, on a player error, goes on to the next URL.
 */
public class FinishRunnable implements Runnable {
    final VideoProblemActivity activity;

    FinishRunnable(VideoProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleNextUrl();
    }
}
