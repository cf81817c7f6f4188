/*
 * Runs PluginUpdateHelper.handleTryInstall(true) on its own thread. PluginUpdateListener starts it
 * after a plugin update when no update is in progress.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;

public class PluginUpdateThread extends BaseApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PluginUpdateListener listener;

    PluginUpdateThread(PluginUpdateListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24293,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24293,
                    new Class[0], Void.TYPE);
        } else {
            try {
                // Uses the helper instance created earlier, and every Throwable is swallowed
                // without logging, so failures here are invisible to the caller.
                PluginUpdateHelper.getExistingInstance().handleTryInstall(true);
            } catch (Throwable t) {
            }
        }
    }
}
