/*
 * Produces a stable per-process device identifier as a UUID string. The first lookup reads a UUID
 * stored in a process-specific SharedPreferences file. If none is stored, it derives one from
 * ANDROID_ID, then from the telephony device id, then falls back to a random UUID, and stores it.
 * The UUID lives in a static field shared by all instances, and getDeviceId caches its string
 * form, so later calls skip the lookup.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdentity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Written once under the class lock by the constructor; volatile so the unlocked first check
     * sees a fully written value.
     */
    protected volatile static UUID deviceUuid;
    private static String cachedId = "";

    public static synchronized String getDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 480, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 480, new Class[]{Context.class}, String.class);
        }

        // An empty cache triggers construction. If getUuid still returns null, the cache stays
        // empty and the next call tries again.
        if (TextUtils.isEmpty(cachedId)) {
            DeviceIdentity temp = new DeviceIdentity(context);
            UUID uuid = temp.getUuid();
            if (uuid != null)
                cachedId = uuid.toString();
        }
        return cachedId;
    }

    private DeviceIdentity(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdentity.class) {
                if (deviceUuid == null) {
                    // The process name is prefixed to "device_id.xml", or the bare name is used
                    // when the process name is empty. Each process thus keeps its own stored id;
                    // e.g. "app:push" gives "app:pushdevice_id.xml".
                    String processName = ProcessNameUtils.getProcessName(context);
                    String processSpName = "device_id.xml";
                    if (!TextUtils.isEmpty(processName)) {
                        processSpName = processName + processSpName;
                    }
                    final SharedPreferences prefs = context.getSharedPreferences(processSpName, Context.MODE_PRIVATE);
                    String id = prefs.getString("device_id", null);

                    // A stored value must be a valid UUID string; otherwise UUID.fromString throws
                    // IllegalArgumentException, which propagates out of getDeviceId.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always
                            // maps to the same UUID. The single listed value is handled like a
                            // missing one.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                // Only the random fallback differs each time it is computed. The
                                // synchronous commit below stores the result, so later runs read
                                // back the same id.
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString("device_id", deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getUuid() {
        return deviceUuid;
    }
}
