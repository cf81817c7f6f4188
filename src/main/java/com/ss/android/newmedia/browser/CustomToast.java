package com.ss.android.newmedia.browser;

import android.content.Context;
import android.view.Gravity;

/**
 * A screen's own hint toast (a text with an optional icon), shown through the framework's
 * CustomToast; a new show replaces the one on screen.
 */
public class CustomToast {
    private static final long SHORT = 2000L;
    private static final long LONG = 3500L;
    private final Context context;
    private com.ss.android.common.ui.view.CustomToast current;

    public CustomToast(Context context) {
        this.context = context;
    }

    private void show(int iconId, String text, long duration, int xOffset, int yOffset, boolean offset) {
        dismiss();
        current = com.ss.android.common.ui.view.CustomToast.makeText(context, text, duration);
        if (iconId != 0) {
            current.setIcon(context.getResources().getDrawable(iconId));
        }
        if (offset) {
            current.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        current.show();
    }

    /** Shows again the toast last made (nothing when there is none). */
    public void show() {
        if (current != null) {
            current.show();
        }
    }

    public void show(String text) {
        show(0, text, SHORT, 0, 0, false);
    }

    public void show(int iconId, String text) {
        show(iconId, text, SHORT, 0, 0, false);
    }

    public void show(String text, int xOffset, int yOffset) {
        show(0, text, SHORT, xOffset, yOffset, true);
    }

    public void show(int iconId, String text, int xOffset, int yOffset) {
        show(iconId, text, SHORT, xOffset, yOffset, true);
    }

    /** The toast for a screen whose view is anchor (it shows over that screen). */
    public void show(android.view.View anchor, int iconId, String text) {
        show(iconId, text, SHORT, 0, 0, false);
    }

    public void showLong(int iconId, String text) {
        show(iconId, text, LONG, 0, 0, false);
    }

    public void dismiss() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    /** The screen pauses: its toast goes. */
    public void pause() {
        dismiss();
    }

    public void release() {
        dismiss();
    }
}
