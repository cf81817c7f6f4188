/*
 * Declares lifecycle calls and a tracker-config setter for impression tracking.
 */
package com.bytedance.article.common.impression;

public interface ImpressionController {
    void start();
    void setImpressionConfig(ImpressionTracker config);
    void stop();
    void suspend();
    boolean isTracking();
}
