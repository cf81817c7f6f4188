package com.ss.android.newmedia.download;

import android.content.Context;

/** The app's file downloads (apps from ads and the browser): set up once with the application's context. */
public class DownloadHelper {
    private static Context sContext;

    private DownloadHelper() {
    }

    public static synchronized void init(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
