/*
 * ViewImpressionMonitor passes true on a tracker's first report and false afterwards.
 */
package com.bytedance.article.common.impression;

public interface OnImpressionChangeListener {
    void onImpressionChanged(boolean isValid);
}
