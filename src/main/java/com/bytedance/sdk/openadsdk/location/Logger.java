/*
 * Gates Android Log output behind a global on/off flag and a minimum priority level, both static
 * and shared by every caller. Each output method writes only when enabled is true, the message is
 * non-null and level is at or below that method's own threshold (2 for verbose up to 6 for error),
 * so raising level silences the lower priorities. enable() is the usual switch-on: it sets the
 * flag and drops level to 3. setLevel alone moves the thresholds without turning output on. The
 * logging methods and enable() first ask the Robust PatchProxy whether a patch is registered, and
 * run that patch instead of their own body when one is.
 */
package com.bytedance.sdk.openadsdk.location;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger {
    /**
     * Read by every PatchProxy.isSupport call in this class; while it holds no patch, the methods
     * run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Master switch, false by default, so nothing is logged until enable() or a direct assignment
     * sets it.
     */
    public static boolean enabled = false;
    /**
     * Minimum priority to print, on the scale 2 (verbose) to 6 (error); the default 4 lets info,
     * warn and error through once enabled is set, but not debug or verbose.
     */
    static int level = 4;

    public static void setLevel(int level2) {
        level = level2;
    }

    /**
     * Depends only on level and not on enabled, so this can return true while debug() still prints
     * nothing.
     */
    public static boolean isDebugEnabled() {
        return level <= 3;
    }

    public static void enable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5826, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5826, new Class[0], Void.TYPE);
            return;
        }
        enabled = true;
        // Level 3 opens debug, info, warn and error; verbose still needs setLevel(2) or lower.
        setLevel(3);
    }

    public static void verbose(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 5827, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 5827, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (enabled && message != null && level <= 2) {
            Log.v(tag, message);
        }
    }

    public static void debug(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5828, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5828, new Class[]{String.class}, Void.TYPE);
        } else if (enabled) {
            // The tag is fixed to "Logger"; the two-argument overload then repeats the enabled
            // check and adds the null-message and level checks.
            debug("Logger", message);
        }
    }

    public static void debug(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 5829, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 5829, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (enabled && message != null && level <= 3) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 5830, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 5830, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (enabled && message != null && level <= 4) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 5831, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 5831, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (enabled && message != null && level <= 5) {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 5832, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 5832, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (enabled && message != null && level <= 6) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{tag, message, e}, null, changeQuickRedirect, true, 5833, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message, e}, null, changeQuickRedirect, true, 5833, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
        } else if (enabled && (message != null || e != null) && level <= 6) {
            Log.e(tag, message, e);
        }
    }
}
