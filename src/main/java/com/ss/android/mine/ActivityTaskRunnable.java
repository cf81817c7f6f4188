/*
 * Runnable that, when run, asks the host fragment to show its invite guide for one pop-up; apart
 * from the patch hook it has no logic, so any delay comes from whoever posts it.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;

/**
 * Deferred call to NewMineFragment.showInviteGuide. The pop-up data is captured at construction, not
 * read when the task runs.
 */
public class ActivityTaskRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;
    final InvitePopupInfo item;

    ActivityTaskRunnable(NewMineFragment owner, InvitePopupInfo data) {
        this.host = owner;
        this.item = data;
    }

    @Override
    public void run() {
        // A registered hot patch for this id replaces the call entirely.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22762, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22762, new Class[0], Void.TYPE);
        } else {
            this.host.showInviteGuide(this.item);
        }
    }
}
