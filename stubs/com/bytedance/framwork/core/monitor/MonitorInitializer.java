// Stand-in for the monitoring SDK's setup: keeps the app's header and common parameters for later requests.
package com.bytedance.framwork.core.monitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class MonitorInitializer {
    /** Supplies the app's common request parameters and session. */
    public interface Callback {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    public static void init(Context context, JSONObject headerInfo, Callback callback) {
        MonitorConfig.getInstance().init(headerInfo, callback != null ? callback.getCommonParams() : null);
        String network = MonitorNetUtil.isWifi(context) ? "wifi" : MonitorNetUtil.isNetworkAvailable(context) ? "mobile" : "none";
        MonitorManager.setMonitorService(new MonitorManager.MonitorService(callback != null ? callback.getSessionId() : null, network));
    }
}
