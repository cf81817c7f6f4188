package com.ss.android.wenda.answer.detail2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.stat.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.observer.DetailObserver;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.share.entry.ShareEntry;
import com.ss.android.article.common.share.weixin.QuickCopyChannel;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.BaseWebClient;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.JsBridge;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Fragment showing an answer's detail page: related-article reporting, page URL normalisation,
// scroll and screen statistics, stay-time tracking, and the callbacks for article and detail data.
public class AnswerDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        ImageProvider.ImageListener, CommentPresenter, DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, DetailPageView, DetailWebCallback,
        DetailWidgetListener, CommentCallback, ImageLoadListener, ShareListener, JsBridge.MediaListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();

    class AnswerWebClient extends BaseWebClient {
        public static ChangeQuickRedirect patchRedirect;

        public AnswerWebClient(View view) {
            super(view);
        }

        @Override
        public void onPageReady() {
            // As in every method here, when PatchProxy reports a redirect for this method id, the
            // dispatched call runs instead and the body below is skipped.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30889, new Class[0], Void.TYPE);
                return;
            }
            // The presenter must exist before applyScrollProgress reads presenter.position, so it
            // is fetched or created first.
            if (AnswerDetailFragment.this.answerHolder != null) {
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId,
                        AnswerDetailFragment.this.answerHolder);
                AnswerDetailFragment.this.applyScrollProgress(AnswerDetailFragment.this.answerHolder.presenter.position);
            }
        }

        @Override
        public void onPageFinished() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30890, new Class[0], Void.TYPE);
                return;
            }
            // The base handling runs first; the empty-page placeholder is hidden only after that.
            super.onPageFinished();
            AnswerDetailFragment.this.hideNoDataView();
        }
    }

    /**
     * One stay-time tracker per article and page URL; count is the map size when the entry was
     * added, so it is the entry's insertion index.
     */
    static class DetailHolder {
        int count;
        ActionData detailInfo;
    }

    static class ScrollInfo {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public int maxScrollHeight;
        public float percentage;
        public int screenCount;
        /**
         * Insertion index into cachedScrollInfos, set when the entry is created.
         */
        public int activeFlag = 0;

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30888, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30888, new Class[0], String.class)
                    : "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }

        private ScrollInfo() {
        }
    }

    String extraString;
    SwipeOverlayFrameLayout swipeOverlayLayout;
    AppData settings;
    ArticleDbHelper dbHelper;
    DetailViewHolder answerHolder;
    boolean detailReady;
    private String articleUrl;
    private boolean autoPlayEnabled;
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    protected Context appContext;
    private AnswerDataManager answerDataManager;
    private ActionData pageExtras;
    public DetailObserver detailObserver;
    ItemKey lastItemKey;
    boolean loaded;
    long adId;
    long groupId;
    ArticleDetail detailModel;
    Article article;
    long fetchTime;
    long itemStamp;
    protected boolean mShowing;
    protected String mCategory;
    protected String mTitle;
    protected String mFrom;
    protected WeakReference<Dialog> dialogRef;
    private final Map<String, DetailHolder> cachedEntries;
    private final Map<String, ScrollInfo> cachedScrollInfos;
    View.OnClickListener avatarClickListener;

    final void reportRelatedArticles(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 30823,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 30823,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        // Checking isDestroyed at the start and setting it before logging means each holder
        // reports its related block at most once.
        if (detailViewHolder != null && !detailViewHolder.isDestroyed && detailViewHolder.adapter != null
                && detailViewHolder.adapter.articleInfo != null && detailViewHolder.adapter.relatedNewsView != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            // Screen Y of the scroll view's bottom edge; the related block counts as shown only if
            // its top lies in the range from 0 up to, but not including, this value.
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            if (detailViewHolder.adapter.relatedNewsView != null) {
                detailViewHolder.adapter.relatedNewsView.getLocationOnScreen(location);
                if (location[1] < 0 || location[1] >= bottom) {
                    return;
                }
                detailViewHolder.isDestroyed = true;
                EventLogger2.onEvent(this.appContext, "detail", "related_article_show", this.groupId, 0L);
                List<ArticleInfo.RelatedNews> relatedNewsList = detailViewHolder.adapter.articleInfo.relatedNews;
                if (relatedNewsList != null) {
                    try {
                        Iterator<ArticleInfo.RelatedNews> it = relatedNewsList.iterator();
                        while (it.hasNext()) {
                            ArticleInfo.RelatedNews relatedNews = it.next();
                            if (relatedNews != null && !StringUtils.isEmpty(relatedNews.openPageUrl)) {
                                Uri uri = Uri.parse(AdsAppBaseActivity.replaceScheme(relatedNews.openPageUrl));
                                String host = uri.getHost();
                                // Forum links take their id from "fid", or from "id" when "fid" is
                                // empty; concern links use "cid", or -1 when it is missing.
                                if ("forum".equals(host)) {
                                    String forumIdParam = uri.getQueryParameter("fid");
                                    long forumId = StringUtils.isEmpty(forumIdParam) ? -1L : Long.valueOf(forumIdParam).longValue();
                                    if (forumId == -1) {
                                        forumId = Long.valueOf(uri.getQueryParameter("id")).longValue();
                                    }
                                    EventLogger2.onEvent(this.appContext, "forum_detail", "show_related", Long.valueOf(forumId).longValue(), this.groupId);
                                } else if ("concern".equals(host)) {
                                    String concernIdParam = uri.getQueryParameter("cid");
                                    EventLogger2.onEvent(this.appContext, "concern_page", "show_related",
                                            StringUtils.isEmpty(concernIdParam) ? -1L : Long.valueOf(concernIdParam).longValue(), this.groupId);
                                }
                            }
                        }
                        return;
                    } catch (Exception ignored) {
                        // malformed related links are skipped
                        return;
                    }
                }
                return;
            }
            return;
        }
    }

    private void recordPageUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30824, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30824, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Empty or null URLs normalise to null, and then nothing is recorded.
        String normalizedUrl = normalizeUrl(url);
        if (normalizedUrl != null) {
            // acquireStayTracker points pageExtras at this URL's tracker, so the reset below
            // applies to the new page and not the previous one.
            stopStayTracker(acquireStayTracker(normalizedUrl));
            if (this.pageExtras != null) {
                this.pageExtras.reset();
            }
            ScrollInfo scrollInfo = this.cachedScrollInfos.get(normalizedUrl);
            if (scrollInfo != null) {
                // A revisited URL keeps its percentage but starts its scroll depth again from 0.
                scrollInfo.maxScrollHeight = 0;
                return;
            }
            ScrollInfo newInfo = new ScrollInfo();
            newInfo.url = normalizedUrl;
            newInfo.activeFlag = this.cachedScrollInfos.size();
            this.cachedScrollInfos.put(normalizedUrl, newInfo);
        }
    }

    public String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30825, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30825, new Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // 35 is '#': drop the font fragment parameter
        int hashIndex = url.indexOf(35);
        if (hashIndex > 0) {
            int fontIndex = url.indexOf("tt_font=", hashIndex);
            if (fontIndex == hashIndex + 1) {
                url = url.substring(0, hashIndex);
            } else if (fontIndex > hashIndex) {
                int fontParamIndex = url.indexOf("&tt_font=", hashIndex);
                if (fontParamIndex > hashIndex) {
                    url = url.substring(0, fontParamIndex);
                }
            }
        }
        // Local asset article URLs lose everything from "&token=" onward, so the same article
        // gives the same key.
        if (url.startsWith("file:///android_asset/article/")) {
            int tokenIndex = url.indexOf("&token=");
            if (tokenIndex > 0) {
                return url.substring(0, tokenIndex);
            }
        }
        return url;
    }

    /**
     * Returns the scroll stats for the page now in the web view, creating an entry on first use.
     * It shares keys with recordPageUrl because both use normalised URLs.
     */
    final ScrollInfo getPageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30826, new Class[0], ScrollInfo.class)) {
            return (ScrollInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30826, new Class[0], ScrollInfo.class);
        }
        String currentUrl = getCurrentUrl();
        if (currentUrl == null) {
            return null;
        }
        ScrollInfo scrollInfo = this.cachedScrollInfos.get(currentUrl);
        if (scrollInfo != null) {
            return scrollInfo;
        }
        ScrollInfo newInfo = new ScrollInfo();
        newInfo.url = currentUrl;
        newInfo.activeFlag = this.cachedScrollInfos.size();
        this.cachedScrollInfos.put(currentUrl, newInfo);
        return newInfo;
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30827, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30827, new Class[0], String.class);
        }
        if (this.answerHolder == null || this.answerHolder.webView == null) {
            return null;
        }
        String originalUrl = this.answerHolder.webView.getOriginalUrl();
        // "about:blank" is treated like no page, so no stats are kept for it.
        if (StringUtils.isEmpty(originalUrl) || originalUrl.equals("about:blank")) {
            return null;
        }
        return normalizeUrl(originalUrl);
    }

    private int computeScreenCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30828, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30828, new Class[0], Integer.TYPE)).intValue();
        }
        int viewportHeight = getViewportHeight();
        int webContentHeight = getWebContentHeight();
        // A zero height means nothing is laid out yet; returning 0 also avoids dividing by zero.
        if (viewportHeight == 0 || webContentHeight == 0) {
            return 0;
        }
        // Rounds up: content 2500 with viewport 1000 gives 2 full screens plus 1 partial, so 3.
        int screens = webContentHeight / viewportHeight;
        return (webContentHeight % viewportHeight != 0 ? 1 : 0) + screens;
    }

    /**
     * Finds or creates the tracker for the article's group id and the URL, and makes it the
     * current pageExtras. An empty url falls back to the web view's current URL. Returns the map
     * key, or null when there is no URL, in which case pageExtras keeps its previous value.
     */
    String acquireStayTracker(String url) {
        String normalizedUrl;
        String json;
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30829, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30829, new Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            normalizedUrl = getCurrentUrl();
        } else {
            normalizedUrl = normalizeUrl(url);
        }
        if (StringUtils.isEmpty(normalizedUrl)) {
            return null;
        }
        Article currentArticle = getArticle();
        // Without an article the group id is 0 and no JSON extras are attached.
        long articleGroupId = currentArticle != null ? currentArticle.mGroupId : 0L;
        // Map key is "groupId_url". The tracker's own key adds the insertion index: group 42,
        // third entry, URL u gives map key "42_u" and tracker key "42_2_u".
        String entryKey = String.valueOf(articleGroupId) + "_" + normalizedUrl;
        DetailHolder detailHolder = this.cachedEntries.get(entryKey);
        if (detailHolder == null) {
            detailHolder = new DetailHolder();
            detailHolder.count = this.cachedEntries.size();
            if (currentArticle != null) {
                JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
                jsonParamsBuilder.putLong("item_id", currentArticle.mItemId);
                jsonParamsBuilder.putInt("aggr_type", currentArticle.mAggrType);
                json = jsonParamsBuilder.getJson().toString();
            } else {
                json = null;
            }
            ActionData actionData = new ActionData(String.valueOf(articleGroupId) + "_" + detailHolder.count + "_" + normalizedUrl, 4, json);
            detailHolder.detailInfo = actionData;
            registerLifeCycleMonitor(actionData);
            this.cachedEntries.put(entryKey, detailHolder);
        }
        if (detailHolder.detailInfo != null) {
            // The screen count is computed again on every call, because the content height can
            // change after the entry is created.
            detailHolder.detailInfo.setScreenCount(computeScreenCount(), 31);
            this.pageExtras = detailHolder.detailInfo;
            return entryKey;
        }
        return null;
    }

    /**
     * Calls onActive on the tracker stored under key; an empty key or an empty map does nothing.
     */
    void stopStayTracker(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 30830, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 30830, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(key) || this.cachedEntries.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, DetailHolder>> it = this.cachedEntries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DetailHolder> next = it.next();
            if (key.equals(next.getKey())) {
                DetailHolder value = next.getValue();
                if (value != null && value.count >= 0 && value.detailInfo != null) {
                    value.detailInfo.onActive();
                }
            }
        }
    }

    /**
     * Saves the impressions of every tracker that has an action handle; entries without one are
     * skipped.
     */
    void flushStayTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30831, new Class[0], Void.TYPE);
            return;
        }
        Iterator<Map.Entry<String, DetailHolder>> it = this.cachedEntries.entrySet().iterator();
        while (it.hasNext()) {
            DetailHolder value = it.next().getValue();
            if (value != null && value.count >= 0 && value.detailInfo != null && value.detailInfo.actionHandle != null) {
                ImpressionHelper.getInstance().saveOldImpression(value.detailInfo.actionHandle, value.detailInfo.key);
            }
        }
    }

    void updateScrollProgress(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 30832, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 30832, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An empty argument makes acquireStayTracker use the web view's current URL.
        acquireStayTracker("");
        if (this.pageExtras != null) {
            ActionData actionData = this.pageExtras;
            int viewportHeight = getViewportHeight();
            if (viewportHeight > 0) {
                // Index of the screen at the top of the view: scrollY 2500 with viewport 1000
                // gives screen 2. Skipped when the viewport has no height.
                actionData.onScrollTo(scrollY / viewportHeight);
            }
        }
    }

    private void updatePageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30833, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30833, new Class[0], Void.TYPE);
            return;
        }
        acquireStayTracker("");
        if (this.pageExtras != null) {
            this.pageExtras.onActive();
        }
        int viewportHeight = getViewportHeight();
        int webContentHeight = getWebContentHeight();
        ScrollInfo pageStat = getPageStat();
        if (pageStat == null) {
            return;
        }
        int maxScrollHeight = pageStat.maxScrollHeight;
        // With no layout, count and percentage are cleared rather than left stale.
        if (viewportHeight == 0 || webContentHeight == 0) {
            pageStat.screenCount = 0;
            pageStat.percentage = 0.0f;
            return;
        }
        pageStat.screenCount = (webContentHeight / viewportHeight) + (webContentHeight % viewportHeight != 0 ? 1 : 0);
        // Deepest point seen as a share of the content. It never decreases: max scroll 1500,
        // viewport 1000 and content 5000 give (1500 + 1000) / 5000 = 0.5.
        pageStat.percentage = Math.max(pageStat.percentage, (float) (maxScrollHeight + viewportHeight) / webContentHeight);
    }

    @Override
    public void onDetailLoaded(String key, Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 30834, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 30834, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Results that arrive after the fragment is destroyed are dropped.
            if (isDestroyed()) {
                return;
            }
            getDetailActivity().onDetailLoaded(key, article, articleDetail);
        }
    }

    @Override
    public void onExtraLoaded(String key, long id, ArticleExtraInfo articleExtraInfo) {
    }

    @Override
    public void onArticleUpdated(Article article, FeedItem feedItem, ArticleDetail articleDetail) {
    }

    void onDetailDataLoaded(ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{articleDetail}, this, patchRedirect, false, 30835, new Class[]{ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleDetail}, this, patchRedirect, false, 30835, new Class[]{ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (articleDetail == null || isActivityGone()) {
            return;
        }
        // Gallery articles are passed to the activity and never bound into the web view.
        if (articleDetail.hasGallery) {
            getDetailActivity().onGalleryArticle(this.article);
            return;
        }
        String sourceUrl = articleDetail.sourceUrl;
        String extraJson = articleDetail.h5ExtraJson;
        // The author header and autoPlayEnabled are set only when both the screen name and the
        // avatar URL are present.
        if (this.detailModel.user != null && !StringUtils.isEmpty(this.detailModel.user.mScreenName) && !StringUtils.isEmpty(this.detailModel.user.mAvatarUrl)) {
            this.autoPlayEnabled = true;
            getDetailActivity().showUserInfo(this.detailModel.user.mScreenName, this.detailModel.user.mAvatarUrl, this.avatarClickListener);
        }
        // For ads, the stored article URL overrides the article's own.
        if (this.adId > 0 && !StringUtils.isEmpty(this.articleUrl)) {
            this.article.articleUrl = this.articleUrl;
        }
        if (this.answerHolder != null) {
            this.applyUserAgent(this.article, this.answerHolder.webView);
        }
        // Read before bindContent, so later steps see the state as it was when the detail arrived.
        boolean sourceUrlEmpty = StringUtils.isEmpty(sourceUrl);
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this.appContext);
        this.bindContent(this.answerHolder, sourceUrl, extraJson, this.detailModel != null ? this.detailModel.wendaExtra : "");
        long now = System.currentTimeMillis();
        // Refresh interval in seconds: the settings value, replaced by the detail's updateTime
        // when that is positive, and set to 600 when it ends up 0 or less, or above 3600. For
        // example, a settings value of 7200 and updateTime 0 give 600, so a detail published more
        // than 600000 ms ago is reloaded when the network is up.
        long refreshInterval = this.settings.getValueT4();
        if (articleDetail.updateTime > 0) {
            refreshInterval = articleDetail.updateTime;
        }
        if (refreshInterval <= 0 || refreshInterval > 3600) {
            refreshInterval = 600;
        }
        long elapsed = now - articleDetail.publishTime;
        if (Logger.isDebugEnabled()) {
            Logger.d(TAG, "check refresh: " + now + " - " + articleDetail.publishTime + " = " + elapsed + "  " + (refreshInterval * 1000));
        }
        if (elapsed > refreshInterval * 1000 && networkAvailable) {
            this.answerDataManager.loadDetail(this.article.getItemKey(), this.article, this.article);
        }
        updateScrollOver(this.answerHolder, this.article);
        refreshArticleLayout();
        // For a detached holder, the fetch time, item key and ad id are recorded as the last shown
        // item.
        if (this.answerHolder.isDetached) {
            this.fetchTime = System.currentTimeMillis();
            this.lastItemKey = new ItemKey(this.article.mGroupId, this.article.mItemId, this.article.mAggrType);
            this.itemStamp = this.adId;
        }
        if (this.loaded && !sourceUrlEmpty) {
            updateArticleState();
        }
        if (this.detailObserver != null) {
            this.detailObserver.setDetailModel(articleDetail);
        }
    }

    private void shareArticle(long id, String content) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), content}, this, patchRedirect, false, 30836, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), content}, this, patchRedirect, false, 30836, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        QuickCopyChannel quickCopyChannel = new QuickCopyChannel(getContext());
        ShareEntry shareEntry = new ShareEntry();
        shareEntry.setContent(content);
        shareEntry.setId(id);
        // Not silent, so the share channel may show its usual UI.
        shareEntry.setSilent(false);
        shareEntry.setViewValid(isViewValid());
        quickCopyChannel.doShare(this.article, new Object[]{shareEntry});
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail}, this, patchRedirect, false, 30837, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail}, this, patchRedirect, false, 30837, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        // Refreshes for another group id are ignored.
        if (article == null || articleDetail == null || article.mGroupId != articleDetail.groupId) {
            return;
        }
        String sourceUrl = articleDetail.sourceUrl;
        String extraJson = articleDetail.h5ExtraJson;
        if (articleDetail.hasGallery) {
            if (isActivityGone()) {
                return;
            }
            getDetailActivity().onGalleryArticle(article);
            return;
        }
        // Without a source URL there is nothing to bind, so the refresh is dropped.
        if (isActivityGone() || StringUtils.isEmpty(sourceUrl)) {
            return;
        }
        DetailViewHolder detailViewHolder = this.answerHolder;
        Article currentArticle = this.article;
        // detailModel is replaced even when the rebind below is skipped because the holder is
        // missing or the article is another instance.
        this.detailModel = articleDetail;
        if (detailViewHolder == null || currentArticle == null || currentArticle != article) {
            return;
        }
        Logger.i(TAG, "rebind content upon refresh: " + currentArticle.mGroupId);
        bindContent(detailViewHolder, sourceUrl, extraJson, articleDetail.wendaExtra);
        updateScrollOver(detailViewHolder, currentArticle);
        refreshArticleLayout();
    }

}
