package com.bytedance.common.antifraud.info;

/** Entry naming an installed package, reported with its version name. */
public class AppInfoEntry extends InfoEntry {
    public AppInfoEntry(String name, String key) {
        super(name, key);
    }
}
