package com.ss.android.common.applog;

/** The app log's shared lock: the app log and its sync manager are set up under it. */
public final class AppLogCore {
    private AppLogCore() {
    }
}
