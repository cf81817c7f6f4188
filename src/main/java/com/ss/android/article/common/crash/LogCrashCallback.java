/*
 * Listener that CrashMonitor registers with AnrMonitor; each ANR report with a non-empty stack
 * trace reaches the monitor's anrCallbacks, with the trace as the tag.
 */
package com.ss.android.article.common.crash;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.crash.log.AnrMonitor;

public class LogCrashCallback implements AnrMonitor.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CrashMonitor owner;

    LogCrashCallback(CrashMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onAnr(int type, String storagePath, String stackTrace) {
        if (PatchProxy.isSupport(new Object[] {new Integer(type), storagePath, stackTrace}, this, changeQuickRedirect, false, 16436, new Class[] {int.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(type), storagePath, stackTrace}, this, changeQuickRedirect, false, 16436, new Class[] {int.class, String.class, String.class}, void.class);
            return;
        }
        // Only the stack trace is forwarded; type and storagePath are dropped. A null or empty
        // trace notifies no one.
        if (!StringUtils.isEmpty(stackTrace)) {
            owner.notifyCallbacks(owner.anrCallbacks, stackTrace);
        }
    }

}
