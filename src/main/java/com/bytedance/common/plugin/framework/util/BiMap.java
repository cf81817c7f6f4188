/*
 * One-to-one map that keeps a forward key-to-value HashMap and a reverse value-to-key HashMap in
 * step, so a value can be found by its key and a key by its value. Every write (put, putAll,
 * remove, clear) updates both maps, and every read uses the forward map. inverse returns a second
 * BiMap over the same two maps with their roles swapped, so a change made through either object is
 * seen by both. The set and collection views are unmodifiable, so entries change only through
 * methods that keep both maps aligned.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BiMap<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Invariant: forward holds k mapped to v exactly when reverse holds v mapped to k.
     */
    private Map<K, V> forward;
    private Map<V, K> reverse;

    public BiMap() {
        this.forward = new HashMap();
        this.reverse = new HashMap();
    }

    /**
     * Called only by inverse. It stores the given maps as they are, so the new BiMap shares state
     * with the one that created it.
     */
    private BiMap(Map<K, V> forward, Map<V, K> reverse) {
        this.forward = forward;
        this.reverse = reverse;
    }

    public BiMap<V, K> inverse() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1843, new Class[0], BiMap.class)) {
            return (BiMap) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1843, new Class[0], BiMap.class);
        }
        // Example: for {a=1}, inverse().get(1) returns a, and inverse().put(2, b) also adds b=2 to
        // this map.
        return new BiMap<>(this.reverse, this.forward);
    }

    @Override // java.util.Map
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1844, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1844, new Class[0], Void.TYPE);
            return;
        }
        this.forward.clear();
        this.reverse.clear();
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 1845, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 1845, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        return this.forward.containsKey(key);
    }

    @Override // java.util.Map
    public boolean containsValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, quickRedirect, false, 1846, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{value}, this, quickRedirect, false, 1846, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Checks only forward, whose values are the same set as reverse's keys.
        return this.forward.containsValue(value);
    }

    @Override // java.util.Map
    public Set<Map.Entry<K, V>> entrySet() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1847, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1847, new Class[0], Set.class);
        }
        // The view is wrapped as unmodifiable because a write through forward's own view would
        // change forward without updating reverse.
        return Collections.unmodifiableSet(this.forward.entrySet());
    }

    @Override // java.util.Map
    public V get(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 1848, new Class[]{Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 1848, new Class[]{Object.class}, Object.class);
        }
        return this.forward.get(key);
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1849, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1849, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.forward.isEmpty();
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1850, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1850, new Class[0], Set.class);
        }
        return Collections.unmodifiableSet(this.forward.keySet());
    }

    @Override // java.util.Map
    public V put(K k, V v) {
        if (PatchProxy.isSupport(new Object[]{k, v}, this, quickRedirect, false, 1851, new Class[]{Object.class, Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{k, v}, this, quickRedirect, false, 1851, new Class[]{Object.class, Object.class}, Object.class);
        }
        // When k is already mapped, the reverse entry for its old value is removed, so that value
        // no longer points back to k.
        if (this.forward.containsKey(k)) {
            this.reverse.remove(this.forward.get(k));
        }
        // Drops whichever key currently holds v, because a value may belong to only one key.
        // Example: with {a=1, b=2}, put(a, 2) removes 1 from reverse, then removes b from forward,
        // leaving {a=2} and {2=a}.
        if (this.reverse.containsKey(v)) {
            this.forward.remove(this.reverse.get(v));
        }
        this.forward.put(k, v);
        this.reverse.put(v, k);
        // Returns v itself, not the value that was replaced.
        return v;
    }

    @Override // java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, 1852, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, 1852, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // Each pair goes through put, so a later pair that shares a value with an earlier pair
        // evicts the earlier one.
        Iterator<? extends Map.Entry<? extends K, ? extends V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<? extends K, ? extends V> next = it.next();
            put(next.getKey(), next.getValue());
        }
    }

    @Override // java.util.Map
    public V remove(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 1853, new Class[]{Object.class}, Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 1853, new Class[]{Object.class}, Object.class);
        } else if (!this.forward.containsKey(key)) {
            return null;
        } else {
            // The reverse entry is removed first, while forward.get(key) can still supply the
            // value to remove.
            this.reverse.remove(this.forward.get(key));
            return this.forward.remove(key);
        }
    }

    @Override // java.util.Map
    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1854, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1854, new Class[0], Integer.TYPE)).intValue();
        }
        return this.forward.size();
    }

    @Override // java.util.Map
    public Collection<V> values() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1855, new Class[0], Collection.class)) {
            return (Collection) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1855, new Class[0], Collection.class);
        }
        return Collections.unmodifiableCollection(this.forward.values());
    }
}
