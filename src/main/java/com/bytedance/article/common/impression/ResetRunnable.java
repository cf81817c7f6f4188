/*
 * Runs when the 300 ms deferral ends and clears delayScheduled first, so evaluatePending goes on
 * instead of returning early.
 */
package com.bytedance.article.common.impression;

public class ResetRunnable implements Runnable {
    final ViewImpressionMonitor monitor;

    ResetRunnable(ViewImpressionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.delayScheduled = false;
        monitor.evaluatePending();
    }
}
