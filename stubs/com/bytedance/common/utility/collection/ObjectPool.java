// Stand-in for the ByteDance utility ObjectPool: keeps recycled objects (views) for reuse.
package com.bytedance.common.utility.collection;

import java.util.ArrayDeque;

public class ObjectPool<T> {
    private final ArrayDeque<T> mPool = new ArrayDeque<>();
    private final int mMaxSize;

    public ObjectPool() {
        this(16);
    }

    public ObjectPool(int maxSize) {
        mMaxSize = maxSize;
    }

    /** A recycled object, or null when the pool is empty. */
    public T obtain() {
        return mPool.pollFirst();
    }

    public void recycle(T obj) {
        if (obj != null && mPool.size() < mMaxSize && !mPool.contains(obj)) {
            mPool.addFirst(obj);
        }
    }

    public void clear() {
        mPool.clear();
    }
}
