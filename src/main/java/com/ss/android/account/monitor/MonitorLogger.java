package com.ss.android.account.monitor;

import com.bytedance.article.common.monitor.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports account anomalies (such as a session that expired during a request) to the monitor:
 * where it happened (url or token), the scene, the error code, the message and the module.
 */
public class MonitorLogger {
    private static final String EVENT = "account_monitor";
    private static MonitorLogger instance;

    public static synchronized MonitorLogger getInstance() {
        if (instance == null) {
            instance = new MonitorLogger();
        }
        return instance;
    }

    public void report(String url, int type, String scene, int errorCode, String message, String module) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("scene", scene);
            json.put("error_code", errorCode);
            json.put("message", message);
            json.put("module", module);
        } catch (JSONException e) {
            // the keys are never null
        }
        MonitorReporter.reportIntEvent(EVENT, type, json);
    }

    public void log(String token, int type, String scene, int errorCode, String message, String module) {
        report(token, type, scene, errorCode, message, module);
    }
}
