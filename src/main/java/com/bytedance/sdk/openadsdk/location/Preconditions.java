/*
 * Argument checks that turn a failed condition into an IllegalArgumentException carrying the
 * caller's message, each routed through one private thrower. A passing check returns silently,
 * while fail() throws without any condition. Each method first defers to a Robust PatchProxy patch
 * when one is registered, and a patch on throwIllegalArgument replaces the throw itself.
 */
package com.bytedance.sdk.openadsdk.location;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Preconditions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void checkNotNull(Object reference, String message) {
        if (PatchProxy.isSupport(new Object[]{reference, message}, null, changeQuickRedirect, true, 5839, new Class[]{Object.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reference, message}, null, changeQuickRedirect, true, 5839, new Class[]{Object.class, String.class}, Void.TYPE);
        } else if (reference == null) {
            throwIllegalArgument(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        if (PatchProxy.isSupport(new Object[]{value, message}, null, changeQuickRedirect, true, 5840, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value, message}, null, changeQuickRedirect, true, 5840, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(value)) {
            throwIllegalArgument(message);
        }
    }

    public static void checkTrue(boolean success, String message) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit into PatchProxy's
        // Object[] argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0), message}, null, changeQuickRedirect, true, 5841, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0), message}, null, changeQuickRedirect, true, 5841, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else if (!success) {
            throwIllegalArgument(message);
        }
    }

    public static void fail(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5842, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5842, new Class[]{String.class}, Void.TYPE);
        } else {
            throwIllegalArgument(message);
        }
    }

    public static void checkIsActivity(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, true, 5843, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, true, 5843, new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (!(context instanceof Activity)) {
            throwIllegalArgument(message);
        }
    }

    private static void throwIllegalArgument(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 5844, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, 5844, new Class[]{String.class}, Void.TYPE);
            // When a patch handles the call, this returns without throwing, so the calling check
            // passes.
            return;
        }
        // A null message is allowed and gives an exception whose getMessage() is null.
        throw new IllegalArgumentException(message);
    }
}
