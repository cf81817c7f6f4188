/*
 * Keeps one shared instance holding a capped list of JSON events. Events are added only while
 * enabled. Adding and reading synchronize on the instance.
 */
package com.ss.android.common.util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the last events the app logged, for the debug screen (off unless turned on). */
public class EventDebugger {
    private static final int MAX = 200;
    private static final EventDebugger sInstance = new EventDebugger();
    private final List<JSONObject> events = new ArrayList<>();
    /**
     * Volatile, so addEvent sees a change from any thread.
     */
    private volatile boolean enabled;

    public static EventDebugger getInstance() {
        return sInstance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void addEvent(JSONObject event) {
        if (!enabled || event == null) {
            return;
        }
        events.add(event);
        // Once over MAX, the oldest event is removed; the 201st add drops the first.
        if (events.size() > MAX) {
            events.remove(0);
        }
    }

    public synchronized List<JSONObject> getEvents() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(events);
    }
}
