package com.bytedance.common.antifraud.info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the stored collection lists into entry maps keyed by name. A list item is either a name
 * (reported under that name) or an object {"name": ..., "key": ...}; a null list gives an empty map.
 */
public final class InfoEntryConverter {
    private interface Factory<T> {
        T create(String name, String key);
    }

    private InfoEntryConverter() {
    }

    public static Map<String, DeviceInfoEntry> toDeviceInfoMap(JSONArray data) {
        return toMap(data, DeviceInfoEntry::new);
    }

    public static Map<String, SystemInfoEntry> toSystemInfoMap(JSONArray data) {
        return toMap(data, SystemInfoEntry::new);
    }

    public static Map<String, SensorInfoEntry> toSensorInfoMap(JSONArray data) {
        return toMap(data, SensorInfoEntry::new);
    }

    public static Map<String, SettingsInfoEntry> toSettingsInfoMap(JSONArray data) {
        return toMap(data, SettingsInfoEntry::new);
    }

    public static Map<String, AppInfoEntry> toAppInfoMap(JSONArray data) {
        return toMap(data, AppInfoEntry::new);
    }

    private static <T> Map<String, T> toMap(JSONArray data, Factory<T> factory) {
        Map<String, T> map = new LinkedHashMap<>();
        if (data == null) {
            return map;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            String name = item != null ? item.optString("name") : data.optString(i);
            if (name == null || name.isEmpty()) {
                continue;
            }
            String key = item != null ? item.optString("key", name) : name;
            map.put(name, factory.create(name, key));
        }
        return map;
    }
}
