package com.ss.android;

import org.json.JSONObject;

/** Gives the app settings that the server last sent (null before any came). */
public interface ImpressionService {
    JSONObject getSettingsJson();

    default JSONObject getSettings() {
        return getSettingsJson();
    }
}
