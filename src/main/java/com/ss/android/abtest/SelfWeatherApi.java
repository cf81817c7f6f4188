package com.ss.android.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ss.android.common.AppCallbacks;

/**
 * The file the A/B values live in (the app settings, where the app data saves them) and the
 * observers told when it changes.
 */
public class SelfWeatherApi implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static SelfWeatherApi sInstance;
    private final SharedPreferences preferences;
    private final DataSetObservable observers = new DataSetObservable();

    private SelfWeatherApi(Context context) {
        preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public static synchronized SelfWeatherApi getInstance(AppCallbacks appCallbacks) {
        if (sInstance == null) {
            sInstance = new SelfWeatherApi(appCallbacks.getContext());
        }
        return sInstance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void registerObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        observers.notifyChanged();
    }
}
