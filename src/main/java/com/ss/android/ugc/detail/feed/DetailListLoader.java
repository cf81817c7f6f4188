/*
 * Turns loaded short-video data into cached FeedItem lists and reports each outcome to the
 * registered DetailParams listeners. Data arrives by one of two routes. On the first,
 * registerCallbacks subscribes loadMoreCallback to the shortVideoTransinfoIn EventBus channel, and
 * LoadMoreCallback routes TransInfo messages to handleLoadMoreData or handleProfileLoadMoreData.
 * On the second, callers pass ready-made entities to notifyDataLoaded. All three paths wrap each
 * usable entity in a FeedItem tied to the shared DetailState, put it in a type-3 DataHolder, store
 * the batch in DetailCache under the view's detail type, and then call onLoadSucceeded or
 * onLoadFailed on every load listener.
 */
package com.ss.android.ugc.detail.feed;

import android.content.Context;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.model.TransInfo;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.holder.CacheItemList;
import com.ss.android.ugc.detail.holder.DataHolder;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.listener.DetailParams;
import com.ss.android.ugc.detail.detail.listener.avatarPrompt;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.model.DetailState;
import com.ss.android.ugc.detail.detail.model.ugc.ProfileVideoModel;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 刷新/加载的处理handler
 */
public class DetailListLoader {

    /**
     * Robust patch hook: when PatchProxy.isSupport reports a patch for a method's numeric id, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String TAG = DetailListLoader.class.getSimpleName();
    /**
     * DetailState attached to every FeedItem built here; handleProfileLoadMoreData declares a
     * local named model that shadows this field, so that method reaches it as this.model.
     */
    private DetailState model;
    /**
     * Supplies getDetailType(), the key under which every batch is written to DetailCache.
     */
    private final DetailConfig detailView;
    private WeakReference<Context> contextRef;

    public DetailListLoader(Context context, DetailConfig detailView, DetailState model) {
        // Held weakly, so this loader does not keep the Context from being garbage collected.
        this.contextRef = new WeakReference(context);
        this.detailView = detailView;
        this.model = model;
    }

    /**
     * Receives onLoadSucceeded or onLoadFailed from every load path; addLoadListener keeps nulls
     * and duplicates out of it.
     */
    private com.bytedance.common.utility.collection.ObserverList<DetailParams> loadListeners = new com.bytedance.common.utility.collection.ObserverList<DetailParams>();
    /**
     * Package-private set of avatarPrompt listeners, maintained by addMoreListener and
     * dispatchProfileLoadMore.
     */
    com.bytedance.common.utility.collection.ObserverList<avatarPrompt> moreListeners = new com.bytedance.common.utility.collection.ObserverList();

