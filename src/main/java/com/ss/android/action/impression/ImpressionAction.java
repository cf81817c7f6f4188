/*
 * Keeps one list's impressions in two stages. onEventAdded stores an item's start time in showing
 * under a "type:id" key. onEventRemoved turns that into a finished JSON entry in done, while
 * onActionRecorded adds an entry to done directly. pack drains done, and every registered
 * ImpressionRecord acts as a gate on which events are tracked. The state is guarded by the
 * object's lock, and the listener is called after the lock is released, only when showing goes
 * from empty to non-empty or back.
 */
package com.ss.android.action.impression;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The impressions of one list (type and key): each item shown is recorded with when it came on
 * screen and for how long; pack() hands over what was recorded. While the list has visible items
 * it is active, which its listener hears.
 */
public class ImpressionAction implements ActionHandle {
    public final int type;
    public final String key;
    public final String extra;
    private final ActiveListener listener;
    /**
     * Insertion-ordered map from "type:id" to start time in milliseconds. A key is held at most
     * once, so a second add of an item already on screen is ignored and its first start time kept.
     */
    private final Map<String, Long> showing = new LinkedHashMap<>();
    /**
     * Finished entries waiting to be handed over by pack.
     */
    private final List<JSONObject> done = new ArrayList<>();
    private final List<ImpressionRecord> records = new ArrayList<>();

    /** Told when the list starts (true) or stops (false) showing items. */
    public interface ActiveListener {
        void onActiveChanged(boolean active);
    }

    public ImpressionAction(int type, String key, ActiveListener listener) {
        this(type, key, null, listener);
    }

    public ImpressionAction(int type, String key, String extra, ActiveListener listener) {
        this.type = type;
        this.key = key;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * For example, type 1 with id "42" gives "1:42". pack splits on the first colon, so an id that
     * itself holds colons is kept whole.
     */
    private static String id(ImpressionEvent event) {
        return event.impressionType + ":" + event.impressionId;
    }

    /**
     * Every record must be visible and accept the event. With no records registered, only the
     * null-id check applies.
     */
    private boolean accepts(ImpressionEvent event) {
        for (ImpressionRecord record : records) {
            if (!record.isImpressionVisible() || !record.shouldRecordImpression(event.impressionType, event)) {
                return false;
            }
        }
        return event.impressionId != null;
    }

    @Override
    public synchronized void onRecordAdded(ImpressionRecord record) {
        if (record != null && !records.contains(record)) {
            records.add(record);
        }
    }

    @Override
    public synchronized void onRecordRemoved(ImpressionRecord record) {
        records.remove(record);
    }

    @Override
    public void onEventAdded(ImpressionEvent event) {
        boolean becameActive;
        synchronized (this) {
            if (event == null || !accepts(event) || showing.containsKey(id(event))) {
                return;
            }
            event.setVisible(true);
            // Read before the put, so it is true only for the first item added to an empty map.
            becameActive = showing.isEmpty();
            showing.put(id(event), System.currentTimeMillis());
        }
        // The listener runs outside the synchronized block, so its code is never called while this
        // object's lock is held.
        if (becameActive && listener != null) {
            listener.onActiveChanged(true);
        }
    }

    @Override
    public void onEventRemoved(ImpressionEvent event) {
        boolean becameIdle;
        synchronized (this) {
            if (event == null) {
                return;
            }
            // The event is marked invisible even when it was never tracked. An untracked event
            // then returns without an entry or a listener call.
            Long since = showing.remove(id(event));
            event.setVisible(false);
            if (since == null) {
                return;
            }
            // For example, an item shown at 10,000 ms and removed at 12,500 ms gives time 10 and
            // duration 2500.
            done.add(entry(event.impressionType, event.impressionId, event.impressionExtra, since, System.currentTimeMillis() - since));
            becameIdle = showing.isEmpty();
        }
        if (becameIdle && listener != null) {
            listener.onActiveChanged(false);
        }
    }

    @Override
    public synchronized void onActionRecorded(int listType, String keyName, String value, String extra, long time, String label, int flag) {
        // value is stored as imp_id and the duration is 0. label is added only when present, while
        // flag is always added.
        JSONObject item = entry(listType, value, extra, time, 0);
        try {
            if (label != null) {
                item.put("label", label);
            }
            item.put("flag", flag);
        } catch (JSONException ignored) {
        }
        done.add(item);
    }

    private static JSONObject entry(int type, String id, String extra, long time, long duration) {
        JSONObject item = new JSONObject();
        try {
            item.put("type", type);
            item.put("imp_id", id);
            // time is cut to whole seconds, while duration stays in milliseconds. For example,
            // 12,999 ms becomes 12.
            item.put("time", time / 1000);
            item.put("duration", duration);
            if (extra != null) {
                item.put("extra", extra);
            }
        } catch (JSONException ignored) {
        }
        return item;
    }

    /** The impressions recorded so far (finished ones; with packAll also those still on screen). */
    public synchronized JSONArray getImpressions() {
        // Only the entries in done are copied, so items still on screen appear only after
        // pack(true) has closed them.
        JSONArray array = new JSONArray();
        for (JSONObject item : done) {
            array.put(item);
        }
        return array;
    }

    /**
     * Hands over the finished impressions and forgets them; with packAll the items still on screen
     * are closed now too (and counted again from now).
     */
    public synchronized JSONArray pack(boolean packAll) {
        long now = System.currentTimeMillis();
        if (packAll) {
            for (Map.Entry<String, Long> e : showing.entrySet()) {
                // A type that does not parse becomes 0. These entries carry no extra, because the
                // key does not keep it.
                String[] parts = e.getKey().split(":", 2);
                int itemType = 0;
                try {
                    itemType = Integer.parseInt(parts[0]);
                } catch (NumberFormatException ignored) {
                }
                done.add(entry(itemType, parts.length > 1 ? parts[1] : "", null, e.getValue(), now - e.getValue()));
                // Restarting at now means the next pack counts only the time after this one.
                // Replacing an entry's value during iteration is allowed by the map.
                e.setValue(now);
            }
        }
        JSONArray array = getImpressions();
        // Cleared after the copy, so each entry is handed over once.
        done.clear();
        return array;
    }
}
