package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.content.DialogInterface;

/** The download dialog of a page opened only to download closes: the screen closes with it when asked. */
class DownloadDialogEventListener implements DialogEventListener {
    final BrowserFragment fragment;
    final Activity activity;

    DownloadDialogEventListener(BrowserFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.downloadDialogShowing = false;
        if (fragment.finishOnDismiss && !fragment.historyUpdated && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
