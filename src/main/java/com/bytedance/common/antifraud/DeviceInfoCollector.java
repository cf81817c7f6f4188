/*
 * Builds one JSON object that describes the device, from fixed Build and screen fields plus five
 * nested objects. Each nested object is filled by looking up the provider's entries in its own
 * source: Build fields by reflection, system properties, the sensor list, the three settings
 * tables and installed packages. In each nested object, an entry's key maps to the value read
 * under the entry's name. Null context or provider gives null instead of an object.
 */
package com.bytedance.common.antifraud;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.bytedance.common.antifraud.info.InfoEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads the device info to upload: a base set (model, brand, OS, screen, channel) and each entry
 * the provider lists, under "device", "system", "sensor", "settings" and "app". An entry whose
 * value can't be read is left out.
 */
class DeviceInfoCollector {

    JSONObject collect(Context context, AntiFraudDataProvider provider, int flags) throws JSONException {
        if (context == null || provider == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("os_api", Build.VERSION.SDK_INT);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height come from the current display metrics, joined with '*', e.g.
        // "1080*2340".
        info.put("resolution", dm.widthPixels + "*" + dm.heightPixels);
        info.put("channel", provider.getChannel());

        JSONObject device = new JSONObject();
        for (InfoEntry entry : values(provider.getDeviceInfoMap())) {
            try {
                // getField finds a public static Build field by name, e.g. "MODEL", and get(null)
                // works because the field is static. An unknown name throws NoSuchFieldException,
                // which is a ReflectiveOperationException, so the entry is skipped. Values are
                // turned into strings, so a numeric field is reported as its decimal text.
                Object value = Build.class.getField(entry.name).get(null);
                if (value != null) {
                    device.put(entry.key, String.valueOf(value));
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        info.put("device", device);

        JSONObject system = new JSONObject();
        for (InfoEntry entry : values(provider.getSystemInfoMap())) {
            // An unset property gives null, so the key is left out rather than reported empty.
            String value = System.getProperty(entry.name);
            if (value != null) {
                system.put(entry.key, value);
            }
        }
        info.put("system", system);

        JSONObject sensor = new JSONObject();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager the list is empty, so every sensor entry is skipped instead of
        // failing.
        List<Sensor> sensors = sm != null ? sm.getSensorList(Sensor.TYPE_ALL) : Collections.<Sensor>emptyList();
        for (InfoEntry entry : values(provider.getSensorInfoMap())) {
            for (Sensor s : sensors) {
                // An entry matches a sensor by its string type or by its numeric type as decimal
                // text. The break keeps the first matching sensor in list order, so with two
                // sensors of one type only the first is reported, as "vendor name".
                if (entry.name.equals(s.getStringType()) || entry.name.equals(String.valueOf(s.getType()))) {
                    sensor.put(entry.key, s.getVendor() + " " + s.getName());
                    break;
                }
            }
        }
        info.put("sensor", sensor);

        JSONObject settings = new JSONObject();
        ContentResolver resolver = context.getContentResolver();
        for (InfoEntry entry : values(provider.getSettingsInfoMap())) {
            try {
                // The tables are tried in order Secure, Global, System, and the first non-null
                // value wins. A SecurityException from any of them skips the whole entry, even if
                // a later table would have answered.
                String value = Settings.Secure.getString(resolver, entry.name);
                if (value == null) {
                    value = Settings.Global.getString(resolver, entry.name);
                }
                if (value == null) {
                    value = Settings.System.getString(resolver, entry.name);
                }
                if (value != null) {
                    settings.put(entry.key, value);
                }
            } catch (SecurityException ignored) {
                // key not readable
            }
        }
        info.put("settings", settings);

        JSONObject apps = new JSONObject();
        for (InfoEntry entry : values(provider.getAppInfoMap())) {
            try {
                // A package that isn't installed makes getPackageInfo throw, which drops the
                // entry. An installed package with no version name is reported as "", so its
                // presence is still recorded.
                PackageInfo pi = context.getPackageManager().getPackageInfo(entry.name, 0);
                apps.put(entry.key, pi.versionName == null ? "" : pi.versionName);
            } catch (Exception ignored) {
                // not installed
            }
        }
        info.put("app", apps);
        return info;
    }

    /**
     * A null map counts as empty, so the provider may return null for a kind and that section
     * still appears as an empty object.
     */
    private static Iterable<? extends InfoEntry> values(Map<String, ? extends InfoEntry> map) {
        return map == null ? Collections.<InfoEntry>emptyList() : map.values();
    }
}
