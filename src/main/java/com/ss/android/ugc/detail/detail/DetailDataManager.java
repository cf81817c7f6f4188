/*
 * Wraps DetailCache for the detail pages. Feed items are read and merged into the cache by detail
 * type and media id, and comment counts are adjusted in place on the cached item. Side maps keep
 * each video's raw cell data and request id in memory. Local copies of the user's videos are read
 * from the database on first use.
 */
package com.ss.android.ugc.detail.detail;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.model.ItemCounters;
import com.ss.android.ugc.detail.holder.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail pages' view of DetailCache: the short videos of one detail list (keyed by detail
 * type) by their media (group) id, their raw cell data and the locally saved copies.
 */
public class DetailDataManager {
    private static DetailDataManager instance;
    /**
     * Raw cell data by media id, held in memory for this singleton's lifetime only.
     */
    private final Map<Long, String> rawData = new HashMap<>();
    private final Map<Long, String> requestIds = new HashMap<>();
    /**
     * Stays null until the first getCacheEntry call, which fills it once.
     */
    private Map<Long, ArticleDbHelper.CacheEntry> cacheEntries;

    public static synchronized DetailDataManager getInstance() {
        if (instance == null) {
            instance = new DetailDataManager();
        }
        return instance;
    }

    public FeedItem getFeedItem(long detailType, long mediaId) {
        DataHolder holder = DetailCache.getInstance().getMedia(detailType, mediaId);
        // The result is null when nothing is cached for the id or when the holder carries
        // something other than a FeedItem.
        return holder != null && holder.getData() instanceof FeedItem ? (FeedItem) holder.getData() : null;
    }

    public FeedItem getItem(long detailType, long mediaId) {
        return getFeedItem(detailType, mediaId);
    }

    /**
     * Keeps one item per id: a cached item takes the new one's data, else the new one is cached.
     */
    public void saveItem(long detailType, FeedItem item) {
        if (item == null) {
            return;
        }
        FeedItem cached = getFeedItem(detailType, item.getGroupId());
        // Saving the cached instance itself changes nothing.
        if (cached != null && cached != item) {
            cached.updateFrom(item);
        } else if (cached == null) {
            DataHolder holder = new DataHolder();
            // Type 3 marks a short-video holder, the same type toMediaList filters on.
            holder.setType(3);
            holder.setData(item);
            DetailCache.getInstance().putMedia(detailType, item.getGroupId(), holder);
        }
    }

    /**
     * The media ids of the holders that carry a short video, in order.
     */
    public List<Long> toMediaList(List<DataHolder> holders) {
        List<Long> ids = new ArrayList<>();
        if (holders != null) {
            for (DataHolder holder : holders) {
                if (holder != null && holder.getType() == 3 && holder.getData() instanceof FeedItem) {
                    ids.add(((FeedItem) holder.getData()).getGroupId());
                }
            }
        }
        return ids;
    }

    public void putRawData(long mediaId, String data) {
        rawData.put(mediaId, data);
    }

    public String getRawData(long mediaId) {
        return rawData.get(mediaId);
    }

    public void putRequestId(long mediaId, String requestId) {
        requestIds.put(mediaId, requestId);
    }

    public String getRequestId(long itemId, long mediaId) {
        String id = requestIds.get(mediaId);
        // The media id is tried first and the item id is the fallback. For example, with only the
        // item id stored, the item's request id is returned.
        return id != null ? id : requestIds.get(itemId);
    }

    public void increaseCommentCount(long detailType, long mediaId) {
        changeCommentCount(detailType, mediaId, 1);
    }

    public void decreaseCommentCount(long detailType, long mediaId) {
        changeCommentCount(detailType, mediaId, -1);
    }

    private void changeCommentCount(long detailType, long mediaId, int delta) {
        FeedItem item = getFeedItem(detailType, mediaId);
        if (item != null && item.getStats() != null) {
            ItemCounters stats = item.getStats();
            // The count never drops below zero: a count of 0 decreased stays 0. A missing item or
            // counter object makes this a no-op.
            stats.setCommentCount(Math.max(0, stats.getCommentCount() + delta));
        }
    }

    /**
     * The locally saved copy of a video (the user's own uploads), read once from the database.
     */
    public synchronized ArticleDbHelper.CacheEntry getCacheEntry(long mediaId) {
        // Synchronized so that two threads cannot load the database map twice.
        if (cacheEntries == null) {
            ArticleDbHelper helper = ArticleDbHelper.getInstance(BaseApplication.getInstance());
            Map<Long, ArticleDbHelper.CacheEntry> entries = helper != null ? helper.loadCachePaths() : null;
            // A missing helper or a null result becomes an empty map, so later calls do not query
            // the database again.
            cacheEntries = entries != null ? entries : new HashMap<Long, ArticleDbHelper.CacheEntry>();
        }
        return cacheEntries.get(mediaId);
    }

    public String getLocalPath(long mediaId) {
        ArticleDbHelper.CacheEntry entry = getCacheEntry(mediaId);
        return entry != null ? entry.localPath : null;
    }

    public String getCachedPlayUrl(long mediaId) {
        // The play URL is the local file path, and null when there is no saved copy.
        return getLocalPath(mediaId);
    }
}
