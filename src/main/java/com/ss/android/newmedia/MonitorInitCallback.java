/*
 * Both values are read from AppLog on each call, so the monitor gets the current parameters and
 * session.
 */
package com.ss.android.newmedia;

import com.bytedance.framwork.core.monitor.MonitorInitializer;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

/** Gives the monitor the app log's common parameters and session. */
public class MonitorInitCallback implements MonitorInitializer.Callback {
    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // AppLog fills the empty map in place, and that same map is returned.
        AppLog.putCommonParams(params);
        return params;
    }

    @Override
    public String getSessionId() {
        return AppLog.getSessionId();
    }
}
