/*
 * Posts a new comment or reply for a feed item and reports the outcome to a Handler. The
 * constructor and setters store the request details, which run() turns into form parameters. run()
 * then chooses one of two URLs by platformFlag, posts, and reads the reply's "message". Each run
 * sends at most one message: 1009 with a parsed CommentItem on success, or 1010 with an error code
 * otherwise, with the caller's arg in arg2. Setters must be called before run() to affect the
 * request.
 */
package com.ss.android.action.comment.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.monitor.MonitorLogger;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostCommentThread extends BaseApiRequest {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Like the other fields, it is read in run() without a null check, so the handler and item
     * must be non-null.
     */
    final Context context;
    final com.ss.android.model.FeedItem item;
    final int arg;
    final Handler handler;
    final String action;
    final String text;
    final String platform;
    final long replyToCommentId;
    final long adId;
    private String content;
    private String contentRichSpan;
    /**
     * Sent as dongtai_comment_id only when positive.
     */
    long dongtaiCommentId;

    private boolean repost;

    boolean sameUserReply = false;
    /**
     * The -1 here and in staytimeMs means "unset", and that parameter is then omitted.
     */
    int readPct = -1;
    long staytimeMs = -1L;

    /**
     * Starts at 1 and is always sent as group_type.
     */
    int groupType = 1;

    /**
     * False selects the V4 post URL and true the older one.
     */
    boolean platformFlag = false;
    private com.ss.android.action.comment.model.CommentRichSpanRelated richSpan;

    public void setPlatformFlag(boolean v) {
        this.platformFlag = v;
    }

    /**
     * Joins with commas and no spaces, e.g. ["a", "b"] gives "a,b". A null or empty list gives "",
     * so no platform parameter is sent.
     */
    private static String joinStrings(List<String> strings) {
        if (PatchProxy.isSupport(new Object[]{strings}, (Object) null, quickRedirect, true, 6891, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{strings}, (Object) null, quickRedirect, true, 6891, new Class[]{List.class}, String.class);
        } else {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            if (strings != null) {

                for (String s : strings) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append(",");
                    }

                    sb.append(s);
                }
            }

            return sb.toString();
        }
    }

    /**
     * arg is only echoed back in arg2 of the result message.
     */
    public PostCommentThread(Context context, Handler handler, List<String> platforms, String text, com.ss.android.model.FeedItem item, long adId, String action, int arg, long replyToCommentId) {
        this.handler = handler;
        this.context = context.getApplicationContext();
        this.platform = joinStrings(platforms);
        this.action = action;
        this.text = text;

        this.arg = arg;
        this.replyToCommentId = replyToCommentId;
        this.item = item;
        this.adId = adId;
    }

    public void setReadStats(int readPct, long staytimeMs) {
        this.readPct = readPct;
        this.staytimeMs = staytimeMs;
    }

    public void setDongtaiCommentId(long id) {
        this.dongtaiCommentId = id;
    }

    public void setSameUserReply(boolean same) {
        this.sameUserReply = same;
    }

    public void setRepost(boolean repost) {
        this.repost = repost;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentRichSpan(String contentRichSpan) {
        this.contentRichSpan = contentRichSpan;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6892, new Class[0], Void.TYPE);
            return;
        }

        int errorCode = 18;

        List params;
        String postUrl;
        // The exact constant is assigned, so the identity comparison with POST_MESSAGE_V4_URL
        // further down matches as intended.
        if (!this.platformFlag) {
            postUrl = SpipeData.POST_MESSAGE_V4_URL;
        } else {
            postUrl = SpipeData.POST_MESSAGE_URL;
        }


        params = new ArrayList();
        if (!StringUtils.isEmpty(this.platform)) {
            params.add(new NameValuePair("platform", this.platform));
        }

        params.add(new NameValuePair("group_id", String.valueOf(this.item.mGroupId)));
        params.add(new NameValuePair("item_id", String.valueOf(this.item.mItemId)));
        params.add(new NameValuePair("aggr_type", String.valueOf(this.item.mAggrType)));
        params.add(new NameValuePair("group_type", String.valueOf(this.groupType)));
        if (this.adId > 0L) {
            params.add(new NameValuePair("ad_id", String.valueOf(this.adId)));
        }
        String tag = this.item.mTag;
        if (!StringUtils.isEmpty(tag)) {
            params.add(new NameValuePair("tag", tag));
        }

        if (!StringUtils.isEmpty(this.text)) {
            params.add(new NameValuePair("text", this.text));
        }

        // is_comment is always sent as "0".
        params.add(new NameValuePair("is_comment", "0"));
        if (this.dongtaiCommentId > 0L) {
            params.add(new NameValuePair("dongtai_comment_id", String.valueOf(this.dongtaiCommentId)));
        }

        if (!StringUtils.isEmpty(this.action)) {
            params.add(new NameValuePair("action", this.action));
        }

        // A positive reply id is sent unless the V4 URL is used and sameUserReply is set. For
        // example, id 5 with platformFlag false and sameUserReply true omits it.
        if (this.replyToCommentId > 0L && (postUrl != SpipeData.POST_MESSAGE_V4_URL || !this.sameUserReply)) {
            params.add(new NameValuePair("reply_to_comment_id", String.valueOf(this.replyToCommentId)));
        }

        if (this.readPct > -1) {
            params.add(new NameValuePair("read_pct", String.valueOf(this.readPct)));
        }

        if (this.staytimeMs > -1L) {
            params.add(new NameValuePair("staytime_ms", String.valueOf(this.staytimeMs)));
        }

        // A repost sends share_tt and repost as 1, plus any non-empty content and content span.
        // Otherwise both flags are sent as 0.
        if (this.repost) {
            params.add(new NameValuePair("share_tt", String.valueOf(1)));
            params.add(new NameValuePair("repost", "1"));
            if (!StringUtils.isEmpty(this.content)) {
                params.add(new NameValuePair("content", this.content));
            }

            if (!StringUtils.isEmpty(this.contentRichSpan)) {
                params.add(new NameValuePair("content_rich_span", this.contentRichSpan));
            }

        } else {
            params.add(new NameValuePair("share_tt", String.valueOf(0)));
            params.add(new NameValuePair("repost", "0"));
        }

        // The rich span is optional, and empty sub-fields are left out.
        if (this.richSpan != null) {
            if (!StringUtils.isEmpty(this.richSpan.mention_user)) {
                params.add(new NameValuePair("mention_user", this.richSpan.mention_user));
            }

            if (!StringUtils.isEmpty(this.richSpan.mention_concern)) {
                params.add(new NameValuePair("mention_concern", this.richSpan.mention_concern));
            }

            if (!StringUtils.isEmpty(this.richSpan.text_rich_span)) {
                params.add(new NameValuePair("text_rich_span", this.richSpan.text_rich_span));
            }
        }

        try {
            String postResult = NetworkUtils2.postRequest(1024, postUrl, params);
            if (postResult != null && postResult.length() != 0) {
                JSONObject jsonObj = new JSONObject(postResult);
                // A missing "message" makes getString throw. Control then goes to the catch, and a
                // 1010 message is sent with the mapped code.
                String message = jsonObj.getString("message");
                // Every non-success message is reported to the monitor, errors included.
                if (!"success".equals(message)) {
                    MonitorReporter.reportIntEvent("comment_post_error", 0, null);
                }

                // The null fallback keeps expiredPlatform null when the key is absent, which the
                // code below tests for.
                String expiredPlatform = jsonObj.optString("expired_platform", null);
                if ("error".equals(message)) {
                    // getJSONObject throws when "data" is absent, which also ends in the catch
                    // below.
                    JSONObject data = jsonObj.getJSONObject("data");
                    if ("session_expired".equals(data.optString("name"))) {
                        // A session expiry gives 108 when an expired platform was named. Otherwise
                        // it gives 105, and only that case is logged.
                        errorCode = 108;
                        if (expiredPlatform == null) {
                            MonitorLogger.getInstance().report(postUrl, 2, "2_PostMessageThread_run", 105, "session_expired", "action module & PostMessageThread.java");
                            errorCode = 105;
                        }
                    } else {
                        // A bind_mobile request sends its own 1010 message with arg1 18 and obj
                        // "bind_mobile", and returns without the errno bundle.
                        if (data.optInt("bind_mobile") == 1) {
                            Message msg = this.handler.obtainMessage(1010);
                            msg.arg1 = 18;
                            msg.arg2 = this.arg;
                            msg.obj = "bind_mobile";
                            this.handler.sendMessage(msg);
                            return;
                        }

                        Logger.error("snssdk", "post_message error: " + postResult);
                    }

                    // Any other error keeps errorCode 18. obj carries expiredPlatform, which may
                    // be null.
                    Message msg = this.handler.obtainMessage(1010);
                    msg.arg1 = errorCode;
                    msg.arg2 = this.arg;
                    msg.obj = expiredPlatform;
                    Bundle bundle = new Bundle();
                    // errno reads as 0 when absent. description comes from data, which is present
                    // on this path, since a missing data threw above.
                    bundle.putInt("errno", jsonObj.optInt("errno"));
                    if (jsonObj.has("data")) {
                        JSONObject errorDataObj = jsonObj.getJSONObject("data");
                        bundle.putString("description", errorDataObj.optString("description"));
                    }

                    msg.setData(bundle);
                    this.handler.sendMessage(msg);
                    return;
                }

                if ("success".equals(message)) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    CommentItem comment = new CommentItem();
                    // fromJson throws when the id or text is missing. That failure goes to the
                    // catch and ends as a 1010 message, not 1009.
                    comment.fromJson(data);
                    // Falls back to the feed item's group when the reply lacks a positive group
                    // id.
                    if (comment.groupId <= 0L) {
                        comment.groupId = this.item.mGroupId;
                    }

                    // A repost keeps the text it quoted, since the parsed reply is not read for
                    // it.
                    if (this.repost) {
                        comment.quoteContent = this.content;
                        comment.quoteRichSpan = this.contentRichSpan;
                    }

                    comment.itemKey = this.item.getItemKey();
                    Message msg = this.handler.obtainMessage(1009, comment);
                    // A success can still report an expired platform. It is then flagged with arg1
                    // 108; otherwise arg1 is left at its default.
                    if (expiredPlatform != null) {
                        comment.expiredPlatform = expiredPlatform;
                        msg.arg1 = 108;
                    }

                    msg.arg2 = this.arg;
                    this.handler.sendMessage(msg);
                    return;
                }

                // A message that is neither "success" nor "error" is logged and falls through to
                // the generic failure. An empty response also skips to that failure.
                Logger.error("snssdk", "post_message fail: " + postResult);
            }

            // Resets the code to 18 for the empty-response and unknown-message paths before the
            // final report.
            errorCode = 18;
        } catch (Throwable ex) {
            errorCode = AppUtils.getNetworkErrorCode(this.context, ex);
        }

        // The final failure message carries only the code and arg, with no obj or bundle.
        Message msg = this.handler.obtainMessage(1010);
        msg.arg1 = errorCode;
        msg.arg2 = this.arg;
        this.handler.sendMessage(msg);
    }

    /**
     * An optional rich span. Its non-empty fields are added as parameters in run().
     */
    public void setRichSpan(com.ss.android.action.comment.model.CommentRichSpanRelated richSpan) {
        this.richSpan = richSpan;
    }
}
