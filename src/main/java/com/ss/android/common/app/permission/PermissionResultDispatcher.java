package com.ss.android.common.app.permission;

/** Passes the answers to permission requests to the screens that asked. */
public class PermissionResultDispatcher {
    private PermissionResultDispatcher() {
    }

    /** A screen that takes permission answers (it hands them to PermissionManager). */
    public interface PermissionResultListener {
    }
}
