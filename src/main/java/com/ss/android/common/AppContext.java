package com.ss.android.common;

/** The application as the app-wide settings and the app log see it. */
public interface AppContext extends AppCallbacks {
}
