/*
 * Sends one comment-level action from an UpdateNotice and reports the result: a digg on a comment
 * or a reply, a reply with optional rich text and mentions, or a publish. The constructor chooses
 * the target handler and falls back to one on the main looper when the caller passes none. run()
 * clears params.read and calls executeSocialRequest, which builds the request from params.type,
 * retries certain network failures and writes server output and error hints back into params. The
 * boolean becomes 1005 or 1006, which is delivered as a handler message and through a
 * CommentReplyNotifier that reads the same params.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import org.json.JSONObject;

/**
 * Posts a comment digg, reply or publish action and reports the result.
 */
public class CommentReplyTask extends BaseApiRequest {

    /*
     * The context to use, used to get the app context.
     */
    private Context appContext;
    /*
     * How many times try operations.
     */
    private int retryCount = 3;
    /*
     * The handler to use to notify task result.
     */
    private Handler callbackHandler;
    /*
     * A handler built from appContext, only used when callbackHandler is null
     */
    private Handler fallbackHandler;

    /**
     * Read by CommentReplyNotifier after run() has filled it; when null, no request is made and
     * the result is 1006.
     */
    UpdateNotice params;

    /**
     * Reports a monitor event only for failed replies (type 1); failures of other types are not
     * counted.
     */
    private static void logReplyError(int type) {
        if (type == 1) {
            MonitorReporter.reportIntEvent("comment_reply_error", 0, null);
        }
    }

