// Stand-in for the house player's global settings: a key/value store.
package com.ss.ttm.player;

import java.util.HashMap;
import java.util.Map;

public class TTPlayerConfiger {
    private static final Map<Integer, Object> VALUES = new HashMap<>();

    public static synchronized void setValue(int key, boolean value) {
        VALUES.put(key, value);
    }

    /**
     * Always the default, since setValue stores only booleans.
     */
    public static synchronized String getValue(int key, String defaultValue) {
        Object value = VALUES.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
