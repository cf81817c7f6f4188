/*
 * Keeps a paged list of items loaded by a subclass and tells weakly held listeners when a load
 * ends. startLoading increments requestSeq and starts a ListLoadThread. That thread calls
 * loadInThread, which runs the subclass's loadItems into a LoadResult and posts it as message 10
 * or 11 through a WeakHandler. handleMsg passes the result to handleResult, which ignores any id
 * other than the latest, replaces the list on refresh or appends the mergeItems output on load
 * more, and then calls notifyListeners. The loading flag allows one load at a time.
 */
package com.ss.android.account.action;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * List manager.
 * @param <T> Payload entity type
 */
public abstract class ListManager<T> implements WeakHandler.IHandler {
    /**
     * When PatchProxy supports a method through this dispatcher, the call is forwarded to it and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    protected final List<T> items;
    protected final Context appContext;
    /**
     * Held weakly, so listeners can be collected without being removed; notifyListeners skips null
     * entries for that reason.
     */
    protected final WeakContainer<OnLoadListener> listeners;
    /**
     * True from startLoading until handleResult receives the matching result, and blocks new loads
     * in the meantime.
     */
    protected boolean loading;
    protected long dataTime;
    /**
     * Request key from the last non-empty refresh. It is sent as the key of the next refresh and
     * compared with reqKey when a refresh comes back empty.
     */
    protected String cursor;
    protected boolean hasMore;
    /**
     * Incremented for each load; a result is applied only when its id equals the current value.
     */
    protected int requestSeq;
    protected int totalCount;
    protected String message;
    /**
     * Whether the load in flight is a refresh, which handleResult reads to choose between
     * replacing and appending.
     */
    protected boolean refreshing;
    /**
     * These hints are copied from LoadResult under shifted names: pageSize from sizeHint, sizeHint
     * from extraHint, newItemCount from newItemCount, and extraHint from lastLoadTime.
     */
    protected int pageSize = 0;
    protected int newItemCount = 0;
    protected int sizeHint = 0;
    protected int extraHint = 0;
    /**
     * Set when a refresh succeeds and reset by clear; zero means no refresh has completed since.
     */
    protected long lastLoadTime = 0;
    /**
     * Routes posted messages back to this manager as its IHandler; loadInThread posts through it
     * from the load thread.
     */
    protected WeakHandler handler = new WeakHandler(this);

    public ListManager(Context context) {
        appContext = context.getApplicationContext();
        items = new ArrayList();
        listeners = new WeakContainer();
    }

