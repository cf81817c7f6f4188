package com.ss.android.lockscreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Priorities of the apps that carry the lock screen SDK, for the screen receivers: with several
 * such apps installed, the one with the highest priority receives the screen broadcasts first.
 */
public class PackagePriorities {
    private static final Map<String, Integer> PRIORITIES = new HashMap<>();

    static {
        PRIORITIES.put("com.ss.android.article.weather", 1000);
    }

    public static Map<String, Integer> getPriorityMap() {
        return PRIORITIES;
    }
}
