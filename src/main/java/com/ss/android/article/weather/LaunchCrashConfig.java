/*
 * Gives LaunchCrashCatcher the app's identity: a fixed aid and the device id that AppLog currently
 * holds.
 */
package com.ss.android.article.weather;

import com.bytedance.article.common.launchcrash.LaunchCrashCatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

public class LaunchCrashConfig implements LaunchCrashCatcher.AppInfo {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    LaunchCrashConfig(ArticleApplication application){
        this.application = application;
    }

    @Override
    public int getAid() {
        // Constant with no PatchProxy check, so a patch cannot change it through patchRedirect.
        return 1261;
    }

    @Override
    public String getDeviceId() {
        // Unless patched, reads AppLog's device id on every call instead of caching it.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17339, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17339, new Class[0], String.class) : AppLog.getDeviceId();
    }

}
