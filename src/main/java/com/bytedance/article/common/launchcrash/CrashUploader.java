/*
 * Builds and sends the launch crash upload. A JSON header of app, device, locale, version and
 * channel details is gathered once from the package manager, manifest meta-data, system settings
 * and an ss.properties asset. Each report is then wrapped as {"header": header, "data": [report]}
 * and posted GZIP-compressed to a fixed collect URL, whose query string repeats every header
 * field. send calls initHeader itself; the header object is kept and updated across sends.
 * Failures during collection or sending are swallowed, so a report can leave with fields missing
 * or not leave at all.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploader {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Shared by every send; later puts overwrite earlier values under the same key, so device_id
     * and aid reflect the most recent call.
     */
    private JSONObject header;
    private volatile boolean initialized;
    private volatile Properties properties;

    /**
     * Static, so each new CrashUploader replaces it, and all instances read the most recently
     * supplied Context.
     */
    private static Context context;

    CrashUploader(Context c) {
        context = c;
    }

    void initHeader() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 483, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 483, new Class[0], Void.TYPE);
            return;
        }

        // The guard makes the costly device and package queries run at most once per instance.
        if (initialized) {
            return;
        }
        header = new JSONObject();
        fillDeviceInfo(header);
        initialized = true;
    }

    public void send(JSONObject report, LaunchCrashCatcher.AppInfo info) {
        if (PatchProxy.isSupport(new Object[]{report, info}, this, quickRedirect, false, 484, new Class[]{JSONObject.class, LaunchCrashCatcher.AppInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{report, info}, this, quickRedirect, false, 484, new Class[]{JSONObject.class, LaunchCrashCatcher.AppInfo.class}, Void.TYPE);
            return;
        }

        // Null or empty reports are dropped before the header is built or touched.
        if (report == null || report.length() <= 0) {
            return;
        }

        try {
            initHeader();
            if (info != null) {
                header.put("aid", info.getAid());
                // Device id precedence: the caller's AppInfo value if non-empty, otherwise
                // "device_id" from the "applog_stats" prefs. If both are empty, any device_id left
                // from an earlier send stays in the header.
                if (!TextUtils.isEmpty(info.getDeviceId())) {
                    header.put("device_id", info.getDeviceId());
                } else {
                    SharedPreferences appLogPrefs = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
                    String appLogDeviceId = appLogPrefs.getString("device_id", null);
                    if (!TextUtils.isEmpty(appLogDeviceId)) {
                        header.put("device_id", appLogDeviceId);
                    }
                }
            }

            JSONObject jsonRequest = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(report);
            jsonRequest.put("data", array);
            // Refreshed on every send, so launch_did is always present in both the body header and
            // the URL query.
            header.put("launch_did", DeviceIdentity.getDeviceId(context));
            jsonRequest.put("header", header);

            Map<String, Object> bundle = new HashMap<>();
            // Copying the header into a map lets buildUrl turn each header field into a query
            // parameter.
            copyToMap(header, bundle);
            String url = buildUrl("https://launch-report.example/collect/", bundle);

            // getBytes() uses the platform default charset, which is UTF-8 on Android, matching
            // the declared content type.
            launchNetUtils.sendRequest(0x200000L, url, jsonRequest.toString().getBytes(),
                    launchNetUtils.CompressType.GZIP, "application/json; charset=utf-8", true);
        } catch (Throwable e) {
        }
    }

    /**
     * Each group of fields sits in its own try block, so a failure in one group, such as a missing
     * permission, leaves the others filled.
     */
    private void fillDeviceInfo(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 485, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 485, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        try {
            String packageName = context.getPackageName();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle b = info.metaData;

            params.put("package", context.getPackageName());

            PackageInfo pi;
            pi = context.getPackageManager().getPackageInfo(packageName, 0);

            // display_name is added only when the label is a resource id. A label given as a
            // literal string has labelRes 0 and is skipped.
            if (pi.applicationInfo != null) {
                int labelRes = pi.applicationInfo.labelRes;
                if (labelRes > 0) {
                    params.put("display_name", context.getString(labelRes));
                }
            }

        } catch (Exception e) {
        }

        try {
            // A fixed default aid; send overwrites it with AppInfo.getAid() whenever an AppInfo is
            // supplied.
            params.put("aid", 13);
            params.put("sdk_version", 1);
            params.put("os", "Android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("os_api", Build.VERSION.SDK_INT);
            params.put("device_model", Build.MODEL);
            params.put("device_brand", Build.BRAND);
            params.put("device_manufacturer", Build.MANUFACTURER);
        } catch (Exception e) {
        }

        try {
            DisplayMetrics dm;
            dm = context.getResources().getDisplayMetrics();
            String density = "mdpi";
            // Only the low, high and xhigh buckets get their own names. Any other dpi, for example
            // 480, falls through and is reported as "mdpi".
            switch (dm.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    density = "ldpi";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    density = "hdpi";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    density = "xhdpi";
                    break;
            }
            params.put("display_density", density);
            // Height comes first, e.g. a 1080-wide by 1920-high portrait screen gives "1920x1080".
            params.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
        } catch (Exception e) {
        }

        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                params.put("language", language);
            }
            // The raw offset excludes daylight saving and is truncated toward zero by integer
            // division, then clamped to [-12, 12]. Example: UTC+5:30 is 19800000 ms / 3600000 = 5.
            int timeZoneOffset = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
            if (timeZoneOffset < -12) {
                timeZoneOffset = -12;
            }
            params.put("timezone", timeZoneOffset > 12 ? 12 : timeZoneOffset);
        } catch (Exception e) {
        }

        try {
            // ANDROID_ID is stored as "openudid" and skipped when null or empty.
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                header.put("openudid", androidId);
            }
        } catch (Throwable e) {
        }

        try {
            // getDeviceId can throw SecurityException without the phone-state permission; the
            // Throwable catch then just leaves "udid" out.
            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                header.put("udid", deviceId);
            }
        } catch (Throwable e) {
        }

        fillVersionInfo(params);
        fillChannelInfo(params);
    }

    private void fillChannelInfo(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 486, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 486, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        try {
            // Created lazily and reused. Loading again adds to the same Properties, so keys from
            // an earlier load remain.
            if (properties == null) {
                properties = new Properties();
            }
            // try-with-resources closes the asset stream. A missing ss.properties throws, and both
            // channel fields are then omitted.
            try (InputStream in = context.getApplicationContext().getAssets().open("ss.properties")) {
                properties.load(in);
            }

            // The properties key "meta_umeng_channel" is sent under the name "channel"; absent
            // keys are simply not written.
            Object umengChannel = properties.containsKey("meta_umeng_channel") ? properties.get("meta_umeng_channel") : null;
            if (umengChannel != null) {
                obj.put("channel", umengChannel);
            }
            Object releaseBuild = properties.containsKey("release_build") ? properties
                    .get("release_build") : null;
            if (releaseBuild != null) {
                obj.put("release_build", releaseBuild);
            }
        } catch (Throwable e) {
        }
    }

    private void fillVersionInfo(final JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 487, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 487, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // If PackageInfo cannot be read, the trace is printed and only manifest_version_code is
        // omitted; the meta-data fields are still tried.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each meta-data key has its own try, so a missing or mistyped key drops only that field.
        try {
            obj.put("app_version", getMetaString(context.getApplicationContext(), "SS_VERSION_NAME"));
        } catch (Exception e) {
        }

        try {
            obj.put("version_code", getMetaInt(context.getApplicationContext(), "SS_VERSION_CODE"));
        } catch (Exception e) {
        }

        try {
            obj.put("update_version_code", getMetaInt(context.getApplicationContext(), "UPDATE_VERSION_CODE"));
        } catch (Exception e) {
        }

        if (info != null) {
            try {
                header.put("manifest_version_code", info.versionCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the raw meta-data value; a non-String value makes the cast throw ClassCastException
     * for the caller to handle.
     */
    public String getMetaString(Context ctx, String metaName) {
        if (PatchProxy.isSupport(new Object[]{ctx, metaName}, this, quickRedirect, false, 488, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ctx, metaName}, this, quickRedirect, false, 488, new Class[]{Context.class, String.class}, String.class);
        }

        return (String) getMetaData(ctx, metaName);
    }

    /**
     * A missing key yields null, and unboxing it throws NullPointerException. In fillVersionInfo
     * the surrounding try then just omits the field.
     */
    public int getMetaInt(Context ctx, String metaName) {
        if (PatchProxy.isSupport(new Object[]{ctx, metaName}, this, quickRedirect, false, 489, new Class[]{Context.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ctx, metaName}, this, quickRedirect, false, 489, new Class[]{Context.class, String.class}, Integer.TYPE)).intValue();
        }

        return (int) getMetaData(ctx, metaName);
    }

    /**
     * Returns null when ctx is null, the app has no meta-data bundle, the key is absent, or the
     * package lookup throws.
     */
    private Object getMetaData(Context ctx, String metaName) {
        if (PatchProxy.isSupport(new Object[]{ctx, metaName}, this, quickRedirect, false, 490, new Class[]{Context.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{ctx, metaName}, this, quickRedirect, false, 490, new Class[]{Context.class, String.class}, Object.class);
        }

        Object v = null;
        try {
            if (ctx == null) {
                return null;
            }

            ApplicationInfo apInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (apInfo != null && apInfo.metaData != null) {
                v = apInfo.metaData.get(metaName);
            }
        } catch (Exception e) {
        }

        return v;
    }

    /**
     * Builds base?sdk_version=1 followed by &key=value for each non-null entry, with names and
     * values URL-encoded. Example: base ".../collect/" with {aid=13, os=Android} gives
     * ".../collect/?sdk_version=1&aid=13&os=Android", with entries in HashMap iteration order.
     */
    public String buildUrl(String base, Map<String, Object> parameters) {
        if (PatchProxy.isSupport(new Object[]{base, parameters}, this, quickRedirect, false, 491, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{base, parameters}, this, quickRedirect, false, 491, new Class[]{String.class, Map.class}, String.class);
        }

        // A base made only of digits, or a null or empty map, is returned unchanged with no query
        // added.
        if (TextUtils.isDigitsOnly(base) || parameters == null || parameters.isEmpty()) {
            return base;
        }
        String url = base;
        // Appending "?" when absent means the first pair goes straight after "?", and every later
        // pair is prefixed with "&".
        if (url.indexOf("?") < 0) {
            url += "?";
        }
        if (url.endsWith("?")) {
            url += encode("sdk_version", "UTF-8") + "=" + encode(String.valueOf(1), "UTF-8");
        } else {
            url += "&";
            url += encode("sdk_version", "UTF-8") + "=" + encode(String.valueOf(1), "UTF-8");
        }
        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry i : parameters.entrySet()) {
                // Entries whose value is null are skipped rather than written as empty parameters.
                if (parameters.get(i.getKey()) == null) {
                    continue;
                }
                if (url.endsWith("?")) {
                    url += encode(i.getKey().toString(), "UTF-8") + "=" + encode(parameters.get(i.getKey()).toString(), "UTF-8");
                } else {
                    url += "&";
                    url += encode(i.getKey().toString(), "UTF-8") + "=" + encode(parameters.get(i.getKey()).toString(), "UTF-8");
                }
            }
        }
        return url;
    }

    /**
     * URLEncoder form encoding turns spaces into "+". A null charset falls back to UTF-8, and an
     * unknown charset surfaces as IllegalArgumentException.
     */
    private static String encode(String value, String charset) {
        if (PatchProxy.isSupport(new Object[]{value, charset}, null, quickRedirect, true, 492, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value, charset}, null, quickRedirect, true, 492, new Class[]{String.class, String.class}, String.class);
        }

        try {
            return URLEncoder.encode(value, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Copies only top-level keys. Nested JSON values are passed through, so buildUrl encodes their
     * JSON text via toString. A null or empty source, or a null destination, is a no-op.
     */
    private void copyToMap(JSONObject src, Map<String, Object> dst) {
        if (PatchProxy.isSupport(new Object[]{src, dst}, this, quickRedirect, false, 493, new Class[]{JSONObject.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{src, dst}, this, quickRedirect, false, 493, new Class[]{JSONObject.class, Map.class}, Void.TYPE);
            return;
        }

        if (src == null || src.length() == 0 || dst == null) {
            return;
        }
        Iterator<String> iter = src.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            dst.put(key, src.opt(key));
        }
    }


}
