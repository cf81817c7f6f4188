package com.bytedance.common.plugin.framework.update;


/** What a PluginDownloader reports about the package it downloads. */
public interface PluginUpdateCallback {
    void onEtagReceived(String packageName, int fileSize, String etag);

    void onDownloadProgress(String packageName, int byteSoFar, int contentLength);

    void onDownloadStatusChanged(String packageName, DownloadStatus downloadStatus);
}
