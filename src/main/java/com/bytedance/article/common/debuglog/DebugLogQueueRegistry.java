/*
 * Holds a process-wide map from log type to LogQueue; register stores or replaces an entry, and
 * forType returns it, or null when none is registered.
 */
package com.bytedance.article.common.debuglog;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DebugLogQueueRegistry {
    private static ConcurrentHashMap<String, LogQueue> queues = new ConcurrentHashMap<>();

    public static void register(String type, LogQueue queue) {
        queues.put(type, queue);
    }

    public static LogQueue forType(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type must not be null");
        }
        return queues.get(type);
    }
}
