// Plain stand-in for the plugin engine (class loaders, plugin resources and components of
// downloaded packages), which this build does not rebuild: it keeps what is installed and loads no code.
package com.bytedance.common.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.model.PluginInfo;
import com.bytedance.common.plugin.framework.model.PluginItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of installed plugins. loadPlugins takes the registered entries and records each one
 * whose package the update helper has downloaded (its file is there); getPlugin answers whether a
 * plugin is installed. No code of a plugin is loaded.
 */
public class PluginRegistry {
    private static volatile PluginRegistry instance;
    private static final Map<String, PluginInfo> installed = new ConcurrentHashMap<>();

    private final Context context;

    private PluginRegistry(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new PluginRegistry(context);
        }
    }

    /** Null until init. */
    public static PluginRegistry getInstance() {
        return instance;
    }

    public void loadPlugins(Map<String, PluginManager.PluginEntry> entries) {
        if (entries == null) {
            return;
        }
        for (PluginManager.PluginEntry entry : entries.values()) {
            PluginItem item = entry != null ? PluginManager.findPlugin(entry.name) : null;
            if (item == null || !item.isUpdatable()) {
                continue;
            }
            String path = item.localUrl.replaceFirst("^file://", "");
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (packageInfo == null) {
                packageInfo = new PackageInfo();
                packageInfo.packageName = entry.name;
                packageInfo.versionCode = item.versionCode;
            }
            installed.put(entry.name, new PluginInfo(entry.name, new File(path).getPath(), packageInfo));
        }
    }

    /** The installed plugin of that package, or null. */
    public static PluginInfo getPlugin(String packageName) {
        return packageName == null ? null : installed.get(packageName);
    }

    public static List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(installed.values());
    }

    /** The host's assets. */
    public AssetManager getOriginAssets() {
        return context.getAssets();
    }

    /** No plugin's resources are loaded: the host's assets. */
    public AssetManager getPluginAssets() {
        return context.getAssets();
    }

    /** The host's resources. */
    public Resources getOriginResources() {
        return context.getResources();
    }

    /** No plugin's resources are loaded: the host's resources. */
    public Resources getPluginResources() {
        return context.getResources();
    }
}
