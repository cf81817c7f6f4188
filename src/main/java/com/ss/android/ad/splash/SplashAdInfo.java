package com.ss.android.ad.splash;

/** A splash ad as its click handler sees it: where it leads, how it opens, its id and log extra. */
public class SplashAdInfo {
    private final long adId;
    private final String url;
    private final String title;
    private final int orientation;
    private final int clickType;
    private final String logExtra;

    public SplashAdInfo(long adId, String url, String title, int orientation, int clickType, String logExtra) {
        this.adId = adId;
        this.url = url;
        this.title = title;
        this.orientation = orientation;
        this.clickType = clickType;
        this.logExtra = logExtra;
    }

    public long getAdId() {
        return adId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getClickType() {
        return clickType;
    }

    /** The landing page of the ad (its url) and its title. */
    public String getWebUrl() {
        return url;
    }

    public String getWebTitle() {
        return title;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
