package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

/**
 * Bounded set of recently added keys, backed by an LRU cache with a shared placeholder value.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class LruKeySet<K> extends LruCache<K, Object> {
    /**
     * Every key maps to this one shared object, so only the keys and their LRU order matter.
     */
    private static final Object placeholder = new Object();

    /**
     * The capacity is counted in entries, since LruCache sizes each entry as 1 by default.
     */
    public LruKeySet(int i) {
        super(i);
    }

    public void add(K key) {
        super.put(key, placeholder);
    }
}
