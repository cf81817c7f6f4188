package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.ReadTimeTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, CommentAdapter.CommentCallback, DetailHost,
        DetailWebBridge.RelatedShowListener, DetailPageView, DetailWebCallback,
        PictureDetailLayout.PictureCallback,
        DetailTitleBar.UserAvatarClickListener,
        SubscribeManager.EntryListener,
        CommentCallback, JsBridge.MediaListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();

    protected Context context;
    long enterTime;
    boolean mFlag;
    int loadState = 0;


    boolean mHasAppendedRecom;

    Article article;
    long adId;
    long itemId;
    String category;
    String logPb;
    ArticleDetail articleData;

    AppData app;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    PicGroupPage viewHolder;


    private ArrayList<CommentItem> mSelectedItems;
    private boolean mWaitingFirstComment;


    DetailHelper detailPresenter;

    /*---- ArticleInfo ----*/
    String mPageUrl;

    DetailWebViewClient detailView;
    DetailChromeClient emptyView;

    /*---- Extra Info ----*/
    ArticleExtraInfo mAppConfig;

    protected boolean jumpToComment;
    boolean mHasAppendedAd;

    private String growthFrom;
    protected boolean fromNotification;

    private ArticleDetailParams fromGroup;
    private ReadTimeTracker polarisAdapter;
    protected long accumulatedTime;

    private long loadTimestamp;

    final View.OnClickListener clickListener;


    @Override
    public void onImageLoaded(final String path, final long groupId, final ArticleExtraInfo response) {
        // When a patch is installed for this method, PatchProxy runs it instead and the body below
        // is skipped. The same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{path, new Long(groupId), response}, this, changeQuickRedirect, false, 9821,
                new Class[]{String.class, long.class, ArticleExtraInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{path, new Long(groupId), response}, this, changeQuickRedirect, false,
                    9821, new Class[]{String.class, long.class, ArticleExtraInfo.class}, void.class);
            return;
        }

        if (isViewDestroyed() || isArticleMode()) {
            return;
        }

        if (StringUtils.isEmpty(path) || response == null) {
            return;
        }

        final PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder == null) {
            return;
        }

        Article article = this.article;
        // The callback may belong to a previous article, so it is ignored unless the group id
        // matches the one currently shown.
        if (article == null || article.mGroupId != groupId) {
            return;
        }

        mAppConfig = response;

        boolean notFound = false;
        final String url;
        // A redirect is followed only on a 200 status. The redirect must differ from the requested
        // path, and that path must be the article's own URL.
        if (response.statusCode == 200) {
            if (response.redirectUrl != null && !UrlUtils.isSameUrl(response.redirectUrl, path)
                    && UrlUtils.isSameUrl(article.articleUrl, path)) {
                url = response.redirectUrl;
            } else {
                url = null;
            }
        } else {
            if (response.statusCode == 404) {
                notFound = true;
            }
            url = null;
        }

        if (loadState == 2) { // load web page
            final boolean isLoadLocal;
            final String urlToLoad;

            if (article.isUrlArticle()) {
                urlToLoad = url != null ? url : article.articleUrl;
                isLoadLocal = article.isArticleSubtypeOne();
            } else {
                urlToLoad = null;
                isLoadLocal = false;
            }

            // On a 404 the web page is loaded only if a transcode could not be started. Any other
            // status always falls through to the load.
            if (!notFound || !tryStartTranscode()) {
                if (!StringUtils.isEmpty(urlToLoad)) {
                    // Preloading is skipped for ads, where adId is above 0.
                    if (adId <= 0 && detailView != null) {
                        detailView.preloadUrl(urlToLoad);
                    }
                    loadWebPage(viewHolder, urlToLoad, isLoadLocal);

                    if (viewHolder.dataLoader != null) {
                        viewHolder.dataLoader.bindArticle(this.article);
                    }
                }
            }
            // The state is reset on every branch, so only the first matching callback while in
            // state 2 loads the page. Non-URL articles reset it without loading anything.
            loadState = 0;

            if (isGalleryMode() && ensurePageHolder(this.viewHolder)) {
                if (!isViewDestroyed()) {
                    getDetailActivity().setCommentCount(article.mCommentCount);
                    getDetailActivity().setUserRepin(article.mUserRepin);
                    if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
                        this.viewHolder.dataLoader.setCommentCount(article.mCommentCount);
                    }
                }

                if (!isViewDestroyed()) {
                    getDetailActivity().bindToolbar(null);
                }
            }
        } else {
            loadState = 0;
        }
    }

    @Override
    public void onDetailLoadedWithExtra(Article aftId, FeedItem feedItem, ArticleDetail articleDetail) {

    }

    @Override
    public void onDetailLoaded(Article id, ArticleDetail articleDetail) {

    }

    @Override
    public void onCommentLoaded(final CommentQuery query, boolean success) {
        if (PatchProxy.isSupport(new Object[]{query, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9822, new Class[]{CommentQuery.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{query, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 9822, new Class[]{CommentQuery.class, boolean.class}, void.class);
            return;
        }

        if (isViewDestroyed() || query == null || query.item == null) {
            return;
        }

        // A response for a list type that is no longer selected in its tab is stale and dropped
        // without touching the slot.
        if (query.listType != this.viewHolder.presenter.slots[query.tabIndex].currentIndex()) {
            return;
        }

        // Only the visible tab with no pending request updates the UI. Other tabs still merge data
        // into their slot below.
        final boolean isCurrent = query.tabIndex == this.viewHolder.presenter.currentTab && !isRequestPending();
        final long groupId = query.item.mGroupId;
        final long itemId = query.item.mItemId;
        if (Logger.debug()) {
            Logger.d(TAG, "onCommentLoaded " + groupId + " " + query.tabIndex + " " + query.offset + " " + success);
        }

        final PicGroupPage viewHolder = this.viewHolder;
        // The loading flag is cleared before the success check, so a failed tab can request again.
        viewHolder.presenter.loadingFlags[query.tabIndex] = false;
        final ReadStateSlot slot = this.viewHolder.presenter.slots[query.tabIndex];
        slot.setLoadFailed(!success);

        if (!success) {
            if (isCurrent) {
                if (query.cursor == 12) {
                    refresh();
                } else {
                    viewHolder.adManager.showRetry();
                }
            }
            return;
        }

        // The first successful load stamps the slot. Later loads keep the earliest time, which
        // dispatchByFold reads.
        if (slot.timestamp <= 0) {
            slot.timestamp = System.currentTimeMillis();
        }

        if (mWaitingFirstComment && loadTimestamp > 0 && query.response != null
                && query.response.comments.size() > 0) {
            setDetailModel(query.response.comments.get(0));
        }
        // Only the first response after the wait may set the detail model. The wait ends even when
        // that response has no comments.
        mWaitingFirstComment = false;

        slot.mergeFrom(query.response);

        markItemPositions(slot.items);//标注slot内item的索引状态
        // The offset advances by the server's total count rather than by the number of merged
        // items.
        slot.position += query.totalCount;
        // An empty slot is disabled, so no further pages are requested for it.
        if (slot.items.isEmpty()) {
            slot.enabled = false;
        }

        if (isCurrent) {
            boolean scrollToTop = false;
            // A collapsed slot shows no comments until the holder is attached, but its data is
            // still kept.
            if (!slot.collapsed || viewHolder.isAttached) {
                viewHolder.commentHelper.setCommentList(slot.items);
                if (query.topCommentId > 0) {
                    scrollToTop = true;
                }
            } else {
                viewHolder.commentHelper.setCommentList((List) null);
            }

            viewHolder.commentHelper.setFavorite(slot.favorite);
            viewHolder.commentHelper.notifyDataSetChanged();
            // A top comment id means that comment was requested, so the list jumps to the first
            // row after the headers.
            if (scrollToTop) { //scroll the comment list to top
                int headerCount = viewHolder.listView.getHeaderViewsCount();
                try {
                    viewHolder.listView.setSelection(headerCount);
                } catch (Exception e) {
                }
            }
        }

        // 先更新slot内数据，再更新UI显示
        if (isCurrent) {
            // An empty slot or a fully loaded one hands the choice of follow-up action to
            // dispatchByFold.
            if (slot.items.size() == 0) {
                viewHolder.adManager.showEmpty();
                dispatchByFold(query.foldType, slot.getTimestamp(),
                        new ShowActionRunnable(this, viewHolder),
                        new HideActionRunnable(this, viewHolder));
            } else if (slot.collapsed && !viewHolder.isAttached) {
                viewHolder.adManager.setText(R.string.label_click_to_view_comments);
                viewHolder.adManager.showMore();
            } else {
                viewHolder.adManager.setText(R.string.ss_load_more_comment);
                if (slot.enabled) {
                    viewHolder.adManager.showMore();
                } else {
                    dispatchByFold(query.foldType, slot.getTimestamp(),
                            new RefreshStateRunnable(this, viewHolder),
                            new PicGroupDelayedRunnable(this, viewHolder));
                }
            }
        }

        // The count never drops below the number of loaded items. Example: index 3 with 5 items
        // becomes 5. The article and the database are written only when this differs from the
        // article's comment count.
        if (slot.index >= 0) {
            if (slot.index < slot.items.size()) {
                slot.index = slot.items.size();
            }
            if (query.item.mCommentCount != slot.index) {
                query.item.mCommentCount = slot.index;
                ArticleDbHelper.getInstance(context).recordCommentCount(groupId, itemId, slot.index);
                PicGroupPage viewHolder1 = this.viewHolder;
                Article article = this.article;
                if (viewHolder1 != null && article != null && article == query.item) {
                    // A ban only propagates from the slot to the article, never the reverse.
                    if (slot.banComment) {
                        query.item.mBanComment = true;
                    }
                    if (isCurrent) {
                        onArticleLoaded(article);
                    }
                }

            }
        }

        if (isCurrent) {
            getDetailActivity().updateCommentStatus(slot.commentStatus);
            if (detailPresenter != null) {
                detailPresenter.getCommentDialog().setCommentStatus(slot.commentStatus);
            }
            if (ensurePageHolder(this.viewHolder)) {
                this.viewHolder.dataLoader.bindCommentStatus(slot.commentStatus);
            }
        }

        if (isCurrent) {
            showCommentEntry();
        }

        // Failed loads return earlier and never reach this call.
        clearNeedRefresh();
    }

    final boolean hasEnoughComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9823,
                    new Class[0], boolean.class);
        }
        // at least 10 comments are in the list
        int kReadyCount = 10;
        // The threshold is 10 items. The answer is false while the holder or comment helper is not
        // yet created.
        return viewHolder != null
                && viewHolder.commentHelper != null
                && viewHolder.commentHelper.getCount() >= kReadyCount;
    }


    private void dispatchByFold(int fold, long timestamp, Runnable first, Runnable second) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fold), new Long(timestamp), first, second}, this,
                changeQuickRedirect, false, 9824,
                new Class[]{int.class, long.class, Runnable.class, Runnable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fold), new Long(timestamp), first, second}, this,
                    changeQuickRedirect, false, 9824,
                    new Class[]{int.class, long.class, Runnable.class, Runnable.class}, void.class);
            return;
        }
        // fold 0 always runs first. fold 1 runs second only when a timestamp exists, and first
        // otherwise. Any other value runs neither and is only logged.
        if (fold == 0) {
            first.run();
        } else if (fold == 1) {
            if (timestamp > 0) {
                second.run();
            } else {
                first.run();
            }
        } else {
            Logger.e(TAG, "wrong value: query.fold = " + fold);
        }
    }

    @Override
    public boolean canShow(CommentItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9825,
                new Class[]{CommentItem.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9825,
                    new Class[]{CommentItem.class}, boolean.class)).booleanValue();
        }
        // Membership uses the list's equals-based lookup.
        return mSelectedItems.contains(data);
    }

    @Override
    public void setItemShown(CommentItem data, boolean show) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9826, new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(show ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 9826, new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        mSelectedItems.add(data);
    }

    @Override
    public boolean isAdapterReady() {
        return mFlag;
    }


    public static void markItemPositions(List<CommentItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 9827,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 9827,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        // Every position is reset to 0 first. A type-1 item followed by a non-type-1 item gets 1,
        // and the last item always gets 2, overriding the rest. Example: types [1, 1, 0, 0] give
        // positions [0, 1, 0, 2]. A single item gets 2.
        for (int i = 0; i < list.size(); i++) {
            CommentItem item = list.get(i);
            item.position = 0;
            if (item.type != 1 && i > 0) {
                CommentItem prev = list.get(i - 1);
                if (prev.type == 1) {
                    prev.position = 1;
                }
            }
            if (i == list.size() - 1) {
                list.get(i).position = 2;
            }
        }
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 9828,
                new Class[]{Article.class, ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 9828,
                    new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        if (isViewDestroyed() || article == null || article != this.article) {
            return;
        }
        // A missing info only toasts in debug builds and leaves the article untouched.
        if (info == null) {
            long id = article.mGroupId;
            if (Logger.debug()) {
                ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                        "load info failed: " + id);
            }
            return;
        }

        if (Logger.debug()) {
            Logger.d(TAG, "onArticleInfoLoaded " + info.groupId);
        }
        // The cache is filled before the checks below, so it keeps the raw server info.
        articleInfoCache.put(info.groupId, info);

        mPageUrl = info.webviewTrackKey;
        final PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder != null && !StringUtils.isEmpty(mPageUrl)) {
            viewHolder.transformHelper.setTrackKey(mPageUrl);
        }

        Article article1 = article;
        boolean modified = false;
        // Every field below follows one rule. When a value is applied to the article, the info
        // keeps it. When it is not applied, the info field is reset to -1, null or false, so
        // recordArticleStats and the later binders only see values that actually changed.
        if (info.diggCount >= 0 && article1.mDiggCount != info.diggCount) {
            article1.mDiggCount = info.diggCount;
            modified = true;
        } else {
            info.diggCount = -1;
        }
        // Like count changes do not set modified, so a change to likes alone is never written by
        // recordArticleStats.
        if (info.likeCount >= 0 && this.article.mLikeCount != info.likeCount) {
            this.article.mLikeCount = info.likeCount;
        } else {
            info.likeCount = -1;
        }

        // The user's like state is always taken from the server, even though the like count above
        // may be ignored.
        if (info.userLike != this.article.mUserLike) {
            this.article.mUserLike = info.userLike;
        }

        if (info.buryCount >= 0 && article1.mBuryCount != info.buryCount) {
            article1.mBuryCount = info.buryCount;
            modified = true;
        } else {
            info.buryCount = -1;
        }

        // The watch count only ever grows. A smaller value from the server is dropped and reset to
        // -1.
        if (info.videoWatchCount >= 0 && article1.videoWatchCount < info.videoWatchCount) {
            article1.videoWatchCount = info.videoWatchCount;
            modified = true;
        } else {
            info.videoWatchCount = -1;
        }
        // The server's digg or bury is applied only when the user has neither yet, so a local
        // choice is never overwritten. If both come back set, digg wins and userBury is cleared.
        if (info.userDigg) {
            if (!article1.mUserDigg && !article1.mUserBury) {
                article1.mUserDigg = true;
                modified = true;
            } else {
                info.userDigg = false;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (!article1.mUserDigg && !article1.mUserBury) {
                article1.mUserBury = true;
                modified = true;
            } else {
                info.userBury = false;
            }
        }

        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article1.mShareUrl)) {
            article1.mShareUrl = info.shareUrl;
            modified = true;
        } else {
            info.shareUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article1.displayUrl)) {
            article1.displayUrl = info.displayUrl;
            modified = true;
        } else {
            info.displayUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article1.displayTitle)) {
            article1.displayTitle = info.displayTitle;
            modified = true;
        } else {
            info.displayTitle = null;
        }

        // A deleted article gets zero comments and is kept out of recordArticleStats. Further
        // down, the method returns right after handleArticleDeleted and skips header binding.
        if (info.deleted) {
            article1.pendingDetail = true;
            article1.mCommentCount = 0;
        }

        if (info.banComment && !article1.mBanComment) {
            article1.mBanComment = true;
            modified = true;
        }

        // Nothing is written to the database when no stored field changed or the article is
        // deleted.
        if (modified && !info.deleted) {
            ArticleDbHelper.getInstance(context).recordArticleStats(info);
        }

        if (this.article == article1) {
            onArticleLoaded(article1);
        }

        if (viewHolder != null && this.article == article1) {
            if (article1.pendingDetail) {
                if (!isViewDestroyed()) {
                    getDetailActivity().handleArticleDeleted(article1);
                }
                return;
            }

            // Context and script are embedded only while the page is still loading. The page must
            // be either the transcoded asset page or the article's own URL with no back history,
            // so an unrelated page the user navigated to never receives them.
            if (!StringUtils.isEmpty(info.context) || !StringUtils.isEmpty(info.script)) {
                if (viewHolder.loading) {
                    String url = normalizeUrl(viewHolder.contentView.getOriginalUrl());
                    // A page loaded from the bundled article assets counts as transcoded, even
                    // when the WebView has history.
                    boolean isTranscoded = (url != null && url.startsWith("file:///android_asset/article/"));
                    boolean isSamePage = !isTranscoded && !viewHolder.contentView.canGoBack()
                            && article1.isUrlArticle()
                            && url != null && UrlUtils.isSameUrl(url, article1.articleUrl);
                    if (isTranscoded || isSamePage) {
                        embedContextInfo(viewHolder, info, isTranscoded);
                    }
                }
            }

            viewHolder.header.bindInfo(info);
        }

        if (isArticleMode() && initPageHolder(this.viewHolder)) {
            this.viewHolder.dataLoader.infoLayout.setBindArticleInfo(info);
            this.viewHolder.dataLoader.infoLayout.setArticleDetail(articleData);

        }

        if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
            this.viewHolder.dataLoader.bindArticleInfo(info);
        }

        this.viewHolder.commentHelper.setArticle(this.article);
        if (viewHolder != null && viewHolder.transformHelper != null && this.viewHolder.transformHelper.isReady()) {
            appendRecomAndRelatedSlides(this.viewHolder);
        }
        if (viewHolder != null && viewHolder.header.likeView != null) {
            boolean ifShowTrueUserLikeNum = app.isVivoSupported();
            viewHolder.header.likeView.setShowRealCount(ifShowTrueUserLikeNum);
        }

        // The follow button is shown only when one of the two settings allows it and the media
        // entry is known and not yet subscribed. Otherwise it is hidden.
        if ((AppData.getInstance().getAbSettings().isGalleryDetailShowFollow() || AppData.getInstance().getAbSettings().isShowBlueFollowBtn())
                && info.mediaInfo != null
                && info.mediaInfo.entry != null
                && !info.mediaInfo.entry.isSubscribed()) {
            if (getDetailActivity() != null) {
                getDetailActivity().setFollowVisible(true);
                getDetailActivity().setFollowState(false);
            }
        } else {
            if (getDetailActivity() != null) {
                getDetailActivity().setFollowVisible(false);
            }
        }

        if (!isViewDestroyed() && getDetailActivity() != null && info.mediaInfo != null) {
            getDetailActivity().setMediaUser(info.mediaInfo.user);
        }

        if (!isViewDestroyed() && getDetailActivity() != null) {
            getDetailActivity().setLogPb(info.logPb);
            // A log_pb already passed in is kept. The server value fills it only when it is empty.
            if (TextUtils.isEmpty(logPb)) {
                logPb = (null == info.logPb ? null : info.logPb.toString());
            }
        }

        // Reading time is reported here only for articles opened from a notification.
        if (this.polarisAdapter != null && fromNotification && this.article != null && fromGroup != null) {
            polarisAdapter.reportTime(this.article.getItemKey(), true, fromGroup.goldCoin);
        }

    }

    private void appendRecomAndRelatedSlides(PicGroupPage viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9829,
                new Class[]{PicGroupPage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9829,
                    new Class[]{PicGroupPage.class}, void.class);
            return;
        }
        Logger.d(TAG, "appendRecomAdAndRelatedGallery, mHasAppendRecomAdAndRelatedGallery = " + mHasAppendedRecom);
        if (!mHasAppendedRecom && isGalleryMode() && viewHolder != null && viewHolder.contentView != null
                && viewHolder.header != null && viewHolder.header.galleryData != null
                && (viewHolder.header.galleryData.recomAd != null || viewHolder.header.galleryData.relatedSlides != null)) {
            // Related galleries are added natively only when the page has content. The script call
            // below still receives related_slides.
            if (hasPageContent(viewHolder) && viewHolder.header.galleryData.relatedSlides != null) {
                viewHolder.dataLoader.addRelatedGallery(
                        ArticleUtils.buildItemKey(this.article.mGroupId, this.article.mItemId),
                        viewHolder.header.galleryData.relatedInfo);
            }

            //添加推荐信息流广告和相关图集
            JSONObject extObj = new JSONObject();
            try {
                // The recommended ad is sent only together with a recomItem of type 2.
                if (viewHolder.header.galleryData.recomAd != null && viewHolder.header.galleryData.recomItem != null
                        && viewHolder.header.galleryData.recomItem.mType == 2) {
                    extObj.put("image_recom", viewHolder.header.galleryData.recomAd);
                }
                if (viewHolder.header.galleryData.relatedSlides != null) {
                    extObj.put("related_slides", viewHolder.header.galleryData.relatedSlides);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag is set before loadUrl and even when a JSON put failed, so slides are
            // appended at most once per fragment.
            mHasAppendedRecom = true;
            String addition = extObj.toString();
            viewHolder.contentView.loadUrl("javascript:TTGallery.appendSlides(" + addition + ")");
        }
    }

    private void showCommentEntry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0], void.class);
            return;
        }
        if (!jumpToComment) {
            return;
        }
        // This is a one-shot. The flag is cleared before scrolling so later comment pages do not
        // scroll again.
        jumpToComment = false;
        if (!StringUtils.isEmpty(growthFrom)) {
            EventLogger2.onEvent(getContext(), "enter_comment", growthFrom);
        }
        scrollToPosition(true, 4, true);
    }

    class ItemHolder {
        ActionData actionItem;
        int position;
    }

    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index = 0;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public String url;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }
}
