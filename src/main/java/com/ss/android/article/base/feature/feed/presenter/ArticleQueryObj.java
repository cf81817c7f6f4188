package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.module.ModuleEntry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * One feed query of a category: what FeedDataProvider asks (seq, category, time window, count,
 * flags), and what FeedQueryTask hands back on the main thread (cells, cursors, has-more,
 * timings and the error code).
 */
public class ArticleQueryObj {

    /** Where the query is sent from. */
    public enum CtrlFlag {
        onVideoTab, onMoreShortVideo
    }

    /** Applied to the merged list before it is shown. */
    public interface CellFilter {
        void apply(List<CellRef> cells);
    }

    /** Keeps every cell. */
    public static final CellFilter KEEP_ALL = new CellFilter() {
        @Override
        public void apply(List<CellRef> cells) {
        }
    };

    // ---- request
    public final int seq;
    public final String category;
    public final boolean noNetwork;
    public final long minTime;
    public final long maxTime;
    /** The server offset to load from; -1 sends none. */
    public final int offset;
    public final int count;
    public final boolean localFirst;
    /** A refresh of the top only: no cursor for load-more is taken from it. */
    public final boolean refreshOnly;
    public final boolean clearHistory;
    /** Why the query is sent: "auto", "pull", "tip", "load_more", ... */
    public final String from;
    public final String referer;
    public final String tag;
    public final EnumSet<CtrlFlag> ctrlFlags;
    public final int priority;
    public final long concernId;
    public final String source;
    public final int maxCount;
    public final String extra;
    public final long version;

    public long interval;
    public boolean firstPage;
    public boolean finished;
    public int queryType;
    public int adType;
    public int adFlags;
    public List<CellRef> removedItems;
    public CellFilter cellFilter = KEEP_ALL;

    // ---- sticky cells (ArticleDbHelper.deleteOrCancelLastStick)
    public boolean isRefreshing;
    public int stickAction;
    public List<CellRef> lastStickCells;
    public boolean forceClearStick;

    // ---- result
    public List<CellRef> cells = new ArrayList<>();
    public List<CellRef> dislikedItems;
    public List<ModuleEntry> headerList;
    public boolean headerReplace;
    public AdNavigator adNavigator;
    /** The category the result belongs to, as the server names it. */
    public String categoryId;
    public boolean isLocal;
    /** Favourites: the list may be refreshed from the server / a refresh is allowed now. */
    public boolean needRefresh;
    public boolean refreshAllowed;
    public boolean showEmptyTip;
    public long readTime;
    /** A local result older than the refresh interval: a network refresh should follow it. */
    public boolean refreshAfterLocal;
    /** The local store holds nothing after this local result. */
    public boolean noMoreLocal;
    /** Sent by a horizontal card of the list rather than by the list itself. */
    public boolean fromCard;
    public boolean hasMore;
    public boolean loadedAll;
    public boolean reachedEnd;
    public boolean retried;
    public int errorCode;
    public int updateMode;
    public int flags;
    public int serverOffset;
    public int preloadFlag;
    public String fetchTag;
    /** The newest cursor of the result (the next refresh's min time). */
    public long newestTime;
    /** The oldest cursor of the result (the next load-more's max time). */
    public long nextCursor;
    /** When the local data was last refreshed, for a local result. */
    public long lastTime;

    // ---- timings
    public long loadStartTime;
    public long duration;
    public long netStart;
    public long networkTime;
    public long netRequestTime;
    public long parseStart;
    public long parseEnd;
    public long parseDuration;
    public long dbStart;
    public long dbEnd;
    public long dbDuration;
    public long dbDoneTime;
    public long localTime;
    public long localLoadTime;
    public String exceptionName;
    public String exceptionMsg;
    public String errorIp;

    private ArticleQueryObj(int seq, String category, boolean noNetwork, long minTime, long maxTime,
                            int offset, int count, boolean localFirst, boolean refreshOnly,
                            boolean clearHistory, String from, String referer, String tag,
                            EnumSet<CtrlFlag> ctrlFlags, int priority, long concernId, String source,
                            int maxCount, String extra, long version) {
        this.seq = seq;
        this.category = category;
        this.noNetwork = noNetwork;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.offset = offset;
        this.count = count;
        this.localFirst = localFirst;
        this.refreshOnly = refreshOnly;
        this.clearHistory = clearHistory;
        this.from = from;
        this.referer = referer;
        this.tag = tag;
        this.ctrlFlags = ctrlFlags;
        this.priority = priority;
        this.concernId = concernId;
        this.source = source;
        this.maxCount = maxCount;
        this.extra = extra;
        this.version = version;
        this.isRefreshing = maxTime <= 0;
    }

    public ArticleQueryObj(int seq, String category, boolean noNetwork, long minTime, long maxTime,
                           int count, boolean localFirst, boolean refreshOnly, boolean clearHistory,
                           String from, String referer, String tag, EnumSet<CtrlFlag> ctrlFlags,
                           int priority, long concernId) {
        this(seq, category, noNetwork, minTime, maxTime, -1, count, localFirst, refreshOnly,
                clearHistory, from, referer, tag, ctrlFlags, priority, concernId, null, -1, null, 0L);
    }

    public ArticleQueryObj(int seq, String category, boolean noNetwork, long minTime, long maxTime,
                           int offset, int count, boolean localFirst, boolean refreshOnly,
                           boolean clearHistory, String from, String referer, String tag,
                           EnumSet<CtrlFlag> ctrlFlags, int priority, long concernId, String source) {
        this(seq, category, noNetwork, minTime, maxTime, offset, count, localFirst, refreshOnly,
                clearHistory, from, referer, tag, ctrlFlags, priority, concernId, source, -1, null, 0L);
    }

    public ArticleQueryObj(int seq, String category, boolean noNetwork, long minTime, long maxTime,
                           int count, boolean localFirst, boolean refreshOnly, boolean clearHistory,
                           String from, String tag, int maxCount, long concernId, String extra,
                           long version) {
        this(seq, category, noNetwork, minTime, maxTime, -1, count, localFirst, refreshOnly,
                clearHistory, from, null, tag, null, 1, concernId, null, maxCount, extra, version);
    }

    /**
     * A favourites page (list type 2, ArticleQueryTask): the account's favourited articles from
     * maxTime down; isLocal reads the local store; readTime is the list's last read time.
     */
    public ArticleQueryObj(int seq, boolean isLocal, long minTime, long maxTime, int count,
                           boolean showEmptyTip, long readTime) {
        this(seq, "__favor__", false, minTime, maxTime, -1, count, isLocal, false, false, null, null,
                null, null, 1, 0L, null, -1, null, 0L);
        this.queryType = 2;
        this.isLocal = isLocal;
        this.showEmptyTip = showEmptyTip;
        this.readTime = readTime;
    }

    public boolean hasFlag(CtrlFlag flag) {
        return ctrlFlags != null && ctrlFlags.contains(flag);
    }
}
