/*
 * Keeps the push display settings that arrive as a server JSON string, and stores that string in
 * shared preferences. The raw string is the source of truth. loadFrom reads it back, and
 * updateFromJson replaces it only when the server sends a different one. Both then run
 * applyConfig, which parses the string into the three values read by the getters and passes two
 * sub-rules to the push cache and lock-screen managers. saveTo only writes the string into the
 * editor, so the caller must commit or apply that editor.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.cache.PushCacheManager;
import com.ss.android.newmedia.message.lockscreen.LockScreenPushManager;

import org.json.JSONObject;

public class PushMessageConfig {
    public static ChangeQuickRedirect patchRedirect;
    private static volatile PushMessageConfig instance;
    /**
     * Used both as the preferences key and as the field name looked up inside the server JSON.
     */
    public static String CONFIG_KEY = "tt_push_message_config";
    /**
     * Starts empty, so the first updateFromJson with a non-empty value always counts as a change.
     */
    public String configJson = "";
    private Context context;
    private boolean notShowWindowInForeground = true;
    private boolean notificationGroupEnabled = true;
    private int notificationColor = -65536;

    private PushMessageConfig(Context context) {
        // Only the context from the first getInstance call is kept; later calls ignore their
        // argument.
        this.context = context.getApplicationContext();
    }

    public static PushMessageConfig getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 24010, new Class[]{Context.class}, PushMessageConfig.class)) {
            return (PushMessageConfig) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 24010, new Class[]{Context.class}, PushMessageConfig.class);
        }
        if (instance == null) {
            synchronized (PushMessageConfig.class) {
                // This second null check inside the lock, together with the volatile field, stops
                // two racing first calls from building two instances.
                if (instance == null) {
                    instance = new PushMessageConfig(context);
                }
            }
        }
        return instance;
    }

    public void saveTo(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 24011, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 24011, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            editor.putString(CONFIG_KEY, this.configJson);
        }
    }

    public void loadFrom(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, patchRedirect, false, 24012, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, patchRedirect, false, 24012, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // When nothing is stored, this is an empty string. applyConfig cannot parse it, so the
        // defaults stay in place.
        this.configJson = sharedPreferences.getString(CONFIG_KEY, "");
        applyConfig(this.configJson);
    }

    public boolean updateFromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 24013, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 24013, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // A missing key gives an empty string, which counts as a change when a config is already
        // held. applyConfig then fails to parse it, and the previous values remain while
        // configJson becomes empty.
        String newConfig = json.optString(CONFIG_KEY, "");
        // Returns false for an unchanged string, so the caller can skip saving and re-applying.
        if (this.configJson.equals(newConfig)) {
            return false;
        }
        this.configJson = newConfig;
        applyConfig(this.configJson);
        return true;
    }

    public void applyConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 24014, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 24014, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Any exception is caught and printed. Fields assigned before the failure keep their new
        // values, and the rest keep their old ones.
        try {
            JSONObject json = new JSONObject(config);
            boolean value = false;
            // A missing key defaults to 1, so grouping stays on unless the server sends 0 or a
            // negative number. For example, 0 gives false and 2 gives true; the foreground-window
            // flag below follows the same rule.
            if (json.optInt("is_set_notification_group", 1) > 0) {
                value = true;
            }
            this.notificationGroupEnabled = value;
            value = false;
            if (json.optInt("is_app_in_foreground_not_show_window", 1) > 0) {
                value = true;
            }
            this.notShowWindowInForeground = value;
            this.notificationColor = json.optInt("notification_color", -65536);
            // Each optional sub-object goes to its manager as given, or as null when absent.
            PushCacheManager.getInstance(this.context).updateRule(json.optJSONObject("screen_on_show_push_cache_rule"));
            LockScreenPushManager.getInstance(this.context).updateRule(json.optJSONObject("lock_screen_push_rule"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNotificationGroupEnabled() {
        return this.notificationGroupEnabled;
    }

    public int getNotificationColor() {
        return this.notificationColor;
    }

    public boolean isNotShowWindowInForeground() {
        return this.notShowWindowInForeground;
    }
}
