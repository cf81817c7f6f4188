/*
 * Two-level map from an int key and an object to a boolean flag: a SparseArrayCompat keyed by the
 * int holds one HashMap per key. The outer table and the inner maps are created lazily by put, and
 * get treats any missing level as false, so an unset pair and one stored as false read the same.
 */
package com.ss.android.article.base.utils;

import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SparseBooleanTable<T> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until the first put; this class never removes rows.
     */
    private SparseArrayCompat<HashMap<T, Boolean>> table;

    public boolean get(int key, T t) {
        HashMap hashMap;
        if (PatchProxy.isSupport(new Object[]{new Integer(key), t}, this, quickRedirect, false, 15830, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(key), t}, this, quickRedirect, false, 15830, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this.table == null || (hashMap = (HashMap) this.table.get(key)) == null) {
            return false;
        } else {
            Boolean bool = (Boolean) hashMap.get(t);
            // HashMap allows a null key, so t may be null; a missing entry reads as false.
            return bool == null ? false : bool.booleanValue();
        }
    }

    public void put(int key, T t, boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key), t, new Byte(value ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15831, new Class[]{Integer.TYPE, Object.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(key), t, new Byte(value ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 15831, new Class[]{Integer.TYPE, Object.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.table == null) {
            this.table = new SparseArrayCompat();
        }
        HashMap hashMap2 = (HashMap) this.table.get(key);
        if (hashMap2 == null) {
            hashMap2 = new HashMap();
            this.table.put(key, hashMap2);
        }
        hashMap2.put(t, Boolean.valueOf(value));
    }
}
