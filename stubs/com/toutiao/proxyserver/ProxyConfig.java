// Stand-in for the video proxy's configuration.
package com.toutiao.proxyserver;

import android.content.Context;

import com.toutiao.proxyserver.cache.DiskLruCache;

public class ProxyConfig {
    static DiskLruCache cache;

    public static void init(DiskLruCache diskLruCache, Context context) {
        cache = diskLruCache;
    }
}
