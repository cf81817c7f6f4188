package com.ss.android.common.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.common.event.EventCenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device for the feed (through ColdBootManager) and keeps the upload settings the
 * server gave: which location sources may be uploaded and how often.
 */
public class LocationReceiver {
    private static LocationReceiver sInstance;
    private final Context context;
    private Bundle config = new Bundle();
    private final List<EventCenter.Observer> observers = new ArrayList<>();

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

    public void addListener(EventCenter.Observer observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void removeListener(EventCenter.Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * The server's answer for a location: JSON with the located "city", a "status" (1: the feed's
     * city, 2: another city with the server's "content" text, 3: another city) and its "loc_id".
     * Each listener is told; an answer without a city tells nobody.
     */
    void processLocation(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String city = json.optString("city");
            if (TextUtils.isEmpty(city)) {
                return;
            }
            if (json.optInt("status") != 1 && config.getLong("declined_time", -1L) == getLocationTime()) {
                return;
            }
            config.putString("loc_id", json.optString("loc_id"));
            List<EventCenter.Observer> copy;
            synchronized (observers) {
                copy = new ArrayList<>(observers);
            }
            for (EventCenter.Observer observer : copy) {
                observer.onLocationEvent(json.optInt("status"), city, json.optString("content"));
            }
        } catch (Exception ignored) {
        }
    }
}
