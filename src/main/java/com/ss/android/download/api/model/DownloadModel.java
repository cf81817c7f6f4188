package com.ss.android.download.api.model;

/**
 * An ad's app download as the ad download service reports it (plain stand-in: ads load none here,
 * so no download ever runs): the ad, what it downloads, and the download's id, status and bytes.
 */
public class DownloadModel {
    public long downloadId;
    /** 0 idle, 1 pending, 2 running, 4 paused, 8 done, 16 failed (the system download states). */
    public int status;
    public long currentBytes;
    public long totalBytes;
    protected long id;
    protected String logExtra;
    protected String downloadUrl;
    protected String name;
    protected String packageName;
    protected DeepLink deepLink;

    /** The ad's id. */
    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The app's name. */
    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
