/*
 * Keeps a shared in-memory cache of feed cells, keyed by item key, and merges incoming cells into
 * it. It also saves those cells to the database, refreshes them from the server and marks them
 * deleted. Cells enter through addItem or mergeItems, which make callers share one cached instance
 * per key. Refreshes are queued on two AsyncTaskRunner loaders, and results come back through
 * notifyItemLoaded or mergeItem, which save the cell and tell UpdateListener objects. Deletions
 * mark cached cells deleted, save them and fan out to DeleteListener objects, while remote delete
 * results arrive as handler messages handled on the main looper. Every method first offers its
 * call to PatchProxy and runs its own body only when isSupport returns false.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.model.metric.MetricSnapshot;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CacheMap;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.ActionManager2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.message.UpdateMessageListManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.weather.R;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.model.ItemAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.HandlerCallback so that messages posted to handler reach handleMsg. The
 * static fields hold lazily built managers that outlive any one instance and are shared through
 * the static getters.
 */
public class UpdateItemManager implements WeakHandler.HandlerCallback {
    /**
     * Passed, together with the method's own index, to every PatchProxy.isSupport and
     * accessDispatch call below; when isSupport is true the dispatched result replaces the method
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built only by getBlockManager; while it is null, saveItem always takes the handler message
     * path.
     */
    private static UpdateListManager blockManager;
    private static UpdateItemManager instance;
    /**
     * One lazily built manager per tag, filled by getMessageManager; defaultMessages serves every
     * tag other than "comment" and "digg".
     */
    private static UpdateMessageListManager commentMessages;
    private static UpdateMessageListManager defaultMessages;
    private static UpdateMessageListManager diggMessages;
    private static UpdateMessageListManager notificationMessages;
    /**
     * Told about each deleted item, and asked in notifyCommentsDeleted to report which cell ids
     * vanished under a parent.
     */
    public final ListenerContainer<DeleteListener> deleteListeners = new ListenerContainer<>();
    /**
     * Maps an item key to the single shared FeedCell for that key. getItem looks cells up by the
     * decimal text of the id, so a cell is found by id only when its getItemKey equals that text.
     */
    protected CacheMap<String, FeedCell> itemCache = new CacheMap<>();
    ListenerContainer<UpdateListener> listeners = new ListenerContainer<>();
    /**
     * Callback for refreshLoader; refreshLoader is fed by fetchItem with the item id as key, no
     * old cell and the request params.
     */
    AsyncTaskRunner.Callback<Long, Void, RequestParams, Void, FeedCell> refreshCallback = new DataLoaderCallback(this);
    AsyncTaskRunner<Long, Void, RequestParams, Void, FeedCell> refreshLoader = new AsyncTaskRunner<>(3, 1, this.refreshCallback);
    /**
     * Application context taken in the constructor, so this long-lived manager keeps no activity
     * alive.
     */
    final Context context;
    /**
     * Callback for updateLoader; updateLoader is fed by refreshItem with the item id, the existing
     * cell and the request params.
     */
    AsyncTaskRunner.Callback<Long, FeedCell, RequestParams, Void, FeedCell> updateCallback = new ItemLoaderCallback(this);
    AsyncTaskRunner<Long, FeedCell, RequestParams, Void, FeedCell> updateLoader = new AsyncTaskRunner<>(5, 1, this.updateCallback);
    private final SpipeData accountManager;
    private ListenerContainer<FlagListener> flagListeners = new ListenerContainer<>();
    /**
     * WeakHandler on the main looper; message 10 saves a cell and message 10001 carries a delete
     * result, both handled in handleMsg.
     */
    Handler handler;
    /**
     * Plain holder set and read only by setCurrentItem and getCurrentItem; it is never checked
     * against itemCache.
     */
    private FeedCellWrapper<FeedCell> pendingItem = null;
    /**
     * Zero while logged out. It is compared in refreshAccountState and passed as the owner id to
     * every saveUpdateItem call, both the direct one and the one in handleMsg.
     */
    private long currentUserId = 0;

    /**
     * Called by notifyFlagChanged once per listener for every positive id.
     */
    public interface FlagListener {
        void onFlagChanged(long id, boolean flag);
    }

    /**
     * In onCommentsDeleted, implementations receive a shared set that starts empty and may add ids
     * of cells that are gone; notifyCommentsDeleted then marks each of those ids deleted in the
     * cache.
     */
    public interface DeleteListener {
        void onCommentsDeleted(long parentId, Set<Long> deletedIds);

        void onItemDeleted(long id);
    }

