package com.ss.android.download.api.download;

/**
 * How an ad's download behaves and is logged (ad download stand-in): the link mode (0: open the
 * web page), the download mode (0: download in the app) and whether several downloads may run.
 */
public class DownloadEventConfig {
    protected int linkMode;
    protected int downloadMode;
    protected boolean supportMultipleDownload;

    public int getLinkMode() {
        return linkMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean isSupportMultipleDownload() {
        return supportMultipleDownload;
    }
}
