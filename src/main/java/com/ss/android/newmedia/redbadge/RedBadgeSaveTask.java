/*
 * Background task that copies the show, args and use-last-response values from a RedBadgeConfig
 * into RedBadgeSettings, storing each int as a boolean that is true only when the value is above
 * zero.
 */
package com.ss.android.newmedia.redbadge;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;

public class RedBadgeSaveTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final RedBadgeConfig config;

    RedBadgeSaveTask(RedBadgeConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        // If a Robust patch is installed for run, it replaces the whole body, including the super
        // call.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24343, new Class[0], Void.TYPE);
            return;
        }
        super.run();
        // Values are read when run executes, not when the task is built, so any config changes
        // made in between are what gets saved.
        RedBadgeSettings.getInstance(this.config.context).setDesktopRedBadgeShow(this.config.desktopRedBadgeShow > 0);
        RedBadgeSettings.getInstance(this.config.context).setDesktopRedBadgeArgs(this.config.desktopRedBadgeArgs);
        RedBadgeSettings.getInstance(this.config.context).setUseLastValidResponse(this.config.useLastValidResponse > 0);
    }
}
