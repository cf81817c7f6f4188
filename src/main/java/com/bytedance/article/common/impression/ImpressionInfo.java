/*
 * Describes one impression: its type, id and extras, plus minimum-duration and visible-area
 * thresholds.
 */
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionInfo {
    long getMinValidDuration();
    long getMinViewablityDuration();
    float getMinViewabilityPercentage();
    int getImpressionType();
    String getImpressionId();
    JSONObject getImpressionExtras();
}
