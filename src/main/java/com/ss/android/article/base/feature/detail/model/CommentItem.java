/*
 * Wraps one cell of a comment list and serves as its impression record. The cell holds a user
 * comment, a forum post or one of three kinds of ad. fromJson reads "cell_type" and builds the
 * matching wrapper, setting cellType and itemId, and equality is defined on those two; fromComment
 * wraps a comment object already in memory the same way. For ads, fromJson tries the taobaosdk,
 * app and mixed sources in that order, keeps the first valid one and records which in adType. The
 * impression methods report itemId as the id and, for comments, the reply count and reply ids as
 * extras.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.model.feed.OneShotFlag;
import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.VideoAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论Item类
 */
public class CommentItem implements ImpressionInfo{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by fromJson: 1 for a comment, 2 for a forum post, 3 for an ad; other values are rejected
     * there.
     */
    public int cellType;

    public int viewType = 0;

    /**
     * Holds the comment id, forum id or ad id, depending on cellType; equals compares it together
     * with cellType.
     */
    public long itemId;

    /**
     * Records which ad source filled the item: 1 taobaoAd, 2 appAd, 3 mixedAd. It stays 0 for
     * non-ad cells.
     */
    public int adType;

    /**
     * fromJson sets only the field matching cellType and adType; the others stay null.
     */
    public VideoAd appAd;
    public com.ss.android.action.comment.model.CommentItem comment;

    public ForumPost forumPost;
    public AdInfo mixedAd;
    public TaobaoSdkInfo taobaoAd;


    public boolean enabled;

    public boolean flag;

    /** Set for the comments of the answer's "stick_comments", which stand above the others. */
    public boolean isStick;

    /** The reader expanded the comment's text; a rebound row shows it in full again. */
    public boolean expanded;


    /** In the folded list: 1 on the last comment before other cells, 2 on the final item, else 0. */
    public int foldPosition;


    public TTFeedAd ttFeedAd;
    /**
     * Per-item impression state returned by getImpressionState; it is created with the item, so it
     * is not null.
     */
    private OneShotFlag impressionState = new OneShotFlag();

    public OneShotFlag getImpressionState() {
        return impressionState;
    }

