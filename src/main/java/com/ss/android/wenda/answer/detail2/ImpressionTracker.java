/*
 * Supplies the impression context for the answer page from the fragment's ids, read at each call
 * so they follow the answer currently shown.
 */
package com.ss.android.wenda.answer.detail2;

import com.bytedance.article.common.impression.ImpressionContext;
import com.ss.android.article.base.utils.JsonParamsBuilder;

import org.json.JSONObject;

/** The impressions of the answer page's comments are keyed by the answer's group id. */
class ImpressionTracker implements ImpressionContext {
    final AnswerDetailFragment fragment;

    ImpressionTracker(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getImpressionKeyName() {
        // The group id as decimal text, e.g. 6512 gives "6512".
        return String.valueOf(fragment.groupId);
    }

    @Override
    public int getImpressionType() {
        return 2;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JsonParamsBuilder builder = new JsonParamsBuilder();
        // The extras pair the item id with the aggregation type of the same answer.
        builder.putLong("item_id", fragment.itemId);
        builder.putInt("aggr_type", fragment.aggrType);
        return builder.getJson();
    }
}
