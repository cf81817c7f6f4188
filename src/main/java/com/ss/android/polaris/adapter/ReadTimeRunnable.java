package com.ss.android.polaris.adapter;

/**
 * ReadTimeTracker's timeout: once the reading target is reached, the read time is reported with
 * the delay and mode the tracker was started with.
 */
class ReadTimeRunnable implements Runnable {
    final ReadTimeTracker tracker;

    ReadTimeRunnable(ReadTimeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        this.tracker.reportTime(this.tracker.delayMillis, this.tracker.immediate, "");
    }
}
