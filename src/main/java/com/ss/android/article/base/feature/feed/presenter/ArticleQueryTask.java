package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.List;

/**
 * Loads one page of the favourites list (ArticleQueryObj list type 2) off the main thread: the
 * favourited articles in the article database, newest repin first, older than maxTime. Posts the
 * query back like FeedQueryTask: what 10 with the page, 11 when there is no store.
 */
public class ArticleQueryTask extends BackgroundTask {
    private final Context context;
    private final Handler handler;
    private final ArticleQueryObj query;

    public ArticleQueryTask(Context context, Handler handler, ArticleQueryObj query) {
        super("ArticleQueryTask");
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.query = query;
    }

    @Override
    public void run() {
        query.loadStartTime = System.currentTimeMillis();
        ArticleDbHelper db = context != null ? ArticleDbHelper.getInstance(context) : null;
        boolean success = false;
        if (db != null) {
            List<CellRef> cells = db.queryFavor(query.maxTime, query.count);
            if (cells != null) {
                query.cells.clear();
                query.cells.addAll(cells);
                query.hasMore = cells.size() >= query.count && query.count > 0;
                query.isLocal = true;
                success = true;
            }
        }
        query.duration = System.currentTimeMillis() - query.loadStartTime;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(success ? FeedQueryTask.MSG_SUCCESS : FeedQueryTask.MSG_FAILURE, query));
        }
    }
}
