package com.ss.android.common.app.permission;

/**
 * What to do once asked permissions are granted or refused. Subclasses take one of the granted
 * methods and one of the refused methods; each passes on to the next name by default.
 */
public abstract class PermissionAction implements Runnable {

    public void onGranted() {
        run();
    }

    @Override
    public void run() {
        runDownload();
    }

    public void runDownload() {
        open();
    }

    public void open() {
        perform();
    }

    public void perform() {
        onPermissionsGranted();
    }

    public void onPermissionsGranted() {
        onPermissionGranted();
    }

    public void onPermissionGranted() {
    }

    /** permission is the first one that was refused. */
    public void onDenied(String permission) {
        onResult(permission);
    }

    public void onResult(String permission) {
        onPermissionDenied(permission);
    }

    public void onPermissionDenied(String permission) {
    }
}
