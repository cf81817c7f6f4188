/*
 * Stores lite UI style settings (dark header, category style, header colour, refresh-tip style)
 * from a server JSON object into a private SharedPreferences file. getInstance returns the
 * instance held by a SingletonHolder whose creator is LiteStyleConfigCreator. applyConfig pulls
 * the lite_ui_style_config block out of the settings and hands it to parseUiStyle, which validates
 * the colour and writes all four values in one edit.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.UiThread;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.SingletonHolder;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LiteStyleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instances come from LiteStyleConfigCreator, whose create builds a new LiteStyleConfig.
     */
    private static final SingletonHolder<LiteStyleConfig> instanceHolder = new
            LiteStyleConfigCreator();
    private static WeakReference<ConfigListener> listener;

    private SharedPreferences prefs;

    public static LiteStyleConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7836, new Class[0], LiteStyleConfig.class)) {
            return (LiteStyleConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7836, new Class[0], LiteStyleConfig.class);
        }
        return instanceHolder.get();
    }

    LiteStyleConfig() {
        // Reads through the application instance, so BaseApplication must already exist when
        // getInstance first builds this object.
        prefs = BaseApplication.getInstance().getSharedPreferences("sp_lite_style_config",
                Context.MODE_PRIVATE);
    }

    @UiThread
    public void applyConfig(JSONObject liteSettings) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{liteSettings}, this, changeQuickRedirect, false, 7838, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{liteSettings}, this, changeQuickRedirect, false, 7838, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // A missing or non-object lite_ui_style_config leaves the stored style values unchanged.
        JSONObject uiStyleConfig = liteSettings.optJSONObject("lite_ui_style_config");
        if (uiStyleConfig != null) {
            parseUiStyle(uiStyleConfig);
        }

        if (listener != null) {
            ConfigListener listenerStrongRef = listener.get();
            if (listenerStrongRef != null) {
                listenerStrongRef.onConfigChanged();
            }
        }
    }

    private void parseUiStyle(JSONObject uiStyleJson) {
        if (PatchProxy.isSupport(new Object[]{uiStyleJson}, this, changeQuickRedirect, false, 7839, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiStyleJson}, this, changeQuickRedirect, false, 7839, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Guards a direct null argument; applyConfig itself only calls with a non-null object.
        if (uiStyleJson == null) {
            Logger.info("LiteAppLogConfigHelper", "Parse LiteUIStyleConfig: failed");
            return;
        }
        Logger.info("LiteAppLogConfigHelper", "Parse LiteUIStyleConfig: parsing");

        // Any non-zero value counts as dark, and an absent key defaults to 1, so the header is
        // dark unless the server sends 0.
        boolean isHeaderDarkStyle = uiStyleJson.optInt("is_header_dark_style", 1) != 0;
        int categoryStyle = uiStyleJson.optInt("category_style", 1);
        String headerColor = uiStyleJson.optString("header_color", "#c34943");
        int color = Defaults.DEFAULT_HEADER_COLOR;
        // A string Color.parseColor rejects, such as "red1", throws IllegalArgumentException; the
        // catch logs it and keeps the default colour, which is parsed from the same string used as
        // the key's default.
        try {
            color = Color.parseColor(headerColor);
        } catch (Exception e) {
            Logger.info("LiteAppLogConfigHelper", "Error parse color.", e);
        }
        int feedRefreshTipsStyle = uiStyleJson.optInt("feed_refresh_tips_style", 0);

        // All four values go into one edit applied asynchronously, so a key missing from the JSON
        // is overwritten with its default rather than keeping an older stored value.
        prefs.edit()
                .putBoolean("is_header_dark_style", isHeaderDarkStyle)
                .putInt("category_style", categoryStyle)
                .putInt("header_color", color)
                .putInt("feed_refresh_tips_style", feedRefreshTipsStyle)
                .apply();

    }

    public interface ConfigListener {
        void onConfigChanged();
    }

    static class Defaults {
        /**
         * Parsed once when the class loads, and used whenever the server's colour string fails to
         * parse.
         */
        public static final int DEFAULT_HEADER_COLOR = Color.parseColor("#c34943");
    }
}
