/*
 * Static view helpers: one reads the platform status bar height in pixels from system resources,
 * and the other changes a view's visibility only when the new value is one of the three standard
 * constants and differs from the current one.
 */
package com.ss.android.ad.splash.utils;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {
    private static int cachedStatusBarHeight = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int getStatusBarHeight(Context context) {
        // If a Robust patch is registered for this method, PatchProxy runs it and returns its
        // result instead of the body below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7473, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7473, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        if (context == null) {
            return 0;
        }
        // The system dimension is looked up by name in the android package. getIdentifier returns
        // 0 when no such resource exists, and the next line turns that into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    // Only VISIBLE (0), INVISIBLE (4) and GONE (8) are accepted.
    private static boolean isValidVisibility(int newVisibility) {
        return newVisibility == 0 || newVisibility == 8 || newVisibility == 4;
    }

    public static final void setViewVisibility(View targetView, int newVisibility) {
        if (PatchProxy.isSupport(new Object[]{targetView, new Integer(newVisibility)}, null, changeQuickRedirect, true, 7474, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, new Integer(newVisibility)}, null, changeQuickRedirect, true, 7474, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (targetView != null && targetView.getVisibility() != newVisibility && isValidVisibility(newVisibility)) {
            targetView.setVisibility(newVisibility);
        }
    }
}
