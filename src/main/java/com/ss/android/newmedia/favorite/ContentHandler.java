package com.ss.android.newmedia.favorite;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The URLs a detail page's web view went to, in order, each with how it got there (1: the page
 * navigated); dropped when the page is released.
 */
public class ContentHandler {
    private final List<Pair<String, Integer>> urls = new ArrayList<>();

    public synchronized void recordUrl(String url, int type) {
        if (url != null) {
            urls.add(new Pair<>(url, type));
        }
    }

    public synchronized void release() {
        urls.clear();
    }
}
