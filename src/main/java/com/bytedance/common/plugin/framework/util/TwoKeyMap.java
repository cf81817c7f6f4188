/*
 * Two-level lookup table keyed first by K1 and then by K2, built as a ConcurrentHashMap of
 * ConcurrentHashMaps so lookups can run while other threads use the table. Both get and contains
 * first find the inner map for key1, and treat a missing inner map as no entry.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class TwoKeyMap<K1, K2, V> {
    public static ChangeQuickRedirect quickRedirect;
    private final ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map = new ConcurrentHashMap<>();

    public V get(K1 key1, K2 key2) {
        if (PatchProxy.isSupport(new Object[]{key1, key2}, this, quickRedirect, false, 1882, new Class[]{Object.class, Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, quickRedirect, false, 1882, new Class[]{Object.class, Object.class}, Object.class);
        }
        // ConcurrentHashMap rejects null keys, so a null key1 or key2 throws NullPointerException
        // instead of returning null.
        ConcurrentHashMap<K2, V> v = this.map.get(key1);
        if (v == null) {
            return null;
        }
        return v.get(key2);
    }

    public boolean contains(K1 key1, K2 key2) {
        if (PatchProxy.isSupport(new Object[]{key1, key2}, this, quickRedirect, false, 1885, new Class[]{Object.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, quickRedirect, false, 1885, new Class[]{Object.class, Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (!this.map.containsKey(key1)) {
            return false;
        }
        return this.map.get(key1).containsKey(key2);
    }
}
