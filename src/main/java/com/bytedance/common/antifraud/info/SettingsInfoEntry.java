package com.bytedance.common.antifraud.info;

/** Entry naming a Settings.Secure, Global or System value. */
public class SettingsInfoEntry extends InfoEntry {
    public SettingsInfoEntry(String name, String key) {
        super(name, key);
    }
}
