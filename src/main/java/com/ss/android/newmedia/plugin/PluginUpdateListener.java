/*
 * Receives plugin update events for one install run and passes them on to PluginInstaller, keeping
 * the callback, host, process type and start time given by initUpdateHelper. onInit fills the
 * plugin table, and onTryInstall installs inline and notifies the callback. onPluginUpdated logs
 * first-download timing for the lite and cronet plugins and starts another install attempt on a
 * PluginUpdateThread.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.perf.PerfTracer;

public final class PluginUpdateListener implements PluginUpdateHelper.PluginUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PluginInstaller.InstallCallback installCallback;
    final AppCallbacks host;
    final ProcessType processType;
    /**
     * A System.currentTimeMillis value taken when initUpdateHelper began; download events report
     * elapsed time against it.
     */
    final long startTime;

    PluginUpdateListener(PluginInstaller.InstallCallback installCallback, AppCallbacks host,
                         ProcessType processType, final long start) {
        this.installCallback = installCallback;
        this.host = host;
        this.processType = processType;
        this.startTime = start;
    }

    @Override
    public void onInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24290,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24290,
                    new Class[0], Void.TYPE);
        } else {
            // Registers the lite and cronet entries so that tryInstall has plugins to load.
            PluginRegistrar.registerPlugins();
        }
    }

    @Override
    public void onTryInstall(boolean isInstalling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isInstalling ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 24291, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isInstalling ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 24291, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                // The callback is set before installDex so that notifyInstallFinished reaches it.
                // isInstalling is passed as force, and the single true makes tryInstall run on
                // this thread.
                PluginInstaller.setListener(this.installCallback);
                PluginInstaller.installDex(this.host, isInstalling, new boolean[]{true});
            } catch (Throwable tr) {
                Logger.e("Plugin", "Try install plugin failed.", tr);
            }
            // This trace is recorded even when installing threw.
            PerfTracer.INSTANCE.trace("NewMediaApp#installPlugins#PluginConfig.tryInstall#End");
        }
    }

    @Override
    public void onPluginUpdated(String pkgName) {
        if (PatchProxy.isSupport(new Object[]{pkgName}, this, changeQuickRedirect, false,
                24292, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pkgName}, this, changeQuickRedirect, false,
                    24292, new Class[]{String.class}, Void.TYPE);
        } else if (pkgName != null) {
            // Runs for any non-null package name, including ones other than lite and cronet.
            long cur;
            if (pkgName.equals("com.bytedance.common.plugin.lite")) {
                // Download success is logged only in the main process and only while the plugin is
                // not yet loaded, so an update to an already loaded plugin sends no event. For
                // example, a start time of 1000 and a current time of 4500 log a stay_time of
                // 3500.
                if (this.processType == ProcessType.MAIN && !PluginInstaller.isLiteReady()) {
                    cur = System.currentTimeMillis();
                    PluginInstaller.reportEvent(this.host.getContext(),
                            pkgName + ".download_success", cur - this.startTime, pkgName);
                }
            } else if (pkgName.equals("com.bytedance.common.plugin.cronet") &&
                    this.processType == ProcessType.MAIN &&
                    !PluginInstaller.isCronetReady()) {
                cur = System.currentTimeMillis();
                PluginInstaller.reportEvent(this.host.getContext(),
                        pkgName + ".download_success", cur - this.startTime, pkgName);
            }
            // Relies on the helper instance created by initUpdateHelper; a new install pass starts
            // only when no update is in progress.
            if (!PluginUpdateHelper.getExistingInstance().isPluginUpdating()) {
                new PluginUpdateThread(this, "PluginInstaller").start();
            }
            PerfTracer.INSTANCE.trace("NewMediaApp#installPlugins#PluginConfig.onPluginDownload#End");
        }
    }
}
