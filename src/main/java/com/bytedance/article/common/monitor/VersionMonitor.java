package com.bytedance.article.common.monitor;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports an app upgrade (the last and the current version code) to the monitor, once per change. */
public class VersionMonitor {
    private VersionMonitor() {
    }

    public static void reportUpgrade(int lastVersion, int currentVersion) {
        if (lastVersion == currentVersion) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("last_version_code", lastVersion);
            json.put("version_code", currentVersion);
            MonitorReporter.reportJsonEvent("app_upgrade", json);
        } catch (JSONException ignored) {
        }
    }
}
