/*
 * Holds one ad slot's possible payloads (raw JSON, parsed article data, a feed ad object) with its
 * type; only type is set at construction, and loaded starts false.
 */
package com.ss.android.article.base.feature.model2;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ss.android.article.base.feature.detail.model.RelatedVideoAdInfo;

import org.json.JSONObject;

public class AdWrapper {
    public RelatedVideoAdInfo detail;
    public JSONObject rawJson;
    public int type;
    public Article meta;
    public String adId;
    public ArticleItem data;
    public TTFeedAd ttFeedAd;
    public boolean loaded = false;
    public String title;

    public AdWrapper(int type) {
        this.type = type;
    }
}
