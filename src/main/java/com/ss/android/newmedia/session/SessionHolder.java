package com.ss.android.newmedia.session;

/**
 * The app's use session as the screens opened from a notification see it: whether one is running
 * (the app was already in use), a fresh start, and whether this is the staging environment.
 * Created through ServiceLocator (DependRegistry names this class).
 */
public class SessionHolder {
    private static volatile long sSessionStart;
    private static volatile boolean sStaging;

    public boolean isSessionValid() {
        return sSessionStart > 0;
    }

    public void resetSession() {
        sSessionStart = System.currentTimeMillis();
    }

    public boolean isStaging() {
        return sStaging;
    }

    public static void setStaging(boolean staging) {
        sStaging = staging;
    }
}
