package com.bytedance.common.antifraud;

import com.bytedance.common.antifraud.info.AppInfoEntry;
import com.bytedance.common.antifraud.info.DeviceInfoEntry;
import com.bytedance.common.antifraud.info.SensorInfoEntry;
import com.bytedance.common.antifraud.info.SettingsInfoEntry;
import com.bytedance.common.antifraud.info.SystemInfoEntry;

import java.util.Map;

/** What the collector reads: the entries to collect of each kind (keyed by name) and the channel. */
public interface AntiFraudDataProvider {
    Map<String, DeviceInfoEntry> getDeviceInfoMap();

    Map<String, SystemInfoEntry> getSystemInfoMap();

    Map<String, SensorInfoEntry> getSensorInfoMap();

    Map<String, SettingsInfoEntry> getSettingsInfoMap();

    Map<String, AppInfoEntry> getAppInfoMap();

    String getChannel();
}
