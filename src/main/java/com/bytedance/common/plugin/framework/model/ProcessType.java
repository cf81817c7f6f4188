package com.bytedance.common.plugin.framework.model;

/**
 * The process a plugin is installed for: the app's main process or a work (secondary) process.
 * The main process has the higher value and takes every plugin; a work process only its own.
 */
public enum ProcessType {
    MAIN(1),
    WORK(0);

    private final int typeValue;

    ProcessType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public static ProcessType fromValue(int value) {
        return value == MAIN.typeValue ? MAIN : WORK;
    }
}
