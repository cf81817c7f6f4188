/*
 * Null-safe test treating null and zero-length strings alike as empty.
 */
package com.ss.android.lockscreen.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
