package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.api.relation.RelationHelper;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.stat.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailCommentHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail.view.DetailHeaderView;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.base.DetailContract;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.model.EntryManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.download.api.listener.DownloadEventListener;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.browser.ShareListener;
import java.util.List;
import java.util.Map;

public class NewArticleDetailFragment extends BaseMvpFragment
        implements ViewStateListener, WeakHandler.HandlerCallback, RelationHelper.RelationListener, CommentPresenter,
        DetailCommentHelper.DetailProvider, DetailContract.DetailView, CommentAdapter.CommentCallback, DetailPageView,
        DetailWidgetListener, EntryManager.EntryListener, IVideoControllerContext, CommentCallback, ShareListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();

    private int bottomHeight;
    private boolean downloadCheckPending;
    ViewGroup contentContainer;
    FullscreenVideoFrame fullscreenVideoFrame;
    WebChromeClient.CustomViewCallback customViewCallback;
    DetailViewHolder viewHolder;
    private boolean isBindingUser;
    protected Context context;
    private DetailCommentHelper detailPresenter;
    private DetailHeaderView detailHeaderView;
    ItemKey articleInfo;
    long adId;
    Article article;
    private boolean isContentLoaded;
    private String cachedLabel;
    private long lastCommentTime;
    boolean isPageFinished;
    private boolean isDetailLoaded;
    FpsMonitor commentLoader;
    FpsMonitor commentDataUpdater;
    boolean hasScrolled;
    private boolean isLoadingMore;
    long lastRefreshTime;
    private boolean isLoadFinished;
    private boolean isFirstCommentPage;
    private boolean hasCommentsLoaded;
    final WeakHandler handler;
    boolean isContentBound;
    private DownloadEventListener downloadListener;
    private boolean feedPreload = false;
    private long feedClickTime;
    AppData appContext;
    DetailParams detailData;
    private ActionData downloadTask;
    private Map<String, String> detailExtraParams;
    private final Map<String, ArticleDetailInfo> cacheEntries;

    /**
     * Holds one scroll stat per group-and-URL key; index is its insertion order.
     */
    class ArticleDetailInfo {
        int index;
        ActionData appInfo;
    }

    /**
     * Scroll summary of one page: screen count, deepest scroll height and the highest share
     * reached.
     */
    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int dirtyFlag = 0;

        private PageScrollInfo() {
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) : "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    /**
     * Counts the screens the web content spans: getWebContentHeight() divided by
     * getHeaderHeight(), rounded up. A content height of 2500 and a height of 1000 give 2 + 1 = 3.
     * If either height is 0 the count is 0, which avoids dividing by zero.
     */
    private int computeScreenCount() {
        // When patchRedirect holds a patch for this method's id, the patched result is returned
        // and the body is skipped. Every method here starts with the same check, and each call
        // passes its own id and signature.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10525, new Class[0], Integer.TYPE))
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10525, new Class[0], Integer.TYPE);
        int webHeight = this.getHeaderHeight();
        int headerHeight = this.getWebContentHeight();
        int count = 0;
        if (webHeight != 0 && headerHeight != 0) {
            int remainder = headerHeight % webHeight != 0 ? 1 : 0;
            count = headerHeight / webHeight + remainder;
        }
        return count;
    }

    /**
     * Makes sure a scroll stat exists for the URL and starts it. An empty URL means the current
     * page; other URLs are normalized first. Returns the map key, or null when no URL can be
     * resolved.
     */
    String bindScrollMonitor(String url) {
        String result = null;
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 10526, new Class[]{String.class}, String.class))
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 10526, new Class[]{String.class}, String.class);
        if (StringUtils.isEmpty(url)) {
            url = this.getCurrentUrl();
        } else {
            url = this.normalizeUrl(url);
        }

        if (!StringUtils.isEmpty(url)) {
            Article item = this.getCurrentItem();
            long groupId = item != null ? item.mGroupId : 0L;
            // Entries are keyed by group id and URL, so the same URL under another article gets
            // its own stat. With no current item the group id is 0.
            String key = groupId + "_" + url;
            ArticleDetailInfo pageStat = this.cacheEntries.get(key);
            ActionData stat;
            if (pageStat == null) {
                ArticleDetailInfo newPageStat = new ArticleDetailInfo();
                // The index is the map size at insertion, so entries are numbered 0, 1, 2 in the
                // order their URLs are first seen. The stat id embeds it: the second URL of group
                // 42 gets "42_1_" followed by the URL.
                newPageStat.index = this.cacheEntries.size();
                String extra;
                if (item != null) {
                    JsonParamsBuilder builder = new JsonParamsBuilder();
                    builder.put("item_id", item.mItemId);
                    builder.put("aggr_type", item.mAggrType);
                    extra = builder.create().toString();
                } else {
                    extra = null;
                }
                stat = new ActionData(groupId + "_" + newPageStat.index + "_" + url, 4, extra);
                newPageStat.appInfo = stat;
                // Registration happens once per key; later calls reuse the stored stat.
                this.registerLifeCycleMonitor(stat);
                this.cacheEntries.put(key, newPageStat);
            } else {
                stat = pageStat.appInfo;
            }

            if (stat != null) {
                // The monitor is restarted on every call with the current screen count. This stat
                // becomes the one that updateScrollPosition and updateScrollStats act on.
                stat.startMonitor(this.computeScreenCount(), 31);
                this.downloadTask = stat;
                result = key;
            }
        }

        return result;
    }

    /**
     * Stops the stat stored under the given key. An empty or unknown key changes nothing. Entries
     * are not removed, so a later bindScrollMonitor call can restart them.
     */
    void stopScrollMonitor(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 10527, new Class[]{String.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 10527, new Class[]{String.class}, Void.TYPE);
        else if (!StringUtils.isEmpty(key)) {
            if (!this.cacheEntries.isEmpty()) {
                for (Map.Entry<String, ArticleDetailInfo> pageStatEntry : this.cacheEntries.entrySet()) {
                    if (key.equals(pageStatEntry.getKey())) {
                        ArticleDetailInfo pageStat = pageStatEntry.getValue();
                        if (pageStat != null && pageStat.index >= 0 && pageStat.appInfo != null) {
                            pageStat.appInfo.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the impression data of every recorded stat, whether or not it was stopped. Stats
     * without impression data are skipped.
     */
    void reportAllScrollStats() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10528, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10528, new Class[0], Void.TYPE);
        else {
            for (Map.Entry<String, ArticleDetailInfo> pageStatEntry : this.cacheEntries.entrySet()) {
                ArticleDetailInfo pageStat = pageStatEntry.getValue();
                if (pageStat != null && pageStat.index >= 0 && pageStat.appInfo != null) {
                    ActionData stat = pageStat.appInfo;
                    if (stat.impressionData != null) {
                        ImpressionHelper.getInstance().saveOldImpression(stat.impressionData, stat.impressionKey);
                    }
                }
            }
        }
    }

    void updateScrollPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 10529, new Class[]{Integer.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 10529, new Class[]{Integer.TYPE}, Void.TYPE);
        else {
            // Binding first makes the current URL's stat the active one before it is updated.
            this.bindScrollMonitor("");
            ActionData stat = this.downloadTask;
            if (stat != null) {
                int innerHeight = this.getHeaderHeight();
                if (innerHeight > 0) {
                    // Integer division gives the zero-based screen in view: position 2500 with a
                    // height of 1000 is screen 2. Heights of 0 or below are skipped so nothing
                    // divides by zero.
                    stat.updateVisibleScreen(position / innerHeight);
                }

            }
        }
    }

    @Override
    public void updateScrollStats() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10530, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10530, new Class[0], Void.TYPE);
        else {
            // Binds the current URL so that its stat is the one stopped. The screen count and
            // reach are then recomputed from the current heights.
            this.bindScrollMonitor("");
            if (this.downloadTask != null) {
                this.downloadTask.stop();
            }

            int innerHeight = this.getHeaderHeight();
            int displayed = this.getWebContentHeight();
            PageScrollInfo pageStat = this.getPageStat();
            if (pageStat != null) {
                int foldIndex = pageStat.maxScrollHeight;
                if (innerHeight != 0L && displayed != 0L) {
                    // This is the share of the page seen so far: the deepest scroll plus one
                    // screen height, over the content height. A scroll of 1500, a height of 1000
                    // and content of 5000 give 0.5. Math.max keeps the highest value reached, and
                    // the result is not capped at 1.
                    float temp = (float) (foldIndex + innerHeight) / (float) displayed;
                    int remainder = displayed % innerHeight != 0L ? 1 : 0;
                    int count = displayed / innerHeight + remainder;
                    pageStat.screenCount = count;
                    pageStat.percentage = Math.max(pageStat.percentage, temp);
                } else {
                    // A zero height resets both the count and the percentage, which drops any
                    // earlier maximum.
                    pageStat.screenCount = 0;
                    pageStat.percentage = 0.0F;
                }
            }
        }
    }

    @Override
    public void onDetailLoaded(String key, Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 10531, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 10531, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE);
        else {
            if (!this.isViewDestroyed()) {
                this.showItem(articleDetail);
            }

        }
    }

    /**
     * Shows the author in the title bar once; while isBindingUser is set, later calls return
     * without change. It requires a name, an avatar URL and a positive media id. The article and
     * its mediaInfo must be non-null.
     */
    private void bindUserFollow(UserProfile user, long mediaId, boolean passive, boolean isTt, boolean hasPassive) {
        if (PatchProxy.isSupport(new Object[]{user, new Long(mediaId), new Byte((byte) (passive ? 1 : 0)), new Byte((byte) (isTt ? 1 : 0)), new Byte((byte) (hasPassive ? 1 : 0))}, this, patchRedirect, false, 10532, new Class[]{UserProfile.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{user, new Long(mediaId), new Byte((byte) (passive ? 1 : 0)), new Byte((byte) (isTt ? 1 : 0)), new Byte((byte) (hasPassive ? 1 : 0))}, this, patchRedirect, false, 10532, new Class[]{UserProfile.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        else if (!this.isViewDestroyed() && !this.isBindingUser) {
            if (user != null && !StringUtils.isEmpty(user.getName()) && !StringUtils.isEmpty(user.getAvatarUrl())) {
                if (mediaId > 0L) {
                    this.isBindingUser = true;
                    boolean subscribed = this.article.mediaInfo.subscribeEntry != null ? this.article.mediaInfo.subscribeEntry.isSubscribed() : false;
                    // When the detail carries a media id, the presenter's cached subscription
                    // state overrides the entry's.
                    if (this.detailData != null && this.detailData.detailData != null && this.detailData.detailData.mediaId > 0L) {
                        subscribed = ((ArticleDetailPresenter2) this.getPresenter()).isSubscribedCached(this.detailData.detailData.mediaId, this.article.isDetailFlag());
                    }

                    boolean showFans = this.article.isPgcArticle() && this.appContext.getAbSettings().isTitleBarShowFans();
                    this.getDetailActivity().setPgcInfo(user, new PgcTitleBarClickListener(this, mediaId), passive, isTt, subscribed, showFans);
                    // isLoadFinished takes the value of the isTt argument.
                    this.isLoadFinished = isTt;
                }
            }
        }
    }

    /**
     * Logs the event only when the push tips switch is on and the page was opened from a push task
     * root. Without an article nothing is logged.
     */
    public void sendDetailPushTip(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10533, new Class[]{String.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10533, new Class[]{String.class}, Void.TYPE);
        else if (AppData.getInstance().getAbSettings().isDetailPushTipsEnable() && ((ArticleDetailPresenter2) this.getPresenter()).isFromPushTaskRoot()) {
            if (this.article != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", this.article.mGroupId);
                bundle.putLong("item_id", this.article.mItemId);
                bundle.putInt("back_to_feed", 0);
                EventLogger.onEvent(event, bundle);
            }
        }
    }

    /**
     * Refetches the detail when it is older than the refresh interval and the network is
     * available. The detailData field itself must be non-null; only its inner detail may be
     * missing.
     */
    final void refreshDetailIfStale() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10534, new Class[0], Void.TYPE);
        } else {
            ArticleDetail detailData = this.detailData.detailData;
            if (detailData != null) {
                long currentTime = System.currentTimeMillis();
                // Intervals are in seconds. A positive updateTime from the detail overrides the
                // app default.
                long defaultInterval = this.appContext.getDetailRefreshInterval();
                if (detailData.updateTime > 0L) {
                    defaultInterval = detailData.updateTime;
                }

                // Any value outside 1 to 3600 seconds falls back to 600.
                if (defaultInterval <= 0L || defaultInterval > 3600L) {
                    defaultInterval = 600L;
                }

                // The age is in milliseconds, so an interval of 600 triggers a refresh once more
                // than 600000 ms have passed since publishTime.
                long elapsed = currentTime - detailData.publishTime;
                if (Logger.debug()) {
                    Logger.v(TAG, "check refresh: " + currentTime + " - " + detailData.publishTime + " = " + elapsed + "  " + defaultInterval * 1000L);
                }

                if (elapsed > defaultInterval * 1000L && NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String title = detailData.articleTitle;
                    if (Logger.debug()) {
                        Logger.d(TAG, "try refresh detail: " + this.article.mGroupId + " " + title);
                    }

                    String rarArgs = this.article.getItemKey();
                    ((ArticleDetailPresenter2) this.getPresenter()).refreshDetail(rarArgs, this.article, title);
                    // Marks a refresh in flight; onDetailRefreshed clears it once the new content
                    // is rebound.
                    this.isLoadingMore = true;
                }
            }

        }
    }

    /**
     * Shows a loaded detail. Null does nothing. Gallery details are handed to the activity's
     * showArticle instead of the web view.
     */
    @Override
    public void showItem(ArticleDetail detailData) {
        if (PatchProxy.isSupport(new Object[]{detailData}, this, patchRedirect, false, 10535, new Class[]{ArticleDetail.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{detailData}, this, patchRedirect, false, 10535, new Class[]{ArticleDetail.class}, Void.TYPE);
        else if (detailData == null) {
        } else if (detailData.hasGallery) {
            if (!this.isViewDestroyed()) {
                this.getDetailActivity().showArticle(this.article);
            }

        } else {
            // A detail without a positive media id borrows the media info of the article already
            // on screen.
            if (detailData != null && detailData.mediaId <= 0L && this.article != null && this.article.mediaInfo != null) {
                detailData.copyMediaInfo(this.article.mediaInfo);
            }

            // The loading view is shown only for a loaded detail with no header, no pay status and
            // no feed preload. INVISIBLE keeps the container's layout size while content loads.
            if (this.isDetailLoaded && !this.viewHolder.hasHeader && !detailData.hasPayStatus() && !this.feedPreload) {
                this.getDetailActivity().hideEmptyView();
                this.showLoadingView();
                this.contentContainer.setVisibility(View.INVISIBLE);
            }

            String url = detailData.sourceUrl;
            String extJson = detailData.h5ExtraJson;
            // The detail must be stored before bindUserFollow, which reads the media id from this
            // field.
            this.detailData.detailData = detailData;
            if (this.isContentBound) {
                UserProfile objnet = this.buildAuthInfo(true);
                this.bindUserFollow(objnet, this.detailData.detailData.mediaId, true, AppData.getInstance().getAbSettings().isShowBlueFollowBtn(), false);
            }

            // For ads, the cached label replaces the article URL before the web view and share
            // info are set up, so both use it.
            if (this.detailData.adId > 0L && !StringUtils.isEmpty(this.cachedLabel)) {
                this.article.articleUrl = this.cachedLabel;
            }

            if (this.viewHolder != null) {
                this.setupWebView(this.article, this.viewHolder.webView);
            }

            this.syncShareInfo(this.article);
            StringUtils.isEmpty(url);
            this.loadContent(this.viewHolder, url, extJson);
            if (this.isContentBound) {
                this.refreshDetailIfStale();
            }

            this.bindArticle(this.viewHolder, this.article);
            this.refreshHeaderState();
            // Load time, item key and ad id are recorded only when the holder is detached.
            if (this.viewHolder.isDetached) {
                this.markLoadTime(System.currentTimeMillis());
                this.articleInfo = new ItemKey(this.article.mGroupId, this.article.mItemId, this.article.mAggrType);
                this.adId = this.detailData.adId;
            }

            this.finishTranscode();
            // A logged-in user seeing a paid novel without pay status triggers a reload of the
            // detail.
            if (SpipeData.getInstance().isLogin() && this.detailData.detailData != null && this.detailData.detailData.hasPaidNovel() && !this.detailData.detailData.hasPayStatus() && this.article != null) {
                ((ArticleDetailPresenter2) this.getPresenter()).reloadDetail(this.article.getItemKey(), this.article, this.article);
            }
        }
    }

    @Override
    public void onExtraInfoLoaded(String key, long id, ArticleExtraInfo extraInfo) {
    }

    @Override
    public void onFeedItemDetailLoaded(Article article, FeedItem feedItem, ArticleDetail articleDetail) {
    }

    /**
     * Decides whether a refreshed detail may be rebound. A destroyed view, null input or a group
     * id mismatch rejects it. A mismatch or an empty source URL also restores the scroll position.
     * Gallery details go to showArticle and are rejected. Accepting may copy media info into the
     * detail.
     */
    private boolean canBindContent(Article article, ArticleDetail detailData) {
        if (PatchProxy.isSupport(new Object[]{article, detailData}, this, patchRedirect, false, 10536, new Class[]{Article.class, ArticleDetail.class}, Boolean.TYPE))
            return (Boolean) PatchProxy.accessDispatch(new Object[]{article, detailData}, this, patchRedirect, false, 10536, new Class[]{Article.class, ArticleDetail.class}, Boolean.TYPE);
        else if (this.isViewDestroyed()) {
            return false;
        } else if (article != null && detailData != null && article.mGroupId == detailData.groupId) {
            String url = detailData.sourceUrl;
            if (detailData.hasGallery) {
                if (!this.isViewDestroyed()) {
                    this.getDetailActivity().showArticle(article);
                }

                return false;
            } else if (StringUtils.isEmpty(url)) {
                this.restoreScrollPosition();
                return false;
            } else {
                if (detailData != null && detailData.mediaId <= 0L && this.article != null && this.article.mediaInfo != null) {
                    detailData.copyMediaInfo(this.article.mediaInfo);
                }

                return true;
            }
        } else {
            this.restoreScrollPosition();
            return false;
        }
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail detailData) {
        if (PatchProxy.isSupport(new Object[]{article, detailData}, this, patchRedirect, false, 10537, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{article, detailData}, this, patchRedirect, false, 10537, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        else if (this.canBindContent(article, detailData)) {
            String url = detailData.sourceUrl;
            String extJson = detailData.h5ExtraJson;
            DetailViewHolder holder = this.viewHolder;
            Article current = this.article;
            this.detailData.detailData = detailData;
            // This is a reference comparison. Content is rebound only if the refreshed article is
            // the same instance still on screen, but the detail is stored either way.
            if (holder != null && current != null && current == article) {
                this.loadContent(holder, url, extJson);
                Logger.d(TAG, "rebind content upon refresh: " + current.mGroupId);
                this.isLoadingMore = false;
                this.bindArticle(holder, current);
                this.refreshHeaderState();
            }
        }
    }

    @Override
    public void onCommentLoaded(CommentQuery query, boolean success) {
        if (PatchProxy.isSupport(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this, patchRedirect, false, 10538, new Class[]{CommentQuery.class, Boolean.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this, patchRedirect, false, 10538, new Class[]{CommentQuery.class, Boolean.TYPE}, Void.TYPE);
        else if (!this.isViewDestroyed() && query != null && query.item != null && query.listType == this.viewHolder.presenter.tabStates[query.tabIndex].currentIndex()) {
            this.hasCommentsLoaded = true;
            // Novel pages never count as the current tab, so their comment UI is not touched here.
            boolean isCurrentTab = query.tabIndex == this.viewHolder.presenter.currentTab && !this.isNovelType();
            long groupId = query.item.mGroupId;
            long itemId = query.item.mItemId;
            if (Logger.debug()) {
                Logger.d(TAG, "onCommentLoaded " + groupId + " " + query.tabIndex + " " + query.offset + " " + success);
            }

            DetailViewHolder holder = this.viewHolder;
            // The loading flag is cleared on failure too, so the tab can request again.
            holder.presenter.loadingFlags[query.tabIndex] = false;
            ReadStateSlot pos = this.viewHolder.presenter.tabStates[query.tabIndex];
            pos.setLoaded(!success);
            if (!success) {
                if (holder != null && isCurrentTab) {
                    if (query.cursor == 12) {
                        this.handleCommentLoadError();
                    } else {
                        holder.actionHelper.showLoadFailed();
                    }
                }
            } else {
                // The timestamp is set on the first success only and kept afterwards.
                if (pos.timestamp <= 0L) {
                    pos.timestamp = System.currentTimeMillis();
                }

                // Jumping to a comment happens only for the first page, and only when
                // lastCommentTime is positive and the response has items.
                if (this.isFirstCommentPage && this.lastCommentTime > 0L && query.response != null && query.response.items.size() > 0) {
                    this.locateComment(query.response.items.get(0));
                }

                this.isFirstCommentPage = false;
                pos.mergeFrom(query.response, 1);
                this.sortFoldFlags(pos.items);
                pos.position += query.totalCount;
                if (pos.items.isEmpty()) {
                    pos.enabled = false;
                }

                if (isCurrentTab) {
                    boolean selectFirst = false;
                    // Hidden comments show an empty list unless a reload is pending.
                    if (pos.hideComments && !holder.pendingReload) {
                        holder.commentView.setComments((List) null);
                    } else {
                        holder.commentView.setComments(pos.items);
                        // A positive topCommentId scrolls to the first row after the list headers.
                        if (query.topCommentId > 0L) {
                            selectFirst = true;
                        }
                    }

                    holder.commentView.setDisplayFlag(pos.displayFlag);
                    holder.commentView.notifyDataSetChanged();
                    if (selectFirst) {
                        int itemCount = holder.listView.getHeaderViewsCount();

                        try {
                            holder.listView.setSelection(itemCount);
                        } catch (Exception e) {
                            // a failed selection is ignored
                        }
                    }
                }

                if (isCurrentTab) {
                    // An empty list hides the footer and tries folded comments. A list that cannot
                    // load more also moves on to folded comments instead of showing "load more".
                    if (pos.items.size() == 0) {
                        holder.actionHelper.hideFooter();
                        this.loadFoldedComments(query.foldType, pos.getTimestamp(), new ShowLoadingRunnable(this, holder), new HideLoadingRunnable(this, holder));
                    } else if (pos.hideComments && !holder.pendingReload) {
                        holder.actionHelper.setFooterText(R.string.label_click_to_view_comments);
                        holder.actionHelper.showFooter();
                    } else {
                        holder.actionHelper.setFooterText(R.string.ss_load_more_comment);
                        if (pos.enabled) {
                            holder.actionHelper.showFooter();
                        } else {
                            this.loadFoldedComments(query.foldType, pos.getTimestamp(), new RefreshStateRunnable(this, holder), new ShowProgressRunnable(this, holder));
                        }
                    }
                }

                if (pos.index >= 0 && query.item != null) {
                    // The count never drops below the number of loaded items. When it differs from
                    // the article's count, it is written to the article and the database.
                    if (pos.index < pos.items.size()) {
                        pos.index = pos.items.size();
                    }

                    if (query.item.mCommentCount != pos.index) {
                        query.item.mCommentCount = pos.index;
                        ArticleDbHelper.getInstance(this.context).recordCommentCount(groupId, itemId, pos.index);
                        DetailViewHolder currentHolder = this.viewHolder;
                        Article currentArticle = this.article;
                        // The ban state and the visible count are updated only if the queried
                        // article is still the one shown.
                        if (currentHolder != null && currentArticle != null && currentArticle == query.item) {
                            if (pos.banComment) {
                                query.item.mBanComment = true;
                            }

                            if (isCurrentTab) {
                                this.updateCommentCount(currentArticle);
                            }
                        }
                    }
                }

                // Toolbar visibility is sticky: once true it stays true. It also turns true
                // whenever getDetailStartTime() is positive.
                pos.toolbarVisible = pos.toolbarVisible || this.getDetailStartTime() > 0L;
                this.downloadCheckPending = pos.toolbarVisible;
                if (isCurrentTab) {
                    this.getDetailActivity().setToolBarVisible(pos.toolbarVisible);
                    if (this.detailPresenter != null) {
                        this.detailPresenter.getCommentDialog().setToolBarVisible(pos.toolbarVisible);
                    }
                }

                if (isCurrentTab) {
                    this.checkEnterComment();
                }

                this.checkPendingMenuShow();
            }
        }
    }

    /**
     * Returns true once the comment adapter holds at least 10 items, and false when there is no
     * holder or comment view.
     */
    final boolean hasEnoughComments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10539, new Class[0], Boolean.TYPE))
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10539, new Class[0], Boolean.TYPE);
        return this.viewHolder != null && this.viewHolder.commentView != null && this.viewHolder.commentView.getCount() >= 10;
    }

}
