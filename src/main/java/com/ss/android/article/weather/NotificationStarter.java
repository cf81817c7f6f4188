/*
 * Runnable that shows the ongoing weather notification when the app settings allow it, then calls
 * enableDebugLogging on the application.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.weather.notification.WeatherNotificationService;

public class NotificationStarter implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    NotificationStarter(ArticleApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17347, new Class[0], Void.TYPE);
            return;
        }
        // Only the notification depends on this setting; enableDebugLogging below runs on every
        // call that PatchProxy does not redirect.
        if (AppData.getInstance4().getAppSettings().isOngoingNotificationOnMainProcessStartShow()) {
            WeatherNotificationService.showNotification(application.getContext());
        }
        application.enableDebugLogging();
    }
}
