package com.ss.android.common.app.permission;

/** The permission requests of a screen. */
public class PermissionHelper {
    private PermissionHelper() {
    }

    /** A screen that takes permission answers (it hands them to PermissionManager). */
    public interface PermissionResultListener {
    }
}
