package com.ss.android.article.base.feature.download.helper;

import com.ss.android.article.base.feature.detail.model.AppAdInfo;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

/**
 * Builds the download model of an ad for the ad-download stand-in (see DownloadManager): no
 * download exists, so each model is new and empty.
 */
public class DownloadEventHelper {
    private DownloadEventHelper() {
    }

    public static DownloadModel buildModel(Object ad) {
        return new DownloadModel();
    }

    public static DownloadModel buildEventParams(Object ad) {
        return buildModel(ad);
    }

    public static DownloadModel create(Object ad) {
        return buildModel(ad);
    }

    /** The download task of an app a web page offers (its ad, url, name and type). */
    public static DownloadStatus createDownloadTask(long adId, String logExtra, String fallbackUrl, String url,
                                                    String appName, String mime, JSONObject clickTracker) {
        return new DownloadStatus();
    }

    /** The download task of an ad page's app. */
    public static DownloadStatus createDownloadTaskFromAd(AppAdInfo ad) {
        return new DownloadStatus();
    }
}
