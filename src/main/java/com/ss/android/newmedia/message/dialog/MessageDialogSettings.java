package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** The server's settings for showing push messages in a dialog, kept with the push settings. */
public class MessageDialogSettings {
    private static final String KEY = "tt_push_message_dialog_settings";
    private static MessageDialogSettings sInstance;
    private String settings = "";

    private MessageDialogSettings(Context context) {
    }

    public static synchronized MessageDialogSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageDialogSettings(context);
        }
        return sInstance;
    }

    /** True when the server sent settings that differ from the kept ones. */
    public boolean updateSettings(JSONObject data) {
        JSONObject value = data != null ? data.optJSONObject(KEY) : null;
        String text = value != null ? value.toString() : "";
        if (value == null || settings.equals(text)) {
            return false;
        }
        settings = text;
        return true;
    }

    public void saveSettings(SharedPreferences.Editor editor) {
        editor.putString(KEY, settings);
    }

    public void loadSettings(SharedPreferences prefs) {
        settings = prefs.getString(KEY, "");
    }

    public String getSettings() {
        return settings;
    }
}
