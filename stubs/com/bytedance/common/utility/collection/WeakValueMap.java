// Stand-in for the ByteDance utility WeakValueMap: a map whose values are held weakly and drop out once collected.
package com.bytedance.common.utility.collection;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WeakValueMap<K, V> {

    private static final class Ref<K, V> extends WeakReference<V> {
        final K key;

        Ref(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }

    private final Map<K, Ref<K, V>> mMap = new HashMap<>();
    private final ReferenceQueue<V> mQueue = new ReferenceQueue<>();

    /** Drops the entries whose values have been collected. */
    @SuppressWarnings("unchecked")
    public void cleanUp() {
        Ref<K, V> ref;
        while ((ref = (Ref<K, V>) mQueue.poll()) != null) {
            if (mMap.get(ref.key) == ref) {
                mMap.remove(ref.key);
            }
        }
    }

    public V put(K key, V value) {
        cleanUp();
        Ref<K, V> old = value == null ? mMap.remove(key) : mMap.put(key, new Ref<>(key, value, mQueue));
        return old == null ? null : old.get();
    }

    public V get(K key) {
        cleanUp();
        Ref<K, V> ref = mMap.get(key);
        return ref == null ? null : ref.get();
    }

    public V remove(K key) {
        cleanUp();
        Ref<K, V> ref = mMap.remove(key);
        return ref == null ? null : ref.get();
    }

    public boolean containsKey(K key) {
        return get(key) != null;
    }

    public void clear() {
        mMap.clear();
        while (mQueue.poll() != null) {
            // drain
        }
    }

    public int size() {
        cleanUp();
        return mMap.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Set<K> keySet() {
        cleanUp();
        return mMap.keySet();
    }

    /** The live values, as a snapshot. */
    public Collection<V> values() {
        cleanUp();
        List<V> list = new ArrayList<>();
        for (Iterator<Ref<K, V>> it = mMap.values().iterator(); it.hasNext(); ) {
            V v = it.next().get();
            if (v != null) {
                list.add(v);
            }
        }
        return list;
    }
}
