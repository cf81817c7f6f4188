/*
 * Carries a retry for AppLogSyncManager as a one-shot TimerTask that onSyncFailed schedules after
 * the backoff delay. When it fires it calls performSync, which still skips the request if another
 * is outstanding.
 */
package com.ss.android.newmedia.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public class RetrySyncTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppLogSyncManager owner;

    RetrySyncTask(AppLogSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24248, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24248, new Class[0], Void.TYPE);
        } else {
            this.owner.performSync();
        }
    }
}
