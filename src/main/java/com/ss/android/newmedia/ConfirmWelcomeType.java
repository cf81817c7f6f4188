package com.ss.android.newmedia;

/** How the splash asks a new user to confirm the welcome (terms) before the app opens. */
public enum ConfirmWelcomeType {
    NO_WELCOME,
    FULL_SCREEN_WELCOME
}
