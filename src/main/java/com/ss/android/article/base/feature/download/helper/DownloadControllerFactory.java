package com.ss.android.article.base.feature.download.helper;

import com.ss.android.download.api.download.DownloadController;

/** Builds the download controller of an ad page for the ad-download stand-in (see DownloadManager). */
public class DownloadControllerFactory {
    private DownloadControllerFactory() {
    }

    public static DownloadController create(String eventTag, boolean fromAdPage) {
        return new DownloadController();
    }
}
