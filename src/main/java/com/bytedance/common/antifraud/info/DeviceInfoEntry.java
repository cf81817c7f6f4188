package com.bytedance.common.antifraud.info;

/** Entry naming a android.os.Build field, e.g. MODEL. */
public class DeviceInfoEntry extends InfoEntry {
    public DeviceInfoEntry(String name, String key) {
        super(name, key);
    }
}
