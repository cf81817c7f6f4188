/*
 * Keeps a process-wide map from ad event id to AdEvent and reads an event's label from it. The map
 * keeps insertion order and drops its oldest entry whenever a put pushes it past 50 entries, so
 * lookups only see recent events.
 */
package com.ss.android.ad.model;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdEventCorrelator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<Long, AdEvent> eventMap = new EventCorrelatorMap<>();

    /** An ad event kept for its label. */
    private static class AdEvent {
        private String label;

        String getLabel() {
            return label;
        }
    }

    private static class EventCorrelatorMap<K, V> extends LinkedHashMap<K, V> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int EVENT_MAP_MAX_SIZE = 50;

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            if (PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, 7021, new Class[]{Map.Entry.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, 7021, new Class[]{Map.Entry.class}, Boolean.TYPE);
            }
            // This runs after each insertion, so the put that makes size 51 evicts the eldest
            // entry and leaves 50.
            if (size() > EVENT_MAP_MAX_SIZE) {
                return true;
            }
            return false;
        }
    }

    @Nullable
    public static String getEventLabel(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 7020, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 7020, new Class[]{long.class}, String.class);
        }
        // Returns null when the id has no entry; otherwise it returns the stored event's label,
        // which may itself be null.
        if (eventMap.get(id) == null) {
            return null;
        }
        return eventMap.get(id).getLabel();
    }

}
