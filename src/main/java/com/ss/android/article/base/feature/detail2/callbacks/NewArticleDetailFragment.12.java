package com.ss.android.article.base.feature.detail2.callbacks;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.base.view.DetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.AccountChangeEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.report.event.ReportEvent;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.helper.cache.DetailCacheHelper;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.article.base.feature.detail2.callbacks.DownloadStatusListener;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.UrlHelper;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.Callback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        DetailView,
        CommentAdapter.Callback,
        DetailPageView,
        DetailWidgetListener,
        SubscribeManager.EntryListener,
        IVideoControllerContext,
        CommentCallback,
        ShareListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();

    protected Context context;
    protected SpipeData accountManager;
    private boolean isChargeLockscreen;

    ReadTimeTracker mPolarisAdapter;

    private Map<String, String> extraParams;

    Article article;
    long adId;
    boolean isLoadedOnce;
    DetailParams detailData;
    boolean headerReady;
    ItemKey articleInfo;
    boolean isPageLoading;
    boolean isPageLoaded;
    private boolean isFirstCommentPage;
    long lastLoadTime;
    long lastRefreshTime;

    private List<FeedTag> relatedItems;
    private boolean commentEnabled;
    private boolean commentBarVisible;
    private boolean hasRecordedPosition;
    private boolean hasCommentsLoaded;

    private int minScreenCount;

    private com.ss.android.article.base.feature.detail.model.CommentItem commentEvent;
    private DownloadStatusListener downloadListener;

    DetailViewHolder viewHolder;
    private DetailCacheHelper cacheHelper;

    CommentAdapter commentManager;
    private DetailWebViewClient detailViewHelper;

    String defaultCategory;
    String sourceUrl;
    String articleSource;      //广告的落地页，来自articleInfo.landingPageUrl
    private String cachedLabel;

    int adapterPosition;
    private ArrayList<com.ss.android.article.base.feature.detail.model.CommentItem> foldedList;

    private final Map<String, PageScrollInfo> pageStatMap;

    static class PageScrollInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
        /**
         * Only entries with dirtyFlag 0 are considered by getReadPct.
         */
        public int dirtyFlag = 0;

        @Override
        public String toString() {
            // As in every method below, when PatchProxy supports a patch for this call it runs
            // that instead and the body is skipped. Boolean arguments are passed as Byte 1 or 0.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }

        private PageScrollInfo() {

        }
    }

    /**
     * fold 0 always opens the comment list. fold 1 opens the write-comment action only for a
     * positive comment id and falls back to the list otherwise. Any other value is logged and
     * neither runnable runs. Both runnables must be non-null for 0 and 1.
     */
    private void dispatchFoldAction(int targetFold, long commentId, Runnable commentListRun, Runnable writeCommentRun) {
        if (PatchProxy.isSupport(new Object[]{new Integer(targetFold), new Long(commentId), commentListRun, writeCommentRun}, this, patchRedirect, false, 10540, new Class[]{Integer.TYPE, Long.TYPE, Runnable.class, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(targetFold), new Long(commentId), commentListRun, writeCommentRun}, this, patchRedirect, false, 10540, new Class[]{Integer.TYPE, Long.TYPE, Runnable.class, Runnable.class}, Void.TYPE);
            return;
        }
        if (targetFold == 0) {
            commentListRun.run();
        } else if (targetFold == 1) {
            if (commentId > 0) {
                writeCommentRun.run();
            } else {
                commentListRun.run();
            }
        } else {
            Logger.e(TAG, "wrong value: query.fold = " + targetFold);
        }
    }

    @Override
    public boolean isCommentFolded(com.ss.android.article.base.feature.detail.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 10541, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 10541, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, Boolean.TYPE)).booleanValue();
        }
        return foldedList.contains(comment);
    }

    @Override
    public void setCommentFolded(com.ss.android.article.base.feature.detail.model.CommentItem comment, boolean isFolded) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(isFolded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10542, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Byte(isFolded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10542, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else {
            //添加到fold列表中
            foldedList.add(comment);
        }
    }

    @Override
    public boolean isHeaderReady() {
        return headerReady;
    }

    public boolean isCommentListOnScreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10543, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10543, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean emptyViewOnScreen = false;
        // True only when the comment view has items, the list shows more than its header views,
        // and the first content child's top is above the bottom of the screen.
        if (viewHolder != null &&
                viewHolder.listView != null &&
                viewHolder.commentView != null &&
                viewHolder.commentView.getCount() > 0 && viewHolder.listView.getChildCount() > viewHolder.listView.getHeaderViewsCount()) {

            int firstPos = viewHolder.listView.getFirstVisiblePosition();
            View view = getFirstContentView();
            if (view != null) {
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                int viewTop = locations[1];
                int screenHeight = ViewUtils.getScreenHeight(getActivity());

                if (viewTop < screenHeight) {
                    emptyViewOnScreen = true;
                }
            }
        }
        return emptyViewOnScreen;
    }


    /**
     * 获取ListView的第一个可显示的内容View
     */
    private View getFirstContentView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10544, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10544, new Class[0], View.class);
        }
        View view = null;
        if (viewHolder.adapter != null) {
            int listCount = viewHolder.listView.getChildCount();
            for (int i = 0; i < listCount; i++) {
                if (viewHolder.listView.getChildAt(i) != viewHolder.adapter.getHeaderView()
                        && viewHolder.listView.getChildAt(i) != viewHolder.adapter.getFooterView()) {
                    view = viewHolder.listView.getChildAt(i);
                    return view;
                }
            }
        }
        return view;
    }

    public static void sortFoldFlags(List<com.ss.android.article.base.feature.detail.model.CommentItem> commentList) {
        int index;
        if (PatchProxy.isSupport(new Object[]{commentList}, null, patchRedirect, true, 10545, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentList}, null, patchRedirect, true, 10545, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (commentList == null || commentList.size() == 0) {
            return;
        }
        // Resets each item's foldFlag, then marks with 1 the previous item when it has foldState 1
        // and the current one does not, so 1 ends a run of folded items. The last item always gets
        // 2, even if it would have been 1. Example: foldStates [1,1,0,0] give foldFlags [0,1,0,2].
        // An item set to 1 keeps it because its own reset ran one iteration earlier.
        for (index = 0; index < commentList.size(); index++) {
            com.ss.android.article.base.feature.detail.model.CommentItem item = commentList.get(index);
            item.foldFlag = 0;
            if (!(item.foldState == 1 || index <= 0)) {
                com.ss.android.article.base.feature.detail.model.CommentItem previous = commentList.get(index - 1);
                if (previous.foldState == 1) {
                    previous.foldFlag = 1;
                }
            }
            if (index == commentList.size() - 1) {
                commentList.get(index).foldFlag = 2;
            }
        }
    }

    @Override
    public void bindArticle(Article article, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, patchRedirect, false, 10546, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, patchRedirect, false, 10546, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        // banComment and groupFlags are copied onto the article before showArticle so the first
        // render already reflects them.
        if (!(articleInfo == null || article == null)) {
            article.mBanComment = articleInfo.banComment;
        }
        if (articleInfo != null) {
            commentEnabled = true;
            minScreenCount = articleInfo.commentCount;
        }
        if (articleInfo.groupFlags > 0) {
            if (this.article != null) {
                this.article.groupFlags = articleInfo.groupFlags;
            }
            if (article != null) {
                article.groupFlags = articleInfo.groupFlags;
            }
            refreshHeaderState();
        }
        showArticle(article);
        String originalUrl = null;
        DetailViewHolder holder = this.viewHolder;
        boolean forceClearHistory = false;
        // Set before the holder checks so the video controller below still gets the landing url
        // when there is no holder.
        this.articleSource = articleInfo.landingPageUrl;
        if (holder != null) {
            String webviewTrackKey = articleInfo.webviewTrackKey;
            if (!StringUtils.isEmpty(webviewTrackKey)) {
                holder.trackHelper.setTrackKey(webviewTrackKey);
            }
            // A pending detail loads the article again and returns, skipping the rest of this
            // binding (adapter, comment view, read position, dislike state); it is expected to run
            // once the detail arrives.
            if (article.pendingDetail) {
                if (!isViewDestroyed()) {
                    getDetailActivity().loadArticleDetail(article);
                    return;
                }
                return;
            }
            if (holder.hasHeader) {
                injectArticleExtra(holder, articleInfo);
            }
            if (!(StringUtils.isEmpty(articleInfo.context) && StringUtils.isEmpty(articleInfo.script)) && holder.hasHeader) {
                boolean isClearHistory;
                originalUrl = normalizeUrl(holder.webView.getOriginalUrl());
                // The history is cleared only when the web view currently shows the bundled asset
                // article template.
                if (originalUrl == null || !originalUrl.startsWith("file:///android_asset/article/")) {
                    isClearHistory = false;
                } else {
                    isClearHistory = true;
                }
                // A web article that loaded its own url with nothing to go back to is also
                // re-embedded, but with isClearHistory false so embedContextInfo can tell the two
                // cases apart.
                if (!isClearHistory && !holder.webView.canGoBack() && article.isWebArticle()
                        && originalUrl != null && UrlHelper.isSameUrl(originalUrl, article.articleUrl)) {
                    forceClearHistory = true;
                }
                if (isClearHistory || forceClearHistory) {
                    embedContextInfo(holder, articleInfo, isClearHistory);
                }
            }
            holder.adapter.bindArticleInfo(articleInfo, detailData.adId, new FollowToggleClickListener(this), new InfoReportClickListener(this));
        }
        // Only a change is written back, and it is persisted only when the A/B setting asks for
        // it.
        if (!(this.article == null || this.article.ignoreWebTransform == articleInfo.ignoreWebTransform)) {
            this.article.ignoreWebTransform = articleInfo.ignoreWebTransform;
            if (AppData.getInstance4().getAbSettings().isCheckTranscodeOnArticleInfoLoaded()) {
                ArticleDbHelper.getInstance(this.context).recordArticleOp(this.article);
            }
        }
        this.viewHolder.commentView.setArticle(this.article);
        if (!(StringUtils.isEmpty(this.articleSource) || getVideoController() == null)) {
            getVideoController().showAdGoLanding(this.articleSource);
        }

        if (holder != null) {
            holder.adapter.onArticleInfoLoaded();
        }
        // The saved read position is restored at most once, and only when a record for this
        // article exists.
        if (hasArticleRecord() && !this.hasRecordedPosition) {
            restoreReadPosition(articleInfo.articlePosition);
        }
        this.relatedItems = articleInfo.filterWords;

        if (holder != null) {
            boolean newValue;
            // The dislike entry is hidden when there are no filter words to offer.
            if (this.relatedItems == null || this.relatedItems.isEmpty()) {
                newValue = true;
            } else {
                newValue = false;
            }
            holder.adapter.setDislikeHidden(newValue);
        }
        if (!isViewDestroyed() && getDetailActivity() != null && articleInfo.mediaInfo != null) {
            getDetailActivity().setMediaId(articleInfo.mediaInfo.mediaId);
        }

        if (!(isViewDestroyed() || getDetailActivity() == null)) {
            getDetailActivity().setLogPb(articleInfo.logPb);
        }
        checkTitleBarState(this.adapterPosition);
        // Read time is tracked only for articles opened from a notification that are not ads.
        if (detailData.fromNotification && this.mPolarisAdapter != null && article != null && this.article.adId <= 0) {
            this.mPolarisAdapter.trackArticleRead(article.getGroupId(), true, this.detailData == null ? "" : this.detailData.goldCoin);
        }
    }

    private void checkTitleBarState(int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(y)}, this, patchRedirect, false, 10547, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(y)}, this, patchRedirect, false, 10547, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isPageLoaded) {
            // Below 500dp of scroll the title bar is switched back, and above it switched forward.
            // isPageLoading gates each branch so the bar is updated only when its state changes,
            // and nothing changes once the page has loaded. On a density of 3, 500dp is 1500px.
            if (y >= ViewUtils.dip2Px(getActivity(), 500.0f) && !isPageLoading) {
                updateTitleBar(true);
            } else if (y < ViewUtils.dip2Px(getActivity(), 500.0f) && isPageLoading) {
                updateTitleBar(false);
            }
        }
    }

    private void checkEnterComment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10548, new Class[0], Void.TYPE);
            return;
        }
        // The flag is cleared before jumping so a repeated call cannot jump twice.
        if (this.detailData.isCommentJump) {
            this.detailData.isCommentJump = false;
            if (!StringUtils.isEmpty(this.detailData.growthFrom)) {
                EventLogger2.onEvent(getContext(), "enter_comment", this.detailData.growthFrom);
            }
            jumpToComment(true, 4, true);
        }
    }

    private void checkPendingMenuShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10549, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10549, new Class[0], Void.TYPE);
            return;
        }
        // The flag is cleared first so the dialog opens only once per request.
        if (this.detailData.showWriteCommentDialog) {
            this.detailData.showWriteCommentDialog = false;
            showCommentDialog(false);
        }
    }

    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, patchRedirect, false, 10550, new Class[]{Article.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, patchRedirect, false, 10550, new Class[]{Article.class, WebView.class}, Void.TYPE);
        } else if (webView != null) {
            String userAgentStr = this.defaultCategory;
            boolean isRedirectArticle = article != null && article.isWebArticle();
            // sourceUrl replaces defaultCategory only for web articles that ask for the alternate
            // agent. An empty choice leaves the web view's current agent in place.
            if (isRedirectArticle && article.useAlternateUserAgent()) {
                userAgentStr = this.sourceUrl;
            }
            if (!StringUtils.isEmpty(userAgentStr)) {
                webView.getSettings().setUserAgentString(userAgentStr);
            }
        }
    }

    private void syncShareInfo(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10551, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10551, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        boolean isRedirectArticle = article != null && article.isWebArticle();
        // Uses the same choice between sourceUrl and defaultCategory as applyUserAgent, and
        // applies only to web articles.
        if (isRedirectArticle) {
            ((ArticleDetailPresenter2) getPresenter()).setShareInfo(article.shareInfo);
            String shareSource = this.sourceUrl;
            if (!article.useAlternateUserAgent()) {
                shareSource = this.defaultCategory;
            }
            if (!StringUtils.isEmpty(shareSource)) {
                ((ArticleDetailPresenter2) getPresenter()).setUserAgent(shareSource);
            }
        }
    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public int getReadPct() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10552, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10552, new Class[0], Integer.TYPE)).intValue();
        }
        int readPct = 0;
        PageScrollInfo scrollInfo = null;
        // keeps the last entry whose dirtyFlag is 0
        for (PageScrollInfo info : pageStatMap.values()) {
            if (info.dirtyFlag != 0) {
                info = scrollInfo;
            }
            scrollInfo = info;
        }

        // Returns 0 when no entry is clean, when its url is neither the bundled article template
        // nor the article's own url, or when the content height is 0, which also keeps the
        // division below from dividing by zero.
        if (scrollInfo != null && scrollInfo.url != null) {
            boolean fromArticle = article != null && (scrollInfo.url.startsWith("file:///android_asset/article/") || UrlHelper.isSameUrl(scrollInfo.url, article.articleUrl));
            if (fromArticle) {
                int headerHeight = getHeaderHeight();
                int webContentHeight = getWebContentHeight();
                if (webContentHeight != 0) {
                    PageScrollInfo mainWebViewInfo = getPageStat();
                    if (mainWebViewInfo != null) {
                        // Takes the larger of the stored percentage and the height reached, so a
                        // page scrolled back up still counts its deepest point. Example: header
                        // 300, maxScrollHeight 1500, content 3000 gives 0.6; with percentage 0.4
                        // the result is 60.
                        float percentByMaxHeight = (headerHeight + mainWebViewInfo.maxScrollHeight) / (float) webContentHeight;
                        readPct = Math.round(Math.max(mainWebViewInfo.percentage, percentByMaxHeight) * 100.0f);
                    }
                }
            }
        }
        return readPct;
    }


    @Override
    public long getStayDuration() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10553, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10553, new Class[0], Long.TYPE)).longValue();
        }
        // Returns -1 while lastLoadTime is negative, otherwise the milliseconds elapsed since it.
        return this.lastLoadTime < 0 ? -1 : System.currentTimeMillis() - this.lastLoadTime;
    }

    @Override
    public CommentAdapter getCommentAdapter() {
        return this.commentManager;
    }


    public void onAccountEvent(AccountChangeEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10555, new Class[]{AccountChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10555, new Class[]{AccountChangeEvent.class}, Void.TYPE);
            return;
        }
        // Only type 0 with a logged-in account adds a user; every other type is ignored. Auth info
        // is copied only when the account has it.
        switch (event.type) {
            case 0:
                if (this.accountManager.isLogin()) {
                    FeedUser u = new FeedUser(this.accountManager.getUserId());
                    u.name = this.accountManager.getUserName();
                    u.avatarUrl = this.accountManager.getAvatarUrl();
                    u.profile = new UserProfile();
                    u.profile.setName(this.accountManager.getUserName());
                    u.profile.setDescription(this.accountManager.getDescription());
                    if (this.accountManager.userAuth != null) {
                        u.profile.setAuthInfo(this.accountManager.userAuth.authInfo);
                        u.profile.setAuthType(this.accountManager.userAuth.authType);
                    }
                    this.viewHolder.adapter.addLoginUser(u);
                }
                return;
            default:
                return;
        }
    }

    private void onCommentDeleted(long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, patchRedirect, false, 10556, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, patchRedirect, false, 10556, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // removeComment decides everything: on success the list, count and header are
            // refreshed in this order; on failure nothing changes.
            if (this.viewHolder != null && this.viewHolder.presenter.removeComment(1, commentId)) {
                this.viewHolder.commentView.setComments(this.viewHolder.presenter.commentLists[this.viewHolder.presenter.currentTab].comments);
                this.viewHolder.commentView.notifyDataSetChanged();
                this.article.mCommentCount = this.article.mCommentCount - 1;
                showArticle(this.article);
                refreshCommentList(this.viewHolder, this.viewHolder.presenter);
            }
        }
    }

    public void onThumbPreviewStatus(ThumbPreviewStatusEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10557, new Class[]{ThumbPreviewStatusEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10557, new Class[]{ThumbPreviewStatusEvent.class}, Void.TYPE);
        } else if (event != null && !this.isLoadedOnce) {
            if (event.status == 0) {
                DetailViewHolder holder = this.viewHolder;
                Article article = this.article;
                long adId2 = this.detailData.adId;
                // The stay timer starts and the item key is recorded only while the holder is
                // detached.
                if (!(article == null || holder == null || !holder.isDetached)) {
                    setStayStartTime(System.currentTimeMillis());
                    articleInfo = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                    this.adId = adId2;
                }
            } else if (event.status == 1) {
                DetailViewHolder holder2 = this.viewHolder;
                Article article2 = this.article;
                if (!(holder2 == null || article2 == null || !holder2.isDetached)) {
                    // Stay time is reported only when the recorded key still matches the current
                    // group, so a timer started for another article is dropped. The timer, key and
                    // ad id are reset in every case.
                    if (!(articleInfo == null || article2.mGroupId != articleInfo.mGroupId)) {
                        reportStayPage();
                    }
                }
                setStayStartTime(0);
                articleInfo = null;
                this.adId = 0;
                logArticleRead(article2);
                // The params are cleared after reporting so the next report starts empty.
                if (extraParams != null) {
                    extraParams.put("read_pct", String.valueOf(getReadPct()));
                    extraParams.put("page_count", String.valueOf(computeScreenCount()));
                    reportStayParams(extraParams);
                    extraParams.clear();
                }
            }
        }
    }
    
    private void sendClickEvent(String eventName, String position, String style) {
        if (PatchProxy.isSupport(new Object[]{eventName, position, style}, this, patchRedirect, false, 10558, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, position, style}, this, patchRedirect, false, 10558, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            if (article != null) {
                jsonObj.put("item_id", article.mItemId);
            }
            if (detailData != null) {
                jsonObj.put("source", detailData.getClickSource());
            }
            // click_type is sent only while the dislike refactor is off.
            if (!DislikeDialogManager.getInstance().isRefactorEnabled() && !TextUtils.isEmpty(position)) {
                jsonObj.put("click_type", position);
            }
            if (!TextUtils.isEmpty(style)) {
                jsonObj.put("style", style);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendDetailEvent(eventName, jsonObj);
    }

    private void sendDislikeEvent(String eventName, String click_type, String style, int dislike, int report, String position, boolean idDislike, boolean isReport) {
        if (PatchProxy.isSupport(new Object[]{eventName, click_type, style, new Integer(dislike), new Integer(report), position, new Byte(idDislike ? (byte) 1 : (byte) 0), new Byte(isReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10559, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, click_type, style, new Integer(dislike), new Integer(report), position, new Byte(idDislike ? (byte) 1 : (byte) 0), new Byte(isReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10559, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        JSONObject jsonObj = new JSONObject();

        try {
            if (article != null) {
                jsonObj.put("item_id", article.mItemId);
            }
            if (detailData != null) {
                jsonObj.put("source", detailData.getClickSource());
            }
            if (!DislikeDialogManager.getInstance().isRefactorEnabled()) {
                if (!TextUtils.isEmpty(click_type)) {
                    jsonObj.put("click_type", click_type);
                }

                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put("position", position);
                }
            }

            if (!TextUtils.isEmpty(style)) {
                jsonObj.put("style", style);
            }

            // A report event carries neither dislike nor report. Otherwise dislike is left out
            // when idDislike is set, while report is always sent.
            if (!isReport) {
                if (!idDislike) {
                    jsonObj.put("dislike", dislike);
                }
                jsonObj.put("report", report);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendDetailEvent(eventName, jsonObj);
    }


    public void onReportClick(ReportEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10560, new Class[]{ReportEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10560, new Class[]{ReportEvent.class}, Void.TYPE);
        } else if (article != null && event != null && article.getGroupId() == event.groupId && article.getItemId() == event.itemId) {
            sendClickEvent("report_click", null, "report_and_dislike");
        }
    }

    public void showItem(ReportFinishEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10561, new Class[]{ReportFinishEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10561, new Class[]{ReportFinishEvent.class}, Void.TYPE);
            return;
        }
        if (article != null && event != null && article.getGroupId() == event.groupId && article.getItemId() == event.itemId) {
            // The style is "report" when there are no filter words and "report_and_dislike"
            // otherwise.
            sendDislikeEvent(event.eventName, event.clickType, ((relatedItems == null || relatedItems.isEmpty()) ? 1 : 0) != 0 ? "report" : "report_and_dislike", event.dislike, event.report, event.position, event.isDislike, false);
            // Under the refactor the dislike state is set to the opposite of the event's
            // isDislike.
            if (DislikeDialogManager.getInstance().isRefactorEnabled()) {
                ((ArticleDetailPresenter2) getPresenter()).updateDislikeState(!event.isDislike);
            }
        }
    }
}
