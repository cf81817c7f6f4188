package com.ss.android.image;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Learns which picture hosts answer: each fetch of a URL from a list is recorded under its host,
 * and optimize() moves the URLs of hosts that failed more often than they served to the end of a
 * picture's URL list (the order is kept otherwise).
 */
public class UrlListOptimizer {
    private static final UrlListOptimizer sInstance = new UrlListOptimizer();

    /** host -> {successes, failures} */
    private final Map<String, int[]> stats = new HashMap<>();

    public static UrlListOptimizer getInstance() {
        return sInstance;
    }

    public void recordFetchResult(String url, boolean success, long duration, boolean firstChoice) {
        String host = hostOf(url);
        if (host == null) {
            return;
        }
        synchronized (stats) {
            int[] counts = stats.get(host);
            if (counts == null) {
                counts = new int[2];
                stats.put(host, counts);
            }
            counts[success ? 0 : 1]++;
        }
    }

    public void optimize(List<Image.UrlItem> urls) {
        if (urls == null || urls.size() < 2) {
            return;
        }
        final Map<Image.UrlItem, Integer> rank = new HashMap<>();
        synchronized (stats) {
            for (Image.UrlItem item : urls) {
                int[] counts = item != null ? stats.get(hostOf(item.url)) : null;
                rank.put(item, counts != null && counts[1] > counts[0] ? 1 : 0);
            }
        }
        List<Image.UrlItem> sorted = new ArrayList<>(urls);
        Collections.sort(sorted, new Comparator<Image.UrlItem>() {
            @Override
            public int compare(Image.UrlItem a, Image.UrlItem b) {
                return rank.get(a) - rank.get(b);
            }
        });
        urls.clear();
        urls.addAll(sorted);
    }

    private static String hostOf(String url) {
        try {
            return url != null ? Uri.parse(url).getHost() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
