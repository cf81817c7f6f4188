/*
 * Turns one feed JSON object into an Article in feedItem and an optional log_pb object in logPb.
 * An article is built only for a positive group_id; the ids and aggregation type go to the
 * constructor, then JsonBuilder.populate fills it from the same JSON.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.util.json.JsonBuilder;

import org.json.JSONObject;

public class ItemInfoParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Article feedItem;
    public JSONObject logPb;

    public void parse(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 516, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 516, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            long groupId = json.optLong("group_id");
            // A missing group_id reads as 0, so nothing is parsed and both fields keep earlier
            // values.
            if (groupId > 0) {
                long itemId = json.optLong("item_id");
                int aggrType = json.optInt("aggr_type");
                this.feedItem = new Article(groupId, itemId, aggrType);
                JsonBuilder.populate(json, this.feedItem);
                // optString also returns the text of a nested object, so log_pb given as an object
                // or as a string parses; failures are swallowed.
                String logPbStr = json.optString("log_pb");
                if (!StringUtils.isEmpty(logPbStr)) {
                    try {
                        this.logPb = new JSONObject(logPbStr);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
