/*
 * Process-wide singleton holding the server-supplied red badge settings. applyAppData merges a
 * JSON app-data object into the fields and reports whether anything changed. loadFromPreferences
 * seeds the show, args and use-last-response fields from RedBadgeSettings, and saveToPreferences
 * writes those three back on a background task. RedBadgeSaveTask reads the package-private fields
 * directly, so these fields are the state the two classes share.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;

import org.json.JSONObject;

public class RedBadgeConfig {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build a
     * single instance.
     */
    public static RedBadgeConfig instance;
    Context context;
    /**
     * Kept as an int flag; RedBadgeSaveTask stores any value above zero as shown.
     */
    int desktopRedBadgeShow;
    String desktopRedBadgeArgs;
    /**
     * The three alias fields are set only by applyAppData and are neither loaded nor saved here,
     * so each process starts them at 0, 0 and null.
     */
    private int aliasBadgeShow;
    private int aliasBadgeColor;
    private String aliasBadgeArgs;
    /**
     * Starts at 1 until it is loaded or overwritten.
     */
    int useLastValidResponse = 1;

    private RedBadgeConfig(Context c) {
        // Only the application context is kept, so a shorter-lived context passed in is not held
        // by the singleton.
        this.context = c.getApplicationContext();
    }

    public static synchronized RedBadgeConfig getInstance(Context c) {
        if (PatchProxy.isSupport(new Object[] { c }, null, patchRedirect, true, 24339, new Class[] { Context.class }, RedBadgeConfig.class)) {
            return (RedBadgeConfig) PatchProxy.accessDispatch(new Object[] { c }, null, patchRedirect, true, 24339, new Class[] { Context.class }, RedBadgeConfig.class);
        }
        if (instance == null) {
            instance = new RedBadgeConfig(c);
        }
        return instance;
    }

    /**
     * Returns true if any of the received values differs from the current configuration.
     */
    public boolean applyAppData(JSONObject data) {
        if (PatchProxy.isSupport(new Object[] { data }, this, patchRedirect, false, 24340, new Class[] { JSONObject.class }, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { data }, this, patchRedirect, false, 24340, new Class[] { JSONObject.class }, Boolean.TYPE)).booleanValue();
        }
        // An absent key reads as 0, so with a current value of 1 a missing key switches it to 0
        // and marks the config modified; negative values never replace the field.
        int desktopRedbadgeShow = data.optInt("is_desktop_red_badge_show", 0);
        Logger.debug("RedbadgeConfig", "onGetAppData: IS_DESKTOP_RED_BADGE_SHOW = " + desktopRedbadgeShow);
        boolean modifyConfig = false;
        if ((desktopRedbadgeShow != this.desktopRedBadgeShow) && (desktopRedbadgeShow >= 0)) {
            this.desktopRedBadgeShow = desktopRedbadgeShow;
            modifyConfig = true;
        }
        // An absent key reads as 1, so a field previously set to 0 is switched back to 1.
        int useLastValue = data.optInt("tt_red_badge_is_use_last_valid_response", 1);
        Logger.debug("RedbadgeConfig", "onGetAppData: TT_RED_BADGE_IS_USE_LAST_VALID_RESPONSE = " + useLastValue);
        if ((useLastValue != this.useLastValidResponse) && (useLastValue >= 0)) {
            this.useLastValidResponse = useLastValue;
            modifyConfig = true;
        }
        int aliasShow = 0;
        int aliasColor = 0;
        String aliasArgs = null;

        // Without the alias object, show and color fall back to 0 and aliasArgs stays null, which
        // skips the alias-args update below.
        JSONObject aliasBadge = data.optJSONObject("tt_desktop_alias_red_badge");
        if (aliasBadge != null) {
            aliasShow = aliasBadge.optInt("is_alias_badge_show", 0);
            aliasColor = aliasBadge.optInt("alias_badge_color", 0);
            aliasArgs = aliasBadge.optString("alias_badge_args", "");
        }
        Logger.debug("RedbadgeConfig", "onGetAppData: DESKTOP_ALIAS_RED_BADGE_SHOW = " + aliasShow);
        Logger.debug("RedbadgeConfig", "onGetAppData: DESKTOP_ALIAS_RED_BADGE_COLOR = " + aliasColor);
        if (aliasArgs != null) {
            Logger.debug("RedbadgeConfig", "onGetAppData: ALIAS_BADGE_ARGS = " + aliasArgs);
        }
        if ((aliasShow != this.aliasBadgeShow) && (aliasShow >= 0)) {
            this.aliasBadgeShow = aliasShow;
            modifyConfig = true;
        }
        if ((aliasColor != this.aliasBadgeColor) && (aliasColor >= 0)) {
            this.aliasBadgeColor = aliasColor;
            modifyConfig = true;
        }

        // An absent key gives an empty string, which differs from a field that is still null, so a
        // first call without the key still counts as a change.
        String badgeArgs = data.optString("desktop_red_badge_args", "");
        if ((badgeArgs != null) && (!badgeArgs.equals(this.desktopRedBadgeArgs))) {
            this.desktopRedBadgeArgs = badgeArgs;
            modifyConfig = true;
        }
        if ((aliasArgs != null) && (!aliasArgs.equals(this.aliasBadgeArgs))) {
            this.aliasBadgeArgs = aliasArgs;
            modifyConfig = true;
        }
        // This check runs on every call, changed or not, and reads the stored setting rather than
        // the field just updated; the badge is notified only when that setting reports the badge
        // as not shown.
        boolean needCleared = RedBadgeSettings.getInstance(this.context).isDesktopRedBadgeShow();
        if (!needCleared) {
            RedBadgeNotifier.getInstance().notifyBadge(this.context);
        }
        return modifyConfig;
    }

    /**
     * The SharedPreferences argument is not read; all three values come from RedBadgeSettings,
     * with its booleans turned into 1 or 0.
     */
    public void loadFromPreferences(SharedPreferences settings) {
        if (PatchProxy.isSupport(new Object[] { settings }, this, patchRedirect, false, 24341, new Class[] { SharedPreferences.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { settings }, this, patchRedirect, false, 24341, new Class[] { SharedPreferences.class }, Void.TYPE);
            return;
        }
        this.desktopRedBadgeShow = RedBadgeSettings.getInstance(this.context).isDesktopRedBadgeShow() ? 1 : 0;
        this.desktopRedBadgeArgs = RedBadgeSettings.getInstance(this.context).getDesktopRedBadgeArgs();
        this.useLastValidResponse = RedBadgeSettings.getInstance(this.context).isUseLastValidResponse() ? 1 : 0;
    }

    /**
     * The editor is not used; the values are written by a new RedBadgeSaveTask, and this method
     * returns before that write happens.
     */
    public void saveToPreferences(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[] { editor }, this, patchRedirect, false, 24342, new Class[] { SharedPreferences.Editor.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { editor }, this, patchRedirect, false, 24342, new Class[] { SharedPreferences.Editor.class }, Void.TYPE);
            return;
        }
        RedBadgeSaveTask saveTask = new RedBadgeSaveTask(this);
        saveTask.start();
    }
}
