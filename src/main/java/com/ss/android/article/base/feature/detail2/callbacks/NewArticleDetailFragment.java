package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.DetailCommentItem;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.MyWebViewV9;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.article.ArticleDetailHelper;
import com.ss.android.article.base.feature.detail2.footer.ArticleFooterManager;
import com.ss.android.article.base.feature.detail2.article.view.DetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.h5.ItemDetailCache;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.helper.common.ArticleHelper;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.Callback;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.download.api.listener.DownloadStatusChangeListener;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.AppConfig;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Article detail page. A web view sits inside a DetailScrollView, with a ListView below it whose
 * headers and comment footer are set up in bindViews. Most methods first offer the call to
 * PatchProxy.
 */
public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.HandlerCallback, RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider, DetailView, CommentAdapter.CommentCallback,
        DetailFeatureListener, DetailWidgetListener, SubscribeManager.EntryListener,
        IVideoControllerContext, CommentCallback, ShareListener {

    class ArticleDetailInfo {
        int index;
        ActionData actionData;
    }

    /**
     * Scroll statistics for one page. The private constructor limits creation to the enclosing
     * class. state starts at 0.
     */
    static class PageScrollInfo {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int state = 0;

        private PageScrollInfo() {}

        @Override
        public String toString() {
            // If PatchProxy reports a patch for this method number with these argument types, the
            // patched result is returned and the body below is skipped. The number and the Class
            // array must match this method's signature.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so one value is shared by every instance for the life of the process.
     */
    private static boolean firstNotFinishReported = true;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    /**
     * UI相关
     */
    ViewGroup contentContainer;
    ProgressBar htmlProgressBar;
    FrameLayout topVideoHolder;
    DiggAnimationView titleBarHelper;
    View downloadAreaView;
    WebViewDownloadProgressView downloadProgressView;
    DiggBuryController actionHelper;
    CommentAdapter commentManager;
    protected SpipeData accountManager;
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected IVideoController videoController;
    boolean isFullscreenShown;
    /**
     * 上下文对象
     */
    protected Context context;
    String categoryName;
    int aggrType;
    float density;
    private String shareChannel;
    private int readState;
    private int minScreenCount;
    private int bottomHeight;
    private String sharePlatform;
    boolean isFavorite;
    boolean commentBarDirty;
    private DownloadStatusChangeListener downloadListener;
    private String cachedLabel;
    private boolean bubbleAllowed;
    boolean inHtmlContainer;
    boolean headerReady;
    private boolean bubbleScheduled;
    private boolean commentBarVisible;
    boolean inWebMode;
    long lastLoadTime;
    private long lastCommentTime;
    private DetailCommentItem detailCommentItem;
    private DetailWebViewClient detailViewHelper;
    InfoLRUCache<Long, ArticleReadTracker> lruCache;
    boolean isVisibleOnScreen;
    PopupWindow popupWindow;
    boolean popupShown;
    IVideoFullscreen videoFullscreen;
    private JSONObject extraJson;
    private ArticleWebViewPreloadHelper pageStatistics;
    private boolean isDetailLoaded;
    private boolean isPreloadDone;
    SerialCatalogView catalogView;
    private FrameLayout webContainer;
    private boolean isWebReady;
    DetailViewHolder viewHolder;
    private View mContentView;
    private DetailHelper detailHelper;
    private SearchClearListener loadTimer;
    private float lastScrollY;
    private int adapterPosition;
    private List<CommentItem> commentsList;
    private int commentOffset;
    private boolean commentEnabled;
    private boolean isLoadingMore;
    private boolean isReloading;
    private boolean isBindingUser;
    private boolean searchPageReported;
    private long pageFinishTime;
    FpsMonitor commentDataUpdater;
    FpsMonitor commentLoader;
    private ArticleHelper articleHelper;
    private boolean isChargeLockscreen;
    ReadTimeTracker readTimeTracker;
    private int mPageStatus;
    private boolean isDomReady;
    boolean isFirstShow;
    DetailData detailData;
    private ArticleDetailHelper articleDetailHelper;
    private boolean isFromPreload;
    private boolean isInitDone;
    private long loadStartTime;
    int scrollDirection;
    private List<FeedTag> relatedItems;
    private ImpressionContext impressionContext;
    private FeedActionListener downloadManager;
    private ImageProvider.ImageListener imageCallback;
    int[] location;
    private ValueAnimator fadeAnimator;
    private ActionData downloadTask;
    ItemKey articleInfo;
    String logExtra;
    long articleGroupId;
    long articleItemId;
    int mPageMediaState;
    String articleSource;
    Article article;
    String sourceUrl;
    AppData appContext;
    Resources resources;
    ArticleDbHelper appConfig;
    private boolean feedPreload = false;
    int amState = 0;
    final long stayTimeoutMs;
    final long delayMs;
    boolean isFirstResume;
    long lastProgress;
    long pageShowTime;
    boolean isDomLoaded;
    boolean isContentBound;
    boolean isTitleVisible;
    protected long commentTime;
    protected long mExitTime;
    boolean isImageLoaded;
    private boolean isAdReady;
    private boolean isContentLoaded;
    private boolean isAutoPlay;
    private boolean isWebContentShown;
    boolean isFirstLoad;
    final WeakHandler handler;
    private boolean hasCommentCount;
    private Map<String, String> extraParams;
    private boolean isPaused;
    private boolean isDestroyed;
    boolean hasStatReported;
    private long feedClickTime;
    private boolean showComments;
    private boolean downloadCheckPending;
    final IVideoController.ICloseListener closeListener;
    private Callback shareHelper;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    String mPrevSource;
    boolean isFirstCommentPage;
    boolean isCommentShown;
    private boolean isTitleLoaded;
    private ArrayList<DetailCommentItem> foldedList;
    int commentCount;
    private boolean relatedEvent;
    private CommentFooter.Listener loadMoreListener;
    private boolean isPreload;
    private boolean isPreloadUsed;
    private long createTimeMs;
    private boolean hasInfoLoaded;
    private boolean hasContentLoaded;
    private boolean hasRelatedLoaded;
    private boolean hasCommentLoaded;
    private boolean hasAdLoaded;
    private boolean hasPageFinished;
    int headerHeight;
    int footerHeight;
    Runnable mDelayFinishRunnable;
    private boolean isWaitingFinish;
    private boolean isFinishReported;
    boolean isScrolling;
    private final Runnable refreshTask;
    private Stopwatch commentTimer;
    private boolean isAnimating;
    private final Map<String, ArticleDetailInfo> cacheEntries;
    private final Map<String, PageScrollInfo> pageStatMap;
    public final List<FeedTag> feedItems;
    private IVideoFullscreen fullscreenCallback;

    public NewArticleDetailFragment() {
        // 600000 ms is 10 minutes and 3000 ms is 3 seconds.
        stayTimeoutMs = 600000L;
        delayMs = 3000L;
        isFirstResume = true;
        lastProgress = 0L;
        pageShowTime = 0L;
        isDomLoaded = false;
        isContentBound = false;
        isTitleVisible = true;
        commentTime = 0L;
        mExitTime = 0L;
        isImageLoaded = false;
        isAdReady = false;
        isContentLoaded = false;
        isAutoPlay = false;
        isWebContentShown = false;
        isFirstLoad = true;
        // The handler and the listeners below are each built with this fragment, so they call back
        // into this instance.
        handler = new WeakHandler(this);
        hasCommentCount = false;
        extraParams = new HashMap<>();
        isPaused = false;
        isDestroyed = false;
        hasStatReported = false;
        feedClickTime = 0L;
        showComments = true;
        downloadCheckPending = false;
        closeListener = new VideoCloseListener(this);
        shareHelper = new DetailEventCallback(this);
        playCompleteListener = new VideoPlayCompleteListener(this);
        shareListener = new VideoShareListener(this);
        mPrevSource = null;
        isFirstCommentPage = false;
        isCommentShown = false;
        isTitleLoaded = false;
        foldedList = new ArrayList<>();
        commentCount = 0;
        relatedEvent = false;
        loadMoreListener = new CommentLoadMoreListener(this);
        // Only an initial value. onCreate reads it again and bindViews may clear it.
        isPreload = AppData.getInstance4().getAbSettings().isDetailWebViewPreload();
        isPreloadUsed = false;
        createTimeMs = 0L;
        hasInfoLoaded = false;
        hasContentLoaded = false;
        hasRelatedLoaded = false;
        hasCommentLoaded = false;
        hasAdLoaded = false;
        hasPageFinished = false;
        headerHeight = 0;
        footerHeight = 0;
        mDelayFinishRunnable = new DelayFinishRunnable(this);
        isWaitingFinish = false;
        isFinishReported = false;
        isScrolling = false;
        refreshTask = new RefreshRunnable(this);
        commentTimer = new Stopwatch();
        isAnimating = false;
        cacheEntries = new HashMap<>();
        pageStatMap = new HashMap<>();
        feedItems = new ArrayList<>();
        fullscreenCallback = new FullscreenStateListener(this);
    }

    @Override
    @NonNull
    public MvpPresenter buildPresenter(Context context) {
        return createPresenter(context);
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public FeedItem getFeedItem() {
        return getCurrentItem();
    }

    /**
     * Comes from FragmentCache rather than being constructed here.
     */
    public static NewArticleDetailFragment getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10337, new Class[0], NewArticleDetailFragment.class)) {
            return (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10337, new Class[0], NewArticleDetailFragment.class);
        }
        return FragmentCache.getInstance().obtainFragment();
    }

    /**
     * Returns null when detached. It throws ClassCastException if the fragment is hosted by any
     * activity other than NewDetailActivity.
     */
    final NewDetailActivity getDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10338, new Class[0], NewDetailActivity.class)) {
            return (NewDetailActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10338, new Class[0], NewDetailActivity.class);
        }
        return (NewDetailActivity) getActivity();
    }

    /**
     * Searches only under contentContainer. It fails with a null pointer before bindViews has
     * assigned that field.
     */
    private View findView(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, 10339, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, 10339, new Class[]{Integer.TYPE}, View.class);
        }
        return contentContainer.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 10340, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 10340, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Reads isPreload again, overriding the value from the constructor. bindViews may still
        // clear it, so code reading it before bindViews sees only the setting.
        isPreload = AppData.getInstance4().getAbSettings().isDetailWebViewPreload();
        createTimeMs = System.currentTimeMillis();
        viewHolder = new DetailViewHolder();
        downloadManager = new FeedActionListener();
        isChargeLockscreen = AppConfig.getInstance().isChargeLockscreen();
        // These fields are assigned before super.onCreate, so they already exist for anything the
        // base class does during creation. createTimeMs is the start point for timing this page.
        super.onCreate(savedInstanceState);
    }

    /**
     * 构建视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10341, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10341, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        long curTime = System.currentTimeMillis();
        loadTimer = new SearchClearListener();
        loadTimer.start();
        Article article = getDetailActivity().resolvePreviousActivity();
        // removeCached takes the preloaded helper out of the cache, so a cached page is used by
        // one fragment at most. feedPreload records whether one was found. This runs before
        // super.onCreateView, so view binding reached from there already sees it.
        pageStatistics = ItemDetailCache.getInstance(getActivity()).removeCached(article);
        feedPreload = pageStatistics != null;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Logger.debug(TAG, "NewArticleDetailFragment onCreateView() cost " + (System.currentTimeMillis() - curTime) + " ms");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 10342, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 10342, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        long curTime = System.currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);

        // Each monitor is created at most once and only while MonitorReporter is enabled.
        // Otherwise it stays null, so every user must check for null.
        if (commentDataUpdater == null && MonitorReporter.isEnabled()) {
            commentDataUpdater = new FpsMonitor(getContext(), "detail_article");
        }
        if (commentLoader == null && MonitorReporter.isEnabled()) {
            commentLoader = new FpsMonitor(getContext(), "detail_article_comment");
        }

        Bundle extra = getArguments();
        if (extra != null) {
            // A missing msg_id gives 0, and a missing flag gives false.
            lastCommentTime = extra.getLong("msg_id", 0L);
            hasCommentCount = extra.getBoolean("bundle_disable_download_dialog");
        }
        // Registers this fragment as a listener on SubscribeManager and RelationManager.
        SubscribeManager.getInstance().addEntryListener(this);
        RelationManager.getInstance(getContext()).addListener(this);
        // Only a positive msg_id opens the comment list. If commentManager has not been created
        // yet, nothing is applied.
        if (lastCommentTime > 0 && commentManager != null) {
            commentManager.setVisibleState(true);
        }
        Logger.debug(TAG, "NewArticleDetailFragment onViewCreated() cost " + (System.currentTimeMillis() - curTime) + " ms");
    }

    @Override
    public int getLayoutId() {
        // The layout follows isPreload at the time it is asked. Because bindViews can clear the
        // flag later, the preload layout may end up paired with the non-preload web view path.
        return isPreload ? R.layout.new_article_detail_fragment_preload : R.layout.new_article_detail_fragment_v2;
    }

    private void ensureVideoRelatedView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10343, new Class[0], Void.TYPE);
        } else if (mContentView == null) {
            // ViewStub.inflate works only once, because the stub removes itself from its parent.
            // The mContentView null check keeps this block to a single run. topVideoHolder is
            // searched in the whole container, not in the inflated view.
            mContentView = ((ViewStub) findView(R.id.article_detail_video_related_view_stub)).inflate();
            fullscreenVideoFrame = (FullscreenVideoFrame) mContentView.findViewById(R.id.customview_layout);
            topVideoHolder = (FrameLayout) this.findView(R.id.top_video_holder);
            this.fullscreenVideoFrame.setListener(new DetailFullscreenListener(this));
        }
    }

    private FullscreenVideoFrame getVideoFrame() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10344, new Class[0], FullscreenVideoFrame.class)) {
            return (FullscreenVideoFrame) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10344, new Class[0], FullscreenVideoFrame.class);
        }
        this.ensureVideoRelatedView();
        return this.fullscreenVideoFrame;
    }

    private FrameLayout getTopVideoHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10345, new Class[0], FrameLayout.class)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10345, new Class[0], FrameLayout.class);
        }
        this.ensureVideoRelatedView();
        return this.topVideoHolder;
    }

    private ProgressBar getHtmlProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10346, new Class[0], ProgressBar.class)) {
            return (ProgressBar) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10346, new Class[0], ProgressBar.class);
        }
        if (this.htmlProgressBar == null) {
            // Inflated on first use only. Later calls return the same progress bar.
            this.htmlProgressBar = (ProgressBar) ((ViewStub) this.findView(R.id.ss_htmlprogessbar_view_stub)).inflate();
        }
        return this.htmlProgressBar;
    }

    private WebViewDownloadProgressView getDownloadProgressView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10347, new Class[0], WebViewDownloadProgressView.class)) {
            return (WebViewDownloadProgressView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10347, new Class[0], WebViewDownloadProgressView.class);
        }
        this.ensureDownloadArea();
        return this.downloadProgressView;
    }

    private void ensureDownloadArea() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10348, new Class[0], Void.TYPE);
        } else if (this.downloadAreaView == null) {
            // Inflated on first use. downloadAreaView being non-null marks that the stub is
            // already gone.
            this.downloadAreaView = ((ViewStub) this.findView(R.id.article_detail_download_area_stub)).inflate();
            this.downloadProgressView = (WebViewDownloadProgressView) this.downloadAreaView.findViewById(R.id.download_progress_view);
        }
    }

    /**
     * Picks the web view wrapper in three cases. If the layout already holds a web view, any
     * earlier helper is destroyed and that view is wrapped. If preloading is on, the helper taken
     * from ItemDetailCache in onCreateView is kept, or the shared instance is used. Otherwise a
     * fresh web view is inflated. It returns without touching pageStatistics when there is no
     * activity or view holder.
     */
    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10349, new Class[0], Void.TYPE);
            return;
        }
        NewDetailActivity activity = this.getDetailActivity();
        if (activity == null || this.viewHolder == null) {
            return;
        }
        if (this.viewHolder.webView != null) {
            if (pageStatistics != null) {
                pageStatistics.destroy(true);
            }
            this.pageStatistics = new ArticleWebViewPreloadHelper((MyWebViewV9) this.viewHolder.webView);
        } else if (this.isPreload) {
            if (this.pageStatistics == null) {
                this.pageStatistics = ArticleWebViewPreloadHelper.Companion.getInstance(activity);
            }
        } else {
            if (pageStatistics != null) {
                pageStatistics.destroy(true);
            }
            // attachToRoot is false, so the view is not added to the scroll view here. bindViews
            // adds it. Scroll bar style 0 is SCROLLBARS_INSIDE_OVERLAY.
            MyWebViewV9 webView = (MyWebViewV9) LayoutInflater.from(activity).inflate(R.layout.detail_webview, this.viewHolder.scrollView, false);
            webView.setBackgroundColor(activity.getResources().getColor(R.color.ssxinmian4));
            webView.setScrollBarStyle(0);
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.pageStatistics = new ArticleWebViewPreloadHelper(webView);
        }
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10350, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10350, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Must be set first. findView searches only under contentContainer.
        this.contentContainer = (ViewGroup) view;
        this.webContainer = (FrameLayout) findView(R.id.web_container);
        viewHolder.scrollView = (DetailScrollView) this.findView(R.id.webview_layout);
        viewHolder.scrollView.setVerticalScrollBarEnabled(true);
        viewHolder.webView = (DetailWebView) this.findView(R.id.top_webview);

        detailData = this.getDetailActivity().showLoading2();
        if (detailData != null && detailData.cellRef != null) {
            // Preloading stays on only if the setting allowed it and the cell does not disable it.
            // With no detail data or no cell it is always turned off. This must be settled before
            // initWebView, which branches on it.
            this.isPreload = this.isPreload && !detailData.cellRef.isPreloadDisabled();
        } else {
            this.isPreload = false;
        }

        // Runs after isPreload is final and before the block below, which reads
        // pageStatistics.getWebView().
        initWebView();

        // A null web view here means the layout had no top_webview. In the non-preload path the
        // helper's view is put at child index 0 of the scroll view, ahead of the header and
        // comment views, filling it in both directions (-1 is MATCH_PARENT). In the preload path,
        // attachWebView does the placing.
        if (viewHolder.webView == null) {
            if (!isPreload) {
                MyWebViewV9 webView = pageStatistics.getWebView();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                viewHolder.scrollView.addView(webView, 0, params);
                viewHolder.webView = webView;
            } else {
                viewHolder.webView = pageStatistics.getWebView();
                ArticleWebViewPreloadHelper.Companion.attachWebView(viewHolder.scrollView, getDetailActivity(), pageStatistics.getWebView());
            }
            viewHolder.scrollView.setPreloadWebView(viewHolder.webView);
        }
        // Called only after the preloaded web view, if any, has been taken into viewHolder.
        ArticleWebViewPool.Companion.releasePreloadedWebView();
        this.viewHolder.listView = (ListView) this.findView(R.id.bottom_listview);
        this.viewHolder.headerView = this.findView(R.id.night_mode_overlay);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The comment footer starts hidden. It is added as a non-selectable footer with null data.
        viewHolder.actionHelper = new CommentFooter(this.getContext(), viewHolder.listView, this.loadMoreListener, true);
        viewHolder.actionHelper.hide();
        viewHolder.listView.addFooterView(viewHolder.actionHelper.getView(), null, false);

        LinearLayout headerLayout = (LinearLayout) inflater.inflate(R.layout.detail_info_first_header2, viewHolder.listView, false);
        final LinearLayout footerLayout = createContentWrapper();
        // The scroll view gets the first header and the comment footer view, so it knows the
        // list's edges.
        viewHolder.scrollView.attachHeaderFooter(headerLayout, viewHolder.actionHelper.getView());
        viewHolder.adapter = new ArticleFooterManager(getActivity(), headerLayout, footerLayout, true);

        viewHolder.adapter.setIsReport(false);
        viewHolder.adapter.setDiggAnimator(DiggAnimationView.attachToGroup(this.contentContainer));

        // Order matters: headerLayout is added first, so it sits above footerLayout in the list.
        // Both are non-selectable. On older Android versions headers must be added before
        // setAdapter is called on the list.
        viewHolder.listView.addHeaderView(headerLayout, null, false);
        viewHolder.listView.addHeaderView(footerLayout, null, false);
    }
}
