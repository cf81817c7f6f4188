/*
 * Supplies impression-logging context for the host fragment's comment detail view. It returns a
 * fixed type value of 27, the host's groupId as the key, and extras marking comment_position as
 * comment_detail and comment_type as comment. groupId is read from the host on each call, so the
 * key follows later changes to it.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.bytedance.article.common.impression.ImpressionContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来统计评论详情页的展示
 *
 */
public class CommentImpressionParams implements ImpressionContext {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailFragment host;

    CommentImpressionParams(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public int getImpressionType() {
        return 27;
    }

    @Override
    public String getImpressionKey() {
        // A null groupId yields an empty key instead of null.
        return this.host.groupId != null ? this.host.groupId : "";
    }

    @Override
    public JSONObject getImpressionExtras() {
        // If PatchProxy finds a replacement through changeRedirect, its JSONObject is returned in
        // place of the one built below.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17766, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17766, new Class[0], JSONObject.class);
        }

        JSONObject result;
        try {
            result = new JSONObject();
            result.put("comment_position", "comment_detail");
            result.put("comment_type", "comment");
        } catch (JSONException e) {
            // If put throws, callers get null rather than a partly filled object.
            result = null;
        }

        return result;
    }
}
