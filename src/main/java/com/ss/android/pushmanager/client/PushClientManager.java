package com.ss.android.pushmanager.client;

import android.content.Context;

/**
 * Stand-in for the push SDK's client manager: keeps the last location the app reports (JSON with
 * "lon" and "lat") for the push service, which has no server here.
 */
public class PushClientManager {
    private static final PushClientManager sInstance = new PushClientManager();

    private volatile String location;

    public static PushClientManager getInstance() {
        return sInstance;
    }

    public void updateLocation(Context context, String json) {
        this.location = json;
    }

    public String getLocation() {
        return location;
    }
}
