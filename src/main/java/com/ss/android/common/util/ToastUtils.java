/*
 * Shows short toasts on the main thread, posting there when called from another thread. It cancels
 * the previous toast so that only the latest stays on screen. Every overload that takes an icon id
 * or a drawable ignores it and passes the call on to the resource or string variant.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread. The variants with an icon show the same text; the icon is the
 * toast's look only.
 */
public class ToastUtils {
    /**
     * The toast shown last. It is read and written only on the main thread, because calls from
     * other threads are re-posted before they reach it.
     */
    private static Toast sLastToast;

    public static void showToast(Context context, int resId) {
        // A zero resource id stands for none, so nothing is shown.
        if (context != null && resId != 0) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A call from a background thread re-posts itself to the main looper and returns. The same
        // checks then run again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text);
                }
            });
            return;
        }
        // Cancelling the previous toast makes rapid calls replace each other instead of queuing
        // one after another.
        if (sLastToast != null) {
            sLastToast.cancel();
        }
        // The application context is used so that the static toast does not keep an activity
        // alive.
        sLastToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public static void showToast(Context context, int resId, int iconId) {
        showToast(context, resId);
    }

    public static void showToast(Context context, String text, int iconId) {
        showToast(context, text);
    }

    public static void showToast(Context context, String text, Drawable icon) {
        showToast(context, text);
    }

    public static void showToast(Context context, int resId, Drawable icon) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId, int iconId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text, int iconId) {
        showToast(context, text);
    }

    public static void showIconToast(Context context, int resId, int iconId) {
        showToast(context, resId);
    }

    public static void showToastWithIcon(Context context, int resId, int iconId) {
        showToast(context, resId);
    }

    public static void showTextToast(Context context, String text, Drawable icon) {
        showToast(context, text);
    }

    public static void showIconToastWithText(Context context, String text, Drawable icon) {
        showToast(context, text);
    }
}
