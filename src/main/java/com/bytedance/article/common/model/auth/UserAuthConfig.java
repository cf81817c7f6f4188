/*
 * Reads a JSON auth configuration string from app settings, caches its "type_config" array and
 * "feed_show_type" strings in static fields, and answers lookups against that cache. getTypeConfig
 * triggers the lazy load, then scans the array for the entry whose "type" matches. getIconUrl
 * builds on it to pick an icon object, read its PNG URL and start a Fresco prefetch when that
 * image is not yet in the disk cache. All state is static and shared by every caller in the
 * process.
 */
package com.bytedance.article.common.model.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.image.FrescoImageLoader;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthConfig {

    /**
     * PatchProxy checks this at the top of each method; when it holds a replacement for that
     * method, accessDispatch runs the replacement and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = UserAuthConfig.class.getSimpleName();

    /**
     * Set only after a non-empty string has been handled, so an empty setting leaves it false and
     * settings are read again on the next lookup.
     */
    private static boolean authConfigLoaded = false;
    private static final HashSet<String> feedShowTypes = new HashSet<String>();
    private static JSONArray typeConfig = null;

    private static void loadAuthConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 510, new Class[0], Void.TYPE);
        } else if (!authConfigLoaded) {
            String configString = AppData.getInstance().getAppSettings().getUserAuthInfoConfig();
            if (StringUtils.isEmpty(configString)) {
                Logger.d(TAG, "auth Config String is null");
            } else {
                try {
                    JSONObject config = new JSONObject(configString);
                    typeConfig = config.optJSONArray("type_config");
                    feedShowTypes.clear();
                    if (config.has("feed_show_type")) {
                        JSONArray array = config.optJSONArray("feed_show_type");
                        for (int i = 0; i < array.length(); i++) {
                            feedShowTypes.add(array.optString(i, ""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even when parsing throws, so a malformed string is tried only once and
                // typeConfig keeps its earlier value, null on the first load, making lookups
                // return null.
                authConfigLoaded = true;
            }
        }
    }

    public static JSONObject getTypeConfig(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 511, new Class[]{String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 511, new Class[]{String.class}, JSONObject.class);
        } else {
            loadAuthConfig();
            // Returns null for an empty type or when the config had no "type_config" array;
            // otherwise the first entry whose "type" equals the argument wins, so a later
            // duplicate is never returned.
            if (typeConfig == null || StringUtils.isEmpty(type)) {
                return null;
            } else {
                for (int i = 0; i < typeConfig.length(); i++) {
                    JSONObject entry = typeConfig.optJSONObject(i);
                    if (type.equals(entry.optString("type"))) {
                        return entry;
                    }
                }
                return null;
            }
        }
    }

    public static String getIconUrl(String type, int iconType) {
        if (PatchProxy.isSupport(new Object[]{type, Integer.valueOf(iconType)}, null, changeQuickRedirect, true, 512, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type, Integer.valueOf(iconType)}, null, changeQuickRedirect, true, 512, new Class[]{String.class, Integer.TYPE}, String.class);
        } else {
            JSONObject entry = getTypeConfig(type);
            if (entry != null) {
                String iconFiled = "";
                // iconType 1 selects "avatar_icon" and 2 selects "label_icon"; e.g. getIconUrl(t,
                // 2) reads the entry's label_icon.icon_png.
                switch (iconType) {
                    case 1:
                        iconFiled = "avatar_icon";
                        break;
                    case 2:
                        iconFiled = "label_icon";
                        break;
                }
                JSONObject iconObj = entry.optJSONObject(iconFiled);
                if (iconObj != null) {
                    String url = iconObj.optString("icon_png");
                    if (!TextUtils.isEmpty(url)) {
                        Uri iconUri = Uri.parse(url);
                        // The prefetch is only a side effect; the URL is returned whether or not
                        // the image was cached, and null comes back when no entry, icon object or
                        // non-empty URL is found.
                        if (!FrescoImageLoader.isInDiskCache(iconUri)) {
                            FrescoImageLoader.prefetch(iconUri);
                        }
                        return url;
                    }
                }
            }
            return null;
        }
    }
}
