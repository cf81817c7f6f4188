/*
 * Mutable description of one preload, built from a key and filled in through setters that each
 * return the same object so calls can be chained. createForKey builds the preset request that
 * FeedPreloadManager uses for each key.
 */
package com.ss.android.article.base.feature.feed.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String category; // category
    public String extra;    // extra
    public String key;
    public String referer;
    public String tag;
    public String source;  // source
    public long interval;
    /**
     * Defaults are maxCount -1, priority 1, cacheable true and cacheCount 0; the other fields
     * start at null, 0 or false.
     */
    public int maxCount = -1;
    public int priority = 1;
    public boolean silent;
    public boolean forceLoad;
    public boolean cacheable = true;
    public int cacheCount = 0;

    /**
     * Only key is set here; category stays null unless setCategory is called.
     */
    public PreloadRequest(String key) {
        this.key = key;
    }

    public PreloadRequest setCategory(String category) {
        this.category = category;
        return this;
    }

    public PreloadRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public PreloadRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public PreloadRequest setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
        return this;
    }

    public PreloadRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PreloadRequest setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public PreloadRequest setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PreloadRequest setSource(String source) {
        this.source = source;
        return this;
    }

    public PreloadRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;

        return this;
    }

    public PreloadRequest setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
        return this;
    }

    /**
     * The argument is stored in extra; the referer field keeps its value.
     */
    public PreloadRequest setExtra(String referer) {
        this.extra = referer;
        return this;
    }

    public static PreloadRequest createForKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 12140, new Class[]{String.class}, PreloadRequest.class)) {
            return (PreloadRequest) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 12140, new Class[]{String.class}, PreloadRequest.class);
        }
        // A switch on a String needs a non-null key. "__all__" gets the same value as its category
        // and a cacheCount of 1; any other key gives a request with only key set and the defaults
        // above.
        switch (key) {
            case "__all__":
                PreloadRequest request = new PreloadRequest("__all__");
                request.setCategory("__all__");
                request.setCacheCount(1);
                return request;
            default:
                return new PreloadRequest(key);
        }
    }

}
