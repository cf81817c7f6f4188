/*
 * Sends one user action, described by an UpdateNotice, to the server and reports the outcome. run
 * clears the notice's read flag, calls sendRequest, and turns its boolean into 1005 for success or
 * 1006 for failure. That code goes to the caller's Handler as a Message carrying the notice. A
 * ResultNotifier is also posted to that same Handler, or to a main-looper Handler made when none
 * was given, to broadcast the notice. sendRequest picks the endpoint and POST parameters from the
 * notice type, retries only on network errors 13 and 14, and writes results and error details back
 * into the notice.
 */
package com.ss.android.article.base.feature.update.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import org.json.JSONObject;

public class UpdateActionThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context of the given one. It is null when no context is given, which
     * also leaves fallbackHandler unset.
     */
    private Context appContext;
    private Handler callbackHandler;
    /**
     * Made only when no callback handler is given and a context exists. It targets the main
     * looper, so ResultNotifier then runs on the main thread.
     */
    private Handler fallbackHandler;
    /**
     * Package-visible so ResultNotifier can read it after run. sendRequest fills comment, detail,
     * url, read and kind on it.
     */
    UpdateNotice info;
    private int retryCount = 3;

    public UpdateActionThread(Context context, Handler handler, UpdateNotice updateNotice) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.callbackHandler = handler;
        if (this.callbackHandler == null && this.appContext != null) {
            this.fallbackHandler = new Handler(this.appContext.getMainLooper());
        }
        this.info = updateNotice;
    }

    public UpdateActionThread(Context context, UpdateNotice updateNotice) {
        this(context, null, updateNotice);
    }

    @Override
    public void run() {
        int what;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13994, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13994, new Class[0], Void.TYPE);
            return;
        }
        if (this.info != null) {
            // Reset before the request, so a true value from an earlier run is not reported.
            // sendRequest sets it again only from an error response's bind_mobile field.
            this.info.read = false;
        }
        if (sendRequest(this.appContext, this.retryCount, this.info)) {
            what = 1005;
        } else {
            what = 1006;
        }
        Handler handler = this.callbackHandler;
        if (handler != null) {
            // The Message's obj is the same notice that sendRequest has just updated, so the
            // receiver can read the parsed comment or detail from it.
            Message obtainMessage = handler.obtainMessage(what, this.info);
            handler.sendMessage(obtainMessage);
        }
        // Resolves to callbackHandler when one was given and to fallbackHandler otherwise. When
        // both are null, the result is not delivered.
        Handler handler2 = this.callbackHandler == null ? this.fallbackHandler : handler;
        if (handler2 != null) {
            handler2.post(new ResultNotifier(this, what));
        }
    }

    /**
     * Returns true only when the server answers with message "success" and a data object, plus a
     * comment object for type 1. Every other outcome returns false.
     */
    private static boolean sendRequest(Context context, int retryCount, UpdateNotice updateNotice) {
        JSONObject optJSONObject;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(retryCount), updateNotice}, null, changeQuickRedirect, true, 13995, new Class[]{Context.class, Integer.TYPE, UpdateNotice.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(retryCount), updateNotice}, null, changeQuickRedirect, true, 13995, new Class[]{Context.class, Integer.TYPE, UpdateNotice.class}, Boolean.TYPE)).booleanValue();
        } else if (updateNotice == null) {
            return false;
        } else {
            // The cached article, if present, supplies group_id, item_id and aggr_type for digg
            // and digg-cancel requests. A cached object that is not an Article is ignored.
            Object cached = ObjectCache.getInstance().get("article_detail_info");
            Article article = cached instanceof Article ? (Article) cached : null;
            // Each pass rebuilds the request. Only an exception with network error code 13 or 14
            // leads to another pass, so with retryCount 3 at most three POSTs are made.
            for (int attempt = 0; attempt < retryCount; attempt++) {
                // Set at the start of every attempt and overwritten only by a non-retryable error.
                // After a success, a server refusal or exhausted retries, it therefore holds 18.
                updateNotice.kind = 18;
                try {
                    UrlParamBuilder urlParamBuilder = new UrlParamBuilder();
                    String url = null;
                    // Types 0, 1 and 5 need a positive targetId and type 4 a positive updateTime.
                    // When that check fails, or the type is unknown, sendRequest returns false
                    // without any network call.
                    switch (updateNotice.type) {
                        case 0:
                            if (updateNotice.targetId <= 0) {
                                return false;
                            }
                            url = ApiUrls.diggActionUrl;
                            urlParamBuilder.addLongParam("id", updateNotice.targetId);
                            // The three article fields are sent only when getGroupId() is
                            // positive.
                            if (article != null && article.getGroupId() > 0) {
                                urlParamBuilder.addLongParam("group_id", article.getGroupId());
                                urlParamBuilder.addStringParam("action", "digg");
                                urlParamBuilder.addLongParam("item_id", article.getItemId());
                                urlParamBuilder.addLongParam("aggr_type", article.getAggrType());
                                break;
                            }
                            break;
                        case 1:
                            if (updateNotice.targetId <= 0) {
                                return false;
                            }
                            url = ApiUrls.commentActionUrl;
                            urlParamBuilder.addLongParam("id", updateNotice.targetId);
                            urlParamBuilder.addStringParam("content", updateNotice.text);
                            urlParamBuilder.addLongParam("reply_comment_id", updateNotice.parentId);
                            urlParamBuilder.addLongParam("reply_user_id", updateNotice.userId);
                            break;
                        case 2:
                            url = ApiUrls.dongtaiPublishUrl;
                            urlParamBuilder.addStringParam("content", updateNotice.text);
                            // Fields are mapped as they stand: count is sent as source, position
                            // as forward, timestamp as forum_id and summary as image_uris.
                            urlParamBuilder.addLongParam("source", updateNotice.count);
                            urlParamBuilder.addIntParam("forward", updateNotice.position);
                            urlParamBuilder.addStringParam("forum_id", updateNotice.timestamp);
                            urlParamBuilder.addStringParam("image_uris", updateNotice.summary);
                            break;
                        case 3:
                            url = ApiUrls.forwardUrl;
                            urlParamBuilder.addStringParam("content", updateNotice.text);
                            urlParamBuilder.addLongParam("dongtai_id", updateNotice.sequence);
                            break;
                        case 4:
                            if (updateNotice.updateTime <= 0) {
                                return false;
                            }
                            url = ApiUrls.commentDiggUrl;
                            // For this type, updateTime is sent as the comment id.
                            urlParamBuilder.addLongParam("comment_id", updateNotice.updateTime);
                            break;
                        case 5:
                            if (updateNotice.targetId <= 0) {
                                return false;
                            }
                            url = ApiUrls.diggCancelUrl;
                            urlParamBuilder.addLongParam("id", updateNotice.targetId);
                            if (article != null && article.getGroupId() > 0) {
                                urlParamBuilder.addLongParam("group_id", article.getGroupId());
                                urlParamBuilder.addLongParam("item_id", article.getItemId());
                                urlParamBuilder.addLongParam("aggr_type", article.getAggrType());
                                break;
                            }
                            break;
                        default:
                            return false;
                    }
                    // A null body ends sendRequest at once with false and is not retried, unlike
                    // an exception.
                    String requestPost = NetworkUtils2.requestPost(20480, url, urlParamBuilder.getParams());
                    if (requestPost == null) {
                        return false;
                    }
                    // A body that is not valid JSON throws here and goes through the same
                    // error-code check in the catch block.
                    JSONObject jSONObject = new JSONObject(requestPost);
                    if (!jSONObject.optString("message").equals("success")) {
                        // For a publish (type 2), the server's tip is kept in url. When the tip is
                        // absent, optString stores an empty string.
                        if (updateNotice.type == 2) {
                            updateNotice.url = jSONObject.optString("tip");
                        }
                        // Only a response whose message is exactly "error" and that carries a data
                        // object changes read: it becomes true when bind_mobile is 1 and false
                        // otherwise. Other refusals leave read as run set it.
                        if ("error".equals(jSONObject.optString("message")) && (optJSONObject = jSONObject.optJSONObject("data")) != null) {
                            if (optJSONObject.optInt("bind_mobile", 0) == 1) {
                                updateNotice.read = true;
                            } else {
                                updateNotice.read = false;
                            }
                        }
                        return false;
                    }
                    JSONObject optJSONObject2 = jSONObject.optJSONObject("data");
                    if (optJSONObject2 == null) {
                        return false;
                    }
                    // On success, types 2 and 3 parse the whole data object as the resulting item.
                    // Types 0, 4 and 5 keep nothing from the response.
                    switch (updateNotice.type) {
                        case 1:
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("comment");
                            if (optJSONObject3 == null) {
                                return false;
                            }
                            updateNotice.comment = UpdateComment.fromJson(optJSONObject3);
                            JSONObject optJSONObject4 = optJSONObject2.optJSONObject("forward_item");
                            if (optJSONObject4 != null) {
                                updateNotice.detail = FeedCell.fromJson(optJSONObject4);
                                break;
                            }
                            break;
                        case 2:
                        case 3:
                            updateNotice.detail = FeedCell.fromJson(optJSONObject2);
                            break;
                    }
                    return true;
                } catch (Throwable th) {
                    boolean retryable = false;
                    int networkErrorCode = AppUtils.getNetworkErrorCode(context, th);
                    // 13 and 14 are retried; any other error ends the attempts
                    if (networkErrorCode == 13 || networkErrorCode == 14) {
                        retryable = true;
                    }
                    if (!retryable) {
                        updateNotice.kind = networkErrorCode;
                        return false;
                    }
                }
            }
            // Reached only after every attempt ended in a retryable error, or when retryCount is
            // zero or less.
            return false;
        }
    }
}
