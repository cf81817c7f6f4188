package com.ss.android.article.base.feature.detail2.picgroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.compat.WebViewDebug;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.AccountResultHandler;
import com.ss.android.account.helper.AccountIntentHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClientV11;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupHeader;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.app.PageTrackHelper;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.DownloadManager;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewConfigurer;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import org.json.JSONObject;

public class PicGroupDetailFragment extends AbsFragment 
    implements WeakHandler.HandlerCallback, RelationManager.RelationListener, CommentPresenter,
    DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
    CommentAdapter.CommentCallback, DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView,
    DetailWebCallback, PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener,
    SubscribeManager.EntryListener, com.ss.android.comment.CommentCallback, JsBridge.MediaListener {

    /**
     * Every method first asks PatchProxy whether a replacement is registered for its numeric id.
     * If one is, that result is returned and the body is skipped. The argument array, id and type
     * array passed to isSupport and accessDispatch must match each other.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    AppData app;
    Resources resources;
    ViewGroup container;
    DiggAnimationView loadingView;
    FeedAdapterCallback mediaHelper;
    FavoriteShareHelper dialogHelper;
    private boolean detachWebView;
    PicGroupPage viewHolder;
    DetailHelper detailPresenter;
    private String articleUrl;
    private FeedActionListener actionHandler;
    protected DownloadManager imageLoader;
    boolean isUgcStyle;
    protected Context context;
    protected LayoutInflater inflater;
    DetailWebViewClient detailView;
    DetailChromeClient emptyView;
    String webUserAgent;
    int imageSizeType;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    boolean buildCommentReportParams;
    int backgroundColorRes;
    private ReadTimeTracker polarisAdapter;
    FrameLayout contentFrame;
    private CommentLoadManager actionPresenter;
    private DetailWebBridge commentCountListener;
    private String growthFrom;
    ItemKey currentGroup;
    boolean isFirstVisit;
    long adId;
    String logExtra;
    String bundleSource;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    ArticleDetail articleData;
    Article article;
    int listType;
    String category;
    String logPb;
    long firstLoadTime;
    long enterTime;
    int flags;
    int createCount;
    int initCount;
    boolean fromChargeLock;
    protected boolean jumpToComment;
    protected boolean showWriteCommentDialog;
    protected String detailSource;
    protected int displayMode;
    protected String gdExtJson;
    protected String enterFrom;
    protected long commentGroupId;
    protected long commentItemId;
    protected boolean fromNotification;
    protected boolean noHwAcceleration;
    protected int previousTaskId;
    protected String previousTaskIntent;
    private boolean loginResult;
    private boolean closeByButton;
    final WeakHandler handler;
    private CommentFooter.Listener listAdapterCallback;
    final AccountIntentHelper.Callback accountHelper;
    String userAgent;
    private Stopwatch stopwatch;
    
    /**
     * Pairs a list position with its action item.
     */
    class ItemHolder
    {
        int position;
        ActionData actionItem;
    }
    
    
    /**
     * index starts at 0. Instances can be created only inside this class.
     */
    static class PageInfo
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
        
        private PageInfo() {
            index = 0;
        }
        
        @Override
        public String toString() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890,
                new Class[0], String.class)) {
                return(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 9890, new Class[0], String.class);
            }
            else {
                return"url = "
                +url
                +", screencount = "
                +screenCount
                +", precentage = "
                +percentage
                +", maxscrollheight = "
                +maxScrollHeight;
            }
        }
    }
    
    /**
     * Copies launch options into fields and returns false when there is no argument bundle or the
     * host activity has no article. In either case no other field is touched. The article comes
     * from the host activity, not from the bundle.
     */
    boolean readArguments() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9680, new Class[0],
            boolean.class)) {
            return(Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9680, new Class[0], boolean.class);
        }
        else {
            Bundle arguments1 = getArguments();
            if(arguments1 == null) {
                return false;
            }
            else {
                // setArticle must run before the null check below, because it is what assigns the
                // article field that the check reads.
                setArticle(getDetailActivity().getArticle());
                if(article == null) {
                    return false;
                }
                else {
                    noHwAcceleration = arguments1.getBoolean("bundle_no_hw_acceleration", false);
                    fromNotification = arguments1.getBoolean("from_notification", false);
                    gdExtJson = arguments1.getString("gd_ext_json");
                    category = arguments1.getString("category");
                    enterFrom = arguments1.getString("enter_from");
                    boolean isViewComment = arguments1.getBoolean("view_comments", false);
                    jumpToComment = arguments1.getBoolean("is_jump_comment", false);
                    showWriteCommentDialog = arguments1.getBoolean("show_write_comment_dialog", false);
                    growthFrom = arguments1.getString("growth_from");
                    // An explicit detail_source key wins even when its value is null. Without the
                    // key, "click_apn" is used only for notification launches; otherwise
                    // detailSource keeps whatever value it already had.
                    if(arguments1.containsKey("detail_source")) {
                        detailSource = arguments1.getString("detail_source");
                    }
                    else if(fromNotification) {
                        detailSource = "click_apn";
                    }
                    // previous_task_id and previous_task_intent are read only when stay_tt is
                    // present and equals 0. In every other case they keep their earlier values.
                    if(arguments1.containsKey("stay_tt")) {
                        displayMode = arguments1.getInt("stay_tt");
                        if(displayMode == 0) {
                            previousTaskId = arguments1.getInt("previous_task_id");
                            previousTaskIntent = arguments1.getString("previous_task_intent");
                        }
                    }
                    isUgcStyle = arguments1.getBoolean("is_ugc_style");
                    isFirstVisit = arguments1.getBoolean("view_single_id", false);
                    groupId = article.mGroupId;
                    itemId = article.mItemId;
                    aggrType = article.mAggrType;
                    flags = article.groupFlags;
                    createCount = article.articleType;
                    // adId is read before the branch below so that both paths can use it,
                    // including the hand-off to commentHelper.
                    adId = arguments1.getLong("ad_id", 0L);
                    logExtra = arguments1.getString("bundle_download_app_extra");
                    bundleSource = arguments1.getString("bundle_source");
                    logPb = arguments1.getString("log_pb");
                    // The two branches fill different fields. A view_single_id launch sets
                    // fromGroupId, and sets articleUrl only for a positive adId. Any other launch
                    // sets listType and the comment target ids instead.
                    if(isFirstVisit) {
                        fromGroupId = arguments1.getLong("from_gid", 0L);
                        if(adId > 0L) {
                            articleUrl = arguments1.getString("article_url");
                        }
                    }
                    else {
                        listType = arguments1.getInt("list_type", 0);
                        // viewHolder is assigned only at the end of initDetailViews, so this
                        // hand-off happens only if the views were built before the arguments were
                        // read.
                        if(viewHolder != null && viewHolder.commentHelper != null) {
                            viewHolder.commentHelper.adId = adId;
                        }
                        if(isViewComment && article != null) {
                            commentGroupId = article.mGroupId;
                            if(article.comment != null) {
                                // commentItemId is left unchanged when the article carries no
                                // comment.
                                commentItemId = article.comment.commentId;
                            }
                        }
                    }
                    return true;
                }
            }
        }
    }
    

    /**
     * Logs only for the "related" data type with a positive adId. A null dataType logs nothing.
     */
    public void trackRelatedClick(String dataType, long adId) {
        if(PatchProxy.isSupport(new Object[] { dataType, adId }, this, changeQuickRedirect, false,
            9681, new Class[] {java.lang.String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { dataType, adId }, this, changeQuickRedirect,
                false, 9681, new Class[] {java.lang.String.class, long.class}, void.class);
        }
        else {
            if(dataType != null && dataType.equals("related") && adId > 0L)
                EventLogger2.logEvent(
                    getContext(),
                    "slide_detail",
                    "click_related",
                    adId,
                    0L
                );
        }
    }
    
    /**
     * The article is always stored, but it is registered with the app only when it is non-null and
     * has a positive group id.
     */
    private void setArticle(Article article1) {
        if(PatchProxy.isSupport(new Object[] { article1 }, this, changeQuickRedirect, false, 9684,
            new Class[] {com.ss.android.article.base.feature.model2.Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { article1 }, this, changeQuickRedirect, false,
                9684, new Class[] {com.ss.android.article.base.feature.model2.Article.class},
                void.class);
        }
        else {
            article = article1;
            if(article != null && article.mGroupId > 0L)
                app.addItem(article);
        }
    }
    
    /**
     * Must run after detailPresenter and container are set, since both are used here without null
     * checks. Each call increments initCount.
     */
    public void initHelpers() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9685, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9685,
                new Class[0], void.class);
        }
        else {
            detailPresenter.start();
            dialogHelper =
                new FavoriteShareHelper(getContext(), this, app, false);
            mediaHelper = new FeedAdapterCallback(getContext());
            initCount = initCount + 1;
            imageLoader = new DownloadManager(getContext());
            loadingView = DiggAnimationView.attach(container);
        }
    }
    
    /**
     * Reads display and app settings into fields. The two caches are recreated on every call,
     * which drops their earlier entries.
     */
    private void initConfig() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9686, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9686,
                new Class[0], void.class);
        }
        else {
            Context context1 = getContext();
            inflater = LayoutInflater.from(context1);
            imageSizeType = app.getFontSizeMode();
            density = context1.getResources().getDisplayMetrics().density;
            backgroundColorRes = R.color.detail_activity_bg_color;
            articleInfoCache = new InfoLRUCache<>(8, 8);
            presenterCache = new InfoLRUCache<>(8, 8);
            buildCommentReportParams = app.isCommentReportEnabled();
        }
    }

    /**
     * Builds the page holder and all its views. viewHolder is assigned only at the very end, so
     * code run in between still sees the previous holder.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initDetailViews() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9687, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9687,
                new Class[0], void.class);
        }
        else {
            PicGroupPage holder = new PicGroupPage();
            detachWebView = app.getFavoriteEnabled();
            contentFrame = (FrameLayout) findView(R.id.web_container);
            holder.contentView = (DetailWebView) findView(R.id.top_webview);
            // Web clients, user agents and the bridge are set up only in web mode. In native mode
            // holder.contentView is still looked up but left unconfigured.
            if(isWebMode()) {
                if(android.os.Build.VERSION.SDK_INT >= 11)
                    detailView = new DetailWebViewClientV11(this);
                else
                    detailView = new DetailWebViewClient(this);
                emptyView = new DetailChromeClient(this);
                holder.contentView.setWebViewClient(detailView);
                holder.contentView.setWebChromeClient(emptyView);
                // The web view's own default user agent is passed to AppLog before the app builds
                // its own agent strings from the same view.
                String default_user_agent =
                    holder.contentView.getSettings().getUserAgentString();
                if(!StringUtils.isEmpty(default_user_agent))
                    AppLog.setUserAgent(default_user_agent);
                userAgent = app.buildUserAgent(getContext(), holder.contentView);
                webUserAgent = UrlOpener.buildUserAgent(getContext(), holder.contentView);
                setupWebView(article, holder.contentView);
                bindWebListeners(holder);
                // Hardware acceleration is requested only from API 16 on, and only when the launch
                // did not disable it.
                boolean flag =
                    !noHwAcceleration && android.os.Build.VERSION.SDK_INT >= 16;
                WebViewConfigurer.get(getContext()).setHardwareAcceleration(flag).apply(holder.contentView);
                // The bridge is created once. A second call keeps the existing bridge, which stays
                // attached to the first web view.
                if(commentCountListener == null) {
                    commentCountListener = new DetailWebBridge(app, getContext());
                    commentCountListener.setFragment((Fragment) this);
                    commentCountListener.attachWebView(holder.contentView);
                    commentCountListener.setBridgeListener((DetailWebBridge.BridgeListener) this);
                    commentCountListener.setCurrentUrl(getCurrentUrlText());
                    commentCountListener.attachListener((Object) this);
                    commentCountListener.setImpressionListener(actionHandler);
                }
            }
            holder.listView = (ListView) findView(R.id.bottom_listview);
            holder.closeHintView = findView(R.id.close_hint_view);
            holder.listView.setBackgroundColor(context.getResources().getColor(R.color.ssxinmian4));
            holder.swipeBackLayout = (SwipeBackLayout) findView(R.id.bottom_listview_layout);
            holder.swipeBackLayout.setOnFinishListener(new SwipeBackCallback(this, holder));
            holder.swipeBackLayout.setTransparencyEnabled(true);
            holder.swipeBackLayout.setSwipeBackDelegate(new SwipeBackDragListener(this, holder));
            holder.swipeBackLayout.setDrawShadow(false);
            holder.swipeBackLayout.getChildAt(0).setOnTouchListener(new ConsumeTouchListener(this));
            initPageHolder(holder);
            holder.dataLoader.init();
            holder.loadingView = (LoadingFlashView) findView(R.id.progressbar);
            holder.overlayView = findView(R.id.night_mode_overlay);
            if(app.isLocalBuild())
                WebViewDebug.setDebugEnabled(true);
            holder.listView.setTag(holder);
            PageTrackHelper.bind(app.getPageTrackSetting(), app.getPageTrackMode(), app.getPageTrackOption());
            holder.commentFooter = new CommentFooter(getContext(), holder.listView, listAdapterCallback);
            holder.commentFooter.init();
            // Before KitKat, ListView accepts header and footer views only before an adapter is
            // set, so these additions must stay ahead of setupList. Headers are shown in the order
            // they are added: info header first, then the sofa header.
            holder.listView.addFooterView(holder.commentFooter.getView(), null, false);
            ViewGroup viewgroup1 = (ViewGroup) inflater.inflate(R.layout.detail_info_first_header, holder.listView, false);
            ViewGroup viewgroup2 = (ViewGroup) inflater.inflate(R.layout.new_article_detail_sofa_header, holder.listView, false);
            holder.header = new PicGroupHeader(getActivity(), viewgroup1, viewgroup2);
            ResetClickListener resetClickListener = new ResetClickListener(this);
            holder.header.sofaText.setOnClickListener(resetClickListener);
            holder.listView.addHeaderView(viewgroup1, null, false);
            holder.listView.addHeaderView(viewgroup2, null, false);
            setupList(holder);
            holder.listView.setOnScrollListener(new PicGroupScrollListener(this));
            viewHolder = holder;
            // With detachWebView set, the web view leaves the frame here and is re-added in
            // onResume.
            if(detachWebView)
                contentFrame.removeView(viewHolder.contentView);
        }
    }
    
    private void bindWebListeners(@NonNull PicGroupPage holder) {
        if(PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 9688,
            new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
            void.class)) {
            PatchProxy.accessDispatch(new Object[] { holder }, this, changeQuickRedirect, false,
                9688, new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
                void.class);
        }
        else {
            holder.contentView.setDownloadListener(new PicGroupDownloadListener(this));
            holder.contentView.setOnScrollChangeListener(new PicGroupProgressListener(this));
            holder.contentView.setOnTouchListener(new GestureTouchListener(this));
        }
    }
    
    /**
     * Returns the presenter's current index when that page is loaded but not yet visible.
     * Otherwise it returns -1, including when there is no holder or presenter, or a request is
     * pending. The index must be valid for both the visible and pages arrays.
     */
    int findPendingImage(PicGroupPage holder) {
        int result = -1;
        if(PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 9689,
            new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
            int.class))
            return((Integer) PatchProxy.accessDispatch(new Object[] { holder }, this,
                changeQuickRedirect, false, 9689, new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
                int.class)).intValue();
        if(holder != null && holder.presenter != null && !isPendingRequest()) {
            int index = holder.presenter.index;
            if(!holder.presenter.visible[index] && holder.presenter.pages[index].loaded)
                result = index;
        }
        return result;
    }

    public Article getArticle() {
        return article;
    }
    
    /**
     * Does nothing when there are no views yet, or when the loader's content has been transformed.
     * Otherwise it closes directly if sliding is not allowed or the loader is inactive, and
     * delegates in all other cases.
     */
    @Override
    public void onBackPressed() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9690, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9690,
                new Class[0], void.class);
        }
        else if(viewHolder != null) {
            if(!viewHolder.dataLoader.contentTransformed) {
                if(!isSlideAllowed(viewHolder) || !viewHolder.dataLoader.isActive) {
                    UrlOpener.logWebEvent(
                        viewHolder.contentView,
                        TAG,
                        "backPressed"
                    );
                    closePage();
                }
                else {
                    notifyBackPressed();
                }
            }
        }
    }

    /**
     * Closes the page. The close event name is chosen before closeByButton is cleared, so one
     * button press labels exactly one close. Any later close counts as a key close unless the flag
     * is set again.
     */
    void closePage() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9691,
            new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9691,
                new Class[0], void.class);
        }
        else {
            if(isWebMode() && commentCountListener != null)
                commentCountListener.sendWebEvent("close", (JSONObject) null);
            String event;
            if(closeByButton)
                event = "page_close_button";
            else
                event = "page_close_key";
            closeByButton = false;
            // The activity is told to close only when tryHandleBackPress did not consume the
            // event.
            if(!tryHandleBackPress())
                getDetailActivity().onPageClose(event);
        }
    }
    
    /**
     * Result handlers are tried in order, and the first one that consumes the result ends the
     * chain. super.onActivityResult and the chrome client are reached only when no earlier handler
     * claimed the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[] { requestCode, resultCode, data }, this,
            changeQuickRedirect, false, 9692, new Class[] {int.class, int.class,
             android.content.Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, resultCode, data }, this,
                changeQuickRedirect, false, 9692, new Class[] {int.class, int.class,
                            android.content.Intent.class}, void.class);
        }
        else {
            if(AccountResultHandler.handleActivityResult(requestCode, resultCode, data)) {
                loginResult = true;
            }
            else
                if(requestCode == 1003) {
                    detailPresenter.refresh();
                }
                else
                    if(dialogHelper == null
                        || !dialogHelper.handleActivityResult(requestCode))
                        if(AccountIntentHelper.handleResult(requestCode, resultCode, data, accountHelper)
                            || AccountIntentHelper.handleResult(requestCode, resultCode, data,
                                accountHelper, true)) {
                        }
                        else {
                            if(emptyView != null)
                                emptyView.onActivityResult(requestCode, resultCode, data);
                            super.onActivityResult(requestCode, resultCode, data);
                            // Only RESULT_OK (-1) with a non-null Intent removes a comment. A
                            // missing comment_id extra yields 0.
                            if(100 == requestCode && -1 == resultCode && data != null) {
                                long commentId =
                                    data.getLongExtra("comment_id", 0L);
                                removeComment(commentId);
                            }
                        }
        }
    }

    /**
     * Resumes timers, the web view and the one-shot first-resume work. Network loads are unblocked
     * and message 10011 is cancelled before super.onResume runs.
     */
    @Override
    public void onResume() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9693,
                new Class[0], void.class);
        }
        else {
            if(actionHandler != null)
                actionHandler.onResume();
            PicGroupPage holder = viewHolder;
            if(holder != null) {
                handler.removeMessages(10011);
                holder.contentView.getSettings().setBlockNetworkLoads(false);
            }
            super.onResume();
            // fromChargeLock is cleared first, so the block below runs at most once per setting of
            // the flag.
            if(fromChargeLock) {
                fromChargeLock = false;
                // Puts back the web view that initDetailViews removed when detachWebView is set.
                // Both sides key off the same flag, so the view is added only after it was
                // removed.
                if(detachWebView)
                    contentFrame.addView(viewHolder.contentView);
                if(fromNotification) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("item_id", itemId);
                        obj.put("aggr_type", aggrType);
                    }
                    catch(Exception e) { }
                    AppLog.onEvent(
                        getContext(),
                        "apn",
                        "notice",
                        null,
                        groupId,
                        0L,
                        obj
                    );
                }
                // The delay is the scale factor in seconds. For example, a factor of 1.5 posts
                // message 17 after 1500 ms. It is skipped for ad pages, for factors of 1.0 or
                // less, and for articles that are not URL articles or ignore the web transform.
                if(!app.isFvEnabled() && this.adId <= 0L) {
                    float scale_factor = app.getScaleFactor();
                    if(article != null
                        && article.isUrlArticle() && !article.ignoreWebTransform
                        && scale_factor > 1.0F)
                        handler.sendEmptyMessageDelayed(17, (long) (scale_factor * 1000f));
                }
                onFirstResume();
            }
            refreshViews();
            imageSizeType = app.getFontSizeMode();
            if(actionPresenter != null)
                actionPresenter.onResume();
            if(holder != null) {
                if(holder.dataLoader.isActive)
                    holder.commentHelper.resume();
                WebViewCompat.resumeWebView(holder.contentView);
            }
            Article article1 = article;
            long adId = this.adId;
            // Timing starts only when there is an article and a holder, and the holder is resumed
            // or the page is in native mode. Otherwise the start time and currentGroup are
            // cleared.
            if(article1 != null && holder != null && (holder.isResumed || isNativeMode())) {
                setStartTime(System.currentTimeMillis());
                currentGroup = new ItemKey(article1.mGroupId, article1.mItemId, article1.mAggrType);
                enterTime = adId;
            }
            else {
                setStartTime(0L);
                currentGroup = null;
                enterTime = 0L;
            }
            if(article1 != null)
                setArticleCache(article1);
            // loginResult is one-shot. It is cleared on every resume whether or not the dialog was
            // shown.
            if(loginResult)
                SpipeData.showLoginDupDialog(getActivity(), true);
            loginResult = false;
            if(commentCountListener != null)
                commentCountListener.refreshLoginState();
            if(holder != null)
                if(isNativeMode() && hasPageContent(holder)) {
                    holder.dataLoader.pictureLayout.show();
                }
                else if(isWebMode() && initPageHolder(holder)) {
                    ViewUtils.setVisibility(holder.contentView, 0);
                    holder.dataLoader.showWebContent();
                }
            if(polarisAdapter != null)
                polarisAdapter.onResume(
                    article == null ? 0L : article.getPendingDetailId(),
                    fromNotification
                );
            if(stopwatch != null)
                stopwatch.resume();
        }
    }
    
    /**
     * Changing the start time also resets the stopwatch, so stay time is counted from the new
     * start.
     */
    private void setStartTime(long startTime) {
        if(PatchProxy.isSupport(new Object[] { startTime }, this, changeQuickRedirect, false, 9694,
            new Class[] {long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { startTime }, this, changeQuickRedirect, false,
                9694, new Class[] {long.class}, void.class);
        }
        else {
            firstLoadTime = startTime;
            if(stopwatch != null)
                stopwatch.reset(false);
        }
    }

    /**
     * true always pauses. false restarts the stopwatch only while the list is shown, and pauses it
     * otherwise.
     */
    public void setTimerActive(boolean value) {
        if(PatchProxy.isSupport(new Object[] { new Byte(value ? (byte) 1 : (byte) 0) }, this,
            changeQuickRedirect, false, 9695, new Class[] {boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(value ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 9695, new Class[] {boolean.class}, void.class);
        }
        else if(stopwatch != null) {
            if(value)
                stopwatch.pause();
            else if(isListVisible())
                stopwatch.start();
            else
                stopwatch.pause();
        }
    }
    
    /**
     * Returns 0 when there is no stopwatch.
     */
    public long getStayTime() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0],
            long.class))
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9696, new Class[0], long.class)).longValue();
        long result;
        if(stopwatch != null)
            result = stopwatch.getDuration();
        else
            result = 0L;
        return result;
    }

    /**
     * True only when the holder, its header, the list and the article all exist and the list is
     * currently shown.
     */
    public boolean isListVisible() {
        boolean result = false;
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0],
            boolean.class))
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9697, new Class[0], boolean.class)).booleanValue();
        if(viewHolder != null
            && viewHolder.header != null
            && article != null
            && viewHolder.listView != null
            && viewHolder.listView.isShown())
            result = true;
        return result;
    }
    
    static {
        // Also used as the tag for the back-press web event.
        TAG = PicGroupDetailFragment.class.getSimpleName();
    }
}
