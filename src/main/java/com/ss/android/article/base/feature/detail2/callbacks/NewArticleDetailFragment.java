package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.article.common.comment.bubble.ArrayChangeListener;
import com.bytedance.article.common.comment.bubble.BubbleConfig;
import com.bytedance.article.common.comment.bubble.BubbleConfigManager;
import com.bytedance.article.common.comment.bubble.CommentMentionSpanner;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.article.common.ui.EmojiTextView;
import com.bytedance.article.common.utils.FragmentHandlerUtils;
import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.compat.TextZoomCompat;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.compat.WebViewDebug;
import com.bytedance.common.utility.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.MessageHandler;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.account.SpipeData;
import com.bytedance.article.common.helper.relation.RelationHelper;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.UserProfile;
import com.ss.android.account.utils.AnimatorHelper;
import com.anim.view.ViewAnimationHelper;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;

import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.appad2.AdEventReporter;
import com.ss.android.article.base.feature.detail2.article.view.DetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.event.AccountChangeEvent;
import com.ss.android.article.base.feature.detail2.event.PayCallbackEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.footer.ArticleFooterManager;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.h5.ItemDetailCache;
import com.ss.android.article.base.feature.detail2.preload.PreloadManager;
import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import com.ss.android.article.base.feature.detail2.view.BubbleCommentTextView;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;

import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.report.event.ReportCancelEvent;
import com.ss.android.article.base.feature.report.event.ReportEvent;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.base.feature.update.activity.UpdateDetailIntentBuilder;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.helper.touch.SimpleTouchTracker;
import com.ss.android.article.base.helper.touch.TouchTracker;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.BusRegistrationBase;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.common.model.AnswerLogParams;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.WebViewCleaner;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;

import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.AppConfig;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewTweaker;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.theme.ThemeDialogs;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail page. A web view sits inside a DetailScrollView, with a ListView below it whose
 * headers and comment footer are set up in bindViews. Most methods first offer the call to
 * PatchProxy.
 */
