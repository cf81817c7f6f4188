/*
 * Lets a batch task call into a listener without keeping it alive, because the listener is held
 * only through a WeakReference. query forwards to the listener's compute. dispatch copies the
 * non-null entries of a value set into a reused list, hands that list to deliver, then empties it.
 * Once the listener is collected or clear() has run, query yields null and dispatch does nothing.
 */
package com.ss.android.common.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class WeakCallbackBatch<K, T, E, V, R> extends BaseBatchTask<K, T, E, V, R, V, ValuePool<K, T, E, V, R>> {
    public static ChangeQuickRedirect quickRedirect;
    
    /**
     * Every use re-reads this reference and checks for null, since the callback may be gone.
     */
    private final WeakReference<Callback<K, T, E, V, R>> callbackRef;
    
    /**
     * Scratch list reused by each dispatch; it holds entries only while deliver runs, so a
     * callback must not keep the collection it receives.
     */
    private final Collection<V> pendingValues;
    
    public WeakCallbackBatch(int corePoolSize, int maxPoolSize, Callback<K, T, E, V, R> callback) {
        // Reading the callback's class before storing it means a null callback fails here with
        // NullPointerException.
        super(corePoolSize, maxPoolSize, callback.getClass().getName());
        callbackRef = new WeakReference<Callback<K, T, E, V, R>>(callback);
        pendingValues = new ArrayList<V>();
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public ValuePool<K, T, E, V, R> createPool() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18606, new Class[0], ValuePool.class)) {
            return (ValuePool<K, T, E, V, R>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18606, new Class[0], ValuePool.class);
        } else {
            return new ValuePool<K, T, E, V, R>();
        }
    }
    
    @Override
    public Object query(K key, T target, E extra) {
        if (PatchProxy.isSupport(new Object[] { key, target, extra }, this, quickRedirect, false, 18607, new Class[] { Object.class, Object.class, Object.class }, Object.class)) {
            return PatchProxy.accessDispatch(new Object[] { key, target, extra }, this, quickRedirect, false, 18607, new Class[] { Object.class, Object.class, Object.class }, Object.class);
        } else {
            // Stays null when the callback has been collected or cleared.
            R result = null;
            Callback<K, T, E, V, R> callback = callbackRef.get();
            if (callback != null) {
                result = callback.compute(key, target, extra);
            }
            return result;
        }
    }
    
    public void dispatch(K key, T target, E extra, Set<V> values, R result) {
        if (PatchProxy.isSupport(new Object[] { key, target, extra, values, result }, this, quickRedirect, false, 18608, new Class[] { Object.class, Object.class, Object.class, Set.class, Object.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { key, target, extra, values, result }, this, quickRedirect, false, 18608, new Class[] { Object.class, Object.class, Object.class, Set.class, Object.class }, void.class);
        } else {
            Callback<K, T, E, V, R> callback = callbackRef.get();
            if (callback != null) {
                // Cleared first so entries left behind by an earlier dispatch whose deliver threw
                // do not reach this one.
                pendingValues.clear();
                // Null members are dropped: a set holding a, b and null reaches deliver as a
                // two-element list, and an empty or all-null set as an empty list.
                for (V value : values) {
                    if (value != null) {
                        pendingValues.add(value);
                    }
                }
                callback.deliver(key, target, extra, pendingValues, result);
                // Emptied afterwards so the list does not keep delivered values reachable between
                // calls.
                pendingValues.clear();
            }
        }
    }
    
    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18609, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18609, new Class[0], void.class);
        } else {
            super.clear();
            // Later query and dispatch calls become no-ops even if the callback object is still
            // alive elsewhere.
            callbackRef.clear();
        }
    }
    
    public interface Callback<K, T, E, V, R> {
        
        R compute(K key, T target, E extra);
        
        void deliver(K key, T target, E extra, Collection<V> pendingValue, R result);
    }
}
