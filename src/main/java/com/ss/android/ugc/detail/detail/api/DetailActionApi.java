/*
 * Sends a user's actions on a video item to the video service over HTTP and reports outcomes as
 * booleans, raw text or the passed-in id. For a dislike, buildDislikeActions packs a one-element
 * JSON array, and sendBatchActions posts it as a gzip-compressed JSON body. A digg or undigg goes
 * through updateDigg to one of two form-post endpoints. Item actions and loading more videos are
 * form posts whose replies are checked with ResponseUtils.isSuccessMessage. All methods are static
 * and share no state beyond quickRedirect. Digg, cancelDigg, sendBatchActions, sendItemAction and
 * loadMoreVideos catch their own exceptions and return false or null, or ignore them.
 */
package com.ss.android.ugc.detail.detail.api;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.ugc.detail.feed.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActionApi {
    /**
     * Checked by PatchProxy at the start of every method; each call passes null as the target and
     * true to mark a static method.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Only a source equal to "detail" sends anything; TextUtils.equals makes a null source a
     * no-op. The send result is not surfaced: reportDislike(42, "feed", x) returns 42 without a
     * request, and reportDislike(42, "detail", x) returns 42 whether or not the post succeeded.
     */
    public static long reportDislike(long groupId, String source, String extra) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), source, extra}, null, quickRedirect, true, 26258, new Class[]{Long.TYPE, String.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(groupId), source, extra}, null, quickRedirect, true, 26258, new Class[]{Long.TYPE, String.class, String.class}, Long.TYPE)).longValue();
        }
        if (TextUtils.equals(source, "detail")) {
            sendBatchActions(buildDislikeActions(groupId, extra));
        }
        return groupId;
    }

    /**
     * Returns false without a request for a null or empty array. Otherwise it posts a body holding
     * the actions, an optional time_sync and dislike_source "1" as UTF-8 JSON with gzip. It
     * returns true only when the reply parses as JSON whose message is exactly "success". An empty
     * reply, a missing message, non-JSON text or any thrown error gives false.
     */
    private static boolean sendBatchActions(JSONArray actions) {
        if (PatchProxy.isSupport(new Object[]{actions}, null, quickRedirect, true, 26259, new Class[]{JSONArray.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actions}, null, quickRedirect, true, 26259, new Class[]{JSONArray.class}, Boolean.TYPE)).booleanValue();
        } else if (actions == null || actions.length() <= 0) {
            return false;
        } else {
            JSONObject body = new JSONObject();
            try {
                body.put("actions", actions);
                // time_sync is added only when AppLog has one to offer; the body is still sent
                // without it.
                JSONObject timeSync = AppLog.getInstance(BaseApplication.getInstance()).getTimeSync();
                if (timeSync != null) {
                    body.put("time_sync", timeSync);
                }
                body.put("dislike_source", "1");
                String response = NetworkUtils2.postBody(-1, "http://api.video-service.example/user_data/batch_action/", body.toString().getBytes("UTF-8"), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                if (response == null || response.length() == 0) {
                    return false;
                }
                JSONObject result = new JSONObject(response);
                return result.has("message") ? TextUtils.equals(result.optString("message"), "success") : false;
            } catch (Throwable t) {
                return false;
            }
        }
    }

    /**
     * Builds an array holding a single dislike action in which groupId fills both id and item_id;
     * a null extra is sent as an empty string.
     */
    private static JSONArray buildDislikeActions(long groupId, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), extra}, null, quickRedirect, true, 26260, new Class[]{Long.TYPE, String.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{new Long(groupId), extra}, null, quickRedirect, true, 26260, new Class[]{Long.TYPE, String.class}, JSONArray.class);
        }
        JSONArray actions = new JSONArray();
        if (extra == null) {
            extra = "";
        }
        // The timestamp is in whole seconds, for example 12345678 ms becomes 12345.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        JSONObject action = new JSONObject();
        try {
            action.put("action", "dislike");
            action.put("type", 1);
            action.put("id", groupId);
            action.put("item_id", groupId);
            action.put("aggr_type", 1);
            action.put("timestamp", currentTimeMillis);
            action.put("filter_words", "");
            action.put("extra", extra);
            // The action is appended only after every put succeeds, so a JSONException leaves the
            // array empty, and sendBatchActions then returns false without sending.
            actions.put(action);
        } catch (JSONException e) {
        }
        return actions;
    }

    /**
     * Returns whatever the chosen call returns, so false covers both a thrown error and a reply
     * that isSuccessMessage rejects.
     */
    public static boolean updateDigg(long groupId, String diggState) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), diggState}, null, quickRedirect, true, 26261, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId), diggState}, null, quickRedirect, true, 26261, new Class[]{Long.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // A state of "1" cancels the digg, anything else diggs
        return TextUtils.equals(diggState, "1") ? cancelDigg(groupId) : digg(groupId);
    }

    /**
     * Posts group_id as a form parameter to the cancel endpoint. It returns true only when
     * isSuccessMessage accepts the reply, and false after printing any exception.
     */
    public static boolean cancelDigg(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, null, quickRedirect, true, 26262, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, null, quickRedirect, true, 26262, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            List params = new ArrayList();
            params.add(new NameValuePair("group_id", groupId + ""));
            return ResponseUtils.isSuccessMessage(NetworkUtils2.postParams(0, "http://api.video-service.example/ugc/video/v1/digg/cancel/", params));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same request shape and result rules as cancelDigg, sent to the digg endpoint instead.
     */
    public static boolean digg(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, null, quickRedirect, true, 26263, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, null, quickRedirect, true, 26263, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            List params = new ArrayList();
            params.add(new NameValuePair("group_id", groupId + ""));
            return ResponseUtils.isSuccessMessage(NetworkUtils2.postParams(0, "http://api.video-service.example/ugc/video/v1/digg/digg/", params));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts group_id and action as form parameters. The success check's result and any exception
     * are discarded, so the method's own body returns groupId whatever the reply.
     */
    public static long sendItemAction(long groupId, String action) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), action}, null, quickRedirect, true, 26265, new Class[]{Long.TYPE, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(groupId), action}, null, quickRedirect, true, 26265, new Class[]{Long.TYPE, String.class}, Long.TYPE)).longValue();
        }
        try {
            List params = new ArrayList();
            params.add(new NameValuePair("group_id", String.valueOf(groupId)));
            params.add(new NameValuePair("action", action));
            ResponseUtils.isSuccessMessage(NetworkUtils2.postParams(0, "http://api.video-service.example/2/data/item_action/", params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupId;
    }

    /**
     * Posts group_id, user_id and start_cursor as decimal strings. It returns the raw reply text
     * only when isSuccessMessage accepts it, and null on rejection or any exception, so callers
     * must parse the text themselves and treat null as failure.
     */
    public static String loadMoreVideos(long groupId, long userId, long startCursor) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(userId), new Long(startCursor)}, null, quickRedirect, true, 26266, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(userId), new Long(startCursor)}, null, quickRedirect, true, 26266, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        }
        try {
            HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder("http://api.video-service.example/ugc/video/v1/load_more/video/");
            List params = new ArrayList();
            params.add(new NameValuePair("group_id", String.valueOf(groupId)));
            params.add(new NameValuePair("user_id", String.valueOf(userId)));
            params.add(new NameValuePair("start_cursor", String.valueOf(startCursor)));
            String response = NetworkUtils2.postParams(0, httpUrlBuilder.toString(), params);
            return !ResponseUtils.isSuccessMessage(response) ? null : response;
        } catch (Exception e) {
            return null;
        }
    }
}
