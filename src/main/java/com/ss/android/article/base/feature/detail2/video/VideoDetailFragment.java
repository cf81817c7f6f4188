package com.ss.android.article.base.feature.detail2.video;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import com.bytedance.article.common.dialog.ActionDialog;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.NetworkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.Comment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.DetailCache;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.DetailResult;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.ICommentReferable;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.helper.VideoDetailHelper;
import com.ss.android.article.base.feature.detail2.video.holder.RelatedVideoHolder;
import com.ss.android.article.base.feature.detail2.video.holder.VideoInfoHolder;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.impression.ImpressionRecorder;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.DetailShareManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.ImageManager;
import com.ss.android.image.ImageProvider;
import com.ss.android.image.loader.AsyncImageLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.ItemCell;
import com.ss.android.model.ItemKey;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.helper.BrowserHelper;
import com.ss.android.newmedia.helper.FeedActionHandler;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.helper.ToastHelper;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.recommend.RecommendData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import org.json.JSONObject;

/**
 * Host fragment for the video detail page. It implements every listener and host interface the
 * page's helpers call back into, so one instance owns all per-page state. Most methods begin with
 * a PatchProxy guard: if a redirect is installed for that method, the redirect's result is used
 * and the body is skipped.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        DetailView,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentListener, DetailHost, DetailPageView,
        ICommentReferable, VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback,
        ShareListener {

    /**
     * Holds a list position and an action entry. Stored per string key in pendingStates.
     */
    class PendingState {
        int position;
        ActionData entry;
    }

    /**
     * Static nested class with a weak reference, so an event-bus registration never keeps a
     * destroyed fragment alive.
     */
    private static final class FragmentCallback implements EventCallback {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public Object onCallback(Object... objArr) {
            // isSupport and accessDispatch get the same method id, arguments and signature. When
            // isSupport is true, the redirect's return value replaces the body below.
            if (PatchProxy.isSupport(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            // The fragment may already be collected. The callback then does nothing and still
            // returns null.
            VideoDetailFragment videoDetailFragment = this.fragmentRef.get();
            if (videoDetailFragment != null) {
                videoDetailFragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static and not final, so a change here affects every instance.
     */
    private static int NEAR_TOP_THRESHOLD = 10;
    long adId;
    String logExtra;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    String adLandingUrl;
    JSONObject extraJson;
    CommentAdapter commentPresenter;
    AppData appConfig;
    Resources resources;
    ArticleDbHelper dbHelper;
    ViewGroup container;
    FrameLayout containerLayout;
    DiggAnimationView diggAnimationView;
    FeedActionHandler feedActionHandler;
    ToastHelper toastHelper;
    DiggBuryController diggBuryController;
    FavoriteShareHelper favoriteShareHelper;
    private boolean fromOngoingNotification;
    private ArticleDetail articleDetail;
    Article article;
    private int detailIndex;
    private String category;
    VideoInfoHolder infoHolder;
    private DetailShareManager shareManager;
    private boolean articleSwitched;
    private Stack<Article> articleStack;
    private Article lastArticle;
    private boolean fromRelated;
    private String sourceCategory;
    DetailHelper detailHelper;
    private ImageManager avatarImageManager;
    private ImageManager thumbImageManager;
    private ImageLoader avatarLoader;
    JSONObject detailExtraJson;
    boolean detailShown;
    DetailCache detailCache;
    AsyncImageLoader asyncImageLoader;
    int largeImageWidth;
    int largeImageHeight;
    int smallImageWidth;
    int smallImageHeight;
    ImageLoader largeImageLoader;
    ImageLoader smallImageLoader;
    int backgroundColorRes;
    float videoRatio;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    boolean inBackground;
    int scrollState;
    IVideoFullscreen fullscreenController;
    private VideoDetailUserFollowLayout followLayout;
    View headerView;
    private DetailToolBar toolBar;
    private boolean toolBarShown;
    private boolean commentShown;
    private FormAdDialog.FormAdStateListener commentView;
    boolean hasAd;
    private JSONObject adExtraJson;
    private CommentLoadManager commentLoadManager;
    private int adPosition;
    private String adSource;
    private int contentWidth;
    private DisplayHelper displayHelper;
    IVideoController videoController;
    private String videoId;
    private int videoWidth;
    private int videoHeight;
    private int videoTopMargin;
    boolean autoPlay;
    boolean videoStarted;
    ThirdVideoPartnerData thirdPartnerData;
    private DetailAdHelper adHelper;
    private ImpressionContext impressionHelper;
    private ImpressionRecorder impressionRecorder;
    private ImpressionContext adImpressionHelper;
    boolean commentLoaded;
    private boolean commentLoading;
    private RecommendData recommendData;
    long stayStartTime;
    private long msgId;
    private CommentItem currentItem;
    private boolean hasShownFollow;
    VideoDetailHelper videoDetailHelper;
    MotionFrameLayout motionLayout;
    int motionOffset;
    private OverScroller scroller;
    private int scrollOffset;
    private State state;
    private DetailLayoutHelper layoutHelper;
    private VideoDetailCommentFragment commentFragment;
    BrowserHelper browserHelper;
    View coverView;
    boolean coverShown;
    private Animation hideAnimation;
    private Animation showAnimation;
    private boolean animating;
    private FragmentCallback refreshCallback;
    private boolean videoPlayed;
    private long playStartTime;
    boolean playCompleted;
    private int playCount;
    boolean fullscreen;
    private boolean muted;
    private boolean detailReady;
    private Pair<DetailResult, Boolean> pendingDetailResult;
    public ArticleShareHelper articleShareHelper;
    protected SpipeData spipeData;
    protected NetworkType networkType;
    protected ImageProvider imageProvider;
    protected Context appContext;
    protected LayoutInflater inflater;
    ItemKey itemKey;
    boolean articleLoaded;
    final long tenMinutesMillis;
    final long threeSecondsMillis;
    private final WeakHandler uiHandler;
    private final boolean videoDetailEnabled;
    private final Map<String, PendingState> pendingStates;
    protected boolean isPaused;
    protected boolean isStopped;
    protected boolean isDestroyed;
    protected String enterFrom;
    protected int detailSource;
    protected String gdLabel;
    protected String gdExtJson;
    protected long enterTime;
    protected long pauseTime;
    protected boolean fromPush;
    protected int listPosition;
    protected String categoryName;
    long readStartTime;
    long readDuration;
    long videoDuration;
    int readPercent;
    int scrollIndex;
    JSONObject[] logJsons;
    boolean vivoSupported;
    boolean initialized;
    boolean commentOpened;
    boolean userScrolled;
    boolean videoPaused;
    boolean relatedShown;
    boolean webLoaded;
    boolean shareStrong;
    private boolean commentAtTop;
    private boolean isBackgroundVisible;
    int toolBarState;
    private boolean loading;
    boolean inFront;
    private boolean adShown;
    private boolean adClicked;
    private boolean followClicked;
    private boolean recommendShown;
    int detailType;
    private boolean startEventSent;
    private boolean detailLoadFailed;
    private boolean showComment;
    private String extraSource;
    private String extraCategory;
    private String extraLabel;
    private boolean followShown;
    private boolean isMotionEnabled;
    private boolean isMotionActive;
    private EventCallback shareEventCallback;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    private int screenHeight;
    private Comment currentComment;
    private ActionDialog.Callback actionDialogCallback;
    private boolean commentDialogShown;
    private ArrayList<CommentItem> commentItems;
    private EventCallback commentDeletedCallback;
    long pendingSeekTime;
    private boolean seekPending;
    private boolean controlsHidden;
    private int lastPositionIndex;
    private boolean directPlayInFeed;
    int[] locationOnScreen;
    private int containerHeight;
    int containerTop;
    private IVideoFullscreen fullscreenListener;
    private Stopwatch durationTracker;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;
    private EventCallback commentEventCallback;
    final IVideoController.ICloseListener closeListener;
    final RelatedVideoHolder.OnItemClickListener relatedItemClickListener;

    public VideoDetailFragment() {
        // 10 * 60 * 1000 = 600000 ms, and 3 * 1000 = 3000 ms.
        this.tenMinutesMillis = 600000L;
        this.threeSecondsMillis = 3000L;
        // Handler messages come back to this fragment through the HandlerCallback interface.
        this.uiHandler = new WeakHandler(this);
        this.videoDetailEnabled = true;
        this.pendingStates = new HashMap<>();
        this.isPaused = false;
        this.isStopped = false;
        this.isDestroyed = false;
        this.enterFrom = null;
        this.detailSource = 1;
        this.gdLabel = null;
        this.gdExtJson = null;
        this.enterTime = 0L;
        this.pauseTime = 0L;
        this.fromPush = false;
        this.listPosition = -1;
        this.categoryName = null;
        this.readStartTime = 0L;
        this.readDuration = 0L;
        this.videoDuration = 0L;
        this.readPercent = 0;
        this.scrollIndex = -1;
        // Two slots, both null until filled elsewhere.
        this.logJsons = new JSONObject[2];
        this.vivoSupported = false;
        this.initialized = true;
        this.commentOpened = false;
        this.userScrolled = false;
        this.videoPaused = false;
        this.relatedShown = false;
        this.webLoaded = false;
        // Read once per instance, so a settings change is only seen by fragments created
        // afterwards.
        this.shareStrong = AppData.getInstance().getAppSettings().isVideoDetailShareStrong();
        this.commentAtTop = true;
        this.isBackgroundVisible = false;
        this.toolBarState = 0;
        this.loading = false;
        this.inFront = false;
        this.adShown = false;
        this.adClicked = false;
        this.followClicked = false;
        this.recommendShown = false;
        this.detailType = 2;
        this.startEventSent = false;
        this.detailLoadFailed = false;
        this.showComment = true;
        this.extraSource = "";
        this.extraCategory = "";
        this.extraLabel = "";
        this.followShown = false;
        this.isMotionEnabled = false;
        this.isMotionActive = false;
        // Listener objects are built once here. Every register and unregister call then passes the
        // same instance.
        this.shareEventCallback = new ShareEventCallback(this);
        this.playCompleteListener = new PlayCompleteListener(this);
        this.shareListener = new ShareCallback(this);
        this.screenHeight = 0;
        this.currentComment = null;
        this.actionDialogCallback = new ActionDialogCallback(this);
        this.commentDialogShown = false;
        this.commentItems = new ArrayList<>();
        this.commentDeletedCallback = new CommentDeletedCallback(this);
        this.pendingSeekTime = -1L;
        this.seekPending = false;
        this.controlsHidden = false;
        this.lastPositionIndex = -1;
        this.directPlayInFeed = false;
        this.locationOnScreen = new int[2];
        // Integer.MIN_VALUE is the starting value until these fields are assigned elsewhere.
        this.containerHeight = Integer.MIN_VALUE;
        this.containerTop = Integer.MIN_VALUE;
        this.fullscreenListener = new FullscreenListener(this);
        this.durationTracker = new Stopwatch();
        this.thirdPartnerListener = new ThirdPartnerListener(this);
        this.commentEventCallback = new CommentEventCallback(this);
        this.closeListener = new CloseListener(this);
        this.relatedItemClickListener = new RelatedVideoClickListener(this);
    }

    @Override
    public ItemCell getDetailItem() {
        return getArticleModel();
    }

    // Marks the divider style of each item: 1 on the last of a run of type-1 items, 2 on the last item.
    public static void setCommentList(List<CommentItem> list) {
        // With a null or empty list, nothing is changed.
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, 10848, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, 10848, new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentItem commentItem = list.get(i);
                // Every item is reset first, so calling this again on an edited list leaves no
                // stale marks. The previous item is only marked after its own reset has run.
                commentItem.dividerType = 0;
                if (commentItem.type != 1 && i > 0) {
                    CommentItem commentItem2 = list.get(i - 1);
                    if (commentItem2.type == 1) {
                        commentItem2.dividerType = 1;
                    }
                }
                // The last item always gets 2, even when it ends a run of type-1 items. Example:
                // types [1, 1, 2, 1] give dividers [0, 1, 0, 2].
                if (i == list.size() - 1) {
                    list.get(i).dividerType = 2;
                }
            }
        }
    }

    private FormAdDialog.FormAdStateListener getCommentView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10849, new Class[0], FormAdDialog.FormAdStateListener.class)) {
            return (FormAdDialog.FormAdStateListener) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10849, new Class[0], FormAdDialog.FormAdStateListener.class);
        }
        // Created on first request and reused after that.
        if (this.commentView == null) {
            this.commentView = new VideoFormAdStateListener(this);
        }
        return this.commentView;
    }

    @Override
    public void setLoading(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10850, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10850, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.loading = z;
        // Only entering the loading state tells the ad helper. Clearing the flag just records it.
        // With no ad helper, only the flag changes.
        if (z && this.adHelper != null) {
            this.adHelper.onAutoFullscreen();
        }
    }

    @Override
    public void setVisibleState(boolean z) {
        // Only records the flag. Nothing is shown or hidden here.
        this.inFront = z;
    }

    NewDetailActivity getDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10852, new Class[0], NewDetailActivity.class)) {
            return (NewDetailActivity) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10852, new Class[0], NewDetailActivity.class);
        }
        // The cast assumes the host activity is a NewDetailActivity. While detached this returns
        // null.
        return (NewDetailActivity) getActivity();
    }

    private View onItemAction(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 10853, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 10853, new Class[]{Integer.TYPE}, View.class);
        }
        // Needs container, which onCreateView sets. Before that call this throws.
        return this.container.findViewById(i);
    }

    /**
     * True when the fragment has no host activity or the host is finishing. Check this before
     * touching the activity from async callbacks.
     */
    final boolean isActivityUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10854, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10854, new Class[0], Boolean.TYPE)).booleanValue();
        }
        NewDetailActivity detailActivity = getDetailActivity();
        if (detailActivity != null && !detailActivity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen iVideoFullscreen) {
        // A null argument is ignored, so the previous controller stays in place.
        if (iVideoFullscreen != null) {
            this.fullscreenController = iVideoFullscreen;
        }
    }

    /**
     * Called from onViewCreated, so it runs again each time the view is recreated. The event-bus
     * registrations and helpers below are redone each time.
     */
    private void initDetailPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10856, new Class[0], Void.TYPE);
            return;
        }
        this.appConfig = AppData.getInstance();
        // These registrations happen before the argument check. They are in place even when the
        // check fails and the activity finishes.
        EventBus.register(BaseAppData.EVENT_COMMENT, this.commentEventCallback);
        EventBus.register(BaseAppData.EVENT_SHARE, this.shareEventCallback);
        this.displayHelper = new DisplayHelper(getContext());
        this.diggBuryController = new DiggBuryController(getContext(), null, null);
        this.appContext = getContext();
        // resources must be set before screenHeight and contentWidth are computed below.
        this.resources = this.appContext.getResources();
        this.spipeData = SpipeData.getInstance();
        this.vivoSupported = this.appConfig.isVivoSupported();
        this.initialized = true;
        this.dbHelper = ArticleDbHelper.getInstance(getContext());
        this.articleStack = new Stack<>();
        this.shareManager = DetailShareManager.getInstance();
        // When the arguments can't be parsed, the host activity finishes and every helper below
        // stays unset.
        if (!parseArguments()) {
            getActivity().finish();
            return;
        }
        this.detailHelper = new DetailHelper(getDetailActivity(), ItemType.ARTICLE, this.uiHandler, this.diggBuryController, "detail");
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.msgId = arguments.getLong("msg_id", 0L);
        }
        // The comment presenter is shown only when a positive message id came in the arguments and
        // the presenter already exists.
        if (this.msgId > 0L && this.commentPresenter != null) {
            this.commentPresenter.setVisibleState(true);
        }
        this.screenHeight = this.resources.getDisplayMetrics().heightPixels;
        // In landscape the shorter side, the height, is used with no margins. In portrait it is
        // the width minus both ad margins. Example: a 1080 x 1920 portrait screen with 30 px
        // margins gives 1080 - 30 - 30 = 1020.
        this.contentWidth = this.resources.getDisplayMetrics().widthPixels > this.resources.getDisplayMetrics().heightPixels ? this.resources.getDisplayMetrics().heightPixels : (this.resources.getDisplayMetrics().widthPixels - this.resources.getDimensionPixelOffset(R.dimen.detail_image_ad_margin_left)) - this.resources.getDimensionPixelOffset(R.dimen.detail_image_ad_margin_right);
        this.impressionRecorder = new ImpressionRecorder();
        // Impression helpers exist before the views are built, so views created below can refer to
        // them.
        this.impressionHelper = createPrimaryImpression();
        this.adImpressionHelper = createSecondaryImpression();
        // Views are set up before the comment loader is made, and the loader calls back into this
        // fragment.
        initDetailViews();
        initCommonFields();
        ensureView(getView());
        this.commentLoadManager = new CommentLoadManager(this.category, "", this.detailExtraJson, this.adId, this, this.uiHandler, 64);
        this.commentLoadManager.setLoadMode(1);
        this.commentLoadManager.setAutoLoadMore(true);
        ShareActionListener shareActionListener = new ShareActionListener(this);
        this.articleShareHelper = new ArticleShareHelper(getDetailActivity(), this.diggBuryController, this.detailHelper, 200);
        // Registered with the shared share manager before it is configured. The manager holds this
        // same helper instance.
        if (this.shareManager != null) {
            this.shareManager.setShareHelper(this.articleShareHelper);
        }
        this.articleShareHelper.setDetailModel(this.articleDetail);
        this.articleShareHelper.setHtmlShareDisabled(true);
        this.articleShareHelper.setActionListener(shareActionListener);
        // Logging extras are taken now. Later changes to the fields they come from are not picked
        // up by the helper.
        this.articleShareHelper.setExtraJson(buildLogExtra());
        this.articleShareHelper.setCategoryName(this.category);
        this.articleShareHelper.setSource(getEnterFrom());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, 10858, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, 10858, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Paired with the unregister in onDestroyView. Each view lifetime registers exactly once
        // here.
        EventBus.register(VideoDetailCommentFragment.actionCommentDeleted, this.commentDeletedCallback);
        // The fragment can outlive its view, so these flags are reset for each new view.
        this.commentAtTop = true;
        this.isBackgroundVisible = false;
        this.shareManager = DetailShareManager.getInstance();
        if (!(getActivity() == null || getActivity().getWindow() == null)) {
            // 48 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, so the keyboard does not
            // resize or pan this window.
            getActivity().getWindow().setSoftInputMode(48);
        }
        // The layout is picked from an app setting. attachToRoot is false, so the fragment manager
        // adds the returned view.
        this.container = (ViewGroup) layoutInflater.inflate(AppData.getInstance().getAppSettings().isVideoDetailShowCommodityList() ? R.layout.new_video_detail_fragment : R.layout.video_detail_fragment, viewGroup, false);
        return this.container;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 10859, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 10859, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        MessageBus.register(this);
        if (getActivity() != null && getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            // The flag stays false when the intent has no detail_source key. TextUtils.equals also
            // handles a null value.
            if (extras != null && extras.containsKey("detail_source")) {
                this.fromOngoingNotification = TextUtils.equals(extras.getString("detail_source"), "click_ongoing_notification");
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10860, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10860, new Class[0], Void.TYPE);
            return;
        }
        // Unregistered with the same instances that were registered, before super tears the view
        // down.
        EventBus.unregister(VideoDetailCommentFragment.actionCommentDeleted, this.commentDeletedCallback);
        EventBus.unregister(DetailHelper.scaleVideoKey, this.refreshCallback);
        VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
        if (videoCallback != null) {
            // Clears the provider so the video service holds no reference to this fragment's view
            // state.
            videoCallback.setVideoStateProvider(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, quickRedirect, false, 10861, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, quickRedirect, false, 10861, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Runs after super so that getView() and the container lookups used during init return the
        // new view.
        initDetailPage();
    }
}
