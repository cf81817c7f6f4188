/*
 * Static factories for alert and progress dialogs, plus a night-mode flag. Each factory first asks
 * PatchProxy whether a replacement is registered through quickRedirect; if one is, its result is
 * returned and the normal body is skipped. isNightMode returns false and setNightMode does
 * nothing, so code that branches on night mode, such as ThemeUtils.mapThemeResId, takes its day
 * path unless those methods are patched.
 */
package com.ss.android.theme;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus.PrefKey;
import com.ss.android.common.dialog.AlertDialog;

public class ThemeDialogs {
    /**
     * Keys for night-mode and theme-change events that other code can use to post or subscribe.
     * They are only declared here and are not used in this class.
     */
    public static final PrefKey NIGHT_MODE_CHANGED_EVENT = new PrefKey("TYPE_NIGHT_MODE_CHANGED");
    public static final PrefKey THEME_CHANGED_EVENT = new PrefKey("TYPE_THEME_CHANGED");
    /**
     * Hook that PatchProxy reads; while no patch is set, every check in this class falls through
     * to the normal body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static AlertDialog.Builder createAlertDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 25831, new Class[]{Context.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 25831, new Class[]{Context.class}, AlertDialog.Builder.class);
        }
        return new AlertDialog.Builder(context);
    }

    /**
     * The cancelable flag goes into patch dispatch as a byte, 1 or 0. The unpatched body builds
     * the ProgressDialog from the context alone.
     */
    public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25832, new Class[]{Context.class, Boolean.TYPE}, ProgressDialog.class)) {
            return (ProgressDialog) PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 25832, new Class[]{Context.class, Boolean.TYPE}, ProgressDialog.class);
        }
        return new ProgressDialog(context);
    }

    public static ProgressDialog createDefaultProgressDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 25833, new Class[]{Context.class}, ProgressDialog.class)) {
            return (ProgressDialog) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 25833, new Class[]{Context.class}, ProgressDialog.class);
        }
        // Passes cancelable as false, so the result matches createProgressDialog unless either
        // method is patched.
        return createProgressDialog(context, false);
    }

    public static boolean isNightMode() {
        return false;
    }

    public static void setNightMode(boolean bNightMode) {
    }
}
