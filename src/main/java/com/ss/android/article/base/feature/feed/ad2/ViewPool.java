/*
 * Keeps recycled views in separate pools keyed by an integer view type, each holding at most the
 * capacity given at construction. Callers release a view under its type when done and later
 * acquire one of the same type, getting null when none is stored. A type's pool is created only on
 * its first release, so acquiring a type that was never released returns null. Both operations log
 * their type and result when debug logging is on.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SimplePool;

public class ViewPool<T extends View> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The maximum number of views held per type, not in total.
     */
    private int capacity;
    private SparseArray<Pool<T>> viewsByType;

    public ViewPool(int capacity) {
        this.viewsByType = new SparseArray<>();
        this.capacity = capacity;
        // Capacity is checked after assignment, and zero or negative throws. Every pool created
        // later therefore has room for at least one view.
        if (this.capacity <= 0) {
            throw new IllegalArgumentException("The ViewPool capacity must more than 0.");
        }
    }

    public T acquire(int type) {
        View result = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 12443, new Class[]{Integer.TYPE}, View.class)) {
            result = (View) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 12443, new Class[]{Integer.TYPE}, View.class);
        } else {
            // No pool exists until the first release of this type, and an empty pool also yields
            // null.
            Pool<T> pool = this.viewsByType.get(type);
            if (pool != null) {
                result = pool.acquire();
            }
            if (Logger.debug()) {
                Logger.d("CardViewPools", "CardViewPools.acquire: type = " + type + ", result = " + result);
            }
        }
        return (T) result;
    }

    public boolean release(int type, T object) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(type), object}, this, patchRedirect, false, 12444, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), object}, this, patchRedirect, false, 12444, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE)).booleanValue();
        } else {
            Pool<T> pool = this.viewsByType.get(type);
            if (pool == null) {
                // SimplePool returns false when full and throws IllegalStateException if the same
                // instance is already pooled.
                pool = new SimplePool<>(this.capacity);
                this.viewsByType.put(type, pool);
            }
            // True means the view is now stored. False means this type's pool is full and the view
            // stays with the caller.
            result = pool.release(object);
            if (Logger.debug()) {
                Logger.d("CardViewPools", "CardViewPools.release: type = " + type + ", result = " + result);
            }
        }
        return result;
    }
}
