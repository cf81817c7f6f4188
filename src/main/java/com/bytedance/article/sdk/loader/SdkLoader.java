package com.bytedance.article.sdk.loader;

/**
 * Loads the optional SDK modules of the app once, after the social delegate (BaseApplication's
 * initSdks). This build bundles none of them, so loading only records that it ran.
 */
public class SdkLoader {
    private static final SdkLoader INSTANCE = new SdkLoader();
    private volatile boolean loaded;

    public static SdkLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void load() {
        loaded = true;
    }
}
