package com.ss.android.article.base.feature.download.helper;

/**
 * Builds the event settings of an ad download (the event tag and label its clicks are logged
 * under) for the ad-download stand-in (see DownloadManager), which keeps none of them.
 */
public class DownloadEventConfig {
    private DownloadEventConfig() {
    }

    public static com.ss.android.download.api.download.DownloadEventConfig create(String tag, String label) {
        return new com.ss.android.download.api.download.DownloadEventConfig();
    }
}
