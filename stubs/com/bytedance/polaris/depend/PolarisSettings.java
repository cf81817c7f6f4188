// Stand-in for the red-packet/task SDK's server settings, as last handed to Polaris.updateSettings.
package com.bytedance.polaris.depend;

import org.json.JSONObject;

public class PolarisSettings {
    private JSONObject settings = new JSONObject();

    void update(JSONObject json) {
        settings = json != null ? json : new JSONObject();
    }

    /** Read-time reports are on when the settings say so. */
    public boolean isReportEnabled() {
        return settings.optInt("read_time_report_enable", 0) == 1;
    }
}