    public void addListener(OnLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 6398, new Class[]{OnLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 6398, new Class[]{OnLoadListener.class}, Void.TYPE);
        } else {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 6399, new Class[]{OnLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 6399, new Class[]{OnLoadListener.class}, Void.TYPE);
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * Starts a refresh only for a list that is empty, has not completed a refresh, and has
     * network; otherwise it does nothing.
     */
    public void refreshIfEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6400, new Class[0], Void.TYPE);
        } else if (items.isEmpty() && lastLoadTime <= 0 && NetworkUtils2.isNetworkAvailable(appContext)) {
            refresh();
        }
    }

    /**
     * Refresh.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6401, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6401, new Class[0], Void.TYPE);
        } else {
            startLoading(true);
        }
    }

    /**
     * Refreshes when the list is empty, otherwise loads more.
     */
    public void refreshOrLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6402, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6402, new Class[0], Void.TYPE);
        } else if (items.isEmpty()) {
            startLoading(true);
        } else {
            startLoading(false);
        }
    }

    /**
     * Get a copy of manager data.
     * @return copy list of data
     */
    public List<T> getItemsCopy() {
        List copy;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6403, new Class[0], List.class)) {
            copy = (List) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6403, new Class[0], List.class);
        } else {
            // A new list, so later loads do not change what the caller holds, although the items
            // themselves are shared.
            copy = new ArrayList(items);
        }
        return copy;
    }

    /**
     * Get data list. Make sure data is not changed.
     * @return data list
     */
    @Deprecated
    public List<T> getItems() {
        return items;
    }

    /**
     * Check if has more.
     * @return true for has more.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns 20 whatever the arguments; subclasses may override it.
     */
    public int pageSizeFor(boolean fresh, NetworkUtils.NetworkType networkType) {
        return 20;
    }

    @Override
    public void handleMsg(Message msg) {
        boolean success = false;
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 6404, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 6404, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // arg1 carries the request id that loadInThread stored.
        int seq = msg.arg1;
        switch (msg.what) {
            // Case 10 sets success and falls through into case 11, so both codes share one path;
            // an obj that is not a LoadResult is ignored.
            case 10:
                success = true;
            case 11:
                if (msg.obj instanceof LoadResult) {
                    handleResult(seq, success, (LoadResult) msg.obj);
                }

            default:
                // Do nothing.
        }
    }

    /**
     * Handle load result.
     *
     * @param requestId  request seq
     * @param success    whether loading succeeded
     * @param loadResult loaded result
     */
    public void handleResult(int requestId, boolean success, LoadResult<T> loadResult) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), new Byte(success ? (byte) 1 : (byte) 0), loadResult}, this, changeRedirect, false, 6405, new Class[]{Integer.TYPE, Boolean.TYPE, LoadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), new Byte(success ? (byte) 1 : (byte) 0), loadResult}, this, changeRedirect, false, 6405, new Class[]{Integer.TYPE, Boolean.TYPE, LoadResult.class}, Void.TYPE);
        } else if (requestId == requestSeq) {
            loading = false;
            if (success) {
                // filterItems returns its input unless a subclass overrides it.
                List<T> filteredItems = filterItems(loadResult.items);
                boolean changed;

                if (refreshing) {
                    if (filteredItems == null || filteredItems.isEmpty()) {
                        // An empty refresh whose reqKey equals the current cursor keeps the list
                        // and reports no change. With no cursor or a different key, the list and
                        // counts are reset; e.g. cursor "abc" with reqKey "abc" keeps the list,
                        // while reqKey "xyz" clears it.
                        if (StringUtils.isEmpty(cursor) || !cursor.equals(loadResult.reqKey)) {
                            hasMore = false;
                            items.clear();
                            totalCount = 0;
                            message = "";
                            pageSize = loadResult.sizeHint;
                            sizeHint = loadResult.extraHint;
                            newItemCount = loadResult.newItemCount;
                            extraHint = loadResult.lastLoadTime;
                            changed = true;
                        } else {
                            changed = false;
                        }
                    } else {
                        items.clear();
                        items.addAll(filteredItems);
                        hasMore = loadResult.hasMore;
                        cursor = loadResult.reqKey;
                        totalCount = loadResult.count;
                        // The total never stays below the number of items held, e.g. count 0 with
                        // 20 items gives 20.
                        if (totalCount < items.size()) {
                            totalCount = items.size();
                        }
                        pageSize = loadResult.sizeHint;
                        sizeHint = loadResult.extraHint;
                        newItemCount = loadResult.newItemCount;
                        extraHint = loadResult.lastLoadTime;
                        message = loadResult.message;
                        changed = true;
                    }

                    // Only a successful refresh, empty or not, stamps lastLoadTime.
                    lastLoadTime = System.currentTimeMillis();
                } else if (loadResult.items == null || loadResult.items.isEmpty()) {
                    hasMore = false;
                    message = loadResult.message;
                    if (totalCount > items.size()) {
                        totalCount = items.size();
                    }

                    changed = false;
                } else {
                    // mergeItems decides which new items are appended, so the subclass handles
                    // duplicates.
                    List<T> uniqueItems = mergeItems(items, filteredItems);
                    items.addAll(uniqueItems);
                    hasMore = loadResult.hasMore;
                    message = loadResult.message;
                    // A positive count from the server replaces the total; 0 or less keeps the
                    // previous value.
                    if (loadResult.count > 0 && loadResult.count != totalCount) {
                        totalCount = loadResult.count;
                    }

                    if (totalCount < items.size()) {
                        totalCount = items.size();
                    }
                    changed = true;
                }
                // dataTime is taken from every applied successful result, whichever branch ran.
                dataTime = loadResult.dataTime;
                notifyListeners(changed, 0);
            } else {
                // A missing or non-positive code is reported as 18.
                int errCode = loadResult.errorCode;
                if (errCode <= 0) {
                    errCode = 18;
                }
                notifyListeners(false, errCode);
            }
        }
    }

    /**
     * Filter items.
     *
     * @param items list
     * @return new list
     */
    public List<T> filterItems(List<T> items) {
        return items;
    }

    /**
     * Clear data.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6406, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6406, new Class[0], Void.TYPE);
            return;
        }
        // requestSeq and loading are left alone, so a load already in flight still applies its
        // result to the cleared list.
        items.clear();
        totalCount = 0;
        lastLoadTime = 0;
        cursor = null;
    }

    public void notifyListeners(boolean changed, int errCode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, changeRedirect, false, 6407, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, changeRedirect, false, 6407, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!listeners.isEmpty()) {
            for (OnLoadListener observer : listeners) {
                if (observer != null) {
                    // Passes the current loading flag, which handleResult has already set to
                    // false.
                    observer.onLoadFinished(loading, changed, errCode);
                }
            }
        }
    }

    /**
     * Start loading job.
     *
     * @param refresh true to load from the start, false to load more
     */
    public void startLoading(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 6408, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 6408, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!loading) {
            refreshing = refresh;
            loading = true;
            requestSeq++;
            int seq = requestSeq;
            String key = null;
            int offset = 0;
            // A refresh sends the stored cursor with offset 0. Load more sends no key and the
            // current item count as the offset, e.g. 40 items give offset 40.
            if (refreshing) {
                offset = 0;
                key = cursor;
            } else {
                offset = items.size();
            }

            new ListLoadThread(this, "ListManager-Thread", seq, refresh, key, offset).start();
        }
    }

    /**
     * Runs on the ListLoadThread. An exception from loadItems leaves success false and stores the
     * mapped error code in the result. The result then goes to the handler with what 10 or 11 and
     * the request id in arg1.
     */
    void loadInThread(int requestId, boolean refresh, String cursor, int offset) {
        boolean success = false;

        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), new Byte(refresh ? (byte) 1 : (byte) 0), cursor, new Integer(offset)}, this, changeRedirect, false, 6409, new Class[]{Integer.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), new Byte(refresh ? (byte) 1 : (byte) 0), cursor, new Integer(offset)}, this, changeRedirect, false, 6409, new Class[]{Integer.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        LoadResult<T> result = new LoadResult(requestId);
        try {
            success = loadItems(refresh, cursor, offset, result);
        } catch (Throwable e) {
            result.errorCode = AccountManager2.getInstance().getErrorCode(appContext, e);
        }
        int what;
        if (success) {
            what = 10;
        } else {
            what = 11;
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = result;
        msg.arg1 = requestId;
        handler.sendMessage(msg);
    }

    /**
     * Loads items.
     *
     * @param refresh whether loading starts from the beginning
     * @param cursor cursor
     * @param offset offset
     * @param loadResult load result holder
     * @return true for success, false for fail.
     */
    public abstract boolean loadItems(boolean refresh, String cursor, int offset, LoadResult<T> loadResult) throws Throwable;

    /**
     * Picks the new items to append to the old items.
     *
     * @param old old items
     * @param items new items
     * @return items to append.
     */
    public abstract List<T> mergeItems(List<T> old, List<T> items);

    public int getPageSize() {
        return pageSize;
    }

    public int getSizeHint() {
        return sizeHint;
    }

    public int getNewItemCount() {
        return newItemCount;
    }

    public int getExtraHint() {
        return extraHint;
    }

    /**
     * Load result holder.
     *
     * @param <T> result entity type
     */
    public static class LoadResult<T> {
        /**
         * Lets handleResult match a result to the request that produced it.
         */
        public final int requestId;
        public String reqKey;
        public List<T> items;
        public boolean hasMore;
        public int count;
        public int extraCount;
        public String message;
        /**
         * Defaults to 18, so a failed load that sets no code still reports one.
         */
        public int errorCode = 18;
        public int sequence;
        public int sizeHint;
        public int newItemCount;
        public int extraHint;
        public int lastLoadTime;
        public long dataTime;

        public boolean flag;

        public LoadResult(int requestId) {
            this.requestId = requestId;
        }
    }

    /**
     * Load Listener.
     */
    public interface OnLoadListener {
        /**
         * Called from handleResult after each applied result; errCode is 0 on success.
         */
        void onLoadFinished(boolean loading, boolean changed, int errCode);
    }
}
