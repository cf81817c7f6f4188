package com.bytedance.common.plugin.faces;

import com.bytedance.common.plugin.baseface.BaseProxy;

/** The proxy of the lite plugin (PluginRegistrar names it); getPlugin() is null until the plugin loads. */
public class LiteProxy extends BaseProxy {
    private static volatile LiteProxy instance;

    public static LiteProxy inst() {
        if (instance == null) {
            synchronized (LiteProxy.class) {
                if (instance == null) {
                    instance = new LiteProxy();
                }
            }
        }
        return instance;
    }
}
