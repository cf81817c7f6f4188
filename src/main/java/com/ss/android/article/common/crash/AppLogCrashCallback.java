/*
 * Listener that CrashMonitor registers with AppLog; it forwards each Java crash tag to that
 * monitor's javaCrashCallbacks.
 */
package com.ss.android.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

public class AppLogCrashCallback implements AppLog.JavaCrashListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CrashMonitor owner;

    AppLogCrashCallback(CrashMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onJavaCrash(final String tag) {
        if (PatchProxy.isSupport(new Object[] {tag}, this, changeQuickRedirect, false, 16437, new Class[] {String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {tag}, this, changeQuickRedirect, false, 16437, new Class[] {String.class}, void.class);
            return;
        }
        // Null or empty tags are dropped. Otherwise notifyCallbacks runs over a copy of the list
        // and discards anything a listener throws.
        if (!StringUtils.isEmpty(tag)) {
            owner.notifyCallbacks(owner.javaCrashCallbacks, tag);
        }
    }

}
