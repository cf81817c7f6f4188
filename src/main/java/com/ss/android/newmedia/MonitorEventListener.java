/*
 * Passes AppLog monitor callbacks on to MonitorReporter: service-monitor events go to the service
 * report with status and timing data, other named events go to the general event report, and no
 * extra parameters are supplied.
 */
package com.ss.android.newmedia;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class MonitorEventListener implements AppLog.MonitorListener {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    MonitorEventListener(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public JSONObject getExtraParams() {
        // Returns an empty object on every call, so no extra fields are added to monitor events.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23163, new Class[0], JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23163, new Class[0], JSONObject.class) : new JSONObject();
    }

    @Override
    public void onMonitorEvent(String type, String serviceName, int status, JSONObject duration, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{type, serviceName, status, duration, extra}, this, patchRedirect, false, 23164, new Class[]{String.class, String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, serviceName, status, duration, extra}, this, patchRedirect, false, 23164, new Class[]{String.class, String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE);
        } else {
            // The type is compared ignoring case, so "SERVICE_MONITOR" also counts. A
            // service-monitor event with an empty service name falls through to reportEvent under
            // its type.
            if ("service_monitor".equalsIgnoreCase(type) && !StringUtils.isEmpty(serviceName)) {
                MonitorReporter.reportServiceMonitor(serviceName, status, duration, extra);
            } else if (!StringUtils.isEmpty(type)) {
                // Only extra is forwarded here; status and duration are dropped for ordinary
                // events.
                MonitorReporter.reportEvent(type, extra);
            }

        }
    }
}
