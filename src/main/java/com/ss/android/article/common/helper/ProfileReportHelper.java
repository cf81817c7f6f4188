package com.ss.android.article.common.helper;

import android.text.TextUtils;

import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the "enter_homepage" event of a profile opened for a user: where it was opened from and
 * which user it shows. Fields left empty (and a negative order) are left out of the payload.
 */
public class ProfileReportHelper {

    public static void reportEnterProfile(String categoryName, String userId, String fromPage, String profileUserId,
            String groupId, String cardId, String enterFrom, String listEntrance, int order) {
        JSONObject params = new JSONObject();
        try {
            putIfSet(params, "category_name", categoryName);
            putIfSet(params, "to_user_id", userId);
            putIfSet(params, "from_page", fromPage);
            putIfSet(params, "profile_user_id", profileUserId);
            putIfSet(params, "group_id", groupId);
            putIfSet(params, "card_id", cardId);
            putIfSet(params, "enter_from", enterFrom);
            putIfSet(params, "list_entrance", listEntrance);
            if (order >= 0) {
                params.put("order", order);
            }
        } catch (JSONException e) {
            // the event is still logged with the keys added so far
        }
        EventLogger.onEvent("enter_homepage", params);
    }

    private static void putIfSet(JSONObject params, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
