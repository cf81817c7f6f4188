package com.ss.android.image;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;

/**
 * What the image module asks of the app around it: themed resource ids, file downloads, the
 * cache-clean time and size, and URL checks. The app hands one in through ImageManager.setListener.
 */
public interface ImageListener {
    int resolveResId(int resId, boolean nightMode);

    boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir, String fileName, HttpCallback callback, HttpRequestHelper helper) throws Throwable;

    boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir, String fileName, HttpCallback callback, String extra, HttpRequestHelper helper) throws Throwable;

    long getCacheCleanTime(Context context);

    void setCacheCleanTime(Context context, long time);

    int requestCacheSize(DownloadManager downloadManager);

    boolean isHttpUrl(String url);
}
