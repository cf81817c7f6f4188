package com.ss.android.crash.log;

/** The crash SDK's upload settings (plain stand-in): the filter that rewrites a crash upload url. */
public class CrashUtils {
    private static UrlFilter sUrlFilter;

    public interface UrlFilter {
        String filterUrl(String url, byte[] data);
    }

    private CrashUtils() {
    }

    public static void setUrlFilter(UrlFilter filter) {
        sUrlFilter = filter;
    }
}
