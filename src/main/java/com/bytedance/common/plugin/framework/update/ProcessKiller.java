/*
 * Runnable that ends the process it runs in by passing the process's own pid to
 * android.os.Process.killProcess.
 */
package com.bytedance.common.plugin.framework.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 执行对自身进程的杀进程
 */
public class ProcessKiller implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final PluginUpdateHelper.KillAppReceiver owner;

    ProcessKiller(PluginUpdateHelper.KillAppReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1841, new Class[0], Void.TYPE);
            return;
        }
        // Any Throwable from the kill call is printed instead of being thrown to the thread that
        // runs this Runnable.
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
