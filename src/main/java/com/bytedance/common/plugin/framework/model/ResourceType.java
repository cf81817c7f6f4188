package com.bytedance.common.plugin.framework.model;

/** How a registered plugin entry is loaded: as a plugin package of its own. */
public enum ResourceType {
    PLUGIN
}
