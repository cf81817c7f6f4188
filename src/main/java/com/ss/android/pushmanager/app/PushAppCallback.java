package com.ss.android.pushmanager.app;

/** The application's side of a push: opens the URL a push (or the local http server) hands in. */
public interface PushAppCallback {
    void handleOpenUrl(String openUrl);
}
