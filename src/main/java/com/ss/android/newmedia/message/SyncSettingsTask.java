/*
 * Background task that PushSettingsManager starts from onSyncStart. It runs syncSettings with no
 * red-badge flags, which picks the task or direct path by NewMediaAppBase.initialized, then logs
 * the notify_enabled load event through reportLoadData.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SyncSettingsTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final PushSettingsManager owner;

    SyncSettingsTask(PushSettingsManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23930, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23930, new Class[0], Void.TYPE);
            return;
        }
        owner.syncSettings(new boolean[0]);
        owner.reportLoadData();
    }
}
