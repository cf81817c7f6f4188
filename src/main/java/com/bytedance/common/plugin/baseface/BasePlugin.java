package com.bytedance.common.plugin.baseface;

/** A loaded plugin, as its proxy holds it; none is loaded by the plugin-engine stand-in. */
public class BasePlugin {
}
