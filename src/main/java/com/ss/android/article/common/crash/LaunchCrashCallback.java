/*
 * Listener that CrashMonitor hands to LaunchCrashManager; it forwards each launch-crash file path
 * to the monitor's launchCrashCallbacks, so those listeners receive the path as their tag.
 */
package com.ss.android.article.common.crash;

import android.content.Context;

import com.bytedance.article.common.launchcrash.CrashInfo;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchCrashCallback implements CrashInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CrashMonitor owner;

    LaunchCrashCallback(CrashMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onLaunchCrash(Context context, String filePath) {
        if (PatchProxy.isSupport(new Object[] {context, filePath}, this, changeQuickRedirect, false, 16438, new Class[] {Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {context, filePath}, this, changeQuickRedirect, false, 16438, new Class[] {Context.class, String.class}, void.class);
            return;
        }
        // Null or empty paths are dropped, and the context is not passed on.
        if (!StringUtils.isEmpty(filePath)) {
            owner.notifyCallbacks(owner.launchCrashCallbacks, filePath);
        }
    }

    /**
     * Returns true for every result string, so nothing is filtered out.
     */
    @Override
    public boolean accept(String result) {
        return true;
    }
}
