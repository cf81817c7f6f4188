package com.ss.android.newmedia.config;

/**
 * The app's switches that the library screens read (registered by the application): the wap page
 * monitor, the app log mode, share options, and the session of the ad pages.
 */
public interface SessionHolder {
    int getWapMonitorSeconds();

    boolean isAppLogOld();

    boolean isAppLogNew();

    boolean isApplogStaging();

    boolean isTopShare();

    /** Whether the share panel leaves QZone out. */
    boolean isQzoneHidden();

    /** Whether an ad page session was started before in this run. */
    boolean isSessionValid();

    /** Starts a new ad page session. */
    void resetSession();
}
