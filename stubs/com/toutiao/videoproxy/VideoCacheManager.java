// Stand-in for the local video caching proxy: no proxy runs, so play urls pass through unchanged and preloads are only recorded.
package com.toutiao.videoproxy;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    private ProxyLogListener logListener;
    private File cacheDir;
    private long maxCacheSize;
    private long dnsCacheTime;
    private int preloadSize;
    private boolean started;
    /** Preloads asked for and not cancelled: cache key to its urls. */
    private final Map<String, String[]> preloads = new LinkedHashMap<>();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public void setLogListener(ProxyLogListener listener) {
        this.logListener = listener;
    }

    public void init(File cacheDir, long maxCacheSize, Context context) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    public void start() {
        started = true;
        log("proxy stand-in started, cache dir " + cacheDir);
    }

    public void setDnsCacheTime(long time) {
        this.dnsCacheTime = time;
    }

    public void setPreloadSize(int size) {
        this.preloadSize = size;
    }

    public synchronized void preload(String key, String url, String... backupUrls) {
        if (key == null || url == null) {
            return;
        }
        String[] urls = new String[1 + backupUrls.length];
        urls[0] = url;
        System.arraycopy(backupUrls, 0, urls, 1, backupUrls.length);
        preloads.put(key, urls);
        log("preload " + key + " (" + preloadSize + " bytes)");
    }

    public synchronized void cancelAll() {
        preloads.clear();
    }

    public synchronized void clear() {
        preloads.clear();
    }

    public void prepare() {
    }

    public void onPlayStart() {
    }

    /** With no local proxy the original url is played. */
    public String getProxyUrl(String key, String url, String... backupUrls) {
        return url;
    }

    public synchronized void startCache(String key, String url, String... backupUrls) {
        preload(key, url, backupUrls);
    }

    private void log(String message) {
        if (logListener != null) {
            logListener.onLog(message, 0);
        }
    }
}
