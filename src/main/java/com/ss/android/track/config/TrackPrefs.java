package com.ss.android.track.config;

/** Where the app's install-source track (app_track) is kept. */
public class TrackPrefs {
    private TrackPrefs() {
    }

    public static String getPrefsName() {
        return "app_track_prefs";
    }
}
