package com.ss.android;

/**
 * The weather local-push feature as other parts see it (registered with ServiceLocator at start):
 * whether its screen is showing, whether the server enables it, opening its settings and a debug push.
 */
public interface DetailFeatureListener {
    boolean isActivityShowing();

    boolean isRemoteSwitchOn();

    void openSettings(String from);

    void triggerDebugPush();
}
