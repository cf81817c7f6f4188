/*
 * Keeps the context of a direction-icon show event in static fields and sends it as a JSON event
 * when the icon appears. setParams must run first, since reportIconShow reads whatever it last
 * stored.
 */
package com.ss.android.video.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionIconStats {
    public static ChangeQuickRedirect patchRedirect;

    private static String enterFrom;
    private static String position;
    private static String categoryName;
    private static String groupId;

    /**
     * Overwrites all four fields; a true listPlay stores "list", otherwise "detail", and the group
     * id becomes its decimal string, e.g. 42 gives "42".
     */
    public static void setParams(String eventEnterFrom, String eventCategoryName, long eventGroupId, boolean listPlay) {
        if (PatchProxy.isSupport(new Object[]{eventEnterFrom, eventCategoryName, new Long(eventGroupId), new Byte(listPlay ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 29203, new Class[]{String.class, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventEnterFrom, eventCategoryName, new Long(eventGroupId), new Byte(listPlay ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 29203, new Class[]{String.class, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        enterFrom = eventEnterFrom;
        position = listPlay ? "list" : "detail";
        categoryName = eventCategoryName;
        groupId = eventGroupId + "";
    }

    /**
     * direct_source is always "video_over"; the other fields come from the last setParams call,
     * and under org.json a null value removes its key instead of storing it.
     */
    public static void reportIconShow() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 29204, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 29204, new Class[0], Void.TYPE);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("direct_source", "video_over");
            jSONObject.put("enter_from", enterFrom);
            jSONObject.put("position", position);
            jSONObject.put("category_name", categoryName);
            jSONObject.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.onEvent("app_direction_icon_show", jSONObject);
    }
}
