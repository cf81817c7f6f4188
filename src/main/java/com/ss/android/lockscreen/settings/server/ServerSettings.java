package com.ss.android.lockscreen.settings.server;

import org.json.JSONObject;

/** The lock screen settings last received from the server, kept as their JSON. */
public class ServerSettings {
    public final JSONObject json;

    public ServerSettings(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }
}
