package com.ss.android.ad.splash.utils;

/** String checks of the splash ad code. */
public class SplashStringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
