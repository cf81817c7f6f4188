package com.bytedance.common.plugin.interfaces.videocache;

import android.content.Context;

/** The video-cache plugin's face: a local proxy that caches and preloads video by key. */
public interface IVideoCache {
    void startProxyServer(Context context, IReportCallback callback);

    void preLoad(int vType, String key, String... backupUrls);

    void cancelPreDownload();

    /** The local url that serves the video of key (falling back to backupUrls). */
    String proxyUrl(String key, String... backupUrls);

    void preDownload(String key, String... backupUrls);

    void clearCache();
}
