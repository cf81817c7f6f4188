/*
 * Thin wrappers over ContextCompat for colors, color state lists and drawables, plus id helpers
 * that return their input. isChanged is accepted everywhere but only reaches PatchProxy dispatch,
 * never the unpatched lookups. The alias methods at the end delegate without their own patch
 * checks. As a result, a patch on getColor also changes getThemedColor, and a patch on
 * getColorStateList also changes getTextColor.
 */
package com.ss.android.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeResources {
    public static ChangeQuickRedirect quickRedirect;

    public static int getColor(Context context, int colorRes, boolean isChanged) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(colorRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25834, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(colorRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25834, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // ContextCompat chooses the theme-aware resource call where the SDK offers one; the
        // context and id are passed on without checks.
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes, boolean isChanged) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(colorRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25835, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{context, new Integer(colorRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25835, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, ColorStateList.class);
        }
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes, boolean isChanged) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(drawableRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25836, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Integer(drawableRes), new Byte(isChanged ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25836, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Drawable.class);
        }
        // No null-context or id guard here. LegacyDrawables checks the context itself before
        // calling this.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int passThroughResId(int resId, boolean isChanged) {
        // Returns resId whatever isChanged is. There is no patch check, so getResId and
        // getThemedResId always return their input.
        return resId;
    }

    /** The name most callers use for passThroughResId. */
    public static int getResId(int resId, boolean isChanged) {
        return passThroughResId(resId, isChanged);
    }

    public static int getThemedResId(int resId, boolean isChanged) {
        // Same pass-through as getResId.
        return passThroughResId(resId, isChanged);
    }

    public static ColorStateList getTextColor(Context context, int colorRes, boolean isChanged) {
        // Goes through getColorStateList, so a patch on that method applies here too.
        return getColorStateList(context, colorRes, isChanged);
    }

    public static int getThemedColor(Context context, int colorRes, boolean isChanged) {
        // Goes through getColor, so a patch on that method applies here too.
        return getColor(context, colorRes, isChanged);
    }
}
