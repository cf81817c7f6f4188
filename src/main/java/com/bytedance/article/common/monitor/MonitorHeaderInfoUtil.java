/*
 * Builds the common JSON header that goes with monitor reports. fillCommonHeaders copies app
 * identity (channel, app key, package, version values), build and OS fields, screen, locale,
 * carrier code, time zone, network type and a stored user agent into the caller's JSONObject. It
 * then calls addDeviceIdentifiers for telephony data, a ROM string and two generated IDs. The
 * static setters and the provider must be set before fillCommonHeaders for their values to appear.
 * fillCommonHeaders stores its Context in appContext, which the identifier helpers and the
 * user-agent lookup read. The open and client IDs are kept in a private preferences file and
 * mirrored to a locked file on external storage, so a valid value found there is reused.
 */
package com.bytedance.article.common.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.IntentUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorHeaderInfoUtil {
    /**
     * Methods that begin with a PatchProxy.isSupport check against this field and their own index
     * run PatchProxy.accessDispatch and return its result instead of their body when the check
     * passes.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Source of app_version, version_code, update_version_code and manifest_version_code; while
     * null, those keys keep their defaults or are left out.
     */
    private static MonitorInfo appInfoProvider;
    private static Context appContext;
    /**
     * Cached copy of the last non-empty rom string built by addDeviceIdentifiers.
     */
    static String romVersion = null;
    static String channel = null;
    /**
     * Default app_version; it stays empty unless the provider or versionOverride supplies one, and
     * an empty value makes fillCommonHeaders return false.
     */
    static String appVersion = "";
    /**
     * When non-empty it takes precedence over the provider's value for app_version.
     */
    static String versionOverride = null;
    /**
     * Written as version_code; stays 1 when no provider is set.
     */
    static int versionCode = 1;
    static int aid = 0;
    /**
     * Null or empty is written as an empty release_build string.
     */
    static String releaseBuild = null;

    public static void setAppInfoProvider(MonitorInfo provider) {
        appInfoProvider = provider;
    }

    public static void setChannel(String channel) {
        MonitorHeaderInfoUtil.channel = channel;
    }

    public static void setAid(int aid) {
        MonitorHeaderInfoUtil.aid = aid;
    }

    public static void setReleaseBuild(String releaseBuild) {
        MonitorHeaderInfoUtil.releaseBuild = releaseBuild;
    }

    /**
     * Returns false when the package or meta-data lookup throws, or when any of channel, appkey,
     * package or app_version is empty; failures in the later sections are swallowed and leave the
     * result true. A false result can still leave some keys already written into header, such as
     * display_name or aid.
     */
    public static boolean fillCommonHeaders(JSONObject header, Context context) {
        if (PatchProxy.isSupport(new Object[]{header, context}, null, changeRedirect, true, 540,
                new Class[]{JSONObject.class, Context.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{header, context}, null, changeRedirect, true, 540,
                    new Class[]{JSONObject.class, Context.class}, boolean.class);
        } else {
            ApplicationInfo appInfo;
            // Must be set before addDeviceIdentifiers and the user-agent read below, which use
            // this field rather than the parameter.
            appContext = context;
            boolean success = true;
            Map<String, String> basicInf = new HashMap<String, String>();
            try {
                String pkgName = context.getPackageName();
                appInfo = context.getPackageManager().getApplicationInfo(pkgName,
                        PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;

                // A channel from setChannel takes priority over the manifest meta-data value; a
                // null metaData Bundle throws here and ends the call with false.
                if (MonitorHeaderInfoUtil.channel != null && MonitorHeaderInfoUtil.channel.length() > 0) {
                    basicInf.put("channel", MonitorHeaderInfoUtil.channel);
                } else {
                    basicInf.put("channel", metaData.getString("UMENG_CHANNEL"));
                }
                basicInf.put("appkey", metaData.getString("UMENG_APPKEY"));
                basicInf.put("package", context.getPackageName());

                if (appInfoProvider != null) {
                    appVersion = appInfoProvider.getUri();
                }
                // Precedence for app_version: versionOverride, then the provider's getUri value,
                // then the previous value (initially empty).
                if (!StringUtils.isEmpty(versionOverride)) {
                    appVersion = versionOverride;
                }
                basicInf.put("app_version", appVersion);
                if (appInfoProvider != null) {
                    versionCode = appInfoProvider.getStatus();
                }

                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                appInfo = packageInfo.applicationInfo;
                // The label resource is resolved only when positive; 0 means no label resource is
                // set.
                if (appInfo != null) {
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    if (labelRes > 0)
                        header.put("display_name", context.getString(labelRes));
                }
                // Both codes are written only when positive, so zero or negative values from the
                // provider leave the keys absent.
                if (appInfoProvider != null) {
                    int update_version_code = appInfoProvider.getCount();
                    if (update_version_code > 0) header.put("update_version_code", update_version_code);
                    int manifest_version_code = appInfoProvider.getDuration();
                    if (manifest_version_code > 0) header.put("manifest_version_code", manifest_version_code);
                }
            } catch (Exception e) {
                // Returns at once, so none of the device, screen, locale or identifier fields are
                // added.
                success = false;
                return success;
            }

            // Each of these is mandatory: the first empty one stops the loop and returns false,
            // leaving keys already put (including aid) in header.
            String[] keys = new String[] { "channel", "appkey", "package", "app_version" };

            try {
                header.put("aid", MonitorHeaderInfoUtil.aid);
                for(String in : keys) {
                    String value = basicInf.get(in);
                    if (StringUtils.isEmpty(value)) {
                        success = false;
                        return success;
                    } else {
                        header.put(in, value);
                    }
                }
                header.put("version_code", versionCode);
                header.put("sdk_version", 1);
                header.put("os", "Android");
                header.put("os_version", Build.VERSION.RELEASE);
                header.put("os_api", Build.VERSION.SDK_INT);
                header.put("device_model", Build.MODEL);
                header.put("device_brand", Build.BRAND);
                header.put("device_manufacturer", Build.MANUFACTURER);
                header.put("release_build", StringUtils.isEmpty(releaseBuild) ? "" : releaseBuild);
            } catch (Exception e) {
            }

            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();

                int density = dm.densityDpi;
                String density_str;
                // Only 120, 240 and 320 get their own names; any other dpi value, for example 160
                // or 480, is reported as mdpi.
                switch (density) {
                    case 120:
                        density_str = "ldpi";
                        break;
                    case 240:
                        density_str = "hdpi";
                        break;
                    case 320:
                        density_str = "xhdpi";
                        break;
                    default:
                        density_str = "mdpi";
                }
                header.put("display_density", density_str);
                // Height comes first, so a 1080-wide, 1920-tall portrait screen gives 1920x1080.
                header.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
            } catch (Exception e) { }

            try {
                String language = context.getResources().getConfiguration().locale.getLanguage();
                if (!StringUtils.isEmpty(language)) header.put("language", language);

                String mccAndMnc = NetworkUtils.getMcValue(context);
                if (!StringUtils.isEmpty(mccAndMnc)) header.put("mc", mccAndMnc);

                // Integer division truncates toward zero and ignores daylight saving: +5:30
                // (19800000 ms) gives 5 and -3:30 gives -3; the result is then clamped to -12..12.
                int timezone = TimeZone.getDefault().getRawOffset() / 3600000;
                if (timezone < -12) timezone = -12;
                if (timezone > 12) timezone = 12;
                header.put("timezone", timezone);

                String access = NetworkUtils.getNetworkAccessType(context);
                if (access != null) header.put("access", access);
            } catch (Exception e) {
            }

            // Runs whatever happened in the optional sections above; it returns nothing, so it
            // never changes success.
            addDeviceIdentifiers(header);

            try {
                // Only reads user_agent from applog_stats; this class never writes it, and a
                // missing or empty value adds no key.
                SharedPreferences sp = appContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
                String ua = sp.getString("user_agent", null);
                if (!StringUtils.isEmpty(ua)) {
                    header.put("user_agent", ua);
                }
            } catch (Exception e) {
            }
            return success;
        }
    }

    private static void addDeviceIdentifiers(JSONObject header) {
        if (PatchProxy.isSupport(new Object[]{header}, null, changeRedirect, true, 541,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{header}, null, changeRedirect, true, 541,
                    new Class[]{JSONObject.class}, void.class);
        } else {
            String udid = null;
            String carrier = null;
            String mcc_mnc = null;

            // A missing service or a SecurityException from getDeviceId leaves all three values
            // null, and they are then omitted.
            try {
                TelephonyManager phoneMgr = (TelephonyManager) appContext.getSystemService(
                        Context.TELEPHONY_SERVICE);
                udid = phoneMgr.getDeviceId();
                carrier = phoneMgr.getNetworkOperatorName();
                mcc_mnc = phoneMgr.getNetworkOperator();
            } catch (Exception e) { }

            // Holds the rom string: MIUI-<incremental> on MIUI; otherwise an optional EMUI-
            // prefix, then the ROM version and a dash when that is non-empty, then
            // Build.VERSION.INCREMENTAL. For ROM version 9.0 on EMUI that gives
            // EMUI-9.0-<incremental>.
            StringBuilder versionCode = new StringBuilder();
            try {
                if (IntentUtils.isMiui()) {
                    versionCode.append("MIUI-");
                } else {
                    String emui = IntentUtils.getRomVersion();
                    if (IntentUtils.isEmui(emui)) {
                        versionCode.append("EMUI-");
                    }
                    if (!TextUtils.isEmpty(emui)) {
                        versionCode.append(emui).append("-");
                    }
                }
                versionCode.append(android.os.Build.VERSION.INCREMENTAL);
            } catch (Throwable e) {
            }

            // Either helper may return null or an empty string, in which case its key is skipped
            // below.
            String openudid = getOpenUdid(appContext, true);
            String client_udid = getClientUdid(appContext);

            try {
                if (!StringUtils.isEmpty(udid)) header.put("udid", udid);
                if (!StringUtils.isEmpty(carrier)) header.put("carrier", carrier);
                if (!StringUtils.isEmpty(mcc_mnc)) header.put("mcc_mnc", mcc_mnc);
                if (!StringUtils.isEmpty(client_udid)) header.put("clientudid", client_udid);
                if (!StringUtils.isEmpty(openudid)) header.put("openudid", openudid);
                // romVersion is updated only when the builder is non-empty, so a failed build
                // keeps the previous cached value.
                if (versionCode.length() > 0) {
                    romVersion = versionCode.toString();
                    header.put("rom", romVersion);
                }
            } catch (JSONException exp) {
                Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "prepareUDID exception: " + exp);
            }
        }
    }

    /**
     * Prefers the Secure ANDROID_ID. When it is null, shorter than 13 characters or equal to the
     * one rejected value below, an ID cached in preferences is used, or a new one is generated and
     * stored. If that branch throws, the raw androidId (possibly null) is returned. Synchronized
     * on the class, so two concurrent callers cannot both generate and store different IDs.
     */
    private synchronized static String getOpenUdid(Context context, boolean saveToExternal) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(saveToExternal ? (byte) 1 : (byte) 0)}, null,
                changeRedirect, true, 542, new Class[]{Context.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Byte(saveToExternal ? (byte) 1 : (byte) 0)},
                    null, changeRedirect, true, 542, new Class[]{Context.class, boolean.class}, String.class);
        } else {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when getting ANDROID_ID: " + e);
            }
            try {
                if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 13) {
                    SharedPreferences preferences = context.getSharedPreferences(
                            "snssdk_openudid", Context.MODE_PRIVATE);
                    String openudid = preferences.getString("openudid", null);
                    if (!isValidUdid(openudid)) {
                        // A 64-bit non-negative random number in hex has at most 16 digits, and
                        // fewer when its high bits are zero.
                        SecureRandom sr = new SecureRandom();
                        openudid = new BigInteger(64, sr).toString(16);

                        if (openudid.charAt(0) == '-') openudid = openudid.substring(1);

                        // Left-pads with F up to the 13-character minimum that isValidUdid
                        // demands: a 10-digit value such as 1a2b3c4d5e becomes FFF1a2b3c4d5e.
                        int neededZeros = 13 - openudid.length();
                        if (neededZeros > 0) {
                            StringBuilder builder = new StringBuilder();
                            while (neededZeros > 0) {
                                builder.append('F');
                                --neededZeros;
                            }
                            builder.append(openudid);
                            openudid = builder.toString();
                        }

                        // A valid ID already in openudid.dat replaces the new one, so the same ID
                        // is reused; when the file holds no valid ID, the new one is written to
                        // it.
                        if (saveToExternal) {
                            String udidWriteApp = readOrWriteUdidFile("openudid.dat", openudid);
                            if (isValidUdid(udidWriteApp)) {
                                openudid = udidWriteApp;
                            }
                        }

                        // commit writes synchronously, so the next call finds the ID in
                        // preferences and skips generation.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("openudid", openudid);
                        editor.commit();
                    }
                    return openudid;
                }
            } catch (Exception e) {
                Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making openudid: " + e);
            }
            // Reached with a usable ANDROID_ID, or after an exception in the branch above.
            return androidId;
        }
    }

    /**
     * Accepts 13 to 128 characters made only of hex digits (either case) and '-'; null or anything
     * else is rejected. A 36-character UUID string and a padded openudid both pass.
     */
    private static boolean isValidUdid(String udid) {
        if (PatchProxy.isSupport(new Object[]{udid}, null, changeRedirect, true, 543,
                new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{udid}, null, changeRedirect, true, 543,
                    new Class[]{String.class}, boolean.class);
        } else if (udid == null) {
            return false;
        } else {
            int length = udid.length();
            if (length >= 13 && length <= 128) {
                for (int i = 0; i < length; ++i) {
                    char ch = udid.charAt(i);
                    if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F') && ch != '-') {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Under an exclusive file lock, returns the ID already stored in the named file when it is
     * valid; otherwise it overwrites the file with udid and returns udid. When external storage is
     * not mounted or any step throws, udid is returned unchanged.
     */
    private static String readOrWriteUdidFile(String name, String udid) {
        if (PatchProxy.isSupport(new Object[]{name, udid}, null, changeRedirect, true, 544,
                new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, udid}, null, changeRedirect, true, 544,
                    new Class[]{String.class, String.class}, String.class);
        } else {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.snssdk.api/cache";
                filePath += "/" + name;
                FileLock lock = null;
                RandomAccessFile r = null;
                try {
                    File dir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
                    if (dir.exists() || dir.mkdirs()) {
                        File readFile = new File(filePath);
                        // Mode rwd creates the file if absent and writes content synchronously to
                        // the storage device.
                        r = new RandomAccessFile(readFile, "rwd");

                        FileChannel channel = r.getChannel();
                        // Blocks until an exclusive lock on the whole file is held, so processes
                        // using this path do not interleave their read and write.
                        lock = channel.lock();
                        String tempUdid = null;

                        if (readFile.isFile()) {
                            // Reading one byte beyond the 128-character limit detects an over-long
                            // file: a full 129-byte read fails the check and the file is
                            // overwritten.
                            int MAXLEN = 129;
                            byte[] buffer = new byte[MAXLEN];
                            final int varlength = r.read(buffer, 0, MAXLEN);
                            if (varlength > 0 && varlength < MAXLEN) {
                                tempUdid = new String(buffer, 0, varlength, "UTF-8");
                                // Returning here still runs finally, which releases the lock and
                                // closes the file.
                                if (isValidUdid(tempUdid)) return tempUdid;
                            }
                        }
                        // 到这里，那么读取文件失败或者文件中保存的udid不合法
                        final byte[] data = udid.getBytes("UTF-8");
                        // Truncating first ensures no bytes of longer earlier content remain after
                        // the new ID.
                        r.setLength(0);
                        r.write(data);
                    }
                } catch(Exception e) {
                    Logger.log("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "load openudid exception " + e);
                } finally {
                    // The lock is released before the file is closed; errors from either are
                    // ignored so cleanup never throws.
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (Exception e1) { }
                    }
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Exception e) { }
                    }
                }
            }
            return udid;
        }
    }

    /**
     * Same pattern as getOpenUdid without the ANDROID_ID step. A valid clientudid in preferences
     * is returned; otherwise a random UUID is offered to clientudid.dat, a valid ID already in
     * that file takes its place, and the result is saved. Any exception yields an empty string.
     */
    private synchronized static String getClientUdid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 545,
                new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 545,
                    new Class[]{Context.class}, String.class);
        } else {
            String clientudid = "";
            try {
                SharedPreferences preferences = context.getSharedPreferences(
                        "snssdk_openudid", Context.MODE_PRIVATE);
                clientudid = preferences.getString("clientudid", null);
                if (!isValidUdid(clientudid)) {
                    clientudid = UUID.randomUUID().toString();
                    String udid = readOrWriteUdidFile("clientudid.dat", clientudid);
                    if (isValidUdid(udid)) {
                        clientudid = udid;
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("clientudid", clientudid);
                    editor.commit();
                }
            } catch (Exception e) {
                Logger.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making client_udid: " + e);
                clientudid = "";
            }
            return clientudid;
        }
    }
}
