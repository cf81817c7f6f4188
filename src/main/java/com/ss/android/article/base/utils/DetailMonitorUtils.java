package com.ss.android.article.base.utils;

import android.os.Bundle;

import com.bytedance.article.common.monitor.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the detail page's collected stats to the monitor. */
public class DetailMonitorUtils {

    /** Sends every value of the stats bundle as one "detail_stats" monitor event. */
    public static void reportStats(Bundle stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject();
        for (String key : stats.keySet()) {
            try {
                json.put(key, stats.get(key));
            } catch (JSONException ignored) {
                // a value JSON cannot hold is left out
            }
        }
        MonitorReporter.reportJsonEvent("detail_stats", json);
    }
}
