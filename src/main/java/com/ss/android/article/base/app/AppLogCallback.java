/*
 * Monitor settings callback that, once settings are ready, sets up the monitor request headers,
 * but only after AppLog already holds a non-empty tracker value.
 */
package com.ss.android.article.base.app;

import com.bytedance.article.common.monitor.MonitorSettings;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.NewMediaAppBase;

public class AppLogCallback implements MonitorSettings.SettingsCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference to its owner.
     */
    final BaseApplication owner;

    /* package */ AppLogCallback(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        // When PatchProxy reports a registered patch for this method, the call is handed to it and
        // the body below is skipped; the same guard recurs at the top of most methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7789, new Class[0], Void.TYPE);
            return;
        }
        String bdtracker = AppLog.getBdTracker();
        // A null or empty tracker leaves the monitor headers untouched on this call.
        if (!StringUtils.isEmpty(bdtracker)) {
            NewMediaAppBase.initMonitorHeaders();
        }
    }
}
