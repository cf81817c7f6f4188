package com.bytedance.article.common.setting;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A group of app settings: read from and written to the local preferences, and updated from the
 * server's settings JSON (true when something changed).
 */
public interface ISettings {
    void loadData(SharedPreferences sp);

    void saveData(SharedPreferences.Editor editor);

    boolean tryUpdateAppSetting(JSONObject data);
}
