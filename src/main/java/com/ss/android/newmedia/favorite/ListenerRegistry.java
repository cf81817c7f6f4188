/*
 * Static registry mapping listener keys to JsBridge instances held by weak reference. register
 * stores or replaces an entry. dispatchByKey notifies every bridge whose key name matches and then
 * removes those entries, so each registration fires at most once. Bridges that have been
 * garbage-collected are pruned during dispatch.
 */
package com.ss.android.newmedia.favorite;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.favorite.JsBridge.ListenerKey;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ListenerRegistry {
    public static ChangeQuickRedirect redirect;
    /**
     * A HashMap with no synchronization, shared by all callers. Weak values let a bridge be
     * collected while it is still registered.
     */
    private static Map<ListenerKey, WeakReference<JsBridge>> listeners = new HashMap();

    public static void register(ListenerKey key, JsBridge bridge) {
        if (PatchProxy.isSupport(new Object[]{key, bridge}, null, redirect, true, 23828, new Class[]{ListenerKey.class, JsBridge.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, bridge}, null, redirect, true, 23828, new Class[]{ListenerKey.class, JsBridge.class}, Void.TYPE);
        } else if (key != null && bridge != null) {
            // Null keys or bridges are ignored. A key equal to an existing one replaces the
            // earlier bridge.
            listeners.put(key, new WeakReference(bridge));
        }
    }

    public static void dispatchByKey(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, redirect, true, 23829, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, redirect, true, 23829, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(key)) {
            // Notify matching listeners once, pruning collected and notified entries
            Iterator<Entry<ListenerKey, WeakReference<JsBridge>>> it = listeners.entrySet().iterator();
            while (it.hasNext()) {
                Entry<ListenerKey, WeakReference<JsBridge>> e = (Entry) it.next();
                ListenerKey k = e.getKey();
                JsBridge bridge = (JsBridge) ((WeakReference) e.getValue()).get();
                if (bridge == null) {
                    // A collected bridge is removed whatever its key, so any dispatch also cleans
                    // up dead entries.
                    it.remove();
                } else if (StringUtils.isEqual(key, k.name)) {
                    bridge.dispatch(k, value);
                    // Removal goes through the iterator so the map can change during the loop
                    // without a concurrent-modification error.
                    it.remove();
                }
            }
        }
    }
}
