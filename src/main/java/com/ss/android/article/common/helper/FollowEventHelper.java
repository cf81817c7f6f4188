/*
 * Builds one JSON payload from a FollowEvent's string fields and logs it under a follow or
 * unfollow event name. onFollowEvent writes each field through putIfSet, so only non-empty strings
 * become keys. The event is logged even when event is null, with an empty payload.
 */
package com.ss.android.article.common.helper;

import android.text.TextUtils;

import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a follow (rt_follow) or unfollow (rt_unfollow) of a user from the profile and the user
 * lists. Fields left empty are left out of the payload.
 */
public class FollowEventHelper {

    /**
     * Each field feeds exactly one payload key, named in snake case in onFollowEvent; fromType is
     * read only as a stand-by for follow_type.
     */
    public static class FollowEvent {
        public String userId;
        public String mediaId;
        public String followType;
        public String fromType;
        public String clickEvent;
        public String category;
        public String position;
        public String groupId;
        public String profileUserId;
        public String source;
        public String newSource;
        public String label;
        public String enterFrom;
        public String sourceType;
        public String fromPage;
        public String serverSource;
    }

    /**
     * isFollow only chooses the event name; the payload is built the same way for both.
     */
    public static void onFollowEvent(FollowEvent event, boolean isFollow) {
        JSONObject params = new JSONObject();
        if (event != null) {
            try {
                putIfSet(params, "to_user_id", event.userId);
                putIfSet(params, "media_id", event.mediaId);
                // followType wins when non-empty; otherwise fromType is used. For example,
                // followType null and fromType "a" give follow_type "a"; if both are empty, the
                // key is left out.
                putIfSet(params, "follow_type", !TextUtils.isEmpty(event.followType) ? event.followType : event.fromType);
                putIfSet(params, "click_event", event.clickEvent);
                putIfSet(params, "category_name", event.category);
                putIfSet(params, "position", event.position);
                putIfSet(params, "group_id", event.groupId);
                putIfSet(params, "profile_user_id", event.profileUserId);
                putIfSet(params, "source", event.source);
                putIfSet(params, "new_source", event.newSource);
                putIfSet(params, "label", event.label);
                putIfSet(params, "enter_from", event.enterFrom);
                putIfSet(params, "source_type", event.sourceType);
                putIfSet(params, "from_page", event.fromPage);
                putIfSet(params, "server_source", event.serverSource);
            } catch (JSONException e) {
                // the event is still logged with the keys added so far
            }
        }
        EventLogger.onEvent(isFollow ? "rt_follow" : "rt_unfollow", params);
    }

    /**
     * Treats both null and "" as unset, since TextUtils.isEmpty is true for each.
     */
    private static void putIfSet(JSONObject params, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
