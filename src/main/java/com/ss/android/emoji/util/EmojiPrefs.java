/*
 * Keeps three emoji values in one lazily created key-value store shared by every static method: a
 * common-emoji string, a sort-list string, and the time that goes with the sort list. Each public
 * save or get method delegates to a private typed put or get helper. That helper calls
 * ensureSettings before touching the store, so no caller needs to set anything up first. Every
 * method first asks PatchProxy.isSupport with the static redirect. When that returns true, it
 * hands the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.ss.android.emoji.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.common.app.BaseApplication;

public class EmojiPrefs {
    /**
     * Passed to every PatchProxy check in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Only static members exist, so instances are never created.
     */
    private EmojiPrefs() {
    }

    /**
     * Volatile so the double-checked creation in ensureSettings publishes a fully built store to
     * other threads; it stays null until the first read or write.
     */
    @Deprecated
    private static volatile KeyValueStore settings;

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and only
     * the first caller pays for the lock.
     */
    private static void ensureSettings() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 20621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, 20621, new Class[0], Void.TYPE);
        } else if (settings == null) {
            synchronized (EmojiPrefs.class) {
                // The second test is needed because two threads can both pass the outer check;
                // without it the loser would replace the store the winner already created.
                if (settings == null) {
                    settings = KeyValueStore.getInstance(BaseApplication.getInstance());
                }
            }
        }
    }

    /**
     * When the patch path handles the call it returns early, so the store is not created or
     * written by this helper.
     */
    private static void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, redirect, true, 20623, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null, redirect, true, 20623, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        ensureSettings();
        settings.putString(key, value);
    }

    /**
     * Same flow as putString; the long is boxed only for the PatchProxy argument arrays, and the
     * store receives the primitive.
     */
    private static void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, null, redirect, true, 20626, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, null, redirect, true, 20626, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        ensureSettings();
        settings.putLong(key, value);
    }

    /**
     * The caller's default is passed straight through to the store lookup, so each public getter
     * decides its own fallback.
     */
    private static String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, null, redirect, true, 20628, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, null, redirect, true, 20628, new Class[]{String.class, String.class}, String.class);
        }
        ensureSettings();
        return settings.getString(key, defaultValue);
    }

    private static long getLong(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(defaultValue)}, null, redirect, true, 20630, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defaultValue)}, null, redirect, true, 20630, new Class[]{String.class, Long.TYPE}, Long.TYPE)).longValue();
        }
        ensureSettings();
        return settings.getLong(key, defaultValue);
    }


    /**
     * Written under the key "emoji_common", which getCommonData reads back.
     */
    public static void saveCommonData(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, redirect, true, 20634, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, redirect, true, 20634, new Class[]{String.class}, Void.TYPE);
        } else {
            putString("emoji_common", data);
        }
    }

    /**
     * Passes "" as the default when asking the store, rather than null.
     */
    public static String getCommonData() {
        return PatchProxy.isSupport(new Object[0], null, redirect, true, 20635, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 20635, new Class[0], String.class) : getString("emoji_common", "");
    }

    /**
     * Shares the store with the common data but uses its own key "emoji_sort_list".
     */
    public static void saveSortList(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, redirect, true, 20636, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, redirect, true, 20636, new Class[]{String.class}, Void.TYPE);
        } else {
            putString("emoji_sort_list", data);
        }
    }

    public static String getSortList() {
        return PatchProxy.isSupport(new Object[0], null, redirect, true, 20637, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 20637, new Class[0], String.class) : getString("emoji_sort_list", "");
    }

    /**
     * Records the time for the sort list under a separate key, so it can be updated independently
     * of the list itself.
     */
    public static void saveSortListTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, redirect, true, 20638, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, redirect, true, 20638, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            putLong("emoji_last_get_sort_list_time", time);
        }
    }

    /**
     * Asks the store with a default of 0L, so a time that was never saved reads as 0.
     */
    public static long getSortListTime() {
        return PatchProxy.isSupport(new Object[0], null, redirect, true, 20639, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 20639, new Class[0], Long.TYPE)).longValue() : getLong("emoji_last_get_sort_list_time", 0L);
    }
}