    /**
     * Returns true only for a "success" message with a usable data object. Invalid ids, types
     * other than 0, 1, 2 and 4, a null response and any non-success message all return false
     * without another attempt. Only exceptions mapped to error 13 or 14 are retried, for at most
     * retryCount attempts. params.kind is set to 18 at each attempt and replaced only by a
     * non-retried exception's code, so three retryable failures return false with kind 18.
     */
    private static boolean executeSocialRequest(Context context, int retryCount, UpdateNotice params) {
        if (params != null) {
            Object obj = ObjectCache.getInstance().get("article_detail_info");
            Article article = null;
            if (obj instanceof Article) {
                article = (Article) obj;
            }
            int res = 1;
            for (int retry = 0; retry < retryCount; retry++) {
                params.kind = 18;
                try {
                    UrlParamBuilder builder = new UrlParamBuilder();
                    String url;
                    switch (params.type) {
                    case 4:
                        // Type 4 diggs a reply. Both the comment id (updateTime) and the reply id
                        // (parentId) must be positive, and a non-empty title is sent as the
                        // action.
                        if (params.updateTime > 0 && params.parentId > 0) {
                            url = ApiUrls.diggReplyUrl;
                            builder.addLongParam("id", params.updateTime);
                            builder.addLongParam("reply_id", params.parentId);
                            if (!TextUtils.isEmpty(params.getTitle())) {
                                builder.addStringParam("action", params.getTitle());
                            }
                        } else {
                            return false;
                        }
                        break;
                    case 0:
                        // Type 0 diggs a comment, with the action defaulting to "digg" when the
                        // title is empty. Group and item ids come from the notice's label and hint
                        // strings when the label is set. Otherwise they come from the cached
                        // Article if its group id is positive, and otherwise they are left out.
                        if (params.updateTime > 0) {
                            url = ApiUrls.commentDiggUrl;
                            builder.addLongParam("comment_id", params.updateTime);
                            String label = params.getTitle();
                            if (TextUtils.isEmpty(label)) {
                                label = "digg";
                            }
                            builder.addStringParam("action", label);
                            if (!StringUtils.isEmpty(params.getLabel())) {
                                if (!StringUtils.isEmpty(params.getLabel())) {
                                    builder.addStringParam("group_id", params.getLabel());
                                }
                                if (!StringUtils.isEmpty(params.getHint())) {
                                    builder.addStringParam("item_id", params.getHint());
                                }
                            } else if (article != null && article.mGroupId > 0) {
                                builder.addLongParam("group_id", article.mGroupId);
                                builder.addLongParam("item_id", article.mItemId);
                                builder.addLongParam("aggr_type", article.mAggrType);
                            }
                        } else {
                            return false;
                        }
                        break;
                    case 1:
                        // Type 1 posts a reply to comment updateTime. Each rich-span field is sent
                        // only when non-empty, and a null relatedSpan sends plain content only.
                        if (params.updateTime > 0) {
                            url = ApiUrls.createReplyUrl;
                            builder.addLongParam("id", params.updateTime);
                            builder.addStringParam("content", params.text);
                            builder.addLongParam("reply_comment_id", params.parentId);
                            builder.addLongParam("reply_user_id", params.userId);
                            if (params.relatedSpan != null) {
                                if (!StringUtils.isEmpty(params.relatedSpan.text_rich_span))
                                    builder.addStringParam("content_rich_span", params.relatedSpan.text_rich_span);
                                if (!StringUtils.isEmpty(params.relatedSpan.mention_user))
                                    builder.addStringParam("mention_user", params.relatedSpan.mention_user);
                                if (!StringUtils.isEmpty(params.relatedSpan.mention_concern))
                                    builder.addStringParam("mention_concern", params.relatedSpan.mention_concern);
                            }
                        } else {
                            return false;
                        }
                        break;
                    case 2:
                        // Type 2 reuses notice fields for unrelated keys: count is sent as source,
                        // position as forward, timestamp as forum_id and summary as image_uris.
                        url = ApiUrls.dongtaiPublishUrl;
                        builder.addStringParam("content", params.text);
                        builder.addIntParam("source", params.count);
                        builder.addIntParam("forward", params.position);
                        builder.addStringParam("forum_id", params.timestamp);
                        builder.addStringParam("image_uris", params.summary);
                        break;
                    default:
                        return false;
                    }
                    String strRet = NetworkUtils2.postRequest(20480,
                            url, builder.getParams());
                    if (strRet == null)
                        return false;
                    JSONObject json = new JSONObject(strRet);

                    // On any non-success message the call ends with false after copying hints into
                    // params: the publish tip into url, the errno 5 description into source, and
                    // the bind_mobile flag into read.
                    if (!json.optString("message").equals("success")) {
                        logReplyError(params.type);
                        if (params.type == 2) {
                            params.url = json.optString("tip");
                        }
                        if (json.optInt("errno") == 5) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null && data.has("description")) {
                                params.source = data.optString("description");
                            }
                        }
                        if ("error".equals(json.optString("message"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data == null) {
                                return false;
                            }

                            int bind_mobile = data.optInt("bind_mobile", 0);
                            // 表示需要绑定手机号
                            if (bind_mobile == 1) {
                                params.read = true;
                            } else {
                                params.read = false;
                            }
                        }
                        return false;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return false;
                    }
                    // Type 1 counts as a failure if data lacks a comment even though the server
                    // reported success, while forward_item is optional. Type 2 parses the whole
                    // data object as a FeedCell; types 0 and 4 only need a non-null data.
                    switch (params.type) {
                    case 1:
                        json = data.optJSONObject("comment");
                        if (json == null) {
                            return false;
                        }
                        params.comment = UpdateComment.fromJson(json);
                        json = data.optJSONObject("forward_item");
                        if (json != null) {
                            params.detail = FeedCell.fromJson(json);
                        }
                        break;

                    case 2:
                    case 3:
                        params.detail = FeedCell.fromJson(data);
                        break;
                    }
                    res = 0;
                    break;
                } catch (Throwable e) {
                    int error = AppUtils.getNetworkErrorCode(context, e);
                    // only error codes 13 and 14 are retried
                    boolean retryable = error == 13 ||
                            error == 14;
                    if (!retryable) {
                        // Keeps the mapped code for the caller and stops; retryable codes fall
                        // through to the next pass.
                        params.kind = error;
                        break;
                    }
                }
            }
            if (res != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * @param context with the task.
     * @param handler to notify task result.
     * @param params  info data
     */
    public CommentReplyTask(Context context, Handler handler, UpdateNotice params) {
        super();
        // A null context leaves appContext and fallbackHandler null; without a caller handler,
        // run() then reports nothing.
        appContext = context != null ? context.getApplicationContext() : null;
        callbackHandler = handler;
        if (callbackHandler == null && appContext != null) {
            fallbackHandler = new Handler(appContext.getMainLooper());
        }
        this.params = params;
    }

    public CommentReplyTask(Context context, UpdateNotice params) {
        this(context, null, params);
    }

    @Override
    public void run() {
        // Cleared first so that only this request can set the phone-binding flag.
        if (params != null) {
            params.read = false;
        }
        // 1005: success, 1006: failure
        int res = executeSocialRequest(appContext, retryCount, params) ?
                1005 : 1006;
        // A caller handler receives both a Message (what is the result code, obj is params) and
        // the posted CommentReplyNotifier; otherwise only the notifier runs, on the main looper.
        if (callbackHandler != null) {
            Message msg = callbackHandler.obtainMessage(res, params);
            callbackHandler.sendMessage(msg);
        }
        Handler handler = callbackHandler == null ? fallbackHandler : callbackHandler;
        if (handler != null) {
            handler.post(new CommentReplyNotifier(this, res));
        }
    }

}
