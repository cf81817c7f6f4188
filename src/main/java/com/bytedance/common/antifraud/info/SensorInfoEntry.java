package com.bytedance.common.antifraud.info;

/** Entry naming a sensor, by its string type or type number. */
public class SensorInfoEntry extends InfoEntry {
    public SensorInfoEntry(String name, String key) {
        super(name, key);
    }
}
