/*
 * Fills the plugin table inherited from PluginManager with entries for the lite and cronet
 * plugins. Each entry names its package, the proxy class to use, a PLUGIN resource type and the
 * WORK process type. PluginUpdateListener.onInit calls this, and PluginInstaller.tryInstall later
 * hands the same pluginInfos to PluginRegistry.loadPlugins.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.model.ResourceType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 插件注册类
 * 注册插件信息至注册表中
 */
public class PluginRegistrar extends PluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerPlugins() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24269,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 24269,
                    new Class[0], Void.TYPE);
        } else {
            // Entries are keyed by package name, the same strings PluginInstaller uses to look up
            // plugins and to name events.
            pluginInfos.put("com.bytedance.common.plugin.lite",
                    new PluginManager.PluginEntry("com.bytedance.common.plugin.lite",
                            "com.bytedance.common.plugin.faces.LiteProxy", ResourceType.PLUGIN,
                            ProcessType.WORK));
            pluginInfos.put("com.bytedance.common.plugin.cronet",
                    new PluginManager.PluginEntry("com.bytedance.common.plugin.cronet",
                            "com.bytedance.common.plugin.faces.CronetProxy", ResourceType.PLUGIN,
                            ProcessType.WORK));
        }
    }
}
