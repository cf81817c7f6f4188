package com.ss.android.newmedia.message;

import android.content.SharedPreferences;

import org.json.JSONObject;

/** One JSON setting the server sends for showing push messages, kept with the push settings. */
public class ServerMessageSettings {
    private final String key;
    private String settings = "";

    protected ServerMessageSettings(String key) {
        this.key = key;
    }

    /** True when the server sent settings that differ from the kept ones. */
    public boolean updateSettings(JSONObject data) {
        JSONObject value = data != null ? data.optJSONObject(key) : null;
        String text = value != null ? value.toString() : "";
        if (value == null || settings.equals(text)) {
            return false;
        }
        settings = text;
        return true;
    }

    public void saveSettings(SharedPreferences.Editor editor) {
        editor.putString(key, settings);
    }

    public void loadSettings(SharedPreferences prefs) {
        settings = prefs.getString(key, "");
    }

    public String getSettings() {
        return settings;
    }
}