public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.HandlerCallback, RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider, DetailView, CommentAdapter.CommentCallback,
        DetailPageView, DetailWidgetListener, SubscribeManager.EntryListener,
        IVideoControllerContext, CommentCallback, ShareListener {

    class ArticleDetailInfo {
        int index;
        ActionData actionData;
        ActionData appInfo;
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

        public static ChangeQuickRedirect changeQuickRedirect;
        public int dirtyFlag;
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
    int readState;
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
    private com.ss.android.article.base.feature.detail.model.CommentItem detailCommentItem;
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
    /** The serial catalog has slid in (DetailScrollCallback slides it in and out once per crossing). */
    boolean isRecycled;
    private FrameLayout webContainer;
    boolean isWebReady;
    DetailViewHolder viewHolder;
    private View mContentView;
    private DetailHelper detailHelper;
    private DetailLoadTimer loadTimer;
    private float lastScrollY;
    int adapterPosition;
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
    private boolean isChargeLockscreen;
    ReadTimeTracker readTimeTracker;
    int mPageStatus;
    private boolean isDomReady;
    boolean isFirstShow;
    ArticleDetailParams detailData;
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
    private float lastProgress;
    long pageShowTime;
    boolean isDomLoaded;
    boolean isContentBound;
    boolean isTitleVisible;
    protected long commentTime;
    protected long mExitTime;
    boolean isImageLoaded;
    private boolean isAdReady;
    private boolean isContentLoaded;
    boolean isAutoPlay;
    private boolean isWebContentShown;
    boolean isFirstLoad;
    final WeakHandler handler;
    private boolean hasCommentCount;
    Map<String, String> extraParams;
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
    private ArrayList<com.ss.android.article.base.feature.detail.model.CommentItem> foldedList;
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
        shareHelper = new CommentEventCallback(this);
        playCompleteListener = new PlayCompleteListener(this);
        shareListener = new FullScreenShareListener(this);
        mPrevSource = null;
        isFirstCommentPage = false;
        isCommentShown = false;
        isTitleLoaded = false;
        foldedList = new ArrayList<>();
        commentCount = 0;
        relatedEvent = false;
        loadMoreListener = new FoldCommentCallback(this);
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
        mDelayFinishRunnable = new DelayedRefreshTask(this);
        isWaitingFinish = false;
        isFinishReported = false;
        isScrolling = false;
        refreshTask = new DeferredDetailLoader(this);
        commentTimer = new Stopwatch();
        isAnimating = false;
        cacheEntries = new HashMap<>();
        pageStatMap = new HashMap<>();
        feedItems = new ArrayList<>();
        fullscreenCallback = new FullscreenStateListener(this);
    }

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
    public FeedItem getDetailItem() {
        return getArticle();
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
        loadTimer = new DetailLoadTimer();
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
        if (commentDataUpdater == null && MonitorReporter.isFpsNewSwitchOn()) {
            commentDataUpdater = new FpsMonitor(getContext(), "detail_article");
        }
        if (commentLoader == null && MonitorReporter.isFpsNewSwitchOn()) {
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
            fullscreenVideoFrame = mContentView.findViewById(R.id.customview_layout);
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
            this.downloadProgressView = this.downloadAreaView.findViewById(R.id.download_progress_view);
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
            this.pageStatistics = new ArticleWebViewPreloadHelper(this.viewHolder.webView);
        } else if (this.isPreload) {
            if (this.pageStatistics == null) {
                this.pageStatistics = ArticleWebViewPreloadHelper.PreloadPool.obtain(activity);
            }
        } else {
            if (pageStatistics != null) {
                pageStatistics.destroy(true);
            }
            // attachToRoot is false, so the view is not added to the scroll view here. bindViews
            // adds it. Scroll bar style 0 is SCROLLBARS_INSIDE_OVERLAY.
            DetailWebView webView = (DetailWebView) LayoutInflater.from(activity).inflate(R.layout.detail_webview, this.viewHolder.scrollView, false);
            webView.setBackgroundColor(activity.getResources().getColor(R.color.ssxinmian4));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.pageStatistics = new ArticleWebViewPreloadHelper(webView);
        }
    }

    @Override
    public void initViews(View view) {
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

        detailData = this.getDetailActivity().getStateData();
        if (detailData != null && detailData.cellRef != null) {
            // Preloading stays on only if the setting allowed it and the cell does not disable it.
            // With no detail data or no cell it is always turned off. This must be settled before
            // initWebView, which branches on it.
            this.isPreload = this.isPreload && detailData.cellRef.preloadWeb != 0;

        } else {
            this.isPreload = false;
        }

        // Runs after isPreload is final and before the block below, which reads
        // pageStatistics.getDetailWebView().
        initWebView();

        // A null web view here means the layout had no top_webview. In the non-preload path the
        // helper's view is put at child index 0 of the scroll view, ahead of the header and
        // comment views, filling it in both directions. In the preload path,
        // attachWebView does the placing.
        if (viewHolder.webView == null) {
            if (!isPreload) {
                DetailWebView webView = pageStatistics.getDetailWebView();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.scrollView.addView(webView, 0, params);
                viewHolder.webView = webView;
            } else {
                viewHolder.webView = pageStatistics.getDetailWebView();
                ArticleWebViewPreloadHelper.PreloadPool.attachTo(viewHolder.scrollView, getDetailActivity(), pageStatistics.getDetailWebView());
            }
            viewHolder.scrollView.setPreloadWebView(viewHolder.webView);
        }
        // Called only after the preloaded web view, if any, has been taken into viewHolder.
        ArticleWebViewPool.INSTANCE.releasePreloadedWebView();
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

    int fontSizeMode;

    boolean isPageLoading;

    private boolean isCollapsed;

    boolean detailLoaded;

    boolean bubbleDismissed;

    private boolean isContentShown;

    SerialCatalogView serialCatalogView;

    private DetailHelper detailPresenter;

    private int scrollScreenCount;

    private List<CommentItem> commentList;

    private int bubbleShowCount;

    private boolean bubbleDisabled;

    private boolean bubbleFeatureEnabled;

    ReadTimeTracker mPolarisAdapter;

    private int scrollState;

    private PreloadManager preloadManager;

    private ImpressionContext impressionHelper;

    int currentScroll = 0;

    boolean isVisibleToUser;

    boolean hasScrolled;

    boolean isHtmlVideoAllowed;

    String defaultCategory;

    boolean commentLoaded;

    boolean contentLoaded;

    private boolean hasUserScrolled;

    private boolean hasPageStarted;

    private boolean hasDomContentLoaded;

    private boolean hasPageCommitted;

    private boolean fansEnabled;

    int webScrollY;

    int headerOffset;



    private LinearLayout createContentWrapper()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10351, new Class[0], LinearLayout.class))
        {
            return (LinearLayout)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10351, new Class[0], LinearLayout.class);
        } else
        {
            LinearLayout linearlayout = new LinearLayout(getDetailActivity());
            linearlayout.setBackgroundDrawable(getDetailActivity().getResources().getDrawable(R.color.transparent));
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            // 15dp of horizontal padding, for example 30px at density 2.0.
            int i = (int)ViewUtils.dip2Px(getDetailActivity(), 15F);
            linearlayout.setPadding(i, 0, i, 0);
            linearlayout.setId(R.id.contents_wrapper);
            // With the view type ITEM_VIEW_TYPE_HEADER_OR_FOOTER a list treats the wrapper as a
            // header or footer and does not recycle it.
            linearlayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER));
            return linearlayout;
        }
    }

    @Override
    public void onInit()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10352, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10352, new Class[0], Void.TYPE);
            return;
        }
        impressionHelper = new DetailImpressionProvider(this);
        context = getContext();
        pageShowTime = System.currentTimeMillis();
        appContext = AppData.getInstance();
        appData = appContext;
        if (appContext.isLocalBuild())
        {
            WebViewDebug.setDebugEnabled(true);
        }
        EventBus.register(BaseAppData.addArticleCommentFromUpdate, shareHelper);
        eventReceiver.register();
        actionHelper = new DiggBuryController(getContext(), null, null);
        isHtmlVideoAllowed = appContext.isAllowHtmlVideo();
        // True only when the short share title is on and detail preload is disabled. setupViews
        // then removes the scroll view from webContainer.
        // No setting of the app gives the short share title, so the scroll view always stays.
        isWebReady = false && appContext.getAppSettings().disableDetailFragmentPreload();
        resources = context.getResources();
        accountManager = SpipeData.getInstance();
        inWebMode = false; // no setting of the app forces the web view mode
        isVisibleToUser = true;
        appConfig = ArticleDbHelper.getInstance(getContext());
        preloadManager = PreloadManager.getInstance();
        // The handler created for this fragment is passed in here, and later to ReadTimeTracker.
        detailPresenter = new DetailHelper(getDetailActivity(), ItemType.ARTICLE, handler, actionHelper, "detail");
        detailPresenter.initViews();
        fontSizeMode = appContext.getFontSizeMode();
        density = context.getResources().getDisplayMetrics().density;
        lruCache = new InfoLRUCache<>(8, 8);
        imageCallback = new DetailImageCallback(this);
        ImageProvider.addListener(imageCallback);
        // Holds the info-layer-disabled setting. setupViews passes it to setDisableInfoLayer.
        detailLoaded = appContext.isDisableArticleInfoLayer();
        ((ArticleDetailPresenter2)getPresenter()).setLoading(true);
        ((ArticleDetailPresenter2)getPresenter()).loadPageIndex(0);
        // The returned instance is discarded. The call runs before the static read below.
        ShortVideoSettings.getInstance();
        bubbleFeatureEnabled = false; // no setting of the app turns the hot-comment bubble on
        if (RedPacketTestHelper.getInstance().isEnable())
        {
            // Stays null unless the red packet test is enabled, so every use must check for null.
            mPolarisAdapter = new ReadTimeTracker(handler);
        }
    }

    @Override
    public void setupViews(View view, Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
                view, bundle
            }, this, patchRedirect, false, 10353, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, bundle
            }, this, patchRedirect, false, 10353, new Class[] {
                View.class, Bundle.class
            }, Void.TYPE);
            return;
        }
        getDetailActivity().setSwipeEnabled(false);
        titleBarHelper = DiggAnimationView.attachToGroup(contentContainer);
        DetailViewStyler.applyBackgroundColorWithFallback(1, contentContainer, resources.getColor(R.color.ssxinmian4));
        viewHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
        registerScrollHandler();
        boolean flag2;
        // Hardware acceleration is used only on API 16 and above, and only when the params do not
        // set noHwAcceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !detailData.noHwAcceleration)
        {
            flag2 = true;
        } else
        {
            flag2 = false;
        }
        WebViewTweaker.with(getContext()).enableHardwareAcceleration(flag2).apply(viewHolder.webView);
        detailViewHelper = ((ArticleDetailPresenter2)getPresenter()).getCommentView();
        // The presenter's web view and chrome clients are installed unless the fragment is both a
        // preload and a feed preload.
        if (!isPreload || !feedPreload)
        {
            viewHolder.webView.setWebViewClient(detailViewHelper);
            viewHolder.webView.setWebChromeClient(((ArticleDetailPresenter2)getPresenter()).getDetailView());
        }
        viewHolder.webView.getSettings().setDefaultFontSize(16);
        String userAgentString = viewHolder.webView.getSettings().getUserAgentString();
        // An empty user agent leaves AppLog's existing value as it is.
        if (!StringUtils.isEmpty(userAgentString))
        {
            AppLog.setUserAgent(userAgentString);
        }
        defaultCategory = appContext.buildUserAgent(getContext(), viewHolder.webView);
        sourceUrl = UrlOpener.resolveUrl(getContext(), viewHolder.webView);
        viewHolder.scrollView.setDisableInfoLayer(detailLoaded);
        initCommentAdapter(viewHolder);
        // Reads isWebReady as set in initFields, so initFields must run before this method.
        if (isWebReady)
        {
            webContainer.removeView(viewHolder.scrollView);
        }
    }

    final void reservedHook()
    {
    }

    private void bindTestView()
    {
    }

    @Override
    public void bindListeners(View view)
    {
        if (PatchProxy.isSupport(new Object[] {
                view
            }, this, patchRedirect, false, 10354, new Class[] {
                View.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view
            }, this, patchRedirect, false, 10354, new Class[] {
                View.class
            }, Void.TYPE);
            return;
        }
        viewHolder.webView.setDownloadListener(new DetailDownloadListener(this));
        viewHolder.webView.setOnScrollChangeListener(new DetailProgressListener(this));
        viewHolder.webView.setOnTouchListener(new DetailTouchListener(this));
        viewHolder.adapter.setSofaClickListener(new FooterClickListener(this));
        viewHolder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        viewHolder.listView.setOnScrollListener(new DetailScrollListener(this));
        viewHolder.scrollView.setMyOnChangedListener(new DetailScrollCallback(this));
        if (AppData.getInstance().getAbSettings().isDetailPushTipsEnable() && ((ArticleDetailPresenter2)getPresenter()).isFromPushTaskRoot())
        {
            // Close the other open activities when the detail page was opened from a push.
            Activity[] activities = ActivityStack.getActivities();
label0:
            if (activities != null)
            {
                int j = activities.length;
                int i = 0;
                do
                {
                    if (i >= j)
                    {
                        break label0;
                    }
                    Activity activity = activities[i];
                    // Finishes every other live activity, but skips null entries, ones already
                    // finishing, this detail activity and the current foreground activity.
                    if (activity != null && !activity.isFinishing() && activity != getDetailActivity() && activity != AppData.getInstance().getCurrentActivity())
                    {
                        activity.finish();
                    }
                    i++;
                } while (true);
            }
        }
        // Only ad pages, with a positive adId, get a click listener on the download area.
        if (detailData.adId > 0L)
        {
            getDownloadProgressView().setOnClickListener(new DownloadClickListener(this));
        }
    }

    private void reportDetailFinish()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10355, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10355, new Class[0], Void.TYPE);
            return;
        }
        // Page state bits: started, committed, dom content loaded, finished.
        int j = (hasPageStarted ? 1 : 0) | (hasPageCommitted ? 1 : 0) << 1 | (hasDomContentLoaded ? 1 : 0) << 2;
        // Bit 8 marks a finished page. Started and committed only gives 1 | 2 = 3; all four states
        // give 15.
        int i;
        if (isDomReady)
        {
            i = 8;
        } else
        {
            i = 0;
        }
        i = j | i;
        long l1 = System.currentTimeMillis() - createTimeMs;
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("isFromFeedPreload", feedPreload);
            jsonobject.put("duration", l1);
            jsonobject.put("isPageFinish", isDomReady);
            // Pages still unfinished after 3500 ms from creation carry the first_not_page_finish
            // field. Faster or finished pages omit it.
            if (!isDomReady && l1 > 3500L)
            {
                jsonobject.put("first_not_page_finish", firstNotFinishReported);
                if (firstNotFinishReported)
                {
                    firstNotFinishReported = false;
                }
            }
            jsonobject.put("is_preload", isPreload);
            if (article != null)
            {
                jsonobject.put("item_id", String.valueOf(article.mItemId));
                jsonobject.put("group_id", String.valueOf(article.mGroupId));
            }
            jsonobject.put("page_flag", i);
            if (pageStatistics != null)
            {
                jsonobject.put("web_view_preload_helper_status", pageStatistics.getStatus());
            }
            // Sent inside the try, so a JSONException from any put above skips the whole event.
            MonitorReporter.reportJsonEvent("article_detail_fragment_finish", jsonobject);
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10356, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10356, new Class[0], Void.TYPE);
            return;
        }
        if (webContainer != null)
        {
            webContainer.removeAllViews();
        }
        SubscribeManager.getInstance().removeEntryListener(this);
        RelationManager.getInstance(getContext()).removeListener(this);
        // A preloaded fragment is marked not initialised again once its view is gone.
        if (isPreload && isInitDone)
        {
            isInitDone = false;
        }
        long l1 = System.currentTimeMillis() - createTimeMs;
        if (detailData != null && !isDomReady && l1 > 3500L)
        {
            int j = (hasPageStarted ? 1 : 0) | (hasPageCommitted ? 1 : 0) << 1 | (hasDomContentLoaded ? 1 : 0) << 2;
            int i;
            if (isDomReady)
            {
                i = 8;
            } else
            {
                i = 0;
            }
            i = j | i;
        }
        // The finish event is reported once per view destruction, before the superclass tears the
        // view down.
        reportDetailFinish();
        super.onDestroyView();
        if (loadTimer != null)
        {
            loadTimer.cancel();
        }
        // Cleared last so a later view starts without the lockscreen state.
        isChargeLockscreen = false;
    }

    private void setCurrentItem(Article article)
    {
        if (PatchProxy.isSupport(new Object[] {
                article
            }, this, patchRedirect, false, 10357, new Class[] {
                Article.class
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                article
            }, this, patchRedirect, false, 10357, new Class[] {
                Article.class
            }, Void.TYPE);
            return;
        }
        this.article = article;
        // Only articles with a positive group id are added to the app data.
        if (this.article != null && this.article.mGroupId > 0L)
        {
            appContext.addItem(this.article);
        }
        // On the first read, isFirstShow is cleared and the article is marked so the bubble can
        // show. On any later read, isFirstShow is set, which checkCommentBubble treats as a block.
        // A null article leaves isFirstShow unchanged.
        if (this.article != null && !this.article.keyArticleReadForBubble)
        {
            isFirstShow = false;
            this.article.keyArticleReadForBubble = true;
            // When the fragment is detached, the in-memory mark is still set but no read op is
            // recorded in the database.
            if (getActivity() != null)
            {
                ArticleDbHelper.getInstance(getActivity().getApplicationContext()).recordArticleOp(this.article);
            }
            return;
        }
        if (this.article != null && this.article.keyArticleReadForBubble)
        {
            isFirstShow = true;
        }
    }

    void updateTitleBar(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10358, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10358, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (isViewValid())
        {
            if (isBindingUser)
            {
                // isPageLoading tracks whether the title bar is currently shown. Show and hide run
                // only on a change of state, not on every scroll event.
                if (flag && !isPageLoading)
                {
                    isPageLoading = true;
                    // isCollapsed is not cleared in this method, so show_titlebar_pgc is reported
                    // at most once per fragment while the show callback runs on every transition.
                    if (!isCollapsed)
                    {
                        isCollapsed = true;
                        JSONObject jsonobject = new JSONObject();
                        try
                        {
                            // article is non-null when reached through updateTitleBarByScroll,
                            // which checks it first.
                            jsonobject.put("item_id", article.mItemId);
                            long l1;
                            if (detailData.detailData != null)
                            {
                                l1 = detailData.detailData.mediaId;
                            } else
                            {
                                // A missing detail record reports media_id as 0.
                                l1 = 0L;
                            }
                            jsonobject.put("media_id", l1);
                        }
                        catch (JSONException jsonexception)
                        {
                            jsonexception.printStackTrace();
                        }
                        sendGroupEvent("show_titlebar_pgc", jsonobject);
                    }
                    getDetailActivity().onPgcShow();
                } else
                if (!flag && isPageLoading)
                {
                    isPageLoading = false;
                    getDetailActivity().onPgcHide();
                }
            }
            // Runs even when isBindingUser is false. The fans bar shows whenever the title bar is
            // hidden.
            updateFansBar(!isPageLoading);
        }
    }

    private void updateFansBar(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10359, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10359, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (fansEnabled)
        {
            // Has an effect only when fansEnabled is set; otherwise the bar state is left
            // untouched.
            if (flag)
            {
                getDetailActivity().onPageShown();
                onPreloadStub();
            } else
            {
                getDetailActivity().onPageHidden();
            }
        }
    }

    private void onPreloadStub()
    {
    }

    private void onMediaStub()
    {
    }

    int findUnreadIndex(DetailViewHolder detailviewholder)
    {
        if (PatchProxy.isSupport(new Object[] {
                detailviewholder
            }, this, patchRedirect, false, 10360, new Class[] {
                DetailViewHolder.class
            }, Integer.TYPE))
        {
            return ((Integer)PatchProxy.accessDispatch(new Object[] {
                detailviewholder
            }, this, patchRedirect, false, 10360, new Class[] {
                DetailViewHolder.class
            }, Integer.TYPE)).intValue();
        }
        if (detailviewholder != null && detailviewholder.presenter != null && !isNovelType())
        {
            int i = detailviewholder.presenter.count;
            // Reads flags and slots at index count itself, so both arrays must have at least count
            // + 1 entries. The result is that index only when it is not flagged and its slot is
            // visible; otherwise, or for a novel, it is -1.
            if (!detailviewholder.presenter.flags[i] && detailviewholder.presenter.slots[i].enabled)
            {
                return i;
            }
        }
        return -1;
    }

    private void registerScrollHandler()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10361, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10361, new Class[0], Void.TYPE);
            return;
        }
        if (DetailConfig.isEnabled())
        {
            getDetailActivity().setSearchListener(new SearchClickListener(this));
        }
    }

    public Article getArticle()
    {
        return article;
    }

    public void requestClose()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10362, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10362, new Class[0], Void.TYPE);
        } else
        if (getDetailActivity() != null && !getDetailActivity().isFinishing())
        {
            getDetailActivity().closeDetail(null);
        }
    }

    private void updateScrollProgress(int scrollY)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Integer(scrollY)
            }, this, patchRedirect, false, 10364, new Class[] {
                Integer.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Integer(scrollY)
            }, this, patchRedirect, false, 10364, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
            return;
        }
        int headerHeight = getHeaderHeight();
        int contentHeight = getWebContentHeight();
        float progress;
        if (headerHeight != 0 && contentHeight != 0)
        {
            // Progress is (header height + scrollY) / content height. For example, header 300,
            // scrollY 900 and content 2400 give 0.5. A zero header or content height gives 0
            // instead of dividing by zero.
            progress = (float)(headerHeight + scrollY) / contentHeight;
        } else
        {
            progress = 0.0F;
        }
        this.webScrollY = scrollY;
        updateTitleBarByScroll();
        checkCommentBubble(progress);
        // Stored only after checkCommentBubble, which still sees the previous value here. Show
        // mode 2 compares that previous value with the new one to detect crossing half the page.
        lastProgress = progress;
    }

    final void updateTitleBarByScroll()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10365, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10365, new Class[0], Void.TYPE);
        } else
        if (appContext.getAbSettings().isTitleBarShowFans() && article != null && article.isPgcArticle())
        {
            // The threshold is 140dp, for example 420px at density 3.0. A combined offset exactly
            // equal to it changes nothing, so the current title bar state is kept.
            int i = (int)ViewUtils.dip2Px(context, 140F);
            int j = headerOffset + webScrollY;
            if (j > i)
            {
                updateTitleBar(true);
            } else
            if (j < i)
            {
                updateTitleBar(false);
            }
        }
    }

    private void checkCommentBubble(float progress)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Float(progress)
            }, this, patchRedirect, false, 10366, new Class[] {
                Float.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Float(progress)
            }, this, patchRedirect, false, 10366, new Class[] {
                Float.TYPE
            }, Void.TYPE);
            return;
        }
        // A page already read earlier (isFirstShow) or a disabled bubble never gets one.
        if (isViewValid() && bubbleFeatureEnabled && article != null && !isFirstShow && !bubbleDisabled)
        {
            ArticleDetailParams params = getDetailActivity().stateParams();
            if (params != null && params.isContentLoaded() && bubbleAllowed)

            {
                BubbleConfig config = BubbleConfigManager.getConfig();
                // Nothing shows until the user has scrolled through at least config.minScreenCount
                // screens. A null config also blocks it.
                if (config != null && scrollScreenCount >= config.minScreenCount)
                {
                    // The comment snapshot is built once. With fewer loaded cells than
                    // config.commentCount this returns without building it, and the next scroll
                    // event tries again.
                    if (commentList == null)
                    {
                        // Takes at most config.commentCount comments, in list order, from the
                        // front of the loaded cells.
                        List<com.ss.android.article.base.feature.detail.model.CommentItem> cells = viewHolder.commentView.commentList;
                        if (cells.size() < config.commentCount)
                        {
                            return;
                        }
                        commentList = new ArrayList<>();
                        for (int i = 0; i < cells.size() && i < config.commentCount; i++)
                        {
                            commentList.add(cells.get(i).comment);
                        }
                    }
                    // Show mode 1: at once, 2: on passing half the page, 3: at the end of the page.
                    if (!bubbleScheduled && config.showMode != 0)
                    {
                        if (config.showMode == 1)
                        {
                            startCommentBubble();
                        } else
                        if (config.showMode == 2 && lastProgress < 0.5 && progress > 0.5)
                        {
                            startCommentBubble();
                        } else
                        if (config.showMode == 3 && progress >= 1.0F)
                        {
                            startCommentBubble();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewProgressChanged(View view, float progress)
    {
        if (PatchProxy.isSupport(new Object[] {
                view, new Float(progress)
            }, this, patchRedirect, false, 10367, new Class[] {
                View.class, Float.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view, new Float(progress)
            }, this, patchRedirect, false, 10367, new Class[] {
                View.class, Float.TYPE
            }, Void.TYPE);
        } else
        if (!bubbleDismissed && progress > 0.1)
        {
            bubbleDismissed = true;
            dismissBubbleFast();
        }
    }

    @Override
    public void onStateChanged(boolean flag)
    {
        if (PatchProxy.isSupport(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10368, new Class[] {
                Boolean.TYPE
            }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(flag ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 10368, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
        } else
        if (flag && bubbleScheduled && popupWindow != null && !popupWindow.isShowing())
        {
            scheduleBubble();
        }
    }

    private void startCommentBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10369, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10369, new Class[0], Void.TYPE);
            return;
        }
        bubbleScheduled = true;
        // Each new start resets the show count to zero.
        bubbleShowCount = 0;
        scheduleBubble();
    }

    private void dismissBubbleFast()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10370, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10370, new Class[0], Void.TYPE);
            return;
        }
        // Removing the queued message 18 first stops a pending show from reopening the bubble
        // after it is dismissed.
        handler.removeMessages(18);
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.setAnimationStyle(R.style.bubble_comment_window_style_fastout);
            popupWindow.dismiss();
        }
    }

    private void dismissBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10371, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10371, new Class[0], Void.TYPE);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        // Clears any pending show so the bubble does not come back after this dismissal.
        handler.removeMessages(18);
    }

    private void scheduleBubble()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10372, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10372, new Class[0], Void.TYPE);
        } else
        if (bubbleScheduled)
        {
            // Message 18 shows the comment bubble.
            handler.sendEmptyMessage(18);
        }
    }
    private int bubbleDelay;

    long adId;
    long lastRefreshTime;
    boolean isLoadedOnce;
    private TouchTracker cacheHelper;
    boolean isPageFinished;
    boolean isPageLoaded;
    boolean downloadBarVisible;
    private boolean accountResultReceived;

    /**
     * These are handler message codes. onPause posts MSG_FREE_WEBVIEW and onResume removes it.
     * showNextBubble posts COMMENT_BUBBLE every COMMENT_TOAST_INTERVAL.
     */
    private interface DetailMessage {
        int MSG_PRELOAD = 17;
        int MSG_FREE_WEBVIEW = 10011;
        int COMMENT_BUBBLE = 18;
    }

    private static final int REQ_NOTIFY_ITEM = 100;

    /**
     * Delay in milliseconds between successive comment bubbles.
     */
    private static final long COMMENT_TOAST_INTERVAL = 3000L;

    private boolean commentShown;

    private boolean isBound;
    private static final String LEADSTYLE_ALL = "__all__";
    public static final int REQUEST_LOGIN = 1003;

    class ActionEntry {
        int position;
        ActionData action;
        ActionData actionData;
        int type;
        ActionData data;
    }

    private class CommentClickListener implements View.OnClickListener {
        private CommentItem item;
        private CommentClickListener(CommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onBubbleClicked(item);
        }
    }


    private void showNextBubble() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10373, new Class[0], Void.TYPE);
            return;
        }
        // bubbleDelay is the index of the next comment to show, not a time. A null list or an
        // index past the end stops the sequence without touching the popup.
        if (commentList == null || bubbleDelay > commentList.size()) {
            return;
        }
        // One tick after the last comment was shown the index equals the size, so the last bubble
        // is dismissed instead of a new one being shown. With two comments: bubble 0 at once,
        // bubble 1 three seconds later, dismissal three seconds after that.
        if (bubbleDelay == commentList.size()) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            showHotCommentBubble(commentList.get(bubbleDelay));
            bubbleDelay++;
            // The index was below the size before the increment, so this condition always holds
            // and the message is always re-posted. The next tick either shows the following
            // comment or dismisses the last one.
            if (bubbleDelay <= commentList.size()) {
                handler.sendEmptyMessageDelayed(DetailMessage.COMMENT_BUBBLE, COMMENT_TOAST_INTERVAL);
            }
        }
    }

    private void openCommentFromBubble(CommentItem bubbleItem) {
        if (PatchProxy.isSupport(new Object[]{bubbleItem}, this, patchRedirect, false, 10374, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bubbleItem}, this, patchRedirect, false, 10374, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem item = bubbleItem;
        if (item == null) {
            return;
        }
        FeedCell cell = FeedCell.fromCommentItem(item);
        if (cell == null) {
            return;
        }
        // 补充详情页中article的group数据
        if (article != null && cell.group != null) {
            cell.group.thumbUrl = article.getBestImageUrl();
            cell.group.title = article.title;
        }

        @SuppressWarnings("rawtypes")
        FeedCellWrapper wrapper = new FeedCellWrapper(cell);
        // The comment dialog is shown directly only when the comment has no replies.
        boolean showCommentDialog = item.replyCount <= 0;
        // The item is cached before the id check, so it is cached even when no detail page is
        // opened.
        ObjectCache.getInstance().put("comment_item_from_article_detail", item);
        if (item.id <= 0 || context == null) {
            return;
        }
        UpdateItemManager.getInstance(context).addItem(cell);

        // The detail is opened for result with REQ_NOTIFY_ITEM. onActivityResult reads comment_id
        // from that result and passes it to onCommentDeleted.
        UpdateDetailIntentBuilder builder = UpdateDetailIntentBuilder.create(context)
                .setItemSource(5)
                .setExplicitDesc(null)
                .setItemType(0)
                .setAdId(article.adId)
                .setEnterPosition("detail")
                .setEnterFrom("bubble")
                .setShowCommentDialog(showCommentDialog)
                .setReplayZzComment(!TextUtils.isEmpty(item.mediaId))
                .setEnterFromPage(200)
                .setUpdateExtValue(3L)
                .setGdExtJson(null)
                .setCommentId(item.id);
        if (this != null) {
            builder.openForResult(this, REQ_NOTIFY_ITEM);
        } else {
            builder.open();
        }
    }

    private void showHotCommentBubble(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10375, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10375, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem commentItem = item;
        // Only one bubble window exists at a time. The previous one is dismissed before a new
        // window replaces the field.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = getResources().getDimensionPixelSize(R.dimen.hot_comment_bubble_window_height);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.bubble_comment_window_style);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_comment_bubble_layout, null);
        final NightModeAsyncImageView imgAvatar = contentView.findViewById(R.id.img_avatar);

        UserProfile profile = commentItem.authInfo;
        if (profile != null && profile.avatarUrl.get() != null) {
            imgAvatar.setImageURI(Uri.parse(profile.avatarUrl.get()));
        }

        TextView tvCommentHot = contentView.findViewById(R.id.comment_hot);
        tvCommentHot.setTextColor(getResources().getColor(R.color.ssxinzi12));

        EmojiTextView tvContent = contentView.findViewById(R.id.comment_content);
        tvContent.setRealText(CommentMentionSpanner.toHighlightedSpanned(commentItem.text));
        tvContent.setTextColor(getResources().getColor(R.color.ssxinzi12));

        contentView.setOnClickListener(new CommentClickListener(item));
        popupWindow.setContentView(contentView);

        int[] array = new int[2];
        final int offSet = getResources().getDimensionPixelSize(R.dimen.hot_comment_bubble_window_offset);
        int yOffSet = 0;
        if (getActivity() instanceof ArrayChangeListener) {
            ArrayChangeListener listener = (ArrayChangeListener)getActivity();
            listener.onArrayChanged(array);
            // The activity fills array with a screen position. The bubble is placed its own height
            // plus the offset above array[1]. With array[1] = 1800, height 150 and offset 20, the
            // y offset is 1630. Without the listener the offset stays 0 and the bubble sits at the
            // top.
            yOffSet = (array[1] - popupWindow.getHeight()) - offSet;
        }

        if (isViewValid()) {
            popupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, yOffSet);
            Bundle extras = buildBubbleArgs(item);
            // bubbleDelay is incremented only after this call returns, so adding 1 gives the
            // 1-based order of the bubble being shown.
            extras.putString("bubble_order", "" + (bubbleDelay + 1));
            EventLogger.onEvent("bubble_show", extras);
        }
    }

    void onBubbleClicked(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 10376, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 10376, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        CommentItem item = commentItem;
        dismissBubble();
        openCommentFromBubble(item);
        popupWindow.dismiss();
        Bundle extras = buildBubbleArgs(item);
        // By click time showNextBubble has already incremented bubbleDelay, so its plain value is
        // the same 1-based order that bubble_show logged.
        extras.putString("bubble_order", "" + (bubbleDelay));
        EventLogger.onEvent("bubble_click", extras);
    }

    private Bundle buildBubbleArgs(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10377, new Class[]{CommentItem.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10377, new Class[]{CommentItem.class}, Bundle.class);
        }

        CommentItem item1 = item;
        Bundle bundle = new Bundle();

        bundle.putString("group_id", "" + articleGroupId);
        bundle.putString("item_id", "" + articleItemId);
        bundle.putString("comment_id", "" + item1.id);
        bundle.putString("user_id", "" + item1.userId);
        bundle.putString("position", "detail");

        return bundle;
    }

    @Override
    public void onBackKeyPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10378, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10378, new Class[0], Void.TYPE);
            return;
        }
        com.ss.android.account.utils.AccountTracker.hideKeyboard(getActivity());

        if (null != this.viewHolder) {
            UrlOpener.sendPageEvent(viewHolder.webView, TAG, "backPressed");
        }

        if (viewHolder != null && viewHolder.webView != null && viewHolder.webView.canGoBack()) {
            String url = viewHolder.webView.getUrl();
            // A page loaded from the bundled article template has nothing to go back to inside the
            // article. Back closes the detail page instead of walking the WebView history.
            if (url != null && url.startsWith("file:///android_asset/article/")) {
                exitPage(false);
            } else {
                if (this.isFullscreenShown && !viewHolder.webView.canGoBackOrForward(-2)) {
                    // copyBackForwardList maybe send exception.
                    WebBackForwardList backList = null;
                    try {
                        backList = viewHolder.webView.copyBackForwardList();
                    } catch (Exception e) {}
                    // A history of exactly [about:blank, current] means the only page behind is
                    // the blank one. Going back would show an empty page, so the detail is closed
                    // instead.
                    if (null != backList && 1 == backList.getCurrentIndex()
                            && "about:blank".equals(backList.getItemAtIndex(0).getUrl())) {
                        // empty page, close detail.
                        exitPage(false);
                        return;
                    }
                    Article currentArticle = article;
                    long groupId = currentArticle != null ? currentArticle.mGroupId : 0L;
                    long adId = detailData.adId;
                    bindArticle(viewHolder, currentArticle, groupId, adId, true);

                } else {
                    viewHolder.webView.goBack();
                    viewHolder.webView.setTag(R.id.webview_transform_key, null);
                    finishDetailPage();
                }
                viewHolder.scrollView.resetScroll();
                // isBound picks the button label for the event. It is reset so the next back press
                // counts as a key press unless it is set again.
                sendDetailEvent(isBound ? "page_back_button" : "page_back_key");
                isBound = false;
            }
        } else {
            exitPage(false);
            dismissBubble();
        }
    }

    void finishDetailPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10379, new Class[0], Void.TYPE);
        } else {
            if (!isViewValid()) {
                return;
            }
            getDetailActivity().hideInfoTitle();
        }
    }

    public void onGestureBack() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10380, new Class[0], Void.TYPE);
            return;
        }
        // This must be set before exitPage, which reads it to label the close as back_gesture and
        // to report "gesture" in push_back.
        isContentLoaded = true;
        exitPage(true);
    }

    /** The title bar's back button: the back key's way (web history first), labelled as the button. */
    @Override
    public void onBackClicked() {
        isBound = true;
        onBackKeyPressed();
    }

    void exitPage(boolean isGesture) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGesture ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10381, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGesture ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10381, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // video
        if (videoController != null) {
            // The video controller may consume a back key press, but a gesture back always goes on
            // to close the page.
            if (videoController.backPress(getActivity()) && !isGesture) {
                return;
            }
        }

        if (shouldDelayFinish()) {
            lastRefreshTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(viewHolder.webView, "about:blank");
            // Removing first keeps repeated back presses within the 100 ms window from queuing
            // more than one delayed finish.
            handler.removeCallbacks(mDelayFinishRunnable);
            handler.postDelayed(mDelayFinishRunnable, 100);
        } else {
            finishDetailPage();
            String closeType;
            String backType;
            // The close label follows this priority: gesture, then comment close, then the on-page
            // button, then the hardware key.
            if (isContentLoaded) {
                closeType = "back_gesture";
                backType = "back_gesture";
            } else if (commentShown) {
                closeType = "close_button";
                backType = "close_button";
            } else if (isBound) {
                closeType = "page_close_button";
                backType = "page_back_button";
            } else {
                closeType = "page_close_key";
                backType = "back_key";
            }
            extraParams.put("type", backType);
            if (isViewValid()) {
                reportPushBack();
                // The flag is saved only for a page opened from push as the task root whose cell
                // reference is not valid.
                if (AppData.getInstance().getAbSettings().isDetailPushTipsEnable()
                        && ((ArticleDetailPresenter2) getPresenter()).isFromPushTaskRoot()
                        && detailData.cellRef != null
                        && !detailData.isCellRefValid()) {
                    AppData.getInstance().saveCustomFlag(LEADSTYLE_ALL, true);
                }
                getDetailActivity().closeDetail(closeType);
            }
            isBound = false;
        }
    }


    private void reportPushBack() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10382, new Class[0], Void.TYPE);
            return;
        }
        boolean detailPushTipsEnable = AppData.getInstance().getAbSettings().isDetailPushTipsEnable();
        if (!detailPushTipsEnable || !(((ArticleDetailPresenter2) getPresenter()).isFromPushTaskRoot())) {
            return;
        }
        Bundle params = new Bundle();
        if (article != null) {
            params.putLong("group_id", article.getGroupId());
            params.putLong("item_id", article.getItemId());
            // Same priority as the close label in exitPage, but without the comment-close case.
            params.putString("back_button_name", isContentLoaded ? "gesture" : (isBound ? "back_button" : "physical"));
            if (appContext.getCurrentActivity() instanceof FeedActivity) {
                FeedActivity feedActivity = (FeedActivity) appContext.getCurrentActivity();
                if (feedActivity != null) {
                    MainTabView tabView =  feedActivity.getCurrentTabView();
                    String categoryName = tabView != null ? tabView.getCategory() : null;
                    params.putInt("back_to_feed",
                            feedActivity.isStreamTab() && LEADSTYLE_ALL.equals(categoryName) ? 1 : 0);
                }
            } else {
                // Any current activity other than FeedActivity counts as a return to the feed. For
                // FeedActivity it counts only on the stream tab showing the "__all__" category.
                params.putInt("back_to_feed", 1);
            }
            EventLogger.onEvent("push_back", params);
        }
    }

    private boolean shouldDelayFinish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10383, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10383, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Delayed finishing applies only on API level 19, while the page has not finished loading,
        // with push enabled and for non-ad items. An app setting can also turn it off.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT // Android 4.4
                && !isPageFinished
                && ((ArticleDetailPresenter2) getPresenter()).isPushEnabled()
                && ((ArticleDetailPresenter2) getPresenter()).getDetailContext().adId <= 0
                && !appContext.getAppSettings().disabledDelayFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Account results take precedence. Once the helper has handled the result, the request
        // codes below are not checked.
        if (AuthHelper.handleAuthResult(requestCode, resultCode, data, null)) {
            accountResultReceived = true;
        } else if (requestCode == REQUEST_LOGIN) {
            detailPresenter.tryShowRecommend();
        } else if (REQ_NOTIFY_ITEM == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            long itemId = data.getLongExtra("comment_id", 0);
            onCommentDeleted(itemId);
        }

    }

    @NonNull
    public ArticleDetailPresenter2 createPresenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 10385, new Class[]{Context.class}, ArticleDetailPresenter2.class)) {
            return (ArticleDetailPresenter2) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 10385, new Class[]{Context.class}, ArticleDetailPresenter2.class);
        }
        return new ArticleDetailPresenter2(context, getDetailActivity().getStateData(), viewHolder, getDetailActivity().getPresenter().getActionPresenter(), downloadManager
        );
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10386, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (downloadManager != null) {
            downloadManager.onResume();
        }

        DetailViewHolder holder = viewHolder;
        if (holder != null) {
            // This cancels the WebView release that onPause scheduled, for a page that returns
            // within that delay. It also re-enables network loads.
            handler.removeMessages(DetailMessage.MSG_FREE_WEBVIEW);
            holder.webView.getSettings().setBlockNetworkLoads(false);
            if (!isVisibleToUser && holder.adapter != null) {
                holder.adapter.onResume();
            }
        }
        // isVisibleToUser works as a one-shot flag here. The first resume after it is set does the
        // setup below and clears it; later resumes only refresh the read time.
        if (isVisibleToUser) {
            isVisibleToUser = false;
            // The scroll view is re-added only once the web content is ready and the view has been
            // detached from its container.
            if (isWebReady && viewHolder.scrollView.getParent() == null) {
                webContainer.addView(viewHolder.scrollView);
            }
            // show time report: notification
            if (detailData.fromNotification) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("item_id", articleItemId);
                    jSONObject.put("aggr_type", aggrType);
                } catch (Exception exception) {
                    // ignore
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, articleGroupId,
                        0, jSONObject);
            }
            if (appContext.getAppSettings().disableDetailFragmentPreload()) {
                onPreload();
            }
        } else {
            updateReadTime();
        }
        updateDownloadButton();

        fontSizeMode = appContext.getFontSizeMode();
        if (holder != null && holder.commentView != null) {
            holder.commentView.onResume();
            WebViewCompat.resumeWebView(holder.webView);
        }

        if (accountResultReceived) {
            SpipeData.showLoginDupDialog(getActivity(), true);
        }
        // This is cleared on every resume, so the duplicate-login dialog appears at most once per
        // account result.
        accountResultReceived = false;

        refreshDownloadProgress();
        if (getVideoController() != null) {
            getVideoController().onPageResume();
        }

        if (commentTimer != null) {
            commentTimer.resume();
        }
        reservedHook();

        if (mPolarisAdapter != null) {
            long groupId = article != null ? article.getGroupId() : 0L;
            mPolarisAdapter.resume(groupId, detailData.fromNotification);
        }
    }

    public void onPreload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10387, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder != null) {
            if (viewHolder.webView != null) {
                // Clients are attached before the data check, so the WebView has them even when
                // there is no cell to show.
                viewHolder.webView.setWebViewClient(detailViewHelper);
                viewHolder.webView.setWebChromeClient(((ArticleDetailPresenter2) getPresenter()).getDetailView());
            }
        }
        if (detailData == null || detailData.cellRef == null) {
            return;
        }

        setCurrentItem(detailData.cellRef);
        ((ArticleDetailPresenter2) getPresenter()).requestSubscribeStatus();
        isPreloadDone = article.isUrlArticle();

        // assign member field after data is ready
        articleGroupId = article.mGroupId;
        articleItemId = article.mItemId;
        aggrType = article.mAggrType;
        categoryName = detailData.category;
        logExtra = detailData.downloadAppExtra;
        cachedLabel = detailData.articleUrl;
        commentTime = detailData.commentGroupId;
        mExitTime = detailData.commentCount;

        if (viewHolder != null && viewHolder.commentView != null) {
            viewHolder.commentView.setArticle(article);
        }
        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.webView);
        }
        syncShareInfo(article);

        if (!appContext.isDisableWebTransform() && detailData.adId <= 0) {
            float delay = appContext.getScaleFactor();
            // active preload
            if (article != null && article.isUrlArticle() && delay > 1) {
                // The scale factor is used as seconds: a factor of 1.5 posts MSG_PRELOAD after
                // 1500 ms. Factors of 1 or less, and ad pages, never preload.
                handler.sendEmptyMessageDelayed(DetailMessage.MSG_PRELOAD, (long) (delay * 1000f));
            }
        }

        refreshDetailContent();
        updateReadTime();
    }

    private void updateReadTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10388, new Class[0], Void.TYPE);
            return;
        }
        Article article = this.article;
        // The first call only marks the page as loaded once. Read timing starts on later calls,
        // and only while the holder is detached and an article is present.
        if (isLoadedOnce) {
            if (article != null && viewHolder != null && viewHolder.isDetached) {
                setLastLoadTime(System.currentTimeMillis());
                articleInfo = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                adId = detailData.adId;
            } else {
                setLastLoadTime(0);
                articleInfo = null;
                adId = 0;
            }
        } else {
            isLoadedOnce = true;
        }

        showArticle(article);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10389, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();

        if (commentTimer != null) {
            commentTimer.suspend(appContext.isInBackground());
        }

        if (downloadManager != null) {
            downloadManager.onPause();
        }

        notifyPageDisappear();

        // video
        if (videoController != null && videoController.isVideoVisible()) {
            videoController.releaseMedia();
            // The field is cleared after release, so exitPage no longer passes back presses to a
            // released controller.
            videoController = null;
            notifyVideoClosed();
        }

        com.ss.android.account.utils.AccountTracker.hideKeyboard(getActivity());
        final DetailViewHolder holder = viewHolder; // viewHolder could be null
        final Article article = this.article;

        if (isLoadedOnce) {
            // log show time
            if (holder != null && article != null && holder.isDetached) {
                // Stay time is reported only when the read key was recorded for this same article.
                // A timer started for an earlier article is not counted for the current one.
                if (articleInfo != null && article.mGroupId == articleInfo.mGroupId) {
                    reportStayPage();
                }
            }
            setLastLoadTime(0);
            articleInfo = null;
            adId = 0;
            reportReadPercent(article);
            if (extraParams != null) {
                extraParams.put("read_pct", String.valueOf(getPageType()));
                extraParams.put("page_count", String.valueOf(computeScreenCount()));
                putEnterContext(extraParams);
                // The map is cleared right after putEnterContext, so read_pct, page_count and type
                // exist only for that call.
                extraParams.clear();
            }
        }

        appContext.sendUserSettings();
        finishTranscode();

        if (!isViewValid() && article != null && holder != null) {
            // report page paused time
            if (article.isUrlArticle()) {
                JSONObject extra = null;
                try {
                    extra = new JSONObject();
                    extra.put("article_type", article.articleType);
                    if (!StringUtils.isEmpty(logExtra)) {
                        extra.put("log_extra", logExtra);
                    }
                } catch (JSONException e) {
                    // ignore
                }
                holder.timer.reportPageExit(holder.webView, article, detailData == null ? 0 : detailData.adId, null, extra);

                reportLoadTime();
            }
        }

        // webview should be paused when it will not show next time
        if (holder != null) {
            holder.commentView.onPause();
            if (holder.adapter != null) {
                holder.adapter.onPause();
            }

            WebViewCompat.pauseWebView(holder.webView);
            WebViewCleaner.onPause(context, holder.webView);

            if (!isViewValid()) {
                // For an invalid view, JavaScript is turned off right away instead of scheduling a
                // later release.
                holder.webView.getSettings().setJavaScriptEnabled(false);
            } else {
                // The WebView is freed if the page stays paused for 120000 ms (2 minutes).
                // onResume removes this message.
                handler.sendEmptyMessageDelayed(DetailMessage.MSG_FREE_WEBVIEW, 120000);
            }
        }

        dismissBubble();

        unbindDownloadProgress();

        if (getVideoController() != null) {
            getVideoController().onPagePause();
        }
        if (mPolarisAdapter != null) {
            mPolarisAdapter.pause();
        }
    }
    private String mLastOpenUrl;
    private int mPrevPos;
    private int mPrevTop;
    private boolean resumeForWebDetail;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When a patch redirect supports this call, the dispatched call replaces the whole body
        // below; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, 10390, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, 10390, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            // The new configuration is forwarded so the video controller can follow it.
            videoController.onConfigurationChanged(newConfig);
        }
    }

    private void reportLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10391, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder == null || viewHolder.webView == null) {
            return;
        }
        if (null != detailData && detailData.adId > 0) {
            if (AppData.getInstance4().getAppSettings().isWebViewInjectPrompt()) {
                viewHolder.webView.loadUrl("javascript:void prompt('sslocal://loadtime:' + (performance.timing.domComplete - performance.timing.navigationStart))");
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10392, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (viewHolder != null) {
            if (viewHolder.commentView != null) {
                viewHolder.commentView.onStop();
            }
            if (viewHolder.actionHelper != null) {
                viewHolder.actionHelper.onStop();
            }
        }
        if (preloadManager != null) {
            // The preload manager is deactivated while the page is not visible.
            preloadManager.setActive(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10393, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // A failure here is only printed, so the rest of the teardown below still runs.
        try {
            if (article != null) {
                getArticleInfo();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (appContext != null && appContext.getAbSettings().isEnableArticleRecord()) {
            if (viewHolder != null && viewHolder.webView != null && article != null) {
                // Novel chapters save both a novel-level record and an item record; other articles
                // save one record by item key.
                if (hasArticleRecord()) {
                    String novelId = String.valueOf(detailData.detailData.novelInfo.bookId);
                    String itemKey = article.getItemKey();
                    preloadManager.saveNovelRecord(novelId, itemKey, adapterPosition);
                    preloadManager.saveItemRecord(article.mItemId, adapterPosition, null);
                } else {
                    preloadManager.saveRecord(article.getItemKey(), adapterPosition);
                }
            }
        }

        if (downloadManager != null) {
            ImpressionHelper.getInstance().saveImpressions(downloadManager.packImpressions());
        }

        reportAllScrollStats();

        // Unregistered so share callbacks no longer reach this destroyed fragment.
        CallbackCenter.removeCallback(BaseAppData.addArticleCommentFromUpdate, shareHelper);
        eventReceiver.unregister();

        if (appContext != null) {
            appContext.removeItem(article);
        }
        {
            if (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null) {
                ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().clearOnCloseListener();
            }
        }

        // 释放评论管理类.
        DetailViewHolder holder = viewHolder;
        if (holder != null) {
            if (holder.commentView != null) {
                holder.commentView.onDestroy();
            }
            if (article != null) {
                // The timer is stopped before it reports, so the reported time ends at destroy.
                holder.timer.reportAdDestroy(getDetailActivity(), detailData.adId, logExtra);
                holder.timer.reportDestroy(getDetailActivity(), detailData.adId, logExtra);
            }
            WebViewCleaner.destroy(holder.webView);
        }

        if (pageStatistics != null) {
            // Disabled so the preload helper does no more work for this fragment.
            pageStatistics.destroy(false);
        }

        // preload articlewebview.
        SizeParams sizeParams = SizeParams.Companion.fromView(viewHolder.webView);
        // A new article web view may be preloaded at the current web view's size for the next
        // detail page.
        ArticleWebViewPool.INSTANCE.preloadIfEnabled(sizeParams, getActivity());
        ImageProvider.removeListener(imageCallback);

        if (isFromPreload) {
            if (appContext != null) {
                appContext.setAutoFavorEnabled(false);
            }
        }

        // Passing null removes every pending callback and message, including the image results
        // queued by onImageResult, so none is handled after destroy.
        handler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        if (videoController != null) {
            videoController.unRegisterReceiver();
        }
        dismissBubble();
    }

    void reportReadPercent(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10394, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10394, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }


        PageScrollInfo info = null;
        // 如果只有一个页面, 则是找到这个页面.
        // 如果有1个以上的页面, 则找出dirtyFlag=0的作为最后需要发送的, 并且页面返回url不为空.
        for (PageScrollInfo i : pageStatMap.values()) {
            if (i.dirtyFlag == 0) {
                info = i;
            }
            if (Logger.isDebug()) {
                Logger.v(TAG, "== " + i.dirtyFlag + " " + i.url + " " + i.percentage + " " + i.screenCount);
            }
        }
        int percent = 0;
        int count = 0;
        if (info != null && info.url != null) {
            // 只有本文或者转发的文章上才需要记录阅读百分比.
            if (!(info.url.startsWith("file:///android_asset/article/") || UrlHelper.isSameUrl(info.url, item.articleUrl))) {
                info = null;
            }
            if (info != null) {
                // The percentage is a 0..1 fraction turned into a whole percent. For example,
                // 0.456 becomes Math.round(45.6) = 46.
                percent = Math.round(info.percentage * 100);
                count = info.screenCount;
            }
        }
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("pct", percent);
            jsonObj.put("page_count", count);
            jsonObj.put("item_id", item.mItemId);
            jsonObj.put("aggr_type", item.mAggrType);
            // novel_id is added only when novel info is present.
            if (detailData.detailData != null && detailData.detailData.novelInfo != null) {
                jsonObj.put("novel_id", detailData.detailData.novelInfo.bookId);
            }
            try {
                // log_pb is added only when absent. A log_pb that does not parse as JSON is
                // skipped silently and the rest of the event is kept.
                if (!StringUtils.isEmpty(detailData.logPb) && !jsonObj.has("log_pb")) {
                    jsonObj.put("log_pb", new JSONObject(detailData.logPb));
                }
            } catch (Exception e) {
                // ignore.
            }

            String category = getCategoryName();

            // The read_pct event goes out only when V3 logging is on. Any failure while building
            // it is reported and the event is dropped.
            if (LogV3Config.getInstance().isSendV3()) {
                try {
                    JSONObject v3Obj = new JSONObject();
                    if (StringUtils.equal(category, "click_category_novel")) {
                        v3Obj.put("enter_from", "click_concern_page");
                    } else {
                        // Here list types 0 and 1 are both passed as true, unlike
                        // recordReadDuration, which passes true only for list type 1.
                        v3Obj.put("enter_from", LogV3Config.normalizeClickLabel(category, detailData.listType == 1 || detailData.listType == 0));
                    }
                    // This overrides the enter_from set just above when the headline list was
                    // opened from the charge lockscreen.
                    if (StringUtils.equal(category, "click_headline") && isChargeLockscreen) {
                        v3Obj.put("enter_from", "click_charge_lockscreen");
                    }
                    v3Obj.put("category_name", LogV3Config.stripClickPrefix(category));
                    v3Obj.put("group_id", item.mGroupId);
                    v3Obj.put("ad_id", detailData.adId);
                    v3Obj.put("percent", percent);
                    if (!StringUtils.isEmpty(detailData.logPb)) {
                        v3Obj.put("log_pb", new JSONObject(detailData.logPb));
                    }
                    v3Obj.put("article_type", "article");
                    EventLogger.onEventV3("read_pct", JsonUtils.merge(v3Obj, jsonObj));
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 开始一个新的页面统计
     */
    void startStayTracking(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10395, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10395, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if (holder == null) {
            return;
        }
        final Article item = article;
        if (!isActive() || item == null) {
            return;
        }

        // Order matters here: reportStayPage reads articleInfo and lastLoadTime, so the previous
        // item's stay must be reported before the clock is reset and articleInfo is replaced.
        if (articleInfo == null || articleInfo.mGroupId != item.mGroupId) {
            //统计上一个详情页的时长
            reportStayPage();
            setLastLoadTime(0L);
            articleInfo = new ItemKey(item.mGroupId, item.mItemId, item.mAggrType);
        }
        // adId is refreshed only after reportStayPage has run, so a report fired from the branch
        // above still carries the ad id captured for the previous item, while its 3000 ms
        // threshold reads detailData.adId.
        adId = detailData.adId;

        // The start time is set only when it is unset, so repeated calls for the same group keep
        // the first start time instead of restarting the clock.
        if (lastLoadTime <= 0) {
            setLastLoadTime(System.currentTimeMillis());
        }

    }

    /**
     * 上一次的统计
     */
    void reportStayPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10396, new Class[0], Void.TYPE);
            return;
        }
        final long previousGroupId =
                articleInfo != null ? articleInfo.mGroupId : 0;
        // Nothing is reported until a group is tracked and a start time is set; 0 in either means
        // no open page.
        if (previousGroupId <= 0 || lastLoadTime <= 0) {
            return;
        }
        long readTime = System.currentTimeMillis() - lastLoadTime;
        // This runs before the threshold check, so short stays still reach DetailEventManager. For
        // example, a 2500 ms stay on a non-ad item is recorded here but sends no stay_page event.
        recordReadDuration(readTime, articleInfo);
        if (detailData.adId <= 0 && readTime <= 3000) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        if (adId > 0) {
            JsonHelper.safePut(jsonObj, "ad_id", adId);
        }
        if (detailData.detailData != null && detailData.detailData.novelInfo != null) {
            JsonHelper.safePut(jsonObj, "novel_id", detailData.detailData.novelInfo.bookId);
        }

        long commentReadTime = 0;
        if (commentTimer != null) {
            commentReadTime = getCommentDuration();
        }
        // Clamped so the stay_comment_time field is never negative.
        commentReadTime = commentReadTime <= 0 ? 0 : commentReadTime;
        JsonHelper.safePut(jsonObj, "stay_comment_time", commentReadTime);
        // from_gid is added only when positive.
        if (detailData.fromGid > 0) {
            JsonHelper.safePut(jsonObj, "from_gid", detailData.fromGid);
        }
        try {
            if (!StringUtils.isEmpty(detailData.logPb) && !jsonObj.has("log_pb")) {
                JsonHelper.safePut(jsonObj, "log_pb", new JSONObject(detailData.logPb));
            }
        } catch (Exception e) {
            // ignore.
        }

        // With the fix setting on, only reportEvent is sent. Otherwise the V3 and legacy events
        // are chosen independently, so both go out when V3 is on and not V3-only.
        if (AppData.getInstance4().getAppSettings().isFixAppLog()) {
            reportEvent("stay_page", articleInfo, readTime, jsonObj);
        } else {
            if (LogV3Config.getInstance().isSendV3()) {
                reportEvent("stay_page", articleInfo, readTime, jsonObj);
            }

            if (!LogV3Config.getInstance().isOnlySendV3()) {
                reportItemEvent("stay_page", articleInfo, readTime, jsonObj);
            }
        }

        // The ad stay-time report uses the current detailData.adId, and the extra carries both
        // log_extra and log_pb.
        if (viewHolder != null && detailData.adId > 0) {
            JSONObject adExtra = new JSONObject();
            try {
                adExtra.put("log_extra", logExtra);
                if (detailData != null && detailData.logPb != null && !adExtra.has("log_pb")) {
                    adExtra.put("log_pb", new JSONObject(detailData.logPb));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.timer.reportStayTime(getDetailActivity(), readTime, detailData.adId, null, adExtra);
        }
        // stay_page2 goes out only when an ad id was captured for the tracked item.
        if (adId > 0) {
            reportItemEvent("stay_page2", articleInfo, adId);
        }
    }

    private void recordReadDuration(long readTime, ItemKey articleInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(readTime), articleInfo}, this, patchRedirect, false, 10397, new Class[]{long.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(readTime), articleInfo}, this, patchRedirect, false, 10397, new Class[]{long.class, ItemKey.class}, Void.TYPE);
            return;
        }
        // The stay record's fields as PicGroupDetailFragment.saveStayRecord fills them.
        AnswerLogParams stat = new AnswerLogParams();
        stat.setStayTimeAll(readTime);
        String category = getCategoryName();
        long itemId = articleInfo != null ? articleInfo.mItemId : 0;

        // A failure while filling the stat is reported, and the stat is still sent with whatever
        // fields were set.
        try {
            stat.setLinkPosition(itemId);
            if (StringUtils.equal(category, "click_category_novel")) {
                stat.setGroupId("click_concern_page");
            } else {
                // Only list type 1 counts as true here.
                stat.setGroupId(LogV3Config.normalizeClickLabel(category, detailData.listType == 1));
            }
            stat.setItemId(LogV3Config.stripClickPrefix(category));
            if (!StringUtils.isEmpty(detailData.logPb)) {
                stat.setParentEnterFrom(detailData.logPb);
            }
            long id = articleInfo != null ? articleInfo.mGroupId : 0;
            stat.setStayTime(id);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        DetailEventManager.Companion.getInstance().addDuration(stat);

    }


    void showArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10398, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10398, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (null == article) {
            return;
        }

        updateToolbarState();

        // The title is set only while the view exists; the article views are updated either way.
        if (isViewValid()) {
            getDetailActivity().setInfoTitle(article.title);
        }
    }

    public void dismissHeader() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10399, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10399, new Class[0], Void.TYPE);
            return;
        }
        refreshListSelection(false, 4, false);
    }


    private void showToast(final int duration, final int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(resId)}, this, patchRedirect, false, 10400, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(resId)}, this, patchRedirect, false, 10400, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // No toast once the view is gone, since there is no view left to show it on.
        if (!isViewValid()) {
            return;
        }
        // ToastUtils takes the resource id before the duration, the reverse of this method's
        // parameter order.
        ToastUtils.showToast(getContext(), resId, duration);
    }

    private void injectArticleExtra(DetailViewHolder holder, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, articleInfo}, this, patchRedirect, false, 10401, new Class[]{DetailViewHolder.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, articleInfo}, this, patchRedirect, false, 10401, new Class[]{DetailViewHolder.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        if (articleInfo == null || TextUtils.isEmpty(articleInfo.h5Extra)) {
            return;
        }

        try {
            // h5Extra must hold a JSON object. category_name and log_pb overwrite any keys of the
            // same name, and log_pb is passed as a raw string here. Parse failures are printed and
            // nothing is injected.
            JSONObject extra = new JSONObject(articleInfo.h5Extra);
            extra.put("category_name", this.categoryName);
            extra.put("log_pb", this.detailData.logPb);
            String params = extra.toString();
            // The window.setExtra&& guard makes the call a no-op on pages without setExtra.
            WebViewUtils.loadJs(holder.webView, "javascript: window.setExtra&&setExtra(" + params + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void embedContextInfo(DetailViewHolder holder, ArticleInfo articleInfo, boolean online) {
        if (PatchProxy.isSupport(new Object[]{holder, articleInfo, new Byte(online ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10402, new Class[]{DetailViewHolder.class, ArticleInfo.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, articleInfo, new Byte(online ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10402, new Class[]{DetailViewHolder.class, ArticleInfo.class, boolean.class}, Void.TYPE);
            return;
        }
        if (articleInfo == null || holder == null) {
            return;
        }

        String context = articleInfo.context;
        boolean insertDiv = false;
        boolean injectJS = false;
        // The context div is inserted only for online content. The window.insertDiv&& guard turns
        // the call into a no-op when the page does not define the function.
        if (online && !StringUtils.isEmpty(context)) {
            String _contextJsCmd = "javascript:window.insertDiv&&insertDiv(" + context + ")";
            WebViewUtils.loadJs(holder.webView, _contextJsCmd);
            insertDiv = true;
        }

        // Script and CSP injection failures are only logged, so embedding never throws to the
        // caller.
        try {
            if (!StringUtils.isEmpty(articleInfo.script)) {
                injectJS = true;
                String _scriptJsCmd = "javascript:" + articleInfo.script;
                WebViewUtils.loadJs(holder.webView, _scriptJsCmd);
            }

        } catch (Exception e) {
            Logger.d(TAG, "load info script exception: " + e);
        }

        if (Logger.isDebug()) {
            long groupId = articleGroupId;
            Logger.v(TAG, "embedContextInfo " + groupId + " " + insertDiv + " " + injectJS);
        }
    }

    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE);
        } else if (viewHolder.webView != null) {
            // The window.on_page_disappear&& guard skips the call on pages that do not define it.
            WebViewUtils.loadJs(viewHolder.webView, "javascript:window.on_page_disappear&&on_page_disappear()");
        }
    }

    @Override
    public Fragment getFragment() {
        return NewArticleDetailFragment.this;
    }

    @Override
    public void showImagePreview(List<ImageInfo> imageInfos, int selectedPosition) {
        if (PatchProxy.isSupport(new Object[]{imageInfos, new Integer(selectedPosition)}, this, patchRedirect, false, 10404, new Class[]{List.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfos, new Integer(selectedPosition)}, this, patchRedirect, false, 10404, new Class[]{List.class, int.class}, Void.TYPE);
            return;
        }
        // The loaded flag is cleared before the preview activity opens.
        isLoadedOnce = false;
        List<Image> imageList = ImageInfoUtils.toImageList(imageInfos);
        ThumbPreviewActivity.startPreviewList(getContext(), imageList, selectedPosition);
    }


    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10405, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10405, new Class[0], Integer.TYPE);
        }
        // 0 is returned when there is no current item.
        Article item = getArticle();
        if (item != null)
            return item.getFlagPosition();
        else return 0;
    }

    private boolean isNovelType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE);
        }
        int detailMode = getDetailMode();
        // Modes 1 and 2 count as novel. With no current item the mode is 0, so the result is
        // false.
        return detailMode == 1 || detailMode == 2;
    }

    public void onImageResult(ImageProvider.ImageResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 10407, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 10407, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE);
            return;
        }
        // hand the search result over to the UI handler
        Message message = handler.obtainMessage(65536, result);
        handler.sendMessage(message);
    }
    private com.ss.android.article.base.feature.detail.model.CommentItem commentEvent;
    private ArticleWebViewPreloadHelper preloadHelper;
    private DownloadStatusListener downloadStatusListener;
    private String cachedExtra;

    static class ScrollInfo {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        /**
         * Private, so only this class creates instances.
         */
        private ScrollInfo() {}

        @Override
        public String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    public void notifyImageLoaded(long groupId, int imageId, boolean success, boolean dirty) {
        // Results with a non-positive group id or a negative image index are ignored, as is
        // everything once the page is destroyed.
        if (isDestroyed() || groupId <= 0 || imageId < 0) {
            return;
        }
        if (Logger.debug()) {
            Logger.v(TAG, "onRemoteImageLoaded " + groupId + " " + imageId + " " + success
                    + " " + dirty);
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        // Falls back to the group id the page was opened with until an Article has been loaded.
        long mGroupId = this.article != null ? this.article.mGroupId : this.articleGroupId;
        if (Logger.debug()) {
            Logger.v(TAG,
                    "== check image_load_cb " + groupId + " " + imageId + " " + mGroupId + " " +
                            holder.hasHeader);
        }
        // The script call goes out only when the result belongs to the group now shown and
        // holder.isDetached is true. A result for another group, such as one arriving after the
        // page has switched articles, is dropped.
        if (mGroupId != groupId || !holder.isDetached) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // For image 3 that loaded, not dirty, this builds "javascript:image_load_cb(3, true,
        // false)".
        builder.append("javascript:image_load_cb(");
        builder.append(imageId);
        builder.append(", ").append(success ? "true" : "false");
        builder.append(", ").append(dirty ? "true" : "false");
        builder.append(")");

        final String cmd = builder.toString();
        LoadUrlUtils.loadUrl(holder.webView, cmd);

    }

    void tryHandleDownload(String url, String openUrl, String extra) {
        String webUrl = null;
        if (this.viewHolder != null && this.viewHolder.webView != null) {
            webUrl = this.viewHolder.webView.getUrl();
        }
        // The download is handled in the app when there is an ad id, when the web view has no URL
        // yet, or when the app config accepts the page URL. Otherwise the download page is opened
        // instead.
        if (this.detailData.adId > 0 || StringUtils.isEmpty(webUrl) || this.appContext.isDownloadWhiteListed(webUrl)) {
            try {
                JSONObject downloadEventExtra = AdDownloadUtils
                        .buildClickTracker(this.context, this.detailData.adId, this.detailData.downloadAppExtra, url,
                                webUrl, this.article.articleUrl, null);
                // needFit is true if any one of the three conditions holds.
                boolean needFit = hasCommentCount || !detailData.disableDownloadDialog ||
                        this.appContext.isDownloadUrlAllowed(url);
                if (detailData.adId > 0) {
                    // The bar is marked visible before the ad download starts. The progress view's
                    // hash code is passed as its key.
                    downloadBarVisible = true;
                    detailData.downloadInfo = url;
                    DownloadManager.getAdInstance().startDownload(getActivity(), openUrl, needFit,
                            DownloadEventHelper.createDownloadTask(detailData.adId, this.detailData.downloadAppExtra,
                                    this.detailData.downloadAppExtra, url, openUrl, extra, downloadEventExtra),
                            getDownloadListener(), getDownloadProgressView().hashCode());
                } else {
                    final String pageUrl = webUrl;
                    AdDownloadUtils.showDownloadDialog(getActivity(), url, openUrl, extra, downloadEventExtra, needFit,
                            (dialog, which) -> AdDownloadUtils.startDownload(this.context, url, pageUrl));
                }
            } catch (Exception e) {
                Logger.d(TAG, "tryHandleDownload exception " + url + " : " + e);
            }
        } else {
            AdDownloadUtils.startDownload(getContext(), url, webUrl);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (!isViewValid()) {
            return;
        }
        // The detail presenter sees each message first. Messages it handles never reach the switch
        // below.
        if (this.detailPresenter != null && this.detailPresenter.handleMessage(msg)) {
            return;
        }
        this.appContext.isVivoSupported();
        switch (msg.what) {
            case 65536:
                if (msg.obj instanceof ImageProvider.ImageResult) {
                    ImageProvider.ImageResult result = (ImageProvider.ImageResult) msg.obj;
                    // The result's timestamp is passed as the group id and its count as the image
                    // index. notifyImageLoaded then filters on them.
                    notifyImageLoaded(result.timestamp, result.count, result.success,
                            result.fromCache);
                }
                break;
            case 18:
                showNextBubble();
                break;
            case 1003:
                if (msg.obj instanceof CommentQuery) {
                    onCommentQueryDone((CommentQuery) msg.obj, true);
                }
                break;
            case 1004:
                if (msg.obj instanceof CommentQuery) {
                    onCommentQueryDone((CommentQuery) msg.obj, false);
                }
                break;
            case 17:
                // A queued transcode retry only runs while the holder's timer has not finished.
                if (this.viewHolder != null && !this.viewHolder.timer.isPageFinished()) {
                    startTranscode();
                }
                break;

            case 10001:
                showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                break;
            case 10002:
                showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                break;
            case 10011:
                if (!isActive()) {
                    if (this.viewHolder != null) {
                        try {
                            // When the page is not active, network loads in the web view are
                            // blocked. A failure to do so is ignored.
                            this.viewHolder.webView.getSettings().setBlockNetworkLoads(true);
                        } catch (Exception e2) {
                        }
                    }
                    break;
                }
                break;
            case 14:
                dismissLoading();
                break;
        }
    }

    public boolean tryStartTranscode() {
        if (!this.appContext.isDisableWebTransform() && this.detailData.adId <= 0 && this.article != null &&
                needsTranscode()) {
            // Drops any queued message 17 so that a delayed retry does not start a second
            // transcode after this immediate one.
            this.handler.removeMessages(17);
            startTranscode();
            return true;
        }
        return false;
    }

    private void startTranscode() {
        if (this.article != null && needsTranscode()) {
            // customViewShowing and articleType 0 are set before the request. finishTranscode
            // restores articleType 1 only while customViewShowing is still set, so the two must
            // stay paired.
            this.customViewShowing = true;
            this.article.articleType = 0;
            requestDetailData();
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", this.article.mItemId);
                extra.put("aggr_type", this.article.mAggrType);
            } catch (Exception e) {
            }
            EventLogger2.onEvent(this.context, "detail", "transcode_start",
                    this.article.mGroupId, 0L, extra);
        }
    }

    private void requestDetailData() {
        Article itemKey;
        String itemId = null;

        if (this.article != null) {
            itemId = this.article.getItemKey();
            itemKey = this.article;
        } else {
            // Without a loaded Article, the key is built from the ids and a placeholder Article is
            // created, while loadArticle still receives a null article.
            itemId = Article.buildItemKey(this.articleGroupId, this.articleItemId, getAdId());
            itemKey = new Article(this.articleGroupId, this.articleItemId, this.aggrType);
        }
        // With no network the transcode ends at once and articleType goes back to 1.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            finishTranscode();
        } else {
            ((ArticleDetailPresenter2) getPresenter()).updateTextSize(0);
            ((ArticleDetailPresenter2) getPresenter()).loadArticle(itemId, this.article, itemKey);
        }
    }

    private void finishTranscode() {
        if (this.customViewShowing && needsTranscode()) {
            this.article.articleType = 1;
            this.customViewShowing = false;
        }
    }

    private void refreshListSelection(boolean showComment, int newScrollY, boolean fullScreen) {
        if (isDestroyed()) {
            return;
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        int position = holder.listView.getHeaderViewsCount();
        Article article = getArticle();
        // n keeps 2 only for a video article in full screen. Otherwise newScrollY chooses the row,
        // and only 4 moves the selection to position 1. Any other value selects the first row
        // after the headers.
        int n = 2;
        if (article == null || !article.hasPlayableVideo() || !fullScreen) {
            n = newScrollY;
        }
        switch (n) {
            case 4:
                position = 1;
                break;
        }
        position += 0;
        try {
            // A failed setSelection is ignored, so the comment bar update below still runs.
            holder.listView.setSelection(position);
        } catch (Exception e) {
        }
        if (showComment) {
            this.commentBarVisible = true;
            holder.scrollView.scrollToComment();
        } else {
            updateCommentBar();
        }
    }

    final void reportGroupStats() {
        // Only pages opened from a notification build these stats.
        if (this.detailData == null || !this.detailData.isFromNotify()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", this.detailData.groupId);
            jsonObject.put("item_id", this.detailData.cellRef.getItemId());
            long userId = 0;
            int followState = 0;
            // User id precedence is userInfo, then mediaInfo, then a positive userId.
            // follow_status is 1 only when userInfo reports a follow.
            if (this.detailData.cellRef != null) {
                if (this.detailData.cellRef.mediaUserId > 0) {
                    userId = this.detailData.cellRef.mediaUserId;
                }
                if (this.detailData.cellRef.mediaInfo != null) {
                    userId = this.detailData.cellRef.mediaInfo.userId;
                }
                if (this.detailData.cellRef.userInfo != null) {
                    userId = this.detailData.cellRef.userInfo.user_id;
                    if (this.detailData.cellRef.userInfo.follow) {
                        followState = 1;
                    }
                }
            }
            jsonObject.put("user_id", userId);
            jsonObject.put("group_source", 0);
            jsonObject.put("follow_status", followState);
            if (this.detailData.logPb != null) {
                jsonObject.put("log_pb", new JSONObject(this.detailData.logPb));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateCommentBar() {
        if (isDestroyed()) {
            return;
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }

        // Auto-open with zero comments goes straight to an empty comment input without scrolling
        // the list.
        if (holder.scrollView.autoOpenComment && this.article != null && this.article.mCommentCount == 0) {
            submitEmptyComment(false);
        }

        this.commentBarVisible = holder.scrollView.isCommentVisible();

        if (this.commentBarVisible) {
            reportGroupStats();
        }

        // The dirty flag is cleared whenever the comment area is out of view.
        if (!this.commentBarVisible) {
            this.commentBarDirty = false;
        }

        // pendingReload makes the extra injection happen only the first time the comment area
        // becomes visible.
        if (holder.scrollView.getVisibility() == View.VISIBLE && this.commentBarVisible && !holder.pendingReload) {
            holder.pendingReload = true;
            if (!holder.commentView.isListEmpty() && holder.presenter != null) {
                injectArticleExtra(holder, getArticleInfo());
            }
        }
    }

    public long getAdId() {
        return this.detailData.adId;
    }

    boolean customViewShowing;


    /**
     * 刷新头部
     */
    void refreshHeaderState() {
        Article article = getArticle();
        if (article == null) {
            return;
        }
        if (!isDestroyed()) {
            getDetailActivity().setMoreButtonVisible(true);
        }
        if (viewHolder == null) {
            return;
        }
        int detailMode = getDetailMode();

        ArticleDetail articleDetail = this.detailData.detailData;
        // Group flags from the loaded detail override the page's display mode, but only when
        // groupInfo is non-empty and the flags are positive.
        if (articleDetail != null && articleDetail.galleryImages != null &&
                !articleDetail.galleryImages.isEmpty() && this.detailData.groupFlags > 0) {
            detailMode = Article.parseFlagPosition(this.detailData.groupFlags);

        }
        switch (detailMode) {
            // Modes 1 and 2 hide the status bar, header and footer and clear the comment list.
            // Other modes show the status bar and footer.
            case 1:
            case 2:
                if (!isDestroyed()) {
                    getDetailActivity().setStatusBarVisible(false);
                }
                viewHolder.headerView.setVisibility(View.GONE);
                // 8 and 0 are the View.GONE and View.VISIBLE values.
                viewHolder.adapter.setFooterVisibility(8);
                viewHolder.commentView.setCommentList((List) null);
                viewHolder.commentView.notifyDataSetChanged();
                break;
            default:
                if (!isDestroyed()) {
                    getDetailActivity().setStatusBarVisible(true);
                }
                viewHolder.adapter.setFooterVisibility(0);

                if (viewHolder.presenter != null) {
                    injectArticleExtra(viewHolder, getArticleInfo());

                }
                break;
        }
        // Runs in every mode, after the visibility changes above.
        updateHeaderVisibility();
    }


    public void updateToolbarState() {
        FeedItem item = getArticle();
        if (item != null) {
            switch (getDetailMode()) {
                // Favourite state is refreshed only in mode 0. The comment count is refreshed in
                // every mode.
                case 0:
                    if (!isDestroyed()) {
                        // the tool bar's favourite icon (setFavorite(boolean) builds the page)
                        getDetailActivity().setLoadingVisible(item.mUserRepin);
                    }
                    break;
                default:
                    break;
            }

            int n = item.mCommentCount;
            if (!isDestroyed()) {
                getDetailActivity().setCommentCount(n);
                getDetailActivity().setCommentEnabled(true);
            }
        }
    }

    public int getToolbarHeight() {
        if (isDestroyed()) {
            // A destroyed page reports a toolbar height of 0.
            return 0;
        }
        return getDetailActivity().getTitleBarHeight();
    }



    private int getHeaderHeight() {
        // The height is 0 until the web container exists.
        if (this.webContainer != null) {
            return this.webContainer.getHeight();
        }
        return 0;
    }

    private int getWebContentHeight() {
        int n2 = 0;
        if (this.viewHolder != null && this.viewHolder.webView != null) {
            // Content height is scaled by the page scale into view pixels, e.g. 2000 × 1.5 = 3000.
            n2 = (int) (BrowserCompat.getPageScale(this.viewHolder.webView) *
                    this.viewHolder.webView.getContentHeight());
        }
        return n2;
    }

    public void showReportDialog() {
        ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, false);
        JSONObject extra = null;
        String label;
        // The logged label depends on whether there are related items to dislike.
        if (this.relatedItems == null || this.relatedItems.isEmpty()) {
            label = "report";
        } else {
            label = "report_and_dislike";
        }
        sendClickEvent("report_and_dislike_click", null, label);
    }

    @Override
    public void onDislike(int type, String message) {

        // Options 1 and 17 both pass the related items, and only 1 passes true. Option 16 passes
        // none.
        if (type == 1) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, true);
            sendClickEvent("report_and_dislike_click", null, "report_and_dislike");
        } else if (type == 16) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(null, false);
            sendClickEvent("report_and_dislike_click", null, "report");
        } else if (type == 17) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, false);
            sendClickEvent("report_and_dislike_click", null, "report_and_dislike");
        }
    }


    public void refreshArticleDetail() {
        // Reloads only when a detail exists and is valid but incomplete, and an Article is loaded.
        if (this.detailData.detailData != null && this.detailData.detailData.hasPaidNovel() &&
                !this.detailData.detailData.hasPayStatus() && this.article != null) {
            ((ArticleDetailPresenter2) getPresenter())
                    .onArticleLoaded(this.article.getItemKey(), this.article, this.article);
        }
    }

    public void submitEmptyComment(boolean needScrollList) {
        Article article = getArticle();
        if (article == null) {
            return;
        }

        // A stored comment event opens that comment instead of an empty input. Otherwise the empty
        // comment dialog opens and commentOffset is reset.
        if (commentEvent != null && commentEvent.comment != null) {
            commentManager.openCommentItem(commentEvent.comment, 3L, "");
            setDetailInfo(null);
        } else if (this.detailPresenter != null) {
            this.detailPresenter.showCommentDialog("", 0L, true, needScrollList);
            commentOffset = 0;
        }
    }

    @Override
    public void onCommentAction(CommentItem commentItem) {
        if (!isViewValid() || commentItem == null) {
            return;
        }

        replyToComment(commentItem);
    }

    void replyToComment(CommentItem commentItem) {
        // Replies are only allowed to comments on the group shown now.
        if (viewHolder == null || article == null || commentItem == null ||
                article.mGroupId != commentItem.groupId) {
            return;
        }

        EventLogger2.onEvent(getContext(), "comment", "click_comment");
        EventLogger2.onEvent(getContext(), "comment", "repost_menu");

        if (detailPresenter != null) {
            detailPresenter.setCommentDialogVisible(true);
            detailPresenter.replyToComment(commentItem);
            commentOffset = 0;
        }
    }

    @Override
    public void setExpanded(com.ss.android.article.base.feature.detail.model.CommentItem listData, boolean deleteable) {
        if (listData == null || listData.comment == null) {
            return;
        }
        CommentItem data = listData.comment;

        if (deleteable) {
            // The delete confirmation appears only for deletable comments written by the current
            // user.
            if (this.accountManager.isLogin() && this.accountManager.getUserId() == data.userId) {
                ConfirmDialogHelper.showConfirmDialog(getContext(), new CommentDeleteCallback(this, data),
                        R.string.delete_post_dialog, R.string.delete_post_message,
                        R.string.ok, R.string.cancel);
            }
        }
    }

    /**
     * Removes a comment locally and asks the server to delete it. Does nothing if the comment,
     * holder or presenter is null. The list, count and tab change only when updateItem(1, id)
     * reports a removal. The remote delete is sent either way.
     */
    void removeComment(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 10432, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 10432, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (commentItem != null && this.viewHolder != null && this.viewHolder.presenter != null) {
            if (this.viewHolder.presenter.removeItem(1, commentItem.id)) {
                // Reloads the list from the tab the presenter currently selects.
                this.viewHolder.commentView.setCommentList(this.viewHolder.presenter.slots[this.viewHolder.presenter.count].items);
                this.viewHolder.commentView.notifyDataSetChanged();
                // Decremented before showArticle so the redrawn header shows the new count.
                this.article.mCommentCount--;
                showArticle(this.article);
                renderCommentList(this.viewHolder, this.viewHolder.presenter);
            }
            Article currentItem = getArticle();
            if (currentItem != null) {
                long groupId = currentItem.mGroupId;
            }
            UpdateItemManager.getInstance(getContext()).deleteCommentRemotely(commentItem.id);
        }
    }

    /**
     * Prompts only a logged-out user, and only when notifyBadgeCount(5) returns true. The time and
     * type 5 are then recorded; the 5 must match in all three calls.
     */
    private void maybeShowLoginDialog(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, patchRedirect, false, 10433, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, patchRedirect, false, 10433, new Class[]{Context.class}, Void.TYPE);
        } else if (!this.accountManager.isLogin() && this.appContext.notifyBadgeCount(5)) {
            showCommentLoginDialog(ctx, new DetailFragmentClickListener(this));
            this.appContext.recordLoginDialogTime(System.currentTimeMillis());
            this.appContext.recordLoginDialogShown(5);
        }
    }

    /**
     * Skipped once isViewValid() is false, so no dialog opens over a page without a view.
     */
    private void showCommentLoginDialog(Context ctx, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{ctx, onClickListener}, this, patchRedirect, false, 10434, new Class[]{Context.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, onClickListener}, this, patchRedirect, false, 10434, new Class[]{Context.class, View.OnClickListener.class}, Void.TYPE);
        } else if (isViewValid()) {
            PushGuideDialog dialog = new PushGuideDialog(ctx, "login_detail_comment");
            dialog.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            dialog.setConfirmButton(R.string.permision_login_dlg_positive_btn_comment, onClickListener);

            dialog.show();
        }
    }

    /**
     * Logs "rt_unlike". enter_from is added only when non-empty, user_id only with media info,
     * article_type only for video, and author_id only with user info. Needs
     * getDetailActivity().getStateData() to be non-null.
     */
    private void reportUnlikeEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10435, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10435, new Class[0], Void.TYPE);
        } else if (this.article != null) {
            Bundle bundle = new Bundle();
            bundle.putString("position", "detail");
            bundle.putLong("group_id", this.article.mGroupId);
            bundle.putLong("item_id", this.article.mItemId);
            String enterFrom = getDetailActivity().getStateData().enterFrom;
            if (!TextUtils.isEmpty(enterFrom)) {
                bundle.putString("enter_from", enterFrom);
            }
            bundle.putString("category_name", this.categoryName);
            MediaAccount mediaAccount = this.article.mediaInfo;
            if (mediaAccount != null) {
                bundle.putLong("user_id", mediaAccount.mediaId);
            }
            if (this.article.hasVideo) {
                bundle.putString("article_type", "video");
            }
            if (this.article.userInfo != null) {
                bundle.putLong("author_id", this.article.userInfo.user_id);
            }
            EventLogger.onEvent("rt_unlike", bundle);
        }
    }

    /**
     * Applies a like or unlike to both ArticleInfo and the Article, then logs, broadcasts, sends
     * the action and refreshes the view. Nothing happens unless the holder, the article and its
     * info all exist.
     */
    final void applyLikeState(boolean userLike) {
        // Booleans reach the dispatcher boxed as Byte 1 or 0, while the type list still names
        // Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(userLike ? (byte) 1 : 0)}, this, patchRedirect, false, 10436, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(userLike ? (byte) 1 : 0)}, this, patchRedirect, false, 10436, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null) {
            ArticleInfo articleInfo = this.viewHolder.adapter.article;
            Article item = this.viewHolder.adapter.feedItem;
            if (!(item == null || articleInfo == null)) {
                if (userLike) {
                    articleInfo.incrementLikeNum();
                    item.mLikeCount++;
                    sendItemEvent("like");
                } else {
                    articleInfo.decrementLikeNum();
                    item.mLikeCount--;
                    // Only the Article count is clamped: 0 likes plus an unlike gives -1, stored
                    // as 0.
                    if (item.mLikeCount < 0) {
                        item.mLikeCount = 0;
                    }
                    reportUnlikeEvent();
                }
                item.mUserLike = userLike;
                articleInfo.setUserLike(userLike);
                long adId = this.detailData.adId;
                // Built after the count changes, so it carries the new total count and a 1/0 like
                // flag, keyed by group id.
                FeedItem.StatsDelta statsDelta = new FeedItem.StatsDelta();
                statsDelta.userLike = item.mUserLike ? 1 : 0;
                statsDelta.likeCount = item.mLikeCount;
                EventBus.post(BaseAppData.spipeItemStateChanged, BaseAppData.spipeItemStateChanged, Long.valueOf(item.mGroupId), statsDelta);
                sendLikeAction(item, adId, userLike);
                this.viewHolder.adapter.refreshLikeNum();
            }
        }
    }

    void sendLikeAction(Article item, long adId, boolean like) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(adId), new Byte(like ? (byte) 1 : 0)}, this, patchRedirect, false, 10437, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId), new Byte(like ? (byte) 1 : 0)}, this, patchRedirect, false, 10437, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (item != null) {
            // 18 sends a like, 19 cancels it
            this.actionHelper.sendAction(like ? 18 : 19, item, adId);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, 10439, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, 10439, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            getDetailActivity().setLoadingVisible(visible);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10440, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            getDetailActivity().showLoading();
        }
    }

    @Override
    public ActivityState getCommonPage() {

        return this;
    }

    @Override
    public DetailPageView getDetailController() {
        return this;
    }

    @Override
    public String getArticleUrl() {
        // Always returns this fixed key, whatever article is shown.
        return "article_detail_favor";
    }

    @Override
    public ArticleInfo getArticleInfo() {
        // Null until both the holder and its adapter exist.
        if (this.viewHolder == null || this.viewHolder.adapter == null) {
            return null;
        }
        return this.viewHolder.adapter.article;
    }

    /**
     * Builds a size tag from the index and the text size in pixels: 0 is "m_", 1 "s_", 2 "l_", 3
     * "xl_". Any other index yields null. A configured size above 0 wins over the
     * ApiUrls.textSizesE entry. Example: index 2, configured 18 dp, density 2.0 gives "l_36".
     */
    private String getSizeTag(int sizeIndex) {
        String tag;
        if (PatchProxy.isSupport(new Object[]{new Integer(sizeIndex)}, this, patchRedirect, false, 10441, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(sizeIndex)}, this, patchRedirect, false, 10441, new Class[]{Integer.TYPE}, String.class);
        }
        int sizePx = DetailStyleConfig.getTextSize(sizeIndex) > 0 ? (int) ViewUtils.dpToPx(getContext(), (float) DetailStyleConfig.getTextSize(sizeIndex)) : (int) ViewUtils.dpToPx(getContext(), (float) ApiUrls.textSizesE[sizeIndex]);
        if (sizeIndex == 0) {
            tag = "m_" + sizePx;
        } else {
            tag = sizeIndex == 1 ? "s_" + sizePx : sizeIndex == 2 ? "l_" + sizePx : sizeIndex == 3 ? "xl_" + sizePx : null;
        }
        return tag;
    }

    /**
     * Runs only while active. The value from isVivoSupported() is the mode applied, and inWebMode
     * caches the last one, so repeat calls with no change return at once.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10442, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean isVivoSupported = this.appContext.isVivoSupported();
            if (isVivoSupported == this.inWebMode) {
                return;
            }
            if (this.viewHolder.adapter != null) {
                this.viewHolder.adapter.onThemeChanged();
            }
            this.inWebMode = isVivoSupported;
            this.detailPresenter.applyTheme();
            DetailViewStyler.applyBackgroundColorWithFallback(1, this.contentContainer, getActivity().getResources().getColor(R.color.ssxinmian4));
            applyDayNightMode(isVivoSupported);
            if (this.catalogView != null) {
                this.catalogView.refreshColors();
            }
        }
    }

    /**
     * Night maps to setDayMode(0) and day to setDayMode(1). The "window.TouTiao&&" guard makes
     * pages without that object ignore the script. The script is injected only when the holder
     * needs no transform, or the article is subtype one.
     */
    void applyDayNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10443, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10443, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        String script;
        if (nightMode) {
            script = "javascript: window.TouTiao&&TouTiao.setDayMode(0)";
        } else {
            script = "javascript: window.TouTiao&&TouTiao.setDayMode(1)";
        }
        DetailViewHolder detailViewHolder = this.viewHolder;
        if (detailViewHolder != null) {
            Article currentArticle = this.article;
            if (!detailViewHolder.needsTransform(currentArticle) || (currentArticle != null && currentArticle.isArticleSubtypeOne())) {
                this.viewHolder.webView.setBackgroundColor(getActivity().getResources().getColor(R.color.ssxinmian4));
                LoadUrlUtils.loadUrl(detailViewHolder.webView, script);
                Logger.debug(TAG, script);
            }
            // Must run before updateHeaderVisibility, which reads commentsLoaded.
            setCommentsLoaded(detailViewHolder, nightMode);
            updateHeaderVisibility();
            detailViewHolder.commentView.notifyDataSetChanged();
            applyBubbleTheme(nightMode);
        }
    }

    /**
     * Recolors only a bubble that is showing now; a popup opened later gets its colors elsewhere.
     * Both views are cast to the types expected at those ids.
     */
    void applyBubbleTheme(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10444, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10444, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.popupWindow != null && this.popupWindow.isShowing()) {
            View contentView = this.popupWindow.getContentView();
            TextView textView = contentView.findViewById(R.id.comment_hot);
            BubbleCommentTextView bubbleCommentTextView = contentView.findViewById(R.id.comment_content);
            textView.setTextColor(getResources().getColor(R.color.ssxinzi12));
            bubbleCommentTextView.setTextColor(getResources().getColor(R.color.ssxinzi12));
        }
    }

    /**
     * Header stays INVISIBLE (4, keeps its space) until commentsLoaded is true. After that it is
     * VISIBLE (0) for a null article, VISIBLE for a URL article unless subtype one, and hidden
     * otherwise.
     */
    void updateHeaderVisibility() {
        boolean visible;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10445, new Class[0], Void.TYPE);
            return;
        }
        DetailViewHolder detailViewHolder = this.viewHolder;
        if (detailViewHolder != null && detailViewHolder.headerView != null) {
            if (!detailViewHolder.commentsLoaded) {
                detailViewHolder.headerView.setVisibility(View.INVISIBLE);
                return;
            }
            Article currentArticle = this.article;
            if (currentArticle == null) {
                visible = true;
            } else if (currentArticle.isUrlArticle()) {
                if (detailViewHolder.isDetached) {
                    visible = !currentArticle.isArticleSubtypeOne();
                } else {
                    visible = !currentArticle.isArticleSubtypeOne();
                }
            } else {
                visible = false;
            }
            detailViewHolder.headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * No-op when the flag is unchanged, so actionHelper refreshes only on a real change.
     */
    void setCommentsLoaded(DetailViewHolder detailViewHolder, boolean loaded) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder, new Byte(loaded ? (byte) 1 : 0)}, this, patchRedirect, false, 10446, new Class[]{DetailViewHolder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder, new Byte(loaded ? (byte) 1 : 0)}, this, patchRedirect, false, 10446, new Class[]{DetailViewHolder.class, Boolean.TYPE}, Void.TYPE);
        } else if (detailViewHolder != null && detailViewHolder.commentsLoaded != loaded) {
            detailViewHolder.commentsLoaded = loaded;
            if (detailViewHolder.actionHelper != null) {
                detailViewHolder.actionHelper.resumeNoDataView();

            }
        }
    }

    /**
     * Maps font size index to zoom level: 1 gives 1, 0 gives 2, 2 gives 3 and 3 gives 4, keeping
     * small < medium < large < extra large. Any other index falls back to 2.
     */
    private void applyTextZoom(WebView webView, int fontSizeIndex) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(fontSizeIndex)}, this, patchRedirect, false, 10448, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(fontSizeIndex)}, this, patchRedirect, false, 10448, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (webView != null) {
            int zoomLevel = 2;
            if (fontSizeIndex == 3) {
                zoomLevel = 4;
            } else if (fontSizeIndex == 2) {
                zoomLevel = 3;
            } else if (fontSizeIndex == 1) {
                zoomLevel = 1;
            }
            TextZoomCompat.setTextZoom(webView, zoomLevel);
        }
    }

    /**
     * Logs the comment mode at most once per fragment. isImageLoaded is the once-flag and is set
     * before the switch, so a later call does nothing even if this one logged nothing. Flag
     * position 1 logs "no_comments_mode", 2 logs "hide_mode", anything else logs nothing.
     * getArticle() must not be null on the first call.
     */
    public void reportCommentModeOnce() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10449, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10449, new Class[0], Void.TYPE);
            return;
        }
        Article currentItem = getArticle();
        String mode = "";
        if (!this.isImageLoaded) {
            this.isImageLoaded = true;
            switch (currentItem.getFlagPosition()) {
                case 1:
                    mode = "no_comments_mode";
                    break;
                case 2:
                    mode = "hide_mode";
                    break;
            }
            if (!StringUtils.isEmpty(mode)) {
                reportCommentMode(mode, currentItem);
            }
        }
    }

    public void reportDetailEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10450, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10450, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "detail", event);
        }
    }

    /**
     * Skipped for a null item or a group id of 0 or below. A JSON failure is ignored and the event
     * is still sent with what was added.
     */
    public void reportCommentMode(String event, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{event, item}, this, patchRedirect, false, 10451, new Class[]{String.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item}, this, patchRedirect, false, 10451, new Class[]{String.class, ItemKey.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", item.mItemId);
                extra.put("aggr_type", item.mAggrType);
            } catch (JSONException ignored) {
            }
            EventLogger2.onEvent(getContext(), "detail", event, item.mGroupId, 0, extra);
        }
    }

    /**
     * article must be non-null. Group id and ad id come from sendGroupEvent.
     */
    private void sendItemEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10452, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10452, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", this.article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendGroupEvent(event, extra);
    }

    void sendGroupEvent(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, patchRedirect, false, 10453, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, patchRedirect, false, 10453, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(this.context, "detail", event, this.article.mGroupId, this.detailData.adId, extra);
    }

    /**
     * The group id comes from detailData.detailData, not from the article, and the ad value is
     * always 0.
     */
    private void sendDetailEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10454, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10454, new Class[]{String.class}, Void.TYPE);
        } else if (this.article != null && this.detailData.detailData != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", this.article.mItemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventLogger2.onEvent(this.context, "detail", event, this.detailData.detailData.groupId, 0, extra);
        }
    }

    /**
     * Assumes the presenter is an ArticleDetailPresenter2; any other presenter fails the cast.
     */
    public String getCategoryName() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10455, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10455, new Class[0], String.class) : ((ArticleDetailPresenter2) getPresenter()).getCategory();
    }

    public void reportItemEvent(String event, ItemKey item, long extValue) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(extValue)}, this, patchRedirect, false, 10456, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(extValue)}, this, patchRedirect, false, 10456, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Passing null makes the overload create a fresh extra object.
        reportItemEvent(event, item, extValue, null);
    }

    /**
     * The event name is the tag and the category is the label, unlike the other calls here, which
     * pass "detail" as the tag. An empty event sends nothing. Keys the caller already set are
     * kept; missing ones take the item's values, or 0 for a null item. The caller's JSONObject is
     * modified in place.
     */
    public void reportItemEvent(String event, ItemKey item, long extValue, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(extValue), extra}, this, patchRedirect, false, 10457, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(extValue), extra}, this, patchRedirect, false, 10457, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String category = getCategoryName();
        if (!StringUtils.isEmpty(event)) {
            long itemId = item != null ? item.mItemId : 0;
            int aggrType = item != null ? item.mAggrType : 0;
            try {
                if (extra == null) {
                    extra = new JSONObject();
                }
                try {
                    if (!extra.has("item_id")) {
                        extra.put("item_id", itemId);
                    }
                    if (!extra.has("aggr_type")) {
                        extra.put("aggr_type", aggrType);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
            EventLogger2.onEvent(getContext(), event, category, item != null ? item.mGroupId : 0, extValue, extra);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pendingTitle;
    int pendingCount;

    /**
     * Tells the page that the video closed, then restores the bars and the web view height that
     * playVideo changed. Any exception is swallowed, so a failure here never reaches the caller.
     */
    final void notifyVideoClosed() {
        // When PatchProxy reports a registered patch for this method, the patched body runs
        // instead and everything below is skipped. The same guard opens every non-trivial method
        // in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10459, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10459, new Class[0], Void.TYPE);
            return;
        }
        try {
            DetailViewHolder viewHolder = this.viewHolder;
            // pendingTitle wins over mPrevSource, matching the choice playVideo makes. Both values
            // are escaped before they are spliced into script.
            if (StringUtils.isEmpty(this.pendingTitle)) {
                // The window.appCloseVideoNoticeWeb&& guard makes the call a no-op on pages that
                // do not define the function, instead of a script error.
                WebViewUtils.loadUrl(viewHolder.webView, "javascript:window.appCloseVideoNoticeWeb&&appCloseVideoNoticeWeb(" + toJsStringLiteral(this.mPrevSource) + ")");
            } else {
                WebViewUtils.loadUrl(viewHolder.webView, "javascript:window.appCloseVideoNoticeWeb&&appCloseVideoNoticeWeb(" + toJsStringLiteral(this.pendingTitle) + ")");
            }
            if (isViewValid()) {
                if (getDetailMode() == 0) {
                    getDetailActivity().setStatusBarVisible(true);
                }
                // Only when the title bar is hidden (visibility 8) are the bars shown again. The
                // height is reduced in the same step so it mirrors the increase in playVideo.
                if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                    getDetailActivity().setBarsVisible(true);
                    if (this.viewHolder != null && this.viewHolder.webView != null) {
                        int height = commentCount;
                        this.viewHolder.webView.getLayoutParams().height -= height;
                        this.viewHolder.webView.requestLayout();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static String toJsStringLiteral(String value) {
        // A null value becomes the text "null" rather than failing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                // Locale.US keeps the hex digits ASCII whatever the device locale is.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Sets mPrevSource and readState but leaves pendingTitle alone. A title left over from
     * onVideoPlayed still takes precedence in playVideo and notifyVideoClosed.
     */
    @Override
    public void onNativeVideoPlayed(String prevSource, int readState, int pageStatus, int bottomHeight, int likeStatus, String lastSearchWord) {
        if (PatchProxy.isSupport(new Object[]{prevSource, new Integer(readState), new Integer(pageStatus), new Integer(bottomHeight), new Integer(likeStatus), lastSearchWord}, this, changeQuickRedirect, false, 10460, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prevSource, new Integer(readState), new Integer(pageStatus), new Integer(bottomHeight), new Integer(likeStatus), lastSearchWord}, this, changeQuickRedirect, false, 10460, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.mPrevSource = prevSource;
        this.readState = readState;
        this.mPageStatus = pageStatus;
        this.bottomHeight = bottomHeight;
        checkNetworkAndPlay(lastSearchWord);
    }

    @Override
    public void onVideoPlayed(String title, int pageStatus, int bottomHeight, String searchWord) {
        if (PatchProxy.isSupport(new Object[]{title, new Integer(pageStatus), new Integer(bottomHeight), searchWord}, this, changeQuickRedirect, false, 10461, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Integer(pageStatus), new Integer(bottomHeight), searchWord}, this, changeQuickRedirect, false, 10461, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A non-empty title here switches playVideo to updateRelatedCount and makes
        // notifyVideoClosed pass the title.
        this.pendingTitle = title;
        this.mPageStatus = pageStatus;
        this.bottomHeight = bottomHeight;
        checkNetworkAndPlay(searchWord);
    }

    @Override
    public void setPgcTitleBarVisible(boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10462, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10462, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isPageLoaded latches to true on the first callback and is never cleared here.
        if (!this.isPageLoaded) {
            this.isPageLoaded = true;
        }
        updateTitleBar(isLoading);
    }

    @Override
    public void onContentResize(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10463, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10463, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.webView != null) {
            // The height is the page scale times percent, capped at the scroll view height. With
            // scale 2.5 and percent 40 the result is 100, and a 80 px scroll view caps it at 80.
            int diffheight = Math.min((int) (BrowserCompat.getPageScale(this.viewHolder.webView) * percent), this.viewHolder.scrollView.getHeight());
            // requestLayout runs only when the height actually changes, so repeated identical
            // calls cost no layout pass.
            if (this.viewHolder.webView.getLayoutParams().height != diffheight) {
                this.viewHolder.webView.getLayoutParams().height = diffheight;
                this.viewHolder.webView.requestLayout();
            }
        }
    }

    @Override
    public void onTranscodingRequested(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 10464, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 10464, new Class[]{Uri.class}, Void.TYPE);
        } else if (getPresenter() != null) {
            ((ArticleDetailPresenter2) getPresenter()).handleUri(uri);
        }
    }

    @Override
    public void onSeriesLinkPosition(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10465, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10465, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The cast truncates toward zero: scale 1.5 with percent 33 gives 49. Unlike
            // setVideoHeightPercent, viewHolder and webView are not null-checked.
            this.pendingCount = (int) (BrowserCompat.getPageScale(this.viewHolder.webView) * percent);
        }
    }

    /**
     * Creates the controller lazily, and only once a top video holder exists. Without a holder it
     * returns the current field, which may be null. The fullscreen and close listeners are
     * attached only when a controller is first assigned.
     */
    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], IVideoController.class);
        }
        FrameLayout videoHolder = getTopVideoHolder();
        if (this.videoController == null && videoHolder != null) {
            IVideoController inst = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
            if (inst != null && inst.isPauseFromList()) {
                // Reuse the controller that was paused in the list instead of creating a new one
                this.videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
                if (this.videoController != null) {
                    this.videoController.initMediaView(getContext(), videoHolder, false, null);
                }
            } else {
                this.videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createNew(getContext(), videoHolder, false, null);
            }
            if (this.videoController != null) {
                this.videoController.setFullScreenListener(this.fullscreenCallback);
                this.videoController.setOnCloseListener(this.closeListener);
            }
        }
        return this.videoController;
    }

    @Override
    public IVideoController tryGetVideoController() {
        return this.videoController;
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    /**
     * Nothing is logged for an empty tag. obj is copied through toString, so the caller's object
     * is never modified. Most keys are filled only when the caller left them out.
     */
    public void reportEvent(String tag, ItemKey item, long prePlayTime, JSONObject obj) {
        int aggrtype;
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(prePlayTime), obj}, this, changeQuickRedirect, false, 10458, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(prePlayTime), obj}, this, changeQuickRedirect, false, 10458, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String label = getCategoryName();
        if (!StringUtils.isEmpty(tag)) {
            long groupId = item != null ? item.mItemId : 0;
            try {
                if (item != null) {
                    aggrtype = item.mAggrType;
                } else {
                    aggrtype = 0;
                }
                JSONObject object = obj == null ? new JSONObject() : new JSONObject(obj.toString());
                if (!object.has("item_id")) {
                    object.put("item_id", groupId);
                }
                if (!object.has("aggr_type")) {
                    object.put("aggr_type", aggrtype);
                }
                if (!object.has("enter_from")) {
                    if (StringUtils.equal(label, "click_category_novel")) {
                        object.put("enter_from", "click_concern_page");
                    } else {
                        // listType 0 or 1 is passed to normalizeClickLabel as true; any other
                        // value is passed as false.
                        object.put("enter_from", LogV3Config.normalizeClickLabel(label, this.detailData.listType == 1 || this.detailData.listType == 0));
                    }
                }
                // This runs after the has() check, so it overrides even an enter_from supplied by
                // the caller.
                if (StringUtils.equal(label, "click_headline") && this.isChargeLockscreen) {
                    object.put("enter_from", "click_charge_lockscreen");
                }
                if (!object.has("category_name")) {
                    object.put("category_name", LogV3Config.stripClickPrefix(label));
                }
                if (!object.has("log_pb")) {
                    if (!StringUtils.isEmpty(this.detailData.logPb)) {
                        // log_pb is parsed from a string. Malformed JSON throws, and the catch
                        // below then reports it and drops the whole event.
                        object.put("log_pb", new JSONObject(this.detailData.logPb));
                    }
                }
                if (!object.has("group_id")) {
                    object.put("group_id", item != null ? item.mGroupId : 0);
                }
                if (!object.has("stay_time")) {
                    object.put("stay_time", prePlayTime);
                }
                if (!AppData.getInstance().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
                    object.put("_staging_flag", 1);
                }
                // article_type is always overwritten, even when the caller set it.
                object.put("article_type", "article");
                EventLogger.onEventV3(tag, object);
            } catch (Exception exc) {
                ExceptionReporter.report(exc);
            }
        }
    }

    /**
     * Without a network the video is closed and a toast is shown. On a non-Wi-Fi network the
     * dialog asks first, unless mobile playback is allowed or the traffic-tip cover is in use.
     * Otherwise playback starts at once.
     */
    private void checkNetworkAndPlay(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, 10467, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, 10467, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            notifyVideoClosed();
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
        } else if (!NetworkUtils.isWifi(this.context) && !AppData.getInstance().isAllowPlayWithMobile() && !AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
            // On mobile data the user confirms before playback starts
            showMobilePlayDialog(this.context, word);
        } else {
            playVideo(word);
        }
    }

    /**
     * Does nothing when no controller can be obtained or there is no current item.
     */
    void playVideo(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, 10468, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, 10468, new Class[]{String.class}, Void.TYPE);
            return;
        }
        IVideoController iVideoController = getVideoController();
        if (iVideoController != null) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.setVideoStateProvider(iVideoController);
            }
            Article currentItem = getArticle();
            if (currentItem != null) {
                boolean result = iVideoController.play(this.pendingTitle, this.categoryName, null, getDetailStartTime(), currentItem, this.mPrevSource, this.readState, this.mPageStatus, this.bottomHeight, null, this.loadStartTime
, getCategoryName(), this.isTitleLoaded, this.articleSource, this.logExtra);
                iVideoController.setPlayCompleteListener(this.playCompleteListener);
                iVideoController.setShareListener(this.shareListener);
                // isTitleLoaded is reset after the first play call, and a positive loadStartTime
                // becomes -1. Only the first playback carries these load-time values.
                this.isTitleLoaded = false;
                if (this.loadStartTime > 0) {
                    this.loadStartTime = -1;
                }
                // The count is read after play returns. The same getCommentCount value is
                // subtracted again in notifyVideoClosed.
                int commentFav = commentCount;
                // The presenter is updated only when play returned true and a search word was
                // given.
                if (result && !StringUtils.isEmpty(word)) {
                    if (StringUtils.isEmpty(this.pendingTitle)) {
                        ((ArticleDetailPresenter2) getPresenter()).updateCommentCount(this.mPrevSource, ViewUtils.px2dip(this.context, iVideoController.getContainerHeight()), word);
                    } else {
                        ((ArticleDetailPresenter2) getPresenter()).updateRelatedCount(this.pendingTitle, ViewUtils.px2dip(this.context, iVideoController.getContainerHeight()), word);
                    }
                }
                if (this.viewHolder != null && this.viewHolder.webView != null) {
                    this.viewHolder.webView.getLayoutParams().height += commentFav;
                    this.viewHolder.webView.requestLayout();
                }
                if (isViewValid()) {
                    getDetailActivity().setBarsVisible(false);
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose play or stop. net_alert_show is
     * logged each time it is shown, with group id 0 when there is no current item.
     */
    private void showMobilePlayDialog(Context context, String word) {
        if (PatchProxy.isSupport(new Object[]{context, word}, this, changeQuickRedirect, false, 10469, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, word}, this, changeQuickRedirect, false, 10469, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(context);
        long enterFrom = getDetailStartTime();
        long enterId = getArticle() == null ? 0 : getArticle().mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, word, context, enterId, enterFrom));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, context, enterId, enterFrom));
        EventLogger.onEvent(context, "video", "net_alert_show", enterId, enterFrom);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public boolean handleEvent(Article item, JSONObject logPd) {
        return false;
    }

    @Override
    public boolean handleAction(Article item, int action, JSONObject logPb) {
        return false;
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen videoFullscreen) {
        // A null argument is ignored and the previous value is kept.
        if (videoFullscreen != null) {
            this.videoFullscreen = videoFullscreen;
        }
    }

    /**
     * Articles marked openInActivity are handed to the detail activity. All others are bound into
     * the existing view holder. Nothing happens without a holder.
     */
    private void refreshDetailContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], Void.TYPE);
        } else if (this.viewHolder != null) {
            if (this.article == null || !this.article.pendingDetail) {
                DetailViewHolder holder = this.viewHolder;
                long groupId = this.detailData.adId;
                long mGroupId = this.articleGroupId;
                holder.adapter.setFeedItem(this.article);
                // Falls back to articleGroupId when there is no article.
                long mGroupId2 = this.article != null ? this.article.mGroupId : mGroupId;
                // A positive commentTime equal to the article's group id marks the holder for
                // reload. The scroll view then shows its bottom view on the first layout.
                if (this.article != null && this.article.mGroupId == this.commentTime && this.commentTime > 0) {
                    holder.pendingReload = true;
                    holder.scrollView.setShowBottomViewOnFirstLayout(true);
                }
                bindArticle(holder, this.article, mGroupId2, groupId, false);
                applyDayNightMode(this.appContext.isVivoSupported());
                updateScrollOver(holder, this.article);
                refreshHeaderState();
                updateToolbarState();
                if (this.article.isFlag20000Type1() && !this.appContext.getAbSettings().isGalleryFlat()) {
                    return;
                }
                if (!Article.isValidPreloadType(this.article.articleType)) {
                }
            } else if (isViewValid()) {
                getDetailActivity().showArticle(this.article);
            }
        }
    }

    @Override
    public String resolveUrl(DetailViewHolder vh, String url, boolean isLocal) {
        int showImg;
        if (PatchProxy.isSupport(new Object[]{vh, url, new Byte(isLocal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10471, new Class[]{DetailViewHolder.class, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vh, url, new Byte(isLocal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10471, new Class[]{DetailViewHolder.class, String.class, Boolean.TYPE}, String.class);
        }
        if (vh == null) {
            return "";
        }
        ViewUtils.setViewVisibility(vh.scrollView, View.VISIBLE);
        ViewUtils.setViewVisibility(vh.webView, View.VISIBLE);
        if (!(this.article == null || this.article.userInfo == null)) {
            getArticleInfo();
            boolean showFollowerCount = this.appContext.getAbSettings().isTitleBarShowFans();
            UserProfile profile = buildAuthInfo(showFollowerCount);
            long userId = this.article.userInfo.user_id;
            bindUserFollow(profile, userId, showFollowerCount, true, true);
        }
        updateToolbarState();
        vh.webView.setTag(R.id.webview_history_key, null);
        vh.urlLoaded = true;
        if (isLocal) {
            // fontSizeMode 1, 2 and 3 map to s, l and xl; any other value keeps m.
            String fontClass1 = "m";
            if (this.fontSizeMode == 1) {
                fontClass1 = "s";
            } else if (this.fontSizeMode == 2) {
                fontClass1 = "l";
            } else if (this.fontSizeMode == 3) {
                fontClass1 = "xl";
            }
            int mode = this.appContext.getLoadImagePref();
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(this.context);
            boolean loadNoImage = this.appContext.getAbSettings().isLoadImage4G();
            // Images are off with no network and on with Wi-Fi. On other networks they are on
            // unless the load mode is 2. In mode 2, 4G still loads images when the 4G setting
            // allows it.
            if (networkType == NetworkUtils.NetworkType.NONE) {
                showImg = 0;
            } else if (networkType == NetworkUtils.NetworkType.WIFI) {
                showImg = 1;
            } else if (mode != 2) {
                showImg = 1;
            } else if (loadNoImage && networkType == NetworkUtils.NetworkType.MOBILE_4G) {
                showImg = 1;
            } else {
                showImg = 0;
            }
            int daymode = this.appContext.isVivoSupported() ? 0 : 1;
            StringBuilder builder = new StringBuilder(url);
            if (url == null || url.indexOf(35) <= 0) {
                builder.append("#");
            } else {
                builder.append("&");
            }
            builder.append("tt_font=").append(fontClass1);
            builder.append("&tt_daymode=").append(daymode);
            builder.append("&tt_image=").append(showImg);
            builder.append("&tt_from=app");
            url = builder.toString();
        } else {
            applyTextZoom(vh.webView, this.fontSizeMode);
        }
        // The JS-support tag is set only for local pages and cleared for remote ones.
        vh.webView.setTag(R.id.webview_support_js, isLocal ? true : null);
        vh.webView.setTag(R.id.webview_client_transform_key, null);
        vh.webView.setTag(R.id.webview_transform_key, null);
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (this.article != null) {
            String source = this.defaultCategory;
            // sourceUrl replaces defaultCategory only for web content that has a source URL.
            if (this.article.isUrlArticle() && this.article.hasFlag80()) {
                source = this.sourceUrl;
            }
            UrlOpener.appendHeaders(extraHeaders, source, this.article.wapHeaders != null ? this.article.wapHeaders.toString() : null);

        }
        vh.webView.loadUrl(url, extraHeaders);
        showMessage(url);
        if (this.article != null) {
            showArticle(this.article);
        }
        startStayTracking(vh);
        vh.scrollView.setEnableDetectContentSizeChange(true);
        return url;
    }
    boolean isResumed;
    private boolean isLoadFinished;
    FpsMonitor fpsMonitor;

    void bindArticle(DetailViewHolder holder, Article article, long requestId, long groupId,
            boolean needReload) {
        // The boolean is passed to PatchProxy as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{holder, article, requestId, groupId, needReload ? (byte) 1 : (byte) 0},
                this, patchRedirect, false, 10472,
                new Class[]{DetailViewHolder.class, Article.class, long.class, long.class,
                        boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, requestId, groupId, needReload ? (byte) 1 : (byte) 0},
                    this, patchRedirect, false, 10472,
                    new Class[]{DetailViewHolder.class, Article.class, long.class, long.class,
                            boolean.class}, void.class);
            return;
        }
        // A null holder makes the whole call a no-op.
        if (holder != null) {
            // A pending article is handed to the activity and nothing else is bound, unless the
            // view is already destroyed.
            if (article.pendingDetail) {
                if (!isViewValid()) {
                    return;
                }
                getDetailActivity().showArticle(article);
                return;
            }

            String articleUrl = null;
            boolean isGuiCategory = false;
            boolean isTransCode = false;

            long itemId = article.mGroupId;
            long aggrId = article.mItemId;
            int aggrType = article.mAggrType;

            // Only URL articles get a URL and the two flags. Any other article keeps articleUrl
            // null and takes the showItem path below.
            if (article.isUrlArticle()) {
                articleUrl = article.articleUrl;
                isGuiCategory = article.isArticleSubtypeOne();
                // Transcoding is only considered when groupId is not positive.
                isTransCode = article.isTcHeadArticle() && groupId <= 0;
            }
            if (StringUtils.isEmpty(articleUrl)) {
                isDetailLoaded = true;
                showItem(detailData.detailData);
            } else {

                // isFavorite is set before the event is sent, so "transcode_false" fires at most
                // once while the flag stays true.
                if (isTransCode && isFavorite == false) {
                    isFavorite = true;
                    reportDetailEvent("transcode_false");
                }

                // On a reload or a positive groupId the URL goes straight to the web view.
                // Otherwise the presenter is asked to update the group and a loading view is
                // shown.
                if (needReload || groupId > 0) {
                    // If the web view already shows this URL, it is blanked first so the page is
                    // loaded again rather than left as is.
                    if (articleUrl.equals(holder.webView.getUrl())) {
                        WebViewUtils.loadUrl(holder.webView, "about:blank");
                    }
                    ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();
                    ArticleExtraInfo articleExtraInfo = presenter.getFontSettings();
                    // The extra-info URL replaces the article URL only when status is 200, content
                    // is non-empty and both URLs share a host.
                    if (articleExtraInfo != null && articleExtraInfo.statusCode == 200 && !StringUtils.isEmpty(articleExtraInfo.content)) {
                        if (UrlOpener.isSameHost(articleExtraInfo.url, articleUrl))
                            articleUrl = articleExtraInfo.url;

                    }
                    if (groupId <= 0) {
                        presenter.setCategory(articleUrl);
                    }

                    final String clearUrl = resolveUrl(holder, articleUrl, isGuiCategory);
                    // The clear-history tag is only written on an explicit reload.
                    if (needReload) holder.webView.setTag(R.id.webview_clear_history_key, clearUrl);
                } else {
                    holder.scrollView.setVisibility(View.VISIBLE);
                    showLoading();
                    final ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();

                    presenter.updateGroup(articleUrl, itemId);
                    updateProgress(10);
                    ((ArticleDetailPresenter2) getPresenter()).updateTextSize(2);
                }
            }
            if (holder.isDetached) {
                long now = System.currentTimeMillis();

                // 一分钟内再次打开时刷新阅读时间
                if (article != null && now - article.mReadTimestamp < 60000L) {
                    markRead(article);
                }

                // Start time, item key and adId are recorded only on the first load, while
                // lastLoadTime is still 0 or less.
                if (lastLoadTime <= 0) {
                    this.loadStartTime = now;
                    articleInfo = new ItemKey(itemId, aggrId, aggrType);
                    adId = groupId;
                }
            }

            holder.adapter.setFeedItem(article);

            // When content is not bound yet, refreshTask runs after 1000 ms, and only if the
            // fragment is still attached.
            if (isContentBound) {
                refreshArticleInfo();
                loadInitialComments();
            } else {
                FragmentHandlerUtils.postDelayedIfAttached(this, handler, refreshTask, 1000);
            }
        }
    }

    private void logBindContent(String html, @NonNull Article article) {
        if (PatchProxy.isSupport(new Object[]{html, article}, this, patchRedirect, false, 10473, new Class[]{String.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{html, article}, this, patchRedirect, false, 10473, new Class[]{String.class, Article.class}, void.class);
            return;
        }
        // html must be non-null for its length. A JSONException drops the whole event.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_length", html.length());
            jsonObject.put("is_preload", isPreload);
            jsonObject.put("item_id", String.valueOf(article.mItemId));
            jsonObject.put("group_id", String.valueOf(article.mGroupId));
            if (pageStatistics != null) {
                jsonObject.put("web_view_preload_helper_status", pageStatistics.getStatus());
            }
            EventLogger.onEvent("article_detail_bind_web_view_content", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void bindContent(DetailViewHolder holder, String html, String language) {
        if (PatchProxy.isSupport(new Object[]{holder, html, language}, this, patchRedirect, false, 10474, new Class[]{DetailViewHolder.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, html, language}, this, patchRedirect, false, 10474, new Class[]{DetailViewHolder.class, String.class, String.class}, void.class);
            return;
        }
        // Both the holder and this.article must be non-null, or nothing is bound.
        if (holder != null && article != null) {
            holder.hasHeader = false;
            holder.isDetached = true;
            // scrollOffset goes into the token of the base URL below, so each bind of the same
            // group gets a different URL. For example, group 42 with scrollOffset raised from 1 to
            // 2 gives "...?item_id=42&token=2".
            holder.scrollOffset++;
            holder.scrollView.setVisibility(View.VISIBLE);
            Article article = this.article;
            if (article != null) {
                markRead(article);
                bindHolderReports(holder);
                onMediaStub();

                // language is parsed as a JSON object and extended with category and log_pb. If
                // parsing fails, the raw string is used unchanged.
                String logger = language;

                if (!StringUtils.isEmpty(language)) {
                    try {
                        JSONObject data2 = new JSONObject(language);
                        data2.put("category_name", categoryName);
                        data2.put("log_pb", detailData.logPb);
                        logger = data2.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                logBindContent(html, article);
                // The preload path sets the preload key before startPreload and never builds the
                // HTML below.
                if (isPreload) {
                    ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();
                    presenter.setPreloadKey(article.getItemKey());
                    isInitDone = true;
                    boolean hasUseOfflineWebView = pageStatistics.startPreload(context, holder.scrollView, (ArticleDetailPresenter2) getPresenter(), html,
                            logger, this.article, detailData.detailData, ((ArticleDetailPresenter2) getPresenter()).isNightMode());

                    // Content is shown at once only when an offline web view was used and the
                    // activity is still there.
                    if (hasUseOfflineWebView) {
                        NewDetailActivity activity = getDetailActivity();
                        if (activity != null) {
                            activity.onPageShown();
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    isFullscreenShown = true;
                    showMessage(ArticleWebViewPreloadHelper.PreloadPool.getPreloadUrl());
                    bindSerialCatalog();

                } else {
                    String architecture = "file:///android_asset/article/?item_id=" + article.mGroupId + "&token=" + holder.scrollOffset;
                    String offlineDir = appContext.getDetailJsDir() + "/v55";
                    String offlineBasePath;
                    if (new File(offlineDir).exists()) {
                        offlineBasePath = "file://" + offlineDir + "/";
                    } else {
                        offlineBasePath = "v55/";
                    }
                    // On a debug channel a non-empty city key replaces the prefix. Otherwise
                    // isDetailUseInsideJs forces the asset copy.
                    if (ChannelUtils.isAllowed(getContext())) {
                        String city = AppData.getInstance().getCityKey();
                        if (!StringUtils.isEmpty(city)) {
                            offlineBasePath = city + "/v55/";
                        } else if (ShortVideoSettings.isDetailUseInsideJs()) {
                            offlineBasePath = "v55/";
                        }
                    }
                    String script = offlineBasePath + "js/android.js";
                    String cssUrl = offlineBasePath + "css/android.css";
                    String libjs = offlineBasePath + "js/lib.js";

                    StringBuilder jsBuider = new StringBuilder();
                    if (Logger.debug()) {
                        Logger.d(TAG, "bindContent for " + article.mGroupId + " " + offlineBasePath);
                    }
                    int autoDownloadImagePer = appContext.getFlowMode();
                    boolean enableNoPictureIn4G = appContext.getAbSettings().isLoadImage4G();
                    String loadimage = "thumb";
                    int showavatar = 1;

                    // 根据网络类型和流量设置决定图片加载方式
                    NetworkUtils.NetworkType nt = NetworkUtils2.getNetworkType(context);
                    // With no network, neither images nor avatars load. Wi-Fi, or flow mode 1,
                    // loads originals. On other networks, 4G with isLoadImage4G loads originals,
                    // flow mode 2 loads nothing, and anything else stays "thumb".
                    if (nt == NetworkUtils.NetworkType.NONE) {
                        showavatar = 0;
                        loadimage = "none";
                    } else if (nt != NetworkUtils.NetworkType.WIFI && autoDownloadImagePer != 1) {
                        if (nt == NetworkUtils.NetworkType.MOBILE_4G && enableNoPictureIn4G) {
                            loadimage = "origin";
                        } else if (autoDownloadImagePer == 2) {
                            loadimage = "none";
                            showavatar = 0;
                        }
                    } else {
                        loadimage = "origin";
                    }
                    // Content size changes are only tracked when thumbnails are loaded.
                    holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadimage));
                    int digg = 0;
                    if (article.mUserDigg) {
                        digg = 1;
                    }
                    int bury = 0;
                    if (article.mUserBury) {
                        bury = 1;
                    }
                    String font_size = getSizeTag(fontSizeMode);
                    jsBuider.append("<html><head>");
                    jsBuider.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                    if (appContext.isVivoSupported()) {
                        jsBuider.append("<meta name=\"night_mode\" content=\"1\" >\n");
                    }
                    int showvideo = 0;
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        showvideo = 1;
                    }

                    String img_prefix = null;

                    // image content_provider
                    int aid = appContext.getAppContext().getAid();
                    if (aid != 13 && aid > 0) {
                        img_prefix = "content://" + ImageProvider.getAuthority(context) + "/";
                    }
                    // This package name overrides any prefix set above.
                    if ("com.ss.android.article.local".equals(context.getPackageName())) {
                        img_prefix = "content://" + ImageProvider.getAuthority(context) + "/";
                    }

                    int en_setting = appContext.getLazyLoadPolicy();

                    boolean close_lazyload = false;
                    // en_setting 2 turns lazy loading off on 3G or Wi-Fi, and 1 only on Wi-Fi. Any
                    // other value keeps lazy loading on.
                    if (en_setting == 1 || en_setting == 2) {
                        if (en_setting == 2 && (nt == NetworkUtils.NetworkType.MOBILE_3G || nt == NetworkUtils.NetworkType.WIFI)) {
                            close_lazyload = true;
                        }
                        if (en_setting == 1 && nt == NetworkUtils.NetworkType.WIFI) {
                            close_lazyload = true;
                        }
                    }

                    jsBuider.append("<meta name=\"show_avatar\" content=\"").append(showavatar).append("\" >\n");
                    jsBuider.append("<meta name=\"show_video\" content=\"").append(showvideo).append("\" >\n");
                    jsBuider.append("<meta name=\"load_image\" content=\"").append(loadimage).append("\" >\n");
                    jsBuider.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
                    jsBuider.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
                    jsBuider.append("<meta name=\"user_digg\" content=\"").append(digg).append("\" >\n");
                    jsBuider.append("<meta name=\"user_bury\" content=\"").append(bury).append("\" >\n");
                    jsBuider.append("<meta name=\"font_size\" content=\"").append(font_size).append("\" >\n");
                    jsBuider.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");
                    jsBuider.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                    jsBuider.append(cssUrl);
                    jsBuider.append("\" />\n");
                    // The inline script block is only written when at least one of its two
                    // variables is needed.
                    if (img_prefix != null || close_lazyload) {
                        jsBuider.append("<script type=\"text/javascript\">\n");
                        if (img_prefix != null) {
                            jsBuider.append("  var url_prefix = \"" + img_prefix + "\";\n");
                        }
                        if (close_lazyload) {
                            jsBuider.append("  var close_lazyload = true;\n");
                        }
                        jsBuider.append("</script>\n");
                    }
                    jsBuider.append("</head>");
                    // Only the part before the first underscore is used. A name like "a_b" gives
                    // class "font_a", and an empty name gives "font_".
                    String[] tmpArray = font_size.split("_");
                    String sizeStr = "";
                    if (tmpArray != null && tmpArray.length > 0) {
                        sizeStr = "font_" + tmpArray[0];
                    }
                    if (appContext.isVivoSupported()) {
                        jsBuider.append("<body class=\"night " + sizeStr + "\">");
                    } else {
                        jsBuider.append("<body class=\"" + sizeStr + "\">");
                    }
                    jsBuider.append(html);
                    // If logger does not parse, json stays null and the raw string is written. If
                    // a later put fails, the fields added so far are still written.
                    if (!StringUtils.isEmpty(logger)) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(logger);
                            json.put("is_subscribed", ((ArticleDetailPresenter2) getPresenter()).isSubscribedCached(detailData.detailData.mediaId, article.isDetailFlag()));
                            // Only a logged-in user whose PGC media id equals a non-zero mediaId
                            // counts as author. mediaId 0 never matches.
                            json.put("is_author", accountManager.isLogin() && (accountManager.getPgcMediaId() == detailData.detailData.mediaId) && (detailData.detailData.mediaId != 0));
                            json.put("gid", article.mGroupId);
                            json.put("item_id", article.mItemId);
                            String h5Settings = appContext.getAppSettings().getH5Settings();
                            if (!StringUtils.isEmpty(h5Settings)) {
                                JSONObject settings = new JSONObject(h5Settings);
                                settings.put("user_verify_info_conf", appContext.getAppSettings().getUserAuthInfoConfig());
                                json.put("h5_settings", settings.toString());
                            }
                            Context applicationContext = context.getApplicationContext();
                            if (applicationContext instanceof com.ss.android.newmedia.NewMediaAppBase) {
                                json.put("ab_client", ((com.ss.android.newmedia.NewMediaAppBase) applicationContext).getAbClient());
                            }
                            json.put("is_gallery", ((ArticleDetailPresenter2) getPresenter()).isNightMode());
                            if (!TextUtils.isEmpty(detailData.detailData.novelDataJson)) {
                                json.put("novel_data", new JSONObject(detailData.detailData.novelDataJson));
                                json.put("pay_status", new JSONObject(ArticleDetail.PayStatus.createFailureJson()));
                            }
                            // The follow button is hidden only when all three conditions hold.
                            if (customViewShowing && needsTranscode() && isLoadFinished) {
                                json.put("hideFollowButton", true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsBuider.append("<script type=\"text/javascript\">window.h5_extra = " + (json != null ? json.toString() : logger) + "; </script>");
                    }
                    // custom_style and h5_extra are inserted as raw JavaScript expressions, so
                    // they must be valid JSON or JS.
                    String tempStyle = DetailStyleConfig.getCustomStyle();
                    if (!StringUtils.isEmpty(tempStyle)) {
                        jsBuider.append("<script type=\"text/javascript\">window.custom_style = " + tempStyle + "; </script>");
                    }

                    if (article.zzComments != null && !article.zzComments.isEmpty()) {
                        JSONArray json = new JSONArray();
                        for (CommentItem comment : article.zzComments) {
                            json.put(comment.toJson());
                        }
                        jsBuider.append("<script type=\"text/javascript\">window.zz_comments = " + json.toString() + "; </script>");
                    }

                    // lib.js comes before android.js, and both come after the body and the window
                    // globals, so those globals exist when the scripts run.
                    jsBuider.append("<script type=\"text/javascript\" src=\"").append(libjs).append("\"></script>").
                            append("<script type=\"text/javascript\" src=\"").append(script).append("\" ></script>").
                            append("</body></html>");
                    holder.webView.loadDataWithBaseURL(architecture, jsBuider.toString(), "text/html", "utf-8", architecture);
                    holder.webView.setTag(R.id.webview_transform_key, Boolean.TRUE);
                    holder.webView.setTag(R.id.webview_client_transform_key, null);
                    holder.webView.setTag(R.id.webview_support_js, null);
                    holder.webView.setTag(R.id.webview_clear_history_key, architecture);
                    isFullscreenShown = true;
                    showMessage(architecture);
                    bindSerialCatalog();

                }
            }

        }
    }

    /**
     * The stub is inflated only once and kept invisible. Data is rebound on every call that has
     * novelInfo.
     */
    private void bindSerialCatalog() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10475, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10475, new Class[0], void.class);
        } else if (detailData.detailData.novelInfo != null) {
            if (catalogView == null) {
                catalogView = (SerialCatalogView) ((ViewStub) findView(R.id.serial_catalog_view_stub)).inflate();
                catalogView.setVisibility(View.INVISIBLE);
            }
            catalogView.bindData(detailData.detailData.novelInfo, articleGroupId, articleItemId);
        }
    }

    void refreshArticleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10476, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10476, new Class[0], void.class);
            return;
        }
        // Nothing is loaded without a cellRef.
        Article article = detailData.cellRef;
        if (article != null) {
            boolean doLoad = false;
            ArticleInfo info = ((ArticleDetailPresenter2) getPresenter()).getArticleInfo(article.mGroupId);
            long now = System.currentTimeMillis();
            // 没有缓存或缓存超过十分钟时重新加载
            if (info == null || now - info.updateTime > 600000L) {
                doLoad = true;
            }
            if (doLoad) {
                // Offline, nothing is loaded and nothing is retried here. The source is "apn" for
                // notification opens.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    ((ArticleDetailPresenter2) getPresenter()).loadComments(article.getItemKey(), article, detailData.fromNotification ? "apn" : detailData.detailSource);
                }
            }
        }
    }

    void markRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10477, new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10477, new Class[]{Article.class}, void.class);
        } else if (article != null) {
            // The in-memory timestamp is set even when no database helper is available. The feed
            // is only updated when one is.
            article.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
            if (dbHelper != null) {
                dbHelper.recordArticleOp(article);
                markFeedItemRead(article);
            }
        }

    }

    private void markFeedItemRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10478, new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10478, new Class[]{Article.class}, void.class);
            return;
        }
        // A negative defaultIndex disables feed marking entirely.
        if (MediaUtils.defaultIndex < 0 || article == null || appContext == null) {
            return;
        }
        FeedActivity feedActivity = appContext.getFeedActivity();
        if (feedActivity == null) {
            return;
        }
        MainTabView tabView = feedActivity.getMainTabView();
        if (tabView == null) {
            return;
        }
        List<CellRef> dataList = new ArrayList<CellRef>();
        // Only the cell at defaultIndex in the current tab list is searched, and only its
        // children.
        tabView.getCurrentList(-1, dataList);
        if (dataList.size() <= MediaUtils.defaultIndex) {
            return;
        }
        CellRef dataHead = dataList.get(MediaUtils.defaultIndex);
        if (dataHead == null || dataHead.children == null || dataHead.children.size() == 0) {
            return;
        }
        // Only the first child with a matching group id is marked.
        for (int i = 0; i < dataHead.children.size(); i++) {
            CellRef child = dataHead.children.get(i);
            if (child.article.mGroupId == article.mGroupId) {
                child.article.mReadTimestamp = System.currentTimeMillis();
                MediaUtils.markArticleRead(getContext(), dataHead, i);
                break;
            }
        }
    }

    private void updateScrollOver(DetailViewHolder holder, Article article) {
        if (PatchProxy.isSupport(new Object[]{holder, article}, this, patchRedirect, false, 10479, new Class[]{DetailViewHolder.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article}, this, patchRedirect, false, 10479, new Class[]{DetailViewHolder.class, Article.class}, void.class);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        // viewHolder is read here, not the holder argument. Scroll-over is disabled only for a
        // non-null article with special flags.
        viewHolder.scrollView.setDisableScrollOver(article != null && article.hasSpecialFlags());
    }

    private void initCommentAdapter(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10480, new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10480, new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder == null) {
            return;
        }
        // The previous adapter is released and reset before it is replaced.
        if (holder.commentView != null) {
            holder.commentView.onDestroy();
            holder.commentView.reset();
        }

        // The new adapter is kept both in commentManager and in the holder.
        commentManager = new CommentAdapter(context, NewArticleDetailFragment.this, titleBarHelper, downloadManager, impressionHelper);
        holder.commentView = commentManager;
        holder.commentView.setArticle(getArticle());
        holder.commentView.setListView(holder.listView);
        holder.commentView.getPageType(NewArticleDetailFragment.this);
        holder.commentView.setFavorite(true);
        // Category and group source are only set when detailData exists.
        if (detailData != null) {
            holder.commentView.setCategoryName(detailData.category);
            holder.commentView.setLogExtra(buildReportExtras(detailData));
        }

        holder.commentView.setCategoryTag("detail_article_comment");

        holder.commentView.commentGroupId = this.getDetailStartTime();

        // The adapter is attached to the list only after it is fully configured.
        holder.listView.setAdapter(holder.commentView);
    }
    // Methods -----------------------------

    public void onDetailLoaded() {
        // The flag is set before reloadDetail so the reload sees the page as loaded.
        isDetailLoaded2 = true;
        refreshArticleDetail();

    }

    public void onDetailUnloaded() {
    }

    public void onCommentsShown() {
        commentShown = true;
        exitPage(false);
    }

    public void onCommentBarShown() {
        updateCommentBar();
    }

    @Override
    public void onSearchAction(String action, JSONObject params) {
    }

    @Override
    public void onCommentAction(String action, JSONObject params) {
    }

    @Override
    public void onShareAction(String action, JSONObject params) {
    }

    /** The footer bar's comment box (and its emoji button) as the activity hands it on. */
    @Override
    public void onEmojiToggled(boolean showing) {
        onCommentEntryClicked(showing);
    }

    /** The footer bar's comment icon as the activity hands it on: the page moves to its comments. */
    @Override
    public void onCommentClicked() {
        refreshListSelection(true, 4, true);
    }

    public void onCommentEntryClicked(boolean trigger) {
        // Exactly one of the two click events is logged, depending on whether commenting is
        // enabled.
        if (getDetailActivity().isCommentEnabled()) {
            EventLogger2.onEvent(getContext(), "comment", "write_button");
        } else {
            reportDetailEvent("write_button");
        }
        submitEmptyComment(trigger);

        // An open bubble is closed once the comment entry is used.
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissBubble();
        }
    }

    public void onCommentPageReady() {
        isReloading = true;
        isTitleReady = true;
        getDetailActivity().setBottomBarVisible(false);
    }

    public void onCommentPageHidden() {
    }

    public void onAdCheck() {
        if (article != null && article.adId <= 0 && !article.isUrlArticle()
                && !((ArticleDetailPresenter2) getPresenter()).getDetailContext().isContentLoaded()) {

        }

    }

    public void onPageIndexChanged(int index) {

    }

    @Override
    public void onComplete(String trigger, CommentItem item) {
        if (!isViewValid()) {
            return;
        }
        final DetailViewHolder holder = viewHolder;
        final Article article = this.article;
        if (holder == null || article == null || item == null) {
            return;
        }

        // && binds tighter than ||, so this matches when both group and item ids are equal, or
        // when the item keys are equal.
        boolean isCurrent = article.mGroupId == item.groupId
                && article.mItemId == item.itemId
                || article.getItemKey().equals(item.itemKey);
        if (!isCurrent) {
            return;
        }
        if (StringUtils.isEmpty(item.text)) {
            return;
        }
        final ArticleReadTracker presenter =
                getReadTracker(articleGroupId, viewHolder);
        // count is the index of the current tab. The code below picks the other tab as 0 or 1, so
        // there are exactly two slots.
        ReadStateSlot slot = presenter.slots[presenter.count];

        slot.items.add(0, com.ss.android.article.base.feature.detail.model.CommentItem.fromComment(item));
        // The new comment is inserted at position 0, so a stored index (3, say) must move down one
        // place (to 4) to keep pointing at the same row. A negative index is left alone.
        if (slot.index >= 0) {
            slot.index++;
        }

        // the other tab gets the new comment too
        ReadStateSlot otherSlot =
                presenter.slots[presenter.count == 0 ? 1 : 0];
        otherSlot.items.add(0, com.ss.android.article.base.feature.detail.model.CommentItem.fromComment(item));
        if (otherSlot.index >= 0) {
            otherSlot.index++;
        }
        // The count goes up once, even though the comment was added to both tabs.
        article.mCommentCount++;
        // Views are touched only when the holder is bound to this tracker. Otherwise only the
        // cached slots and the count change, and the list shows them on its next render.
        if (holder.presenter == presenter) {
            holder.adapter.setSofaVisible(false);
            holder.commentView.setCommentList(slot.items);
            holder.commentView.resetHighlight();
            holder.commentView.addPendingHighlight(item.id);
            holder.commentView.notifyDataSetChanged();
            showArticle(article);
        }
        refreshListSelection(true, 2, true);
        // commentOffset is set by onReplySubmitted. A value of zero or less means no offset to
        // report.
        if (commentOffset > 0) {
            ((ArticleDetailPresenter2) getPresenter()).onCommentPublished(commentOffset, item.id);
        }

    }

    @Override
    public void onCommentSubmitted(String content, String groupId, long commentId, int offset) {
        if (!isActive()) {
            return;
        }
        if (viewHolder == null || article == null || accountManager == null || detailPresenter ==
                null) {
            return;
        }
        // The offset is kept for onCommentInserted, which reports it after the reply appears.
        commentOffset = offset;
        detailPresenter.showCommentDialog(CommentItem
                .buildReplyText(accountManager, content, groupId), commentId, true, false);
    }

    void renderCommentList(final DetailViewHolder holder,
                                   final ArticleReadTracker presenter) {
        if (holder == null || presenter == null) {
            return;
        }


        if (!presenter.slots[presenter.count].isDone()) {
            holder.actionHelper.setMoreText(R.string.ss_load_more_comment);
            // An unfinished tab offers "more" only while its slot is enabled.
            if (presenter.slots[presenter.count].enabled) {
                holder.actionHelper.showFooter();
            } else {
                holder.actionHelper.hide();
            }
            holder.adapter.setSofaVisible(false);
        } else {
            holder.actionHelper.hide();
            holder.adapter.setSofaVisible(true);
        }
        // An in-flight request shows loading even when the network is down. The error shows only
        // when nothing is loading.
        if (presenter.flags[presenter.count]) {
            holder.actionHelper.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            holder.actionHelper.showNetworkError();
        }
        holder.commentView.setCommentList(presenter.slots[presenter.count].items);
        holder.commentView.notifyDataSetChanged();
    }

    void loadCommentTab(int tab) {
        final DetailViewHolder holder = viewHolder;
        if (holder == null) {
            return;
        }

        final Article article = this.article;
        if (article == null) {
            holder.actionHelper.hide();
            return;
        }

        // The old value is read before it is set, so the branch that renders an existing list runs
        // only on the first call for this holder.
        final boolean isPendingReload = holder.pendingReload;
        holder.pendingReload = true;

        final Context context = this.context;
        final ArticleReadTracker presenter =
                getReadTracker(article.mGroupId, holder);
        // While the current tab has a request in flight, nothing else is started. This keeps two
        // fetches from filling the same slot.
        if (presenter.flags[presenter.count]) {
            // a request for the current tab is still running
        } else {
            final ReadStateSlot slot = presenter.slots[tab];
            if (!slot.isLoaded()) {
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    // The first load of a tab always asks for 20 comments from offset 0.
                    final CommentQuery query =
                            new CommentQuery(
                                    presenter.slots[tab].nextIndex(), article, tab, 0, 20, 0);
                    ((ArticleDetailPresenter2) getPresenter()).loadDetailWithListener(query.item.getItemKey(), query);
                    presenter.flags[tab] = true;
                    holder.actionHelper.showLoading();
                } else {
                    showCommentLoadError();
                }
            } else if (article.mGroupId != presenter.key) {
                holder.actionHelper.hide();
            } else if (!isPendingReload && holder.commentView.isListEmpty()) {
                renderCommentList(holder, presenter);
                // Each one-shot event flag on the holder is set before sending, so the event goes
                // out at most once per holder.
                if (!holder.enterCommentSent) {
                    holder.enterCommentSent = true;
                    sendCommentEvent("enter_comment", article, detailData.getExtraJson());
                }
            } else if (slot.isDone()) {
                holder.actionHelper.hide();
            } else if (presenter.flags[tab]) {
                holder.actionHelper.showLoading();
            } else if (!NetworkUtils2.isNetworkAvailable(context)) {
                showCommentLoadError();
            } else {
                EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");
                presenter.flags[tab] = true;
                holder.actionHelper.showLoading();
                // A load-more continues from where the slot has got to, again 20 at a time.
                final int offset = slot.position;
                final CommentQuery query =
                        new CommentQuery(slot.nextIndex(), article, tab, offset, 20,
                                0);
                new CommentFetchTask(context, handler, query).start();
                if (!holder.finishCommentSent) {
                    holder.finishCommentSent = true;
                    sendCommentEvent("finish_comment", article, detailData.getExtraJson());
                }
            }
        }
    }

    void bindHolderReports(final DetailViewHolder holder) {
        if (holder == null || holder.adapter == null) {
            return;
        }


        reportConcernWordsShow(holder);
        reportLikeAndRewardsShow(holder);
        reportAdShowIfVisible(holder);
        checkEnterComment(holder);
        reportRelatedArticlesShow(holder);

        if (holder.adapter != null) {
            holder.adapter.updateImpressions(locationOnScreen);
        }
    }

    private void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
        // A new load time restarts the comment timer.
        if (commentTimer != null) {
            commentTimer.reset(false);
        }
    }

    public long getCommentDuration() {
        // With no timer the duration is reported as 0.
        return commentTimer != null ? commentTimer.finish() : 0L;
    }

    public void updateCommentTimer(boolean force) {
        if (commentTimer == null) {
            return;
        }
        // force always stops the timer, whatever the visibility.
        if (force) {
            commentTimer.stop();
        } else if (isCommentVisible()) {
            commentTimer.start();
        } else {
            commentTimer.stop();
        }
    }

    public boolean isCommentVisible() {
        if (viewHolder == null || viewHolder.webView == null || viewHolder.adapter == null) {
            return false;
        }

        final int[] rect = new int[2], b = new int[2];
        viewHolder.webView.getLocationInWindow(rect);
        viewHolder.webView.getLocationOnScreen(b);
        final int top = rect[1];
        final int bottom = top + viewHolder.webView.getHeight();
        // Integer.MAX_VALUE stands for "title not shown" and makes the first test false. Example:
        // web view top 100, height 1500, gives bottom 1600. A title at 1200 with height 40 gives
        // 1240, which is below 1600, so the result is true.
        int related = Integer.MAX_VALUE;
        rect[1] = related;
        if (viewHolder.adapter.getRootView() != null && viewHolder.adapter.getRootView().isShown()) {
            viewHolder.adapter.getRootView().getLocationInWindow(rect);
            related = rect[1] + viewHolder.adapter.getRootView().getHeight();
        }
        // 当评论标题是第一个条目时，才算进入评论区
        final ListView commentList = viewHolder.listView;
        // getFirstVisiblePosition minus the header count is at least 0 only once the list has
        // scrolled past all its headers.
        return related < bottom
                || (commentList != null
                && commentList.isShown() && commentList.getFirstVisiblePosition()
                - commentList.getHeaderViewsCount() >= 0);
    }

    void checkEnterComment(DetailViewHolder holder) {
        // The timer is updated before the early returns, so it keeps tracking visibility even
        // after the enter event was sent.
        updateCommentTimer(false);
        if (holder == null || holder.webView == null || holder.adapter == null
                    || holder.enterCommentSent) {
            return;
        }

        final Article article = this.article;
        if (article == null) {
            return;
        }
        final int[] rect = new int[2];
        holder.webView.getLocationInWindow(rect);
        final int top = rect[1];
        final int bottom = top + holder.webView.getHeight();
        int related = Integer.MAX_VALUE;
        rect[1] = related;
        if (holder.adapter.getRootView() != null && holder.adapter.getRootView().isShown()) {
            holder.adapter.getRootView().getLocationInWindow(rect);
            related = rect[1] + holder.adapter.getRootView().getHeight();
        }
        // The event needs the comment title to be inside the web view's bottom edge and comments
        // to be loaded.
        if (related < bottom && hasCommentsLoaded) {
            holder.enterCommentSent = true;
            final JSONObject extra = new JSONObject();
            try {
                // isReloading is set by onCommentPageReady, so "click" marks entry through that
                // path and "pull" marks scrolling in.
                extra.put("action", isReloading ? "click" : "pull");
                extra.put("source", "article");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCommentEvent("enter_comment", article, detailData.getExtraJson(), extra);
            if (!appData.hasShownSignInTip()) {
                maybeShowLoginDialog(context);
            }
            isFromPreload = true;
        }
    }

    /**
     * On a cache miss the holder's tracker is reused only if it has the same key. Otherwise a
     * fresh tracker is made, so one article's comments never show under another. The holder must
     * be non-null because its tracker is read.
     */
    private ArticleReadTracker getReadTracker(long key,
                                                      final DetailViewHolder holder) {
        ArticleReadTracker presenter = lruCache.get(key);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || key != presenter.key) {
                presenter = new ArticleReadTracker(key);
            }
            lruCache.put(key, presenter);
        }
        // Whatever tracker is returned, the holder is left bound to it. onCommentInserted compares
        // against this binding.
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    void loadInitialComments() {
        final Article article = this.detailData.cellRef;
        final DetailViewHolder holder = viewHolder;
        if (article == null || isNovelType()) {
            return;
        }
        final ArticleReadTracker presenter =
                getReadTracker(article.mGroupId, holder);

        // reload when the first tab is older than ten minutes
        boolean flag = System.currentTimeMillis()
                - presenter.slots[0].timestamp > 600000L;
        if (flag) {
            long pid = 0;
            // The saved exit value is passed only once per resume, for the group recorded in
            // commentTime. Later reloads send 0.
            if (article.mGroupId > 0 && article.mGroupId == commentTime
                    && !isResumed) {
                pid = mExitTime;
                isResumed = true;
            }
            final CommentQuery query =
                    new CommentQuery(presenter.slots[0].nextIndex(), article, 0, 0, 20, pid);
            ((ArticleDetailPresenter2) getPresenter()).loadDetailWithListener(query.item.getItemKey(), query);
            // The flag marks tab 0 as loading so loadCommentTab will not start a second request
            // for it.
            presenter.flags[0] = true;
            if (holder != null && NetworkUtils2.isNetworkAvailable(context)
                    && holder.commentView.getCount() == 0) {
                holder.actionHelper.showLoading();
            }
        }
    }

    public void showCommentLoadError() {
        if (this.viewHolder != null && this.viewHolder.actionHelper != null) {
            this.viewHolder.actionHelper.showNetworkError();
        }
    }


    @Override
    public void onDomReady(WebView view) {
        // Clearing isInitDone makes notifyRendered fire once per init.
        if (isPreload && isInitDone) {
            isInitDone = false;
            ArticleWebViewPreloadHelper.onDomReady(pageStatistics);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        pageStarted = true;
        if (isPreload) {
            // If the preload helper handles the start, the fade, the delayed runnable and the
            // progress reset below are all skipped.
            if (pageStatistics.handleUrlLoad(view, url)) {
                return;
            }
        }

        // fade the page in, except on API 19
        if (Build.VERSION.SDK_INT != 19 && !appData.getAppSettings()
                .disableDetailWebViewAnimation() && currentScroll == 0 && webContainer != null) {
            // Alpha is zeroed before the animator starts, so the page stays hidden during the 400
            // ms delay. It is fully shown 500 ms after start.
            webContainer.setAlpha(0f);
            Animator animator = AnimatorHelper.fadeIn(webContainer);
            animator.addListener(new DetailAnimationStateListener(this));
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(400);
            animator.setDuration(100);
            animator.start();
        }
        if (isDetailLoaded) {
            // The runnable runs 5000 ms later on the web view's own queue.
            view.postDelayed(new DelayedViewShowRunnable(this),
                    5000);
        }
        isProgressFinished = false;
    }
    private boolean hasCommentsLoaded;

    private boolean isProgressFinished;
    private boolean isDetailLoaded2;

    private boolean pageStarted;
    private boolean isTitleReady;

    AppData appData;
    private int viewState;
    ArticleDbHelper dbHelper;
    int[] locationOnScreen;

    // Methods -----------------------------

    private JSONObject buildReportExtras(ArticleDetailParams detailParams) {
        // One JSONObject is reused across calls. putOpt skips null values, so a key from an
        // earlier call keeps its old value when the new one is null.
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            extraJson.putOpt("comment_report_rich_text_click", false);
            extraJson.putOpt("category_name", detailParams.category);
            extraJson.putOpt("enter_from", detailParams.enterFrom);
            extraJson.putOpt("group_id", articleGroupId);
            extraJson.putOpt("log_pb", detailParams.logPb);
            // Invalid log_pb JSON throws here. The keys above are already set, and group_source
            // keeps any earlier value.
            if (!TextUtils.isEmpty(detailParams.logPb)) {
                JSONObject o = new JSONObject(detailParams.logPb);
                extraJson.putOpt("group_source",
                        o.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }
    private List<FeedTag> feedTags;
    private boolean hasOverrideUrlLoading;
    private boolean hasOverrideSetContent;
    private boolean hasRecordedPosition;

    @Override
    public boolean shouldOverrideLoading(WebView webView, String url) {
        // When the redirect supports this method, the call and its result are handed over and the
        // body below does not run. Every method with this guard works the same way.
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 10505, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 10505, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        hasOverrideUrlLoading = true;
        // The flag is set on every call, but the load is taken over only in preload mode.
        // Otherwise pageStatistics is not touched and the web view proceeds.
        boolean isHandled = isPreload && pageStatistics.handleUrlLoad(webView, url);
        return isHandled;
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url, String source, boolean forceLoading) {
        if (PatchProxy.isSupport(new Object[]{webView, url, source, new Byte(forceLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10506, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, source, new Byte(forceLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10506, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        hasOverrideSetContent = true;
        // Same pattern for set-content calls: the flag is always set, and the call is handled only
        // while preloading.
        boolean isHandled = isPreload && pageStatistics.handleSetContentCall(webView, url, source, forceLoading);
        return isHandled;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 10507, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 10507, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        NewDetailActivity detailActivity = getDetailActivity();
        // Without the detail activity nothing is recorded, not even isPageFinished.
        if (detailActivity == null) {
            return;
        }
        // The content check is queued only for non-ad articles that are not URL articles and whose
        // content has not loaded yet.
        if (article.adId <= 0 && !article.isUrlArticle() && !((ArticleDetailPresenter2) getPresenter()).getDetailContext().isContentLoaded()) {
            handler.post(new ArticleLoadCheckRunnable(this));
        }
        isPageFinished = true;
        isDomReady = true;
        handler.removeMessages(17);
        if (detailData != null) {
            boolean notifyEnabled = detailData.notifyEnabled;
        }
        long now = System.currentTimeMillis();
        if (isPreload) {
            // In preload mode, the end time becomes the later of the helper's value and the first
            // focus time, but only when the helper's value is positive. Otherwise the current time
            // stands.
            long timeStamp = pageStatistics.getArticleId();
            if (timeStamp > 0) {
                now = Math.max(timeStamp, detailActivity.getFirstFocusTime());
            }
            Logger.debug(TAG, "isWebViewPreload : feed click to dom ready cost : " + (now - feedClickTime) + " ms");
            Logger.debug(TAG, "isWebViewPreload : feed click to windowFocusChange: " + (detailActivity.getFirstFocusTime() - feedClickTime) + "ms");
        }
        long cost = now - feedClickTime;
        Logger.debug(TAG, "feed click to dom ready cost " + cost + " ms");
        // Cleared after the first measurement, so a later page finish reports its cost from 0
        // rather than from the feed click.
        feedClickTime = 0;
        // Runs the refresh task inline if the content has not been bound yet.
        if (!isContentBound) {
            refreshTask.run();
        }
        String curUrl = bindScrollMonitor(url);
        if (!StringUtils.isEmpty(curUrl)) {
            if (downloadTask != null && downloadTask.getActions().isEmpty()) {
                // Delayed 1000 ms, and posted only when a URL was bound and the download task has
                // no actions.
                handler.postDelayed(new ClearDetailStateRunnable(this), 1000);
            }
        }
        AppData appData = this.appContext;
        // The height reveal is skipped on API 19, when disabled in settings, or when the page has
        // already been scrolled. It collapses the container, then after 200 ms expands it over 100
        // ms.
        if (Build.VERSION.SDK_INT != 19 && !appData.getAppSettings().disableDetailWebViewAnimation() && this.currentScroll == 0) {
            if (this.webContainer != null) {
                ViewAnimationHelper.collapseHeight(this.webContainer);
                Animator heightAnim = ViewAnimationHelper.createHeightAnimator(this.webContainer, new DetailSlideAnimationListener(this));
                heightAnim.setInterpolator(new LinearInterpolator());
                heightAnim.setStartDelay(200);
                heightAnim.setDuration(100);
                heightAnim.start();
            }
        }
        // The scroll position is not restored while loading more.
        if (!isLoadingMore) {
            restoreScrollPosition();
        }
        if (((ArticleDetailPresenter2) getPresenter()).shouldShowPushTips((Activity) detailActivity)) {
            AppData appData2 = AppData.getInstance();
            String allId = appData2.getTopAllId();
            if (TextUtils.isEmpty(allId)) {
                allId = "8";
            }
            detailActivity.onPageEvent(allId, (TextUtils.isEmpty(allId) ? false : true));
        }
    }

    private void restoreScrollPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10508, new Class[0], Void.TYPE);
        } else if (this.appContext.getAbSettings().isEnableArticleRecord() && ((isViewValid() && System.currentTimeMillis() - this.pageShowTime <= 2000) && !this.detailData.isJumpComment)) {
            int position;
            if (hasArticleRecord()) {
                position = this.preloadManager.getScrollPosition(String.valueOf(this.detailData.detailData.novelInfo.bookId), this.article.getItemKey());
                if (position > 0) {
                    // Set only for a positive offset. A zero from the record leaves the flag
                    // false.
                    this.hasRecordedPosition = true;
                }
                // The read record is removed once it has been read, so a given record restores the
                // position at most once.
                this.preloadManager.removeRecord(String.valueOf(this.detailData.detailData.novelInfo.bookId));
            } else {
                position = this.preloadManager.getScrollPosition(this.article.getItemKey());
            }
            animateScrollToSaved(position);
        }
    }

    private void animateScrollToSaved(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 10509, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 10509, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.appContext.getAbSettings().isEnableArticleRecord() && ((isViewValid() && System.currentTimeMillis() - this.pageShowTime <= 2000) && this.viewHolder != null && this.viewHolder.webView != null && !this.detailData.isJumpComment && this.viewHolder.webView.getScrollY() == 0 && scrollY > 0)) {
            if (this.fadeAnimator == null) {
                this.fadeAnimator = new ValueAnimator();
                this.fadeAnimator.setInterpolator(new DecelerateInterpolator());
                this.fadeAnimator.setDuration(500);
                this.fadeAnimator.addUpdateListener(new TitleScrollUpdateListener(this));
            }
            // Starts 40 dp above the saved offset and eases down to it, clamped at 0. At density
            // 2, scrollY 300 animates from 220 to 300, and scrollY 50 animates from 0 to 50. The
            // animator is built once and reused, so only its range is reset on each call.
            this.fadeAnimator.setIntValues(Math.max(0, scrollY - ((int) ViewUtils.dip2Px(this.context, 40.0f))), scrollY);
            this.fadeAnimator.start();
        }
    }

    /** True while animateScrollToSaved brings the page back to its saved position. */
    boolean isRestoringScroll() {
        return this.fadeAnimator != null && this.fadeAnimator.isRunning();
    }

    private boolean hasArticleRecord() {

        // Each link of the chain is checked, so a missing detail or read record means no record.
        return this.detailData != null && this.detailData.detailData != null && this.detailData.detailData.novelInfo != null;
    }

    void updateProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, patchRedirect, false, 10510, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, patchRedirect, false, 10510, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!this.isProgressFinished && (this.detailData == null || this.detailData.adId <= 0)) {
            ProgressBar progressBar = getHtmlProgressBar();
            progressBar.setProgress(progress);
            this.handler.removeMessages(14);
            try {
                // The bar fades in only while it is hidden. A failure loading the animation is
                // swallowed and leaves the bar as it was.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
                    if (anim != null) {
                        progressBar.startAnimation(anim);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }


    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public boolean isActive2() {
        return isActive();
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10511, new Class[0], Void.TYPE);
        } else if (isViewValid() && this.htmlProgressBar != null) {
            try {
                Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out);
                // Fades out and sets GONE only when the bar is visible, so repeated calls do
                // nothing further.
                if (this.htmlProgressBar.getVisibility() == View.VISIBLE) {
                    this.htmlProgressBar.startAnimation(anim);
                    this.htmlProgressBar.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 10512, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 10512, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            // Callbacks from any web view other than the holder's current one are ignored.
            if (!(this.viewHolder == null || this.viewHolder.webView != view)) {
                // Once the detail is loaded, the bar is dismissed on every update, and at 100 the
                // content is revealed and the error view hidden. Before that, the bar tracks
                // progress until 100.
                if (this.isDetailLoaded) {
                    dismissLoading();
                    if (newProgress >= 100) {
                        this.contentContainer.setVisibility(View.VISIBLE);
                        getDetailActivity().hideErrorView();
                        // This latches: updateProgress does nothing once it is set.
                        this.isProgressFinished = true;
                    }
                } else if (newProgress >= 100) {
                    dismissLoading();
                    this.isProgressFinished = true;
                } else {
                    updateProgress(newProgress);
                }
            }
        }
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, patchRedirect, false, 10513, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, patchRedirect, false, 10513, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
        } else if (this.isHtmlVideoAllowed) {
            try {
                // Only one custom view is shown at a time. A second request is refused at once by
                // reporting it hidden.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.customViewCallback = callback;
                getVideoFrame().addView(view);
                ViewUtils.setFullScreen(getDetailActivity(), true);
                this.customView = view;
                if (isViewValid() && this.customView != null) {
                    // The title bar is hidden only in display mode 0. The tool bar is always
                    // hidden.
                    if (getDetailMode() == 0) {
                        getDetailActivity().setBarsVisible(false);
                    }
                    getDetailActivity().setToolBarVisible(false);
                }
                getVideoFrame().setVisibility(View.VISIBLE);
                getVideoFrame().requestFocus();
            } catch (Throwable t) {
                Logger.error(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10515, new Class[0], Void.TYPE);
        } else if (this.customView == null) {
            this.customViewCallback = null;
        } else {
            try {
                getVideoFrame().setVisibility(View.GONE);
                getVideoFrame().removeView(this.customView);
                ViewUtils.setFullScreen(getActivity(), false);
                if (isViewValid()) {
                    if (getDetailMode() == 0) {
                        getDetailActivity().setToolBarVisible(true);
                    }
                    // The title bar is restored only if it is GONE (8).
                    if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                        getDetailActivity().setBarsVisible(true);
                    }
                }
                this.customView = null;
                this.customViewCallback.onCustomViewHidden();
            } catch (Throwable t) {
                Logger.error(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public DetailWebBridge getDetailPresenter() {
        return null;
    }

    void reportAdShowIfVisible(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10516, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10516, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isWebViewReady && detailViewHolder.adapter != null && detailViewHolder.adapter.adContainer != null && detailViewHolder.adapter.adContainer.getVisibility() == View.VISIBLE && detailViewHolder.adapter.article != null && detailViewHolder.adapter.hasAdContent()) {
            // The same array is filled twice. After the second call it holds the ad view's
            // position, not the scroll view's.
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.adContainer.getLocationOnScreen(location);
            // The ad counts as shown when its top edge lies between screen y 0 and the scroll
            // view's bottom. With the scroll view at y 100 and 1500 high, the bottom is 1600. A
            // top at exactly 1600 passes here (<=) but not in the other show checks, which use <.
            if (location[1] >= 0 && location[1] <= bottom) {
                AdEventReporter.reportArticleAds(this.context, detailViewHolder.adapter.article);
                // isWebViewReady is set only after reporting, so the ad show is sent at most once
                // per holder.
                detailViewHolder.isWebViewReady = true;
            }
        }
    }

    final void reportFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10517, new Class[0], Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.actionHelper != null && this.article != null && this.viewHolder.actionHelper.checkExposure()) {
            JSONObject extra = new JSONObject();
            try {
                // If building the extra fails, the event is not sent.
                extra.put("item_id", this.article.mItemId);
                EventLogger2.onEventWithExtra(getActivity(), "fold_comment", "show", this.article.mGroupId, 0, extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void reportConcernWordsShow(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10518, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10518, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isStatsSent && detailViewHolder.adapter != null && detailViewHolder.adapter.tagLayout != null && detailViewHolder.adapter.article != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.tagLayout.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < bottom) {
                detailViewHolder.isStatsSent = true;
                sendGroupEvent("concern_words_show", null);
            }
        }
    }

    void reportLikeAndRewardsShow(DetailViewHolder detailViewHolder) {
        int hasRewards = 0;
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10519, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10519, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isSourceUrlSet && detailViewHolder.adapter != null && detailViewHolder.adapter.likeBar != null && detailViewHolder.adapter.article != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.likeBar.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < bottom) {
                detailViewHolder.isSourceUrlSet = true;
                JSONObject extra = new JSONObject();
                try {
                    extra.put("item_id", this.article.mItemId);
                    if (detailViewHolder.adapter.rewardAvatarView != null) {
                        // has_rewards is 1 or 0.
                        hasRewards = 1;
                    }
                    extra.put("has_rewards", hasRewards);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendGroupEvent("like_and_rewards_show", extra);
                // The event label is "report_and_dislike" when feed tags exist, otherwise
                // "report". Both events are sent even if building the extra fails.
                sendClickEvent("report_and_dislike_show", null, (this.feedTags != null && !this.feedTags.isEmpty()) ? "report_and_dislike" : "report");
            }
        }
    }

    void reportRelatedArticlesShow(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10520, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10520, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isDestroyed && detailViewHolder.adapter != null && detailViewHolder.adapter.article != null && detailViewHolder.adapter.rewardAvatarView != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            if (detailViewHolder.adapter.rewardAvatarView != null) {
                detailViewHolder.adapter.rewardAvatarView.getLocationOnScreen(location);
                if (location[1] >= 0 && location[1] < bottom) {
                    // isDestroyed is set before the events are sent, so this show is reported once
                    // per holder even if logging the list stops part way.
                    detailViewHolder.isDestroyed = true;
                    EventLogger2.onEvent(this.context, "detail", "related_article_show", this.articleGroupId, 0);
                    List<ArticleInfo.RelatedNews> relatedNewsList = detailViewHolder.adapter.article.relatedNews;
                    if (relatedNewsList != null) {
                        try {
                            for (ArticleInfo.RelatedNews relatedNews : relatedNewsList) {
                                if (!(relatedNews == null || StringUtils.isEmpty(relatedNews.openPageUrl))) {
                                    Uri uri = Uri.parse(AdsAppBaseActivity.replaceScheme(relatedNews.openPageUrl));
                                    String host = uri.getHost();
                                    if ("forum".equals(host)) {
                                        String fid = uri.getQueryParameter("fid");
                                        long forumId = StringUtils.isEmpty(fid) ? -1 : Long.valueOf(fid).longValue();
                                        if (forumId == -1) {
                                            // With no fid, id is read instead. A missing or
                                            // non-numeric id throws, and the catch below then ends
                                            // the loop, so later entries are not logged.
                                            forumId = Long.valueOf(uri.getQueryParameter("id")).longValue();
                                        }
                                        EventLogger2.onEvent(this.context, "forum_detail", "show_related", forumId, this.articleGroupId);
                                    } else if ("concern".equals(host)) {
                                        String cid = uri.getQueryParameter("cid");
                                        // An empty cid is logged as -1.
                                        EventLogger2.onEvent(this.context, "concern_page", "show_related", StringUtils.isEmpty(cid) ? -1 : Long.valueOf(cid).longValue(), this.articleGroupId);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 10521, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 10521, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String url2 = normalizeUrl(url);
        // Empty URLs normalize to null and are ignored.
        if (url2 != null) {
            // The monitor for this URL is stopped before its stat entry is looked up or reset.
            stopScrollMonitor(bindScrollMonitor(url2));
            if (this.downloadTask != null) {
                this.downloadTask.clear();
            }
            PageScrollInfo stat = this.pageStatMap.get(url2);
            // A URL seen before keeps its entry and its insertion number. Only its maxScrollHeight
            // is reset.
            if (stat != null) {
                stat.maxScrollHeight = 0;
                return;
            }
            stat = new PageScrollInfo();
            stat.url = url2;
            // dirtyFlag records the map size at insertion, so entries are numbered 0, 1, 2 ... in
            // the order their URLs were first seen.
            stat.dirtyFlag = this.pageStatMap.size();
            this.pageStatMap.put(url2, stat);
        }
    }

    public String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 10522, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 10522, new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            // drop the font setting from the fragment and the token from local article pages
            int anchorLen = url.indexOf('#');
            if (anchorLen > 0) {
                int index = url.indexOf("tt_font=", anchorLen);
                // When "tt_font=" comes right after the '#', the whole fragment is dropped:
                // "a.html#tt_font=m" becomes "a.html". Otherwise only "&tt_font=" and what follows
                // it is cut: "a.html#x=1&tt_font=m" becomes "a.html#x=1". A '#' at index 0 is
                // ignored, and a "tt_font=" preceded by neither '#' nor '&' is kept.
                if (index == anchorLen + 1) {
                    url = url.substring(0, anchorLen);
                } else if (index > anchorLen) {
                    int offset = url.indexOf("&tt_font=", anchorLen);
                    if (offset > anchorLen) {
                        url = url.substring(0, offset);
                    }
                }
            }
            if (url.startsWith("file:///android_asset/article/")) {
                // Local article pages carry "&token=" after the path. Everything from it on is
                // dropped, so the same page maps to one key whatever token it was opened with.
                int offset = url.indexOf("&token=");
                if (offset > 0) {
                    url = url.substring(0, offset);
                }
            }
            return url;
        }
    }

    final PageScrollInfo getPageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10523, new Class[0], PageScrollInfo.class)) {
            return (PageScrollInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10523, new Class[0], PageScrollInfo.class);
        }
        // Keyed by the normalized URL from the web view, so it finds the same entry showMessage
        // made for that page. Returns null when there is no page.
        String curUrl = this.getCurrentUrl();
        if (curUrl == null) {
            return null;
        }
        PageScrollInfo stat = this.pageStatMap.get(curUrl);
        if (stat == null) {
            stat = new PageScrollInfo();
            stat.url = curUrl;
            stat.dirtyFlag = this.pageStatMap.size();
            this.pageStatMap.put(curUrl, stat);
        }
        return stat;
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10524, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10524, new Class[0], String.class);
        } else if (this.viewHolder == null || this.viewHolder.webView == null) {
            return null;
        } else {
            String url = this.viewHolder.webView.getOriginalUrl();
            // Empty and about:blank count as no page.
            if (StringUtils.isEmpty(url) || url.equals("about:blank")) {
                return null;
            }
            return this.normalizeUrl(url);
        }
    }
    private Map<String, String> detailExtraParams;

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
            Article item = this.getArticle();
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
                    builder.putLong("item_id", item.mItemId);
                    builder.putInt("aggr_type", item.mAggrType);
                    extra = builder.getJson().toString();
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
            if (this.isViewValid()) {
                this.showItem(articleDetail);
            }

        }
    }

    /**
     * Shows the author in the title bar once; while isBindingUser is set, later calls return
     * without change. It requires a name, an avatar URL and a positive media id. The article and
     * its mediaInfo must be non-null.
     */
    void bindUserFollow(UserProfile user, long mediaId, boolean passive, boolean isTt, boolean hasPassive) {
        if (PatchProxy.isSupport(new Object[]{user, new Long(mediaId), new Byte((byte) (passive ? 1 : 0)), new Byte((byte) (isTt ? 1 : 0)), new Byte((byte) (hasPassive ? 1 : 0))}, this, patchRedirect, false, 10532, new Class[]{UserProfile.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{user, new Long(mediaId), new Byte((byte) (passive ? 1 : 0)), new Byte((byte) (isTt ? 1 : 0)), new Byte((byte) (hasPassive ? 1 : 0))}, this, patchRedirect, false, 10532, new Class[]{UserProfile.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        else if (this.isViewValid() && !this.isBindingUser) {
            if (user != null && !StringUtils.isEmpty(user.getUserName()) && !StringUtils.isEmpty(user.getAvatarUrl())) {

                if (mediaId > 0L) {
                    this.isBindingUser = true;
                    boolean subscribed = this.article.mediaInfo.entryItem != null ? this.article.mediaInfo.entryItem.isSubscribed() : false;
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
                    ((ArticleDetailPresenter2) this.getPresenter()).loadArticle(rarArgs, this.article, this.article);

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
            if (this.isViewValid()) {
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
                this.showLoading();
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
                this.applyUserAgent(this.article, this.viewHolder.webView);
            }

            this.syncShareInfo(this.article);
            StringUtils.isEmpty(url);
            this.bindContent(this.viewHolder, url, extJson);
            if (this.isContentBound) {
                this.refreshDetailIfStale();
            }

            this.updateScrollOver(this.viewHolder, this.article);
            this.refreshHeaderState();
            // Load time, item key and ad id are recorded only when the holder is detached.
            if (this.viewHolder.isDetached) {
                this.setLastLoadTime(System.currentTimeMillis());
                this.articleInfo = new ItemKey(this.article.mGroupId, this.article.mItemId, this.article.mAggrType);
                this.adId = this.detailData.adId;
            }

            this.finishTranscode();
            // A logged-in user seeing a paid novel without pay status triggers a reload of the
            // detail.
            if (SpipeData.getInstance().isLogin() && this.detailData.detailData != null && this.detailData.detailData.hasPaidNovel() && !this.detailData.detailData.hasPayStatus() && this.article != null) {
                ((ArticleDetailPresenter2) this.getPresenter()).loadArticle(this.article.getItemKey(), this.article, this.article);
            }
        }
    }

    @Override
    public void onContentLoaded(String key, long id, ArticleExtraInfo extraInfo) {
    }

    @Override
    public void onContentLoaded(Article article, FeedItem feedItem, ArticleDetail articleDetail) {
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
        else if (!this.isViewValid()) {
            return false;
        } else if (article != null && detailData != null && article.mGroupId == detailData.groupId) {
            String url = detailData.sourceUrl;
            if (detailData.hasGallery) {
                if (this.isViewValid()) {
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
    public void onCommentsLoaded(Article article, ArticleDetail detailData) {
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
                this.bindContent(holder, url, extJson);
                Logger.d(TAG, "rebind content upon refresh: " + current.mGroupId);
                this.isLoadingMore = false;
                this.updateScrollOver(holder, current);
                this.refreshHeaderState();
            }
        }
    }

    @Override
    public void onCommentQueryDone(CommentQuery query, boolean success) {
        if (PatchProxy.isSupport(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this, patchRedirect, false, 10538, new Class[]{CommentQuery.class, Boolean.TYPE}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{query, new Byte((byte) (success ? 1 : 0))}, this, patchRedirect, false, 10538, new Class[]{CommentQuery.class, Boolean.TYPE}, Void.TYPE);
        else if (this.isViewValid() && query != null && query.item != null && query.listType == this.viewHolder.presenter.slots[query.tabIndex].currentIndex()) {
            this.hasCommentsLoaded = true;
            // Novel pages never count as the current tab, so their comment UI is not touched here.
            boolean isCurrentTab = query.tabIndex == this.viewHolder.presenter.count && !this.isNovelType();
            long groupId = query.item.mGroupId;
            long itemId = query.item.mItemId;
            if (Logger.debug()) {
                Logger.d(TAG, "onCommentLoaded " + groupId + " " + query.tabIndex + " " + query.offset + " " + success);
            }

            DetailViewHolder holder = this.viewHolder;
            // The loading flag is cleared on failure too, so the tab can request again.
            holder.presenter.flags[query.tabIndex] = false;
            ReadStateSlot pos = this.viewHolder.presenter.slots[query.tabIndex];
            pos.setLoaded(success);
            if (!success) {
                if (holder != null && isCurrentTab) {
                    if (query.cursor == 12) {
                        this.showCommentLoadError();
                    } else {
                        holder.actionHelper.showUnknownError();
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
                pos.position += query.count;
                if (pos.items.isEmpty()) {
                    pos.enabled = false;
                }

                if (isCurrentTab) {
                    boolean selectFirst = false;
                    // Hidden comments show an empty list unless a reload is pending.
                    if (pos.detailNoComment && !holder.pendingReload) {
                        holder.commentView.setCommentList((List) null);
                    } else {
                        holder.commentView.setCommentList(pos.items);
                        // A positive topCommentId scrolls to the first row after the list headers.
                        if (query.topCommentId > 0L) {
                            selectFirst = true;
                        }
                    }

                    holder.commentView.setVisibleState(pos.banComment);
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
                        holder.actionHelper.hide();
                        this.dispatchFoldAction(query.foldType, pos.getTimestamp(), new ShowLoadingRunnable(this, holder), new HideLoadingRunnable(this, holder));
                    } else if (pos.detailNoComment && !holder.pendingReload) {
                        holder.actionHelper.setMoreText(R.string.label_click_to_view_comments);
                        holder.actionHelper.showFooter();
                    } else {
                        holder.actionHelper.setMoreText(R.string.ss_load_more_comment);
                        if (pos.enabled) {
                            holder.actionHelper.showFooter();
                        } else {
                            this.dispatchFoldAction(query.foldType, pos.getTimestamp(), new RefreshStateRunnable(this, holder), new ShowProgressRunnable(this, holder));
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
                        this.detailPresenter.setCommentDialogVisible(pos.toolbarVisible);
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
    public boolean canShow(com.ss.android.article.base.feature.detail.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 10541, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 10541, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, Boolean.TYPE)).booleanValue();
        }
        return foldedList.contains(comment);
    }

    @Override
    public void setItemShown(com.ss.android.article.base.feature.detail.model.CommentItem comment, boolean isFolded) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(isFolded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10542, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Byte(isFolded ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10542, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else {
            //添加到fold列表中
            foldedList.add(comment);
        }
    }

    @Override
    public boolean isAdapterReady() {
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
                if (viewHolder.listView.getChildAt(i) != viewHolder.adapter.getContentContainer()
                        && viewHolder.listView.getChildAt(i) != viewHolder.adapter.getRootView()) {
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
            item.foldPosition = 0;
            if (!(item.cellType == 1 || index <= 0)) {
                com.ss.android.article.base.feature.detail.model.CommentItem previous = commentList.get(index - 1);
                if (previous.cellType == 1) {
                    previous.foldPosition = 1;
                }
            }
            if (index == commentList.size() - 1) {
                commentList.get(index).foldPosition = 2;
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
                holder.timer.setTrackKey(webviewTrackKey);
            }
            // A pending detail loads the article again and returns, skipping the rest of this
            // binding (adapter, comment view, read position, dislike state); it is expected to run
            // once the detail arrives.
            if (article.pendingDetail) {
                if (isViewValid()) {
                    getDetailActivity().getPresenter().loadContent();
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
                if (!isClearHistory && !holder.webView.canGoBack() && article.isUrlArticle()
                        && originalUrl != null && UrlHelper.isSameUrl(originalUrl, article.articleUrl)) {
                    forceClearHistory = true;
                }
                if (isClearHistory || forceClearHistory) {
                    embedContextInfo(holder, articleInfo, isClearHistory);
                }
            }
            holder.adapter.bindArticle(articleInfo, detailData.adId, new FollowToggleClickListener(this), new InfoReportClickListener(this));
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
            holder.adapter.refreshLikeNum();
        }
        // The saved read position is restored at most once, and only when a record for this
        // article exists.
        if (hasArticleRecord() && !this.hasRecordedPosition) {
            animateScrollToSaved(articleInfo.articlePosition);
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
            holder.adapter.setIsReport(newValue);
        }
        if (isViewValid() && getDetailActivity() != null && articleInfo.mediaInfo != null) {
            getDetailActivity().setMediaId(articleInfo.mediaInfo.mediaId);
        }

        if (!(!isViewValid() || getDetailActivity() == null)) {
            getDetailActivity().setExtraJson(articleInfo.logPb);

        }
        checkTitleBarState(this.adapterPosition);
        // Read time is tracked only for articles opened from a notification that are not ads.
        if (detailData.fromNotification && this.mPolarisAdapter != null && article != null && this.article.adId <= 0) {
            this.mPolarisAdapter.reportTime(article.getGroupId(), true, this.detailData == null ? "" : this.detailData.goldCoin);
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

    void checkEnterComment() {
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
            refreshListSelection(true, 4, true);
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
            submitEmptyComment(false);
        }
    }

    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, patchRedirect, false, 10550, new Class[]{Article.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, patchRedirect, false, 10550, new Class[]{Article.class, WebView.class}, Void.TYPE);
        } else if (webView != null) {
            String userAgentStr = this.defaultCategory;
            boolean isRedirectArticle = article != null && article.isUrlArticle();
            // sourceUrl replaces defaultCategory only for web articles that ask for the alternate
            // agent. An empty choice leaves the web view's current agent in place.
            if (isRedirectArticle && article.hasFlag80()) {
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
        boolean isRedirectArticle = article != null && article.isUrlArticle();
        // Uses the same choice between sourceUrl and defaultCategory as applyUserAgent, and
        // applies only to web articles.
        if (isRedirectArticle) {
            ((ArticleDetailPresenter2) getPresenter()).setShareInfo(article);
            String shareSource = this.sourceUrl;
            if (!article.hasFlag80()) {
                shareSource = this.defaultCategory;
            }
            if (!StringUtils.isEmpty(shareSource)) {
                ((ArticleDetailPresenter2) getPresenter()).setUserAgent(shareSource);
            }
        }
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public long getDetailStartTime() {
        return pageShowTime;
    }

    @Override
    public int getPageType() {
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
    public long getArticleId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10553, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10553, new Class[0], Long.TYPE)).longValue();
        }
        // Returns -1 while lastLoadTime is negative, otherwise the milliseconds elapsed since it.
        return this.lastLoadTime < 0 ? -1 : System.currentTimeMillis() - this.lastLoadTime;
    }

    @Override
    public CommentAdapter getAdapter() {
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
                    u.screenName = this.accountManager.getUserName();
                    u.avatarUrl = this.accountManager.getAvatarUrl();
                    u.accountInfo = new UserProfile();
                    u.accountInfo.setUserName(this.accountManager.getUserName());
                    u.accountInfo.bio.set(this.accountManager.getDescription());
                    if (this.accountManager.authModel != null) {
                        u.accountInfo.setMobile(this.accountManager.authModel.authInfo);
                        u.accountInfo.setAuthType(this.accountManager.authModel.authType);
                    }
                    this.viewHolder.adapter.onDiggAdded(u);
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
            if (this.viewHolder != null && this.viewHolder.presenter.removeItem(1, commentId)) {
                this.viewHolder.commentView.setCommentList(this.viewHolder.presenter.slots[this.viewHolder.presenter.count].items);
                this.viewHolder.commentView.notifyDataSetChanged();
                this.article.mCommentCount = this.article.mCommentCount - 1;
                showArticle(this.article);
                renderCommentList(this.viewHolder, this.viewHolder.presenter);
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
                    setLastLoadTime(System.currentTimeMillis());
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
                setLastLoadTime(0);
                articleInfo = null;
                this.adId = 0;
                reportReadPercent(article2);
                // The params are cleared after reporting so the next report starts empty.
                if (extraParams != null) {
                    extraParams.put("read_pct", String.valueOf(getPageType()));
                    extraParams.put("page_count", String.valueOf(computeScreenCount()));
                    putEnterContext(extraParams);
                    extraParams.clear();
                }
            }
        }
    }
    
    /** The comment events of the page ("enter_comment", "finish_comment") with the page's extras. */
    private void sendCommentEvent(String event, Article article, JSONObject extra) {
        sendCommentEvent(event, article, extra, null);
    }

    private void sendCommentEvent(String event, Article article, JSONObject extra, JSONObject more) {
        if (article == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (JSONObject src : new JSONObject[]{extra, more}) {
                if (src != null) {
                    java.util.Iterator<String> keys = src.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        json.put(key, src.opt(key));
                    }
                }
            }
            json.put("item_id", article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(this.context, "comment", event, article.mGroupId, this.detailData.adId, json);
    }

    /** The comment a message opened (msg_id) is highlighted once the list shows it. */
    private void locateComment(com.ss.android.article.base.feature.detail.model.CommentItem item) {
        if (this.viewHolder != null && this.viewHolder.commentView != null && item != null && item.comment != null) {
            this.viewHolder.commentView.addPendingHighlight(item.comment.id);
        }
    }

    private void updateCommentCount(Article article) {
        if (!isDestroyed() && article != null) {
            getDetailActivity().setCommentCount(article.mCommentCount);
        }
    }

    /** A finished payment (status 0) reloads the paid content. */
    private void handlePayCallback(PayCallbackEvent event) {
        if (event != null && event.status == 0 && this.article != null) {
            ((ArticleDetailPresenter2) getPresenter()).loadArticle(this.article.getItemKey(), this.article, this.article);
        }
    }

    /** The presenter's related/refresh result (LocalModelCallback) is the refreshed detail. */
    @Override
    public void showArticleItem(Article article, ArticleDetail item) {
        onCommentsLoaded(article, item);
    }

    /** The page saw the sign-in state change: the detail is loaded again for the new account. */
    @Override
    public void onAccountRefreshed() {
        if (isViewValid() && this.article != null) {
            ((ArticleDetailPresenter2) getPresenter()).loadArticle(this.article.getItemKey(), this.article, this.article);
        }
    }

    /** The loader's article info answer (CommentLoadManager.CommentLoadListener). */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        bindArticle(article, info);
    }

    /** The presenter's comment query result (PresenterResultRelay). */


    @Override
    public void showPresenterState(CommentQuery query, boolean success) {
        onCommentQueryDone(query, success);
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

        sendGroupEvent(eventName, jsonObj);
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

        sendGroupEvent(eventName, jsonObj);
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

    public void handleReportDialog(ReportCancelEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10562, new Class[]{ReportCancelEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10562, new Class[]{ReportCancelEvent.class}, void.class);
            return;
        }

        if (article != null && event != null) {
            // Only a cancel for the article on screen counts: both group id and item id must
            // match, and the dislike refactor must be enabled. Events for other articles are
            // ignored.
            if (DislikeDialogManager.getInstance().isRefactorEnabled() && article.getGroupId() == event.groupId
                    && article.getItemId() == event.itemId) {
                String showType = null;
                // A null or empty related list sends "report"; any related item sends
                // "report_and_dislike".
                if (relatedItems == null || relatedItems.isEmpty()) {
                    showType = "report";
                } else {
                    showType = "report_and_dislike";
                }

                sendDislikeEvent(event.reason, event.content, showType, event.reportType, event.reportFrom, event.extra, event.showDislike, true);
            }
        }
    }

    private boolean needsTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10563, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10563, new Class[0], boolean.class);
        }

        if (AppData.getInstance4().getAbSettings().isCheckTranscodeOnArticleInfoLoaded()) {
            // With the AB flag on, one readable source is enough: a present article or article
            // info that does not ignore web transform gives true. For example, a null article with
            // info whose ignoreWebTransform is false gives true here but false in the branch
            // below.
            return (article != null && !article.ignoreWebTransform)
                    || (getArticleInfo() != null && !getArticleInfo().ignoreWebTransform);
        } else {
            // With the flag off, both the article and the article info must be present and both
            // must not ignore web transform.
            return article != null && !article.ignoreWebTransform
                    && getArticleInfo() != null && !getArticleInfo().ignoreWebTransform;
        }
    }

    /**
     * Returns null when there is no article or no media info; callers must handle that.
     */
    final UserProfile buildAuthInfo(boolean focused) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10564, new Class[]{boolean.class}, UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10564, new Class[]{boolean.class}, UserProfile.class);
        }
        UserProfile userProfile = null;
        // 包含用户认知信息
        if (article != null && article.mediaInfo != null) {
            userProfile = new UserProfile();
            userProfile.setUserName(article.mediaInfo.name);
            userProfile.setAvatarUrl(article.mediaInfo.avatarUrl);
            // Auth fields are copied only when user_auth_info is non-empty, even though authType
            // and authInfo are the values copied.
            if (article.userInfo != null && !TextUtils.isEmpty(article.userInfo.user_auth_info)) {
                userProfile.setAuthType(article.userInfo.authType);
                userProfile.setMobile(article.userInfo.authInfo);
                userProfile.setAuthenticated(article.userInfo.isUserVerified());
            }
            // focused is applied whether or not auth info was copied.
            userProfile.setFollowing(focused);
        }

        return userProfile;
    }

    @Override
    public void onEntryChanged(SubscribeChange subscribeChange) {
        if (viewHolder != null && viewHolder.adapter != null) {
            ArticleInfo x = viewHolder.adapter.article;
        }
    }

    @Override
    public void onRelationChanged(int relationAction, int errorCode, RelationModel model) {
        // Only relation actions 0 and 1009 with a non-null model reach the adapter check; other
        // actions and error codes are ignored.
        if ((relationAction == 0 || relationAction == 1009) && model != null
                && viewHolder != null && viewHolder.adapter != null) {
            ArticleInfo x = viewHolder.adapter.article;
        }
    }

    @Override
    public void onRelationChanged(int status, RelationModel model) {
    }

    /**
     * The comment item is always stored. It is forwarded only when the host activity is a
     * NewDetailActivity; under any other host it is just kept.
     */
    public void setDetailInfo(com.ss.android.article.base.feature.detail.model.CommentItem commentEvent) {
        if (PatchProxy.isSupport(new Object[]{commentEvent}, this, patchRedirect, false, 10565, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentEvent}, this, patchRedirect, false, 10565, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class}, void.class);
            return;
        }
        this.commentEvent = commentEvent;
        if (getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).setCommentInfo(commentEvent);

        }
    }

    private void refreshDownloadProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10567, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10567, new Class[0], void.class);
            return;
        }

        // Runs only for ad pages (adId above zero) whose download model the manager already holds.
        // The binding is keyed by the progress view's hashCode, and unbindDownloadProgress must
        // pass the same key to release it.
        if (detailData.adId > 0L && DownloadManager.getInstance().hasDownloadModel(detailData.adId)) {
            //register listener for progress
            if (DownloadManager.getInstance().bindAd(getContext(), detailData.adId, detailData.downloadAppExtra, getDownloadListener(), getDownloadProgressView().hashCode())) {
                // downloadBarVisible is kept in step with the view here because
                // updateDownloadButton reads the flag, not the view.
                if (AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                    getDownloadProgressView().setVisibility(View.VISIBLE);
                    downloadBarVisible = true;
                } else {
                    getDownloadProgressView().setVisibility(View.GONE);
                    downloadBarVisible = false;
                }
            } else {
                getDownloadProgressView().setVisibility(View.GONE);
                downloadBarVisible = false;
            }
        }
    }

    private void unbindDownloadProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10568, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10568, new Class[0], void.class);
            return;
        }
        // Unbinding checks only adId, not hasDownloadModel, so it also runs for ids that were
        // never bound.
        if (detailData.adId > 0L) {
            DownloadManager.getInstance().unbindAd(detailData.adId, getDownloadProgressView().hashCode());
        }
    }

    private void updateDownloadButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10569, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10569, new Class[0], void.class);
            return;
        }
        // 判断数据是否有广告数据
        getDownloadBarView().setVisibility(detailData.adId > 0L && downloadBarVisible && !viewHolder.timer.isPageFinished() ? View.VISIBLE : View.GONE);
    }

    private View getDownloadBarView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10570, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10570, new Class[0], View.class);
        }
        ensureDownloadArea();
        return downloadAreaView;
    }

    private DownloadStatusChangeListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10571, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10571, new Class[0], DownloadStatusChangeListener.class);
        }

        // Created once and reused, so the listener passed to bindProgress stays the same instance
        // for the fragment's lifetime.
        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }
        return downloadListener;
    }

    @NonNull
    public TouchTracker getShareHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10572, new Class[0], TouchTracker.class)) {
            return (TouchTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10572, new Class[0], TouchTracker.class);
        }
        // Built lazily from context, so context must be set before the first call; later calls
        // return the same helper, which keeps the @NonNull contract.
        if (cacheHelper == null) {
            cacheHelper = new SimpleTouchTracker(context);
        }
        return cacheHelper;
    }

    /**
     * Bus subscribers that forward each event to the matching fragment handler. As an inner class
     * it holds the fragment, so it must be unregistered with it.
     */
    private final DetailEventReceiver eventReceiver = new DetailEventReceiver();

    private class DetailEventReceiver extends BusRegistrationBase {
        public static ChangeQuickRedirect quickRedirect2;
        @Subscriber
        public void onPayCallback(PayCallbackEvent payCallbackEvent) {
            if (PatchProxy.isSupport(new Object[]{payCallbackEvent}, this, quickRedirect2, false, 10624, new Class[]{PayCallbackEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{payCallbackEvent}, this, quickRedirect2, false, 10624, new Class[]{PayCallbackEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handlePayCallback(payCallbackEvent);
        }

        @Subscriber
        public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10625, new Class[]{ThumbPreviewStatusEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10625, new Class[]{ThumbPreviewStatusEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.onThumbPreviewStatus(event);
        }

        @Subscriber
        public void onDislikeFooterClick(ReportEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10626, new Class[]{ReportEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10626, new Class[]{ReportEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.onReportClick(event);
        }

        @Subscriber
        public void onDialogDoneClick(ReportFinishEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10627, new Class[]{ReportFinishEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10627, new Class[]{ReportFinishEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.showItem(event);
        }

        @Subscriber
        public void onDialogCancelClick(ReportCancelEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect2, false, 10628, new Class[]{ReportCancelEvent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect2, false, 10628, new Class[]{ReportCancelEvent.class}, void.class);
                return;
            }
            NewArticleDetailFragment.this.handleReportDialog(event);
        }
    }

    private class DownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10630, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10630, new Class[0], void.class);
                return;
            }
            // Each status callback does nothing once the fragment is detached or the AB flag is
            // off. isAdded keeps late download events from touching views of a removed fragment.
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(0);
            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadStatus downloadInfo, @Nullable DownloadConfig downloadEventConfig) {
        }

        @Override
        public void onDownloadActive(DownloadModel model, int progress) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10631, new Class[]{DownloadModel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10631, new Class[]{DownloadModel.class, int.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setStateAndProgress(1, progress);
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel model, int progress) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10632, new Class[]{DownloadModel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(progress)}, this, quickRedirect, false, 10632, new Class[]{DownloadModel.class, int.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setStateAndProgress(2, progress);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10633, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10633, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(5);
            }
        }

        @Override
        public void onDownloadFailed(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10634, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10634, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            if (shouldShowProgressBar()) {
                updateDownloadButton();
                getDownloadProgressView().setState(4);
            }
        }

        @Override
        public void onInstalled(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 10635, new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 10635, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            // Unlike the other callbacks, start makes the progress view visible directly and
            // leaves the download area untouched.
            if (shouldShowProgressBar()) {
                getDownloadProgressView().setVisibility(View.VISIBLE);
                getDownloadProgressView().setState(3);
            }
        }

        private boolean shouldShowProgressBar() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10636, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10636, new Class[0], boolean.class);
            }
            // This reads the AB settings flag, while refreshDownloadProgress reads the app
            // settings flag of the same name; both decide bar visibility at different moments.
            return isAdded() && AppData.getInstance4().getAbSettings().isLandingPageProgressBarVisible();
        }
    }

    private static class PlayCompleteListener implements IVideoController.IPlayCompleteListener {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Video listeners hold the fragment weakly so the video controller cannot keep a finished
         * fragment alive. Once it is collected, each callback does nothing.
         */
        private WeakReference<NewArticleDetailFragment> fragmentRef;

        public PlayCompleteListener(NewArticleDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onReplay() {
            return false;
        }

        @Override
        public void onShare(int channelId, boolean isFullscreen) {
            if (PatchProxy.isSupport(new Object[]{new Integer(channelId), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10620, new Class[]{int.class, boolean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(channelId), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10620, new Class[]{int.class, boolean.class}, void.class);
                return;
            }
            // An unknown channel code ends the share flow through onShareDone with
            // "detail_video_over"; a known one shares directly, with the position chosen by
            // fullscreen state.
            ShareType.Share share = ShareSortManager.getInstance().getShareByCode(channelId);
            if (share == null) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().getDetailActivity().onShareDone(false, false, false, "detail_video_over");
                }
            } else {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    if (isFullscreen) {
                        fragmentRef.get().getDetailActivity().shareTo(share, "share_position_detail_fullscreen_exposed");
                    } else {
                        fragmentRef.get().getDetailActivity().shareTo(share, "detail_video_over_exposed");
                    }
                }
            }
        }
    }

    private static class FullScreenShareListener implements IVideoController.IShareListener {

        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<NewArticleDetailFragment> fragmentRef;

        public FullScreenShareListener(NewArticleDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFullScreenMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10621, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10621, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                // The three entry points differ only in the onShareDone flags and position string:
                // fullscreen more (true, true, true), fullscreen share (true, true, false), top
                // more (false, false, true).
                fragmentRef.get().getDetailActivity().onShareDone(true, true, true, "detail_video_fullscreen_more");
            }
        }

        @Override
        public void onFullScreenShareClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10622, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10622, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().getDetailActivity().onShareDone(true, true, false, "detail_video_fullscreen_share");
            }
        }

        @Override
        public void onTopMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10623, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10623, new Class[0], void.class);
                return;
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().getDetailActivity().onShareDone(false, false, true, "detail_video_top_more");
            }
        }
    }

    /**
     * SOURCE retention means this annotation is dropped at compile time and is used only for
     * source checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {
        // place holder
    }
}
