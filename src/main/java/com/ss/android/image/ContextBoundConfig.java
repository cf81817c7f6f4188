package com.ss.android.image;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The decoded-bitmap memory cache's size for this device: a quarter of the app's memory class
 * (at most 32 MB), 256 entries.
 */
class ContextBoundConfig implements Supplier<MemoryCacheParams> {
    private static final int MB = 1024 * 1024;
    private final ActivityManager activityManager;

    ContextBoundConfig(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public MemoryCacheParams get() {
        int memoryClass = activityManager != null ? activityManager.getMemoryClass() : 64;
        int maxSize = Math.min(memoryClass * MB / 4, 32 * MB);
        return new MemoryCacheParams(maxSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
