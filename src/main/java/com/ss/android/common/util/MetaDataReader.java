/*
 * Reads the app manifest's meta-data through one process-wide instance. The first getInstance call
 * creates it, and later calls ignore their context argument. The two-argument getString replaces a
 * missing value with the default.
 */
package com.ss.android.common.util;

import android.content.Context;

import com.bytedance.common.utility.meta.ManifestMetaReader;

/** The application's manifest meta-data values (channel, release build, ...). */
public class MetaDataReader {
    private static MetaDataReader sInstance;
    private final Context mContext;

    private MetaDataReader(Context context) {
        // The application context is kept so that the lasting instance holds no activity. The
        // given context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MetaDataReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MetaDataReader(context);
        }
        return sInstance;
    }

    /** The value, or null when the manifest has none. */
    public String getString(String name) {
        return ManifestMetaReader.getString(mContext, name);
    }

    public String getString(String name, String defValue) {
        String value = getString(name);
        return value != null ? value : defValue;
    }
}
