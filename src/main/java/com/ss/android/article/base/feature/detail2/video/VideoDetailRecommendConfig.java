/*
 * Lazily reads two feature flags, pgc_recommend_connect and pgc_new_follow_button, from the app's
 * H5 settings JSON into static fields. Each getter triggers the load, and a flag is on only when
 * its key reads as the integer 1.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailRecommendConfig {

    public static ChangeQuickRedirect patchRedirect;
    private static boolean connectEnabled;
    private static boolean followButtonEnabled;
    private static boolean initialized = false;

    // config 加载
    private static void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 11183, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 11183, new Class[0], Void.TYPE);
            return;
        }
        // The settings are fetched and logged on every call, before the initialized check.
        String h5Settings = AppData.getInstance4().getAppSettings().getH5Settings();
        Logger.debug("VideoDetailRecommendConfig", "h5Settings = " + h5Settings);
        // Empty settings return without setting initialized, so a later call tries again; the
        // flags keep their current values, which are false before any load.
        if(StringUtils.isEmpty(h5Settings)) {
            Logger.debug("VideoDetailRecommendConfig", "h5Settings = null");
            return;
        }

        if(initialized) {
            Logger.debug("VideoDetailRecommendConfig", "hasInited");
            return;
        }
        try {
            JSONObject h5SettingsJson = new JSONObject(h5Settings);
            // optInt yields 0 for a missing key, so an absent flag is off.
            connectEnabled = h5SettingsJson.optInt("pgc_recommend_connect") == 1;
            followButtonEnabled = h5SettingsJson.optInt("pgc_new_follow_button") == 1;
        } catch (JSONException e) {
            Logger.debug("VideoDetailRecommendConfig", "h5Setting format error");
        }
        initialized = true;
    }

    /**
     * Loads the config on first use, then returns the cached flag.
     */
    public static boolean isFollowButtonEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 11184, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 11184, new Class[0], Boolean.TYPE)).booleanValue();
        }
        loadConfig();
        return followButtonEnabled;
    }

    /**
     * Shares the single load with isFollowButtonEnabled, so whichever getter runs first parses
     * both flags.
     */
    public static boolean isConnectEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 11185, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 11185, new Class[0], Boolean.TYPE)).booleanValue();
        }
        loadConfig();
        return connectEnabled;
    }
}
