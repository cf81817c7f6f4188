package com.ss.android.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ss.android.common.util.MetaDataReader;

/** The app's identity for reports: its channel (manifest meta-data), the device name and the app version. */
public class AppInfoProvider {
    private static AppInfoProvider sInstance;
    private final Context context;

    private AppInfoProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppInfoProvider(context);
        }
        return sInstance;
    }

    public String getChannel() {
        return MetaDataReader.getInstance(context).getString("meta_umeng_channel", "local_test");
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    /** The version name of the installed package, or "" when it cannot be read. */
    public String getVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
