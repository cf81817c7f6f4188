/*
 * Supplies backgrounds for clickable views. A provider is chosen once, when the class loads, from
 * the SDK level. Before Lollipop the legacy provider reads plain drawable resources by id. On
 * Lollipop and later the provider first tries a drawable from a theme style and falls back to the
 * legacy lookups when the style has none. The public static methods all go through the shared
 * provider field, so every caller gets the same SDK-based behaviour. The two apply methods set the
 * chosen drawable on a view through ViewUtils.
 */
package com.ss.android.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ThemeDrawables {
    /**
     * Strategy for one SDK level. isChanged is only passed on, to ThemeResources and to patch
     * dispatch.
     */
    interface DrawableProvider {
        int resolveResId(int resId);

        Drawable getBackgroundDrawable(Context context, int resId, boolean isChanged);

        Drawable getBorderlessDrawable(Context context, int resId, boolean isChanged);
    }

    /**
     * Pre-Lollipop provider. Bordered backgrounds come from ThemeResources by id, borderless ones
     * from Resources by id, and theme ids are returned unchanged.
     */
    static class LegacyDrawables implements DrawableProvider {
        public static ChangeQuickRedirect quickRedirect;

        LegacyDrawables() {
        }

        @Override
        public Drawable getBackgroundDrawable(Context context, int resId, boolean isChanged) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25821, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25821, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
            } else if (context == null) {
                // A null context yields null before ContextCompat is reached.
                return null;
            } else {
                return ThemeResources.getDrawable(context, resId, isChanged);
            }
        }

        @Override
        public int resolveResId(int resId) {
            // Identity mapping, so theme ids are never remapped before Lollipop.
            return resId;
        }

        @Override
        public Drawable getBorderlessDrawable(Context context, int resId, boolean isChanged) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25823, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25823, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
            }
            // resId is used as given. getClickableBorderlessDrawable passes 0, and getDrawableById
            // turns that into null.
            return getDrawableById(context, resId);
        }

        public Drawable getDrawableById(Context context, int resId) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId)}, this, quickRedirect, false, 25824, new Class[]{Context.class, Integer.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId)}, this, quickRedirect, false, 25824, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
            } else if (context == null || resId <= 0) {
                // Ids of 0 or below count as absent and give null instead of being passed to
                // Resources.
                return null;
            } else {
                // Uses the one-argument Resources.getDrawable, which exists on every SDK level and
                // does not apply a theme.
                return context.getResources().getDrawable(resId);
            }
        }
    }

    /**
     * Lollipop-and-later provider. It prefers the drawables defined by the Clickable and
     * ClickableBorderless styles and only uses the inherited lookups when a style yields nothing.
     */
    static class LollipopDrawables extends LegacyDrawables {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public Drawable getBackgroundDrawable(Context context, int resId, boolean isChanged) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25825, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25825, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
            }
            // Reads the background of the Clickable style; resId and isChanged matter only in the
            // fallback below.
            Drawable result = ThemeUtils.getClickableDrawable(context);
            if (result == null) {
                // Reached when the style lookup gives null, either because the context is null or
                // the style has no background. It falls back to ThemeResources with resId.
                return super.getBackgroundDrawable(context, resId, isChanged);
            }
            return result;
        }

        @Override
        public int resolveResId(int resId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, quickRedirect, false, 25827, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, quickRedirect, false, 25827, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Goes through ThemeUtils.mapThemeResId, which remaps only in night mode. Because
            // ThemeDialogs.isNightMode returns false, the id comes back unchanged in the unpatched
            // code.
            return ThemeUtils.mapThemeResId(resId);
        }

        @Override
        public Drawable getBorderlessDrawable(Context context, int resId, boolean isChanged) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25829, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId), new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 25829, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
            }
            Drawable result = ThemeUtils.getClickableBorderlessDrawable(context);
            if (result == null) {
                // super.getBorderlessDrawable calls getDrawableById, which resolves to this
                // class's override below. With resId 0 from getClickableBorderlessDrawable, that
                // call returns null.
                return super.getBorderlessDrawable(context, resId, isChanged);
            }
            return result;
        }

        /**
         * Context.getDrawable exists only from Lollipop on, hence the lint suppression; this class
         * is only instantiated when SDK_INT is at least LOLLIPOP. The null-context and
         * non-positive-id guard matches the legacy version.
         */
        @Override
        @SuppressLint({"NewApi"})
        public Drawable getDrawableById(Context context, int resId) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(resId)}, this, quickRedirect, false, 25830, new Class[]{Context.class, Integer.TYPE}, Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(resId)}, this, quickRedirect, false, 25830, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
            } else if (context == null || resId <= 0) {
                return null;
            } else {
                return context.getDrawable(resId);
            }
        }
    }

    /**
     * PatchProxy hook for the static methods of this class; each nested class has its own field.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once in the static block and read by every static method below.
     */
    static DrawableProvider provider;

    static {
        // LOLLIPOP is API 21. For example, SDK 19 gets LegacyDrawables and SDK 23 gets
        // LollipopDrawables.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            provider = new LegacyDrawables();
        } else {
            provider = new LollipopDrawables();
        }
    }

    public static Drawable getClickableDrawable(Context context, boolean isChanged) {
        Drawable drawable = null;
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25812, new Class[]{Context.class, Boolean.TYPE}, Drawable.class)) {
            drawable = (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25812, new Class[]{Context.class, Boolean.TYPE}, Drawable.class);
        } else {
            // R.drawable.clickable_background is the fallback id; on Lollipop and later the
            // Clickable style is tried before it.
            drawable = provider.getBackgroundDrawable(context, R.drawable.clickable_background, isChanged);
        }
        return drawable;
    }

    public static int resolveResId(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, null, quickRedirect, true, 25813, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(style)}, null, quickRedirect, true, 25813, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Theme ids are returned unchanged before Lollipop and go through ThemeUtils.mapThemeResId
        // from Lollipop on.
        return provider.resolveResId(style);
    }

    public static Drawable getClickableBorderlessDrawable(Context context, boolean isChanged) {
        Drawable drawable = null;
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25815, new Class[]{Context.class, Boolean.TYPE}, Drawable.class)) {
            drawable = (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25815, new Class[]{Context.class, Boolean.TYPE}, Drawable.class);
        } else {
            // Passes id 0, so there is no resource fallback. Before Lollipop the result is null;
            // on Lollipop and later it is null unless the ClickableBorderless style supplies a
            // background.
            drawable = provider.getBorderlessDrawable(context, 0, isChanged);
        }
        return drawable;
    }

    public static void applyClickableBackground(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, quickRedirect, true, 25817, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, quickRedirect, true, 25817, new Class[]{View.class}, Void.TYPE);
        } else if (v != null && ThemeUtils.SDK_AT_LEAST_LOLLIPOP) {
            // Acts only on Lollipop and later with isChanged false. Below Lollipop, or for a null
            // view, the view's background is left as it was.
            ViewUtils.setViewBackground(v, getClickableBorderlessDrawable(v.getContext(), false));
        }
    }

    public static void applyClickableBackgroundStyle(View v, boolean isRight) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(isRight ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25819, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(isRight ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25819, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (v != null) {
            // isRight is forwarded as the isChanged flag, so it only reaches ThemeResources and
            // patch dispatch. This method runs on every SDK level and uses the bordered clickable
            // drawable.
            ViewUtils.setViewBackground(v, getClickableDrawable(v.getContext(), isRight));
        }
    }
}
