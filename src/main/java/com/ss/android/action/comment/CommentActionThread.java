/*
 * Posts an action string for one comment to SpipeData.COMMENT_ACTION_URL from run() and reports
 * back through a Handler. The constructor copies the comment id and a weak reference into a
 * CommentActionData. run() fills that same object with the server's flags and counts, then passes
 * it as the obj of message 1011 after a parsed success and of message 1012 afterwards. Group and
 * item keys are sent only for a known group, and any thrown error becomes the result code.
 */
package com.ss.android.action.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentActionThread extends BaseApiRequest {
    public static ChangeQuickRedirect quickRedirect;

    private final CommentActionData data;
    private final Context context;
    private final Handler handler;
    private final com.ss.android.model.ItemKey item;

    public CommentActionThread(Context context, Handler handler, String action, CommentItem comment, com.ss.android.model.ItemKey item) {
        super("CommentActionThread");
        // Keeps only the application context, so a running request does not pin the context it was
        // created from.
        this.context = context.getApplicationContext();
        this.handler = handler;

        // The comment must be non-null. Only its id is copied, and the weak reference lets the
        // comment be collected while the request runs.
        data = new CommentActionData(action, comment.id, new WeakReference<>(comment));
        this.item = item;
    }

    @Override
    public void run() {
        // When PatchProxy.isSupport reports a replacement, the call goes to
        // PatchProxy.accessDispatch and none of the request below runs.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6880, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6880, new Class[0], Void.TYPE);
            return;
        }

        // Stays in place unless an exception replaces it. So an empty action, an empty response
        // and a server-reported failure all end with this code.
        int errorCode = 18;

        List<com.ss.android.http.legacy.parser.NameValuePair> params;
        try {
            // With an empty action no request is made, and the handler only gets message 1012.
            if (!StringUtils.isEmpty(this.data.action)) {
                params = new ArrayList();
                params.add(new com.ss.android.http.legacy.parser.NameValuePair("comment_id", String.valueOf(this.data.commentId)));
                params.add(new com.ss.android.http.legacy.parser.NameValuePair("action", this.data.action));
                // Item details are added only for a positive group id. For example, mGroupId 0
                // sends just comment_id and action.
                if (this.item != null && this.item.mGroupId > 0L) {
                    params.add(new com.ss.android.http.legacy.parser.NameValuePair("group_id", String.valueOf(this.item.mGroupId)));
                    params.add(new com.ss.android.http.legacy.parser.NameValuePair("item_id", String.valueOf(this.item.mItemId)));
                    params.add(new com.ss.android.http.legacy.parser.NameValuePair("aggr_type", String.valueOf(this.item.mAggrType)));
                }

                String ret = NetworkUtils2.postRequest(8192, SpipeData.COMMENT_ACTION_URL, params);
                if (ret != null && ret.length() != 0) {
                    JSONObject lvObj = new JSONObject(ret);
                    // Decided by the inherited isApiSuccess check. On failure the raw response is
                    // logged and no 1011 message is sent.
                    this.data.apiSuccess = isApiSuccess(lvObj);
                    if (!this.data.apiSuccess) {
                        Logger.warn("snssdk", "comment_action error: " + ret);
                    } else {
                        this.data.actionExist = lvObj.optString("action_exist");
                        // A non-empty action_exist clears apiSuccess, yet the counts are still
                        // read and 1011 is still sent, so receivers must check apiSuccess rather
                        // than the message code alone.
                        if (!StringUtils.isEmpty(this.data.actionExist)) {
                            this.data.apiSuccess = false;
                        }

                        // A missing key yields -1, keeping the "not reported" value the data class
                        // starts with.
                        this.data.diggCount = lvObj.optInt("digg_count", -1);
                        this.data.buryCount = lvObj.optInt("bury_count", -1);
                        this.data.userDigg = lvObj.optInt("user_digg", -1);
                        this.data.userBury = lvObj.optInt("user_bury", -1);
                        if (this.handler != null) {
                            Message msg = this.handler.obtainMessage(1011, this.data);
                            this.handler.sendMessage(msg);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // Catches every Throwable, including JSON parse errors, and lets AppUtils map it to a
            // result code.
            errorCode = AppUtils.getNetworkErrorCode(this.context, ex);
        }
        // Reached after every path, including after 1011 was sent. With a handler, both messages
        // therefore carry the same data object, with resultCode set here.
        if (this.handler != null) {
            this.data.resultCode = errorCode;
            Message msg = this.handler.obtainMessage(1012, this.data);
            this.handler.sendMessage(msg);
        }

    }
}
