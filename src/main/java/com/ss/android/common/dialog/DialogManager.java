package com.ss.android.common.dialog;

/** Holds the app's handler of dialog events. */
public class DialogManager {
    private static AlertDialog.Callback sCallback;

    public static void setDialogCallback(AlertDialog.Callback callback) {
        sCallback = callback;
    }

    public static AlertDialog.Callback getDialogCallback() {
        return sCallback;
    }
}
