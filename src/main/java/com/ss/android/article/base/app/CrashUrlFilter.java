/*
 * Runs each crash-report upload URL and its payload through AntiSpamManager before sending.
 * CrashInitThread installs it; it reaches the application through that thread's AppData.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.crash.log.CrashUtils;
import com.ss.android.newmedia.network.AntiSpamManager;

public class CrashUrlFilter implements CrashUtils.UrlFilter {
    public static ChangeQuickRedirect redirect;
    final CrashInitThread crashInitThread;

    CrashUrlFilter(CrashInitThread crashInitThread) {
        this.crashInitThread = crashInitThread;
    }

    @Override
    public String filterUrl(String url, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{url, data}, this, redirect, false, 7765, new Class[]{String.class, byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, data}, this, redirect, false, 7765, new Class[]{String.class, byte[].class}, String.class);
        }
        // The payload is wrapped in an Object array and passed to AntiSpamManager.processUrl with
        // true. Its return value is used as the URL in place of the original.
        return AntiSpamManager.getInstance(this.crashInitThread.appData.getApplication()).processUrl(url, true, new Object[]{data});
    }
}