    /**
     * onItemLoaded can receive a null wrapper when nothing was loaded; onItemUpdated follows
     * merges, local deletes and comment removals.
     */
    public interface UpdateListener {
        void onCommentDeleted(long commentId, long itemId);

        void onItemLoaded(long itemId, FeedCellWrapper<FeedCell> feedCellWrapper);

        void onItemUpdated(long itemId);
    }

    /**
     * In fetchItemDetail, type picks the id parameter name and is sent as source when it is zero
     * or more. code changes the endpoint only together with type 5.
     */
    public static class RequestParams {
        public int code;
        public int type;
    }

    /**
     * Reads the logged-in user once, so currentUserId stays zero until refreshAccountState runs
     * after a login. The handler is bound to the main looper, so handleMsg always runs on the main
     * thread.
     */
    public UpdateItemManager(Context context) {
        this.context = context.getApplicationContext();
        this.accountManager = SpipeData.getInstance();
        if (this.accountManager.isLogin()) {
            this.currentUserId = this.accountManager.getUserId();
        }
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * A null listener is ignored rather than stored.
     */
    public void addListener(UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 14264, new Class[]{UpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 14264, new Class[]{UpdateListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Returns false for a null container and otherwise asks the container whether the listener is
     * registered.
     */
    public boolean hasListener(UpdateListener listener) {
        return PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 14265, new Class[]{UpdateListener.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 14265, new Class[]{UpdateListener.class}, Boolean.TYPE)).booleanValue() : this.listeners != null && this.listeners.contains(listener);
    }

    /**
     * Null is ignored; removing a listener that was never added changes nothing.
     */
    public void removeListener(UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 14266, new Class[]{UpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 14266, new Class[]{UpdateListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Always purges stale cache entries first. It then compares the current account id, or zero
     * when logged out, with currentUserId. Any change, including a login or logout, clears the
     * whole cache so that cells read under one account are not handed out under another.
     */
    public void refreshAccountState(boolean isexit, int pre) {
        long userId;
        if (PatchProxy.isSupport(new Object[]{new Byte(isexit ? (byte) 1 : 0), new Integer(pre)}, this, patchRedirect, false, 14269, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isexit ? (byte) 1 : 0), new Integer(pre)}, this, patchRedirect, false, 14269, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.itemCache.cleanUp();
        if (this.accountManager.isLogin()) {
            userId = this.accountManager.getUserId();
        } else {
            userId = 0;
        }
        if (this.currentUserId != userId) {
            this.currentUserId = userId;
            this.itemCache.clear();
        }
    }

    /**
     * Caches one manager per tag. A null or unknown tag fails both equals checks and shares
     * defaultMessages, which is built with an empty tag; the context passed on later calls is
     * ignored.
     */
    public static UpdateMessageListManager getMessageManager(Context context, String context_tag) {
        if (PatchProxy.isSupport(new Object[]{context, context_tag}, null, patchRedirect, true, 14270, new Class[]{Context.class, String.class}, UpdateMessageListManager.class)) {
            return (UpdateMessageListManager) PatchProxy.accessDispatch(new Object[]{context, context_tag}, null, patchRedirect, true, 14270, new Class[]{Context.class, String.class}, UpdateMessageListManager.class);
        } else if ("comment".equals(context_tag)) {
            if (commentMessages == null) {
                commentMessages = new UpdateMessageListManager(context.getApplicationContext(), 0, 4, "comment");
            }
            return commentMessages;
        } else if ("digg".equals(context_tag)) {
            if (diggMessages == null) {
                diggMessages = new UpdateMessageListManager(context.getApplicationContext(), 0, 4, "digg");
            }
            return diggMessages;
        } else {
            if (defaultMessages == null) {
                defaultMessages = new UpdateMessageListManager(context.getApplicationContext(), 0, 4, "");
            }
            return defaultMessages;
        }
    }

    /**
     * Lazily builds a single notification manager; later calls ignore the context given.
     */
    public static UpdateMessageListManager getNotificationManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 14271, new Class[]{Context.class}, UpdateMessageListManager.class)) {
            return (UpdateMessageListManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 14271, new Class[]{Context.class}, UpdateMessageListManager.class);
        }
        if (notificationMessages == null) {
            notificationMessages = new UpdateMessageListManager(context.getApplicationContext(), 0, 5);
        }
        return notificationMessages;
    }

    /**
     * Creates the manager on the first call only; later calls return it and ignore their context.
     */
    public static UpdateItemManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 14262, new Class[]{Context.class}, UpdateItemManager.class)) {
            return (UpdateItemManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 14262, new Class[]{Context.class}, UpdateItemManager.class);
        }
        if (instance == null) {
            instance = new UpdateItemManager(context);
        }
        return instance;
    }

