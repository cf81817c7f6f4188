package com.ss.android.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ss.android.common.AppCallbacks;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The store of the server's app settings that other parts read back later (the A/B test flags of
 * ABTestManager): AppData hands it every settings answer, it keeps each plain value in its own
 * preferences and tells its observers that the data changed.
 */
public class SelfWeatherApi {
    private static volatile SelfWeatherApi instance;
    private final SharedPreferences preferences;
    private final DataSetObservable observable = new DataSetObservable();

    private SelfWeatherApi(Context context) {
        preferences = context.getSharedPreferences("app_settings_store", Context.MODE_PRIVATE);
    }

    public static SelfWeatherApi getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfWeatherApi.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = new SelfWeatherApi(appContext != null ? appContext : context);
                }
            }
        }
        return instance;
    }

    public static SelfWeatherApi getInstance(AppCallbacks appCallbacks) {
        return getInstance(appCallbacks.getContext());
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** Stores the settings' plain values (objects and arrays as their JSON text), then notifies. */
    public void updateSettings(JSONObject settings) {
        if (settings == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = settings.opt(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value != null && value != JSONObject.NULL) {
                editor.putString(key, value.toString());
            }
        }
        editor.apply();
        observable.notifyChanged();
    }
}