    public static CommentItem fromJson(final JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, 8884, new Class[]{JSONObject.class}, CommentItem.class)) {
            return (CommentItem) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, 8884, new Class[]{JSONObject.class}, CommentItem.class);
        }
        // Null input is logged and yields null rather than an exception.
        if (object == null) {
            Logger.e("object is null");
            return null;
        }
        int cellType = object.optInt("cell_type", 0);
        // A missing cell_type defaults to 0 and is rejected here, with the whole object logged.
        if (cellType <= 0 || cellType > 3) {
            Logger.e("error cellType:" + cellType + ";" + object.toString());
            return null;
        }
        switch (cellType) {
            case 1:
                CommentItem result2 = null;
                try {
                    // getJSONObject throws when "comment" is missing or not an object; the catch
                    // then leaves result2 null, so null is returned.
                    JSONObject jsonComment = object.getJSONObject("comment");
                    com.ss.android.action.comment.model.CommentItem comment = new com.ss.android.action.comment.model.CommentItem();
                    comment.fromJson(jsonComment);
                    result2 = new CommentItem();
                    result2.cellType = cellType;
                    result2.comment = comment;
                    result2.itemId = comment.id;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result2;
            case 2:
                try {
                    JSONObject jsonForumPost = object.getJSONObject("forum_post");
                    // ForumPost.fromJson returns null for a post without a positive id, and the
                    // cell is then dropped.
                    ForumPost forumPost = ForumPost.fromJson(jsonForumPost);
                    if (forumPost != null) {
                        CommentItem result = new CommentItem();
                        result.cellType = cellType;
                        result.forumPost = forumPost;
                        result.itemId = forumPost.forumId;
                        return result;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            case 3:
                try {
                    CommentItem result = null;
                    // A missing "ad" object throws, and the method ends with null.
                    JSONObject jsonAd = object.getJSONObject("ad");
                    JSONObject jsonTaobaoSdk = jsonAd.optJSONObject("taobaosdk");
                    // The taobaosdk source is used only when the app-wide setting enables it.
                    // Otherwise parsing falls through to the app ad even if a taobaosdk object is
                    // present.
                    if (jsonTaobaoSdk != null && AppData.getInstance4().isTaobaoSdkEnabled()) {
                        TaobaoSdkInfo taobaoAd = new TaobaoSdkInfo();
                        taobaoAd.extractFields(jsonTaobaoSdk);
                        if (taobaoAd.isValid()) {
                            result = new CommentItem();
                            result.cellType = cellType;
                            result.adType = 1;
                            result.taobaoAd = taobaoAd;
                            result.itemId = taobaoAd.adId;
                            return result;
                        }
                    }
                    JSONObject jsonApp = jsonAd.optJSONObject("app");
                    if (jsonApp != null) {
                        VideoAd appAd = new VideoAd(1);
                        appAd.extractFields(jsonApp);
                        // An app ad that fails isValid does not end the search; the mixed ad is
                        // tried next.
                        if (appAd.isValid()) {
                            result = new CommentItem();
                            result.cellType = cellType;
                            result.adType = 2;
                            result.appAd = appAd;
                            result.itemId = appAd.mId;
                            return result;
                        }
                    }
                    // This is the last choice. For example, {"taobaosdk": invalid, "mixed": valid}
                    // skips the first source, finds no "app" and returns a cell with adType 3.
                    JSONObject jsonMixed = jsonAd.optJSONObject("mixed");
                    if (jsonMixed != null) {
                        AdInfo adInfo = new AdInfo();
                        adInfo.extractFields(jsonMixed);
                        if (adInfo.isValid()) {
                            result = new CommentItem();
                            result.cellType = cellType;
                            result.adType = 3;
                            result.mixedAd = adInfo;
                            result.itemId = adInfo.mId;
                            return result;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when no ad source is present or none is valid.
                return null;
        }
        // Reached only if the switch matches nothing, which the range check above rules out.
        return null;
    }

    /**
     * Two items are equal when their class, cellType and itemId match. A comment and a forum post
     * sharing an id therefore differ, and content fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8885, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8885, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CommentItem that = (CommentItem) obj;

        return cellType == that.cellType && itemId == that.itemId;
    }

    /**
     * Builds a comment cell (cellType 1) with the same itemId rule as fromJson; a null comment
     * gives null.
     */
    public static CommentItem fromComment(final com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, null, changeQuickRedirect, true, 8886, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, CommentItem.class)) {
            return (CommentItem) PatchProxy.accessDispatch(new Object[]{comment}, null, changeQuickRedirect, true, 8886, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, CommentItem.class);
        }
        if (comment == null) {
            return null;
        }

        CommentItem commentItem = new CommentItem();
        commentItem.cellType = 1;
        commentItem.comment = comment;
        commentItem.itemId = comment.id;
        // A comment just posted plays the first-show animation once (CommentAdapter).
        commentItem.flag = true;
        return commentItem;

    }

    /**
     * All three impression thresholds are zero for these cells.
     */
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
        // The impression id is itemId in decimal, e.g. 12345 becomes "12345".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8887, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8887, new Class[0], String.class) : String.valueOf(itemId);
    }

    @Override
    public JSONObject getImpressionExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], JSONObject.class);
        }
        // Only comment cells produce extras; forum posts and ads return null.
        if (comment != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Example: replies with ids 7, 9 and 12 give reply_number 3 and reply_id "7,9,12".
                // An empty list gives 0 and an empty reply_id, and a null list gives reply_number
                // 0 with no reply_id.
                if (comment.replies != null) {
                    int number = comment.replies.size();
                    jsonObject.put("reply_number", number);

                    StringBuilder replyIdsSb = new StringBuilder();
                    for (int i = 0; i < number; i++) {
                        replyIdsSb.append(comment.replies.get(i).id);
                        // The comma is skipped after the last id, so the string has no trailing
                        // separator.
                        if (i != number - 1) {
                            replyIdsSb.append(",");
                        }
                    }
                    jsonObject.put("reply_id", replyIdsSb.toString());
                } else {
                    jsonObject.put("reply_number", 0);
                }
                return jsonObject;
            } catch (Exception ignored) {

            }
        }

        // Also reached when building the extras throws, since the catch discards the exception.
        return null;
    }
}
