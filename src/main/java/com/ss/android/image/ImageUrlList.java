package com.ss.android.image;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The URLs one picture can be fetched from, with each one's place in the list (1 the first
 * choice, 2 and on the fallbacks; 0 when the picture has one URL only). It travels with the image
 * request, so the fetcher can tell UrlListOptimizer how each host did.
 */
public class ImageUrlList {
    private final Map<String, Integer> indexes = new LinkedHashMap<>();

    public void add(String url, int index) {
        if (url != null) {
            indexes.put(url, index);
        }
    }

    /** 1 for the first choice of several URLs, 0 for a fallback, -1 for a single or unknown URL. */
    public int getSourceType(String url) {
        Integer index = url != null ? indexes.get(url) : null;
        if (index == null || index == 0) {
            return -1;
        }
        return index == 1 ? 1 : 0;
    }
}
