package com.ss.android.newmedia;

import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.message.PushSettingsManager;

/** When the app log's config is updated, the push settings sync their headers again. */
public class LogConfigUpdateListener implements AppLog.ConfigUpdateListener {
    final NewMediaAppBase host;

    LogConfigUpdateListener(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public void onConfigUpdate() {
        PushSettingsManager.getInstance().syncSettings();
    }
}
