/*
 * Loads, caches, merges and prunes a list of feed cells for one of four categories (0 to 3),
 * working on list state inherited from BaseUpdateListManager such as items, topItems, knownIds,
 * cursors and listeners. buildRequestUrl builds a query that depends on the category and fetches
 * it. Pages are filtered through the shared UpdateItemManager store, and parsed JSON becomes
 * FeedCell objects wrapped in FeedCellWrapper. For category 0, init reads the cached list from
 * ArticleDbHelper on a background task and shows it only while the in-memory list is still empty;
 * saveItems writes pages back through a second background task. Deletions reported by the store
 * remove matching cells from both items and topItems.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.common.app.ActivityState;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateItem;
import com.ss.android.article.base.feature.update.feed.UpdateRecord;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class UpdateListManager extends BaseUpdateListManager implements UpdateItemManager.DeleteListener
{
    /**
     * Shared by every instance. Each guarded method below first asks PatchProxy whether a patch
     * held here supports it, and if so returns the dispatched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Process-wide store from UpdateItemManager.getInstance; merging, adding and saving single
     * items all go through it.
     */
    protected final UpdateItemManager store;
    /**
     * Read only by category 3 requests, together with talkId, which is sent only when positive.
     */
    protected long forumId;
    protected long talkId;
    /**
     * Profile user for category 2 requests; while it is not positive, buildRequestUrl sets
     * errorCode 18 and makes no request.
     */
    protected long userId3;

    public UpdateListManager(Context context, int category) {
        super(context, category);
        store = UpdateItemManager.getInstance(context);
        // Registering makes the store call onCommentsDeleted and onItemDeleted on this manager,
        // which is how deletions elsewhere reach the visible list.
        store.addDeleteListener(this);
    }

    /**
     * Change ids are ignored by this list.
     */
    @Override
    public void onChangeIdsReceived(List changeIds) {
    }

    public void setUserId(long userId)
    {
        userId3 = userId;
    }

    @Override
    public boolean isSupportedType(int type) {
        // These are exactly the categories that buildRequestUrl has a query branch for.
        return type == 0 ||
                type == 1 ||
                type == 2 ||
                type == 3;
    }

    public FeedCellWrapper<FeedCell> newWrapper(FeedCell feedCell) {
        if (PatchProxy.isSupport(new Object[]{feedCell}, this, patchRedirect, false, 14321, new Class[]{FeedCell.class}, FeedCellWrapper.class)) {
            return (FeedCellWrapper) PatchProxy.accessDispatch(new Object[]{feedCell}, this, patchRedirect, false, 14321, new Class[]{FeedCell.class}, FeedCellWrapper.class);
        }
        return new FeedCellWrapper(feedCell);
    }

    @Override
    public boolean requiresAccountLogin() {
        // Category 1 builds its URL from request.accountId, so it needs a signed-in account.
        return category == 1;
    }

    @Override
    public boolean hasCache()
    {
        // Only category 0 keeps a database cache, which init loads.
        return category == 0;
    }

    @Override
    public List filterItems(List items, boolean fromNet) {
        if (PatchProxy.isSupport(new Object[]{items, new Byte(fromNet ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14322, new Class[]{List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{items, new Byte(fromNet ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14322, new Class[]{List.class, Boolean.TYPE}, List.class);
        }
        // Filtering is delegated to the shared store's mergeItems, with fromNet passed through
        // unchanged.
        return store.mergeItems(items, fromNet);
    }

    @Override
    public String buildRequestUrl(LoadRequest request, NetworkUtils.NetworkType networkType) {
        String response = null;
        if (PatchProxy.isSupport(new Object[]{request, networkType}, this, patchRedirect, false, 14316, new Class[]{LoadRequest.class, NetworkUtils.NetworkType.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request, networkType}, this, patchRedirect, false, 14316, new Class[]{LoadRequest.class, NetworkUtils.NetworkType.class}, String.class);
        } else if (request.accountId <= 0 && category == 1) {
            request.errorCode = 113;
            return null;
        } else if (userId3 <= 0 && category == 2) {
            request.errorCode = 18;
            return null;
        } else {
            // Screen width in pixels is sent only for categories 0 and 3.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            String reqUrl = com.ss.android.article.base.feature.app.config.ApiUrls.dongtaiListUrl;
            UrlParamBuilder builder = new UrlParamBuilder();
            builder.setBaseUrl(reqUrl);
            if (category == 0) {
                builder.addIntParam("source", 4);
                builder.addIntParam("screen_width", screenWidth);
            } else if (category == 1) {
                builder.addLongParam("user_id", request.accountId);
                builder.addIntParam("source", 6);
            } else if (category == 2) {
                builder.addLongParam("user_id", userId3);
                builder.addIntParam("source", 6);
            } else if (category == 3) {
                builder.addIntParam("source", 3);
                builder.addLongParam("forum_id", forumId);
                if (talkId > 0) {
                    builder.addLongParam("talk_id", talkId);
                }
                builder.addIntParam("screen_width", screenWidth);
            }
            // A non-positive page size falls back to 20; for example, getPageSize returning 0
            // gives count=20.
            int count = getPageSize(true, networkType);
            builder.addIntParam("count", count > 0 ? count : 20);
            // With cursor 1500, a refresh sends min_cursor=1500 and any other load sends
            // max_cursor=1500; a cursor of 0 or less adds neither.
            if (request.cursor > 0) {
                builder.addLongParam(request.isRefresh ? "min_cursor" : "max_cursor", request.cursor);
            }
            if (request.isRefresh) {
                // type carries request.source only on refresh.
                builder.addIntParam("type", request.source);
            }
            String url = builder.toString();
            try {
                response = NetworkUtils2.fetch(204800, url);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
        }
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14315, new Class[0], Void.TYPE);
        } else if (category == 0) {
            stopped = true;
            paused = true;
            loadList(context, userId, 1);
        }
    }


    /**
     * LoadListTask runs the database read off the calling thread, and AsyncTask delivers its
     * result to onLoaded on the main thread.
     */
    public void loadList(Context context, long userId, int listType)
    {
        if (PatchProxy.isSupport(new Object[]{context, new Long(userId), new Integer(listType)}, this, patchRedirect, false, 14317, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{context, new Long(userId), new Integer(listType)}, this, patchRedirect, false, 14317, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        new LoadListTask(context, userId, listType).execute(new Void[0]);
    }

    /**
     * Inner, non-static task, so onLoaded and applyResult change the enclosing manager's list
     * state. Its own userId and context fields shadow the manager's, which is why applyResult
     * names UpdateListManager.this.userId explicitly.
     */
    class LoadListTask extends AsyncTask<Void, Void, LoadRequest<FeedCell>>
    {
        public static ChangeQuickRedirect patchRedirect;
        private final long userId;
        private final int listType;
        private Context context;

        @Override
        protected LoadRequest<FeedCell> doInBackground(Void... voids)
        {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(LoadRequest<FeedCell> request)
        {
            onLoaded(request);
        }

        public LoadListTask(Context context, long userId, int listType)
        {
            this.context = context;
            this.userId = userId;
            this.listType = listType;
        }

        /**
         * Uses the cached rows for this task's userId only when there are more than five; fewer
         * rows, a null list or any exception give null. The first row's time becomes maxCursor and
         * the last row's becomes minCursor; for example, times 900 down to 400 give maxCursor 900
         * and minCursor 400.
         */
        public LoadRequest<FeedCell> loadInBackground(Void[] voids)
        {
            if (PatchProxy.isSupport(new Object[]{voids}, this, patchRedirect, false, 14329, new Class[]{Void[].class}, LoadRequest.class))
            {
                return (LoadRequest)PatchProxy.accessDispatch(new Object[]{voids}, this, patchRedirect, false, 14329, new Class[]{Void[].class}, LoadRequest.class);
            }
            try
            {
                ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
                // The one-element array lets queryUpdateList report the stored fetch time
                // alongside the rows.
                long[] fetchTime = new long[1];
                List<FeedCellWrapper<FeedCell>> items = dbHelper.queryUpdateList(userId, fetchTime);
                if ((items != null) && (items.size() > 5))
                {
                    LoadRequest request = new LoadRequest(0, false, 0L, userId, listType);
                    request.items = items;
                    request.fetchTime = fetchTime[0];
                    request.maxCursor = ((FeedCellWrapper)items.get(0)).time;
                    request.minCursor = ((FeedCellWrapper)items.get(items.size() - 1)).time;
                    return request;
                }
            }
            catch (Exception e) {}
            return null;
        }

        /**
         * Clears paused before applying, whatever the outcome. A refresh is requested only when a
         * cached result existed but the list is still empty afterwards; a null result triggers
         * nothing here.
         */
        public void onLoaded(LoadRequest<FeedCell> request)
        {
            if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 14330, new Class[]{LoadRequest.class}, Void.TYPE))
            {
                PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 14330, new Class[]{LoadRequest.class}, Void.TYPE);
                return;
            }
            paused = false;
            applyResult(request);
            if ((request != null) && (items.isEmpty())) {
                refreshWhenEmpty(request.source);
            }
        }
        /**
         * Applies the cached page only if nothing has loaded yet, the page is non-empty, the
         * visible list is empty and the page's accountId equals the manager's userId. Every other
         * case returns false without changing the list.
         */
        private boolean applyResult(LoadRequest<FeedCell> request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 14331, new Class[]{LoadRequest.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 14331, new Class[]{LoadRequest.class}, Boolean.TYPE)).booleanValue();
            }
            if (hasLoaded) {
                return false;
            }
            if (request != null && request.items != null) {
                if (request.items.isEmpty()) {
                    return false;
                }
                if (items.isEmpty()) {
                    if (UpdateListManager.this.userId == request.accountId) {
                        // The second argument is true only for a positive manager userId.
                        List<FeedCellWrapper<FeedCell>> merged = store.mergeItems(request.items, UpdateListManager.this.userId > 0);
                        if (merged != null) {
                            if (merged.isEmpty()) {
                                return false;
                            }
                            // savedUserId, topItems and knownIds are replaced even when a load is
                            // in progress; only the steps inside the loading check are skipped
                            // then.
                            savedUserId = request.accountId;
                            topItems.clear();
                            topItems.addAll(merged);
                            knownIds.clear();
                            for (FeedCellWrapper<FeedCell> wrapper : merged) {
                                knownIds.add(wrapper.item.itemId);
                            }
                            // While a load is running, the cached page is not shown, so the
                            // cursors and visible items stay with that load.
                            if (!loading) {
                                maxCursor = request.maxCursor;
                                minCursor = request.minCursor;
                                hasMore = true;
                                resetPending = true;
                                items.addAll(topItems);
                                notifyListeners(true, 0, -1, null);
                                resetLoadState();
                                return true;
                            }
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Static, so it holds only the values passed to it; saveItems creates a new one for each call.
     */
    static class SaveListTask extends AsyncTask<Void, Void, Void>
    {
        public static ChangeQuickRedirect patchRedirect;
        private final Context context;
        private final long userId;
        private long forumId;
        private long talkId;
        private long cursor;
        private List<UpdateRecord> items;

        @Override
        protected Void doInBackground(Void... voids)
        {
            return saveInBackground(voids);
        }

        public SaveListTask(Context context, long userId, long forumId, long talkId, long cursor, List<UpdateRecord> items)
        {
            this.context = context;
            this.userId = userId;
            this.forumId = forumId;
            this.talkId = talkId;
            this.cursor = cursor;
            this.items = items;
        }

        /**
         * An empty list skips the database entirely. A failure in saveUpdateList is only logged at
         * debug level, so callers never learn of it.
         */
        public Void saveInBackground(Void[] voids)
        {
            if (PatchProxy.isSupport(new Object[]{voids}, this, patchRedirect, false, 14332, new Class[]{Void[].class}, Void.class))
            {
                return (Void)PatchProxy.accessDispatch(new Object[]{voids}, this, patchRedirect, false, 14332, new Class[]{Void[].class}, Void.class);
            }
            if (items.isEmpty()) {
                return null;
            }
            try
            {
                ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
                dbHelper.saveUpdateList(userId, forumId, talkId, cursor, items);
            }
            catch (Exception e)
            {
                Logger.d("UpdateListManager2", "save update list exception: " + e);
            }
            return null;
        }
    }

    /**
     * Called from onItemSaved. It copies the origin item's id, refresh time and JSON into the
     * record, does nothing when the record, cell or origin item is null, and swallows any
     * exception.
     */
    public void copyItemDetails(UpdateRecord record, FeedCell feedCell)
    {
        if (PatchProxy.isSupport(new Object[]{record, feedCell}, this, patchRedirect, false, 14318, new Class[]{UpdateRecord.class, FeedCell.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{record, feedCell}, this, patchRedirect, false, 14318, new Class[]{UpdateRecord.class, FeedCell.class}, Void.TYPE);
            return;
        }
        try
        {
            if ((record != null) && (feedCell != null) && (feedCell.originItem != null))
            {
                // If toJson throws, originId is already set and originItemJson keeps its old
                // value.
                record.originId = feedCell.originItem.itemId;
                record.originRefreshTime = feedCell.originItem.refreshTime;
                record.originItemJson = feedCell.originItem.toJson().toString();
            }
        }
        catch (Exception e) {}
    }

    /**
     * Returns before the write happens; the save runs in SaveListTask's background work.
     */
    @Override
    public void saveItems(Context context, long userId, long forumId, long talkId, long cursor, List items)
    {
        if (PatchProxy.isSupport(new Object[]{context, new Long(userId), new Long(forumId), new Long(talkId), new Long(cursor), items}, this, patchRedirect, false, 14319, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{context, new Long(userId), new Long(forumId), new Long(talkId), new Long(cursor), items}, this, patchRedirect, false, 14319, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE);
            return;
        }
        new SaveListTask(context, userId, forumId, talkId, cursor, items).execute(new Void[0]);
    }

    @Override
    public UpdateItem parseItem(JSONObject jsonObject) {
        return parseUpdateItem(jsonObject);
    }


    public FeedCell parseUpdateItem(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, patchRedirect, false, 14320, new Class[]{JSONObject.class}, FeedCell.class)) {
            return (FeedCell) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, patchRedirect, false, 14320, new Class[]{JSONObject.class}, FeedCell.class);
        }
        return FeedCell.fromJson(jsonObject);
    }

    @Override
    public void onItemSaved(UpdateRecord record, UpdateItem item) {
        // Assumes the item is a FeedCell, as parseItem returns; any other UpdateItem subtype would
        // throw ClassCastException here and in wrapItem.
        copyItemDetails(record, (FeedCell) item);
    }

    @Override
    public FeedCellWrapper wrapItem(UpdateItem item) {
        return newWrapper((FeedCell) item);
    }

    /**
     * Removes matching cells from items first, then from topItems. With byUid true, uid is
     * compared with item.group.userId; otherwise it is compared with itemId. Each removed cell is
     * flagged deleted and dropped from knownIds, and its itemId is added to removed when that set
     * is non-null.
     */
    private void removeItems(long uid, Set<Long> removed, boolean byUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), removed, new Byte(byUid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14324, new Class[]{Long.TYPE, Set.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), removed, new Byte(byUid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14324, new Class[]{Long.TYPE, Set.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean removeFlag = false;
        Iterator iterator = items.iterator();
        while (true) {
            if (iterator.hasNext()) {
                FeedCellWrapper<FeedCell> wrapper = (FeedCellWrapper) iterator.next();
                if (wrapper != null && wrapper.item != null) {
                    FeedCell item = wrapper.item;
                    boolean matched = (byUid && item.group != null && item.group.userId == uid) || (!byUid && item.itemId == uid);
                    if (matched) {
                        iterator.remove();
                        item.deleted = true;
                        if (removed != null) {
                            removed.add(Long.valueOf(item.itemId));
                        }
                        knownIds.remove(Long.valueOf(item.itemId));
                        removeFlag = true;
                    }
                    // For id matches, and only in the visible list, a cell that quotes the deleted
                    // item stays in place with its origin flagged deleted; for example, deleting
                    // 42 keeps a cell whose originItem.itemId is 42.
                    if (!byUid && item.originItem != null && item.originItem.itemId == uid) {
                        item.originItem.deleted = true;
                        if (removed != null) {
                            removed.add(Long.valueOf(uid));
                        }
                    }
                }
            } else {
                // Reached once the visible list is exhausted. topItems is pruned with the same
                // rule, but removals here never set removeFlag.
                Iterator iterator2 = topItems.iterator();
                while (iterator2.hasNext()) {
                    FeedCellWrapper<FeedCell> wrapper2 = (FeedCellWrapper) iterator2.next();
                    if (wrapper2 != null && wrapper2.item != null) {
                        FeedCell item2 = wrapper2.item;
                        boolean matched2 = (byUid && item2.group != null && item2.group.userId == uid) || (!byUid && item2.itemId == uid);
                        if (matched2) {
                            iterator2.remove();
                            item2.deleted = true;
                            if (removed != null) {
                                removed.add(Long.valueOf(item2.itemId));
                            }
                            knownIds.remove(Long.valueOf(item2.itemId));
                        }
                    }
                }
                // Listeners receive onError(-1) only when the visible list actually lost a cell.
                if (removeFlag && !listeners.isEmpty()) {
                    Iterator<UpdateListener> iter = listeners.iterator();
                    while (iter.hasNext()) {
                        UpdateListener handler3 = iter.next();
                        if (!(handler3 == null)) {
                            handler3.onError(-1);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onCommentsDeleted(long userId, Set<Long> ids) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), ids}, this, patchRedirect, false, 14325, new Class[]{Long.TYPE, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), ids}, this, patchRedirect, false, 14325, new Class[]{Long.TYPE, Set.class}, Void.TYPE);
        } else {
            removeItems(userId, ids, true);
        }
    }

    @Override
    public void onItemDeleted(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 14326, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 14326, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            removeItems(id, null, false);
        }
    }

    @Override
    public void refreshWhenEmpty(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 14327, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 14327, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // skip the automatic refresh while any toggleable listener is inactive
            if (category == 0) {
                for (Object listener : listeners) {
                    if (listener instanceof ActivityState && !((ActivityState) listener).isActive()) {
                        return;
                    }
                }
            }
            // Other categories, and category 0 when every ActivityState listener is active, use
            // the base behaviour; listeners that are not ActivityState are not checked.
            super.refreshWhenEmpty(type);
        }
    }

    /**
     * Puts a locally created cell at the top of the list. Cells that are null, have an itemId of 0
     * or less, or for which store.addItem returns null are ignored.
     */
    public void addItemFirst(FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 14328, new Class[]{FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 14328, new Class[]{FeedCell.class}, Void.TYPE);
        } else if (item != null && item.itemId > 0) {
            // Before the store sees the cell, it takes the current maxCursor as its cursor and the
            // current time as syncTime.
            item.extras.cursor = this.maxCursor;
            item.syncTime = System.currentTimeMillis();
            FeedCellWrapper<FeedCell> wrapper = store.addItem(item);
            if (wrapper != null) {
                // Building a temporary list puts the wrapper first while keeping the same items
                // list object.
                List<FeedCellWrapper<FeedCell>> items2 = new ArrayList();
                items2.add(wrapper);
                items2.addAll(this.items);
                this.items.clear();
                this.items.addAll(items2);
                // saveTopN runs after the reorder, then the cell itself is saved through the
                // store, and listeners are notified last with onError(0).
                saveTopN();
                store.saveItem(item);
                Iterator<UpdateListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    UpdateListener handler = iterator.next();
                    if (!(handler == null)) {
                        handler.onError(0);
                    }
                }
            }
        }
    }
}
