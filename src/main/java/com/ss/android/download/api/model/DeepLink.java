package com.ss.android.download.api.model;

/** Where an app ad leads: the app's own link, else its web page (with the page's title). */
public class DeepLink {
    private final String openUrl;
    private final String webUrl;
    private final String webTitle;

    public DeepLink(String openUrl, String webUrl, String webTitle) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }
}
