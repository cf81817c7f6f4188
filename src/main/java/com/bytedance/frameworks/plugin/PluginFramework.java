package com.bytedance.frameworks.plugin;

import android.content.Context;

/**
 * The plugin framework's entry, started from the application's attachBaseContext: it keeps the
 * host application that plugins are loaded into.
 */
public final class PluginFramework {
    private static Context sHostContext;

    private PluginFramework() {
    }

    public static synchronized void init(Context application) {
        if (sHostContext == null) {
            sHostContext = application;
        }
    }
}
