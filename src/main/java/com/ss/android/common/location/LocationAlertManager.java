package com.ss.android.common.location;

import android.content.Context;

/** Keeps the least time between two location prompts (the server's lbs_alert_interval, in seconds). */
public class LocationAlertManager {
    static final String PREFS = "location_alert";
    static final String KEY_INTERVAL = "alert_interval";
    /** Two hours when the server gave none. */
    static final int DEFAULT_INTERVAL = 7200;

    private final Context context;

    public LocationAlertManager(Context context) {
        this.context = context;
    }

    public void setAlertInterval(int seconds) {
        if (seconds > 0) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_INTERVAL, seconds).apply();
        }
    }
}
