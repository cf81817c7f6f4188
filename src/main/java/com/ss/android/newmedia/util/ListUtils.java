package com.ss.android.newmedia.util;

import com.ss.android.newmedia.browser.DedupKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List helpers for paged lists of keyed entries.
 */
public class ListUtils {

    /**
     * The entries of fetched, in their order, whose item key is not already among existing (nor
     * earlier in fetched). Entries that skip dedup are always kept. Never null.
     */
    public static <T extends DedupKey> List<T> excludeExisting(List<T> existing, List<T> fetched) {
        List<T> result = new ArrayList<>();
        if (fetched == null) {
            return result;
        }
        Set<String> keys = new HashSet<>();
        if (existing != null) {
            for (T item : existing) {
                if (item != null) {
                    keys.add(item.getItemKey());
                }
            }
        }
        for (T item : fetched) {
            if (item == null) {
                continue;
            }
            if (item.skipDedup() || keys.add(item.getItemKey())) {
                result.add(item);
            }
        }
        return result;
    }
}
