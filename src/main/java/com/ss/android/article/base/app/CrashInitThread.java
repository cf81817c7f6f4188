/*
 * Named thread that starts crash monitoring from AppData's switch fields. It turns the ANR and
 * native-crash monitors on or off, installs a URL filter and an extra-info provider, then marks
 * the ANR hook as started. CrashUrlFilter and CrashExtraInfoProvider both keep a reference back to
 * this thread; the filter uses it to reach AppData's application.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.thread.NamedThread;
import com.ss.android.crash.log.AnrConfig;
import com.ss.android.crash.log.CrashMonitor;
import com.ss.android.crash.log.CrashUtils;

public class CrashInitThread extends NamedThread {
    public static ChangeQuickRedirect redirect;
    final AppData appData;

    CrashInitThread(AppData appData, String name) {
        super(name);
        this.appData = appData;
    }

    @Override
    public void run() {
        // Under a PatchProxy redirect the whole crash setup is skipped, and anrHookStarted is not
        // set here.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7764, new Class[0], Void.TYPE);
            return;
        }
        try {
            boolean nativeCrashEnabled;
            boolean anrEnabled;
            // A switch value of 1 or 2 turns the corresponding monitor on
            if ((this.appData.androidAnrMonitorSwitch == 1 || this.appData.androidAnrMonitorSwitch == 2) && (this.appData.androidNativeCrashSwitch == 2 || this.appData.androidNativeCrashSwitch == 1)) {
                nativeCrashEnabled = true;
                anrEnabled = true;
            } else if (this.appData.androidAnrMonitorSwitch == 1 || this.appData.androidAnrMonitorSwitch == 2) {
                anrEnabled = true;
                nativeCrashEnabled = false;
            } else if (this.appData.androidNativeCrashSwitch == 2 || this.appData.androidNativeCrashSwitch == 1) {
                nativeCrashEnabled = true;
                anrEnabled = false;
            } else {
                anrEnabled = false;
                nativeCrashEnabled = false;
            }
            // CrashMonitor starts only if at least one monitor is on.
            if (anrEnabled || nativeCrashEnabled) {
                // Only an ANR switch of exactly 1 sets AnrConfig; a value of 2 still enables ANR
                // monitoring in start.
                if (this.appData.androidAnrMonitorSwitch == 1) {
                    AnrConfig.setEnabled(true);
                }
                // The URL filter is installed before start, so uploads issued during startup
                // already pass through it.
                CrashUtils.setUrlFilter(new CrashUrlFilter(this));
                CrashMonitor.getInstance(this.appData.getApplication()).start(new CrashExtraInfoProvider(this), false, nativeCrashEnabled, anrEnabled);
            }
            // Set even when both monitors stay off, but not when an exception is thrown above.
            this.appData.anrHookStarted = true;
        } catch (Throwable e) {
            // Throwable is caught, so errors from the monitor libraries are logged under the
            // AppData tag and do not kill the thread.
            Logger.e("AppData", "", e);
        }
    }
}
