/*
 * Reads and writes the red badge keys in PushMultiProcessSharedProvider's shared store, which is
 * looked up again on every call. Each setter writes one key and applies it. When a key was never
 * written, the getters return defaults: badges off, empty args, empty last time, and using the
 * last valid response on. RedBadgeController builds its observed content URIs from the same key
 * constants.
 */
package com.ss.android.newmedia.redbadge.settings;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/** The red badge settings, kept where the app and the push process both read them. */
public class RedBadgeSettings {
    /**
     * RedBadgeController also turns this key and the args and last-time keys into content URIs, so
     * renaming any of them changes what its observers watch.
     */
    public static final String KEY_IS_DESKTOP_RED_BADGE_SHOW = "is_desktop_red_badge_show";
    public static final String KEY_DESKTOP_RED_BADGE_ARGS = "desktop_red_badge_args";
    public static final String KEY_USE_LAST_VALID_RESPONSE = "tt_red_badge_is_use_last_valid_response";
    public static final String KEY_LAST_TIME_PARAS = "red_badge_last_time_paras";
    public static final String KEY_CLIENT_ID = "red_badge_client_id";

    private static RedBadgeSettings sInstance;
    private final Context mContext;

    private RedBadgeSettings(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity;
        // the given context is used only when there is no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RedBadgeSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RedBadgeSettings(context);
        }
        return sInstance;
    }

    /**
     * The store is fetched on each call rather than kept in a field.
     */
    private PushMultiProcessSharedProvider.MultiProcessShared shared() {
        return PushMultiProcessSharedProvider.getMultiprocessShared(mContext);
    }

    public void setClientId(String clientId) {
        shared().edit().putString(KEY_CLIENT_ID, clientId).apply();
    }

    public boolean isDesktopRedBadgeShow() {
        return shared().getBoolean(KEY_IS_DESKTOP_RED_BADGE_SHOW, false);
    }

    public void setDesktopRedBadgeShow(boolean show) {
        shared().edit().putBoolean(KEY_IS_DESKTOP_RED_BADGE_SHOW, show).apply();
    }

    public String getDesktopRedBadgeArgs() {
        return shared().getString(KEY_DESKTOP_RED_BADGE_ARGS, "");
    }

    public void setDesktopRedBadgeArgs(String args) {
        shared().edit().putString(KEY_DESKTOP_RED_BADGE_ARGS, args).apply();
    }

    public boolean isUseLastValidResponse() {
        // Defaults to true, unlike the badge-show flag, which defaults to false.
        return shared().getBoolean(KEY_USE_LAST_VALID_RESPONSE, true);
    }

    public void setUseLastValidResponse(boolean use) {
        shared().edit().putBoolean(KEY_USE_LAST_VALID_RESPONSE, use).apply();
    }

    public String getLastTimeParas() {
        // Empty until setLastTimeParas runs; RedBadgeController.onAppExit stores the exit time
        // there in milliseconds as a decimal string.
        return shared().getString(KEY_LAST_TIME_PARAS, "");
    }

    public void setLastTimeParas(String paras) {
        shared().edit().putString(KEY_LAST_TIME_PARAS, paras).apply();
    }
}
