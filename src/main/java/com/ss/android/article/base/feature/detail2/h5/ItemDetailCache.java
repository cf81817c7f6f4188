/*
 * Keeps one process-wide map from an article's item key to its ArticleWebViewPreloadHelper.
 * getInstance creates the single instance lazily. getCached and removeCached look up or take out
 * the helper for an Article, and return null for a null article or an unknown key.
 */
package com.ss.android.article.base.feature.detail2.h5;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;

import java.util.Map;

public class ItemDetailCache {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ItemDetailCache instance;
    /**
     * Keyed by Article.getItemKey, so two Article objects with the same key share one entry.
     */
    private Map<String, ArticleWebViewPreloadHelper> cache = new ArrayMap<>();

    private ItemDetailCache() {
    }

    /**
     * The context argument plays no part in creating the instance.
     */
    public static ItemDetailCache getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 10146, new Class[]{Context.class}, ItemDetailCache.class)) {
            return (ItemDetailCache) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 10146, new Class[]{Context.class}, ItemDetailCache.class);
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ItemDetailCache.class) {
                if (instance == null) {
                    instance = new ItemDetailCache();
                }
            }
        }
        return instance;
    }

    public ArticleWebViewPreloadHelper getCached(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10147, new Class[]{Article.class}, ArticleWebViewPreloadHelper.class)) {
            return (ArticleWebViewPreloadHelper) PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10147, new Class[]{Article.class}, ArticleWebViewPreloadHelper.class);
        } else if (article != null) {
            return this.cache.get(article.getItemKey());
        } else {
            return null;
        }
    }

    public ArticleWebViewPreloadHelper removeCached(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10148, new Class[]{Article.class}, ArticleWebViewPreloadHelper.class)) {
            return (ArticleWebViewPreloadHelper) PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10148, new Class[]{Article.class}, ArticleWebViewPreloadHelper.class);
        } else if (article != null) {
            // Removal returns the helper and drops it from the map, so a second call for the same
            // article returns null.
            return this.cache.remove(article.getItemKey());
        } else {
            return null;
        }
    }
}
