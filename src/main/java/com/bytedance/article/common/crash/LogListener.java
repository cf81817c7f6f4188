/*
 * Forwards non-empty log content from the crash log dispatcher to the hub's log listener list; the
 * state and class name arguments are not used.
 */
package com.bytedance.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.crash.log.LogDispatcher;

public class LogListener implements LogDispatcher.LogCallback {

    final CrashLogHub hub;

    LogListener(CrashLogHub hub) {
        this.hub = hub;
    }

    @Override
    public void onLog(int state, String className, String logContent) {
        if (!StringUtils.isEmpty(logContent)) {
            hub.dispatchToList(hub.logListeners, logContent);
        }
    }

}
