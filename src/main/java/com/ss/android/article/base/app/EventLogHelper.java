/*
 * Logs a short video's feed event through EventLogger's v3 channel, as JSON built from the
 * entity's raw ids, the list entrance and the cell's log_pb.
 */
package com.ss.android.article.base.app;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs the events of a short video in a feed (shown, played, ...) with the video's ids. */
public class EventLogHelper {
    private EventLogHelper() {
    }

    /**
     * Sends nothing when the entity or its raw data is null, and a null listEntrance goes out as
     * "".
     */
    public static void sendVideoEvent(String tag, CellRef cellRef, UGCVideoEntity entity, String listEntrance) {
        if (entity == null || entity.raw_data == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("group_id", entity.raw_data.group_id);
            params.put("item_id", entity.raw_data.item_id);
            params.put("group_source", entity.raw_data.group_source);
            params.put("list_entrance", listEntrance != null ? listEntrance : "");
            // log_pb is added only when the cell carries one.
            if (cellRef != null && cellRef.logPb != null) {
                params.put("log_pb", cellRef.logPb);
            }
        } catch (JSONException ignored) {
        }
        // If a put throws, the event still goes out with the fields put before it.
        EventLogger.onEventV3(tag, params);
    }
}
