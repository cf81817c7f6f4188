/*
 * Loads the server settings JSON stored under "server_settings" in a named preference file and
 * serves it to callers as one shared ServerSettings object. Until init runs, and after any failure
 * to read or parse, that object is built from null. Every method holds the class lock.
 */
package com.ss.android.lockscreen.settings.server;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the server's lock screen settings in their own preference file, read back on init, and
 * the callbacks that want to hear of them.
 */
public class ServerSettingsManager {
    private static final String KEY_SETTINGS = "server_settings";
    private static ServerSettings settings = new ServerSettings(null);
    private static final List<Callback> callbacks = new ArrayList<>();

    public static synchronized void init(Context context, String spName) {
        SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        try {
            settings = new ServerSettings(new JSONObject(preferences.getString(KEY_SETTINGS, "{}")));
        } catch (Exception e) {
            settings = new ServerSettings(null);
        }
    }

    public static synchronized ServerSettings getSettings() {
        return settings;
    }

    public static synchronized void registerCallback(Callback callback) {
        // Null is ignored, and a callback already in the list (by equals) is not added twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public interface Callback {
        void onSettingsChanged(ServerSettings settings);
    }
}
