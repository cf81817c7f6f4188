package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.data.ArticleExtraInfo;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads what a detail page shows besides its web content: the article's detail (database first,
 * then the server), its article info (counts, related items, ads), its comment pages and the
 * page content behind a URL. Work runs on background runners; every result goes to the listener
 * on the main thread, and is dropped once the listener is gone.
 */
public class CommentLoadManager {
    private static final String TAG = "CommentLoadManager";
    /** The article detail: {"message": "success", "data": {detail fields}}. */
    static final String CONTENT_URL = UrlConfig.buildUrl("/article/content/v1/");

    final WeakReference<CommentLoadListener> listenerRef;
    final Handler handler;
    final String category;
    final long adId;
    JSONObject detailExtra;
    int flags;
    /** 0 the default; other modes ask the server for a lighter answer. */
    int loadMode;
    /** Seconds the article info request may take; 0 means the client's default. */
    int loadTimeout;
    String cookieDomain;
    String cookiePath;
    String orderBy;
    JSONObject detailJson;
    boolean allowEmpty;
    boolean autoLoadMore;
    String userAgent;
    JSONObject wapHeaders;
    /** The ad's log extra, sent with an ad's article info request. */
    String logExtra;

    private final Map<Long, ArticleInfo> infoCache = new HashMap<>();
    private final AsyncTaskRunner<String, Article, FeedItem, Void, ArticleDetail> detailRunner;
    private final AsyncTaskRunner<String, Article, String, Void, ArticleInfo> infoRunner;
    private final AsyncTaskRunner<String, Long, Void, Void, ArticleExtraInfo> pageRunner;
    private final AsyncTaskRunner<String, CommentQuery, Void, Void, Boolean> commentRunner;

    public CommentLoadManager(String category, String from, JSONObject detailExtra, long adId,
                              CommentLoadListener listener, Handler handler, int flags) {
        this.category = category;
        this.detailExtra = detailExtra;
        this.adId = adId;
        this.listenerRef = new WeakReference<>(listener);
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.flags = flags;
        this.detailRunner = new AsyncTaskRunner<>(8, 1, new DetailCallback(this));
        this.infoRunner = new AsyncTaskRunner<>(8, 1, new ArticleInfoLoader(this));
        this.pageRunner = new AsyncTaskRunner<>(4, 1, new PageFetcher(this));
        this.commentRunner = new AsyncTaskRunner<>(8, 1, new CommentCallback(this));
    }

    Context getContext() {
        return AppData.inst().mAppContext;
    }

    public void loadDetail(String key, Article article, FeedItem item) {
        detailRunner.enqueue(key, article, item, null);
    }

