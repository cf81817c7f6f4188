/*
 * Deletes a comment or a reply on an update with one POST request, run as a BaseApiRequest, and
 * reports the outcome to a Handler. The constructor fixes the target ids, the action type and
 * whether a retry is allowed. run picks the endpoint from the type, adds the id and an optional
 * reply_id parameter, and posts them. On a success response it fills a
 * DeleteCommentTask.DeleteResult through parseResult. Success and failure both end with message
 * 10001 carrying that result, with errorCode set on failure; an unsupported type returns without
 * sending any message.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUpdateThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, run may make a second attempt, but only after a network error that counts as
     * retryable.
     */
    private final boolean retry;
    private final Handler handler;
    /**
     * Action type: 4 and 5 go to the comment delete endpoint and 6 to the reply endpoint; any
     * other value makes run return silently.
     */
    private int type;
    private long updateId;
    private long replyId;
    private final Context context;

    public DeleteUpdateThread(Context context, Handler handler, long updateId, long replyId, int type, boolean retry) {
        super("DeleteCommentThread");
        // Only the application context is kept, and a null context stays null; it is used only
        // when mapping a thrown error to a network error code.
        this.context = context == null ? null : context.getApplicationContext();
        this.handler = handler;

        this.updateId = updateId;
        this.replyId = replyId;
        this.type = type;
        this.retry = retry;
    }

    @Override
    public void run() {
        // When a Robust redirect is installed for this method, the redirected body runs instead
        // and the rest is skipped; each method opening with this check works the same way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14228, new Class[0], Void.TYPE);
            return;
        }
        // The result carries the update id and type from the start, so the receiver can match it
        // to its target even when the request fails.
        DeleteCommentTask.DeleteResult result = new DeleteCommentTask.DeleteResult();
        result.commentId = this.updateId;
        result.actionType = this.type;
        UrlParamBuilder builder = new UrlParamBuilder();
        switch (this.type) {
            case 5:
            case 4:
                builder.setBaseUrl(ApiUrls.deleteCommentUrl);
                break;
            case 6:
                builder.setBaseUrl(ApiUrls.deleteReplyUrl);
                break;
            default:
                return;
        }
        builder.addLongParam("id", this.updateId);
        // A zero or negative reply id is left out of the request.
        if (this.replyId > 0L) {
            builder.addLongParam("reply_id", this.replyId);
        }

        String baseUrl = builder.getBaseUrl();
        List<NameValuePair> params = builder.getParams();

        // 18 is the fallback code, reported for an empty body or an error message from the server.
        int resultCode = 18;
        int errorCode = 18;
        String msg = null;

        // With retry set the loop can run twice, otherwise it runs once.
        int retry_times = retry ? 2 : 1;

        // Another attempt is made only after a network error that counts as retryable.
        for (int i = 0; i < retry_times; ++i) {
            try {
                msg = NetworkUtils2.executePost(8192, baseUrl, params);
                if ((msg != null) && (msg.length() != 0)) {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getString throws when the message key is missing; that JSONException goes to
                    // the catch below and is mapped like a network failure.
                    String message = jsonObject.getString("message");
                    if ("success".equals(message)) {
                        parseResult(jsonObject.optJSONObject("data"), result);
                        if (this.handler != null) {
                            Message uimsg = this.handler.obtainMessage(10001);
                            // replyId is added even when it is 0.
                            result.commentIds.add(this.replyId);
                            uimsg.obj = result;
                            this.handler.sendMessage(uimsg);
                        }
                        return;
                    }

                    if ("error".equals(message)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) result.userName = data.optString("name");
                        errorCode = 18;
                    } else {
                        // Any message other than success or error is reported as 17.
                        errorCode = 17;
                    }
                    Logger.d("snssdk", "update_delete error: " + msg);
                    resultCode = errorCode;
                } else {
                    resultCode = 18;
                }
            } catch (Throwable e) {
                errorCode = AppUtils.getNetworkErrorCode(this.context, e);
                resultCode = errorCode;
                if (UrlOpener.isRetryableError(errorCode)) {
                    continue;
                }
            }
            // Reached after every attempt that did not throw a retryable error, so a response the
            // server rejected is never retried.
            break;
        }

        if (this.handler != null) {
            Message uimsg = this.handler.obtainMessage(10001);
            result.errorCode = resultCode;
            uimsg.obj = result;
            this.handler.sendMessage(uimsg);
        }
    }

    /**
     * Reads the data object of a success response. A positive dongtai_id goes to dongtaiIds. A
     * pair is added only when reply_dongtai_id and dongtai_comment_id are both positive, with the
     * reply id first; for example, reply_dongtai_id 7 with dongtai_comment_id 0 adds nothing. Null
     * data leaves the result unchanged, and exceptions raised inside are swallowed.
     */
    private void parseResult(JSONObject obj, DeleteCommentTask.DeleteResult result) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{obj, result}, this, changeQuickRedirect, false, 14229, new Class[]{JSONObject.class, DeleteCommentTask.DeleteResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, result}, this, changeQuickRedirect, false, 14229, new Class[]{JSONObject.class, DeleteCommentTask.DeleteResult.class}, Void.TYPE);
            return;
        }
        if (obj == null) return;
        try {
            long dongtaiId = obj.optLong("dongtai_id", 0L);
            if (dongtaiId > 0L) {
                result.dongtaiIds.add(Long.valueOf(dongtaiId));
            }
            long id = obj.optLong("dongtai_comment_id", 0L);
            long replyId = obj.optLong("reply_dongtai_id", 0L);
            if ((replyId > 0L) && (id > 0L)) {
                result.replyPairs.add(new Pair<Long, Long>(replyId, id));
            }
        } catch (Exception e) {
        }
    }
}
