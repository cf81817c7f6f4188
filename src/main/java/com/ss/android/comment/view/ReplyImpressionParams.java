/*
 * Supplies impression-logging context for replies on the host's comment detail view. It matches
 * CommentImpressionParams in type 27 and in keying by the host's groupId. The two differ only in
 * setting comment_type to comment_reply in the extras. groupId is read on each call.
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
public class ReplyImpressionParams implements ImpressionContext {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailFragment host;

    ReplyImpressionParams(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public int getImpressionType() {
        return 27;
    }

    @Override
    public String getImpressionKey() {
        // An empty string stands in for a null groupId, so the key itself is never null.
        return this.host.groupId != null ? this.host.groupId : "";
    }

    @Override
    public JSONObject getImpressionExtras() {
        // A replacement found by PatchProxy through changeRedirect supplies the extras instead.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17765, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17765, new Class[0], JSONObject.class);
        }

        JSONObject result;
        try {
            result = new JSONObject();
            result.put("comment_position", "comment_detail");
            result.put("comment_type", "comment_reply");
        } catch (JSONException e) {
            // A JSONException makes the method return null instead of partial extras.
            result = null;
        }

        return result;
    }
}
