package com.ss.android.article.base.feature.download.helper;

import com.ss.android.article.base.feature.detail.model.AppAdInfo;
import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

/**
 * The extra data an ad's download carries, for the ad-download stand-in (see DownloadManager):
 * it runs no download, so the extras hold nothing.
 */
public class DownloadExtraBuilder {
    private DownloadExtraBuilder() {
    }

    /** The extras of a feed or detail ad's download. */
    public static JSONObject build(Object ad) {
        return new JSONObject();
    }

    /** The event settings of an ad page's download. */
    public static DownloadEventConfig build(AppAdInfo ad) {
        return new DownloadEventConfig();
    }
}
