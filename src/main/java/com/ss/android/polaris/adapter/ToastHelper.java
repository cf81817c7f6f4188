/*
 * Shows toasts that use custom layouts instead of the default toast view. showToast and
 * showLongToast inflate layout_toast_amount with one text and use the platform's short or long
 * duration. showToastWithDuration uses the same layout but passes its duration to a ToastTimer
 * that starts right after show. showRichToast uses layout_toast_new_user_withdraw, with a title
 * and a content line that may carry spans, and follows the same timer path. Each call builds and
 * shows a new Toast, and nothing is kept between calls.
 */
package com.ss.android.polaris.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ToastHelper {
    public static ChangeQuickRedirect quickRedirect;

    public static void showToast(Context context, String text) {
        if (PatchProxy.isSupport(new Object[]{context, text}, null, quickRedirect, true, 24746, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text}, null, quickRedirect, true, 24746, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // 0 is Toast.LENGTH_SHORT.
        showToastInternal(context, text, 0);
    }

    public static void showLongToast(Context context, String text) {
        if (PatchProxy.isSupport(new Object[]{context, text}, null, quickRedirect, true, 24747, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text}, null, quickRedirect, true, 24747, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // 1 is Toast.LENGTH_LONG.
        showToastInternal(context, text, 1);
    }

    /**
     * duration goes straight to Toast.setDuration, and the two callers here pass only 0 or 1.
     */
    private static void showToastInternal(Context context, String string, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, string, new Integer(duration)}, null, quickRedirect, true, 24748, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, string, new Integer(duration)}, null, quickRedirect, true, 24748, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflating and showing with the application context keeps the toast from referencing the
        // caller's Activity; the other methods here use the context they are given.
        context = context.getApplicationContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast_amount, null);
        ((TextView) inflate.findViewById(R.id.toast_text)).setText(string);
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(duration);
        toast.setView(inflate);
        toast.show();
    }

    public static void showToastWithDuration(Context context, String string, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, string, new Integer(duration)}, null, quickRedirect, true, 24749, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, string, new Integer(duration)}, null, quickRedirect, true, 24749, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike showToastInternal, this uses the caller's context as is.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast_amount, null);
        ((TextView) inflate.findViewById(R.id.toast_text)).setText(string);
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setView(inflate);
        // There is no setDuration call; instead duration and 500L go to ToastTimer, which is
        // started only after show.
        CountDownTimer toastTimer = new ToastTimer(duration, 500L, toast);
        toast.show();
        toastTimer.start();
    }

    public static void showRichToast(Context context, String str, Spanned spanned, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, str, spanned, new Integer(duration)}, null, quickRedirect, true, 24750, new Class[]{Context.class, String.class, Spanned.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, spanned, new Integer(duration)}, null, quickRedirect, true, 24750, new Class[]{Context.class, String.class, Spanned.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The cast to Object matches the private helper's parameter, and the Spanned branch
            // there keeps the spans.
            showNewUserWithdrawToast(context, str, (Object) spanned, duration);
        }
    }

    private static void showNewUserWithdrawToast(Context context, String string, Object content, int duration) {
        if (PatchProxy.isSupport(new Object[]{context, string, content, new Integer(duration)}, null, quickRedirect, true, 24751, new Class[]{Context.class, String.class, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, string, content, new Integer(duration)}, null, quickRedirect, true, 24751, new Class[]{Context.class, String.class, Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // string fills the title view, and content fills toast_content below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast_new_user_withdraw, null);
        ((TextView) inflate.findViewById(R.id.toast_text)).setText(string);
        TextView textView = inflate.findViewById(R.id.toast_content);
        // Only String and Spanned values are set; any other object, including null, leaves
        // toast_content as the layout defines it.
        if (content instanceof String) {
            textView.setText((String) content);
        } else if (content instanceof Spanned) {
            textView.setText((Spanned) content);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setView(inflate);
        // Same timer path as showToastWithDuration.
        CountDownTimer toastTimer = new ToastTimer(duration, 500L, toast);
        toast.show();
        toastTimer.start();
    }
}
