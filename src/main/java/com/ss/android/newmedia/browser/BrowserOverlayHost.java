package com.ss.android.newmedia.browser;

/** A browser screen whose overlays a page's script may turn off: the night-mode cover and swipe-back. */
public interface BrowserOverlayHost {
    void hideNightModeOverlay();

    void disableSwipe();
}
