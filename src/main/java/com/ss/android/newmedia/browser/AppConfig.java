package com.ss.android.newmedia.browser;

/**
 * Whether the charge lock screen is up. While it is, screens show over the keyguard, the feed
 * asks for the lock screen's ads, and the feed does not preload.
 */
public class AppConfig {
    private static final AppConfig sInstance = new AppConfig();
    private volatile boolean lockScreenShowing;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return sInstance;
    }

    public void setLockScreenShowing(boolean showing) {
        lockScreenShowing = showing;
    }

    public boolean isLockScreenShowing() {
        return lockScreenShowing;
    }

    public boolean shouldShowOnLockScreen() {
        return lockScreenShowing;
    }

    /** The window flags that show a screen over the keyguard are wanted. */
    public boolean isFlagEnabled() {
        return lockScreenShowing;
    }

    public boolean isChargeLockScreenEnabled() {
        return lockScreenShowing;
    }

    public boolean isChargeLockscreen() {
        return lockScreenShowing;
    }

    public boolean isFeedPreloadEnabled() {
        return !lockScreenShowing;
    }
}