    /** Loads on the calling thread and answers before returning. */
    public void loadDetailSync(String key, Article article, FeedItem item) {
        ArticleDetail detail = fetchDetail(article, item);
        CommentLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDetailLoaded(key, article, detail);
        }
    }

    /** Warms the cache: the detail is loaded and stored as loadDetail would. */
    public void prefetch(String key, Article article, String from) {
        loadDetail(key, article, article);
    }

    public void loadArticleInfo(String category, Article article, String activityId) {
        if (article != null) {
            infoRunner.enqueue(article.getItemKey(), article, activityId, null);
        }
    }

    /** Fetches the page behind url; the listener hears onContentLoaded(url, groupId, info). */
    public void loadExtraInfo(String url, long groupId) {
        pageRunner.enqueue(url, groupId, null, null);
    }

    public void requestDetail(String url, long groupId) {
        loadExtraInfo(url, groupId);
    }

    public void queryComments(String key, CommentQuery query) {
        if (query != null) {
            commentRunner.enqueue(key, query, null, null);
        }
    }

    public void load(String key, CommentQuery query) {
        queryComments(key, query);
    }

    public void loadComments(String key, CommentQuery query) {
        queryComments(key, query);
    }

    /** The article's first comment page, in the current order. */
    public void loadComments(String category, Article article, String orderBy) {
        if (orderBy != null) {
            this.orderBy = orderBy;
        }
        if (article != null) {
            CommentQuery query = new CommentQuery(0, article, 0, 0, 20, 0);
            queryComments(query.cacheKey(), query);
        }
    }

    public void loadComments(String key, Article article, FeedItem item) {
        loadComments(category, article, (String) null);
    }

    public ArticleInfo getCachedArticleInfo(long groupId) {
        synchronized (infoCache) {
            return infoCache.get(groupId);
        }
    }

    ArticleDetail fetchDetail(Article article, FeedItem item) {
        FeedItem source = item != null ? item : article;
        if (source == null) {
            return null;
        }
        ArticleDbHelper db = ArticleDbHelper.getInstance(getContext());
        ArticleDetail detail = db != null ? db.queryArticleDetail(source, true) : null;
        // the database's copy only when it holds the content (its article row may stand alone)
        if (detail != null && !TextUtils.isEmpty(detail.sourceUrl)) {
            return detail;
        }
        detail = requestDetail(source);
        if (detail != null && article != null) {
            saveDetail(article, item, detail);
        }
        return detail;
    }

    /** The content request and its parse: the detail, or null when the server has none. */
    public static ArticleDetail requestDetail(FeedItem source) {
        ArticleDetail detail = null;
        try {
            UrlParamBuilder builder = new UrlParamBuilder(CONTENT_URL);
            builder.addLongParam("group_id", source.mGroupId);
            builder.addLongParam("item_id", source.mItemId);
            builder.addIntParam("aggr_type", source.mAggrType);
            String response = NetworkUtils2.executeGet(-1, builder.buildUrl());
            JSONObject json = response != null ? new JSONObject(response) : null;
            JSONObject data = json != null && "success".equals(json.optString("message")) ? json.optJSONObject("data") : null;
            if (data != null) {
                detail = new ArticleDetail();
                detail.groupId = source.mGroupId;
                detail.itemId = source.mItemId;
                detail.parseDetailJson(data);
                // the article's pictures, read as the database reads its image_detail and thumb_image
                detail.galleryImages = ImageInfo.optImageList(data, "image_detail", false);
                detail.largeImages = ImageInfo.optImageList(data, "thumb_image", false);
                // gone from the server: the flag each detail page reads to show its deleted view
                detail.hasGallery = data.optInt("delete") > 0;
                // The body travels in sourceUrl, the field the database keeps as the content.
                detail.sourceUrl = data.optString("content");
                if (data.has("title")) {
                    detail.articleTitle = data.optString("title");
                }
                // when it was fetched and how long (seconds) it stays fresh: the database keeps both
                detail.publishTime = System.currentTimeMillis();
                detail.updateTime = data.optLong("expire_seconds");
                // the article the answer describes: a page opened by its ids alone takes it (DetailDataLoader)
                detail.article = new Article(source.mGroupId, source.mItemId, source.mAggrType);
                detail.article.extractFields(data);
            }

        } catch (Exception e) {
            Logger.w(TAG, "detail load failed: " + e);
        }
        return detail;
    }

    /** Stores the detail for the article, so the next open reads it from the database. */
    void saveDetail(Article article, FeedItem item, ArticleDetail detail) {
        ArticleDbHelper db = ArticleDbHelper.getInstance(getContext());
        if (db != null && article != null && detail != null) {
            db.insertArticleDetail(article, detail, null, ImageInfo.toJsonArray(detail.galleryImages).toString(),
                    ImageInfo.toJsonArray(detail.largeImages).toString(), detail.updateTime);
        }
    }

    /**
     * The article info of the information endpoint: {"message": "success", "data": {info
     * fields}}. Null when the request fails.
     */
    ArticleInfo fetchArticleInfo(String key, Article article, String activityId, int mode, int timeout) {
        if (article == null) {
            return null;
        }
        try {
            UrlParamBuilder builder = new UrlParamBuilder(ApiUrls.informationV14Url);
            builder.addLongParam("group_id", article.mGroupId);
            builder.addLongParam("item_id", article.mItemId);
            builder.addIntParam("aggr_type", article.mAggrType);
            if (adId > 0) {
                builder.addLongParam("ad_id", adId);
                if (logExtra != null && !logExtra.isEmpty()) {
                    builder.addStringParam("log_extra", logExtra);
                }
            }
            if (mode != 0) {
                builder.addIntParam("load_mode", mode);
            }
            if (activityId != null) {
                builder.addStringParam("activity_id", activityId);
            }
            String response = NetworkUtils2.executeGet(-1, builder.buildUrl());
            JSONObject json = response != null ? new JSONObject(response) : null;
            JSONObject data = json != null && "success".equals(json.optString("message")) ? json.optJSONObject("data") : null;
            if (data == null) {
                return null;
            }
            ArticleInfo info = new ArticleInfo(article.mGroupId, article.mItemId, 0, 0);
            // the video page's loader (flags 64) reads its related videos from the video cells
            info.parseArticleInfo(data, (flags & 64) != 0);
            synchronized (infoCache) {
                infoCache.put(article.mGroupId, info);
            }
            return info;
        } catch (Exception e) {
            Logger.w(TAG, "article info load failed: " + e);
            return null;
        }
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setDetailJson(JSONObject detailJson) {
        this.detailJson = detailJson;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setWapHeaders(JSONObject wapHeaders) {
        this.wapHeaders = wapHeaders;
    }

    public void resume() {
        detailRunner.resume();
        infoRunner.resume();
        pageRunner.resume();
        commentRunner.resume();
    }

    public void pause() {
        detailRunner.pause();
        infoRunner.pause();
        pageRunner.pause();
        commentRunner.pause();
    }

    public void destroy() {
        detailRunner.stop();
        infoRunner.stop();
        pageRunner.stop();
        commentRunner.stop();
    }

    public void onResume() {
        resume();
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        destroy();
    }

    /** Loads one detail in the background and hands it to the listener. */
    static class DetailCallback implements AsyncTaskRunner.Callback<String, Article, FeedItem, Void, ArticleDetail> {
        final CommentLoadManager manager;

        DetailCallback(CommentLoadManager manager) {
            this.manager = manager;
        }

        @Override
        public ArticleDetail doInBackground(String key, Article article, FeedItem item) {
            return manager.fetchDetail(article, item);
        }

        @Override
        public void onLoaded(String key, Article article, FeedItem item, Void unused, ArticleDetail detail) {
            CommentLoadListener listener = manager.listenerRef.get();
            if (listener != null) {
                listener.onDetailLoaded(key, article, detail);
            }
        }
    }

    /** Fetches one comment page into its query and tells the listener whether it came. */
    static class CommentCallback implements AsyncTaskRunner.Callback<String, CommentQuery, Void, Void, Boolean> {
        final CommentLoadManager manager;

        CommentCallback(CommentLoadManager manager) {
            this.manager = manager;
        }

        @Override
        public Boolean doInBackground(String key, CommentQuery query, Void unused) {
            return CommentFetchTask.fetchComments(manager.getContext(), query, query);
        }

        @Override
        public void onLoaded(String key, CommentQuery query, Void a, Void b, Boolean success) {
            CommentLoadListener listener = manager.listenerRef.get();
            if (listener != null) {
                listener.onCommentQueryDone(query, success != null && success);
            }
        }
    }

    /**
     * What a detail page hears back. The detail and the article info are always answered; the
     * other results only reach pages that ask for them.
     */
    public interface CommentLoadListener {
        void onDetailLoaded(String key, Article article, ArticleDetail detail);

        void onArticleInfoLoaded(Article article, ArticleInfo info);

        default void onContentLoaded(Article article, FeedItem item, ArticleDetail detail) {
        }

        default void onContentLoaded(String url, long groupId, ArticleExtraInfo info) {
        }

        default void onCommentsLoaded(Article article, ArticleDetail detail) {
        }

        default void onCommentQueryDone(CommentQuery query, boolean success) {
        }

        /** A detail loaded again for an article already shown. */
        default void onDetailRefreshed(Article article, ArticleDetail detail) {
        }
    }
}
