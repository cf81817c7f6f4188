package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;

import com.bytedance.article.common.setting.ISettings;

import org.json.JSONObject;

/**
 * The client's own settings group: the version of the local A/B tests, kept in the app prefs and
 * raised when the server's settings carry a newer one.
 */
public class LocalSettings implements ISettings {
    private static final String KEY_AB_VERSION = "local_ab_test_version";
    public int abTestVersion;

    @Override
    public void loadData(SharedPreferences sp) {
        abTestVersion = sp.getInt(KEY_AB_VERSION, 0);
    }

    @Override
    public void saveData(SharedPreferences.Editor editor) {
        editor.putInt(KEY_AB_VERSION, abTestVersion);
    }

    @Override
    public boolean tryUpdateAppSetting(JSONObject data) {
        int version = data.optInt(KEY_AB_VERSION, abTestVersion);
        boolean changed = version > abTestVersion;
        abTestVersion = Math.max(version, abTestVersion);
        return changed;
    }
}
