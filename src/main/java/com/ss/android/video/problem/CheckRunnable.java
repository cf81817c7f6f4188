package com.ss.android.video.problem;

/**
 * Records the first frame of the current test URL and moves on to the next one.
 */
public class CheckRunnable implements Runnable {
    final VideoProblemActivity activity;

    CheckRunnable(VideoProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordFirstFrame();
    }
}
