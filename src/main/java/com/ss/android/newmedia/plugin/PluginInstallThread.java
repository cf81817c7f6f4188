/*
 * Runs PluginInstaller.initUpdateHelper on its own thread. It carries the host, the process type
 * that plugins may register in, and the completion callback captured at construction.
 * installPlugins starts it when the caller does not ask for inline work.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.model.ProcessType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.BaseApiRequest;

public final class PluginInstallThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppCallbacks host;
    final PluginInstaller.InstallCallback callback;
    final ProcessType processType;

    PluginInstallThread(String name, AppCallbacks host, ProcessType processType,
                        PluginInstaller.InstallCallback callback) {
        super(name);
        this.host = host;
        this.processType = processType;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24294,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24294,
                    new Class[0], Void.TYPE);
        } else {
            try {
                // Every Throwable is swallowed without logging; initUpdateHelper logs its own
                // Exceptions, so only Errors disappear silently here.
                PluginInstaller.initUpdateHelper(this.host, this.processType, this.callback);
            } catch (Throwable t) {
            }
        }
    }
}
