// Stand-in for the ad-download library's installer: hands a finished download to AppDownloadManager, which opens it in the package installer.
package com.ss.android.downloadlib.core.download;

import android.app.DownloadManager;
import android.content.Context;

public final class DownloadInstaller {
    private DownloadInstaller() {
    }

    /** flags are the intent's; AppDownloadManager starts it in a new task, as the callers ask. */
    public static void install(Context context, long downloadId, int[] flags, String packageName) {
        AppDownloadManager.handleDownloadStatus(context, DownloadManager.STATUS_SUCCESSFUL, downloadId, null);
    }
}
