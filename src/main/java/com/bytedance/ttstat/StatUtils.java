package com.bytedance.ttstat;

import java.util.Map;

/**
 * Formats stat parameters for reports.
 */
public final class StatUtils {
    private StatUtils() {
    }

    /** "k1=v1&k2=v2" in the map's order; "" for a null or empty map. */
    public static String mapToString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
