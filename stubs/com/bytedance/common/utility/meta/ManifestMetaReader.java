// Stand-in for the ByteDance utility ManifestMetaReader: reads <meta-data> values of the application's manifest.
package com.bytedance.common.utility.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaReader {

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The integer value of the named meta-data, or 0 when it is absent. */
    public static int getInt(Context context, String name) {
        Bundle b = metaData(context);
        if (b == null || !b.containsKey(name)) {
            return 0;
        }
        Object v = b.get(name);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The string value of the named meta-data, or null when it is absent. */
    public static String getString(Context context, String name) {
        Bundle b = metaData(context);
        Object v = b == null ? null : b.get(name);
        return v == null ? null : String.valueOf(v);
    }
}
