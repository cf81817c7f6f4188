/*
 * Dispatches named events on the main thread to callbacks registered under a key's name. register
 * adds a callback to a per-name container in the static listeners map and creates the container on
 * first use; unregister removes the callback again. post finds the container by the key's name,
 * checks the parameters through the key's isValid, then calls each callback with the same
 * arguments. A callback may call cancel() to stop delivery to the remaining callbacks of the
 * current post, since the shared cancelled flag is cleared at the start of each post and checked
 * before every call.
 */
package com.ss.android.common.event;

import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

public class EventBus {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by PrefKey.name and not by the PrefKey object, so keys of different classes that share
     * a name reach the same callbacks.
     */
    private static HashMap<String, WeakContainer<Callback>> listeners = new HashMap();
    /**
     * Matters only while a post loop runs, because post resets it before iterating.
     */
    private static boolean cancelled;

    /**
     * Event key identified by its name alone; a subclass can override isValid to reject parameter
     * lists before dispatch.
     */
    public static class PrefKey {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String name;

        public PrefKey(String key) {
            this.name = key;
        }

        /**
         * Equality needs the same runtime class and an equal name, and hashCode hashes the name
         * alone, so equal keys get equal hashes.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 18379, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 18379, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (this == obj) {
                return true;
            } else {
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                if (this.name.equals(((PrefKey) obj).name)) {
                    result = true;
                }
                return result;
            }
        }

        /**
         * Accepts every parameter list by default, so post checks nothing unless a subclass
         * overrides this, for example by calling checkTypes.
         */
        public boolean isValid(Object... params) {
            return true;
        }

        /**
         * Checks that the first argumentCount params are non-null instances of the matching types,
         * and ignores entries past argumentCount. For example, params {"a", 5} with types String
         * and Integer pass for a count of 2 but fail for a count of 3, because params.length 2 is
         * less than 3.
         */
        public static boolean checkTypes(Object[] params, int argumentCount, Class<?>... types) {
            if (PatchProxy.isSupport(new Object[]{params, Integer.valueOf(argumentCount), types}, null, changeQuickRedirect, true, 18380, new Class[]{Object[].class, Integer.TYPE, Class[].class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{params, Integer.valueOf(argumentCount), types}, null, changeQuickRedirect, true, 18380, new Class[]{Object[].class, Integer.TYPE, Class[].class}, Boolean.TYPE)).booleanValue();
            } else if (argumentCount <= 0) {
                return true;
            } else {
                if (params == null || types == null || params.length < argumentCount || types.length < argumentCount) {
                    return false;
                }
                for (int i = 0; i < argumentCount; i++) {
                    Object param = params[i];
                    Class clazz = types[i];
                    if (param == null || clazz == null || !clazz.isInstance(param)) {
                        return false;
                    }
                }
                return true;
            }
        }

        @Override
        public int hashCode() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18381, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18381, new Class[0], Integer.TYPE)).intValue() : this.name.hashCode();
        }
    }

    public static void post(PrefKey key, Object... params) {
        if (PatchProxy.isSupport(new Object[]{key, params}, null, changeQuickRedirect, true, 18376, new Class[]{PrefKey.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, params}, null, changeQuickRedirect, true, 18376, new Class[]{PrefKey.class, Object[].class}, Void.TYPE);
        } else if (key != null) {
            // Invalid params are logged and dropped, and no callback runs.
            if (!key.isValid(params)) {
                Logger.e("type:" + key.name + "; params is not valid:" + params);
            } else if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.e("must be in the main thread !");
            } else {
                WeakContainer<Callback> callbacks = (WeakContainer) listeners.get(key.name);
                // With no container or an empty one there is nothing to call, and cancelled keeps
                // its old value in that case.
                if (callbacks != null && callbacks.size() != 0) {
                    // Reset so that a cancel() from an earlier post does not suppress this one.
                    cancelled = false;
                    Iterator it = callbacks.iterator();
                    while (it.hasNext()) {
                        // Checked before each callback, so a cancel() inside a callback stops the
                        // callbacks after it but not the running one.
                        if (!cancelled) {
                            Callback callback = (Callback) it.next();
                            if (callback != null) {
                                try {
                                    callback.onCallback(params);
                                } catch (Exception e) {
                                    if (Logger.debug()) {
                                        Logger.v(e);
                                    } else {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the flag read by the running post loop; outside a post it has no lasting effect,
     * because the next dispatching post clears it.
     */
    public static void cancel() {
        cancelled = true;
    }

    public static void register(PrefKey key, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{key, callback}, null, changeQuickRedirect, true, 18377, new Class[]{PrefKey.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, callback}, null, changeQuickRedirect, true, 18377, new Class[]{PrefKey.class, Callback.class}, Void.TYPE);
        } else if (key != null && callback != null) {
            WeakContainer<Callback> callbacks = (WeakContainer) listeners.get(key.name);
            // The container is made on the first registration for a name and kept even after all
            // its callbacks are unregistered.
            if (callbacks == null) {
                callbacks = new WeakContainer();
                listeners.put(key.name, callbacks);
            }
            callbacks.add(callback);
        }
    }

    public static void unregister(PrefKey key, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{key, callback}, null, changeQuickRedirect, true, 18378, new Class[]{PrefKey.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, callback}, null, changeQuickRedirect, true, 18378, new Class[]{PrefKey.class, Callback.class}, Void.TYPE);
        } else if (key != null && callback != null) {
            WeakContainer<Callback> callbacks = (WeakContainer) listeners.get(key.name);
            // A name with no container makes this a no-op.
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }
}
