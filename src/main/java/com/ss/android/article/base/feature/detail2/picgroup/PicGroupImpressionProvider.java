/*
 * Gives the impression tracker the identity of the current picture group. It reports a fixed type
 * of 2 and a key from the article's group id, or from the host's groupId before the article is
 * loaded. The extra JSON is built from the item id and aggregation type, or from nothing while the
 * article is null.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.article.common.comment.CommentParams;
import com.bytedance.article.common.impression.ImpressionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.JsonParamsBuilder;

import org.json.JSONObject;

/**
 * Provider impression stuff.
 */
public class PicGroupImpressionProvider implements ImpressionContext {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    PicGroupImpressionProvider(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public int getImpressionType() {
        // This value is constant and, unlike the other two getters, is not routed through
        // PatchProxy.
        return 2;
    }

    @Override
    public String getImpressionKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9880, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9880, new Class[0], String.class);
        } else {
            // Example: with no article and a host groupId of 5 the key is "5"; once an article
            // with group id 9 loads, the key becomes "9".
            return pageHost.article != null ?
                    String.valueOf(pageHost.article.mGroupId) : String.valueOf(pageHost.groupId);
        }
    }

    @Override
    public JSONObject getImpressionExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9881, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9881, new Class[0], JSONObject.class);
        } else {
            if (pageHost.article != null) {
                JsonParamsBuilder jsonBuilder = new JsonParamsBuilder();
                jsonBuilder.putLong("item_id", pageHost.article.mItemId);
                jsonBuilder.putInt("aggr_type", pageHost.article.mAggrType);
                return CommentParams.addCommentParams(jsonBuilder.getJson());
            }
            // With no article, the comment params are added to null instead of to an item JSON.
            return CommentParams.addCommentParams(null);
        }
    }
}
