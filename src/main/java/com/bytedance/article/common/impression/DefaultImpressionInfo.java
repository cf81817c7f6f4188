/*
 * Holds a fixed impression type, id and extras object as an ImpressionInfo, and returns zero for
 * every minimum duration and viewability threshold, so nothing reading it is gated by limits.
 */
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public final class DefaultImpressionInfo implements ImpressionInfo {

    final int impressionType;
    final String impressionId;
    final JSONObject impressionExtras;

    /**
     * Package-private, so instances are made inside this package; the extras object is stored as
     * passed.
     */
    DefaultImpressionInfo(int impressionType, String impressionId, JSONObject impressionExtras) {
        this.impressionType = impressionType;
        this.impressionId = impressionId;
        this.impressionExtras = impressionExtras;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0F;
    }

    @Override
    public int getImpressionType() {
        return impressionType;
    }

    @Override
    public String getImpressionId() {
        return impressionId;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return impressionExtras;
    }
}
