package com.ss.android.common.util;

import org.json.JSONArray;

/**
 * JSON helpers for lists of ids.
 */
public class JsonUtils {

    /** The array's entries as longs (0 for an entry that is no number); null for a null array. */
    public static long[] toLongArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        long[] result = new long[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optLong(i);
        }
        return result;
    }
}
