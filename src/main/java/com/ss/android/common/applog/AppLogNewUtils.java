package com.ss.android.common.applog;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** v3 events (a name and its params) of a page: the category, group and item go in the params. */
public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void onEventV3(Context context, String categoryName, String event) {
        onEventV3Bundle(context, categoryName, event, 0, 0, null);
    }

    /** Group and item ids of 0 are left out; the caller's params are copied, not changed. */
    public static void onEventV3Bundle(Context context, String categoryName, String event, long groupId,
            long itemId, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            if (extra != null) {
                params = new JSONObject(extra.toString());
            }
            params.put("category_name", categoryName);
            if (groupId != 0) {
                params.put("group_id", groupId);
            }
            if (itemId != 0) {
                params.put("item_id", itemId);
            }
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3(event, params);
    }
}
