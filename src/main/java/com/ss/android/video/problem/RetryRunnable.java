package com.ss.android.video.problem;

/**
 * Plays the current test URL; before one is picked, records the (empty) step so the sequence
 * moves on to the first URL.
 */
public class RetryRunnable implements Runnable {
    final VideoProblemActivity activity;

    RetryRunnable(VideoProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (VideoProblemActivity.currentUrl.isEmpty()) {
            activity.recordFirstFrame();
        } else if (activity.diagnoseModel != null) {
            activity.getVideoController();
            activity.diagnoseModel.startVideoTest(VideoProblemActivity.currentUrl);
        }
    }
}
