package com.ss.android.common.location;

import android.content.Context;
import android.os.Bundle;

/**
 * Locates the device for the feed (through ColdBootManager) and keeps the upload settings the
 * server gave: which location sources may be uploaded and how often.
 */
public class LocationReceiver {
    private static LocationReceiver sInstance;
    private final Context context;
    private Bundle config = new Bundle();

    private LocationReceiver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocationReceiver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationReceiver(context);
        }
        return sInstance;
    }

    public void updateConfig(Bundle bundle) {
        if (bundle != null) {
            config = new Bundle(bundle);
        }
    }

    /** Locates again once the upload interval (seconds) has passed since the last fix. */
    public void start() {
        long interval = config.getInt("locale_upload_interval", 0) * 1000L;
        if (System.currentTimeMillis() - getLocationTime() >= interval) {
            ColdBootManager.getInstance(context).start();
        }
    }

    /** The user took the located city as the feed's local city: it is located again for it. */
    public void onSwitchAccepted(String city) {
        config.putString("accepted_city", city);
        ColdBootManager.getInstance(context).start();
    }

    /** The user kept the old city: the switch is not offered again for this fix. */
    public void onSwitchDeclined() {
        config.putLong("declined_time", getLocationTime());
    }

    /** When the last fix was taken (0: never). */
    public long getLocationTime() {
        return ColdBootManager.getInstance(context).getLocTime();
    }
}
