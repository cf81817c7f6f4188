package com.bytedance.common.plugin.framework.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plugin named by the update server: its package name and version. Alone it is an entry of the
 * server's "delete_plugins" list; two plugins are equal when their package names are.
 */
public class PluginBase {
    public String packageName;
    public int versionCode;

    public static PluginBase fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PluginBase plugin = new PluginBase();
        plugin.readJson(json);
        return plugin;
    }

    void readJson(JSONObject json) {
        packageName = json.optString("package_name");
        versionCode = json.optInt("version_code");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", packageName);
            json.put("version_code", versionCode);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(packageName);
    }

    /** True when this one is newer than the local one (or there is none). */
    public boolean shouldReplace(PluginBase local) {
        return local == null || versionCode > local.versionCode;
    }

    /** The preference key the update helper reads back in loadData. */
    protected String prefKey() {
        return "plugin_delete_" + packageName;
    }

    public void save(SharedPreferences.Editor editor, boolean apply) {
        editor.putString(prefKey(), toJson().toString());
        if (apply) {
            editor.apply();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PluginBase && TextUtils.equals(packageName, ((PluginBase) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
