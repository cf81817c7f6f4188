/*
 * Turns strings into an int, a long or an int array. Format errors are caught, so callers get a
 * default or null instead of an exception.
 */
package com.ss.android.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Number parsing that falls back to a default instead of throwing. */
public class ParseUtils {
    private ParseUtils() {
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42. Empty text, "4x" and values past
            // the int range all throw and give defaultValue.
            return s == null ? defaultValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            return s == null ? defaultValue : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "1,2,3" gives {1, 2, 3}; entries that are no number are left out; null or empty gives null. */
    public static int[] parseIntArray(String commaList) {
        if (TextUtils.isEmpty(commaList)) {
            return null;
        }
        List<Integer> values = new ArrayList<>();
        // split drops trailing empty pieces and the catch skips bad ones, so "1,,x,3," gives {1,
        // 3}.
        for (String part : commaList.split(",")) {
            try {
                values.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // skipped
            }
        }
        // When no entry parses, as with ",x", the result is null rather than an empty array.
        if (values.isEmpty()) {
            return null;
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
