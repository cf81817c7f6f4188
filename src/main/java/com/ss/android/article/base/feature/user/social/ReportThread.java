/*
 * Posts a user report to the feedback endpoint and reports the outcome to a Handler. The caller
 * sets the optional target ids before run. A success sends message 1034. Any other outcome sends
 * 1035 with an error code in arg1.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportThread extends BaseApiRequest {
    private final Context context;
    private final Handler handler;
    private int reportType;
    private String content;
    private long userId;
    /**
     * Optional targets, set directly by the caller. Each is sent only when it is greater than
     * zero.
     */
    public long groupId;
    public long postId;
    public long commentId;
    public long updateId;
    public ReportThread(Context context, Handler handler, int reportType, String content, long userId) {
        // Only the application context is kept, so this request does not hold on to the calling
        // activity.
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.content = content;
        this.userId = userId;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14636, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14636, new Class[0], Void.TYPE);
            return;
        }
        // 18 is the code sent when no request is made, that is, when userId is zero or less.
        int errCode = 18;
        try {
            List<NameValuePair> params = new ArrayList<>();
            // A userId of zero or less skips the whole request and falls through to the failure
            // message.
            if (this.userId > 0) {
                params.add(new NameValuePair("user_id", String.valueOf(this.userId)));
                if (this.groupId > 0) {
                    params.add(new NameValuePair("group_id", String.valueOf(this.groupId)));
                }
                if (this.commentId > 0) {
                    params.add(new NameValuePair("comment_id", String.valueOf(this.commentId)));
                }
                if (this.updateId > 0) {
                    params.add(new NameValuePair("update_id", String.valueOf(this.updateId)));
                }
                if (this.postId > 0) {
                    params.add(new NameValuePair("post_id", String.valueOf(this.postId)));
                }
                params.add(new NameValuePair("report_type", String.valueOf(this.reportType)));
                // Content is optional. An empty or null reason is left out of the parameters
                // entirely.
                if (!StringUtils.isEmpty(this.content)) {
                    params.add(new NameValuePair("content", this.content));
                }
                String response = NetworkUtils2.executePost(-1, UrlConstants.FEEDBACK_REPORT_USER_PATH, params);
                // An empty reply and a reply the API does not accept both map to code 17.
                if (StringUtils.isEmpty(response)) {
                    errCode = 17;
                } else if (isApiSuccess(new JSONObject(response))) {
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(1034);
                        // A success returns early, so the failure message below is not sent as
                        // well.
                        return;
                    }
                    return;
                } else {
                    Logger.d("ReportThread", "report error " + response);
                    errCode = 17;
                }
            }
        } catch (Throwable t) {
            // Any Throwable ends here, including JSON parse errors from the reply, and the code
            // comes from AppUtils.getNetworkErrorCode.
            errCode = AppUtils.getNetworkErrorCode(this.context, t);
        }
        // Without a handler, the result is dropped.
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(1035);
            msg.arg1 = errCode;
            this.handler.sendMessage(msg);
        }
    }
}
