/*
 * Keeps a cursor-paged list of update feed cells for the logged-in account. startFetch bumps
 * requestId and starts a FetchThread, which calls fetchAndPost and fetchList to load and parse a
 * page. The outcome is posted as message 10 or 11 to handleMsg, and handleResult merges the items,
 * moves maxCursor, minCursor and hasMore, saves the leading entries through saveTopN and notifies
 * the UpdateListeners. onAccountRefresh clears the list on a user switch and bumps requestId, so
 * results still in flight are ignored. Subclasses supply the request string, parsing, wrapping,
 * caching and change-id handling. Each patched method first lets PatchProxy run an installed patch
 * in place of its body.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateItem;
import com.ss.android.article.base.feature.update.feed.UpdateRecord;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseUpdateListManager<T extends UpdateItem>
        implements WeakHandler.IHandler, AccountRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final Context context;
    /**
     * Passed to isSupportedType on every fetch; an unsupported category fails the fetch with error
     * 18.
     */
    protected final int category;
    /**
     * Held weakly, so every loop over it skips null entries.
     */
    protected final WeakContainer<UpdateListener> listeners;
    protected AppData appSettings;
    protected final SpipeData accountManager;
    protected boolean resetPending = false;
    protected boolean paused = false;
    protected boolean hasMore;
    protected boolean loading;
    protected long userId;
    /**
     * maxCursor is sent as the cursor on refreshes and minCursor on load-more; 0 means no cursor
     * is known yet.
     */
    protected long maxCursor = 0;
    protected long minCursor = 0;
    /**
     * Starts at -1 and is set to 0 on an account switch and to the request's fetchTime after a
     * refresh; refreshWhenEmpty only fetches while it is at most 0.
     */
    protected long lastUpdateTime = -1L;
    protected volatile boolean stopped = false;
    /**
     * Item ids of the cell-type-1 cells last saved by saveTopN; containsKnownId queries it.
     */
    protected HashSet<Long> knownIds = new HashSet<>();
    /**
     * Prefix of items that matches the records last handed to saveItems.
     */
    protected final List<FeedCellWrapper<T>> topItems = new ArrayList<>();
    protected long savedUserId = 0;
    protected boolean hasLoaded = false;
    /**
     * Incremented on each fetch and on an account switch while loading; handleResult drops any
     * request whose id no longer matches.
     */
    protected int requestId;
    /**
     * Records whether the latest fetch was a refresh, which picks the merge branch in
     * handleResult.
     */
    protected boolean refreshing;
    protected final WeakHandler handler = new WeakHandler(this);
    protected final List<FeedCellWrapper<T>> items = new ArrayList<>();
    protected long refreshTime = 0;
    /**
     * When true, onAccountRefresh ignores account changes completely.
     */
    public boolean disabled = false;

    public BaseUpdateListManager(Context context, int category) {
        // Keeps the application context, so the manager holds no reference to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        this.category = category;
        this.listeners = new WeakContainer<>();
        this.appSettings = AppData.getInstance4();
        this.accountManager = SpipeData.getInstance();
        this.accountManager.addRefreshListener(this);
        this.userId = 0L;
        if (accountManager.isLogin()) {
            this.userId = accountManager.getUserId();
        }
        // init runs inside the base constructor, before any field initializers or constructor body
        // of the subclass have run.
        init();
    }

    @Override
    public void onAccountRefresh(boolean success, int code) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), code}, this, changeQuickRedirect, false, 14198, new Class[]{boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), code}, this, changeQuickRedirect, false, 14198, new Class[]{boolean.class, int.class}, void.class);
        } else {
            if (disabled) {
                return;
            }
            // A changed user id drops the list and cursors; bumping requestId makes handleResult
            // discard a load that is still running.
            long userId = this.userId;
            this.userId = 0L;
            if (accountManager.isLogin()) {
                this.userId = accountManager.getUserId();
            }
            if (userId != this.userId) {
                if (loading) {
                    loading = false;
                    requestId++;
                }
                items.clear();
                lastUpdateTime = 0L;
                maxCursor = 0L;
                minCursor = 0L;
                hasMore = true;
                // Listeners get a change with source 0 and index -1 for the now empty list.
                notifyListeners(true, 0, -1, null);
                resetLoadState();
            }

            if (!accountManager.isLogin()) {
                // A logged-out user has no further pages, even when the id did not change.
                hasMore = false;
            }

            // Every listener hears onAccountChanged on each refresh callback, whether or not the
            // user changed.
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onAccountChanged();
                }
            }
        }
    }

    public void addListener(UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 14199, new Class[]{UpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 14199, new Class[]{UpdateListener.class}, void.class);
        } else {
            listeners.add(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 14200, new Class[]{UpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 14200, new Class[]{UpdateListener.class}, void.class);
        } else {
            listeners.remove(listener);
            // Once the last listener leaves and no load runs, the list is cut to its first 50
            // cells. For example, with 80 cells the first 50 stay, and minCursor takes the cursor
            // of the 50th, so the next load-more continues below it.
            if (listeners.isEmpty() && !loading && items.size() > 50) {
                List<FeedCellWrapper<T>> keep = new ArrayList<>();
                keep.addAll(items.subList(0, 50));
                items.clear();
                items.addAll(keep);
                minCursor = items.get(49).cursor;
                hasMore = true;
            }
        }
    }

    public void refreshWhenEmpty(int fetchType) {
        if (PatchProxy.isSupport(new Object[]{fetchType}, this, changeQuickRedirect, false, 14201, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fetchType}, this, changeQuickRedirect, false, 14201, new Class[]{int.class}, void.class);
        } else if (loading || paused) {
        } else if (items.isEmpty() && (!requiresAccountLogin() || accountManager.isLogin()) && lastUpdateTime <= 0 && NetworkUtils2.isNetworkAvailable(context)) {
            refresh(fetchType);
        }
    }

    public void refreshIfConnected(int fetchType) {
        if (PatchProxy.isSupport(new Object[]{fetchType}, this, changeQuickRedirect, false, 14202, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fetchType}, this, changeQuickRedirect, false, 14202, new Class[]{int.class}, void.class);
        } else if (loading) {
        } else if (!requiresAccountLogin() || accountManager.isLogin()) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                refresh(fetchType);
            }
        }
    }

    public void refresh(int fetchType) {
        if (PatchProxy.isSupport(new Object[]{fetchType}, this, changeQuickRedirect, false, 14203, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fetchType}, this, changeQuickRedirect, false, 14203, new Class[]{int.class}, void.class);
        } else {
            startFetch(true, fetchType);
        }
    }

    public void loadInitial() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14204, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14204, new Class[0], void.class);
            return;
        }
        // An empty list refreshes from maxCursor; otherwise it loads more from minCursor. Both use
        // fetch type 2.
        if (items.isEmpty()) {
            startFetch(true, 2);
        } else {
            startFetch(false, 2);
        }
    }

    public List<FeedCellWrapper<T>> getItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], List.class)) {
            return (List<FeedCellWrapper<T>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], List.class);
        }
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(items);
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    boolean containsKnownId(long itemId) {
        return PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, 14207, new Class[]{long.class}, boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, 14207, new Class[]{long.class}, boolean.class) : knownIds.contains(itemId);
    }

    public int getPageSize(boolean refresh, NetworkUtils.NetworkType networkType) {
        // Always 20 here; subclasses may vary it by refresh mode or network type.
        return 20;
    }

    @Override
    public void handleMsg(Message msg) {
        // 消息处理机制：
        // handler.sendMessage(msg) -> handleMsg() -> switch(msg.what)
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14208, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14208, new Class[]{Message.class}, void.class);
            return;
        }
        boolean success;
        // fetchAndPost posts 10 for success and 11 for failure; other message codes are ignored.
        switch (msg.what) {
            case 10:
                success = true;
                break;
            case 11:
                success = false;
                break;
            default:
                return;
        }
        if (msg.obj instanceof LoadRequest) {
            handleResult(success, (LoadRequest<T>) msg.obj);
        }
    }

    public void handleResult(boolean success, LoadRequest<T> request) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), request}, this, changeQuickRedirect, false, 14209, new Class[]{boolean.class, LoadRequest.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), request}, this, changeQuickRedirect, false, 14209, new Class[]{boolean.class, LoadRequest.class}, void.class);
            return;
        }
        if (request == null) {
            return;
        }
        // Results from a superseded request, after a later fetch or an account switch, are dropped
        // silently and leave loading as it is.
        if (request.requestId != requestId) {
            return;
        }
        if (request.loginStatus < 0) {
            // Fills in the login status when the response had no login_status (-1).
            request.loginStatus = accountManager.isLogin() ? 1 : 0;
        }
        // Cleared before any branch, so the refetch in the user-mismatch branch can pass
        // startFetch's loading check.
        loading = false;
        if (!success) {
            int error = request.errorCode;
            if (error <= 0) {
                // A missing or non-positive error code becomes 18, the same value a LoadRequest
                // starts with.
                error = 18;
            }
            notifyListeners(false, error, -1, null);
            return;
        }
        hasLoaded = true;
        resetPending = false;
        long oldUserId = request.accountId;
        // Merges only when the list is empty or the request was made for the current user;
        // otherwise the list is cleared and fetched again.
        if (items.isEmpty() || userId == oldUserId) {
            List<FeedCellWrapper<T>> feedItems = filterItems(request.items, userId > 0L);
            if (feedItems != null && feedItems.size() > 0 && !request.skipCache) {
                onItemsLoaded(feedItems);
            }
            boolean changed = false;
            if (refreshing) {
                int startPos = 0;
                // A refresh sent with no cursor (first load) replaces the whole list.
                if (request.cursor <= 0) {
                    items.clear();
                    changed = true;
                }
                // combineList is what ListUtils.excludeExisting returns for the fetched cells
                // measured against the current list.
                List<FeedCellWrapper<T>> combineList = ListUtils.excludeExisting(items, feedItems);
                if (combineList == null || combineList.isEmpty()) {
                    if (maxCursor < request.maxCursor) {
                        maxCursor = request.maxCursor;
                    }
                    if (items.isEmpty()) {
                        hasMore = false;
                    }
                } else {
                    // The count of new cells goes to listeners as the insert index.
                    startPos = combineList.size();
                    changed = true;
                    if (maxCursor < request.maxCursor) {
                        maxCursor = request.maxCursor;
                    }

                    // With more pages pending, the new page replaces the old cells: 20 new cells
                    // and hasMore turn a 5-cell list into those 20. Without more, the new cells go
                    // ahead of the old: 3 new plus 5 old gives 8.
                    if (request.hasMore) {
                        hasMore = true;
                    } else {
                        combineList.addAll(items);
                    }
                    // minCursor follows the response only when the old cells were dropped or there
                    // were none, so load-more continues below the new page.
                    if (request.hasMore || items.isEmpty()) {
                        minCursor = request.minCursor;
                    }
                    items.clear();
                    items.addAll(combineList);
                    saveTopN();
                }
                onLoadStateChanged(true);
                lastUpdateTime = request.fetchTime;
                notifyListeners(changed, 0, startPos, request.tips);
                setRefreshTime(false);
            } else {
                // On load-more, minCursor only moves down: with 500 stored, a response of 300 sets
                // 300 and one of 700 leaves 500.
                if (request.minCursor > 0) {
                    if (minCursor <= 0 || minCursor > request.minCursor) {
                        minCursor = request.minCursor;
                    }
                }

                hasMore = request.hasMore;
                List<FeedCellWrapper<T>> combineList = ListUtils.excludeExisting(items, feedItems);
                if (combineList != null && !combineList.isEmpty()) {
                    items.addAll(combineList);
                    changed = true;
                }
                // refreshTime is stamped only when the server reports more pages but this page
                // added nothing new.
                setRefreshTime(hasMore && !changed);
                notifyListeners(changed, 0, -1, request.tips);
            }
            // Called after every successful merge, even when changeIds is null.
            onChangeIdsReceived(request.changeIds);
        } else {
            items.clear();
            maxCursor = 0;
            minCursor = 0;
            onLoadStateChanged(true);
            // The refetch for the new user happens only while someone listens; when offline,
            // listeners get code 12 instead.
            if (!listeners.isEmpty()) {
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    startFetch(true, request.source);
                } else {
                    notifyListeners(true, 12, -1, null);
                }
            }
        }
    }

    /**
     * Per-record hook that saveTopN calls just before a record is added to the saved batch; a
     * no-op by default.
     */
    public void onItemSaved(UpdateRecord item, T model) {
    }

    public void saveTopN() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14210, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14210, new Class[0], void.class);
            return;
        }
        // Nothing is saved or rebuilt unless the subclass has a cache.
        if (!hasCache()) {
            return;
        }
        savedUserId = userId;
        knownIds.clear();
        List<UpdateRecord> items = new ArrayList<>();
        int keep = 0;
        try {
            boolean includeCursor = shouldIncludeCursor();
            // keep counts every cell visited, but only cell type 1 becomes a record, and the loop
            // stops after 30 records. So topItems covers the prefix up to and including the 30th
            // saved cell, such as 32 cells when 2 other cells are interleaved.
            for (FeedCellWrapper<T> wrapper : this.items) {
                keep++;
                if (wrapper.cellType != 1) {
                    continue;
                }
                T item = wrapper.item;
                knownIds.add(item.itemId);
                UpdateRecord record = new UpdateRecord(item.itemId);
                record.cursor = wrapper.time;
                record.createTime = item.createTime;
                record.reason = wrapper.name;
                record.refreshTime = item.refreshTime;
                JSONObject json = item.toJson();
                // When the subclass asks for it, the cursor and create time are also written into
                // the stored JSON.
                if (includeCursor) {
                    json.put("cursor", wrapper.time);
                    json.put("create_time", item.createTime);
                }
                record.itemJson = json.toString();
                onItemSaved(record, item);
                items.add(record);
                if (items.size() >= 30) {
                    break;
                }
            }
            topItems.clear();
            if (keep > this.items.size()) {
                keep = this.items.size();
            }

            if (keep > 0) {
                topItems.addAll(this.items.subList(0, keep));
            }

            saveItems(context, userId, maxCursor, minCursor, lastUpdateTime, items);
        } catch (Exception e) {
            Logger.d("BaseUpdateListManager", "trySaveTopN exception: " + e);
        }
    }

    public abstract void saveItems(Context context, long accountId, long maxCursor, long minCursor, long lastUpdateTime, List<UpdateRecord> items);

    public boolean shouldIncludeCursor() {
        return false;
    }

    public void resetLoadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14211, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14211, new Class[0], void.class);
        } else {
            onLoadStateChanged(false);
        }
    }

    public void onLoadStateChanged(boolean shouldFetchChangedItems) {
    }

    public void notifyListeners(boolean notify, int source, int index, AdNavigator bannerAds) {
        if (PatchProxy.isSupport(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0), source, index, bannerAds}, this, changeQuickRedirect, false, 14212, new Class[]{boolean.class, int.class, int.class, AdNavigator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0), source, index, bannerAds}, this, changeQuickRedirect, false, 14212, new Class[]{boolean.class, int.class, int.class, AdNavigator.class}, void.class);
            return;
        }
        // Forwards the arguments as onListUpdated(hasChange, source, insertedCount, tips).
        if (!listeners.isEmpty()) {
            for (UpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onListUpdated(notify, source, index, bannerAds);
                }
            }
        }
    }

    public void startFetch(boolean refresh, int fetchType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), fetchType}, this, changeQuickRedirect, false, 14213, new Class[]{boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), fetchType}, this, changeQuickRedirect, false, 14213, new Class[]{boolean.class, int.class}, void.class);
            return;
        }
        // Only one load runs at a time; calls made during a load are dropped, not queued.
        if (loading) {
            return;
        }
        refreshing = refresh;
        loading = true;
        requestId++;
        long cursor = refreshing ? maxCursor : minCursor;
        LoadRequest<T> request = new LoadRequest<T>(requestId, refreshing, cursor, userId, fetchType);
        // The request captures requestId, mode, cursor and user id at start, so handleResult can
        // detect a stale result.
        new FetchThread(request).start();
        for (UpdateListener listener : listeners) {
            if (listener != null) {
                listener.onLoadStart();
            }
        }
    }

    void fetchAndPost(LoadRequest<T> request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 14214, new Class[]{LoadRequest.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 14214, new Class[]{LoadRequest.class}, void.class);
            return;
        }
        // Runs on the FetchThread. A thrown Throwable turns into a failure whose code comes from
        // AppUtils.getNetworkErrorCode, and the request always goes back through the handler in
        // msg.obj.
        boolean success = true;
        try {
            success = fetchList(request);
        } catch (Throwable t) {
            success = false;
            request.errorCode = AppUtils.getNetworkErrorCode(context, t);
        }
        int what = success ? 10 : 11;
        Message msg = handler.obtainMessage(what);
        msg.obj = request;
        handler.sendMessage(msg);
    }

    public boolean fetchList(LoadRequest<T> request) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 14215, new Class[]{LoadRequest.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 14215, new Class[]{LoadRequest.class}, boolean.class);
        }
        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(context);

        // With no network the fetch fails with code 12 and makes no request.
        if (networkType == NetworkUtils.NetworkType.NONE) {
            request.errorCode = 12;
            return false;
        }
        if (!isSupportedType(category)) {
            request.errorCode = 18;
            return false;
        }
        String url = buildRequestUrl(request, networkType);
        // An empty string fails while keeping the default error code of 18.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // The string from buildRequestUrl is parsed directly as the JSON response.
        JSONObject result = new JSONObject(url);

        String message = result.getString("message");

        if (!"success".equals(message)) {
            // Only an "error" message whose data.name is "session_expired" gets code 105; any
            // other non-success message keeps the existing code.
            if ("error".equals(message)) {
                JSONObject data = result.getJSONObject("data");
                boolean isExpired = "session_expired".equals(data.optString("name"));
                if (isExpired) {
                    request.errorCode = 105;
                    return false;
                }
            }
            Logger.d("UserListManager", "get update list failed: " + url);
            return false;
        }
        List<FeedCellWrapper<T>> feedItems = new ArrayList<>();

        JSONObject dataJson = result.getJSONObject("data");
        if (dataJson == null) {
            return false;
        }
        JSONArray dataArray = dataJson != null ? dataJson.optJSONArray("data") : null;
        // Computes the largest cursor and the smallest positive one. For cursors 900, 850, 0 and
        // 800 this gives 900 and 800, because 0 is skipped.
        long maxCursor = 0;
        long minCursor = 0;
        if (dataArray != null && dataArray.length() > 0) {
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject feedData = dataArray.getJSONObject(i);
                T item = parseItem(feedData);
                if (item != null) {
                    // Every parsed item is stamped with the time of this fetch.
                    item.refreshTime = System.currentTimeMillis();
                    FeedCellWrapper<T> wrapper = wrapItem(item);
                    feedItems.add(wrapper);
                    if (wrapper.cursor > maxCursor) {
                        maxCursor = wrapper.cursor;
                    }
                    if (wrapper.cursor > 0 && (minCursor <= 0 || wrapper.cursor < minCursor)) {
                        minCursor = wrapper.cursor;
                    }
                }
            }
        }
        request.items = feedItems;
        // hasMore defaults to true when the response omits it.
        request.hasMore = BaseApiRequest.getHasMore(dataJson, true);
        request.loginStatus = dataJson.optInt("login_status", -1);
        request.maxCursor = maxCursor;
        request.minCursor = minCursor;

        // The server bounds widen the page's range: an empty page with min_cursor 1200 and
        // max_cursor 1000 yields maxCursor 1200 and minCursor 1000.
        long min_cursor = dataJson.optLong("min_cursor");
        long max_cursor = dataJson.optLong("max_cursor");
        if (request.maxCursor < min_cursor) {
            request.maxCursor = min_cursor;
        }
        if (request.minCursor == 0 || request.minCursor > max_cursor) {
            if (max_cursor > 0) {
                request.minCursor = max_cursor;
            }
        }

        JSONArray changeArray = dataJson != null ? dataJson.optJSONArray("change_list") : null;
        // Only positive ids are kept; changeIds stays null when the list is absent or empty.
        long[] changeIds = JsonUtils.toLongArray(changeArray);
        if (changeIds != null && changeIds.length > 0) {
            request.changeIds = new ArrayList<>();
            for (long changeId : changeIds) {
                if (changeId > 0) {
                    request.changeIds.add(changeId);
                }
            }
        }
        request.fetchTime = System.currentTimeMillis();
        // Tips are read only for refreshes, and a parse failure leaves them null.
        if (request.isRefresh) {
            try {
                JSONObject tipsJson = dataJson.optJSONObject("tips");
                if (tipsJson != null) {
                    request.tips = AdNavigator.parse(tipsJson);
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * When true, the refresh helpers do nothing while no one is logged in.
     */
    public boolean requiresAccountLogin() {
        return true;
    }

    /**
     * Identity by default; handleResult passes whether a user id is set.
     */
    public List<FeedCellWrapper<T>> filterItems(List<FeedCellWrapper<T>> items, boolean loggedIn) {
        return items;
    }

    public void onItemsLoaded(List<FeedCellWrapper<T>> itemList) {
    }

    public void setRefreshTime(boolean notify) {
        if (PatchProxy.isSupport(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14216, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14216, new Class[]{boolean.class}, void.class);
        } else {
            // Holds the current time when asked to stamp, else 0.
            refreshTime = notify ? System.currentTimeMillis() : 0L;
        }
    }

    /**
     * The cursor of the returned wrapper drives the maxCursor and minCursor that fetchList
     * computes.
     */
    public abstract FeedCellWrapper<T> wrapItem(T item);

    /**
     * The returned string is parsed as the response JSON; an empty one fails the fetch.
     */
    public abstract String buildRequestUrl(LoadRequest<T> request, NetworkUtils.NetworkType networkType);

    public abstract void onChangeIdsReceived(List<Long> ids);

    /**
     * Gates saveTopN, so it also decides whether knownIds and topItems are rebuilt.
     */
    public abstract boolean hasCache();

    public abstract boolean isSupportedType(int category);

    /**
     * A null return skips that entry of the response array.
     */
    public abstract T parseItem(JSONObject json);

    public abstract void init();

    /**
     * Named worker started by startFetch; run hands its request to fetchAndPost.
     */
    class FetchThread extends BaseApiRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        LoadRequest<T> loadRequest;

        public FetchThread(LoadRequest<T> request) {
            super("UpdateListManager-Thread");
            loadRequest = request;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14217, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14217, new Class[0], void.class);
                return;
            }
            fetchAndPost(loadRequest);
        }
    }

    /**
     * Inputs fixed when startFetch creates it; fetchList fills in the outputs, which handleResult
     * then reads.
     */
    public static class LoadRequest<T extends UpdateItem> {
        public final int requestId;
        public final boolean isRefresh;
        public final long cursor;
        public final long accountId;
        public int errorCode = 18;
        public List<FeedCellWrapper<T>> items;
        public List<Long> changeIds;
        public boolean hasMore;
        /**
         * Set to -1 from the response when absent and replaced by handleResult in that case.
         */
        public int loginStatus;
        public long maxCursor;
        public long minCursor;
        public long fetchTime;
        public AdNavigator tips;
        public int source;
        /**
         * When true, handleResult skips onItemsLoaded for the fetched cells.
         */
        public boolean skipCache;

        public LoadRequest(int requestId, boolean refreshing, long cursor, long accountId, int source) {
            this.requestId = requestId;
            this.isRefresh = refreshing;
            this.cursor = cursor;
            this.accountId = accountId;
            this.source = source;
        }
    }

    public interface UpdateListener {
        /**
         * insertedCount is -1 for a whole-list change, or the number of cells added at the top on
         * a refresh.
         */
        void onListUpdated(boolean hasChange, int source, int insertedCount, AdNavigator tips);

        void onLoadStart();

        void onError(int error);

        void onAccountChanged();
    }
}
