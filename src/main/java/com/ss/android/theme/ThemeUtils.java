/*
 * SDK detection and theme helpers used by ThemeDrawables. A map of theme style ids is consulted
 * only in night mode and only on Lollipop and later. Two loaders read the background attribute of
 * the Clickable and ClickableBorderless styles. The loaders return null when the style gives no
 * drawable, which lets LollipopDrawables fall back to resource ids.
 */
package com.ss.android.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ThemeUtils {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built in the static block only on Lollipop and later. It stays null otherwise, and
     * mapThemeResId treats null as no mapping.
     */
    private static SparseArray<Integer> THEME_MAP = null;
    static final boolean SDK_AT_LEAST_LOLLIPOP = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

    static {
        if (SDK_AT_LEAST_LOLLIPOP) {
            THEME_MAP = new SparseArray<>();
            // Each entry maps a style to itself, so even a hit in the map returns the same id.
            THEME_MAP.put(R.style.Theme_Light_NoActionBar, R.style.Theme_Light_NoActionBar);
            THEME_MAP.put(R.style.Theme_Transparent, R.style.Theme_Transparent);
            THEME_MAP.put(R.style.Theme_Video, R.style.Theme_Video);
        } else {
            THEME_MAP = null;
        }
    }

    static int mapThemeResId(int themeResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(themeResId)}, null, quickRedirect, true, 25837, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(themeResId)}, null, quickRedirect, true, 25837, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Returns the input when there is no map or night mode is off. Since
        // ThemeDialogs.isNightMode returns false, the unpatched code always leaves here.
        if (THEME_MAP == null || !ThemeDialogs.isNightMode()) {
            return themeResId;
        }
        // SparseArray.get returns null for an unknown key, so ids that are not in the map fall
        // through to the original id.
        Integer mapped = THEME_MAP.get(themeResId);
        if (mapped != null) {
            return mapped.intValue();
        }
        return themeResId;
    }

    public static boolean isLollipop() {
        // ThemeDrawables reads the field directly; this accessor makes the value available outside
        // the package.
        return SDK_AT_LEAST_LOLLIPOP;
    }

    private static Drawable loadThemeDrawable(Context context, int style) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, null, quickRedirect, true, 25840, new Class[]{Context.class, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, null, quickRedirect, true, 25840, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        } else if (context == null || style <= 0) {
            // A null context or a style id of 0 or below gives null.
            return null;
        } else {
            // 16842964 is android.R.attr.background
            TypedArray a = context.obtainStyledAttributes(style, new int[]{16842964});
            if (a == null) {
                // Guards a null TypedArray and returns null without a drawable.
                return null;
            }
            Drawable result = a.getDrawable(0);
            // The drawable is read before recycle, because the TypedArray must not be used once it
            // is recycled.
            a.recycle();
            return result;
        }
    }

    public static Drawable getClickableDrawable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 25841, new Class[]{Context.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 25841, new Class[]{Context.class}, Drawable.class);
        }
        // A null result, when the style has no background, makes LollipopDrawables fall back to
        // its resource lookup.
        return loadThemeDrawable(context, R.style.Clickable);
    }

    public static Drawable getClickableBorderlessDrawable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 25844, new Class[]{Context.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 25844, new Class[]{Context.class}, Drawable.class);
        }
        // Same lookup for the ClickableBorderless style, used by
        // LollipopDrawables.getBorderlessDrawable.
        return loadThemeDrawable(context, R.style.ClickableBorderless);
    }
}
