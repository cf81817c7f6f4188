/*
 * Passes visibility changes on to the tracker's timer, but only when the monitor has a config in
 * immediate-report mode.
 */
package com.bytedance.article.common.impression;

public class ImpressionStateCallback implements OnVisibilityChangedListener {
    final ViewImpressionMonitor monitor;

    ImpressionStateCallback(ViewImpressionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (monitor.impressionConfig != null && monitor.impressionConfig.isImmediateReport()) {
            // Becoming visible starts or resumes timing; becoming hidden closes the open interval
            // and records it.
            if (isVisible) {
                monitor.impressionConfig.start();
            } else {
                monitor.impressionConfig.recordElapsed();
            }
        }
    }
}
