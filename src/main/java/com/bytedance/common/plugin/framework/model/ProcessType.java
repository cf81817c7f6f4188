package com.bytedance.common.plugin.framework.model;

/** The process a plugin is installed for: the app's main process or a work (secondary) process. */
public enum ProcessType {
    MAIN,
    WORK
}
