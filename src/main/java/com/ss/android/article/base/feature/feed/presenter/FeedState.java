/*
 * Holds a feed list's paging and loading state. This covers the cells shown, the top and bottom
 * cursors, whether more data exists remotely or locally, and a load-state code that shouldRefresh
 * reads to decide whether a reload is due. copyFrom copies states field by field and also backs
 * both constructors, while reset returns most fields to their start values.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录Feed页面的状态
 */
public class FeedState {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int lastCursor;
    public List<CellRef> items;
    public boolean hasMore;
    public boolean canRefresh;
    public boolean isLoading;
    public long lastLoadTime;
    public long lastRequestTime;
    public int loadState;

    public int tabPosition;
    public int rowCount;

    /**
     * -1 when unset; copyFrom(null) sets it back to -1, but reset() leaves it as it is.
     */
    public long lastId = -1;

    /** The local store may hold more cells after the list (a local list is read first). */
    public boolean hasMoreLocal;
    public boolean loadLocalFirst;
    /** The top cursor: the newest cell's time; lastLoadTime is the bottom one. */
    public long topTime;

    /**
     * A null source gives the defaults, so new FeedState() starts with an empty list, hasMore and
     * canRefresh true, and lastId -1.
     */
    public FeedState(FeedState state) {
        copyFrom(state);
    }

    public FeedState() {
        this(null);
    }

    /**
     * Copying from itself does nothing. The source's cells are copied into this object's own list
     * rather than shared, so later edits to the source list do not show here. When both already
     * share one list, it is left alone, because clearing it first would also empty the source.
     */
    public void copyFrom(FeedState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 12792, new Class[]{FeedState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 12792, new Class[]{FeedState.class}, Void.TYPE);
            return;
        }
        if (state == this) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (state != null) {
            if (state.items != items) {
                items.clear();
                if (state.items != null) {
                    items.addAll(state.items);
                }
            }
            lastCursor = state.lastCursor;
            hasMore = state.hasMore;
            canRefresh = state.canRefresh;
            isLoading = state.isLoading;
            loadState = state.loadState;
            lastRequestTime = state.lastRequestTime;
            lastLoadTime = state.lastLoadTime;
            tabPosition = state.tabPosition;
            rowCount = state.rowCount;
            lastId = state.lastId;
            hasMoreLocal = state.hasMoreLocal;
            loadLocalFirst = state.loadLocalFirst;
            topTime = state.topTime;
        } else {
            items.clear();
            lastCursor = 0;
            hasMore = true;
            canRefresh = true;
            isLoading = false;
            loadState = 0;
            lastRequestTime = 0;
            lastLoadTime = 0;
            tabPosition = 0;
            rowCount = 0;
            lastId = -1;
            hasMoreLocal = false;
            loadLocalFirst = false;
            topTime = 0;
        }
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12793, new Class[0], Void.TYPE);
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        lastCursor = 0;
        hasMore = true;
        canRefresh = true;
        isLoading = false;
        loadState = 0;
        lastRequestTime = 0;
        lastLoadTime = 0;
        tabPosition = 0;
        rowCount = 0;
        hasMoreLocal = false;
        loadLocalFirst = false;
        topTime = 0;
    }

    /**
     * Moves to state 2 from 1 when a list is present, or from 0 when none is; any other
     * combination leaves loadState unchanged, e.g. 0 with isHasList true stays 0.
     */
    public void updateLoadState(boolean isHasList) {
        if (isHasList) {
            if (loadState == 1) {
                loadState = 2;
            }
        } else {
            if (loadState == 0) {
                loadState = 2;
            }
        }
    }

    /**
     * A refresh is due when the given list is null or empty, or when loadState is 0 for a
     * logged-in user or 1 for a guest. accountManager must not be null, and the items parameter
     * hides the field of the same name.
     */
    public boolean shouldRefresh(List<CellRef> items, SpipeData accountManager) {
        if (PatchProxy.isSupport(new Object[]{items, accountManager}, this, changeQuickRedirect, false, 12794, new Class[]{List.class, SpipeData.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{items, accountManager}, this, changeQuickRedirect, false, 12794, new Class[]{List.class, SpipeData.class}, Boolean.TYPE)).booleanValue();
        }
        boolean empty = items == null || items.isEmpty();
        if (accountManager.isLogin()) {
            return empty || loadState == 0;
        } else {
            return empty || loadState == 1;
        }
    }
}
