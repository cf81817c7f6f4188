/*
 * Sends one social action described by an UpdateNotice to the server and reports the outcome. The
 * constructor chooses where results go: the caller's handler, or a main-looper handler when none
 * is given. run() clears the notice's phone-binding flag and calls executeCommentRequest, which
 * builds the request from params.type, retries some network errors and writes server results back
 * into the same UpdateNotice. run() then turns the boolean into 1005 or 1006 and sends that code
 * as a handler message and to a CommentPostNotifier, which reads the changed params to broadcast
 * the update.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.utils.AppUtils;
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
 * Posts a digg, comment, publish or forward action and reports the result.
 */
public class CommentPostTask extends BaseApiRequest {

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
     * Shared with CommentPostNotifier, which reads it after run() has written the server's result
     * into it; when null, no request is made and the result is 1006.
     */
    UpdateNotice params;

    /**
     * Returns true only when the server answers with message "success" and a data object that
     * parses for the type. Each invalid id, null response or server error returns false at once,
     * with no further attempt. Only exceptions mapped to network error 13 or 14 lead to another
     * attempt, up to retryCount attempts. params.kind is reset to 18 at each attempt and replaced
     * only by a non-retried exception's code, so three retryable failures return false with kind
     * 18.
     */
    private static boolean executeCommentRequest(Context context, int retryCount,
            UpdateNotice params) {
        if (params != null) {
            // Called before the cache lookup; a cached Article, if present, supplies group_id,
            // item_id and aggr_type for the digg and undo-digg requests.
            UpdateItemManager.getInstance(context).getCommentDetailInfo();
            Object obj = ObjectCache.getInstance().get("article_detail_info");
            Article article = null;
            if (obj instanceof Article) {
                article = (Article)obj;
            }
            int res = 1;
            for (int retry = 0; retry < retryCount; retry++) {
                params.kind = 18;
                try {
                    UrlParamBuilder builder = new UrlParamBuilder();
                    String url;
                    switch (params.type) {
                    case 0:
                        // Type 0 diggs params.targetId; the article fields are added only when a
                        // cached Article with a positive group id exists.
                        if (params.targetId > 0) {
                            url = ApiUrls.diggActionUrl;
                            builder.addLongParam("id", params.targetId);
                            if (article != null && article.mGroupId > 0) {
                                builder.addLongParam("group_id", article.mGroupId);
                                builder.addStringParam("action", "digg");
                                builder.addLongParam("item_id", article.mItemId);
                                builder.addLongParam("aggr_type", article.mAggrType);
                            }
                        } else {
                            return false;
                        }
                        break;
                    case 4:
                        // Type 4 diggs a comment whose id is carried in params.updateTime; zero or
                        // a negative id ends the call with false.
                        if (params.updateTime > 0) {
                            url = ApiUrls.commentDiggUrl;
                            builder.addLongParam("comment_id", params.updateTime);
                        } else {
                            return false;
                        }
                        break;
                    case 5:
                        if (params.targetId > 0) {
                            url = ApiUrls.diggCancelUrl;
                            builder.addLongParam("id", params.targetId);
                            if (article != null && article.mGroupId > 0) {
                                builder.addLongParam("group_id", article.mGroupId);
                                builder.addLongParam("item_id", article.mItemId);
                                builder.addLongParam("aggr_type", article.mAggrType);
                            }
                        } else {
                            return false;
                        }
                        break;
                    // Type 1 posts a comment on targetId, sending parentId and userId as the reply
                    // target.
                    case 1:
                        if (params.targetId > 0) {
                            url = ApiUrls.commentActionUrl;
                            builder.addLongParam("id", params.targetId);
                            builder.addStringParam("content", params.text);
                            builder.addLongParam("reply_comment_id", params.parentId);
                            builder.addLongParam("reply_user_id", params.userId);
                        } else {
                            return false;
                        }
                        break;
                    // Type 2 has no id check and reuses notice fields for unrelated keys: count is
                    // sent as source, position as forward, timestamp as forum_id and summary as
                    // image_uris.
                    case 2:
                        url = ApiUrls.dongtaiPublishUrl;
                        builder.addStringParam("content", params.text);
                        builder.addIntParam("source", params.count);
                        builder.addIntParam("forward", params.position);
                        builder.addStringParam("forum_id", params.timestamp);
                        builder.addStringParam("image_uris", params.summary);
                        break;
                    case 3:
                        url = ApiUrls.forwardUrl;
                        builder.addStringParam("content", params.text);
                        builder.addLongParam("dongtai_id", params.sequence);
                        break;
                    default:
                        return false;
                    }
                    String strRet = NetworkUtils2.postRequest(20480,
                            url, builder.getParams());
                    if (strRet == null)
                        return false;
                    JSONObject json = new JSONObject(strRet);

                    // Any message other than "success" ends the call with false and no retry; for
                    // a publish, the server's tip text is first stored in params.url.
                    if (!json.optString("message").equals("success")) {
                        if (params.type == 2)
                            params.url = json.optString("tip");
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
                    // For type 1, a success still fails if data has no comment object, while
                    // forward_item is optional. Types 2 and 3 parse the whole data object as the
                    // resulting FeedCell; other types only need data to be non-null.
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
                        // Keeps the mapped error code for the caller and stops; a retryable code
                        // falls through to the next pass instead.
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
     *
     * @param context with the task.
     * @param handler to notify task result.
     * @param params info data
     */
    public CommentPostTask(Context context, Handler handler, UpdateNotice params) {
        super();
        // A null context leaves appContext null, so no fallback handler is built, and without a
        // caller handler run() reports nothing.
        appContext = context != null ? context.getApplicationContext() : null;
        callbackHandler = handler;
        if (callbackHandler == null && appContext != null) {
            fallbackHandler = new Handler(appContext.getMainLooper());
        }
        this.params = params;
    }

    public CommentPostTask(Context context, UpdateNotice params) {
        this(context, null, params);
    }

    @Override
    public void run() {
        // Cleared first so that only this request can set the phone-binding flag read from
        // bind_mobile.
        if (params != null)
            params.read = false;
        // 1005: success, 1006: failure
        int res = executeCommentRequest(appContext, retryCount, params) ?
                1005 : 1006;
        // A caller handler receives both a Message (what is the result code, obj is params) and
        // the CommentPostNotifier posted to it; without one, only the notifier runs, on the main
        // looper.
        if (callbackHandler != null) {
            Message msg = callbackHandler.obtainMessage(res, params);
            callbackHandler.sendMessage(msg);
        }
        Handler handler = callbackHandler == null ? fallbackHandler : callbackHandler;
        if (handler != null) {
            handler.post(new CommentPostNotifier(this, res));
        }
    }

}
