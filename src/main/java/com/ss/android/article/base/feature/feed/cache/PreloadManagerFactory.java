/*
 * A Singleton subclass whose create builds a new FeedPreloadManager; FeedPreloadManager keeps one
 * of these behind getInstance.
 */
package com.ss.android.article.base.feature.feed.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class PreloadManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create a factory.
     */
    PreloadManagerFactory() {
    }

    @Override
    public Object create() {
        return createPreloadManager();
    }

    public FeedPreloadManager createPreloadManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12139, new Class[0], FeedPreloadManager.class)) {
            return (FeedPreloadManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12139, new Class[0], FeedPreloadManager.class);
        }
        return new FeedPreloadManager();
    }
}
