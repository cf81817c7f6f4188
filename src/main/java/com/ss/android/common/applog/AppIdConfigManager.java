package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.AppCallbacks;

/**
 * Gives the app log the app's id and channel: loaded from what the last run kept, then from the
 * application itself once it is known.
 */
public class AppIdConfigManager {
    private static final String PREFS = "applog_app_id";
    private static AppIdConfigManager sInstance;

    private final Context mContext;
    private boolean mConfigured;

    private AppIdConfigManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppIdConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppIdConfigManager(context);
        }
        return sInstance;
    }

    public boolean isConfigured() {
        return mConfigured;
    }

    /** Hands the app log the id and channel that an earlier run kept. */
    public void loadConfig() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.contains("aid")) {
            AppLog.setAid(sp.getInt("aid", 0));
            AppLog.setChannel(sp.getString("channel", null));
        }
    }

    /** Hands the app log the application's id and channel, and keeps them for the next run. */
    public void setAppContext(AppCallbacks appContext) {
        if (appContext == null) {
            return;
        }
        AppLog.setAid(appContext.getAid());
        AppLog.setChannel(appContext.getChannel());
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("aid", appContext.getAid()).putString("channel", appContext.getChannel()).apply();
        mConfigured = true;
    }
}
