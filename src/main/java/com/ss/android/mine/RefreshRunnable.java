/*
 * Runnable that asks the host fragment to refresh its data when run; the timing is set by whoever
 * posts it.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    RefreshRunnable(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void run() {
        // A registered hot patch for this id replaces the refresh call.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22761, new Class[0], Void.TYPE);
        } else {
            this.host.refreshData();
        }
    }
}
