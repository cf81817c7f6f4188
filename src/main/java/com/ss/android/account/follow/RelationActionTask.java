/*
 * Performs one follow, unfollow, block or unblock request for a user and reports the outcome
 * through an Android Message. The constructor puts the user into the message's obj. run picks the
 * request by type (1 follow, 2 unfollow, 3 block, 4 unblock), and the chosen method posts to or
 * gets from the server, parses the JSON reply and updates the user's relation flags. The result
 * code then goes into arg1 and the message is sent to its handler, so the receiver gets both the
 * code and the updated user.
 */
package com.ss.android.account.follow;

import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.http.legacy.parser.BasicNameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 关注/取消关注/拉黑/取消拉黑 线程
 *
 */
public class RelationActionTask extends BaseApiRequest {

	public static ChangeQuickRedirect patchRedirect;
    /**
     * Action code from 1 to 4; any other value leaves the result at 18 and sends no request.
     */
    private int type;
    private RelationModel user;
    private Message message;
    private String source;

    /**
     * msg may be null; run then still performs the request but reports nothing.
     */
    public RelationActionTask(int type, Message msg, RelationModel user, String source) {
        this.type = type;
        this.message = msg;
        if (this.message != null) {
            this.message.obj = user;
        }
        this.user = user;
        this.source = source;
    }

    @Override
    public void run() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6426, new Class[0], Void.TYPE);
            return;
        }
        // 18: unknown error
        int result = 18;
        switch (type) {
        case 1:
        case 2: {
            result = requestFollow(type);
        }
            break;
        case 3:
        case 4: {
            result = requestBlock(type);
        }
            break;

        }
        // Only a message bound to a handler is sent; a message with no target is dropped without
        // any report.
        if (message != null && message.getTarget() != null) {
            message.arg1 = result;
            message.sendToTarget();
        }
    }

    /**
     * Sends a POST with user_id and reason, plus source, new_reason and new_source when they are
     * non-empty. On a failure reply, a data.error_code of 1408 marks the user blocked and any
     * data.description becomes mFailReason; a data.name of session_expired gives 105, and any
     * other failure gives 18. On success the followed, following and media id fields are read from
     * data.user, which may be null, and 1009 is returned.
     */
    private int requestFollow(int type) {

        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 6427, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 6427, new Class[]{int.class}, Integer.TYPE);
        }
        int result = 18;
        String url = null;
        try {
            switch (type) {
            case 1:
                url = SpipeData.FOLLOW_URL;
                break;
            case 2:
                url = SpipeData.UNFOLLOW_URL;
                break;
            default:
                return result;
            }

            ArrayList params = new ArrayList<>();

            String userId = user.mUserId + "";
            BasicNameValuePair param = new BasicNameValuePair("user_id", userId);
            params.add(param);

            if (!StringUtils.isEmpty(source)) {
                param = new BasicNameValuePair("source", source);
                params.add(param);
            }

            param = new BasicNameValuePair("reason", user.mReasonType + "");
            params.add(param);
            if (!StringUtils.isEmpty(user.mNewReason)) {
                params.add(new BasicNameValuePair("new_reason", user.mNewReason));
            }
            if (!StringUtils.isEmpty(user.mNewSource)) {
                params.add(new BasicNameValuePair("new_source", user.mNewSource));
            }

            // An empty or null response skips parsing and falls through to return 18.
            String response = NetworkUtils2.executePost(4096, url, params);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (!isApiSuccess(json)) {
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null && dataJson.optInt("error_code") == 1408) {
                        user.setIsBlocked(true);
                    }
                    if (dataJson != null && !TextUtils.isEmpty(dataJson.optString("description"))) {
                        user.mFailReason = dataJson.optString("description");
                    }
                    String name = dataJson.optString("name");
                    // 105: session expired
                    if ("session_expired".equals(name)) {
                        return 105;
                    } else {
                        return 18;
                    }
                }
                JSONObject data_user = null;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    data_user = data.optJSONObject("user");
                }
                user.extractIsFollowed(data_user);
                user.extractIsFollowing(data_user);
                user.extractMediaId(data_user);
                // 1009: success
                return 1009;
            }
        } catch (Throwable e) {
            // Any exception, including JSON errors, is mapped to an account error code; a 0 from
            // that mapping keeps the default 18.
            int rc = AccountManager2.getInstance().getErrorCode(null, e);
            if (rc != 0) {
                result = rc;
            }
        }
        return result;
    }

    /**
     * Sends a GET with block_user_id in the query string. A failure reply yields 105 for
     * session_expired and 18 otherwise. On success the user's blocking flag becomes true for type
     * 3 or false for type 4, but only when the block_user_id echoed in data matches this user's
     * id.
     */
    private int requestBlock(int type) {

        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 6428, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 6428, new Class[]{int.class}, Integer.TYPE);
        }
        int result = 18;
        String url = null;
        boolean blocking = false;
        try {
            switch (type) {
            case 3:
                blocking = true;
                url = SpipeData.BLOCK_CREATE_URL;
                break;
            case 4:
                url = SpipeData.BLOCK_CANCEL_URL;
                break;
            default:
                return result;
            }
            UrlParamBuilder builder = new UrlParamBuilder();
            builder.setBaseUrl(url);
            builder.addStringParam("block_user_id", user.mUserId + "");
            String buildUrl = builder.buildUrl();
            String response = NetworkUtils2.executeGet(-1, buildUrl);
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (!isApiSuccess(json)) {
                    JSONObject dataJson = json.getJSONObject("data");
                    String name = dataJson.optString("name");
                    if ("session_expired".equals(name)) {
                        return 105;
                    } else {
                        return 18;
                    }
                }
                JSONObject data = json.optJSONObject("data");
                long dataId = data.optLong("block_user_id");
                // A reply that names a different id still returns 1009 and leaves the flag
                // unchanged.
                if (user.mUserId == dataId) {
                    user.setIsBlocking(blocking);
                }
                return 1009;
            }
        } catch (Throwable t) {
            // Exceptions from the request or from parsing map to an account error code; a 0 keeps
            // the default 18.
            int rc = AccountManager2.getInstance().getErrorCode(null, t);
            if (rc != 0) {
                result = rc;
            }
        }
        return result;
    }

}
