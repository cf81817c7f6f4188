/*
 * Builds the JSON parameters shared by the short-video detail page's analytics events and sends
 * them through AppLogNewUtils.onEventV3. buildLogParams is the common base; logEvent adds
 * log_extra, and the private logClick adds a position and backs the four named click loggers. A
 * null item or config just leaves its fields out, and on a JSONException the trace is printed and
 * the event is still sent with whatever was put before it.
 */
package com.ss.android.ugc.detail.feed;

import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The short-video detail page's events: each carries the video, its author, the list it was
 * opened from and where the tap was.
 */
public class DetailEventLogger {

    /**
     * Each call returns a fresh object, so callers can add their own keys; item_id gets the same
     * group id as group_id.
     */
    public static JSONObject buildLogParams(FeedItem item, DetailConfig config) {
        JSONObject params = new JSONObject();
        try {
            if (item != null) {
                params.put("group_id", item.getGroupId());
                params.put("item_id", item.getGroupId());
                params.put("user_id", item.getAuthorUserId());
                params.put("group_source", item.getGroupSource());
            }
            // The list fields are written only when both the config and its detail params exist.
            if (config != null && config.getDetailParams() != null) {
                params.put("category_name", config.getDetailParams().getCategoryName());
                params.put("enter_from", config.getDetailParams().getEnterFrom());
                params.put("list_entrance", config.getDetailParams().getListEntrance());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void logEvent(FeedItem item, DetailConfig config, String event, String logExtra) {
        JSONObject params = buildLogParams(item, config);
        try {
            // With org.json, putting a null logExtra removes the key, so the event then has no
            // log_extra field.
            params.put("log_extra", logExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3(event, params);
    }

    public static void onEvent(FeedItem item, DetailConfig config, String event, String logExtra) {
        // Sends exactly what logEvent sends.
        logEvent(item, config, event, logExtra);
    }

    private static void logClick(String event, FeedItem item, DetailConfig config, String position) {
        JSONObject params = buildLogParams(item, config);
        try {
            // As with log_extra, a null position leaves the key out.
            params.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3(event, params);
    }

    public static void logAvatarClick(FeedItem item, DetailConfig config, String position) {
        logClick("enter_homepage_avatar", item, config, position);
    }

    public static void logBottomBarClick(FeedItem item, DetailConfig config, String position) {
        logClick("enter_homepage_name", item, config, position);
    }

    public static void logCloseClick(FeedItem item, DetailConfig config, String position) {
        logClick("detail_close", item, config, position);
    }

    public static void logDiggClick(FeedItem item, DetailConfig config, String position, boolean digg) {
        // A digg of true sends rt_like and false sends rt_unlike, both with the same parameters.
        logClick(digg ? "rt_like" : "rt_unlike", item, config, position);
    }
}
