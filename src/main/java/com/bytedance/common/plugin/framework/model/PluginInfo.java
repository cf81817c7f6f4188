package com.bytedance.common.plugin.framework.model;

import android.content.pm.PackageInfo;

/** An installed plugin: its package name, the package file and what the file's manifest says. */
public class PluginInfo {
    public final String packageName;
    public final String path;
    public final PackageInfo packageInfo;

    public PluginInfo(String packageName, String path, PackageInfo packageInfo) {
        this.packageName = packageName;
        this.path = path;
        this.packageInfo = packageInfo;
    }
}
