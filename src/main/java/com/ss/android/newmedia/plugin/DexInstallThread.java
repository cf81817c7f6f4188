/*
 * Runs PluginInstaller.tryInstall for the host on its own thread; PluginInstaller.installDex
 * starts it when install is not requested inline.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.BaseApiRequest;

public final class DexInstallThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppCallbacks host;

    DexInstallThread(String name, AppCallbacks host) {
        super(name);
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24289,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24289,
                    new Class[0], Void.TYPE);
        } else {
            try {
                // Any Throwable from registry loading or from the install callback is logged under
                // the Plugin tag and stops here, so the code that started the thread never sees
                // the failure.
                PluginInstaller.tryInstall(host);
            } catch (Throwable t) {
                Logger.e("Plugin", "DexInstaller failed.", t);
            }
        }
    }
}
