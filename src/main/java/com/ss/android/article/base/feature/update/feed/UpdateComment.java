/*
 * Model of one comment in an update's comment list, read from and written to the server's JSON
 * form. fromJson takes the id from "id", falling back to "comment_id". It rejects a non-positive
 * id, then lets parseJson fill the fields, and returns null when no user could be parsed. toJson
 * writes the same keys back, leaving out unset optional ones. The comment id also serves as the
 * dedup key and the impression id.
 */
package com.ss.android.article.base.feature.update.feed;

import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.model.feed.OneShotFlag;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.newmedia.browser.DedupKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态 - 评论列表项
 */
public class UpdateComment implements ImpressionInfo, DedupKey {

    public final long commentId;
    private final String itemKey;
    public long createTime;
    public String richSpanContent;
    public String content;
    public FeedUser user;
    public FeedUser replyUser;
    public long replyId;
    public int diggCount;
    public boolean userDigg;
    public boolean hasReplyToComment;
    public ReplyComment replyToComment;
    public int isOwner;
    public int position = 0;
    public boolean isPgcAuthor;

    private OneShotFlag extraInfo = new OneShotFlag();

     public OneShotFlag getExtraInfo() {
        return extraInfo;
    }

    public UpdateComment(long commentId) {
        this.commentId = commentId;
        // A positive id becomes its decimal string (42 gives "42"); any other id gets an empty
        // key.
        itemKey = commentId > 0 ? String.valueOf(commentId) : "";
    }

    @Override
    public String getItemKey() {
        return itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    /**
     * user and reply_user are written only when non-null, and reply_id and digg_count only when
     * positive. reply_to_comment is written only when the flag is set and the object exists. The
     * id goes under "id", which fromJson checks first.
     */
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14176, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14176, new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        json.put("id", commentId);
        json.put("create_time", createTime);
        json.put("content_rich_span", richSpanContent);
        json.put("content", content);
        json.put("is_pgc_author", isPgcAuthor);

        if (user != null) {
            json.put("user", user.toJson());
        }
        if (replyUser != null) {
            json.put("reply_user", replyUser.toJson());
        }
        if (replyId > 0) {
            json.put("reply_id", replyId);
        }
        if (diggCount > 0) {
            json.put("digg_count", diggCount);
        }
        json.put("user_digg", userDigg);
        if (hasReplyToComment && replyToComment != null){
            json.put("reply_to_comment", replyToComment.toJson());
        }
        json.put("is_owner", isOwner);
        return json;
    }

    /**
     * The opt getters turn missing keys into 0, empty strings or null, so only the user check can
     * fail. The result is false when FeedUser.fromJson yields null for "user".
     */
    private boolean parseJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 14177, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 14177, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        createTime = json.optLong("create_time");
        richSpanContent = json.optString("content_rich_span");
        content = json.optString("content");
        user = FeedUser.fromJson(json.optJSONObject("user"), false);
        replyUser = FeedUser.fromJson(json.optJSONObject("reply_user"), false);
        replyId = json.optLong("reply_id");
        diggCount = json.optInt("digg_count", 0);
        userDigg = BaseApiRequest.optBoolean(json, "user_digg", false);
        isPgcAuthor = BaseApiRequest.optBoolean(json, "is_pgc_author", false);

        // The key's presence alone sets the flag. When its value is not a JSON object,
        // replyToComment.fromJson receives null.
        if (json.has("reply_to_comment")) {
            hasReplyToComment = true;
            JSONObject replyToCommentObject = json.optJSONObject("reply_to_comment");
            replyToComment = new ReplyComment();
            replyToComment.fromJson(replyToCommentObject);
        } else {
            hasReplyToComment = false;
        }

        isOwner = json.optInt("is_owner", 0);
        return user != null;
    }

    public static UpdateComment fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 14178, new Class[]{JSONObject.class}, UpdateComment.class)) {
            return (UpdateComment) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 14178, new Class[]{JSONObject.class}, UpdateComment.class);
        }
        if (json == null) {
            return null;
        }
        // If "id" is present, it decides even when it is zero. {"comment_id":7} gives 7, but
        // {"id":0,"comment_id":7} gives 0 and is rejected.
        long commentId = json.has("id") ? json.optLong("id") : json.optLong("comment_id");
        if (commentId <= 0) {
            return null;
        }
        UpdateComment comment = new UpdateComment(commentId);
        // Returning null rather than a partial object lets callers drop comments without a user.
        return comment.parseJson(json) ? comment : null;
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
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 20;
    }

    @Override
    public String getImpressionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14179, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14179, new Class[0], String.class);
        }
        // Same value as the item key for positive ids, but a string form of any id.
        return String.valueOf(commentId);
    }
    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