    /**
     * Returns the wrapper that mergeItems produced for this cell. If the key was already cached,
     * that wrapper holds the older cached instance, now updated from item, and not item itself. A
     * null item returns null without touching the cache.
     */
    public FeedCellWrapper<FeedCell> addItem(FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 14272, new Class[]{FeedCell.class}, FeedCellWrapper.class)) {
            return (FeedCellWrapper) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 14272, new Class[]{FeedCell.class}, FeedCellWrapper.class);
        } else if (item == null) {
            return null;
        } else {
            ArrayList arrayList = new ArrayList();
            FeedCellWrapper<FeedCell> w = new FeedCellWrapper<>(item);
            arrayList.add(w);
            // mergeItems yields one wrapper per input, so a one-element list gives back exactly
            // the merged wrapper for this item.
            List<FeedCellWrapper<FeedCell>> list = mergeItems(arrayList, this.accountManager.isLogin());
            if (list == null || list.isEmpty()) {
                return w;
            }
            return list.get(0);
        }
    }

    /**
     * For each wrapper, a cache miss stores its cell and returns the wrapper unchanged, while a
     * hit copies the new fields into the cached cell and returns a new wrapper around it. For
     * example, if cell A is cached under key "7" and copy B arrives, A.copyFrom(B) runs and the
     * result wraps A, so every holder of A sees the fresh data. A null or empty list returns an
     * empty list.
     */
    public List<FeedCellWrapper<FeedCell>> mergeItems(List<FeedCellWrapper<FeedCell>> wrappers, boolean isexit) {
        if (PatchProxy.isSupport(new Object[]{wrappers, new Byte(isexit ? (byte) 1 : 0)}, this, patchRedirect, false, 14273, new Class[]{List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{wrappers, new Byte(isexit ? (byte) 1 : 0)}, this, patchRedirect, false, 14273, new Class[]{List.class, Boolean.TYPE}, List.class);
        }
        // Stale entries are purged before lookups, so an entry dropped here counts as a miss and
        // the incoming cell takes its place.
        this.itemCache.cleanUp();
        ArrayList arrayList = new ArrayList();
        if (wrappers != null && !wrappers.isEmpty()) {
            CacheMap<String, FeedCell> cache = this.itemCache;
            for (FeedCellWrapper<FeedCell> wrapper : wrappers) {
                String key = wrapper.item.getItemKey();
                FeedCell cached = cache.get(key);
                if (cached == null) {
                    cache.put(key, wrapper.item);
                    arrayList.add(wrapper);
                } else {
                    // Cached fields are overwritten in place rather than the entry being replaced,
                    // which keeps references already handed out valid.
                    cached.copyFrom(wrapper.item);
                    arrayList.add(new FeedCellWrapper(cached));
                }
                // The origin cell is merged into the cache the same way but is not added to the
                // returned list.
                FeedCell original = wrapper.item.originItem;
                if (original != null) {
                    String key2 = original.getItemKey();
                    FeedCell cached2 = cache.get(key2);
                    if (cached2 == null) {
                        cache.put(key2, original);
                    } else {
                        cached2.copyFrom(original);
                    }
                }
            }
        }
        return arrayList;
    }

    public void setCurrentItem(FeedCellWrapper<FeedCell> w) {
        this.pendingItem = w;
    }

    public FeedCellWrapper<FeedCell> getCurrentItem() {
        return this.pendingItem;
    }

    /**
     * Wraps the cached cell in a new wrapper on each call, or returns null when getItem finds
     * nothing.
     */
    public FeedCellWrapper<FeedCell> getItemWrapper(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 14274, new Class[]{Long.TYPE}, FeedCellWrapper.class)) {
            return (FeedCellWrapper) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 14274, new Class[]{Long.TYPE}, FeedCellWrapper.class);
        }
        FeedCell item = getItem(itemId);
        if (item == null) {
            return null;
        }
        return new FeedCellWrapper<>(item);
    }

    /**
     * Ids of zero or less never hit the cache and return null.
     */
    public FeedCell getItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 14275, new Class[]{Long.TYPE}, FeedCell.class)) {
            return (FeedCell) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 14275, new Class[]{Long.TYPE}, FeedCell.class);
        } else if (itemId <= 0) {
            return null;
        } else {
            return this.itemCache.get(String.valueOf(itemId));
        }
    }

    /**
     * Builds a GET request, parses the response into a new FeedCell, and returns null on an empty
     * body, an unsuccessful API result, or a missing or empty data object. oldItem only adds its
     * modify time to the request and is never changed.
     */
    FeedCell fetchItemDetail(long itemId, FeedCell oldItem, RequestParams extra_params) {
        FeedCell item = null;
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), oldItem, extra_params}, this, patchRedirect, false, 14276, new Class[]{Long.TYPE, FeedCell.class, RequestParams.class}, FeedCell.class)) {
            return (FeedCell) PatchProxy.accessDispatch(new Object[]{new Long(itemId), oldItem, extra_params}, this, patchRedirect, false, 14276, new Class[]{Long.TYPE, FeedCell.class, RequestParams.class}, FeedCell.class);
        }
        try {
            // Endpoint choice: type 5 with code 200 uses commentDetailUrl, and every other pair
            // uses dongtaiDetailV7Url. For example, type 5 with code 0 goes to dongtaiDetailV7Url
            // but still sends comment_id.
            UrlParamBuilder builder = new UrlParamBuilder((extra_params.type == 5 && extra_params.code == 200) ? ApiUrls.commentDetailUrl : ApiUrls.dongtaiDetailV7Url);
            builder.addLongParam(extra_params.type == 5 ? "comment_id" : "id", itemId);
            if (oldItem != null) {
                builder.addLongParam("modify_time", oldItem.modifyTime);
            }
            // A negative type leaves out the source parameter.
            if (extra_params.type >= 0) {
                builder.addIntParam("source", extra_params.type);
            }
            String res = NetworkUtils2.executeGet(-1, builder.buildUrl());
            if (StringUtils.isEmpty(res)) {
                return null;
            }
            JSONObject jsonObj = new JSONObject(res);
            if (!BaseApiRequest.isApiSuccess(jsonObj)) {
                return null;
            }
            JSONObject data = jsonObj.optJSONObject("data");
            if (data == null || data.length() <= 0) {
                return null;
            }
            // The new cell takes its id from the response data, not from the itemId argument.
            long id = data.optLong("id");
            item = new FeedCell(id);
            item.parseJson(data);
            // mergeItem copies a fetched cell only when this stamp is above zero; the loader
            // (DataLoaderCallback) keeps only a cell with a sync time.
            item.syncTime = item.refreshTime = System.currentTimeMillis();
            // These three flags are read from the top-level response object, not from data.
            item.banFace = jsonObj.optBoolean("ban_face", false);
            item.showRepostEntrance = jsonObj.optInt("show_repost_entrance", 0);
            item.showRepostWeitoutiaoEntrance = jsonObj.optInt("show_repost_weitoutiao_entrance", 0);
            return item;
        } catch (Exception e) {
            Logger.d("UpdateItemMgr", "refresh update detail exception: " + e);
        }
        return item;
    }

    /**
     * Ids of zero or less are dropped; otherwise every non-null flag listener is called in
     * registration order.
     */
    public void notifyFlagChanged(final long id, final boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), new Byte(flag ? (byte) 1 : 0)}, this, patchRedirect, false, 14277, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), new Byte(flag ? (byte) 1 : 0)}, this, patchRedirect, false, 14277, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (id > 0) {
            for (FlagListener l : this.flagListeners) {
                if (l != null) {
                    l.onFlagChanged(id, flag);
                }
            }
        }
    }

    /**
     * Ids of zero or less are ignored. A deleted cell is routed to notifyItemDeleted, and update
     * listeners hear nothing of it. Otherwise the cell is merged into the cache, stamped and
     * saved. Listeners then get the merged wrapper, or null when item was null.
     */
    public void notifyItemLoaded(long itemId, FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), item}, this, patchRedirect, false, 14278, new Class[]{Long.TYPE, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId), item}, this, patchRedirect, false, 14278, new Class[]{Long.TYPE, FeedCell.class}, Void.TYPE);
        } else if (itemId > 0) {
            if (item == null || !item.deleted) {
                FeedCellWrapper<FeedCell> wrapper = item != null ? addItem(item) : null;
                if (wrapper != null) {
                    wrapper.item.refreshTime = System.currentTimeMillis();
                    saveItem(wrapper.item);
                }
                for (UpdateListener l : this.listeners) {
                    if (l != null) {
                        l.onItemLoaded(itemId, wrapper);
                    }
                }
                return;
            }
            notifyItemDeleted(itemId);
        }
    }

    /**
     * Enqueues a reload and returns true. Without force_refresh, it refuses when the last refresh
     * is under 60 seconds old or the network is down. For example, a refreshTime 30 000 ms ago
     * returns false, while 90 000 ms ago with a network enqueues. force_refresh skips both checks,
     * but a null item always returns false.
     */
    public boolean refreshItem(FeedCell item, boolean force_refresh, RequestParams extra_params) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(force_refresh ? (byte) 1 : 0), extra_params}, this, patchRedirect, false, 14279, new Class[]{FeedCell.class, Boolean.TYPE, RequestParams.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Byte(force_refresh ? (byte) 1 : 0), extra_params}, this, patchRedirect, false, 14279, new Class[]{FeedCell.class, Boolean.TYPE, RequestParams.class}, Boolean.TYPE)).booleanValue();
        }
        if (item == null || (!force_refresh && (System.currentTimeMillis() - item.refreshTime < 60000 || !NetworkUtils2.isNetworkAvailable(this.context)))) {
            return false;
        }
        this.updateLoader.enqueue(Long.valueOf(item.itemId), item, extra_params, null);
        return true;
    }

    /**
     * Applies a fetched cell to the one already shown. Both must be non-null and share an itemId,
     * or nothing happens.
     */
    public void mergeItem(FeedCell oldItem, FeedCell newItem) {
        if (PatchProxy.isSupport(new Object[]{oldItem, newItem}, this, patchRedirect, false, 14280, new Class[]{FeedCell.class, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldItem, newItem}, this, patchRedirect, false, 14280, new Class[]{FeedCell.class, FeedCell.class}, Void.TYPE);
            return;
        }
        if (oldItem == null || newItem == null || oldItem.itemId != newItem.itemId) {
            return;
        }
        if (newItem == null || !newItem.deleted) {
            // newItem is merged into the cache first, so the cache entry for its key is updated
            // before oldItem is.
            addItem(newItem);
            // oldItem's refreshTime is stamped even when nothing is copied, so refreshItem's
            // 60-second window restarts either way.
            oldItem.refreshTime = System.currentTimeMillis();
            if (newItem.refreshTime > 0) {
                oldItem.copyFrom(newItem);
                saveItem(oldItem);
                for (UpdateListener l : this.listeners) {
                    if (l != null) {
                        l.onItemUpdated(oldItem.itemId);
                    }
                }
                return;
            }
            return;
        }
        // A deleted copy marks the displayed cell deleted too before the cache entry and delete
        // listeners are told.
        oldItem.deleted = true;
        notifyItemDeleted(newItem.itemId);
    }

    /**
     * A null item is ignored. On the message path, handleMsg's case 10 writes whatever FeedCell
     * the message carries, using currentUserId as it is when the message is handled.
     */
    public void saveItem(FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 14281, new Class[]{FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 14281, new Class[]{FeedCell.class}, Void.TYPE);
        } else if (item != null) {
            ArticleDbHelper db = ArticleDbHelper.getInstance(this.context);
            // Items known to the block list are saved directly, others through the main-thread handler.
            if (blockManager == null || !blockManager.containsKnownId(item.itemId)) {
                db.sendUpdateMessage(item, this.handler.obtainMessage(10));
            } else {
                db.saveUpdateItem(this.currentUserId, item);
            }
        }
    }

    /**
     * Null listeners are accepted here but skipped when events are dispatched.
     */
    public void addDeleteListener(DeleteListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 14282, new Class[]{DeleteListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 14282, new Class[]{DeleteListener.class}, Void.TYPE);
        } else {
            this.deleteListeners.add(l);
        }
    }

    public void removeDeleteListener(DeleteListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 14283, new Class[]{DeleteListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 14283, new Class[]{DeleteListener.class}, Void.TYPE);
        } else {
            this.deleteListeners.remove(l);
        }
    }

    /**
     * Ids of zero or less are ignored. A cached cell is marked deleted and saved, and delete
     * listeners are told even when the id is not in the cache.
     */
    public void notifyItemDeleted(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 14284, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 14284, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (id > 0) {
            FeedCell item = getItem(id);
            if (item != null) {
                item.deleted = true;
                saveItem(item);
            }
            for (DeleteListener l : this.deleteListeners) {
                if (l != null) {
                    l.onItemDeleted(id);
                }
            }
        }
    }

    /**
     * Does nothing when the parent id is zero or less, or when no delete listener is registered.
     * Each listener adds ids to one shared set. Each id in the set that is still cached is then
     * marked deleted and saved, and ids not in the cache are skipped.
     */
    public void notifyCommentsDeleted(long parent_id) {
        if (PatchProxy.isSupport(new Object[]{new Long(parent_id)}, this, patchRedirect, false, 14285, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(parent_id)}, this, patchRedirect, false, 14285, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (parent_id > 0 && !this.deleteListeners.isEmpty()) {
            HashSet hashSet = new HashSet();
            for (DeleteListener l : this.deleteListeners) {
                if (l != null) {
                    l.onCommentsDeleted(parent_id, hashSet);
                }
            }
            if (!hashSet.isEmpty()) {
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    FeedCell item = getItem(((Long) it.next()).longValue());
                    if (item != null) {
                        item.deleted = true;
                        saveItem(item);
                    }
                }
            }
        }
    }

    /**
     * Checks run in this order: a creator id of zero or less fails silently; no login fails with a
     * not-logged-in toast; a different user fails silently; no network fails with a network toast.
     * Only the logged-in creator with a network gets true.
     */
    public boolean isOperationAllowed(long creatorUserId) {
        if (PatchProxy.isSupport(new Object[]{new Long(creatorUserId)}, this, patchRedirect, false, 14286, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(creatorUserId)}, this, patchRedirect, false, 14286, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (creatorUserId <= 0) {
            return false;
        } else {
            if (!this.accountManager.isLogin()) {
                ViewUtils.showIconToast(this.context, R.drawable.close_popup_textpage, R.string.ss_hint_not_login);
                return false;
            } else if (this.accountManager.getUserId() != creatorUserId) {
                return false;
            } else {
                if (NetworkUtils2.isNetworkAvailable(this.context)) {
                    return true;
                }
                ViewUtils.showIconToast(this.context, R.drawable.close_popup_textpage, R.string.error_no_network);
                return false;
            }
        }
    }

    /**
     * Shows a cancel/OK dialog only when both arguments are non-null; cancel just closes it, and
     * OK calls onDeleteListener.
     */
    public void showDeleteConfirm(Context context, DialogInterface.OnClickListener onDeleteListener) {
        if (PatchProxy.isSupport(new Object[]{context, onDeleteListener}, this, patchRedirect, false, 14287, new Class[]{Context.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, onDeleteListener}, this, patchRedirect, false, 14287, new Class[]{Context.class, DialogInterface.OnClickListener.class}, Void.TYPE);
        } else if (context != null && onDeleteListener != null) {
            AppData appData = AppData.getInstance4();
            AlertDialog.Builder builder = appData.createDialogBuilder(context);
            builder.setMessage(R.string.tip_delete_update);
            builder.setNegativeButton(R.string.label_cancel, null);
            builder.setPositiveButton(R.string.label_ok, onDeleteListener);
            builder.show();
        }
    }

    /**
     * Permission is checked against the cell's author, and a missing user counts as id 0, which
     * isOperationAllowed refuses without a toast.
     */
    public void confirmDeleteItem(Context context, FeedCell item, int position) {
        if (PatchProxy.isSupport(new Object[]{context, item, new Integer(position)}, this, patchRedirect, false, 14288, new Class[]{Context.class, FeedCell.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, new Integer(position)}, this, patchRedirect, false, 14288, new Class[]{Context.class, FeedCell.class, Integer.TYPE}, Void.TYPE);
        } else if (item != null && context != null && isOperationAllowed(item.user != null ? item.user.userId : 0)) {
            showDeleteConfirm(context, new DeleteDialogClickListener(this, position, item));
        }
    }

    /**
     * Marks the cell deleted and notifies listeners before the server is asked, so the screen
     * updates at once.
     */
    void deleteItem(FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 14289, new Class[]{FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 14289, new Class[]{FeedCell.class}, Void.TYPE);
        } else if (item != null) {
            item.deleted = true;
            notifyItemDeleted(item.itemId);
            for (UpdateListener l : this.listeners) {
                if (l != null) {
                    l.onItemUpdated(item.itemId);
                }
            }
            // The task gets this manager's handler; handleMsg sends a 10001 message that carries a
            // DeleteResult on to handleDeleteResult.
            new DeleteCommentTask(this.context, this.handler, item.itemId, 5, true).start();
        }
    }

    /**
     * Unlike confirmRemoveComment, permission here is checked against the comment's author, not
     * the cell's.
     */
    public void confirmDeleteComment(Context context, FeedCell item, UpdateComment comment, int position) {
        if (PatchProxy.isSupport(new Object[]{context, item, comment, new Integer(position)}, this, patchRedirect, false, 14290, new Class[]{Context.class, FeedCell.class, UpdateComment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, comment, new Integer(position)}, this, patchRedirect, false, 14290, new Class[]{Context.class, FeedCell.class, UpdateComment.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && item != null && comment != null && isOperationAllowed(comment.user != null ? comment.user.userId : 0)) {
            showDeleteConfirm(context, new ReplyDialogClickListener(this, position, item, comment));
        }
    }

    /**
     * Removes every comment whose id matches, but lowers commentCount by one per call however many
     * entries matched. When something was removed, the cell is saved and each listener gets
     * onItemUpdated and then onCommentDeleted. item.extras and its comment list must be non-null.
     */
    void removeComment(FeedCell item, long commentId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(commentId)}, this, patchRedirect, false, 14291, new Class[]{FeedCell.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(commentId)}, this, patchRedirect, false, 14291, new Class[]{FeedCell.class, Long.TYPE}, Void.TYPE);
        } else if (commentId > 0 && item != null) {
            boolean changed = false;
            Iterator it = item.extras.comments.iterator();
            while (it.hasNext()) {
                if (((UpdateComment) it.next()).commentId == commentId) {
                    changed = true;
                    it.remove();
                }
            }
            if (changed) {
                item.commentCount--;
                saveItem(item);
                for (UpdateListener l : this.listeners) {
                    if (l != null) {
                        l.onItemUpdated(item.itemId);
                        l.onCommentDeleted(commentId, item.itemId);
                    }
                }
            }
        }
    }

    /**
     * Logs the confirm event and starts a remote delete task for positive comment ids; the local
     * cache is not touched here.
     */
    public void deleteComment(long groupId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14292, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14292, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (commentId > 0) {
            EventLogger2.onEvent(this.context, "comment", "delete_confirm");
            new DeleteCommentTask(this.context, this.handler, commentId, 4, true).start();
        }
    }

    /**
     * Same event and guard as deleteComment, but the removal runs through DeleteUpdateThread
     * instead of DeleteCommentTask.
     */
    public void deleteCommentRemotely(long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, patchRedirect, false, 14293, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, patchRedirect, false, 14293, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (commentId > 0) {
            EventLogger2.onEvent(this.context, "comment", "delete_confirm");
            DeleteUpdateThread thread = new DeleteUpdateThread(this.context, this.handler, commentId, 0, 4, true);
            thread.start();
        }
    }

    /**
     * Runs on the main looper. What 10 saves a FeedCell for currentUserId, what 10001 passes a
     * DeleteResult on, and any other what, or an obj of the wrong type, is ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 14294, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 14294, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10:
                if (msg.obj instanceof FeedCell) {
                    ArticleDbHelper.getInstance(this.context).saveUpdateItem(this.currentUserId, (FeedCell) msg.obj);
                    return;
                }
                return;
            case 10001:
                if (msg.obj instanceof DeleteCommentTask.DeleteResult) {
                    handleDeleteResult((DeleteCommentTask.DeleteResult) msg.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Acts only on results with a positive comment id and action type 5 or 6. A positive error
     * code records a pending delete action and shows a failure toast. Otherwise each positive id
     * in dongtaiIds is marked deleted, and each reply pair removes its comment from the cached
     * cell.
     */
    void handleDeleteResult(DeleteCommentTask.DeleteResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 14295, new Class[]{DeleteCommentTask.DeleteResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 14295, new Class[]{DeleteCommentTask.DeleteResult.class}, Void.TYPE);
        } else if (result != null && result.commentId > 0 && (result.actionType == 5 || result.actionType == 6)) {
            if (result.errorCode > 0) {
                long now = System.currentTimeMillis();
                // The action stores the comment id, action type and current time, so
                // ActionManager2 keeps the failed delete.
                ActionManager2.getInstance().addAction(new ItemAction("delete", result.commentId, result.actionType, now, null));
                ToastUtils.showToast(this.context, R.string.update_delete_fail);
                return;
            }
            Iterator idIterator = result.dongtaiIds.iterator();
            while (idIterator.hasNext()) {
                long id = ((Long) idIterator.next()).longValue();
                if (id > 0) {
                    notifyItemDeleted(id);
                }
            }
            Iterator pairIterator = result.replyPairs.iterator();
            while (pairIterator.hasNext()) {
                // In each pair, first is the cell id and second is the comment id; pairs with a
                // non-positive value, or whose cell is no longer cached, are skipped.
                Pair<Long, Long> pair = (Pair) pairIterator.next();
                long item_id = pair.first.longValue();
                long comment_id = pair.second.longValue();
                if (item_id > 0 && comment_id > 0) {
                    FeedCell item = getItem(item_id);
                    if (item != null) {
                        removeComment(item, comment_id);
                    }
                }
            }
        }
    }

    /**
     * Null or empty event names are dropped; others go out under the "delete" category.
     */
    public void reportDeleteEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 14296, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 14296, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(event)) {
            EventLogger2.onEvent(this.context, "delete", event);
        }
    }

    /**
     * Gated on the cell author like confirmDeleteItem, but shown through ConfirmDialogHelper with
     * UpdateActionCallback, which is handed this manager and the cell.
     */
    public void confirmDeletePost(Context context, FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, this, patchRedirect, false, 14297, new Class[]{Context.class, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item}, this, patchRedirect, false, 14297, new Class[]{Context.class, FeedCell.class}, Void.TYPE);
        } else if (item != null && context != null && isOperationAllowed(item.user != null ? item.user.userId : 0)) {
            UpdateActionCallback deletePostsCallback = new UpdateActionCallback(this, item);
            ConfirmDialogHelper.showConfirmDialog(context, deletePostsCallback, R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
        }
    }

    /**
     * Gated on the comment author; the dialog strings are the same as confirmDeletePost's, and
     * only the callback type differs.
     */
    public void confirmDeleteReply(Context context, FeedCell item, UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{context, item, comment}, this, patchRedirect, false, 14298, new Class[]{Context.class, FeedCell.class, UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, comment}, this, patchRedirect, false, 14298, new Class[]{Context.class, FeedCell.class, UpdateComment.class}, Void.TYPE);
        } else if (context != null && item != null && comment != null && isOperationAllowed(comment.user != null ? comment.user.userId : 0)) {
            ReplyActionCallback deletePostsCallback = new ReplyActionCallback(this, item, comment);
            ConfirmDialogHelper.showConfirmDialog(context, deletePostsCallback, R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
        }
    }

    /**
     * Permission comes from the cell's author, so the owner of a post may remove other people's
     * comments on it. item.group must be non-null.
     */
    public void confirmRemoveComment(Context context, FeedCell item, UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{context, item, comment}, this, patchRedirect, false, 14299, new Class[]{Context.class, FeedCell.class, UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item, comment}, this, patchRedirect, false, 14299, new Class[]{Context.class, FeedCell.class, UpdateComment.class}, Void.TYPE);
        } else if (context != null && item != null && comment != null && isOperationAllowed(item.user != null ? item.user.userId : 0)) {
            // The comment_delete event is sent when the dialog opens, before the user confirms.
            logCommentDelete(item.group.groupId, comment.commentId);
            RefreshCallback deletePostsCallback = new RefreshCallback(this, item, comment, context);
            ConfirmDialogHelper.showConfirmDialog(context, deletePostsCallback, R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
        }
    }

    /**
     * Sends comment_delete with the group id, the comment id and a fixed comment_type of "others".
     * A JSONException is swallowed and the event is still sent with whatever fields were set.
     */
    public void logCommentDelete(long groupId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14300, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14300, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("group_id", groupId);
            obj.put("comment_id", commentId);
            obj.put("comment_type", "others");
        } catch (JSONException e) {
        }
        EventLogger.onEvent("comment_delete", obj);
    }

    /**
     * Same payload as logCommentDelete, but under the comment_delete_confirm event name.
     */
    public void logCommentDeleteConfirm(long groupId, long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14301, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(commentId)}, this, patchRedirect, false, 14301, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("group_id", groupId);
            obj.put("comment_id", commentId);
            obj.put("comment_type", "others");
        } catch (JSONException e) {
        }
        EventLogger.onEvent("comment_delete_confirm", obj);
    }

    /**
     * Positive ids only. It enqueues with no old cell, unlike refreshItem, and has no age or
     * network check.
     */
    public void fetchItem(long itemId, RequestParams extra_params) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), extra_params}, this, patchRedirect, false, 14303, new Class[]{Long.TYPE, RequestParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId), extra_params}, this, patchRedirect, false, 14303, new Class[]{Long.TYPE, RequestParams.class}, Void.TYPE);
        } else if (itemId > 0) {
            this.refreshLoader.enqueue(Long.valueOf(itemId), null, extra_params, null);
        }
    }

    /**
     * Lazily creates the block list manager with user id 0. From then on, saveItem writes cells
     * whose ids it knows directly.
     */
    public static UpdateListManager getBlockManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 14304, new Class[]{Context.class}, UpdateListManager.class)) {
            return (UpdateListManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 14304, new Class[]{Context.class}, UpdateListManager.class);
        } else if (blockManager != null) {
            return blockManager;
        } else {
            blockManager = new UpdateListManager(context.getApplicationContext(), 0);
            blockManager.setUserId(0);
            return blockManager;
        }
    }

    /**
     * Returns the object stored under "comment_detail_info" in ObjectCache only when it is a
     * MetricSnapshot, and null for a missing value or any other type.
     */
    public MetricSnapshot getCommentDetailInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14305, new Class[0], MetricSnapshot.class)) {
            return (MetricSnapshot) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14305, new Class[0], MetricSnapshot.class);
        }
        Object obj = ObjectCache.getInstance().get("comment_detail_info");
        if (obj instanceof MetricSnapshot) {
            return (MetricSnapshot) obj;
        }
        return null;
    }
}
