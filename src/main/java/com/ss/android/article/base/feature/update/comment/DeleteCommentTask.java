/*
 * Deletes one item by id through an endpoint chosen by actionType and reports the outcome to a
 * handler as message 10001 carrying a DeleteResult. run() builds the request and posts it once, or
 * twice when retrying is enabled. It then either fills the result from the success data or records
 * an error code. On success errorCode stays 0, which lets the handler tell the two cases apart.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCommentTask extends BaseApiRequest {
    private final Context appContext;
    private final Handler handler;
    private long commentId;
    private int actionType;
    private final boolean retryEnabled;

    public DeleteCommentTask(Context context, Handler handler, long commentId, int actionType, boolean retryEnabled) {
        super("DeleteCommentThread");
        this.appContext = context == null ? null : context.getApplicationContext();
        this.handler = handler;
        this.commentId = commentId;
        this.actionType = actionType;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public void run() {
        DeleteResult result = new DeleteResult();
        result.commentId = this.commentId;
        result.actionType = this.actionType;
        UrlParamBuilder builder = new UrlParamBuilder();
        // Types 5, 6 and 4 each select a delete endpoint; with any other type, run() returns and
        // the handler gets no message.
        if (this.actionType == 5) {
            builder.setBaseUrl(ApiUrls.dongtaiDeleteUrl);
        } else if (this.actionType == 6) {
            builder.setBaseUrl(ApiUrls.commentDeleteUrl);
        } else if (this.actionType == 4) {
            builder.setBaseUrl(ApiUrls.groupCommentDeleteUrl);
        } else {
            return;
        }
        builder.addLongParam("id", this.commentId);
        String url = builder.getBaseUrl();
        List<NameValuePair> params = builder.getParams();
        int errorCode = 18;
        int retry = 0;
        // The second attempt happens only after an exception whose error code
        // UrlOpener.shouldRetry accepts; every other outcome ends the loop at once.
        int count = this.retryEnabled ? 2 : 1;
        while (retry < count) {
            try {
                String strRet = NetworkUtils2.postRequest(8192, url, params);
                // A null or empty body counts as failure 18 and is not retried.
                if (strRet == null || strRet.length() == 0) {
                    errorCode = 18;
                    break;
                }
                JSONObject json = new JSONObject(strRet);
                // getString throws when "message" is missing, and the catch block turns that into
                // an error code like any other failure.
                String resMsg = json.getString("message");
                if ("success".equals(resMsg)) {
                    fillDeleteResult(json.optJSONObject("data"), result);
                    if (this.handler != null) {
                        Message msg = this.handler.obtainMessage(10001);
                        msg.obj = result;
                        this.handler.sendMessage(msg);
                    }
                    return;
                } else if ("error".equals(resMsg)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        result.userName = data.optString("name");
                    }
                    errorCode = 18;
                } else {
                    errorCode = 17;
                }
                Logger.d("snssdk", "update_delete error: " + strRet);
                break;
            } catch (Throwable e) {
                errorCode = AppUtils.getNetworkErrorCode(appContext, e);
                // Example: with retryEnabled and two retryable exceptions, retry reaches 2, the
                // loop ends, and the failure message carries the second error code.
                if (UrlOpener.shouldRetry(errorCode)) {
                    retry++;
                    continue;
                }
                break;
            }
        }
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(10001);
            result.errorCode = errorCode;
            msg.obj = result;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Adds the dongtai id only if positive, and the (reply_dongtai_id, dongtai_comment_id) pair
     * only when both are positive; a null data leaves the lists empty.
     */
    private void fillDeleteResult(JSONObject data, DeleteResult result) throws JSONException {
        if (data != null) {
            try {
                long dongtaiId = data.optLong("dongtai_id", 0);
                if (dongtaiId > 0) {
                    result.dongtaiIds.add(Long.valueOf(dongtaiId));
                }

                long parentId = data.optLong("dongtai_comment_id", 0);
                long id = data.optLong("reply_dongtai_id", 0);
                if (id > 0 && parentId > 0) {
                    result.replyPairs.add(new Pair<Long, Long>(id, parentId));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Payload of message 10001. errorCode is 0 on success, and dongtaiIds and replyPairs hold ids
     * taken from the success response.
     */
    public static class DeleteResult {
        public long commentId;
        public int actionType;
        public int errorCode;
        public String userName;
        public List<Long> commentIds = new ArrayList<Long>();
        public List<Long> dongtaiIds = new ArrayList<Long>();
        public List<Pair<Long, Long>> replyPairs = new ArrayList<Pair<Long, Long>>();

        public DeleteResult() {
        }
    }
}
