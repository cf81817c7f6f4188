package com.ss.android.lite.huoshan.callback;

import android.content.Context;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.article.ArticleQueryCallback;
import com.ss.android.article.common.article.ArticleQueryHandler;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.lite.huoshan.HuoshanEventParams;
import com.ss.android.lite.huoshan.callbacks.FeedAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the short-video (Huoshan) list page: holds the page's cells and list state, runs
 * its feed queries (local store first when asked, else the feed API) and hands each result back
 * to the page; it is also the page's impression group (its category) and keeps the pull and
 * show times the page reports.
 */
public class HuoshanFeedPresenter extends MvpPresenter<HuoshanPageCallback> implements ArticleQueryCallback, ImpressionContext {
    /** Cells asked for by one query. */
    private static final int QUERY_COUNT = 20;
    /** The impression list type of a category feed. */
    private static final int IMPRESSION_LIST_CATEGORY = 1;

    private final List<CellRef> items = new ArrayList<>();
    private final FeedState feedState = new FeedState();
    private final HuoshanEventParams eventParams = new HuoshanEventParams();
    private final ArticleQueryHandler queryHandler = new ArticleQueryHandler(this);
    private FeedHeader feedHeader;
    private FeedAdapter adapter;
    private FeedQueryTask queryTask;
    private long refreshTime;
    private long pullStartTime;
    private long pullEndTime;
    private long showTime;

    public HuoshanFeedPresenter(Context context) {
        super(context);
    }

    public List<CellRef> getItems() {
        return items;
    }

    public FeedState getFeedPresenter() {
        return feedState;
    }

    public HuoshanEventParams getEventParams() {
        return eventParams;
    }

    /** The page's impression record, made on first use. */
    public FeedHeader getAdapterData() {
        if (feedHeader == null) {
            feedHeader = new FeedHeader(getContext(), IMPRESSION_LIST_CATEGORY);
        }
        return feedHeader;
    }

    public ImpressionContext getAdapterConfig() {
        return this;
    }

    public void setAdapter(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setPullStartTime(long pullStartTime) {
        this.pullStartTime = pullStartTime;
    }

    public void setPullEndTime(long pullEndTime) {
        this.pullEndTime = pullEndTime;
    }

    /**
     * Builds the query for the page's category and starts it; a query still running is cancelled.
     * A head refresh asks for cells newer than the list's top, an append for cells older than its
     * bottom; localOnly keeps the query to the local store.
     */
    public void queryData(int seq, boolean localOnly, boolean refreshOnly, String from, String tag, String extra, boolean isRefresh) {
        long minTime = isRefresh ? feedState.topTime : 0L;
        long maxTime = isRefresh ? 0L : feedState.lastLoadTime;
        boolean localFirst = localOnly || (isRefresh ? items.isEmpty() : feedState.loadLocalFirst);
        ArticleQueryObj query = new ArticleQueryObj(seq, eventParams.mCategoryName, localOnly, minTime, maxTime,
                QUERY_COUNT, localFirst, refreshOnly, false, from, tag, 0, 0L, extra, 0L);
        if (hasMvpView()) {
            getMvpView().onQueryPrepared(query);
        }
        cancelQuery();
        feedState.isLoading = true;
        feedState.lastRequestTime = System.currentTimeMillis();
        queryTask = new FeedQueryTask(getContext(), queryHandler, query);
        queryTask.start();
    }

    @Override
    public void onRefreshQueryResult(boolean success, ArticleQueryObj query) {
        queryTask = null;
        feedState.isLoading = false;
        if (hasMvpView()) {
            getMvpView().onDataLoaded(success, query);
        }
    }

    @Override
    public void onQueryResult(ArticleQueryObj query) {
        onRefreshQueryResult(query != null, query);
    }

    /** Records when the last answer from the network was taken in. */
    public void onQueryDone(ArticleQueryObj query, String reason) {
        if (query != null && !query.isLocal) {
            refreshTime = System.currentTimeMillis();
        }
    }

    /** A pull refresh has ended: the time from the pull's start to its answer is logged. */
    public void onRefreshDone() {
        if (pullStartTime > 0 && hasMvpView()) {
            long end = pullEndTime > pullStartTime ? pullEndTime : System.currentTimeMillis();
            EventLogger2.onEvent(getContext(), "pull_refresh", "pull_refresh_duration", 0L, end - pullStartTime);
            getMvpView().stopRefresh();
        }
        pullStartTime = 0;
        pullEndTime = 0;
    }

    /** The page became visible: the stay time starts. */
    public void onShow(String reason) {
        showTime = System.currentTimeMillis();
    }

    /** The page was hidden: the stay time since onShow is logged. */
    public void onHide() {
        if (showTime > 0) {
            JSONObject extra = new JSONObject();
            eventParams.putParams(extra);
            EventLogger2.onEventWithExtra(getContext(), "stay_category", eventParams.mCategoryName,
                    System.currentTimeMillis() - showTime, 0L, extra);
        }
        showTime = 0;
    }

    /** Stops a running query; its answer no longer reaches the page. */
    public void release() {
        cancelQuery();
        feedState.isLoading = false;
    }

    private void cancelQuery() {
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
    }

    @Override
    public String getImpressionKey() {
        return eventParams.mCategoryName;
    }

    @Override
    public int getImpressionType() {
        return IMPRESSION_LIST_CATEGORY;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extras = new JSONObject();
        eventParams.putParams(extras);
        return extras;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
