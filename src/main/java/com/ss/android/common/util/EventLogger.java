/*
 * Writes an analytics event to the log under the tag "AppLog.v3" as "[event]" followed by its JSON
 * parameters, then passes the same event and parameters to EventReporter.report. The one-argument
 * overload delegates with null parameters. The varargs overload first turns its strings into a
 * JSONObject through JsonBuilder.build.
 */
package com.ss.android.common.util;

import android.support.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventReporter;
import com.ss.android.common.util.json.JsonBuilder;

import org.json.JSONObject;

public class EventLogger {
    public static ChangeQuickRedirect redirectPatch;

    public static void logEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, redirectPatch, true, 18885, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, redirectPatch, true, 18885, new Class[]{String.class}, Void.TYPE);
        } else {
            // The cast selects the JSONObject overload; a bare null would be ambiguous with the
            // String... overload.
            logEvent(event, (JSONObject) null);
        }
    }

    public static void logEvent(String event, @Nullable JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, params}, null, redirectPatch, true, 18886, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, null, redirectPatch, true, 18886, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // A null params logs only "[event]" and is still passed to the reporter as null.
        Logger.log("AppLog.v3", "[" + event + "]" + (params == null ? "" : params.toString()));
        EventReporter.report(event, params);
    }

    public static void logEvent(String event, @Nullable String... keyValues) {
        if (PatchProxy.isSupport(new Object[]{event, keyValues}, null, redirectPatch, true, 18887, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, keyValues}, null, redirectPatch, true, 18887, new Class[]{String.class, String[].class}, Void.TYPE);
            return;
        }
        // How the strings are paired into keys and values, and how an odd count or a null array is
        // treated, is decided by JsonBuilder.build.
        JSONObject build = JsonBuilder.build(keyValues);
        Logger.log("AppLog.v3", "[" + event + "]" + build.toString());
        EventReporter.report(event, build);
    }
}
