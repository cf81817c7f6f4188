// Stand-in for the monitoring SDK's configuration: the header and the common parameters added to its request addresses.
package com.bytedance.framwork.core.monitor;

import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();

    private JSONObject headerInfo = new JSONObject();
    private final Map<String, String> commonParams = new HashMap<>();

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    synchronized void init(JSONObject header, Map<String, String> params) {
        headerInfo = header != null ? header : new JSONObject();
        commonParams.clear();
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    public synchronized JSONObject getHeaderInfo() {
        return headerInfo;
    }

    /** No upload address comes from a settings server here, so callers use their own. */
    public String getFileReportUrl() {
        return null;
    }

    /** The address with the common parameters (and the header's device id) added. */
    public synchronized String buildRequestUrl(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : commonParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        String deviceId = headerInfo.optString("device_id", null);
        if (deviceId != null && !commonParams.containsKey("device_id")) {
            builder.appendQueryParameter("device_id", deviceId);
        }
        return builder.build().toString();
    }
}
