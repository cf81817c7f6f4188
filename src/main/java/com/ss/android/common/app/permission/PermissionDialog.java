package com.ss.android.common.app.permission;

/** The dialog that explains a refused permission. */
public class PermissionDialog {
    private PermissionDialog() {
    }

    /** A screen over which the permission dialog may be shown. */
    public interface PermissionDialogCallback {
    }
}
