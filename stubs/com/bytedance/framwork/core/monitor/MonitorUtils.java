// Stand-in for the monitoring SDK's reporting calls: events are recorded in memory (the latest ones kept) and sent nowhere.
package com.bytedance.framwork.core.monitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MonitorUtils {
    private static final int MAX_EVENTS = 200;
    private static final List<JSONObject> EVENTS = new ArrayList<>();
    private static volatile boolean monitorEnabled = true;

    public static void setMonitorEnabled(boolean enabled) {
        monitorEnabled = enabled;
    }

    /** Switches come from the monitoring server's settings, which are not here: all are off. */
    public static boolean isSwitchEnabled(String key) {
        return false;
    }

    public static boolean isFeatureOn(String feature) {
        return false;
    }

    private static void record(String kind, Object... keyValues) {
        if (!monitorEnabled) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("kind", kind);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                event.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    }

    public static void monitorPerformance(String type, String key, float value) {
        record("performance", "type", type, "key", key, "value", (double) value);
    }

    public static void monitorStatus(String service, int status, JSONObject extra) {
        record("status", "service", service, "status", status, "extra", extra);
    }

    public static void reportMetric(String type, String key, float value) {
        record("metric", "type", type, "key", key, "value", (double) value);
    }

    public static void reportRate(String type, String key, float value) {
        record("rate", "type", type, "key", key, "value", (double) value);
    }

    public static void reportJsonEvent(String aid, JSONObject root) {
        record("json", "aid", aid, "data", root);
    }

    public static void reportIntEvent(String aid, int eventType, JSONObject root) {
        record("int", "aid", aid, "event_type", eventType, "data", root);
    }

    public static void reportEventWithExtra(String aid, JSONObject category, JSONObject metric) {
        record("extra", "aid", aid, "category", category, "metric", metric);
    }

    public static void reportIntEventWithExtra(String aid, int eventType, JSONObject category, JSONObject metric) {
        record("int_extra", "aid", aid, "event_type", eventType, "category", category, "metric", metric);
    }

    public static void sendServiceEvent(long aid, long bid, String type, String name, String status, int duration, JSONObject metric) {
        record("service", "aid", aid, "bid", bid, "type", type, "name", name, "status", status, "duration", duration, "metric", metric);
    }

    public static void sendLogEvent(long aid, long bid, String type, String name, String status, int duration, JSONObject metric) {
        record("log", "aid", aid, "bid", bid, "type", type, "name", name, "status", status, "duration", duration, "metric", metric);
    }
}
