/*
 * Regular one-shot TimerTask for AppLogSyncManager, scheduled by scheduleSync from init and after
 * each handleConfig. Running it just calls performSync, the same entry point that RetrySyncTask
 * uses.
 */
package com.ss.android.newmedia.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public class SyncTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppLogSyncManager owner;

    SyncTask(AppLogSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24247, new Class[0], Void.TYPE);
        } else {
            this.owner.performSync();
        }
    }
}
