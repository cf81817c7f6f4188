/*
 * Maps keys to weakly held values: once a value is garbage collected its entry returns null, and
 * collected entries leave the map when get, put or clear drains the reference queue.
 */
package com.bytedance.article.common.impression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueCache<K, V> {
    private final HashMap<K, WeakEntry<K, V>> entries = new HashMap<>();
    private final ReferenceQueue<V> referenceQueue = new ReferenceQueue<>();

    static final class WeakEntry<K, V> extends WeakReference<V> {
        final K key;

        public WeakEntry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }

    private void expungeStaleEntries() {
        while (true) {
            WeakEntry<K, V> entry = (WeakEntry<K, V>) referenceQueue.poll();
            if (entry == null) {
                break;
            }
            if (!entries.isEmpty()) {
                entries.remove(entry.key);
            }
        }
    }

    public V get(K key) {
        expungeStaleEntries();
        if (key == null) {
            return null;
        }
        WeakEntry<K, V> entry = entries.get(key);
        // Returns null for a missing key and for an entry whose value was collected but not yet
        // removed.
        return entry != null ? entry.get() : null;
    }

    public void put(K key, V value) {
        // A null key or a null value is ignored, and any existing mapping stays in place.
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }
        entries.remove(key);
        expungeStaleEntries();
        WeakEntry<K, V> entry = new WeakEntry<>(key, value, referenceQueue);
        entries.put(key, entry);
    }

    public void clear() {
        entries.clear();
        expungeStaleEntries();
    }
}
