/*
 * Keeps a process-wide map from message id to comment hint text, limited to ten entries.
 * getInstance creates the single instance lazily, and putHint stores entries while holding the
 * instance lock. Once more than ten keys are held, the inner map drops its eldest entry on the
 * next insert. Each method first asks PatchProxy whether a redirect is registered for it; if one
 * is, it returns whatever accessDispatch yields instead of running its own body.
 */
package com.ss.android.comment.action.publish;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class TTCommentHintHelper {
    private LRULinkedHashMap<String, String> hintCache;

    /**
     * Volatile so that the double-checked test in getInstance never sees a partly built instance
     * published by another thread.
     */
    private static volatile TTCommentHintHelper instance = null;

    private TTCommentHintHelper() {
        hintCache = new LRULinkedHashMap<>(10);
    }

    public static TTCommentHintHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17585, new Class[0], TTCommentHintHelper.class)) {
            return (TTCommentHintHelper) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17585, new Class[0], TTCommentHintHelper.class);
        } else {
            if (instance == null) {
                synchronized (TTCommentHintHelper.class) {
                    if (instance == null) {
                        instance = new TTCommentHintHelper();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * An empty or null id is dropped silently, while a null hint is stored as a value. Putting an
     * id that is already present replaces its hint without changing its place in the eviction
     * order.
     */
    public synchronized void putHint(String messageId, String hint) {
        if (PatchProxy.isSupport(new Object[]{messageId, hint}, this, quickRedirect, false, 17586, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messageId, hint}, this, quickRedirect, false, 17586, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(messageId)) {
            hintCache.put(messageId, hint);
        }
    }

    class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int capacity;

        LRULinkedHashMap(int capacity) {
            this.capacity = capacity;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            if (PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, 17588, new Class[]{Map.Entry.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, 17588, new Class[]{Map.Entry.class}, Boolean.TYPE)).booleanValue();
            } else {
                // LinkedHashMap calls this after each put. With capacity 10, the 11th distinct key
                // makes the size 11, so the first-inserted entry is removed and the size returns
                // to 10. The map is built in insertion order, so reading a hint does not protect
                // it from eviction.
                return super.size() > capacity;
            }
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
