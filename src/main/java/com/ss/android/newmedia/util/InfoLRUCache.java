package com.ss.android.newmedia.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A small least-recently-used map: when a put takes it over maxSize entries, the least recently
 * used ones are dropped until trimSize remain.
 */
public class InfoLRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;
    private final int trimSize;

    public InfoLRUCache(int maxSize, int trimSize) {
        super(16, 0.75f, true);
        this.maxSize = Math.max(1, maxSize);
        this.trimSize = Math.max(1, Math.min(trimSize, this.maxSize));
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        if (size() > maxSize) {
            Iterator<K> it = keySet().iterator();
            while (size() > trimSize && it.hasNext()) {
                it.next();
                it.remove();
            }
        }
        return old;
    }
}
