package com.ss.android.ad.splash.core;

/**
 * The art the splash ad's video container may be given (skip text, wifi-loaded icon, logo,
 * skip-loading icon) and whether it shows the wifi-loaded tip. The app gives none: 0 keeps each
 * view's own layout art, and the tip stays off.
 */
public class SplashAdConfig {
    public static int getSkipTextResId() {
        return 0;
    }

    public static int getWifiLoadedIconResId() {
        return 0;
    }

    public static int getLogoResId() {
        return 0;
    }

    public static int getSkipLoadingIconResId() {
        return 0;
    }

    public static boolean isWifiLoadedTipEnabled() {
        return false;
    }
}
