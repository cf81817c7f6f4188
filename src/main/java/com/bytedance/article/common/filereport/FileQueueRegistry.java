/*
 * Holds a process-wide map from file type to FileQueue; register stores or replaces an entry, and
 * forType rejects an empty type and otherwise returns the entry or null.
 */
package com.bytedance.article.common.filereport;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class FileQueueRegistry {
    private static ConcurrentHashMap<String, FileQueue> queues = new ConcurrentHashMap<>();

    public static void register(String type, FileQueue queue) {
        queues.put(type, queue);
    }

    public static FileQueue forType(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        return queues.get(type);
    }
}
