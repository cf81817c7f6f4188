package com.ss.android.common.app.permission;

/** Holds the factory that builds the permission explanation dialogs in the app's theme. */
public class PermissionDialogHelper {
    private static PermissionManager.DialogBuilderFactory sFactory;

    public static void setDialogFactory(PermissionManager.DialogBuilderFactory factory) {
        sFactory = factory;
    }

    public static PermissionManager.DialogBuilderFactory getDialogFactory() {
        return sFactory;
    }
}
