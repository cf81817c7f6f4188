package com.bytedance.common.plugin.mop;

/** Where a {@link MopAgent} call goes. */
public enum TargetType {
    Plugin
}
