package com.bytedance.common.plugin.framework.util;

/** Process helpers of the plugin framework. */
public class PluginUtil {
    /** A work process is any of the app's secondary processes ("package:name"). */
    public static boolean isWorkProcess(String processName) {
        return processName != null && processName.indexOf(':') > 0;
    }
}
