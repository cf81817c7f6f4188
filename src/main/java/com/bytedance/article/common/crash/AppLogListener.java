/*
 * Adapts AppLog observer callbacks to the crash hub: each non-empty app log line is passed to
 * every listener in the hub's app-log list, and empty lines are dropped.
 */
package com.bytedance.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLog;

public class AppLogListener implements AppLog.LogObserver {

    final CrashLogHub hub;

    AppLogListener(CrashLogHub hub) {
        this.hub = hub;
    }

    @Override
    public void onAppLog(String logContent) {
        if (!StringUtils.isEmpty(logContent)) {
            hub.dispatchToList(hub.appLogListeners, logContent);
        }
    }
}
