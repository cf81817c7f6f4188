/*
 * Asks the server to delete a comment or a reply in a group and forwards the server's answer to a
 * handler as message 10020. Any non-empty response is passed on with err_no in arg1, err_tips in
 * obj and the three ids in the message data. When no response is obtained, the same message goes
 * out with arg1 15 and no obj.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

import org.json.JSONObject;

public class DeleteOthersCommentTask extends BaseApiRequest {
    private final Context appContext;
    private final Handler handler;
    private long groupId;
    private long commentId;
    private long replyId;
    private int actionType;
    private final boolean retryEnabled;

    public DeleteOthersCommentTask(Context context, Handler handler, long groupId, long commentId, long replyId, int actionType, boolean retryEnabled) {
        super("DeleteOthersCommentThread");
        this.appContext = context == null ? null : context.getApplicationContext();
        this.handler = handler;
        this.groupId = groupId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.actionType = actionType;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public void run() {
        UrlParamBuilder builder = new UrlParamBuilder();
        builder.setBaseUrl(ApiUrls.groupCommentDeleteUrl);
        // Action type 1 deletes a comment and needs positive group and comment ids; type 2 deletes
        // a reply and needs positive comment and reply ids. Any other type, or a missing id,
        // returns without a message.
        if (this.actionType == 1 && this.groupId > 0 && this.commentId > 0) {
            builder.addLongParam("group_id", this.groupId);
            builder.addLongParam("comment_id", this.commentId);
            builder.addIntParam("action_type", this.actionType);
        } else if (this.actionType != 2 || this.commentId <= 0 || this.replyId <= 0) {
            return;
        } else {
            builder.addLongParam("comment_id", this.commentId);
            builder.addLongParam("reply_id", this.replyId);
            builder.addIntParam("action_type", this.actionType);
        }
        String url = builder.getBaseUrl();
        List<NameValuePair> params = builder.getParams();
        int retry = 0;
        int count = this.retryEnabled ? 2 : 1;
        while (retry < count) {
            try {
                String strRet = NetworkUtils2.postRequest(8192, url, params);
                if (strRet != null && strRet.length() != 0) {
                    JSONObject json = new JSONObject(strRet);
                    // The response is not checked for a success message: err_no defaults to 18 and
                    // err_tips to null when absent, and the handler decides from those.
                    int errCode = json.optInt("err_no", 18);
                    String errTip = json.optString("err_tips", null);
                    if (this.handler != null) {
                        Message msg = this.handler.obtainMessage(10020);
                        msg.arg1 = errCode;
                        msg.obj = errTip;
                        msg.getData().putLong("group_id", this.groupId);
                        msg.getData().putLong("comment_id", this.commentId);
                        msg.getData().putLong("reply_id", this.replyId);
                        this.handler.sendMessage(msg);
                    }
                    return;
                }
            } catch (Throwable e) {
                // Only codes that UrlOpener.shouldRetry accepts get another pass, and only when
                // retryEnabled allows a second attempt.
                if (UrlOpener.shouldRetry(AppUtils.getNetworkErrorCode(appContext, e))) {
                    retry++;
                    continue;
                }
            }
            // Reached after an empty response or a non-retried exception, so neither case is tried
            // again.
            break;
        }
        // Example: with retryEnabled and two retryable exceptions, retry reaches 2, the loop
        // exits, and this failure message with arg1 15 is sent.
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(10020);
            msg.arg1 = 15;
            msg.getData().putLong("group_id", this.groupId);
            msg.getData().putLong("comment_id", this.commentId);
            msg.getData().putLong("reply_id", this.replyId);
            this.handler.sendMessage(msg);
        }
    }
}
