package com.ss.android.polaris.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the red-packet SDK's campaigns (by key) as this app last saw it: checkState tells
 * whether a key's state is new, and records it.
 */
public class ActivityState {
    private static final Map<String, Integer> STATES = new HashMap<>();

    public static synchronized boolean checkState(String key, int state, String title, String message) {
        Integer last = STATES.put(key, state);
        return last == null || last != state;
    }
}
