package com.bytedance.common.antifraud.info;

/** Entry naming a system property, e.g. os.arch. */
public class SystemInfoEntry extends InfoEntry {
    public SystemInfoEntry(String name, String key) {
        super(name, key);
    }
}
