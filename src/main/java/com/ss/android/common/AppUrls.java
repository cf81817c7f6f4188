/*
 * Holds two public, non-final static strings: a calendar path and a host.
 */
package com.ss.android.common;

public class AppUrls {
    public static String calendarPath = "/newes_calendar";
    public static String nativeAppHost = "http://nativeapp.example";
}
