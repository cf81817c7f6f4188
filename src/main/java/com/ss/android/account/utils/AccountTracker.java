package com.ss.android.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.ss.android.common.event.EventLogger;

/**
 * Soft keyboard helpers of the login and comment screens, and the login cancel event.
 */
public class AccountTracker {

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity, activity.getWindow());
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboard(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        View focus = window.getCurrentFocus();
        View view = focus != null ? focus : window.getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View input) {
        if (context == null || input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The keyboard counts as shown when it covers more than a quarter of the root view. */
    public static boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    /** The content view is ready once it is laid out with a size. */
    public static boolean isContentReady(View contentView) {
        return contentView != null && contentView.getWidth() > 0 && contentView.getHeight() > 0;
    }

    public static void trackLoginCancel(Context context) {
        EventLogger.onEvent(context, "login", "login_cancel");
    }
}
