package com.ss.android.article.base.feature.detail2.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The detail page's custom text style: text sizes per font mode and colours for day and night,
 * given as one JSON object (the page script also gets it as window.custom_style). No style is
 * given to this app, so every value reads as 0 or "" and the callers keep their own defaults.
 */
public class DetailStyleConfig {
    private static final String customStyle = "";
    private static final JSONObject style = new JSONObject();

    public static String getCustomStyle() {
        return customStyle;
    }

    /** The article text size of a font mode (0 small .. 3 extra large). */
    public static int getTextSize(int mode) {
        return sizeOf("text_size", mode);
    }

    public static int getFontSizeForMode(int mode) {
        return sizeOf("font_size", mode);
    }

    public static int getTextSizeType1(int mode) {
        return sizeOf("text_size_1", mode);
    }

    public static int getTextSizeType2() {
        return style.optInt("text_size_2");
    }

    public static int getTextSizeType3() {
        return style.optInt("text_size_3");
    }

    public static int getTextSizeType4(int mode) {
        return sizeOf("text_size_4", mode);
    }

    public static int getTextSizeType5(int mode) {
        return sizeOf("text_size_5", mode);
    }

    public static int getTextSizeType6To8(int mode) {
        return sizeOf("text_size_6", mode);
    }

    public static String getTextColorType2(boolean night) {
        return colorOf("text_color_2", night);
    }

    public static String getTextColorType3(boolean night) {
        return colorOf("text_color_3", night);
    }

    public static String getTextColorType4(boolean night) {
        return colorOf("text_color_4", night);
    }

    public static String getTextColorType5(boolean night) {
        return colorOf("text_color_5", night);
    }

    public static String getTextColorType6(boolean night) {
        return colorOf("text_color_6", night);
    }

    public static String getBackgroundColorType1(boolean night) {
        return colorOf("background_color_1", night);
    }

    /** key holds one size per font mode; a missing key or mode gives 0. */
    private static int sizeOf(String key, int mode) {
        JSONArray sizes = style.optJSONArray(key);
        return sizes == null ? 0 : sizes.optInt(mode);
    }

    /** key holds {"day": "#rrggbb", "night": "#rrggbb"}; a missing colour gives "". */
    private static String colorOf(String key, boolean night) {
        JSONObject colors = style.optJSONObject(key);
        return colors == null ? "" : colors.optString(night ? "night" : "day");
    }
}
