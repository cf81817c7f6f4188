/*
 * Gives static lookup of ArticleDetail objects by key from a map that another owner keeps alive.
 * setCache stores only a weak reference to it. getDetail returns null when no map was set, the map
 * has been collected or the key is empty. setCache must run before getDetail can find anything,
 * and this class never adds to or removes from the map.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DetailCache {

    public static ChangeQuickRedirect quickRedirect;

    /** 以弱引用持有详情缓存 */
    private static WeakReference<Map<String, ArticleDetail>> cacheRef;

    /**
     * A new wrapper is made only when a different map is passed; null clears the reference in
     * place, so later lookups return null.
     */
    public static void setCache(Map<String, ArticleDetail> cache) {
        if (PatchProxy.isSupport(new Object[]{cache}, null, quickRedirect, true, 8873, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cache}, null, quickRedirect, true, 8873, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        if (cache != null) {
            if (cacheRef == null || cacheRef.get() != cache) {
                cacheRef = new WeakReference<>(cache);
            }
        } else if (cacheRef != null) {
            cacheRef.clear();
        }
    }

    public static ArticleDetail getDetail(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, quickRedirect, true, 8874, new Class[]{String.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{key}, null, quickRedirect, true, 8874, new Class[]{String.class}, ArticleDetail.class);
        } else if (StringUtils.isEmpty(key) || cacheRef == null) {
            if (Logger.debug()) {
                Logger.d("ArticleDetailCache", "getDetailCache, key = " + key + ", detail = null");
            }
            return null;
        } else {
            // The map may have been collected even though cacheRef is still set.
            Map<String, ArticleDetail> detailMap = cacheRef.get();
            if (detailMap == null) {
                if (Logger.debug()) {
                    Logger.d("ArticleDetailCache", "getDetailCache, key = " + key + ", detail = null");
                }
                return null;
            }
            ArticleDetail detail = detailMap.get(key);
            if (Logger.debug()) {
                Logger.d("ArticleDetailCache", "getDetailCache, key = " + key + ", detail = " + detail);
            }
            return detail;
        }
    }
}
