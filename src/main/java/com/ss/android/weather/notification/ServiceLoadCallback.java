/*
 * Connects NotificationDataManager's load results to the service: each weather response that is
 * reported as loaded triggers a notification update, and failures are ignored.
 */
package com.ss.android.weather.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceLoadCallback implements NotificationDataManager.LoadCallback {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherNotificationService service;

    ServiceLoadCallback(WeatherNotificationService service) {
        this.service = service;
    }

    @Override
    public void onLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30404, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30404, new Class[0], Void.TYPE);
        } else {
            // This runs once for each weather response reported as loaded, so the notification can
            // be rebuilt several times per load as the fields fill in.
            this.service.updateNotification();
        }
    }

    @Override
    public void onFailed() {
    }
}
