/*
 * Holds a URL with enabled and pending flags, both initially false.
 */
package com.ss.android.video.httpdns;

public class UrlState {
    private String url;
    public boolean isEnabled = false;
    public boolean isPending = false;

    public String getUrl() {
        return this.url;
    }
}
