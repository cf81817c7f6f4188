package com.ss.android.image;

/** The name of the picture disk cache's folder in the app's cache directory. */
class DiskCacheParamsFactory {
    static String create() {
        return "image_cache";
    }
}
