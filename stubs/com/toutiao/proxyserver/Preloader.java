// Stand-in for the video proxy's preloader: records the preloads asked for until they are cancelled.
package com.toutiao.proxyserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Preloader {
    private static final Preloader INSTANCE = new Preloader();

    private int preloadSize;
    private final Map<String, String[]> tasks = new LinkedHashMap<>();

    public static Preloader getInstance() {
        return INSTANCE;
    }

    public void setPreloadSize(int size) {
        this.preloadSize = size;
    }

    public synchronized void preload(String key, String... urls) {
        if (key != null && urls != null && urls.length > 0) {
            tasks.put(key, urls);
        }
    }

    public synchronized void cancel(String key) {
        tasks.remove(key);
    }
}
