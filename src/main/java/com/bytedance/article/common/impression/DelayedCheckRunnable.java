/*
 * Posted on the monitor's handler so that reportImpression runs once the tracker's delayMillis has
 * passed.
 */
package com.bytedance.article.common.impression;

public class DelayedCheckRunnable implements Runnable {
    final ViewImpressionMonitor monitor;

    DelayedCheckRunnable(ViewImpressionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.reportImpression();
    }
}
