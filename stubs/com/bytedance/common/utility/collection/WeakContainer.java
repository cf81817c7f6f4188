// Stand-in for the ByteDance utility WeakContainer: a set of weakly held items (listeners) that can be iterated.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<T> implements Iterable<T> {
    private final Map<T, Boolean> mMap = new WeakHashMap<>();

    public void add(T item) {
        if (item != null) {
            mMap.put(item, Boolean.TRUE);
        }
    }

    public void remove(T item) {
        if (item != null) {
            mMap.remove(item);
        }
    }

    public boolean contains(T item) {
        return item != null && mMap.containsKey(item);
    }

    public void clear() {
        mMap.clear();
    }

    public int size() {
        return mMap.size();
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    /** Iterates over a snapshot of the live items, so listeners may add or remove during it. */
    @Override
    public Iterator<T> iterator() {
        List<T> list = new ArrayList<>(mMap.keySet());
        list.remove(null);
        return list.iterator();
    }
}
