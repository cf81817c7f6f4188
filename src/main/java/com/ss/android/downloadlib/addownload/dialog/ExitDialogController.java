package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;

/**
 * Plain stand-in for the ad download library's exit check: on quitting, it would warn about an
 * ad's app download that is not installed yet. Ads load none here, so there is never one to warn
 * about and the quit goes on.
 */
public class ExitDialogController {
    private static final ExitDialogController sInstance = new ExitDialogController();

    /** The package whose warning is showing; empty when none is. */
    private String state = "";

    public static ExitDialogController getInstance() {
        return sInstance;
    }

    /** False when no warning is shown, so the caller goes on with its own back handling. */
    public boolean tryShowExitDialog(Activity activity, boolean refresh, ExitDialogCallback callback) {
        return false;
    }

    void updateState(String state) {
        this.state = state == null ? "" : state;
    }

    public interface ExitDialogCallback {
        void onDialogFinished();
    }
}
