/*
 * Listener that CrashMonitor registers with JniToJava; it passes each native stack trace to
 * dispatchCrash, which serves the topic listeners and then the native-crash listeners.
 */
package com.ss.android.article.common.crash;

import com.bytedance.article.common.nativecrash.JniToJava;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeCrashBridge implements JniToJava.CrashCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;

    final CrashMonitor owner;

    NativeCrashBridge(CrashMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onCrash(String storagePath, String stackTrace) {
        if (PatchProxy.isSupport(new Object[] {storagePath, stackTrace}, this, changeQuickRedirect, false, 16435, new Class[] {String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {storagePath, stackTrace}, this, changeQuickRedirect, false, 16435, new Class[] {String.class, String.class}, void.class);
            return;
        }
        // dispatchCrash does not catch listener exceptions, so this try discards them here.
        // storagePath is not forwarded.
        try {
            owner.dispatchCrash(stackTrace);
        } catch (Throwable t) {
        }
    }

}
