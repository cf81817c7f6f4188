// Stand-in for the TTNet network library's helpers: keeps the app's common parameters (the ids
// the app log hands over) and prints a throwable's stack.
package com.bytedance.ttnet.utils;

import android.content.Context;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public final class TtnetUtils {
    private static final Map<String, String> ssids = new HashMap<>();

    private TtnetUtils() {
    }

    /** Keeps the given ids for later requests. */
    public static void a(Context context, Map<String, String> map) {
        if (map == null) {
            return;
        }
        synchronized (ssids) {
            ssids.putAll(map);
        }
    }

    /** Copies the kept ids into the map. */
    public static void getSsids(Context context, Map<String, String> map) {
        if (map == null) {
            return;
        }
        synchronized (ssids) {
            map.putAll(ssids);
        }
    }

    /** The throwable's stack trace as text, or null for none. */
    public static String a(Throwable t) {
        if (t == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