    public void addMoreListener(avatarPrompt listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27226, new Class[]{avatarPrompt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27226, new Class[]{avatarPrompt.class}, Void.TYPE);
        } else if (listener != null && !moreListeners.contains(listener)) {
            moreListeners.add(listener);
        }
    }

    /**
     * remove load more listener
     */
    public void dispatchProfileLoadMore(avatarPrompt listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27227, new Class[]{avatarPrompt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27227, new Class[]{avatarPrompt.class}, Void.TYPE);
            return;
        }
        // Removes the listener from moreListeners; passing one that was never added changes
        // nothing.
        if (moreListeners.contains(listener)) {
            moreListeners.remove(listener);
        }
    }

    public void addLoadListener(DetailParams listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27228, new Class[]{DetailParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27228, new Class[]{DetailParams.class}, Void.TYPE);
        } else if (listener != null && !loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    /**
     * remove load listener
     */
    public void removeLoadListener(DetailParams listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27229, new Class[]{DetailParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27229, new Class[]{DetailParams.class}, Void.TYPE);
        } else if (loadListeners.contains(listener)) {
            loadListeners.remove(listener);
        }
    }

    /**
     * register loader callback & message
     */
    public void registerCallbacks() {
        // Subscribes loadMoreCallback to the shortVideoTransinfoIn channel; unregisterCallbacks
        // must later remove the same field instance to end the subscription.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27230, new Class[0], Void.TYPE);
        } else {
            // LoadMoreCallback takes both the feed's and the profile's answers (by method name).
            EventBus.register(BaseAppData.shortVideoTransinfoIn, loadMoreCallback);

        }
    }

    /**
     * unregister loader callback & message
     */
    public void unregisterCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27231, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27231, new Class[0], Void.TYPE);
        } else {
            // Uses the same loadMoreCallback instance that registerCallbacks registered, so the
            // pair matches.
            EventBus.unregister(BaseAppData.shortVideoTransinfoIn, loadMoreCallback);

        }

    }

    /**
     * Initialised with this while the object's fields are set up, giving exactly one callback per
     * loader for both register and unregister.
     */
    private Callback loadMoreCallback = new LoadMoreCallback(this);

    /**
     * Handles feed load-more data in which each element of getData() is one JSON string describing
     * a video cell; refresh, preload and hasMore flags are passed through from transInfo to the
     * listeners.
     */
    void handleLoadMoreData(TransInfo transInfo) {
        if (PatchProxy.isSupport(new Object[]{transInfo}, this, changeQuickRedirect, false, 27232, new Class[]{TransInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transInfo}, this, changeQuickRedirect, false, 27232, new Class[]{TransInfo.class}, Void.TYPE);
        } else if (transInfo.getData() instanceof ArrayList && !transInfo.isError()) {
            List<String> cells = transInfo.getData();
            // An empty list is still a success: listeners get onLoadSucceeded with a null list, so
            // they can read hasMore.
            if (!cells.isEmpty()) {
                CacheItemList cacheItemList = new CacheItemList();
                List<DataHolder> dataList = new ArrayList<>();
                for (int i = 0; i < cells.size(); i++) {
                    String media = cells.get(i);
                    UGCVideoEntity ugcVideoEntity = new UGCVideoEntity();
                    try {
                        ugcVideoEntity.extractFields(new JSONObject(media));
                        // Cells whose raw_data stays null are dropped silently; for example, three
                        // strings where only the second lacks raw_data yield two holders.
                        if (ugcVideoEntity.raw_data != null) {
                            FeedItem videoItem = new FeedItem();
                            videoItem.bindEntity(DetailHelper.isEnabled(), ugcVideoEntity);
                            videoItem.setDetailState(model);
                            DataHolder dataHolder = new DataHolder();
                            dataHolder.setType(3);
                            dataHolder.setData(videoItem);
                            dataList.add(dataHolder);
                        }
                    } catch (Exception e) {
                        // A single bad cell aborts the whole batch: cells parsed before it are
                        // discarded, nothing is cached, and every listener gets a
                        // parse-model-error failure.
                        Logger.d(TAG, "transStr2MediaList error");
                        for (DetailParams listener : loadListeners) {
                            listener.onLoadFailed(new Exception("parse model error"), transInfo.hasMore(), transInfo.isRefresh(), transInfo.isPreload());
                        }
                        return;
                    }
                }

                cacheItemList.setDataList(dataList);
                // The same holder list is written as items and as media under the view's detail
                // type, both with a false flag.
                DetailCache.getInstance().storeItems(detailView.getDetailType(), cacheItemList, false);
                DetailCache.getInstance().storeMedia(detailView.getDetailType(), cacheItemList.getDataList(), false);
                for (DetailParams listener : loadListeners) {
                    // Listeners get the holders converted by toMediaList, with the second argument
                    // always true on this path.
                    listener.onLoadSucceeded(DetailDataManager.getInstance().toMediaList(cacheItemList.getDataList()), true, transInfo.hasMore(), transInfo.isRefresh(), transInfo.isPreload());
                }

            } else {
                for (DetailParams listener : loadListeners) {
                    listener.onLoadSucceeded(null, true, transInfo.hasMore(), transInfo.isRefresh(), transInfo.isPreload());
                }
            }
        } else {
            for (DetailParams listener : loadListeners) {
                listener.onLoadFailed(null, transInfo.hasMore(), transInfo.isRefresh(), transInfo.isPreload());
            }
        }
    }

    /**
     * Same pipeline as handleLoadMoreData, but for already-built entities, with refresh and
     * preload always reported as false. A null list counts as a failure, an empty list as a
     * success with a null result.
     */
    public void notifyDataLoaded(List<UGCVideoEntity> entityList, boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{entityList, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27233, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entityList, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27233, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (entityList == null) {
            for (DetailParams listener : loadListeners) {
                listener.onLoadFailed(null, hasMore, false, false);
            }
        } else {
            if (!entityList.isEmpty()) {
                CacheItemList cacheItemList = new CacheItemList();
                List<DataHolder> dataList = new ArrayList<>();
                for (int i = 0; i < entityList.size(); i++) {
                    UGCVideoEntity ugcVideoEntity = entityList.get(i);
                    try {
                        // Null entities and entities without raw_data are skipped rather than
                        // treated as errors.
                        if (ugcVideoEntity != null && ugcVideoEntity.raw_data != null) {
                            DataHolder data = new DataHolder();
                            FeedItem feedItem = new FeedItem();
                            feedItem.bindEntity(DetailHelper.isEnabled(), ugcVideoEntity);
                            feedItem.setDetailState(model);
                            data.setType(3);
                            data.setData(feedItem);
                            dataList.add(data);
                        }

                    } catch (Exception e) {
                        // An exception while binding any entity aborts the batch before the cache
                        // is touched and reports a parse-model-error failure.
                        Logger.d(TAG, "transStr2MediaList error");
                        for (DetailParams listener : loadListeners) {
                            listener.onLoadFailed(new Exception("parse model error"), hasMore, false, false);
                        }
                        return;
                    }
                }

                cacheItemList.setDataList(dataList);
                DetailCache.getInstance().storeItems(detailView.getDetailType(), cacheItemList, false);
                DetailCache.getInstance().storeMedia(detailView.getDetailType(), cacheItemList.getDataList(), false);
                for (DetailParams listener : loadListeners) {
                    listener.onLoadSucceeded(DetailDataManager.getInstance().toMediaList(cacheItemList.getDataList()), true, hasMore, false, false);
                }
            } else {
                for (DetailParams listener : loadListeners) {
                    listener.onLoadSucceeded(null, true, hasMore, false, false);
                }
            }
        }
    }

    /**
     * Handles a profile load-more response carried as one JSON string in the first element of
     * getData().
     */
    void handleProfileLoadMoreData(TransInfo transInfo) {
        if (PatchProxy.isSupport(new Object[]{transInfo}, this, changeQuickRedirect, false, 27234, new Class[]{TransInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transInfo}, this, changeQuickRedirect, false, 27234, new Class[]{TransInfo.class}, Void.TYPE);
            return;
        }
        // Read outside the try block, so getData() must be a non-empty list or the exception
        // leaves this method.
        String response = transInfo.getData().get(0);
        // A null or empty response string is reported as a load-more-error failure, using the
        // flags from transInfo.
        if (StringUtils.isEmpty(response)) {
            for (DetailParams listener : loadListeners) {
                listener.onLoadFailed(new Exception("load more error"), transInfo.hasMore(), transInfo.isRefresh(), transInfo.isPreload());
            }
            return;
        }

        try {
            // This local model shadows the DetailState field of the same name.
            ProfileVideoModel model = JsonConverter.getInstance().fromJson(response, ProfileVideoModel.class);
            // Only a parsed model whose message equals "success" exactly is treated as data;
            // anything else falls through to the failure branch.
            if (model != null && "success".equals(model.message)) {
                if (model.data == null || model.data.size() == 0) {
                    for (DetailParams listener : loadListeners) {
                        // Success paths report has_more from the response body, not from
                        // transInfo.
                        listener.onLoadSucceeded(null, true, model.has_more, false, false);
                    }
                } else {
                    CacheItemList cacheItemList = new CacheItemList();
                    List<DataHolder> dataList = new ArrayList<>();
                    for (int i = 0; i < model.data.size(); i++) {
                        ProfileVideoModel.CellData mediaData = model.data.get(i);
                        // Cells without raw_data are skipped; the rest are not parsed from JSON
                        // but wrapped in a new UGCVideoEntity built from the group_id, with
                        // raw_data assigned directly.
                        if (mediaData != null && mediaData.raw_data != null) {
                            UGCVideoEntity.UGCVideo mediaCell = mediaData.raw_data;
                            UGCVideoEntity cellRef = new UGCVideoEntity(mediaCell.group_id);
                            cellRef.raw_data = mediaCell;
                            FeedItem feedItem = new FeedItem();
                            feedItem.bindEntity(DetailHelper.isEnabled(), cellRef);
                            // this.model is needed here, because the local model is the parsed
                            // response.
                            feedItem.setDetailState(this.model);
                            DataHolder dataHolder = new DataHolder();
                            dataHolder.setType(3);
                            dataHolder.setData(feedItem);
                            dataList.add(dataHolder);
                        }
                    }
                    cacheItemList.setDataList(dataList);
                    DetailCache.getInstance().storeItems(detailView.getDetailType(), cacheItemList, false);
                    DetailCache.getInstance().storeMedia(detailView.getDetailType(), cacheItemList.getDataList(), false);
                    for (DetailParams listener : loadListeners) {
                        listener.onLoadSucceeded(DetailDataManager.getInstance().toMediaList(cacheItemList.getDataList()), true, model.has_more, false, false);
                    }

                }

            } else {
                for (DetailParams listener : loadListeners) {
                    // Failures report hasMore from transInfo, with refresh and preload forced to
                    // false.
                    listener.onLoadFailed(new Exception("load more error"), transInfo.hasMore(), false, false);
                }
            }

        } catch (Throwable e) {
            // Catching Throwable also covers exceptions thrown inside a listener's
            // onLoadSucceeded, which then leads to onLoadFailed for every listener.
            for (DetailParams listener : loadListeners) {
                listener.onLoadFailed(new Exception("load more error"), transInfo.hasMore(), false, false);
            }
        }

    }

}
