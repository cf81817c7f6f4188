/*
 * Carries an impression type, id and extras object as an ImpressionContext in final fields, with
 * none of the duration or viewability thresholds that DefaultImpressionInfo reports.
 */
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public final class ImpressionData implements ImpressionContext {

    final int impressionType;
    final String impressionId;
    final JSONObject impressionExtras;

    /**
     * The extras JSONObject is kept by reference, so later changes to it show through
     * getImpressionExtras.
     */
    ImpressionData(int impressionType, String impressionId,
            JSONObject impressionExtras) {
        this.impressionType = impressionType;
        this.impressionId = impressionId;
        this.impressionExtras = impressionExtras;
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
