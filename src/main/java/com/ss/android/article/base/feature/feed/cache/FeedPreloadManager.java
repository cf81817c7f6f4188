/*
 * Holds one shared map of feed preload providers keyed by category and starts the preload for the
 * default feed. getInstance returns the instance kept by a PreloadManagerFactory. preloadAll fills
 * the map only while it is empty, getCache lets callers take a provider, and removeCache drops one
 * by identity. Whether preloading runs depends on a stored preference read once in the
 * constructor. getCache writes the app setting's value back to that preference, so a change takes
 * effect for the next instance.
 */
package com.ss.android.article.base.feature.feed.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.AppInitializer;
import com.ss.android.article.base.feature.app.AppSettingsHolder;
import com.ss.android.article.base.utils.prefs.AppPrefs;
import com.ss.android.common.util.Singleton;
import com.ss.android.common.util.json.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class FeedPreloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Category keys that preloadAll loads; each key gets its own provider and a request from
     * PreloadRequest.createForKey.
     */
    private static final String[] ALL_KEYS = {"__all__"};

    private static Singleton<FeedPreloadManager> instanceHolder = new PreloadManagerFactory();
    /**
     * Maps category to provider; entries are added only through putCache from preloadAll and
     * removed by removeCache.
     */
    private final HashMap<String, PreloadParam> cacheMap = new HashMap<>();

    /**
     * Defaults to true, which is also the fallback when no preference is stored.
     */
    private boolean shouldPreload = true;

    public static FeedPreloadManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 12133, new Class[0], FeedPreloadManager.class)) {
            return (FeedPreloadManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 12133, new Class[0], FeedPreloadManager.class);
        }
        return instanceHolder.get();
    }

    FeedPreloadManager() {
        this.shouldPreload = AppPrefs.getInstance().getPreferences("SP_DATA_PRELOAD_SETTINGS").getBoolean("KEY_SHOULD_PRELOAD", this.shouldPreload);
    }

    public void preloadAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12134, new Class[0], Void.TYPE);
            return;
        } else if (this.shouldPreload && this.cacheMap.size() == 0) {
            AppInitializer.init();
            JsonBuilder.init(AppSettingsHolder.get());
            for (String key : ALL_KEYS) {
                FeedDataProvider dataLoader = new FeedDataProvider();
                dataLoader.setChannel(PreloadRequest.createForKey(key));
                // The provider is stored before startLoad is called, so it is already in the map
                // when loading begins; putCache goes through getInstance(), the shared instance.
                getInstance().putCache(key, dataLoader);
                dataLoader.startLoad();
            }
        }
    }

    public void setShouldPreload(boolean shouldPreload) {
        if (PatchProxy.isSupport(new Object[]{shouldPreload ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12135, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shouldPreload ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12135, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Only the stored preference changes; this.shouldPreload keeps its value until a new
            // instance reads the preference in the constructor.
            AppPrefs.getInstance().getEditor("SP_DATA_PRELOAD_SETTINGS").putBoolean("KEY_SHOULD_PRELOAD", shouldPreload);
        }
    }

    public PreloadParam getCache(String category) {
        boolean preload = true;
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 12136, new Class[]{String.class}, PreloadParam.class)) {
            return (PreloadParam) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 12136, new Class[]{String.class}, PreloadParam.class);
        }
        // When the app setting and this instance's flag disagree, the setting's value is written
        // to the preference: a true flag with a false setting stores false, and a false flag with
        // a true setting stores true. The map entry is returned either way, or null if the
        // category has none.
        if (AppData.inst().getAppSettings().shouldPreloadFeed() != this.shouldPreload) {
            if (this.shouldPreload) {
                preload = false;
            }
            setShouldPreload(preload);
        }
        return this.cacheMap.get(category);
    }

    public void removeCache(PreloadParam cache) {
        if (PatchProxy.isSupport(new Object[]{cache}, this, changeQuickRedirect, false, 12137, new Class[]{PreloadParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cache}, this, changeQuickRedirect, false, 12137, new Class[]{PreloadParam.class}, Void.TYPE);
            return;
        }
        for (Map.Entry<String, PreloadParam> entry : this.cacheMap.entrySet()) {
            // Providers are compared by reference, not equals. Returning right after remove ends
            // the loop before the iterator touches the changed HashMap, which avoids a
            // ConcurrentModificationException. If one provider sits under several keys, only the
            // first one found is removed.
            if (entry.getValue() == cache) {
                this.cacheMap.remove(entry.getKey());
                return;
            }
        }
    }

    private void putCache(String category, PreloadParam cache) {
        if (PatchProxy.isSupport(new Object[]{category, cache}, this, changeQuickRedirect, false, 12138, new Class[]{String.class, PreloadParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, cache}, this, changeQuickRedirect, false, 12138, new Class[]{String.class, PreloadParam.class}, Void.TYPE);
        } else {
            // A second put under the same category replaces the earlier provider.
            this.cacheMap.put(category, cache);
        }
    }
}
