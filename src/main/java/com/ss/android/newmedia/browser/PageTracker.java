package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Cleans up after a destroyed screen: when the fix is on, the input method manager's references
 * to the screen's views are cleared, so the screen can be collected.
 */
public class PageTracker {
    private static volatile boolean sFixImmMemoryLeak;

    private PageTracker() {
    }

    public static void setFixImmMemoryLeak(boolean fix) {
        sFixImmMemoryLeak = fix;
    }

    public static void trackDestroy(Activity activity) {
        if (!sFixImmMemoryLeak || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(imm);
                if (v instanceof View && ((View) v).getContext() == activity) {
                    f.set(imm, null);
                }
            } catch (Throwable ignored) {
                // a platform without the field has nothing to clear
            }
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        trackDestroy(activity);
    }

    public static void clear(Activity activity) {
        trackDestroy(activity);
    }
}
