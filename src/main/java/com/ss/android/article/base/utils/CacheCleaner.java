package com.ss.android.article.base.utils;

import android.content.Context;

import java.io.File;

/** Empties the app's cache folder (downloaded pictures and other files kept only for speed). */
public class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean(Context context) {
        if (context != null) {
            deleteContents(context.getCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
