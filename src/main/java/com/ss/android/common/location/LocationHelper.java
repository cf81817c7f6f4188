package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * The location prompts' records in the app prefs: when the permission and city-change dialogs
 * and each dialog or event type were last shown, and the located city. A prompt shows again only
 * after LocationAlertManager's interval.
 */
public class LocationHelper {
    private final Context context;
    private final SharedPreferences prefs;

    public LocationHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(LocationAlertManager.PREFS, Context.MODE_PRIVATE);
    }

    private boolean intervalPassed(String key) {
        long interval = prefs.getInt(LocationAlertManager.KEY_INTERVAL, LocationAlertManager.DEFAULT_INTERVAL) * 1000L;
        return System.currentTimeMillis() - prefs.getLong(key, 0L) >= interval;
    }

    /** While the app may not read the location and the last permission prompt is old enough. */
    public boolean shouldShowPermissionDialog() {
        boolean granted = context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
        return !granted && intervalPassed("permission_dialog_time");
    }

    public boolean shouldShowCityChangeDialog() {
        return intervalPassed("city_change_dialog_time");
    }

    public void setPermissionDialogTime(long time) {
        prefs.edit().putLong("permission_dialog_time", time).apply();
    }

    public void setCityChangeDialogTime(long time) {
        prefs.edit().putLong("city_change_dialog_time", time).apply();
    }

    public void setDialogTime(int type, long time) {
        prefs.edit().putLong("dialog_time_" + type, time).apply();
    }

    public void setEventTime(int type, long time) {
        prefs.edit().putLong("event_time_" + type, time).apply();
    }

    public void setCity(String city) {
        prefs.edit().putString("city", city).apply();
    }
}
