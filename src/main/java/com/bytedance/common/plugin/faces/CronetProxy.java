package com.bytedance.common.plugin.faces;

import com.bytedance.common.plugin.baseface.BaseProxy;

/** The proxy of the cronet plugin (PluginRegistrar names it); getPlugin() is null until the plugin loads. */
public class CronetProxy extends BaseProxy {
    private static volatile CronetProxy instance;

    public static CronetProxy inst() {
        if (instance == null) {
            synchronized (CronetProxy.class) {
                if (instance == null) {
                    instance = new CronetProxy();
                }
            }
        }
        return instance;
    }
}
