/*
 * Insets listener that setupInsets() installs on the content wrapper: it removes the top
 * system-window inset so the view does not pad itself for the status bar, and removes every inset
 * when the window is fullscreen with a side inset. The adjusted insets then go through
 * ViewCompat's default handling for the view.
 */
package com.ss.android.common.util;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowInsetsAdjuster implements OnApplyWindowInsetsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImmersiveStatusBar owner;

    WindowInsetsAdjuster(ImmersiveStatusBar statusBar) {
        this.owner = statusBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (PatchProxy.isSupport(new Object[]{v, insets}, this, changeQuickRedirect, false, 18968, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class)) {
            return (WindowInsetsCompat) PatchProxy.accessDispatch(new Object[]{v, insets}, this, changeQuickRedirect, false, 18968, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
        }
        boolean fullscreen = (this.owner.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        // Side insets count when the stable left or system-window right inset is non-zero;
        // example: (0, 72, 0, 126) in a non-fullscreen window becomes (0, 0, 0, 126), while
        // fullscreen with a right inset gives all zeros.
        boolean landscape = insets.getStableInsetLeft() != 0 || insets.getSystemWindowInsetRight() != 0;
        // Drop the top inset; drop all insets when fullscreen with side insets
        return ViewCompat.onApplyWindowInsets(v, (!fullscreen || !landscape) ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets.replaceSystemWindowInsets(0, 0, 0, 0));
    }
}
