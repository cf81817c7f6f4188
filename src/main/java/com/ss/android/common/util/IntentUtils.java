package com.ss.android.common.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.List;

/** Intents of the app (launch, home, dial), installed apps, the process and the ROM. */
public class IntentUtils {
    private static String sProcessName;

    public static Intent getLaunchIntent(Context context, String packageName) {
        return getLaunchIntentForPackage(context, packageName);
    }

    /** The launcher intent of the package, as a fresh task's root. */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static Intent buildHomeIntent(Context context, String packageName) {
        Intent intent = getLaunchIntentForPackage(context, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    public static Intent createHomeIntent(Context context, String packageName) {
        return buildHomeIntent(context, packageName);
    }

    public static Intent getRestartIntent(Context context, String packageName) {
        Intent intent = getLaunchIntentForPackage(context, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<?> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return canResolveIntent(context, intent);
    }

    private static void startPhone(Context context, String action, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(action, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no dialer on this device
        }
    }

    /** Opens the dialer with the number; the user places the call. */
    public static void dial(Context context, String number) {
        startPhone(context, Intent.ACTION_DIAL, number);
    }

    public static void dialPhone(Context context, String number) {
        dial(context, number);
    }

    public static void startDial(Context context, String number) {
        dial(context, number);
    }

    public static void callPhone(Context context, String number) {
        dial(context, number);
    }

    public static void startCall(Context context, String number) {
        dial(context, number);
    }

    public static String getProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sProcessName = android.app.Application.getProcessName();
        }
        if (TextUtils.isEmpty(sProcessName) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == Process.myPid()) {
                        sProcessName = info.processName;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(sProcessName)) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
                String line = reader.readLine();
                sProcessName = line != null ? line.trim().replace("\u0000", "") : null;
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(sProcessName) && context != null) {
            sProcessName = context.getPackageName();
        }
        return sProcessName;
    }

    /** The process named after the package (not ":push" or another sub-process). */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name != null && context != null && name.equals(context.getPackageName());
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getInternalCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Deletes the files of the directory, save those named in keep. */
    public static void cleanDirectory(File dir, Collection<String> keep) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (keep != null && keep.contains(f.getName())) {
                continue;
            }
            if (f.isDirectory()) {
                cleanDirectory(f, null);
            }
            f.delete();
        }
    }

    public static void cleanDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            cleanDirectory(new File(path), null);
        }
    }

    public static void notifyMediaScanner(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomVersion() {
        String emui = systemProperty("ro.build.version.emui");
        return TextUtils.isEmpty(emui) ? Build.DISPLAY : emui;
    }

    public static boolean isEmui(String romVersion) {
        return romVersion != null && romVersion.toLowerCase().contains("emotionui");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    /** MIUI and EMUI limit background starts and notifications. */
    public static boolean isRestrictedRom() {
        return isMiui() || isEmui(getRomVersion());
    }

    /** Hardware acceleration is known to break on some old Meizu and Samsung builds. */
    public static boolean isHwAccelerationUnstable() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("meizu") || (maker.contains("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN);
    }
}
