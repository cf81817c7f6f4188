/*
 * Stores a slot's value through a WeakReference, so the slot never keeps it reachable. Setting
 * null empties the slot instead of wrapping null. isEmpty and getReference both treat a collected
 * referent the same as no reference. clearIfSame empties the slot only when handed the very object
 * it still holds.
 */
package com.ss.android.common.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakValueSlot<K, T, E, V, R> extends ValueSlot<K, T, E, V, R, V, WeakValueSlot<K, T, E, V, R>> {
    public static ChangeQuickRedirect changeRedirect;
    
    WeakValueSlot() {
    }
    
    /**
     * Null when nothing was set or after clearing; otherwise it may still point to a reference
     * whose referent has been collected.
     */
    WeakReference<V> ref;
    
    @Override
    void setReference(V value) {
        if (PatchProxy.isSupport(new Object[] { value }, this, changeRedirect, false, 18610, new Class[] { Object.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { value }, this, changeRedirect,
                    false, 18610, new Class[] { Object.class }, void.class);
        } else {
            if (value != null) {
                ref = new WeakReference<V>(value);
            } else {
                ref = null;
            }
        }
    }
    
    @Override
    void clearIfSame(V value) {
        if (PatchProxy.isSupport(new Object[] { value }, this, changeRedirect, false, 18611, new Class[] { Object.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { value }, this, changeRedirect, false, 18611, new Class[] { Object.class }, void.class);
        } else {
            // Compares by identity, not equals, so an equal but distinct object leaves the slot
            // untouched, and a null argument never clears it.
            if (value != null && ref != null && value == ref.get()) {
                ref = null;
            }
        }
    }
    
    @Override
    boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 18612, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 18612, new Class[0], boolean.class);
        } else {
            // True for a never-set slot, and also once the garbage collector has reclaimed the
            // value.
            return ref == null || ref.get() == null;
        }
    }
    
    @Override
    void clear() {
        ref = null;
    }
    
    @Override
    V getReference() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 18613, new Class[0], Object.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeRedirect,
                    false, 18613, new Class[0], Object.class);
        } else {
            return ref != null ? ref.get() : null;
        }
    }
}
