package com.ss.android.article.base.feature.detail.model;

import android.os.Bundle;

/**
 * An app-download ad opened in the in-app browser: what the opener put in the browser's extras
 * (the ad id, its download url, log extra, event tag and deep link's web page) and the pages the
 * browser showed it on.
 */
public class AppAdInfo {
    private long id;
    private String idString;
    private String downloadUrl;
    private String logExtra;
    private String eventTag;
    private String deepLinkWebUrl;
    private String webUrl;
    private String firstUrl;

    public AppAdInfo() {
    }

    /** Reads the extras that CreativeAd and the video detail put for an app ad. */
    public void readFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        id = bundle.getLong("ad_id", 0L);
        idString = bundle.getString("bundle_download_app_extra");
        downloadUrl = bundle.getString("bundle_download_url");
        logExtra = bundle.getString("bundle_download_app_log_extra");
        eventTag = bundle.getString("bundle_app_ad_event");
        deepLinkWebUrl = bundle.getString("bundle_deeplink_web_url");
    }

    /** The page the browser shows now and the one it opened with. */
    public void setWebUrls(String webUrl, String firstUrl) {
        this.webUrl = webUrl;
        this.firstUrl = firstUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Where to go when the download can't start: the page shown, else the first one, else the deep link's web page. */
    public String getFallbackUrl() {
        if (webUrl != null && webUrl.length() > 0) {
            return webUrl;
        }
        if (firstUrl != null && firstUrl.length() > 0) {
            return firstUrl;
        }
        return deepLinkWebUrl;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getIdString() {
        return idString;
    }

    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
