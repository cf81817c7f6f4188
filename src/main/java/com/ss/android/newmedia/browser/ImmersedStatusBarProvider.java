package com.ss.android.newmedia.browser;

import com.ss.android.common.util.ImmersiveStatusBar;

/** A browser screen that gives its own status-bar look. */
public interface ImmersedStatusBarProvider extends BrowserOverlayHost {
    ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig();
}
