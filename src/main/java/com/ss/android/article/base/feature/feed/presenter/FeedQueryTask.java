package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a category for FeedDataProvider, off the main thread, and posts the query
 * object back to the handler: what 10 on success, 11 on failure (ArticleQueryHandler).
 * <p>
 * A local-first or offline query reads the page from the article database first; an online query
 * (or a local-first one that found nothing) sends
 * GET {@link #FEED_URL}?category=&amp;count=&amp;min_behot_time=&amp;max_behot_time=[&amp;offset=]
 * [&amp;tt_from=][&amp;refer=][&amp;concern_id=][&amp;source=][&amp;extra=][&amp;version=]
 * and reads {"message": "success", "data": [cell, ...], "has_more": bool, "offset": int}; each
 * cell is an article's JSON with "cell_type" (0 for an article, default) and "behot_time", the
 * cell's cursor. The parsed page is stored for the category before it is posted.
 */
public class FeedQueryTask extends BackgroundTask {
    public static final String FEED_URL = "http://api.example/api/news/feed/v1/";
    static final int MSG_SUCCESS = 10;
    static final int MSG_FAILURE = 11;

    private final Context context;
    private final Handler handler;
    private final ArticleQueryObj query;
    private volatile boolean cancelled;

    public FeedQueryTask(Context context, Handler handler, ArticleQueryObj query) {
        super("FeedQueryTask");
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.query = query;
    }

    /** True when the query looks in the local store before (or instead of) the network. */
    public boolean needTryLocal() {
        return query.localFirst || query.noNetwork;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        query.loadStartTime = System.currentTimeMillis();
        boolean success = false;
        if (needTryLocal()) {
            success = queryLocal();
        }
        if (!success && !query.noNetwork && !cancelled) {
            success = queryNetwork();
        } else if (!success) {
            // offline and nothing stored: "no connections"
            query.errorCode = 12;
        }
        query.duration = System.currentTimeMillis() - query.loadStartTime;
        if (cancelled || handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(success ? MSG_SUCCESS : MSG_FAILURE, query);
        handler.sendMessage(msg);
    }

    private boolean queryLocal() {
        long start = System.currentTimeMillis();
        try {
            boolean[] hasMore = new boolean[1];
            long[] refreshTime = new long[1];
            List<CellRef> cells = ArticleDbHelper.getInstance(context)
                    .queryCategory(query.maxTime, query.count, query.category, hasMore, refreshTime);
            query.localLoadTime = query.localTime = System.currentTimeMillis() - start;
            if (cells == null || cells.isEmpty()) {
                return false;
            }
            query.cells = new ArrayList<>(cells);
            query.isLocal = true;
            query.hasMore = true;
            query.lastTime = refreshTime[0];
            query.noMoreLocal = !hasMore[0];
            query.refreshAfterLocal = System.currentTimeMillis() - refreshTime[0] >= 1000L * query.interval;
            setCursors(query.cells);
            return true;
        } catch (Exception e) {
            Logger.e("FeedQueryTask", "local query failed: " + e);
            return false;
        }
    }

    String buildUrl() {
        Uri.Builder builder = Uri.parse(FEED_URL).buildUpon()
                .appendQueryParameter("category", query.category)
                .appendQueryParameter("count", String.valueOf(query.count))
                .appendQueryParameter("min_behot_time", String.valueOf(query.minTime))
                .appendQueryParameter("max_behot_time", String.valueOf(query.maxTime));
        if (query.offset >= 0) {
            builder.appendQueryParameter("offset", String.valueOf(query.offset));
        }
        append(builder, "tt_from", query.from);
        append(builder, "refer", query.referer);
        append(builder, "source", query.source);
        append(builder, "extra", query.extra);
        if (query.concernId > 0) {
            builder.appendQueryParameter("concern_id", String.valueOf(query.concernId));
        }
        if (query.version > 0) {
            builder.appendQueryParameter("version", String.valueOf(query.version));
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    private boolean queryNetwork() {
        query.isLocal = false;
        query.netStart = System.currentTimeMillis();
        String response;
        try {
            response = NetworkUtils2.executeGet(-1, buildUrl());
        } catch (Throwable t) {
            query.netRequestTime = query.networkTime = System.currentTimeMillis() - query.netStart;
            query.errorCode = AppUtils.getNetworkErrorCode(context, t);
            query.exceptionName = t.getClass().getName();
            query.exceptionMsg = t.getMessage();
            return false;
        }
        query.netRequestTime = query.networkTime = System.currentTimeMillis() - query.netStart;
        query.parseStart = System.currentTimeMillis();
        boolean parsed = parse(response);
        query.parseEnd = System.currentTimeMillis();
        query.parseDuration = query.parseEnd - query.parseStart;
        if (!parsed) {
            return false;
        }
        query.dbStart = System.currentTimeMillis();
        try {
            if (!query.cells.isEmpty()) {
                // a page loaded below max_behot_time covers the time down from it, so it joins the stored range
                ArticleDbHelper.getInstance(context).insertFeedList(query.cells, query.category,
                        query.maxTime > 0 ? query.maxTime : query.newestTime, query.nextCursor, query.maxTime <= 0, null);
            }
        } catch (Exception e) {
            Logger.e("FeedQueryTask", "store failed: " + e);
        }
        query.dbEnd = query.dbDoneTime = System.currentTimeMillis();
        query.dbDuration = query.dbEnd - query.dbStart;
        return true;
    }

    /** Reads the feed answer into the query; false (error code 17) when it is not a success. */
    boolean parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                query.errorCode = 17;
                return false;
            }
            query.cells = parseCells(json.optJSONArray("data"), query.category);
            query.hasMore = json.optBoolean("has_more", false);
            query.loadedAll = !query.hasMore;
            query.reachedEnd = !query.hasMore;
            query.serverOffset = json.optInt("offset", 0);
            setCursors(query.cells);
            return true;
        } catch (Exception e) {
            query.errorCode = 17;
            query.exceptionName = e.getClass().getName();
            query.exceptionMsg = e.getMessage();
            return false;
        }
    }

    /** Cells that do not parse are skipped. */
    static List<CellRef> parseCells(JSONArray data, String category) {
        List<CellRef> cells = new ArrayList<>();
        if (data == null) {
            return cells;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            int cellType = item.optInt("cell_type", 0);
            long behotTime = item.optLong("behot_time");
            // the short-video card (48) and cell (49) have their own types, as the local store makes them
            CellRef cell = cellType == 48 ? new HuoshanFeedItem(cellType, category, behotTime)
                    : cellType == 49 ? new HuoshanFeedCell(cellType, category, behotTime)
                    : new CellRef(cellType, category, behotTime);
            boolean ok;
            if (cellType == 0) {
                ok = CellRef.parseArticle(cell, item);
            } else {
                ok = CellRef.extractOther(cell, item) && CellRef.extractFields(cell, item, true);
            }
            if (ok) {
                cell.cellData = item.toString();
                cells.add(cell);
            }
        }
        return cells;
    }

    /** newestTime is the largest cursor of the page, nextCursor the smallest positive one. */
    private void setCursors(List<CellRef> cells) {
        long newest = 0;
        long oldest = 0;
        for (CellRef cell : cells) {
            if (cell.cursorTime > newest) {
                newest = cell.cursorTime;
            }
            if (cell.cursorTime > 0 && (oldest == 0 || cell.cursorTime < oldest)) {
                oldest = cell.cursorTime;
            }
        }
        query.newestTime = newest;
        query.nextCursor = oldest;
    }
}
