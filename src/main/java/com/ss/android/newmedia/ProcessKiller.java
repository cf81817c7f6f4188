/*
 * Runnable that ends the current app process when run, by killing its own process id.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProcessKiller implements Runnable {
    final NewMediaAppBase.KillAppReceiver callback;
    public static ChangeQuickRedirect patchRedirect;

    ProcessKiller(NewMediaAppBase.KillAppReceiver callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23166, new Class[0], Void.TYPE);
        } else {
            // The process stops at once, so no code after this call, and nothing queued on other
            // threads, gets to run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
