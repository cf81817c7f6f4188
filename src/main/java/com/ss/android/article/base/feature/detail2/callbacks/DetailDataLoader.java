/*
 * Wraps a CommentLoadManager built from the ArticleDetailParams host and turns its listener events
 * into calls on the ResultCallback or TripleCallback passed to each load method. Each load method
 * stores its callback in a field before delegating, and the matching listener method later reads
 * that field, so a second load of the same kind replaces the first caller's callback. Detail and
 * content events also write into the shared host (detailData, cellRef, groupFlags, articleType,
 * notifyEnabled). Article info events merge counts, votes and URLs into the article, cache the
 * info by group id and record changed stats through ArticleDbHelper. Each method with a body,
 * other than the constructor, first asks PatchProxy whether the static redirect handles the call,
 * and if so dispatches there and skips its own body.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.InfoLRUCache;

import org.json.JSONObject;

public class DetailDataLoader implements CommentLoadManager.CommentLoadListener {

    /**
     * Static, so one value serves all instances; while PatchProxy reports support for a call, that
     * call runs through it instead of the method body.
     */
    public static ChangeQuickRedirect redirect;
    private static final String TAG = DetailDataLoader.class.getSimpleName();
    private Context context;
    /**
     * Shared detail parameters: category and adId are read once at construction, and the detail,
     * content and info listener methods later update and read its fields.
     */
    private ArticleDetailParams host;
    private CommentLoadManager detailPresenter;
    /**
     * Receives the results of both onDetailLoaded and onContentLoaded; each loadDetail call
     * replaces it, so only the latest caller hears back.
     */
    private ResultCallback<Article, ArticleDetail> callback;
    /**
     * None of the callback fields is cleared in this class, not even by destroy; each is only
     * replaced by the next call of its load method.
     */
    private ResultCallback<Article, ArticleDetail> commentCallback;
    private ResultCallback<CommentQuery, Boolean> settleCallback;
    private ResultCallback<Article, ArticleInfo> infoCallback;
    private TripleCallback<String, Long, ArticleExtraInfo> groupCallback;
    /**
     * Filled only by onArticleInfoLoaded and read only by getCachedArticleInfo.
     */
    private InfoLRUCache<Long, ArticleInfo> infoCache;

    public DetailDataLoader(Context context, ArticleDetailParams params) {
        this.context = context;
        host = params;
        // Passes this loader as the manager's listener, so the manager's results come back through
        // the on methods below.
        detailPresenter = new CommentLoadManager(host.category, "", null, host.adId, this, null, 0);
        infoCache = new InfoLRUCache(8, 8);
    }

    public void loadDetail(String key, final Article article, final FeedItem item, boolean sync,
            ResultCallback<Article, ArticleDetail> callback) {
        // The boolean travels as a Byte of 1 or 0 in the argument array while the class array
        // still lists boolean.class; the same arrays and constant go to both isSupport and
        // accessDispatch.
        if (PatchProxy.isSupport(new Object[]{key, article, item, new Byte((byte) (sync ? 1 : 0)), callback},
                this, redirect, false, 10229, new Class[]{String.class, Article.class,
                        FeedItem.class, boolean.class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, article, item, new Byte((byte) (sync ? 1 : 0)), callback},
                    this, redirect, false, 10229, new Class[]{String.class, Article.class,
                            FeedItem.class, boolean.class, ResultCallback.class}, Void.TYPE);
        } else {
            // Stored before the request so the listener methods find it when the manager reports
            // back.
            this.callback = callback;
            // sync picks the manager's loadDetailSync; the reloads started from onContentLoaded
            // always use the plain loadDetail, whatever was chosen here.
            if (sync) {
                detailPresenter.loadDetailSync(key, article, item);
            } else {
                detailPresenter.loadDetail(key, article, item);
            }
        }
    }

    public void loadComments(String previousCategory, Article article, String orderBy,
            ResultCallback<Article, ArticleDetail> callback) {
        if (PatchProxy.isSupport(new Object[]{previousCategory, article, orderBy, callback}, this,
                redirect, false, 10230, new Class[]{String.class, Article.class,
                        String.class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previousCategory, article, orderBy, callback}, this,
                    redirect, false, 10230, new Class[]{String.class, Article.class,
                            String.class, ResultCallback.class}, Void.TYPE);
        } else {
            // Read only by onCommentsLoaded.
            commentCallback = callback;
            detailPresenter.loadComments(previousCategory, article, orderBy);
        }
    }

    public void loadArticleInfo(String previousCategory, Article article, String activityId,
            ResultCallback<Article, ArticleInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{previousCategory, article, activityId, callback}, this,
                redirect, false, 10231, new Class[]{String.class, Article.class,
                        String.class, ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previousCategory, article, activityId, callback}, this,
                    redirect, false, 10231, new Class[]{String.class, Article.class,
                            String.class, ResultCallback.class}, Void.TYPE);
        } else {
            // Read by onArticleInfoLoaded, which calls it only when the info is non-null and the
            // article is the current host.cellRef.
            infoCallback = callback;
            detailPresenter.loadArticleInfo(previousCategory, article, activityId);
        }
    }

    public void queryComments(String previous, CommentQuery commentQuery,
            ResultCallback<CommentQuery, Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{previous, commentQuery, callback}, this,
                redirect, false, 10232, new Class[]{String.class, CommentQuery.class,
                        ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previous, commentQuery, callback}, this,
                    redirect, false, 10232, new Class[]{String.class, CommentQuery.class,
                            ResultCallback.class}, Void.TYPE);
        } else {
            // Read by onCommentQueryDone, which passes the query and its success flag on.
            settleCallback = callback;
            detailPresenter.queryComments(previous, commentQuery);
        }
    }

    public void loadExtraInfo(String previous, long groupId,
            TripleCallback<String, Long, ArticleExtraInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{previous, new Long(groupId), callback}, this,
                redirect, false, 10233, new Class[]{String.class, long.class,
                        TripleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previous, new Long(groupId), callback}, this,
                    redirect, false, 10233, new Class[]{String.class, long.class,
                            TripleCallback.class}, Void.TYPE);
        } else {
            // Read by the three-argument onContentLoaded.
            groupCallback = callback;
            detailPresenter.loadExtraInfo(previous, groupId);
        }
    }

    /**
     * This setter and the three after it pass their value straight to the manager; the loader
     * keeps no copy.
     */
    public void setOrderBy(String orderBy) {
        if (PatchProxy.isSupport(new Object[]{orderBy}, this, redirect, false, 10234,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderBy}, this, redirect, false, 10234,
                    new Class[]{String.class}, Void.TYPE);
        } else {
            detailPresenter.setOrderBy(orderBy);
        }
    }

    public void setDetailJson(JSONObject detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, redirect, false, 10235,
                new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, redirect, false, 10235,
                    new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            detailPresenter.setDetailJson(detail);
        }
    }

    public void setAllowEmpty(boolean allowEmpty) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (allowEmpty ? 1 : 0))}, this, redirect,
                false, 10236, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (allowEmpty ? 1 : 0))}, this, redirect,
                    false, 10236, new Class[]{boolean.class}, Void.TYPE);
        } else {
            detailPresenter.setAllowEmpty(allowEmpty);
        }
    }

    public void setFlags(int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, redirect, false,
                10237, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, redirect, false,
                    10237, new Class[]{int.class}, Void.TYPE);
        } else {
            detailPresenter.setFlags(flags);
        }
    }

    public ArticleInfo getCachedArticleInfo(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, redirect, false,
                10238, new Class[]{long.class}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this,
                    redirect, false, 10238, new Class[]{long.class}, ArticleInfo.class);
        } else {
            // Boxes the id to match the cache key type; the cache only holds info that
            // onArticleInfoLoaded accepted for host.cellRef.
            return infoCache.get(Long.valueOf(groupId));
        }
    }

    @Override
    public void onDetailLoaded(String s, Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{s, article, detail}, this, redirect, false,
                10239, new Class[]{String.class, Article.class,
                        ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, article, detail}, this, redirect, false,
                    10239, new Class[]{String.class, Article.class,
                            ArticleDetail.class}, Void.TYPE);
        } else {
            // A null detail leaves host untouched, but the callback still fires with null.
            if (detail != null) {
                host.detailData = detail;
                // Only the first detail that brings an article fills cellRef and copies its
                // groupFlags and articleType; later details keep the earlier cell.
                if (host.cellRef == null && detail.article != null) {
                    host.cellRef = detail.article;
                    host.groupFlags = detail.article.groupFlags;
                    host.articleType = detail.article.articleType;
                }
            }
            if (callback != null) {
                // Delivers the article given by the manager, whereas the non-gallery branches of
                // onContentLoaded deliver host.cellRef.
                callback.onResult(article, detail);
            }
        }
    }

    @Override
    public void onContentLoaded(final Article article, final FeedItem feedItem, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, feedItem, detail}, this, redirect, false,
                10240, new Class[]{Article.class, FeedItem.class,
                        ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, feedItem, detail}, this, redirect, false,
                    10240, new Class[]{Article.class, FeedItem.class,
                            ArticleDetail.class}, Void.TYPE);
        } else {
            // articleUrl is taken only from a type 1 article in the detail when no article was
            // given; sourceUrl comes from the detail itself.
            String articleUrl = null, sourceUrl = null;
            if (detail != null) {
                host.detailData = detail;
                sourceUrl = detail.sourceUrl;
                // A gallery result goes to the callback at once, skipping the cellRef update and
                // the retry logic below.
                if (detail.hasGallery) {
                    if (callback != null) {
                        callback.onResult(article, detail);
                    }
                    return;
                }
                if (article == null && detail.article != null &&
                        detail.article.articleType == 1) {
                    articleUrl = detail.article.articleUrl;
                }
                if (host.cellRef == null && detail.article != null) {
                    host.cellRef = detail.article;
                    host.groupFlags = detail.article.groupFlags;
                    host.articleType = detail.article.articleType;
                }
            }
            // Without any content url the detail is requested again when the network is up
            boolean needRetry = (StringUtils.isEmpty(sourceUrl) && StringUtils.isEmpty(articleUrl));
            // For example, a non-video detail with empty sourceUrl and no article url is requested
            // again while online, and the callback waits for that answer; offline the same detail
            // falls to the next branch and is delivered. A video item needing a retry skips this
            // branch. feedItem must be non-null whenever a reload is started.
            if (needRetry && !host.isVideoTypeFlagged() && NetworkUtils2.isNetworkAvailable(context)) {
                detailPresenter.loadDetail(feedItem.getItemKey(), article, feedItem);
            } else if ((!host.isVideoTypeFlagged() || detail != null
                    && detail.hasRelatedArticles())) {
                // Reached for any non-video item that needs no reload, or for a video item whose
                // detail has related articles; && binds tighter than ||, so the null check guards
                // only hasRelatedArticles.
                if (callback != null) {
                    // notifyEnabled is raised only here, and only when a callback is set.
                    host.notifyEnabled = true;
                    // Delivers host.cellRef rather than the article argument, so the receiver gets
                    // the cell possibly filled just above.
                    callback.onResult(host.cellRef, detail);
                }
            } else {
                // A video item without related articles is reloaded while online; only offline
                // does the callback get the current detail.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    detailPresenter.loadDetail(feedItem.getItemKey(), article, feedItem);
                } else if (callback != null) {
                    callback.onResult(host.cellRef, detail);
                }
            }
        }
    }

    @Override
    public void onCommentsLoaded(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, redirect, false,
                10241, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, redirect, false,
                    10241, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Only the latest loadComments caller is told.
            if (commentCallback != null) {
                commentCallback.onResult(article, detail);
            }
        }
    }

    @Override
    public void onCommentQueryDone(CommentQuery query, boolean success) {
        if (PatchProxy.isSupport(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this,
                redirect, false, 10242, new Class[]{CommentQuery.class,
                        boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this,
                    redirect, false, 10242, new Class[]{CommentQuery.class,
                            boolean.class}, Void.TYPE);
        } else {
            // Only the latest queryComments caller is told; success is boxed to match the Boolean
            // type parameter.
            if (settleCallback != null) {
                settleCallback.onResult(query, success);
            }
        }
    }


    @Override
    public void onArticleInfoLoaded(Article article, final ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, redirect, false,
                10243, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, redirect, false,
                    10243, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else {
            // Reference equality: info for any article object other than the current host.cellRef
            // is reported as an exception and dropped without calling infoCallback.
            if (article != null && article == host.cellRef) {
                if (articleInfo != null) {
                    if (Logger.debug()) {
                        Logger.d(TAG, "onArticleInfoLoaded " + articleInfo.groupId);
                    }
                    // Cached under the info's own groupId before any of its fields are reset
                    // below.
                    infoCache.put(articleInfo.groupId, articleInfo);
                    if (articleInfo.isActivity) {
                    }
                    // Fields that bring no change are reset so they are not written back
                    boolean changed = false;
                    // Example: an article digg count of 10 and an info count of 12 sets the
                    // article to 12 and marks a change; an info count of 10 or below zero sets
                    // info.diggCount to -1 instead.
                    if (articleInfo.diggCount >= 0 && article.mDiggCount != articleInfo.diggCount) {
                        article.mDiggCount = articleInfo.diggCount;
                        changed = true;
                    } else {
                        articleInfo.diggCount = -1;
                    }
                    if (articleInfo.buryCount >= 0 && article.mBuryCount != articleInfo.buryCount) {
                        article.mBuryCount = articleInfo.buryCount;
                        changed = true;
                    } else {
                        articleInfo.buryCount = -1;
                    }
                    // Unlike the digg and bury counts, the watch count only rises: info 90 against
                    // the article's 100 becomes -1 and the article keeps 100.
                    if (articleInfo.videoWatchCount >= 0 && article.videoWatchCount < articleInfo.videoWatchCount) {
                        article.videoWatchCount = articleInfo.videoWatchCount;
                        changed = true;
                    } else {
                        articleInfo.videoWatchCount = -1;
                    }
                    // A user vote is taken only when the article has neither vote yet; userBury is
                    // cleared whenever userDigg is set, so at most one vote flag stays true in the
                    // info.
                    if (articleInfo.userDigg) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            article.mUserDigg = true;
                            changed = true;
                        } else {
                            articleInfo.userDigg = false;
                        }
                        articleInfo.userBury = false;
                    } else if (articleInfo.userBury) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            article.mUserBury = true;
                            changed = true;
                        } else {
                            articleInfo.userBury = false;
                        }
                    }
                    // The three string fields share one rule: a non-empty value that differs from
                    // the article's is copied over and marks a change, otherwise the info field is
                    // set to null.
                    if (!StringUtils.isEmpty(articleInfo.shareUrl) && !articleInfo.shareUrl.equals(article.mShareUrl)) {
                        article.mShareUrl = articleInfo.shareUrl;
                        changed = true;
                    } else {
                        articleInfo.shareUrl = null;
                    }
                    if (!StringUtils.isEmpty(articleInfo.displayUrl) && !articleInfo.displayUrl.equals(article.displayUrl)) {
                        article.displayUrl = articleInfo.displayUrl;
                        changed = true;
                    } else {
                        articleInfo.displayUrl = null;
                    }
                    if (!StringUtils.isEmpty(articleInfo.displayTitle) && !articleInfo.displayTitle.equals(
                            article.displayTitle)) {
                        article.displayTitle = articleInfo.displayTitle;
                        changed = true;
                    } else {
                        articleInfo.displayTitle = null;
                    }
                    // A deleted item clears the comment count and sets pendingDetail without
                    // marking a change, and it blocks the stats write below even when other fields
                    // changed.
                    if (articleInfo.deleted) {
                        article.pendingDetail = true;
                        article.mCommentCount = 0;
                    }
                    // The ban is only switched on here, never off, and the info's banComment is
                    // left as it came.
                    if (articleInfo.banComment && !article.mBanComment) {
                        article.mBanComment = true;
                        changed = true;
                    }
                    if (changed && !articleInfo.deleted) {
                        // The count, vote and string fields that did not change reach this write
                        // as -1, false or null.
                        ArticleDbHelper.getInstance(context)
                                .recordArticleStats(articleInfo);
                    }
                    if (infoCallback != null) {
                        // Receives the same reset info, so the caller also sees -1, false or null
                        // for the fields that did not change.
                        infoCallback.onResult(article, articleInfo);
                    }
                    return;
                }
                // A null info ends with a debug toast at most; infoCallback is not called.
                if (Logger.debug()) {
                    ViewUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage,
                            "load info failed: " + article.mGroupId);
                }
            } else {
                ExceptionReporter.report("item is null or item != mParams.mArticle");
            }
        }
    }

    @Override
    public void onContentLoaded(String orderBy, long groupId, ArticleExtraInfo result) {
        if (PatchProxy.isSupport(new Object[]{orderBy, new Long(groupId), result}, this, redirect, false,
                10244, new Class[]{String.class, long.class, ArticleExtraInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderBy, new Long(groupId), result}, this, redirect, false,
                    10244, new Class[]{String.class, long.class, ArticleExtraInfo.class}, Void.TYPE);
        } else {
            // Forwards the order, group id and extra info unchanged to the latest loadExtraInfo
            // caller.
            if (groupCallback != null) {
                groupCallback.onResult(orderBy, groupId, result);
            }
        }
    }

    /**
     * resume, pause and destroy only forward to the manager's methods of the same name.
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 10245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 10245, new Class[0], Void.TYPE);
        } else {
            detailPresenter.resume();
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 10246, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 10246, new Class[0], Void.TYPE);
        } else {
            detailPresenter.pause();
        }
    }

    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 10247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 10247, new Class[0], Void.TYPE);
        } else {
            detailPresenter.destroy();
        }
    }

    /**
     * Callback for three-value results, used by loadExtraInfo.
     */
    public interface TripleCallback<T1, T2, T3> {

        public void onResult(T1 t1, T2 t2, T3 t3);
    }

    /**
     * Callback for two-value results, used by the detail, comment, info and comment query loads.
     */
    public interface ResultCallback<T1, T2> {

        public void onResult(T1 t1, T2 t2);
    }
}
