// Stand-in for the HTTP DNS library's client: looks a host up with the system resolver and, when caching is on, keeps each answer for the client's time to live.
package com.bytedance.common.httpdns;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDnsClient {
    private final long ttlMillis;
    private final Map<String, List<InetAddress>> cache = new HashMap<>();
    private final Map<String, Long> cachedAt = new HashMap<>();
    private boolean cacheEnabled;
    private boolean debug;

    HttpDnsClient(int ttlSeconds) {
        this.ttlMillis = ttlSeconds * 1000L;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        if (!enabled) {
            synchronized (cache) {
                cache.clear();
                cachedAt.clear();
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The host's addresses, or null when it does not resolve. */
    public List<InetAddress> lookup(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        long now = SystemClock.elapsedRealtime();
        if (cacheEnabled) {
            synchronized (cache) {
                Long at = cachedAt.get(host);
                if (at != null && now - at < ttlMillis) {
                    return new ArrayList<>(cache.get(host));
                }
            }
        }
        List<InetAddress> addresses;
        try {
            addresses = new ArrayList<>(Arrays.asList(InetAddress.getAllByName(host)));
        } catch (UnknownHostException e) {
            return null;
        }
        if (cacheEnabled) {
            synchronized (cache) {
                cache.put(host, addresses);
                cachedAt.put(host, now);
            }
        }
        return new ArrayList<>(addresses);
    }
}
