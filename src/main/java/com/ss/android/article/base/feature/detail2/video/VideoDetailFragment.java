package com.ss.android.article.base.feature.detail2.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.article.common.comment.CommentFooter;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.bytedance.article.common.helper.report.DialogHelper;
import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.helper.relation.RelationHelper;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.article.common.utils.BackgroundTasks;
import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CallbackHandler;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.RelatedVideoAdInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail2.DetailInfo;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.view.DetailCallback;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;

import com.ss.android.article.base.feature.detail.view.MyListViewV9;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.appad2.AdEventReporter;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.DetailEvent;
import com.ss.android.article.base.feature.detail2.video.related.SuggestionAdapter;
import com.ss.android.article.base.feature.detail2.video.related.RelatedVideoViewHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoContentHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHeader;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.UgcUser;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.report.utils.ReportInfoUtils;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IFeedVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.base.utils.ProxyUtils;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.common.flow.MobileFlowChangeEvent;
import com.ss.android.article.common.model.AnswerLogParams;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.TimeRange;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ad.event.AdEventBuilder;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.article.base.app.FeatureFlags;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.Callback;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.ImageManager;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.theme.ThemeDialogs;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host fragment for the video detail page. It implements every listener and host interface the
 * page's helpers call back into, so one instance owns all per-page state. Most methods begin with
 * a PatchProxy guard: if a redirect is installed for that method, the redirect's result is used
 * and the body is skipped.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback, DetailHost, DetailPageView,
        DetailActions, VideoDetailContext, DetailToolBar.ChildViewClickListener, IVideoControllerContext, CommentCallback,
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
    private static final class FragmentCallback implements Callback {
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
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoDetailFragment> mF;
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
    DiggBuryController diggBuryController;
    FavoriteShareHelper favoriteShareHelper;
    private boolean fromOngoingNotification;
    private ArticleDetail articleDetail;
    Article article;
    private int detailIndex;
    private String category;
    private DetailShareManager shareManager;
    private boolean articleSwitched;
    private Stack<Article> articleStack;
    private Article lastArticle;
    private boolean fromRelated;
    protected String sourceCategory;
    DetailHelper detailHelper;
    private ImageManager avatarImageManager;
    private ImageManager thumbImageManager;
    private ImageLoader avatarLoader;
    JSONObject detailExtraJson;
    boolean detailShown;
    DetailCache detailCache;
    ImageLoader asyncImageLoader;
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
    private VideoAdLandingController adHelper;
    private ImpressionContext impressionHelper;
    private FeedActionListener impressionRecorder;
    private ImpressionContext adImpressionHelper;
    boolean commentLoaded;
    private boolean commentLoading;
    private RecommendData recommendData;
    long stayStartTime;
    private long msgId;
    private CommentItem currentItem;
    private boolean hasShownFollow;
    MotionFrameLayout motionLayout;
    int motionOffset;
    private OverScroller scroller;
    int scrollOffset;
    private VideoDetailCommentFragment commentFragment;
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
    boolean detailReady;
    private Pair<ArticleDetail, Boolean> pendingDetailResult;
    public ArticleShareHelper articleShareHelper;
    protected SpipeData spipeData;
    protected NetworkUtils.NetworkType networkType;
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
    boolean adShown;
    boolean adClicked;
    private boolean followClicked;
    private boolean recommendShown;
    int detailType;
    private boolean startEventSent;
    private boolean detailLoadFailed;
    boolean showComment;
    private String extraSource;
    private String extraCategory;
    protected String extraLabel;
    private boolean followShown;
    private boolean isMotionEnabled;
    private boolean isMotionActive;
    private Callback shareEventCallback;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    int screenHeight;
    private com.ss.android.action.comment.model.CommentItem currentComment;
    private ShareActionCallback actionDialogCallback;
    private boolean commentDialogShown;
    private ArrayList<CommentItem> commentItems;
    private Callback commentDeletedCallback;
    long pendingSeekTime;
    private boolean seekPending;
    private boolean controlsHidden;
    private int lastPositionIndex;
    private boolean directPlayInFeed;
    int[] locationOnScreen;
    int containerHeight;
    int containerTop;
    private IVideoFullscreen fullscreenListener;
    private Stopwatch durationTracker;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;
    private Callback commentEventCallback;
    final IVideoController.ICloseListener closeListener;

    public VideoDetailFragment() {
        // 10 * 60 * 1000 = 600000 ms, and 3 * 1000 = 3000 ms.
        this.tenMinutesMillis = 600000L;
        this.threeSecondsMillis = 3000L;
        // Handler messages come back to this fragment through the HandlerCallback interface.
        this.uiHandler = new WeakHandler(this);
        this.videoDetailEnabled = true;
        this.pendingStates = new HashMap<>();
        this.entryMap = this.pendingStates; // the same per-key states, read under this name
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
        this.shareStrong = AppData.getInstance().getAbSettings().isVideoDetailShareStrong();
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
        this.shareEventCallback = new DetailAdCallback(this);
        this.playCompleteListener = new PlayCompleteListener(this);
        this.shareListener = new FullScreenShareListener(this);
        this.screenHeight = 0;
        this.currentComment = null;
        this.actionDialogCallback = new ShareActionListener(this);
        this.commentDialogShown = false;
        this.commentItems = new ArrayList<>();
        this.commentDeletedCallback = new GroupIdCallback(this);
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
        this.commentEventCallback = new com.ss.android.article.base.feature.detail2.video.CommentCallback(this);
        this.closeListener = new CloseListener(this);
        this.shareListenerAdapter = new DetailActionListener(this);
    }

    @Override
    public FeedItem getDetailItem() {
        return getArticle();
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
                commentItem.foldPosition = 0;
                if (commentItem.cellType != 1 && i > 0) {
                    CommentItem commentItem2 = list.get(i - 1);
                    if (commentItem2.cellType == 1) {
                        commentItem2.foldPosition = 1;
                    }
                }
                // The last item always gets 2, even when it ends a run of type-1 items. Example:
                // types [1, 1, 2, 1] give dividers [0, 1, 0, 2].
                if (i == list.size() - 1) {
                    list.get(i).foldPosition = 2;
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
            this.commentView = new VideoPauseListener(this);
        }
        return this.commentView;
    }

    @Override
    public void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10850, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10850, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.loading = loading;
        // Only entering the loading state tells the ad helper. Clearing the flag just records it.
        // With no ad helper, only the flag changes.
        if (loading && this.adHelper != null) {
            this.adHelper.onAutoFullscreen();
        }
    }

    /** Shows the page's error view (its retry button reloads), in the holder's theme. */
    @Override
    public void showError() {
        if (viewHolder != null && viewHolder.errorView != null) {
            viewHolder.errorView.showError(viewHolder.nightMode);
        }
    }

    @Override
    public void setVisibleState(boolean visible) {
        // Only records the flag. Nothing is shown or hidden here.
        this.inFront = visible;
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
        EventBus.register(BaseAppData.addArticleCommentFromUpdate, this.commentEventCallback);
        EventBus.register(BaseAppData.spipeItemStateChanged, this.shareEventCallback);
        this.displayHelper = new DisplayHelper(getContext());
        this.diggBuryController = new DiggBuryController(getContext(), null, null);
        this.appContext = getContext();
        // resources must be set before screenHeight and contentWidth are computed below.
        this.resources = this.appContext.getResources();
        this.accountManager2 = this.spipeData = SpipeData.getInstance(); // the same account store, read under both names
        this.vivoSupported = this.appConfig.isVivoSupported();
        this.isInitialized = true; // onResume's one-shot: the first resume binds the detail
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
        this.detailPresenter = this.detailPresenter2 = this.detailHelper; // the same helper, read under three names
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.msgId = arguments.getLong("msg_id", 0L);
        }
        // The comment presenter is shown only when a positive message id came in the arguments and
        // the presenter already exists.
        if (this.msgId > 0L && this.commentPresenter != null) {
            this.commentPresenter.setVisibleState(true);
        }
        // the screen height: the cover's height cap and the bottom of what is on screen
        this.currentProgress = this.resources.getDisplayMetrics().heightPixels;
        // In landscape the shorter side, the height, is used with no margins. In portrait it is
        // the width minus both ad margins. Example: a 1080 x 1920 portrait screen with 30 px
        // margins gives 1080 - 30 - 30 = 1020.
        this.contentWidth = this.resources.getDisplayMetrics().widthPixels > this.resources.getDisplayMetrics().heightPixels ? this.resources.getDisplayMetrics().heightPixels : (this.resources.getDisplayMetrics().widthPixels - this.resources.getDimensionPixelOffset(R.dimen.detail_image_ad_margin_left)) - this.resources.getDimensionPixelOffset(R.dimen.detail_image_ad_margin_right);
        this.impressionRecorder = new FeedActionListener();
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
        this.videoPresenter = this.commentLoadManager; // the same loader, read under both names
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
        this.articleShareHelper.setDetailCallback(shareActionListener);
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
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // The layout is picked from an app setting. attachToRoot is false, so the fragment manager
        // adds the returned view.
        this.container = (ViewGroup) layoutInflater.inflate(AppData.getInstance().getAbSettings().isVideoDetailShowCommodityList() ? R.layout.new_video_detail_fragment : R.layout.video_detail_fragment, viewGroup, false);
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
    protected int from;
    long articleId;
    protected String categoryTag2;
    // opened from the charge lock screen's feed; nothing sets it yet (as PicGroupDetailFragment.fromChargeLock)
    protected boolean isFromChargeLock;
    protected String categoryName3;
    Article article2;
    ItemKey adInfo2;
    String logExtra2;
    protected int mode;
    protected boolean isPaused2;
    int imageWidth;
    ImageLoader avatarImageLoader;
    ImageLoader2 imageLoader2;
    int adMaxWidth;
    VideoDetailHolder viewHolder;
    long startTime;

    private AutoPlayHelper actionHelper2 = AutoPlayHelper.getInstance();
    AvatarDrawableCache shareHelper;
    BrowserFragment playbackHelper;
    int currentPosition;
    boolean isFirstPage;
    private CommentUpdateListener adapterHelper;

    private boolean articleChanged;
    private boolean albumShown;

    /**
     * 记录视频下面的相关推荐的停留时长
     */
    long albumStartTime;

    /**
     * A value of 0 or less means no comment has been bound yet.
     */
    long lastCommentId;
    private boolean commentScrolled;

    /**
     * comment fragment
     */
    private VideoDetailCommentFragment coverFragment;

    private VideoAlbumFragment albumFragment;

    View extendLinkView;
    /**
     * This is true only while this fragment has hidden a toolbar that was visible. The
     * overlay-closing paths show the toolbar again only when it is set, so a toolbar that was
     * already hidden stays hidden.
     */
    boolean isDetailVisible;

    private boolean isShowNext;

    boolean isInitialized;

    class ActionEntry {
        int position;
        ActionData actionData;
        int index;
        ActionData data;
    }

    /**
     * This builds the impression context for the article.
     */
    private ImpressionContext createPrimaryImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10862, new Class[0], ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10862, new Class[0], ImpressionContext.class);
        }
        return new ArticleImpressionItem(this);
    }

    /**
     * This builds the impression context for users.
     */
    private ImpressionContext createSecondaryImpression() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10863, new Class[0], ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10863, new Class[0], ImpressionContext.class);
        }
        return new UserImpressionItem(this);
    }

    public void bindComment(com.ss.android.action.comment.model.CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 10864, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 10864, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
            return;
        }
        if (commentItem != null) {
            long commentId = commentItem.id;
            // A fetch happens only when the comment id differs from the last one bound; a value of
            // 0 or less means nothing has been bound yet. For example, last 0 and id 42 fetches,
            // 42 again does nothing, and 43 fetches again.
            if (lastCommentId <= 0 || lastCommentId != commentId) {
                commentScrolled = true;
                lastCommentId = commentId;
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.type = 5;
                params.code = 200;
                // A single listener is created lazily and reused; each new comment is rebound to
                // it before the fetch.
                if (adapterHelper == null) {
                    adapterHelper = new CommentUpdateListener();
                }
                adapterHelper.bindComment(this, commentItem);
                // The listener is registered only once, so an update is not delivered twice when
                // several comments are bound in turn.
                if (!UpdateItemManager.getInstance(BaseApplication.getInstance()).hasListener(adapterHelper)) {
                    UpdateItemManager.getInstance(BaseApplication.getInstance()).addListener(adapterHelper);
                }
                UpdateItemManager.getInstance(BaseApplication.getInstance()).fetchItem(commentId, params);
            }
        }
    }

    public void hideContainer() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10865, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10865, new Class[0], Void.TYPE);
        } else {
            // Hides the container but keeps its layout space.
            ViewUtils.setViewVisibility(containerLayout, View.INVISIBLE);
        }
    }

    @Override
    public String getCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10866, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10866, new Class[0], String.class);
        }
        String tag = categoryTag2;
        // This matches "click_" anywhere in the tag and strips every occurrence. For example,
        // "click_headline" becomes "headline".
        if (!StringUtils.isEmpty(tag) && tag.indexOf("click_") >= 0) {
            tag = tag.replace("click_", "");
        } else {
            // This branch is reached for an empty or null tag, or one without "click_". With
            // position 1 and an empty category, the tag is returned unchanged, which can be null.
            if (currentPosition == 1) {
                if (!StringUtils.isEmpty(category)) {
                    tag = category;
                }
            } else if (currentPosition == 3
                    || StringUtils.equal(tag, "click_search")) {
                tag = "search";
            } else if (currentPosition == 4
                    || StringUtils.equal(tag, "click_pgc")) {
                tag = "pgc_list";
            } else if (currentPosition == 2) {
                tag = "favorite";
            } else if (StringUtils.equal(tag, "click_subject")) {
                tag = "subject";
            } else {
                tag = "";
            }
        }
        return tag;
    }

    @Override
    public String getEnterFrom() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10867, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10867, new Class[0], String.class);
        }
        return getClickCategory();
    }

    @Override
    public JSONObject getLogPb() {
        return extraJson;
    }

    @Override
    public void onEmojiToggled(boolean showing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10868, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10868, new Class[]{boolean.class}, Void.TYPE);
        } else if (isVisible()) {
            onCommentInputClick(showing);
            if (showing) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "comment");
                bundle.putString("status", "no_keyboard");
                EventLogger.logEvent("emoticon_click", bundle);
            }
        } else {
            ToastUtils.showToast(getContext(), R.string.article_comment_loading);
        }
    }

    @Override
    public void onFavorClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10869, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10869, new Class[0], Void.TYPE);
        } else {
            onFavorToggle();
        }
    }

    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10870, new Class[0], Void.TYPE);
        } else if (isVisible()) {
            onCommentTab();
        } else {
            ToastUtils.showToast(getActivity(), R.string.article_comment_loading);
        }
    }

    @Override
    public void onRepostClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10871, new Class[0], Void.TYPE);
        } else {
            // this page's own share panel: the activity hands a repost click back to the page
            onShare();
        }
    }

    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10872, new Class[0], Void.TYPE);
        } else {
            getDetailActivity().onShareClicked();
        }
    }

    public void setToolBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10874, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10874, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // GONE releases the toolbar's layout space, unlike the INVISIBLE used for the
            // container.
            ViewUtils.setViewVisibility(toolBar, visible ? View.VISIBLE : View.GONE);
        }
    }

    public void dismissAlbum() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10875, new Class[0], Void.TYPE);
            return;
        }
        if (albumFragment != null) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                // commitAllowingStateLoss does not throw after state has been saved, but the
                // change may be lost if the state is restored.
                transaction.remove(albumFragment).commitAllowingStateLoss();
                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The reference is cleared outside the try block, so a failed transaction still marks
            // the album as gone.
            albumFragment = null;
            long duration = 0;
            // A start time of 0 means timing never started, so 0 is reported. For example, a start
            // at 10000 ms and a dismiss at 25000 ms reports 15000.
            if (albumStartTime != 0) {
                duration = System.currentTimeMillis() - albumStartTime;
                albumStartTime = 0;
            }
            EventLogger2.onEvent(appContext, "stay_category", "video_album", duration, 0);

            // The action helper is bound back to the player once the album closes.
            actionHelper2.bindVideoController(videoController);
            albumShown = false;
            if (isShowNext) {
                videoController.setIsShowNext(true);
            }
        }
    }

    public void showCoverFragment(VideoDetailCommentFragment coverFragment) {
        if (PatchProxy.isSupport(new Object[]{coverFragment}, this, quickRedirect, false, 10876, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverFragment}, this, quickRedirect, false, 10876, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // Only one cover is shown at a time. A call while one is already shown, or with null, does
        // nothing.
        if (coverFragment != null && this.coverFragment == null) {
            commentScrolled = false;
            try {
                // The float player is restored before the cover is added over the content.
                restoreFloatPlayer(false);

                // The reduction event is logged only when the player height differs from
                // containerHeight and an article is present.
                if (videoController != null && videoController.getContainerHeight() != containerHeight
                        && article2 != null) {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("action_type", "comment_float");
                    } catch (Exception e) {
                        // do nothing
                    }
                    EventLogger2.onEventWithExtra(appContext, "video_player", "reduction",
                            article2.mGroupId, 0, extra);
                }
                EventBus.post(IVideoController.STOP_END_COVER);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                transaction.replace(R.id.content_layout, coverFragment).commitAllowingStateLoss();

                if (ViewUtils.isViewVisible(toolBar)) {
                    isDetailVisible = true;
                    setToolBarVisible(false);
                }

                // Duration tracking pauses while the cover is shown and resumes in
                // removeCoverFragment or reshowCoverFragment.
                if (durationTracker != null) {
                    durationTracker.suspend(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The cover is recorded after the try block, so it counts as shown even if the
            // transaction threw.
            this.coverFragment = coverFragment;
        }
    }

    public void removeCoverFragment(VideoDetailCommentFragment detailFragment) {
        if (PatchProxy.isSupport(new Object[]{detailFragment}, this, quickRedirect, false, 10877, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailFragment}, this, quickRedirect, false, 10877, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // The cover reference is cleared even when detailFragment is null or the removal throws.
        if (coverFragment != null) {
            try {
                if (detailFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
                }

                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }

                if (durationTracker != null) {
                    durationTracker.resume();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            coverFragment = null;
        }
    }

    public void reshowCoverFragment(VideoDetailCommentFragment detailFragment) {
        if (PatchProxy.isSupport(new Object[]{detailFragment}, this, quickRedirect, false, 10878, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailFragment}, this, quickRedirect, false, 10878, new Class[]{VideoDetailCommentFragment.class}, Void.TYPE);
            return;
        }
        // Unlike removeCoverFragment, this animates the removal and posts RESHOW_END_COVER, and
        // only when a fragment is passed. The cover reference is cleared either way.
        if (coverFragment != null) {
            try {
                if (detailFragment != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_show, R.anim.slide_hide);
                    transaction.remove(detailFragment).commitAllowingStateLoss();

                    EventBus.post(IVideoController.RESHOW_END_COVER);
                }
                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }

                if (durationTracker != null) {
                    durationTracker.resume();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            coverFragment = null;
        }
    }

    void showExtendLink(ArticleInfo.VideoExtendLink extendLink) {
        if (PatchProxy.isSupport(new Object[]{extendLink}, this, quickRedirect, false, 10879, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extendLink}, this, quickRedirect, false, 10879, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE);
            return;
        }
        // The panel is inflated once. Its title and close listener are bound to the first link
        // only, and later calls update only the tag.
        if (extendLinkView == null) {
            extendLinkView = LayoutInflater.from(getContext()).inflate(R.layout.video_detail_web_extend,
                    viewHolder.rootLayout, false);
            viewHolder.rootLayout.addView(extendLinkView);
            TextView title = extendLinkView.findViewById(R.id.video_detail_web_extend_title);
            ImageView close = extendLinkView.findViewById(R.id.video_detail_web_extend_close);
            title.setText(extendLink.wapTitle);

            close.setOnClickListener(new VideoExtendLinkCloseListener(this, extendLink));
        }

        // The browser fragment is created once, so its arguments come from the first link shown.
        if (playbackHelper == null) {
            playbackHelper = new BrowserFragment();
            playbackHelper.setFinishOnDismiss(false);
            Bundle arguments = new Bundle();
            arguments.putString("bundle_download_app_log_extra", logExtra2);
            arguments.putLong("ad_id", extendLink.id);
            arguments.putString("bundle_url", extendLink.url);
            arguments.putBoolean("show_toolbar", false);
            arguments.putBoolean("bundle_user_webview_title", false);
            arguments.putBoolean("bundle_show_load_anim", false);
            fillAdBundle(arguments);
            playbackHelper.setArguments(arguments);
            try {
                getChildFragmentManager().beginTransaction().replace(R.id.video_detail_web_extend_webview_container,
                        playbackHelper).commitAllowingStateLoss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The tag holds the link currently shown, for readers of the panel.
        extendLinkView.setTag(extendLink);
        extendLinkView.setVisibility(View.VISIBLE);

        // This must run after the panel becomes VISIBLE, because refreshToolBar checks that
        // visibility to decide whether to hide the toolbar.
        refreshToolBar();

        if (showAnimation == null) {
            // The panel slides up from one own height below its resting place to that place over
            // 300 ms. The animation is cached and reused.
            showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setDuration(300L);
        }

        extendLinkView.startAnimation(showAnimation);

        updateExtendLinkPosition();
        sendLandingPageEvent("detail_show", extendLink.id);
    }

    public void fillAdBundle(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, quickRedirect, false, 10880, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, quickRedirect, false, 10880, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (article2 != null && article2.videoButtonAd != null) {
            VideoButtonAd ad = article2.videoButtonAd;
            // When the ad has no app name, the source falls back to the article's source.
            arguments.putString("bundle_source",
                    TextUtils.isEmpty(ad.mAppName) ? article2.source
                    : ad.mAppName);
            // Download and deeplink keys are added only for ads of type "app".
            if ("app".equals(ad.mType)) {
                arguments.putBoolean("bundle_is_from_app_ad", true);
                arguments.putString("bundle_app_ad_event", "detail_download_ad");
                arguments.putString("bundle_download_url", ad.mDownloadUrl);
                arguments.putString("bundle_download_app_name", ad.mAppName);
                arguments.putString("package_name", ad.mPackageName);
                arguments.putString("bundle_download_app_extra", String.valueOf(ad.mId));
                arguments.putInt("bundle_link_mode", ad.mLinkMode);
                arguments.putString("bundle_deeplink_open_url", ad.mOpenUrl);
                arguments.putString("bundle_deeplink_web_url", ad.mWebUrl);
                arguments.putString("bundle_deeplink_web_title", ad.mWebTitle);
                arguments.putString("title", ad.mWebTitle);
            }
        }
    }

    final void refreshToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10881, new Class[0], Void.TYPE);
            return;
        }
        // Any open overlay keeps the toolbar hidden. This method only hides the toolbar and never
        // shows it.
        if ((extendLinkView != null && extendLinkView.getVisibility() == View.VISIBLE) || coverFragment != null
                || controlsHidden || albumFragment != null) {
            // The flag is set only when this call actually hides a visible toolbar, so a later
            // restore does not reveal a toolbar hidden for another reason.
            if (ViewUtils.isViewVisible(toolBar)) {
                isDetailVisible = true;
                setToolBarVisible(false);
            }
        }
    }

    void sendLandingPageEvent(String label, long extId) {
        if (PatchProxy.isSupport(new Object[]{label, new Long(extId)}, this, quickRedirect, false, 10882, new Class[]{String.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Long(extId)}, this, quickRedirect, false, 10882, new Class[]{String.class, long.class}, Void.TYPE);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // A JSONException is ignored so the event is still sent. log_extra is left out when it
            // is empty, and the group id is 0 when there is no article.
            json.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(logExtra2)) {
                json.put("log_extra", logExtra2);
            }
        } catch (JSONException e) {
        }

        EventLogger2.onEventWithExtra(getContext(), "detail_landingpage", label,
                extId, article2 != null ? article2.mGroupId : 0, json);
    }


    /**
     * This expects extendLinkView to be inflated with MarginLayoutParams, which showExtendLink
     * ensures before calling it.
     */
    private void updateExtendLinkPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10883, new Class[0], Void.TYPE);
        } else if (viewHolder.contentHolder != null && viewHolder.contentHolder.headerLayout != null) {
            View anchor = viewHolder.contentHolder.headerLayout;
            // The top margin follows the header height so the panel sits just below the header.
            // Layout params are set only when the height differs, which avoids an extra layout
            // pass.
            if (anchor.getHeight() != ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams()).topMargin) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) extendLinkView.getLayoutParams());
                layoutParams.topMargin = anchor.getHeight();
                extendLinkView.setLayoutParams(layoutParams);
            }

            // The listener keeps the margin in step when the header is laid out again later.
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TopMarginLayoutListener(this, anchor));
        }
    }

    void hideExtendLink(boolean animation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10884, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10884, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (extendLinkView != null && extendLinkView.getVisibility() == View.VISIBLE) {
            // The panel is set GONE before the hide animation starts.
            extendLinkView.setVisibility(View.GONE);
            // On the animated path the browser fragment and the toolbar are left as they are here.
            // Only the path without animation removes the fragment and restores the toolbar.
            if (animation) {
                if (hideAnimation == null) {
                    // This is the reverse of the show slide: from the resting place down by one
                    // own height, over 300 ms.
                    hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                    hideAnimation.setDuration(300L);
                    hideAnimation.setAnimationListener(new CoverAnimationListener(this));
                }
                extendLinkView.startAnimation(hideAnimation);
            } else {
                if (playbackHelper != null) {
                    try {
                        getChildFragmentManager().beginTransaction().remove(playbackHelper).commitAllowingStateLoss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    playbackHelper = null;
                }

                if (isDetailVisible) {
                    isDetailVisible = false;
                    setToolBarVisible(true);
                }
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.ss.android.image.ImageLoader avatarImageAdapter;
    protected DownloadManager imageCache;
    private ImageLoader avatarLoader2;
    protected HttpRequestHelper httpHelper;
    protected String sourceName;
    DetailHelper detailPresenter2;
    FeedAdapterCallback actionHandler;
    FavoriteShareHelper activityResultHandler;
    private String defaultSource;
    protected boolean isHeaderShown;
    protected boolean fromNotification;
    protected boolean finished;
    boolean isFavorite;
    private boolean closing;
    long currentAdId;
    int imageHeight;
    int adWidth;
    ImageLoader avatarLoader3;
    protected long groupId2;   //group id
    protected long firstGroupId;
    private ArticleDetail adInfo;
    private DisplayHelper connectionHelper;
    int articleFlags;
    int detailCount;
    private Stack<Article> mPreArticles;
    private boolean autoFullscreen;
    View divider;
    boolean fragmentShown;
    private CommentFooter.Listener commentRenderer = new FoldCommentListener(this);
    private String lastCategory;
    private String lastGroupId;
    private String lastSource;
    protected boolean fullWidth;
    private int actionType;
    private long mPendingSeekTime;
    boolean hasPendingStart;
    DiggAnimationView contentLayout;
    DiggBuryController actionHelper;
    boolean isActive2;
    int itemFlags2;
    private boolean isFromTopic;
    private String growthFrom;
    private boolean autoReplay;

    /**
     * Fills the fields from the launch arguments and the activity's article. Returns false when
     * the fragment has no arguments or there is no article, and true once every field is read.
     */
    boolean parseArguments() {
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped. Every method here starts with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], Boolean.TYPE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            setCurrentItem(getDetailActivity().getPresenter().getArticle());
            if (getDetailActivity() != null) {
                ArticleDetailParams params = getDetailActivity().getStateData();
                if (params != null && !TextUtils.isEmpty(params.logPb)) {
                    try {
                        setLogExtra(new JSONObject(params.logPb));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("NewVideoDetailFragment", e.getMessage());
                    }
                }
            }
            actionHelper2.setArticle(this.article2, actionType);
            actionHelper2.setAutoPlayed(false);
            if (this.article2 == null)
                return false;
            // The opening article is pushed only while the stack is empty. Repeated calls never
            // push it again, so it stays at the bottom.
            if (mPreArticles == null) {
                mPreArticles = new Stack<>();
            }
            if (mPreArticles.isEmpty()) {
                mPreArticles.push(getDetailActivity().getPresenter().getArticle());
            }
            if (this.articleStack != null && this.articleStack.isEmpty()) {
                this.articleStack.push(this.article2);
            }
            // A match with the group id held by TopicJumpHelper marks this page as opened from a
            // topic. The stored id is reset to 0 so the match is used up once.
            if (this.article2.mGroupId == TopicJumpHelper.getInstance().getGroupId()) {
                isFromTopic = true;
                TopicJumpHelper.getInstance().setGroupId(0L);
            }
            adInfo = getDetailActivity().getDetailInfo();
            fromNotification = bundle.getBoolean("from_notification", false);
            categoryName3 = bundle.getString("gd_ext_json");
            this.category = bundle.getString("category");
            this.enterFrom = bundle.getString("enter_from");
            this.fullWidth = bundle.getBoolean("view_comments", false);
            this.finished = bundle.getBoolean("is_jump_comment", false);
            isPaused2 = bundle.getBoolean("show_write_comment_dialog", false);
            growthFrom = bundle.getString("growth_from");
            // An explicit detail_source wins. Otherwise a notification launch uses "click_apn",
            // and otherwise the previous value is kept. defaultSource keeps a copy of the result.
            if (bundle.containsKey("detail_source")) {
                categoryTag2 = bundle.getString("detail_source");
            } else if (fromNotification) {
                categoryTag2 = "click_apn";
            }
            defaultSource = categoryTag2;
            // The previous task id and intent are read only when stay_tt is present and equals 0.
            if (bundle.containsKey("stay_tt")) {
                mode = bundle.getInt("stay_tt");
                if (mode == 0) {
                    from = bundle.getInt("previous_task_id");
                    sourceName = bundle.getString("previous_task_intent");
                }
            }
            isFavorite = bundle.getBoolean("is_ugc_style");
            isActive2 = bundle.getBoolean("view_single_id", false);
            groupId = article2.mGroupId;
            itemId = article2.mItemId;
            aggrType = article2.mAggrType;
            this.lastCategory = bundle.getString("query", "");
            this.lastGroupId = bundle.getString("search_result_id", "");
            this.lastSource = bundle.getString("source", "");
            // Any failure to read or parse log_pb leaves extraJson null instead of failing the
            // whole method.
            try {
                String extra = bundle.getString("log_pb", "");
                extraJson = new JSONObject(extra);
            }catch (Exception e) {
                extraJson = null;
            }
            detailCount = article2.groupFlags;
            itemFlags2 = article2.articleType;
            adId = bundle.getLong("ad_id", 0);
            logExtra2 = bundle.getString("bundle_download_app_extra");
            // A single-id view records only the source group id. List type, the ad id pushed to
            // the holder and the comment ids are read only in the other branch.
            if (isActive2) {
                fromGroupId = bundle.getLong("from_gid", 0);
            } else {
                currentPosition = bundle.getInt("list_type", 0);
                if (viewHolder != null && viewHolder.commentAdapter != null) {
                    viewHolder.commentAdapter.adId = adId;
                }
                // With view_comments set, groupId2 takes this article's group id and firstGroupId
                // its attached comment's id. firstGroupId is left unchanged when there is no
                // comment.
                if (fullWidth && article2 != null) {
                    groupId2 = article2.mGroupId;
                    if (article2.comment != null)
                        firstGroupId = article2.comment.id;
                }
            }
            // The header shows when jumping to comments or when the list type is 0 or below. That
            // includes 0, the value when list_type is absent. In the single-id branch
            // currentPosition keeps whatever it held before.
            isHeaderShown = finished || currentPosition <= 0;
            // Bundle.getLong returns 0 for an absent key, which means no pending seek.
            mPendingSeekTime = bundle.getLong("video_play_position");
            directPlayInFeed = bundle.getBoolean("video_direct_play_in_feed", false);
            // adShown mirrors is_jump_comment.
            adShown = finished;
            autoReplay = bundle.getBoolean("video_auto_replay", false);
            return true;
        }
        return false;
    }

    /**
     * Stores the article even when it is null. Only an article with a positive group id is added
     * to appConfig.
     */
    private void setCurrentItem(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 10886, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 10886, new Class[]{Article.class}, Void.TYPE);
        } else {
            this.article2 = article;
            if (article2 != null && article2.mGroupId > 0) {
                appConfig.addItem(article2);
            }
        }
    }

    /**
     * Logs the gesture and sets closing so the next onBackKeyPressed leaves the page directly. closing is
     * set even when building the event fails.
     */
    public void reportBackGesture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10887, new Class[0], Void.TYPE);
        } else {
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("enter_from", getEnterFrom2());
                EventLogger2.onEvent(appContext, "detail", "back_gesture", groupId, 0L, eventObj);
            } catch (JSONException ignore) {}
            closing = true;
            closeByGesture = true;
        }
    }

    public void initDetailViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE);
        } else {
            detailPresenter2.initViews();
            // The comment dialog may be absent. Topic, category and group id are passed to it only
            // when it exists.
            if (detailPresenter2.getCommentDialog() != null) {
                detailPresenter2.getCommentDialog().setFromTopic(isFromTopic);
                detailPresenter2.getCommentDialog().setText(this.category);
                detailPresenter2.getCommentDialog().setGroupId(this.article2.mGroupId);
            }
            activityResultHandler = new FavoriteShareHelper(getContext(), this, appConfig, false);
            actionHandler = new FeedAdapterCallback(getContext());
            appConfig.isVivoSupported();
            // Both fields point at the same top_video_holder view, cast once as a FrameLayout and
            // once as a MotionFrameLayout. bringToFront keeps it drawn above the list.
            containerLayout = (FrameLayout) onItemAction(R.id.top_video_holder);
            motionLayout = (MotionFrameLayout) onItemAction(R.id.top_video_holder);
            motionLayout.bringToFront();

            VideoDragLayoutListener listener = new VideoDragLayoutListener(this);
            motionLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            Resources res = getResources();
            int avatarSize = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_size);
            int cornerSize = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_corner);
            httpHelper = new HttpRequestHelper();
            imageCache = new DownloadManager(getContext());
            avatarLoader = new com.ss.android.image.ImageLoader(R.drawable.detail_ad_banner_img_bg, httpHelper, imageCache, avatarSize, false, cornerSize, false);
            int smallestEdge = res.getDimensionPixelOffset(R.dimen.detail_pgc_avatar_size);
            avatarImageAdapter = new com.ss.android.image.ImageLoader(R.drawable.feed_user, httpHelper, imageCache, smallestEdge, false, smallestEdge, true);
            avatarLoader2 = new ImageLoader(getContext(), httpHelper, 4, 8, 2, imageCache, contentWidth, 2000, R.drawable.clip_progress_listpage);
            int detailImageMaxWidth = res.getDimensionPixelSize(R.dimen.item_image_max_width);
            res.getDimensionPixelSize(R.dimen.item_image_height);
            int detailImageWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int detailImageTotalPadding = res.getDimensionPixelOffset(R.dimen.item_image_total_padding);
            int detailAdTotalPadding = res.getDimensionPixelOffset(R.dimen.item_ad_total_padding);
            // Thumbnail width is a third of the screen width after padding, kept between
            // item_image_width and item_image_max_width, and the height is 16:9. Example: a 1080
            // px screen with 60 px padding gives 340. With bounds of 300 and 400 the width stays
            // 340, and the height is 340 * 9 / 16 = 191 after integer division.
            imageWidth = (screenWidth - detailImageTotalPadding) / 3;
            if (imageWidth < detailImageWidth) {
                imageWidth = detailImageWidth;
            }
            // The upper bound is applied last, so it wins if the lower bound is larger.
            if (imageWidth > detailImageMaxWidth) {
                imageWidth = detailImageMaxWidth;
            }
            imageHeight = imageWidth * 9 / 16;
            // Ad images use the screen width minus the ad padding, and the same value is their
            // maximum width.
            adWidth = screenWidth - detailAdTotalPadding;
            adMaxWidth = adWidth;
            avatarLoader3 = new ImageLoader(getContext(), httpHelper, 16, 20, 2, imageCache, imageWidth, imageHeight);
            avatarImageLoader = new ImageLoader(getContext(), httpHelper, 4, 8, 2, imageCache, adWidth, adMaxWidth, R.drawable.clip_progress_listpage);

        }
    }

    private void initCommonFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10889, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10889, new Class[0], Void.TYPE);
        } else {
            Context ctx = getContext();
            inflater = LayoutInflater.from(ctx);
            articleFlags = appConfig.getFontSizeMode();
            // videoRatio receives the screen density, not a width-to-height ratio.
            videoRatio = ctx.getResources().getDisplayMetrics().density;
            backgroundColorRes = R.color.detail_activity_bg_color;
            // Both caches are recreated here, so anything cached before this call is dropped.
            articleInfoCache = new InfoLRUCache<>(8, 8);
            presenterCache = new InfoLRUCache<>(8, 8);
            shareHelper = new AvatarDrawableCache(this.appContext);
            httpHelper = new HttpRequestHelper();
            initialized = false; // no setting of the app turns the comment report params on (PicGroupDetailFragment's isCommentReportEnabled)
        }
    }

    /**
     * Builds a VideoDetailHolder for the layout and stores it as the view's tag and in viewHolder.
     * inflater must already be set by initCommonFields, because the related-video headers are
     * inflated with it.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void ensureView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10890, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10890, new Class[]{View.class}, Void.TYPE);
        } else {
            // 用户关注模块
            followLayout = view.findViewById(R.id.video_user_stick_layout);
            // followLayout must be found before addCommodityHeader, which hands it to the
            // commodity header.
            followLayout.setVideoDetailContext(this);

            // toolbar模块
            toolBar = (DetailToolBar) view.findViewById(R.id.tool_bar);
            toolBar.setOnChildViewClickCallback(this);

            //分割线
            divider = view.findViewById(R.id.video_follow_divider);

            VideoDetailHolder holder = new VideoDetailHolder();
            holder.rootView = view;
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
            holder.contentLayout.setBackgroundColor(appContext.getResources().getColor(R.color.activity_bg_color));
            holder.listView = (MyListViewV9) view.findViewById(R.id.bottom_listview);
            holder.errorView = view.findViewById(R.id.detail_error_view);
            holder.errorView.setOnRetryClickListener(new ActionButtonClickListener(this));
            view.setTag(holder);
            holder.commentFooter = new CommentFooter(getContext(), holder.listView, commentRenderer);
            holder.commentFooter.hide();
            // The comment footer starts hidden and cannot be selected.
            holder.listView.addFooterView(holder.commentFooter.getView(), null, false);

            // 在listView中添加item 商品列表
            addCommodityHeader(holder);

            // 在listView中添加item 视频简介
            addContentHeader(holder);

            //初始化相关文章
            LinearLayout header = (LinearLayout) inflater.inflate(R.layout.new_video_detail_info_second_header, holder.listView, false);
            View sofaHeader = inflater.inflate(R.layout.new_article_detail_sofa_header, holder.listView, false);
            holder.relatedSection = new SuggestionAdapter(getActivity(), this.connectionHelper, this.inflater, header, sofaHeader, this.avatarLoader2, this.avatarLoader3, this.avatarImageLoader, imageWidth, imageHeight, adWidth, adMaxWidth, contentWidth);
            holder.listView.addHeaderView(header, null, false);
            holder.listView.addHeaderView(sofaHeader, null, false);
            // the page's parts the holder hands on: the bar, the player's drag frame, the page root
            // and the comments' header row (the sofa header above the comment list)
            holder.actionBar = toolBar;
            holder.toolLayout = toolBar;
            holder.motionLayout = motionLayout;
            holder.scrollLayout = motionLayout;
            holder.rootLayout = (ViewGroup) view;
            holder.commentHeader = sofaHeader;
            ShareButtonClickListener clickListener = new ShareButtonClickListener(this);
            holder.relatedSection.setItemListener(new ListItemClickListener(this));
            holder.relatedSection.moreText.setOnClickListener(clickListener);
            holder.relatedSection.refreshTheme();

            holder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
            initCommentView(holder);
            holder.listView.setOnScrollListener(new DetailListScrollListener(this));
            viewHolder = holder;
            initVideoDrag();


        }
    }

    /**
     * 在列表中添加一个商品列表的item
     */
    private void addCommodityHeader(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10891, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10891, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.listView != null && holder.header == null && AppData.getInstance().getAbSettings().isVideoDetailShowCommodityList()) {
            // Added at most once per holder, and only when the AB settings enable the commodity
            // list.
            VideoDetailHeader header = new VideoDetailHeader(getContext(), holder.listView);
            header.setOuterFollowLayout(this.followLayout);
            holder.header = header;
            holder.listView.addHeaderView(header.getHeaderView(), null, false);
        }
    }

    /**
     * 在listView中添加一个item显示视频简介
     */
    void addContentHeader(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10892, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10892, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.listView != null && inflater != null && holder.contentHolder == null) {
            // fragmentShown chooses between the two content layouts and is also passed to the
            // holder. Nothing is added when inflater is unset or the holder already has a content
            // holder.
            int resId = this.fragmentShown ? R.layout.detail_video_new_content_layout
                    : R.layout.detail_video_content_layout;
            View layout = inflater.inflate(resId, holder.listView, false);
            contentLayout = DiggAnimationView.attachToGroup(container);
            holder.contentHolder = new VideoContentHolder(getContext(), layout, avatarImageLoader, avatarImageAdapter, diggBuryController, contentLayout, getCommentView(), fragmentShown);
            holder.contentHolder.setDetailParams(this);
            holder.listView.addHeaderView(layout, null, false);
        }
    }

    void handleScrollPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10893, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10893, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Positions below 10 count as near the top: position 9 sets commentAtTop and position
            // 10 clears it.
            if (position < NEAR_TOP_THRESHOLD) {
                if (!commentAtTop) commentAtTop = true;
            } else {
                if (commentAtTop) commentAtTop = false;
            }
            // The auto-play check runs only when autoFullscreen is on, the list is past the top
            // rows and the player is not in full screen.
            if (autoFullscreen && !commentAtTop) {
                if (!videoController.isFullScreen()) {
                    actionHelper2.checkAutoPlay(videoController);
                }
            }
        }
    }

    /**
     * Returns the current item index when its flag is clear and its cell is visible, and -1
     * otherwise. It also returns -1 when there is no holder, no item state, or the video is short.
     * The index must be valid for both flags and cells.
     */
    int findPlayableIndex(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10894, new Class[]{VideoDetailHolder.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10894, new Class[]{VideoDetailHolder.class}, Integer.TYPE);
        }
        if (holder == null || holder.readTracker == null || isShortVideo())
            return -1;
        int index = holder.readTracker.count;
        if (!holder.readTracker.flags[index] && holder.readTracker.slots[index].enabled)
            return index;
        return -1;
    }


    public Article getArticle() {
        return this.article2;
    }

    /**
     * Both notify methods do nothing when the fragment has no detail activity.
     */
    public void notifyDetailHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], Void.TYPE);
        } else if (this.getDetailActivity() != null) {
            this.getDetailActivity().onPageHidden();
        }
    }

    public void notifyDetailShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10896, new Class[0], Void.TYPE);
        } else if (this.getDetailActivity() != null) {
            this.getDetailActivity().onPageShown();
        }
    }

    /**
     * Back presses are handled in a fixed order, stopping at the first step that applies: a
     * pending back gesture, leaving full screen, closing the cover fragment, the ad close button,
     * the extend link, the album, and finally leaving the page. If no gesture is pending and there
     * is no video controller, nothing happens.
     */
    @Override
    public void onBackKeyPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10897, new Class[0], Void.TYPE);
        } else if (closing) {
            handleBack(true);
        } else if (getVideoController() != null) {
            if (videoController.isFullScreen()) {
                videoController.handleFullScreenBackClick(null, null);
            } else if (coverFragment != null) {
                coverFragment.closeFragment();
                coverFragment = null;
            } else {
                // When the ad landing controller shows its close button, that uses up this back
                // press and nothing else is closed.
                if (adHelper != null && adHelper.tryShowCloseButton()) {
                    return;
                }
                // If the extend link is absent or hidden, an open album is closed first. The close
                // event is logged and the page left only when no album is open.
                if (extendLinkView == null || extendLinkView.getVisibility() != View.VISIBLE) {
                    if (albumFragment != null) {
                        dismissAlbum();
                    } else {
                        try {
                            JSONObject eventObj = new JSONObject();
                            eventObj.put("enter_from", getEnterFrom2());
                            eventObj.put("back_position", "list");
                            EventLogger2.onEvent(appContext, "detail", "page_close_key", groupId, 0L, eventObj);
                            handleBack(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (playbackHelper == null || !playbackHelper.goBackIfPossible()) {
                    hideExtendLink(true);
                    extendLinkView.setVisibility(View.GONE);
                    ArticleInfo.VideoExtendLink link = (ArticleInfo.VideoExtendLink) extendLinkView.getTag();
                    if (link != null) {
                        sendLandingPageEvent("close", link.id);
                        // The tag is cleared so the close event is sent once for each link shown.
                        extendLinkView.setTag(null);
                    }
                }
            }
        }
    }
    String sourceTag;
    com.ss.android.article.base.ui.SafeDialog dislikeHelper;
    private boolean detailFlag;
    JSONObject extraParams;
    private CommentLoadManager videoPresenter;
    VideoDetailDragHelper.ScrollCallback floatController;
    protected boolean pageFlag;
    JSONObject[] extraJsonArray;
    boolean isInFront;
    private boolean isFollowing;
    private boolean closeByButton;
    private boolean closeByGesture;
    private Callback commentCallback2;
    private boolean commentEntered;
    private Callback dislikeListener;

    /**
     * A back press consumed by the fullscreen player ends here. In that case the ad close report,
     * the album stay event and the page close callback do not run.
     */
    void handleBack(boolean pause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10898, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10898, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.videoController != null) {
            // The fullscreen player consumed the back press
            if (this.videoController.isFullScreen() && this.videoController.backPress(getActivity())) {
                return;
            }
            if (!this.videoController.isDirectPlay() || this.videoController.isVideoPlaybackCompleted()) {
                changePlayStatus(4, this.viewHolder);
            } else {
                // When this is a detail controller and the shared video service instance is a feed
                // controller, the pause goes to that shared instance instead of this controller.
                if ((this.videoController instanceof IDetailVideoController) && ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null && (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() instanceof IFeedVideoController)) {
                    ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().pauseAtList();
                } else {
                    this.videoController.pauseAtList();
                }
                // When pause is true, status 4 is also applied after pausing, unless
                // lastPositionIndex already equals 4.
                if (pause && this.lastPositionIndex != 4) {
                    changePlayStatus(4, this.viewHolder);
                }
            }
            // The ad close event is sent only for ads (adId > 0) and only when a controller
            // exists.
            if (this.adId > 0) {
                reportAdClose(this.videoController);
            }
        }
        if (this.actionHelper2 != null) {
            this.actionHelper2.onBackPressed(this.appContext);
        }
        if (this.albumFragment != null) {
            // The album duration counts only when a start was recorded. The start is then reset to
            // 0, so a second back press logs 0 instead of counting the same span twice. For
            // example, a start at 10,000 ms and a back press at 25,000 ms logs 15,000.
            long last = 0;
            if (this.albumStartTime != 0) {
                last = System.currentTimeMillis() - this.albumStartTime;
                this.albumStartTime = 0;
            }
            EventLogger2.onEvent(this.appContext, "stay_category", "video_album", last, 0);
        }
        // A gesture takes priority over the close button, and page_close_key is the default. Only
        // closeByButton is cleared afterwards.
        String pageType = "page_close_key";
        if (this.closeByGesture) {
            pageType = "back_gesture";
        } else if (this.closeByButton) {
            pageType = "page_close_button";
        }
        this.closeByButton = false;
        // onPageClose is called only while the activity is still available.
        if (!isActivityUnavailable()) {
            getDetailActivity().closeDetail(pageType);
        }
    }

    /**
     * This does nothing when the controller is null. Once playback has completed, percent is
     * reported as 100 whatever getPct returns.
     */
    private void reportAdClose(IVideoController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 10899, new Class[]{IVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 10899, new Class[]{IVideoController.class}, Void.TYPE);
        } else if (controller != null) {
            Map<String, Object> stats = new HashMap<>();
            stats.put("percent", controller.isVideoPlaybackCompleted() ? 100 : controller.getPct());
            stats.put("video_length", controller.getDuration());
            AdEventLogger.onAdEvent(new AdEventBuilder().setAdId(this.adId).setTag("embeded_ad").setLabel("close_detail").setExtra(new JSONObject(stats)).setLogExtra(this.logExtra2).build());
        }
    }

    /**
     * The banner is shown only for valid partner data with an available controller. An H5 URL wins
     * first, then the live app package, then a generic install check. Installed apps get the open
     * image, and the rest get the download image.
     */
    private void updateThirdPartnerBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10900, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10900, new Class[0], Void.TYPE);
        } else if (this.thirdPartnerData != null && this.thirdPartnerData.isValid() && getVideoController() != null) {
            this.videoController.showThirdPartnerGuide(this.thirdPartnerData, this.thirdPartnerListener);
            IMediaLayout mediaView = this.videoController.getMediaViewLayout();
            if (LiveAppUtils.isH5Url(this.thirdPartnerData.androidH5Url)) {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerH5ImgUrl);
            } else if (LiveAppUtils.isLivePackage(this.thirdPartnerData.packageName)) {
                if (LiveAppUtils.isLiveAppInstalled(this.appContext)) {
                    mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerOpenImgUrl);
                } else {
                    mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerDownloadImgUrl);
                }
            } else if (IntentUtils.isAppInstalled(this.appContext, this.thirdPartnerData.packageName)) {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerOpenImgUrl);
            } else {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerDownloadImgUrl);
            }
        }
    }

    /**
     * Results are checked in order: login, request 1003, then dialog actions. Only results none of
     * these consumed reach super and the comment highlight path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (AuthHelper.handleAuthResult(requestCode, resultCode, data, null)) {
            // This flag is consumed once by the next onResume, which shows the login dialog.
            this.isFollowing = true;
        } else if (requestCode == 1003) {
            this.detailPresenter2.tryShowRecommend();
        } else if (this.activityResultHandler == null || !this.activityResultHandler.handleDialogAction(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
            // -1 is Activity.RESULT_OK. comment_id falls back to 0 when the extra is absent.
            if (100 == requestCode && -1 == resultCode && data != null) {
                addPendingHighlight(data.getLongExtra("comment_id", 0));
            }
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10902, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10902, new Class[0], Void.TYPE);
            return;
        }
        if (this.impressionRecorder != null) {
            this.impressionRecorder.onResume();
        }
        if (this.connectionHelper != null) {
            this.connectionHelper.resume();
        }
        super.onResume();
        ViewUtils.setViewVisibility(this.containerLayout, View.VISIBLE);
        // isInitialized is one-shot. The first resume binds the detail and may log the
        // notification open. Later resumes only resume the helper and refresh the comment bar.
        if (this.isInitialized) {
            this.isInitialized = false;
            if (this.fromNotification) {
                JSONObject jsonObj = new JSONObject();
                // A failure while building the JSON is ignored, so the notice event is still sent.
                try {
                    jsonObj.put("item_id", this.itemId);
                    jsonObj.put("aggr_type", this.aggrType);
                } catch (Exception e) {
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, this.groupId, 0, jsonObj);
            }
            bindVideoDetail();
        } else if (!(this.viewHolder == null || this.viewHolder.contentHolder == null || this.viewHolder.contentHolder.videoAdHolder == null)) {
            this.viewHolder.contentHolder.videoAdHolder.onResume();
            if (!(this.viewHolder.actionBar == null || this.article2 == null)) {
                this.viewHolder.actionBar.setCommentCount(this.article2.mCommentCount);
            }
        }
        if (getVideoController() != null) {
            this.videoController.setPlayCompleteListener(this.playCompleteListener);
            this.videoController.setShareListener(this.shareListener);
        }
        refreshTheme();
        this.articleFlags = this.appConfig.getFontSizeMode();
        if (this.videoPresenter != null) {
            this.videoPresenter.resume();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.resume();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.resume();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.resume();
        }
        if (this.viewHolder != null) {
            if (this.viewHolder.commentAdapter != null) {
                this.viewHolder.commentAdapter.onResume();
            }
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.resume();
        }
        Article article = this.article2;
        long adId = this.adId;
        // Stay timing restarts only when an article is bound and its detail is shown. Otherwise
        // the key and ad id are cleared, so no stay is reported for this span.
        if (article == null || this.viewHolder == null || !this.viewHolder.isDetailShown) {
            setGroupId(0);
            this.adInfo2 = null;
            this.currentAdId = 0;
        } else {
            setGroupId(System.currentTimeMillis());
            this.adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            this.currentAdId = adId;
        }
        if (article != null) {
            updateBottomBar(article);
        }
        if (this.isFollowing) {
            SpipeData.showLoginDupDialog(getActivity(), true);
        }
        this.isFollowing = false;
        if (this.avatarLoader != null) {
            this.avatarLoader.resume();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.resume();
        }
        // The cached controller field is re-read here, so the steps below and onPause act on the
        // current controller.
        this.videoController = getVideoController();
        if (this.videoController != null) {
            this.videoController.onPageResume();
        }
        updateThirdPartnerBanner();
        if (this.hasPendingStart) {
            // With autoFullscreen on for a non-live, non-replay controller, a cover is shown: the
            // ad cover when the button ad has a positive id, and the normal cover otherwise. In
            // every other case, a front page shows retry and a background page gets status 3.
            if (!this.autoFullscreen || this.videoController == null || this.videoController.isLiveVideo() || this.autoReplay) {
                if (this.isInFront) {
                    IMediaLayout mediaViewLayout = this.videoController.getMediaViewLayout();
                    if (mediaViewLayout != null) {
                        mediaViewLayout.dismissLoading();
                        mediaViewLayout.dismissToolBar();
                        mediaViewLayout.showRetry();
                    }
                } else {
                    changePlayStatus(3, this.viewHolder);
                }
            } else {
                IMediaLayout mediaLayout = this.videoController.getMediaViewLayout();
                if (mediaLayout != null) {
                    if (this.article2.videoButtonAd == null || this.article2.videoButtonAd.mId <= 0) {
                        mediaLayout.showNewCover(this.article2);
                    } else {
                        mediaLayout.showAdCover(this.article2, new WeakReference<>(this.appContext), false);
                    }
                }
            }
        }
        // The guide tip value moves from 0 to 2. Any other value is left as it is.
        if (!(this.appConfig == null || this.appConfig.getGuideTipShown() != 0)) {
            this.appConfig.setGuideTipShown(2);
        }
        // Once the fragment has been shown, the info view refreshes only when it reports that it
        // needs to. Before that, it refreshes whenever its content view is visible.
        if (this.fragmentShown) {
            if (!(this.viewHolder == null || this.viewHolder.contentHolder == null || !this.viewHolder.needsRefresh)) {
                this.viewHolder.contentHolder.refreshTheme();
            }
        } else if (!(this.viewHolder == null || this.viewHolder.contentHolder == null || !ViewUtils.isViewVisible(this.viewHolder.contentHolder.contentView))) {
            this.viewHolder.contentHolder.refreshTheme();
        }
        if (this.durationTracker != null) {
            this.durationTracker.resume();
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10903, new Class[0], Void.TYPE);
            return;
        }
        if (this.durationTracker != null) {
            // The duration tracker is suspended first, told whether the comment list is visible.
            this.durationTracker.suspend(isCommentListVisible());
        }
        EventBus.post(IVideoController.STOP_END_COVER);
        this.actionHelper2.onPause(getVideoController());
        if (this.impressionRecorder != null) {
            this.impressionRecorder.onPause();
        }
        // With pause-on-stop enabled, the pause is left to onStop. It is also deferred to a
        // background task when no video is visible or the page is in front. Otherwise the video
        // pauses now (status 2), and hasPendingStart records that it was playing so onResume can
        // restore the state.
        if (AppData.getInstance().getAppSettings().isVideoPauseOnStopEnable() || this.videoController == null || !this.videoController.isVideoVisible() || this.isInFront) {
            BackgroundTasks.post(new VideoVisibilityTask(this));
        } else {
            if (this.videoController.isVideoPlaying()) {
                this.hasPendingStart = true;
            }
            changePlayStatus(2, this.viewHolder);
        }
        VideoDetailHolder holder = this.viewHolder;
        Article article = this.article2;
        // The stay is reported only if the key still matches the bound article's group. The key is
        // cleared either way, so the next resume starts a fresh span.
        if (!(holder == null || article == null || !holder.isDetailShown || this.adInfo2 == null || article.mGroupId != this.adInfo2.mGroupId)) {
            reportStayTime();
        }
        setGroupId(0);
        this.adInfo2 = null;
        this.currentAdId = 0;
        this.appConfig.sendUserSettings();
        if (holder != null) {
            holder.commentAdapter.onPause();
        }
        super.onPause();
        if (this.dislikeHelper != null) {
            this.dislikeHelper.dismiss();
        }
        if (!(this.viewHolder == null || this.viewHolder.contentHolder == null || this.viewHolder.contentHolder.videoAdHolder == null)) {
            this.viewHolder.contentHolder.videoAdHolder.onPause();
        }
        pausePlayback();
        this.appConfig.updateExitVideoDetailCount();
        if (this.videoController != null) {
            this.videoController.onPagePause();
        }
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10904, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10904, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // This mirrors the deferred branch in onPause: with pause-on-stop enabled, a visible video
        // that is not in front pauses here.
        if (AppData.getInstance().getAppSettings().isVideoPauseOnStopEnable() && this.videoController != null && this.videoController.isVideoVisible() && !this.isInFront) {
            if (this.videoController.isVideoPlaying()) {
                this.hasPendingStart = true;
            }
            changePlayStatus(2, this.viewHolder);
        }
        if (this.avatarLoader != null) {
            this.avatarLoader.stop();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.stop();
        }
        if (this.viewHolder != null) {
            if (this.viewHolder.commentAdapter != null) {
                this.viewHolder.commentAdapter.onStop();
            }
            if (this.viewHolder.relatedSection != null) {
                this.viewHolder.relatedSection.pauseChildren();
            }
        }
        if (this.videoPresenter != null) {
            this.videoPresenter.onStop();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.stop();
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.stop();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.stop();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.stop();
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10905, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.unregister(this);
        if (this.impressionRecorder != null) {
            // Impressions are packed and saved before releaseResources runs.
            ImpressionHelper.getInstance().saveImpressions(this.impressionRecorder.packImpressions());
        }
        saveOldImpressions();
        if (this.actionHelper2 != null) {
            this.actionHelper2.release(false, this.videoController);
        }
        EventBus.unregister(BaseAppData.spipeItemStateChanged, this.shareEventCallback);
        EventBus.unregister(BaseAppData.addArticleCommentFromUpdate, this.commentEventCallback);
        if (this.dislikeHelper != null) {
            this.dislikeHelper.dismiss();
        }
        if (this.connectionHelper != null) {
            this.connectionHelper.release();
        }
        if (this.avatarLoader != null) {
            this.avatarLoader.destroy();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.destroy();
        }
        if (this.httpHelper != null) {
            this.httpHelper.release();
        }
        if (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null) {
            ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().clearOnCloseListener();
        }
        VideoDetailHolder holder = this.viewHolder;
        if (holder != null) {
            holder.commentAdapter.onDestroy();
        }
        if (this.videoPresenter != null) {
            this.videoPresenter.destroy();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.destroy();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.destroy();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.destroy();
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.destroy();
        }
        // Auto-favor is disabled only if comments were entered on this page.
        if (this.commentEntered && this.appConfig != null) {
            this.appConfig.setAutoFavorEnabled(false);
        }
        // Scrollers are unbound only when a float controller was attached. The field is cleared
        // first.
        if (this.floatController != null) {
            this.floatController = null;
            if (!(holder == null || holder.scrollLayout == null)) {
                holder.scrollLayout.bindScroller(null, null);
            }
            if (this.motionLayout != null) {
                this.motionLayout.bindScroller(null, null);
            }
        }
        // Queued messages are dropped so none reach the destroyed fragment.
        this.uiHandler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
        super.onDestroy();
        // Share data is stored after super.onDestroy and before the receiver is unregistered.
        if (this.videoController != null) {
            if (this.videoController instanceof IDetailVideoController) {
                ((IDetailVideoController) this.videoController).storeVideoControllerShareData();
            }
            this.videoController.unRegisterReceiver();
        }
        if (this.articleShareHelper != null) {
            MessageBus.unregister(this.articleShareHelper);
        }
        // The listener is removed only when it is actually registered.
        if (this.adapterHelper != null && UpdateItemManager.getInstance(BaseApplication.getInstance()).hasListener(this.adapterHelper)) {
            UpdateItemManager.getInstance(BaseApplication.getInstance()).removeListener(this.adapterHelper);
        }
    }

    /**
     * Stay timing starts only while the fragment is active and an article is bound.
     */
    void startStayTiming(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10906, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10906, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null) {
            Article article = this.article2;
            if (isActive() && article != null) {
                // A different item is shown: flush the previous stay time first
                if (this.adInfo2 == null || this.adInfo2.mGroupId != article.mGroupId) {
                    reportStayTime();
                    setGroupId(0);
                    this.adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                }
                this.currentAdId = this.adId;
                // The start timestamp is set only when none is running, so repeated calls for the
                // same item keep the original start.
                if (this.startTime <= 0) {
                    setGroupId(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Stay time is reported only when there is an item key with a positive group id and a start
     * time above 0. The item event is always sent. The remaining stay events go out only for ads
     * or for stays over 3000 ms. For example, a start at 1,000 ms and a report at 3,500 ms gives
     * 2,500 ms, so a non-ad item gets just the item event, while an ad of any duration gets all of
     * them.
     */
    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10907, new Class[0], Void.TYPE);
        } else if (this.adInfo2 != null && this.adInfo2.mGroupId > 0 && this.startTime > 0) {
            long stayTime = System.currentTimeMillis() - this.startTime;
            reportItemEvent(stayTime, this.adInfo2);
            if (this.currentAdId > 0 || stayTime > 3000) {
                JSONObject jsonObj = new JSONObject();
                try {
                    if (this.currentAdId > 0) {
                        jsonObj.put("ad_id", this.currentAdId);
                        jsonObj.put("is_ad_event", "1");
                        if (!StringUtils.isEmpty(this.logExtra2)) {
                            jsonObj.put("log_extra", this.logExtra2);
                        }
                    }
                    jsonObj.put("page_type", "video");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long playPosition = 0;
                if (this.durationTracker != null) {
                    playPosition = getPlayPosition();
                }
                try {
                    if (jsonObj == null) {
                        jsonObj = new JSONObject();
                    }
                    // A non-positive play position is recorded as 0. Without a durationTracker,
                    // the position stays 0.
                    if (playPosition <= 0) {
                        playPosition = 0;
                    }
                    jsonObj.put("stay_comment_time", playPosition);
                    if (this.fromGroupId > 0) {
                        JsonUtils.safePut(jsonObj, "from_gid", this.fromGroupId);
                    }
                    // log_pb is added only when the JSON lacks it, so an existing value is never
                    // overwritten.
                    if (this.extraJson != null && !jsonObj.has("log_pb")) {
                        jsonObj.put("log_pb", this.extraJson);
                    }
                } catch (Exception e2) {
                }
                if (this.currentAdId > 0) {
                    AdEventLogger.onEvent(this.appContext, "wap_stat", "full_stay_page", this.currentAdId, stayTime, jsonObj, 0);
                }
                // When actionHelper2 handles the stay page, nothing further is sent here,
                // including stay_page2. The ad full_stay_page event above goes out either way.
                if (!this.actionHelper2.handleStayPage(this.appContext, getClickEventName(), this.adInfo2, stayTime, jsonObj)) {
                    // With the fix-app-log setting on, only sendEvent runs. Otherwise the V3 and
                    // legacy paths follow LogV3Config, and both may fire for the same stay.
                    if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                        sendEvent("stay_page", this.adInfo2, stayTime, jsonObj);
                    } else {
                        if (LogV3Config.getInstance().isSendV3()) {
                            sendEvent("stay_page", this.adInfo2, stayTime, jsonObj);
                        }
                        if (!LogV3Config.getInstance().isOnlySendV3()) {
                            logEventWithExtra("stay_page", this.adInfo2, stayTime, jsonObj);
                        }
                    }
                    if (this.currentAdId > 0) {
                        logEvent("stay_page2", this.adInfo2, this.currentAdId);
                    }
                }
            }
        }
    }
    DetailHelper detailPresenter;
    JSONObject extJson;
    float scrollPercent;
    InfoLRUCache<Long, ArticleDetail> articleDetailCache;
    IVideoFullscreen videoFullscreen;
    boolean hasPendingRecommend;
    private boolean isResumed;
    private CommentItem commentInfo;
    protected SpipeData accountManager2;
    protected boolean visible;
    protected int position;
    int playerWidth;
    int playerHeight;
    JSONObject[] extraJsonHolder;
    private Callback eventCallback;

    /**
     * Records a view duration for the detail event manager. A null itemKey gives group and item
     * ids of 0. Any exception while filling the fields is swallowed, so the duration is still
     * recorded with whatever fields were set before the failure.
     */
    private void reportItemEvent(long duration, ItemKey itemKey) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration), itemKey}, this, quickRedirect, false, 10908, new Class[]{Long.TYPE, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration), itemKey}, this, quickRedirect, false, 10908, new Class[]{Long.TYPE, ItemKey.class}, Void.TYPE);
            return;
        }
        AnswerLogParams mLogParams = new AnswerLogParams();
        mLogParams.setStayTime(duration);
        long itemId = itemKey != null ? itemKey.mItemId : 0;
        try {
            String eventName = getClickEventName();
            // "click_related" is passed unchanged; every other name is normalized, with the flag
            // true only for detailType 1.
            if (!eventName.equals("click_related")) {
                eventName = LogV3Config.normalizeClickLabel(eventName, detailType == 1);
            }
            JSONObject logPb = getLatestLogPb();
            if (logPb != null) {
                mLogParams.setLogPb(logPb.toString());
            }
            mLogParams.setEnterFrom(eventName);
            // The category name comes from the raw click event name, not the normalized one.
            mLogParams.setCategoryName(LogV3Config.stripClickPrefix(getClickEventName()));
            mLogParams.setGroupId(String.valueOf(itemKey != null ? itemKey.mGroupId : 0L));
            mLogParams.setItemId(String.valueOf(itemId));
        } catch (Exception e) {
        }
        DetailEventManager.Companion.getInstance().addDuration(mLogParams);
    }

    /**
     * The favor icon is updated only in mode 0. The comment count and the enabled write box are
     * set in every mode, and the reply hint only when a reply target comment is set.
     */
    private void updateBottomBar(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 10909, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 10909, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            switch (getDetailMode()) {
                case 0:
                    if (!isActivityUnavailable() && toolBar != null) {
                        toolBar.setFavorIconSelected(article.mUserRepin);
                    }
                    break;
                default:
                    break;
            }
            int i = article.mCommentCount;
            if (!isActivityUnavailable() && toolBar != null) {
                toolBar.setCommentCount(i);
                if (commentInfo != null && commentInfo.comment != null) {
                    toolBar.setCommentText(String.format(getResources().getString(R.string.fmt_update_comment_reply_hint), commentInfo.comment.userName));
                }
                toolBar.setWriteCommentEnabled(true);
            }
        }
    }

    /**
     * Always targets position 4 with the drawer path off.
     */
    private void scrollToComments(boolean isComment) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10910, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10910, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        scrollToPosition(false, 4, false, isComment);
    }

    private void showReportDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10911, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10911, new Class[0], Void.TYPE);
            return;
        }
        Article articleModel = getArticle();
        if (detailPresenter != null) {
            Bundle stringExtras = ReportInfoUtils.buildExtras(getActivity().getIntent());
            detailPresenter.startReportActivity(articleModel, null, groupId, stringExtras);
        }
    }

    /**
     * Toasts are skipped once the activity is unavailable.
     */
    private void showToast(int iconResource, int messageResource) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResource), new Integer(messageResource)}, this, quickRedirect, false, 10912, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResource), new Integer(messageResource)}, this, quickRedirect, false, 10912, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            ToastUtils.showToast(getContext(), messageResource, iconResource);
        }
    }

    private void showToastWithIcon(int iconResource, int messageResource, int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResource), new Integer(messageResource), new Integer(type)}, this, quickRedirect, false, 10913, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResource), new Integer(messageResource), new Integer(type)}, this, quickRedirect, false, 10913, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            ToastUtils.showToast(getContext(), getResources().getString(messageResource), getResources().getDrawable(iconResource));
        }
    }

    /**
     * Returns 0 when there is no article model.
     */
    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10914, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10914, new Class[0], Integer.TYPE)).intValue();
        }
        Article articleModel = getArticle();
        if (articleModel != null) {
            return articleModel.getFlagPosition();
        }
        return 0;
    }

    /**
     * Only modes 1 and 2 count as short video.
     */
    private boolean isShortVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10915, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10915, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int detailMode = getDetailMode();
        return detailMode == 1 || detailMode == 2;
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 10916, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 10916, new Class[]{Message.class}, Void.TYPE);
        } else if (isViewValid() && (detailPresenter == null || !detailPresenter.handleMessage(message))) {
            boolean notifyDataSet = false;
            switch (message.what) {
                case 10:
                    isResumed = true;
                    // RecommendData is stored even when no recommend is pending. When one is
                    // pending, isResumed is set true above and cleared again here, so it ends
                    // false.
                    if (message.obj instanceof RecommendData) {
                        if (hasPendingRecommend) {
                            resetRecommendState((RecommendData) message.obj);
                        }
                        recommendData = (RecommendData) message.obj;
                        return;
                    }
                    return;
                case 11:
                    viewHolder.relatedSection.resetChildren();
                    return;
                case 15:
                    loadArticle((Article) message.obj, false);
                    return;
                case 16:
                    // An arg1 of 0 is dropped; only non-zero statuses change the play status.
                    if (message.arg1 != 0) {
                        changePlayStatus(message.arg1, viewHolder);
                        return;
                    }
                    return;
                // Codes 1003 and 1004 both reach the comment-loaded handling below. Only 1003 asks
                // for the data set to be notified, and every other case returns before this point.
                case 1003:
                    notifyDataSet = true;
                    break;
                case 1004:
                    break;
                case 10001:
                    showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                    return;
                case 10002:
                    showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                    return;
                default:
                    return;
            }
            if (message.obj instanceof CommentQuery) {
                onCommentQueryDone((CommentQuery) message.obj, notifyDataSet);
            }
        }
    }

    private void resetRecommendState(RecommendData data) {
        hasPendingRecommend = false;
        isResumed = false;
    }

    /**
     * Scrolls the detail list to a computed row and then updates scroll state, logging and the
     * comment buttons. Only targetPosition 4 gets a computed row; any other value scrolls to the
     * list's header count. When the article has a related section and z is set, the target is
     * replaced by 2, so the header count is used. For example, a target of 4 resolves to row 2
     * when play is allowed and the commodity list is off, to row 4 when it is on, and to row 1
     * when play is not allowed.
     */
    void scrollToPosition(boolean isRight, int targetPosition, boolean z, boolean isComment) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0), new Integer(targetPosition), new Byte(z ? (byte) 1 : (byte) 0), new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10918, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0), new Integer(targetPosition), new Byte(z ? (byte) 1 : (byte) 0), new Byte(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10918, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                int dynamicPosition = holder.listView.getHeaderViewsCount();
                Article articleModel = getArticle();
                if (articleModel != null) {
                    ArticleInfo relatedInfo = articleInfoCache != null ? articleInfoCache.get(articleModel.mGroupId) : null;
                    if (relatedInfo != null && relatedInfo.relatedVideoSection > 0 && z) {
                        targetPosition = 2;
                    }
                }
                int i = dynamicPosition;
                switch (targetPosition) {
                    case 4:
                        i = 1;
                        if (isPlayAllowed()) {
                            if (!AppData.getInstance4().getAbSettings().isVideoDetailShowCommodityList()) {
                                i = 2;
                                break;
                            }
                            i = 4;
                            break;
                        }
                        break;
                }
                // A request for row 4 becomes row 0 when the list is already scrolled past its
                // first row and the computed row is on screen. The same call therefore toggles
                // between comments and top. For example, first visible 1, last visible 5 and i of
                // 2 gives i of 0.
                if (holder.listView.getFirstVisiblePosition() > 0 && holder.listView.getLastVisiblePosition() >= i && targetPosition == 4) {
                    i = 0;
                }
                // next is true when the scroll goes down (i > 0) and false when it returns to the
                // top. It picks the logged event and the value of commentAtTop.
                boolean next;
                if (i > 0) {
                    next = true;
                } else {
                    next = false;
                }
                if (isComment) {
                    if (next) {
                        EventLogger2.onEvent(appContext, "xiangping", "video_detail_enter_comment", article2.mGroupId, 0L);
                    } else {
                        EventLogger2.onEvent(appContext, "xiangping", "video_detail_enter_backtop", article2.mGroupId, 0L);
                    }
                }
                if (i > 0) {
                    adShown = true;
                }
                if (holder.listView != null) {
                    if (!AppData.getInstance4().getAbSettings().isVideoDetailShowCommodityList()) {
                        holder.listView.setSelection(i);
                    } else {
                        // With the commodity list on, the row is placed 44dp below the list top,
                        // converted to pixels for this screen.
                        holder.listView.setSelectionFromTop(i, (int) ViewUtils.dip2Px(getContext(), 44.0f));
                    }
                    // If the list has no children after the jump, scrollOffset keeps its previous
                    // value.
                    if (holder.listView.getChildAt(0) != null) {
                        scrollOffset = holder.listView.getChildAt(0).getTop();
                    }
                }
                // commentAtTop is true only after a jump back to row 0, and only then is the end
                // cover re-shown.
                if (next) {
                    commentAtTop = false;
                } else {
                    commentAtTop = true;
                    EventBus.post(IVideoController.RESHOW_END_COVER);
                }
                // Comments are checked and loaded only on the non-drawer path.
                if (isRight) {
                    setCategoryTag("handle_open_drawer");
                } else {
                    checkCommentLoad();
                }
                if (!(this.viewHolder == null || this.viewHolder.listView == null)) {
                    updateFollowBarVisibility(this.viewHolder.listView);
                }
                // The tasks are posted rather than run directly, so they run on the handler's
                // looper after this method returns.
                if (this.isBackgroundVisible) {
                    uiHandler.post(new CommentButtonReductionTask(this));
                } else {
                    uiHandler.post(new CommentButtonEnlargementTask(this));
                }
            }
        }
    }

    /**
     * Does nothing unless floatController, motionLayout and its direction helper all exist. The
     * "reduction" event is logged only when isRight is set, a controller and article exist, and
     * the controller's container height differs from the stored containerHeight. The reset happens
     * whether or not isRight is set.
     */
    public void restoreFloatPlayer(boolean isRight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10919, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10919, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (floatController != null && motionLayout != null && motionLayout.getMotionDirectionHelper() != null) {
            JSONObject jSONObject = new JSONObject();
            if (isRight) {
                try {
                    jSONObject.put("action_type", "album_float");
                } catch (Exception e) {
                }
                if (!(videoController == null || videoController.getContainerHeight() == this.containerHeight || this.article2 == null)) {
                    EventLogger2.onEvent(this.appContext, "video_player", "reduction", this.article2.mGroupId, 0L, jSONObject);
                }
            }
            motionLayout.getMotionDirectionHelper().scrollToEdge(false);
        }
    }

    /**
     * With a comment count of 0, loadComments(false) is called, which opens the comment dialog.
     * Pending comment data is applied once per holder, guarded by commentsShown, and only while
     * the adapter is empty.
     */
    void checkCommentLoad() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10920, new Class[0], Void.TYPE);
        } else if (!isActivityUnavailable()) {
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                if (article2 != null && article2.mCommentCount == 0) {
                    loadComments(false);
                }
                if (!holder.commentsShown) {
                    holder.commentsShown = true;
                    if (holder.commentAdapter.isListEmpty()) {
                        if (holder.readTracker != null) {
                            updateCommentList(holder, holder.readTracker);
                        }
                    }
                }
            }
        }
    }

    /** Set once the list first shows rows past its headers (DetailListScrollListener then refreshes the comments once). */
    boolean isDetailLoaded;

    /** The user followed last from the info area (the to_uid of the user impression). */
    long lastSwitchTime;

    /** A related video was opened by hand: the auto-play run starts counting again. */
    void onRelatedItemClicked() {
        if (this.actionHelper2 != null) {
            this.actionHelper2.reset(this.appContext);
        }
    }

    /**
     * Skipped while the list is GONE. scrollOffset keeps its old value if the list has no child.
     */
    void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10921, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.listView != null && viewHolder.listView.getVisibility() != View.GONE) {
            viewHolder.listView.setSelection(0);
            if (viewHolder.listView.getChildAt(0) != null) {
                scrollOffset = viewHolder.listView.getChildAt(0).getTop();
            }
        }
    }

    @Override
    public long getDetailStartTime() {
        return groupId;
    }

    /**
     * Modes 1 and 2 (see isShortVideo) hide the toolbar and clear the comment list. Other modes
     * show the toolbar and apply any pending comment data. applyCommentsMode runs in both cases.
     */
    private void updateVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10922, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10922, new Class[0], Void.TYPE);
        } else if (getArticle() != null) {
            VideoDetailHolder holder = this.viewHolder;
            if (holder != null) {
                switch (getDetailMode()) {
                    case 1:
                    case 2:
                        if (!isActivityUnavailable()) {
                            setToolBarVisible(false);
                        }
                        holder.commentFooter.hide();
                        holder.commentHeader.setVisibility(View.GONE);
                        holder.commentAdapter.setCommentList(null);
                        holder.commentAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (!isActivityUnavailable()) {
                            setToolBarVisible(true);
                            refreshToolBar();
                        }
                        holder.commentHeader.setVisibility(View.VISIBLE);
                        if (holder.readTracker != null) {
                            updateCommentList(holder, holder.readTracker);
                            break;
                        }
                        break;
                }
                applyCommentsMode();
            }
        }
    }

    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10923, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10923, new Class[0], Void.TYPE);
        } else if (getArticle() != null) {
            setCategoryTag("report_button");
            showReportDialog();
        }
    }

    /**
     * The favor flag is flipped locally before the action is sent. The method returns true
     * whenever the flip happened, even in modes other than 0 and 1, or when the activity is
     * unavailable. In those cases no toast, count change or action follows. A null
     * connectionHelper counts as online.
     */
    public boolean toggleFavor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10925, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10925, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.article2 == null) {
            return false;
        } else {
            if (connectionHelper == null || connectionHelper.isNetworkOn()) {
                // The group id is captured before the flip and passed to sendAction.
                long previousGroupId = groupId;
                this.article2.mUserRepin = !this.article2.mUserRepin;
                if (getDetailMode() == 0 || getDetailMode() == 1) {
                    if (isActivityUnavailable()) {
                        return true;
                    }
                    if (toolBar != null) {
                        toolBar.setFavorIconSelected(this.article2.mUserRepin);
                    }
                    int i;
                    if (this.article2.mUserRepin) {
                        showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_favor, 1500);
                        this.article2.mRepinCount++;
                        MediaUtils.enabled = true;
                        VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
                        if (videoCallback != null) {
                            videoCallback.onVideoEvent(getActivity(), 0);
                        }
                        logEventWithGroup("favorite_success", this.article2);
                        i = 4;
                    } else {
                        showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_unfavor, 1500);
                        this.article2.mRepinCount--;
                        // Unfavoring with a count of 0 leaves it at 0, not -1.
                        if (this.article2.mRepinCount < 0) {
                            this.article2.mRepinCount = 0;
                        }
                        i = 5;
                        MediaUtils.enabled = false;
                    }
                    // The action code is 4 for favor and 5 for unfavor.
                    this.diggBuryController.sendAction(i, this.article2, previousGroupId);
                }
                return true;
            }
            // Offline, nothing is flipped and the toolbar is reset to the current state, so the
            // icon matches mUserRepin again.
            showToastWithIcon(R.drawable.close_popup_textpage, R.string.toast_error_info_no_network, 1500);
            if (toolBar == null) {
                return false;
            }
            toolBar.clearFavorAnimation();
            toolBar.setFavorIconSelected(this.article2.mUserRepin);
            return false;
        }
    }

    /**
     * If a reply target comment is set, that comment is opened once and the target is cleared, so
     * the next call shows the plain dialog instead. Without a target, the dialog opens with empty
     * text and comment id 0.
     */
    void loadComments(boolean isOpenSelfDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOpenSelfDialog ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10926, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpenSelfDialog ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10926, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getArticle() != null) {
            if (this.commentInfo != null && this.commentInfo.comment != null) {
                this.commentPresenter.openCommentItem(this.commentInfo.comment, 3L, "");
                setReplyComment((CommentItem) null);
            } else if (detailPresenter != null) {
                detailPresenter.showCommentDialog("", 0L, true, isOpenSelfDialog);
            }
        }
    }

    @Override
    public void onCommentAction(com.ss.android.action.comment.model.CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 10927, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 10927, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (isViewValid() && commentItem != null) {
            this.currentComment = commentItem;
            handlePendingComment();
        }
    }

    /**
     * Acts only on a comment from the current article, matched by group id; a comment from another
     * article is dropped. Repost mode is set before the dialog opens. On a match the comment stays
     * stored.
     */
    void handlePendingComment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10928, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10928, new Class[0], Void.TYPE);
        } else if (viewHolder != null && this.article2 != null) {
            com.ss.android.action.comment.model.CommentItem comment = this.currentComment;
            if (comment != null && this.article2.mGroupId == comment.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (detailPresenter != null) {
                    detailPresenter.setCommentDialogVisible(true);
                    detailPresenter.showCommentDialog(comment.getReplyText(this.accountManager2), comment.id, false, false);
                }
            } else {
                this.currentComment = null;
            }
        }
    }
    String extraInfo;
    boolean loaded;
    protected int extraType;
    long firstTimestamp;
    long secondTimestamp;
    private boolean commentsChecked;

    /**
     * Only deletion is handled. A null item or a null comment is ignored.
     */
    @Override
    public void setExpanded(CommentItem item, boolean delete) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10929,
                new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10929,
                    new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        if (item == null || item.comment == null) {
            return;
        }
        com.ss.android.action.comment.model.CommentItem comment = item.comment;
        if (delete) {
            actionHelper2.handleVideoController(getVideoController());
            // The confirm dialog appears only when UpdateItemManager allows deleting for the
            // comment's user. Otherwise the tap has no further effect.
            if (UpdateItemManager.getInstance(getContext()).isOperationAllowed(comment.userId)) {
                com.bytedance.article.common.helper.ConfirmDialogHelper.showConfirmDialog(getContext(),
                        new CommentDeleteListener(this, comment), R.string.delete_post_dialog,
                        R.string.delete_post_message, R.string.ok, R.string.cancel);
            }
        }
    }

    /**
     * The local list, the count and the listeners change only when removeComment reports a
     * removal. The delete request to UpdateItemManager is sent whenever the holder has comment
     * data, whether or not the local removal happened.
     */
    void deleteComment(com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 10930,
                new Class[]{com.ss.android.action.comment.model.CommentItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 10930,
                    new Class[]{com.ss.android.action.comment.model.CommentItem.class}, void.class);
            return;
        }
        if (comment == null) {
            return;
        }
        VideoDetailHolder h = viewHolder;
        if (h != null && h.readTracker != null) {
            if (h.readTracker.removeItem(1, comment.id)) {
                // The adapter is pointed at the current tab's list again after removal, so it
                // shows the list as it is now.
                h.commentAdapter.setCommentList(h.readTracker.slots[h.readTracker.count].items);
                h.commentAdapter.notifyDataSetChanged();
                // The count is decremented before onCommentCountChanged so listeners see the new
                // value.
                article2.mCommentCount--;
                updateBottomBar(article2);
                updateCommentList(viewHolder, viewHolder.readTracker);
            }
            Article article = getArticle();
            if (article != null) {
                long groupId = article.mGroupId;
            }
            UpdateItemManager.getInstance(getContext()).deleteCommentRemotely(comment.id);
        }
    }

    /**
     * Type 1 uses the comment prompt and type 2 the favourite prompt; other types do nothing.
     * Neither prompt is offered to a logged-in user.
     */
    private void showLoginDialog(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 10931,
                new Class[]{Context.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false,
                    10931, new Class[]{Context.class, int.class}, void.class);
            return;
        }
        if (type == 1) {
            if (!accountManager2.isLogin() && appConfig.notifyBadgeCount(5)) {
                showPermissionLoginDialog(context, type, new CommentLoginClickListener(this));
                // After a type 1 prompt is offered, its time is stored and it is counted as shown
                // with the same 5 passed to canShowLoginDialog.
                appConfig.recordLoginDialogTime(System.currentTimeMillis());
                appConfig.recordLoginDialogShown(5);
            }
        } else if (type == 2 && !accountManager2.isLogin() && appConfig.shouldShowFavorLoginTip()) {
            AlertDialog.Builder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new LoginFavorConfirmListener(this));
            builder.setNegativeButton(R.string.label_cancel, new LoginFavorCancelListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid()) {
                builder.show();
            }
            // The flag is cleared even when the view is no longer valid and the dialog was not
            // shown, so this prompt is not offered again.
            appConfig.setFavorLoginTipFlag(false);
        }
    }

    /**
     * Types other than 1 and 2 build no dialog and show nothing. The should-show flag is cleared
     * only when a dialog is actually shown.
     */
    private void showPermissionLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), listener}, this, changeQuickRedirect,
                false, 10932, new Class[]{Context.class, int.class, View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), listener}, this, changeQuickRedirect,
                    false, 10932, new Class[]{Context.class, int.class, View.OnClickListener.class}, void.class);
            return;
        }
        PushGuideDialog dialog = null;
        if (type == 1) {
            dialog = new PushGuideDialog(context, "login_detail_comment");
            dialog.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment,
                    R.string.permision_login_dlg_text_comment);
            dialog.setConfirmButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (type == 2) {
            dialog = new PushGuideDialog(context, "login_detail_favor");
            dialog.setContent(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver,
                    R.string.permision_login_dlg_text_faver);
            dialog.setConfirmButton(R.string.permision_login_dlg_positive_btn, listener);
        }
        if (dialog != null && context != null && isViewValid()) {
            dialog.show();
            appConfig.setFavorLoginTipFlag(false);
        }
    }

    void shareArticle(ShareType.Share share, String platform) {
        if (PatchProxy.isSupport(new Object[]{share, platform}, this, changeQuickRedirect, false, 10933,
                new Class[]{ShareType.Share.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{share, platform}, this, changeQuickRedirect, false, 10933,
                    new Class[]{ShareType.Share.class, String.class}, void.class);
            return;
        }
        ArticleInfo articleInfo = null;
        if (article2 != null && articleInfoCache != null) {
            articleInfo = articleInfoCache.get(article2.mGroupId);
        }
        if (articleShareHelper != null && article2 != null) {
            articleShareHelper.setArticleInfo(articleInfo);
            articleShareHelper.setCategoryName(category);
        }
        articleShareHelper.share(share, article2, adId, true, platform);
    }

    /**
     * Returns without effect when there is no share helper or no article. With force set, modes 1
     * and 2 get the full menu with the category set. Other modes pick their menu from the
     * article's flag type. Without force, the plain menu is shown.
     */
    void refreshShareState(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 10934, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 10934, new Class[]{boolean.class}, void.class);
            return;
        }
        Article article = getArticle();
        if (articleShareHelper == null || article == null) {
            return;
        }

        if (force) {
            ArticleInfo articleInfo = null;
            if (article2 != null && articleInfoCache != null) {
                articleInfo = articleInfoCache.get(article2.mGroupId);
            }

            switch (getDetailMode()) {

                case 1:
                case 2:
                    articleShareHelper.setCategoryName(category);
                    articleShareHelper.showDetailAllMenu(article, articleInfo, adId);
                    break;

                default:
                    if (article.isFlag20000Type0() || article.isFlag20000Type1()) {
                        articleShareHelper.showDetailMenu(article, articleInfo, adId, false);
                    } else {
                        articleShareHelper.showDetailMenuDefault(article, articleInfo, adId);
                    }
            }
        } else {
            articleShareHelper.setCategoryName(category);
            articleShareHelper.showMenu(article, adId, true);
        }
    }

    // =========Refresh Theme & NightMode=======

    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10936, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10936, new Class[0],
                    void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        boolean isNightMode = appConfig.isVivoSupported();
        if (isNightMode != isFirstPage) {

            if (viewHolder != null) {
                if (viewHolder.topLayout != null) {
                    viewHolder.topLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinmian4));
                }
                if (viewHolder.contentView != null) {
                    viewHolder.contentView.setBackgroundColor(
                            getResources().getColor(R.color.detail_activity_bg_color));
                }
            }
            if (adHelper != null) {
                adHelper.resetLayout();
            }
            isFirstPage = isNightMode;
            detailPresenter2.applyTheme();
            toolBar.applyTheme();
            applyNightMode(isNightMode);
        }
    }

    /**
     * The list is notified after the holder is restyled so its rows rebind with the new colours.
     */
    void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10937, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10937, new Class[]{boolean.class}, void.class);
            return;
        }
        VideoDetailHolder h = viewHolder;
        if (h != null) {
            applyHolderNightMode(h, isNightMode);
            h.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * h.nightMode is set before the views are refreshed, and an unchanged value returns early, so
     * repeated calls are no-ops. The follow layout is restyled only while visible.
     */
    void applyHolderNightMode(VideoDetailHolder h, boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{h, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10938,
                new Class[]{VideoDetailHolder.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{h, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10938,
                    new Class[]{VideoDetailHolder.class, boolean.class}, void.class);
            return;
        }
        if (h == null || h.nightMode == isNightMode) {
            return;
        }
        h.nightMode = isNightMode;
        if (h.contentHolder != null) {
            h.contentHolder.refreshTheme();
        }
        if (h.relatedSection != null) {
            h.relatedSection.refreshTheme();
        }
        if (h.commentFooter != null) {
            h.commentFooter.refreshTheme();
        }
        if (h.actionBar != null) {
            h.actionBar.applyTheme();
        }
        if (ViewUtils.isVisible(followLayout)) {
            followLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinmian4));
            followLayout.updateFollowState(isNightMode);
        }
        if (divider != null) {
            divider.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinxian1));
        }
    }

    /**
     * Runs once per fragment because commentsChecked is set on the first call. Flag position 1
     * logs "no_comments_mode", 2 logs "hide_mode", and any other value logs nothing.
     */
    public void applyCommentsMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10940, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10940, new Class[0],
                    void.class);
            return;
        }
        Article article = getArticle();
        if (commentsChecked) {
            return;
        }
        commentsChecked = true;
        String event = "";
        switch (article.getFlagPosition()) {
            case 1:
                event = "no_comments_mode";
                break;

            case 2:
                event = "hide_mode";
        }
        if (!StringUtils.isEmpty(event)) {
            logEventWithGroup(event, article);
        }
    }

    /**
     * Only sends a "detail" event with the value as label; nothing is stored.
     */
    private void setCategoryTag(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 10941,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 10941,
                    new Class[]{String.class}, void.class);
            return;
        }
        EventLogger2.onEvent(getContext(), "detail", value);
    }

    /**
     * Skipped without an article or media info. A failure to add "item_id" is only printed, and
     * the event is still sent with the media id.
     */
    void logEventWithItem(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 10942,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 10942,
                    new Class[]{String.class}, void.class);
            return;
        }
        if (article2 == null || article2.mediaInfo == null)
            return;
        JSONObject objExtra = new JSONObject();
        try {
            objExtra.put("item_id", article2.mItemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(appContext, "detail", value, article2.mediaInfo.mediaId, 0L, objExtra);
    }

    /**
     * Skipped for a null item or a group id of zero or less. A JSON failure is swallowed and the
     * event is still sent with whatever fields were added.
     */
    public void logEventWithGroup(String value, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{value, item}, this, changeQuickRedirect, false, 10943,
                new Class[]{String.class, ItemKey.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value, item}, this, changeQuickRedirect, false, 10943,
                    new Class[]{String.class, ItemKey.class}, void.class);
            return;
        }

        if (item == null || item.mGroupId <= 0) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", item.mItemId);
            extra.put("aggr_type", item.mAggrType);
        } catch (JSONException e) {

        }
        EventLogger2.onEvent(getContext(), "detail", value, item.mGroupId, 0L, extra);
    }


    /**
     * A non-empty categoryTag2 always wins. Otherwise the result depends on mode: 1 gives
     * "headline" for "__all__" or the category itself (for example "video" gives "video"), 3 gives
     * "search", 4 gives "pgc_list", 2 gives "favorite", and any other mode gives "". In mode 1
     * with an empty category, the empty categoryTag2 value is returned unchanged and may be null.
     */
    final String getEnterFrom2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10944, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10944,
                    new Class[0], String.class);
        }
        String label = categoryTag2;
        if (!StringUtils.isEmpty(label)) {
            return label;
        }
        if (mode == 1) {
            if ("__all__".equals(category)) {
                label = "headline";
            } else if (!StringUtils.isEmpty(category)) {
                label = category;
            }
        } else if (mode == 3 || StringUtils.equal(label, "click_search")) {
            label = "search";
        } else if (mode == 4 || StringUtils.equal(label, "click_pgc")) {
            label = "pgc_list";
        } else if (mode == 2) {
            label = "favorite";
        } else if (StringUtils.equal(label, "click_subject")) {
            label = "subject";
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Never returns an empty string. A non-empty categoryTag2 is returned first. Otherwise the
     * name comes from mode, for example mode 1 with category "video" gives "click_video". If that
     * is empty it falls back to enterFrom, and then to "click_unknow".
     */
    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10945, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10945,
                    new Class[0], String.class);
        }
        if (!StringUtils.isEmpty(categoryTag2)) {
            return categoryTag2;
        }
        String clickEventName = "";
        switch (mode) {
            case 1:
                if ("__all__".equals(category)) {
                    clickEventName = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    clickEventName = "click_" + category;
                }
                break;
            case 3:
                clickEventName = "click_search";
                break;
            case 4:
                clickEventName = "click_pgc_list";
                break;
            case 2:
                clickEventName = "click_favorite";
                break;
            case 8:
                clickEventName = "click_read_history";
                break;
            case 9:
                clickEventName = "click_push_history";
                break;
        }
        if (StringUtils.isEmpty(clickEventName)) {
            clickEventName = enterFrom;
        }
        if (StringUtils.isEmpty(clickEventName)) {
            clickEventName = "click_unknow";
        }
        return clickEventName;
    }

    /**
     * An empty category gives "unknow" whatever the mode. Fixed labels replace a non-empty
     * category only for modes 2, 3, 4, 8 and 9 and for "__all__" in mode 1. Any other mode keeps
     * the category.
     */
    public String getCategoryLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10946, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10946,
                    new Class[0], String.class);
        }
        String label = category;
        if (StringUtils.isEmpty(label)) {
            label = "unknow";
        } else {
            switch (mode) {
                case 2:
                    label = "favorite";
                    break;
                case 3:
                    label = "search";
                    break;
                case 4:
                    label = "pgc_list";
                    break;
                case 8:
                    label = "read_history";
                    break;
                case 9:
                    label = "push_history";
                    break;
                case 1:
                    if ("__all__".equals(category)) {
                        label = "headline";
                    } else if (!StringUtils.isEmpty(category)) {
                        label = category;
                    }
                    break;
            }
        }
        return label;
    }

    /**
     * Unlike getClickEventName, mode 1 with a category other than "__all__" gives the generic
     * "click_category" rather than one built from the category. Unlisted modes give
     * "click_others". In mode 1 with an empty category, the empty categoryTag2 value is returned
     * and may be null.
     */
    public String getClickCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10947, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10947,
                    new Class[0], String.class);
        }
        String clickCategory = categoryTag2;
        if (!StringUtils.isEmpty(clickCategory)) {
            return clickCategory;
        }
        switch (mode) {
            case 1:
                clickCategory = "__all__".equals(category) ? "click_headline"
                        : (!StringUtils.isEmpty(category) ? "click_category" : clickCategory);
                break;
            case 3:
                clickCategory = "click_search";
                break;
            case 4:
                clickCategory = "click_pgc_list";
                break;
            case 2:
                clickCategory = "click_favorite";
                break;
            default:
                clickCategory = "click_others";
                break;
        }
        return clickCategory;
    }

    /**
     * Same as logEventWithExtra with no extra object.
     */
    public void logEvent(String tag, ItemKey item, long groupId) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(groupId)}, this, changeQuickRedirect, false,
                10948, new Class[]{String.class, ItemKey.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(groupId)}, this, changeQuickRedirect, false,
                    10948, new Class[]{String.class, ItemKey.class, long.class}, void.class);
            return;
        }
        logEventWithExtra(tag, item, groupId, null);
    }

    /**
     * Logs nothing when tag is empty. A null item sends zeros for item id, aggregation type and
     * group id. When the caller passes its own extra object, "item_id" and "aggr_type" are added
     * to that same object, and any values it already holds for those keys are kept.
     */
    public void logEventWithExtra(String tag, ItemKey item, long groupId, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(groupId), extra}, this, changeQuickRedirect,
                false, 10949, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(groupId), extra}, this, changeQuickRedirect,
                    false, 10949, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class},
                    void.class);
            return;
        }
        String clickEvent = getClickEventName();

        if (!StringUtils.isEmpty(tag)) {
            long itemId = item != null ? item.mItemId : 0L;
            int aggrType = item != null ? item.mAggrType : 0;
            long tGroupId = item != null ? item.mGroupId : 0L;
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                if (!extra.has("item_id"))
                    extra.put("item_id", itemId);
                if (!extra.has("aggr_type"))
                    extra.put("aggr_type", aggrType);
            } catch (Exception e) {
            }
            EventLogger2.onEvent(getContext(), tag, clickEvent, tGroupId, groupId, extra);
        }
    }
    int isFullscreen;
    private String mPlayScene;
    private int mPlayType;
    private int mPlaySource;
    private int fullscreenOffset;
    boolean autoPlay2;
    protected String extraJsonStr;
    int itemFlags;
    JSONObject[] extraJsons;
    boolean autoOpened;
    boolean isLiked;
    protected boolean detailLoaded;
    boolean videoPrepared;
    private IVideoFullscreen fullscreenHelper;

    public void sendEvent(String event, ItemKey item, long stayTime, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(stayTime), extraJson}, this, quickRedirect, false, 10950, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(stayTime), extraJson}, this, quickRedirect, false, 10950, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class);
            return;
        }
        // Events with a null or empty name are ignored.
        if (StringUtils.isEmpty(event)) {
            return;
        }
        long itemId = item != null ? item.mItemId : 0;
        int aggrType = item != null ? item.mAggrType : 0;
        try {
            // Works on a copy made from the caller's JSON text, so the caller's object is never
            // mutated. Keys already present in the extras win over every default added below.
            JSONObject extra = extraJson == null ? new JSONObject() : new JSONObject(extraJson.toString());

            String clickLabel = getClickEventName();
            // Search context fields are filled in only for search entries, and never override
            // values the caller passed.
            if (clickLabel.equals("click_search")) {
                if (!extra.has("source"))
                    extra.put("source", lastSource);
                if (!extra.has("search_result_id")) {
                    extra.put("search_result_id", lastGroupId);
                }
                if (!extra.has("query")) {
                    extra.put("query", lastCategory);
                }
            }
            if (!clickLabel.equals("click_related")) {
                // click_related is kept verbatim. Other labels are normalized, with the flag true
                // only for positions 0 and 1.
                clickLabel = LogV3Config.normalizeClickLabel(clickLabel, currentPosition == 1 || currentPosition == 0);
            }
            // log_pb is added only when this fragment holds extra JSON and the caller gave none.
            // stay_page uses the remembered log_pb from getLatestLogPb, and other events use the
            // fragment's own extra JSON.
            if (this.extraJson != null && !extra.has("log_pb")) {
                if (event.equals("stay_page")) {
                    JSONObject logPb = getLatestLogPb();
                    if (logPb != null) {
                        extra.put("log_pb", logPb);
                    }

                } else {
                    extra.put("log_pb", this.extraJson);
                }
            }
            if (!extra.has("enter_from")) {
                extra.put("enter_from", clickLabel);
            }

            if (StringUtils.equals(clickLabel, "click_headline")) {
                // This replaces enter_from even when the caller supplied one.
                if (isFromChargeLock) {
                    extra.put("enter_from", "click_charge_lockscreen");
                }
            }

            if (!extra.has("category_name"))
                extra.put("category_name", LogV3Config.stripClickPrefix(getClickEventName()));

            if (!extra.has("group_id"))
                extra.put("group_id", item != null ? item.mGroupId : 0);

            if (!extra.has("item_id"))
                extra.put("item_id", itemId);

            if (!extra.has("aggr_type"))
                extra.put("aggr_type", aggrType);

            if (!extra.has("from_gid") && fromGroupId > 0) {
                extra.put("from_gid", fromGroupId);
            }

            // A zero stay time is left out of the event rather than sent as 0.
            if (stayTime != 0 && !"go_detail".equals(event))
                extra.put("stay_time", stayTime);

            // For go_detail, reportGoDetail passes the ad id as the third argument, so is_ad is 1
            // whenever that id is positive.
            if ("go_detail".equals(event)) {
                extra.put("is_ad", stayTime > 0 ? 1 : 0);
            }
            if (!AppData.getInstance().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
                extra.put("_staging_flag", 1);
            }
            extra.put("article_type", "video");

            // Any JSON failure above drops the whole event silently.
            EventLogger.log(event, extra);
        } catch (Exception e) {
        }
    }

    // Remembers up to two distinct log_pb objects, dropping the oldest when a new one arrives.
    public void setLogExtra(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 10951, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 10951, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Nothing is remembered until the array exists; null input is ignored.
        if (json == null || extraJsons == null)
            return;
        if (extraJsons[0] == null) {
            extraJsons[0] = json;
        } else if (extraJsons[1] == null && !json.toString().equals(extraJsons[0].toString())) {
            extraJsons[1] = json;
        } else if (!json.toString().equals(extraJsons[0].toString()) && !json.toString().equals(extraJsons[1].toString())) {
            extraJsons[0] = extraJsons[1];
            extraJsons[1] = json;
        }
    }

    /**
     * Returns slot 0, which holds the older of the two remembered objects once both slots are
     * filled. Returns null when nothing has been stored or the array is absent.
     */
    public JSONObject getLatestLogPb() {
        return extraJsons != null && extraJsons[0] != null ? extraJsons[0] : null;
    }

    public void reportGoDetail(ItemKey item, long adId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(adId)}, this, quickRedirect, false, 10952, new Class[]{ItemKey.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId)}, this, quickRedirect, false, 10952, new Class[]{ItemKey.class, long.class}, void.class);
            return;
        }
        // With the fixed app log setting, only the V3 path is used. Otherwise the V3 and legacy
        // paths are checked independently, so one, both or neither may fire.
        if (AppData.getInstance().getAppSettings().isFixAppLog()) {
            sendEvent("go_detail", item, adId, buildLogExtra());
        } else {
            if (LogV3Config.getInstance().isSendV3()) {
                sendEvent("go_detail", item, adId, buildLogExtra());
            }
            if (!LogV3Config.getInstance().isOnlySendV3()) {
                logEventWithExtra("go_detail", item, adId, buildLogExtra());
            }

        }
        // The start time is keyed by the fragment's groupId field, not by the item passed in.
        TimeRange.getInstance().setTimeRange(groupId, System.currentTimeMillis());
    }

    private JSONObject buildLogExtra() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10953, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10953, new Class[0], JSONObject.class);
        }
        JSONObject extraJson = null;
        try {
            // A malformed extra string is ignored. The result is null when there is no usable
            // string and fromGroupId is not positive.
            if (!StringUtils.isEmpty(extraJsonStr)) {
                try {
                    extraJson = new JSONObject(extraJsonStr);
                } catch (Exception e) {

                }
            }
            if (fromGroupId > 0) {
                if (extraJson == null) {
                    extraJson = new JSONObject();
                }
                extraJson.put("from_gid", fromGroupId);
            }
        } catch (JSONException e) {

        }

        return extraJson;

    }

    public void onDetailClosed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10954, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10954, new Class[0], void.class);
            return;
        }
        // The flag is set before resetState runs.
        closeByButton = true;
        handleBack(true);
    }


    public void onPageStart() {
    }

    public void onPageStop() {
    }

    public void onCommentsReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10955, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10955, new Class[0], void.class);
            return;
        }
        checkCommentLoad();
    }


    @Override
    public void onSearchAction(String label, JSONObject extra) {
    }

    @Override
    public void onCommentAction(String label, JSONObject extra) {
    }

    @Override
    public void onShareAction(String label, JSONObject extra) {
    }

    public void onCommentInputClick(boolean pure) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pure ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10956, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pure ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10956, new Class[]{boolean.class}, void.class);
            return;
        }
        // The video controller is attached before the input opens.
        actionHelper2.attachVideoController(getVideoController());
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (autoPlay2) {
            EventLogger.onEvent(getContext(), "comment", "write_button");
        } else {
            setCategoryTag("write_button");
        }
        loadComments(pure);
    }

    public void onCommentTab() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10957, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10957, new Class[0], void.class);
            return;
        }
        // Each call flips background visibility, so two taps restore the previous state.
        detailType = 1;
        if (isBackgroundVisible) {
            isBackgroundVisible = false;
        } else {
            isBackgroundVisible = true;
        }
        scrollToComments(true);
    }

    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10958, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10958, new Class[0], void.class);
            return;
        }
        Article article = this.article2;
        if (article != null) {
            // The label reflects the state before toggling: an already favorited article logs
            // unfavorite_button.
            logEventWithGroup(article.mUserRepin ? "unfavorite_button" : "favorite_button", article);
        }
    }

    public void onFavorToggle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10959, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10959, new Class[0], void.class);
            return;
        }
        Article article = this.article2;
        if (article != null) {
            toggleFavor();
        }
        // mUserRepin is read after toggleFavor, so these branches see the new state. The favor
        // dialog takes precedence; the video event fires only when the article became favorited
        // and playback is not running.
        if (appConfig.shouldShowFavorLoginTip() && article != null && article.mUserRepin) {
            showLoginDialog(appContext, 2);
        } else if (article != null && article.mUserRepin && videoController != null && !videoController.isVideoPlaying()) {
            VideoCallback callback = ServiceLocator.getService(VideoCallback.class);
            if (callback != null) {
                callback.onVideoEvent(getActivity(), 0);
            }
        }
    }

    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10960, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10960, new Class[0], void.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source_type", "video");
            jsonObject.put("section", "detail_bottom_bar");
            jsonObject.put("fullscreen", "notfullscreen");
            jsonObject.put("icon_seat", "inside");
        } catch (JSONException e) {
        }
        articleShareHelper.setPosition("detail");
        articleShareHelper.shareWithExtra(jsonObject);
        actionHelper2.attachVideoController(getVideoController());
        if (appConfig.getAbSettings().isQQTopShare()) {
            refreshShareState(true);
        } else {
            refreshShareState(false);
        }
    }

    public void onBottomBarScroll(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, 10961, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, 10961, new Class[]{int.class}, void.class);
            return;
        }
        // Negative share types are ignored.
        if (type >= 0) {
            ShareType.Share share = ShareSortManager.getInstance().getShareByCode(type);
            if (share != null) {
                shareArticle(share, "detail_bottom_bar_out");
            }

        }
    }

    public void onAlbumDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10962, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10962, new Class[0], void.class);
            return;
        }
        dismissAlbum();
    }

    private void setPlayParams(String playScene, int playType, int playSource, int fullscreenOffset) {
        if (PatchProxy.isSupport(new Object[]{playScene, new Integer(playType), new Integer(playSource), new Integer(fullscreenOffset)}, this, quickRedirect, false, 10963, new Class[]{String.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{playScene, new Integer(playType), new Integer(playSource), new Integer(fullscreenOffset)}, this, quickRedirect, false, 10963, new Class[]{String.class, int.class, int.class, int.class}, void.class);
            return;
        }
        this.mPlayScene = playScene;
        this.mPlayType = playType;
        this.mPlaySource = playSource;
        // Play parameters must be stored before startPlayFlow, because playVideoNow reads them
        // from these fields.
        this.fullscreenOffset = fullscreenOffset;
        startPlayFlow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, quickRedirect, false, 10964, new Class[]{Configuration.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, quickRedirect, false, 10964, new Class[]{Configuration.class}, void.class);
            return;
        }
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        // Only a switch to landscape posts DetailEvent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MessageBus.post(new DetailEvent());
        }
        if (adHelper != null) {
            adHelper.handleConfigChange(newConfig);
        }
    }

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10965, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10965, new Class[0], IVideoController.class);
        }
        // The controller is created lazily and only once a container exists; before that this
        // returns null. The close and fullscreen listeners are attached only at creation, while
        // the detail page listener is set again on every call.
        if (videoController == null && containerLayout != null) {
            IVideoController fvc = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
            if (fvc != null && fvc.isPauseFromList()) {
                //取feed视频控制器
                IDetailVideoController dvc = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createDetailVideoController(getContext(), containerLayout, false,
                        EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
                // The feed controller stores its share data before the new detail controller
                // extracts it; reversing these two calls would hand over nothing.
                IVideoController oldController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
                if (oldController instanceof IFeedVideoController) {
                    ((IFeedVideoController) oldController).storeVideoPlayShareData();
                    dvc.extractVideoPlayShareData();
                }
                videoController = dvc;
            } else {

                videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createNew(getContext(), containerLayout, false,
                        EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
            }
            if (videoController != null) {
                videoController.setOnCloseListener(closeListener);
                videoController.setFullScreenListener(fullscreenListener);
            }
        }

        if (videoController != null) {
            videoController.setDetailPageListener(this);
        }
        return videoController;
    }

    @Override
    public IVideoController tryGetVideoController() {
        // Unlike getVideoController, this never creates a controller.
        return videoController;
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    private void startPlayFlow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10966, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10966, new Class[0], void.class);
            return;
        }
        // Without a network, a toast is shown, message 16 is posted with arg1 4, and the cover
        // view is laid out instead of playing.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
            uiHandler.obtainMessage(16, 4, 0).sendToTarget();
            ensureCoverView(viewHolder);
            applyCoverHeight(viewHolder, fullscreenOffset);
        } else if (!NetworkUtils.isWifi(appContext) && !AppData.getInstance().isAllowPlayWithMobile() && !AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
            showMobileDataDialog(appContext);
            ensureCoverView(viewHolder);
            applyCoverHeight(viewHolder, fullscreenOffset);
        } else {
            playVideoNow();
        }
    }

    final void playVideoNow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10967, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10967, new Class[0], void.class);
            return;
        }
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.setVideoStateProvider(videoController);
            }
            Article article = getArticle();
            if (article != null) {
                if (videoController instanceof IDetailVideoController && extraJson != null) {
                    ((IDetailVideoController) videoController).setLogpb(extraJson);
                    ((IDetailVideoController) videoController).setSearchLog(lastSource, lastGroupId, lastCategory);
                }
                videoController.setAutoReplay(autoReplay);
                if (!StringUtils.isEmpty(category)
                        && "__all__".equals(category)
                        && isFromChargeLock) {
                    category = "charge_lock_screen";
                }
                if (!StringUtils.isEmpty(category)
                        && "__all__".equals(category)
                        && fromOngoingNotification) {
                    category = "ongoing_notification";
                }
                videoController.play(null, category,
                        article.title, adId, article, mPlayScene,
                        mPlayType, mPlaySource,
                        fullscreenOffset,
                        null, mPendingSeekTime,
                        categoryTag2 != null ? categoryTag2 : getClickEventName(),
                        directPlayInFeed, adLandingUrl, logExtra2);
                // directPlayInFeed applies to a single play call only.
                directPlayInFeed = false;
                // A positive pending seek is consumed by this play and reset to -1; zero or
                // negative values are left as they are.
                if (mPendingSeekTime > 0) {
                    mPendingSeekTime = -1;
                }

                // The partner guide is shown only for valid partner data.
                if (thirdPartnerData != null && thirdPartnerData.isValid() && getVideoController() != null) {
                    this.videoController.showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);
                }
            }
        }
    }

    private void showMobileDataDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 10968, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 10968, new Class[]{Context.class}, void.class);
            return;
        }
        uiHandler.obtainMessage(16, 4, 0).sendToTarget();
        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(context);

        long id = getDetailStartTime();
        // aId is 0 when there is no article. The same ids go to both button listeners and to the
        // show event.
        long aId = getArticle() == null ? 0 : getArticle().mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, context, aId, id));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, context, aId, id));
        EventLogger.onEvent(context, "video", "net_alert_show", aId, id);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private boolean isPlayAllowed() {
        return true;
    }
    CommentAdapter commentAdapter;
    FrameLayout videoLayout;
    private int detailState;
    private boolean albumMode;
    AvatarDrawableCache avatarCache;
    int displayMode;
    private ImpressionContext primaryImpression;
    private FeedActionListener feedActionListener;
    private ImpressionContext secondaryImpression;
    private int coverOffset;
    private boolean needScrollToTop;
    private int playerIndex;
    boolean completeLogged;
    protected boolean pageVisible;
    int groupFlags;
    int articleType;
    JSONObject[] logExtras;
    boolean forceNormalRatio;
    boolean infoLoaded;
    boolean relatedLoaded;
    boolean commentsLoaded;
    boolean stayTimeLogged;
    private boolean infoRequested;
    private boolean detailRequested;
    private boolean relatedRequested;
    private boolean isTallCover;
    private int currentProgress;
    private int playStatus;
    private int coverHeight;
    final VideoContentHolder.VideoDetailCallback shareListenerAdapter;

    private void setCoverHeight(VideoDetailHolder videoDetailHolder, int videoHeight) {
        if (PatchProxy.isSupport(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10969, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10969, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (videoDetailHolder != null && videoDetailHolder.contentHolder != null) {
            applyCoverHeight(videoDetailHolder, videoHeight);
        }
    }

    private void applyCoverHeight(VideoDetailHolder videoDetailHolder, int videoHeight) {
        if (PatchProxy.isSupport(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10970, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10970, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = this.motionLayout.getLayoutParams();
        // Resizes the cover only when the motion layout height is not MATCH_PARENT. The video
        // layout follows the cover only when the detail optimisation is off. motionLayout must be
        // non-null here.
        if (lp != null && lp.height != -1) {
            ViewUtils.setVisibility(videoDetailHolder.contentHolder.coverView, View.VISIBLE);
            ViewUtils.setViewSize(videoDetailHolder.contentHolder.coverView, -3, videoHeight);
            if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()) {
                ViewUtils.setViewSize(this.containerLayout, -3, videoHeight);
            }
        }
    }

    @Override
    public boolean handleEvent(Article article, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{article, extraJson}, this, quickRedirect, false, 10971, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, extraJson}, this, quickRedirect, false, 10971, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // A plain event is handled as action type 0.
        return handleAction(article, 0, extraJson);
    }

    @Override
    public boolean handleAction(Article article, int actionType, JSONObject clickJson) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(actionType), clickJson}, this, quickRedirect, false, 10972, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, new Integer(actionType), clickJson}, this, quickRedirect, false, 10972, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (article == null || AppRouteUtils.isRouteDisabled(article)) {
            return false;
        } else {
            this.actionType = actionType;
            this.extraJson = clickJson;
            setLogExtra(clickJson);
            // Loading runs later from the handler queue. True means the article was accepted, not
            // that it is already shown.
            this.uiHandler.obtainMessage(15, article).sendToTarget();
            return true;
        }
    }

    public void setCategoryName(String tagName) {
        if (PatchProxy.isSupport(new Object[]{tagName}, this, quickRedirect, false, 10973, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagName}, this, quickRedirect, false, 10973, new Class[]{String.class}, Void.TYPE);
        } else if (this.article2 != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                String clickEventName = null;
                // The category label is used only for the first article and only when a category
                // is set. Otherwise the name is built from the click event name.
                if (this.articleStack == null || this.articleStack.size() != 1 || this.category == null || this.category.isEmpty()) {
                    String eventName = getClickEventName();
                    if (!TextUtils.isEmpty(eventName)) {
                        // Drops the first six characters of the click event name. A shorter name
                        // throws, and the catch below then drops the whole event.
                        clickEventName = eventName.substring(6);
                    }
                    if (clickEventName == null) {
                        clickEventName = "";
                    }
                } else {
                    clickEventName = getCategoryLabel();
                }
                jsonObject.put("category_name", clickEventName);
                jsonObject.put("group_id", this.article2.getGroupId());
                jsonObject.put("item_id", this.article2.getItemId());
                EventLogger.onEvent(tagName, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the previous article's cover, ad helper, extend link, caches, load flags and player
     * before binding the new one. A null article only performs the teardown.
     */
    private void loadArticle(Article article, boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 10974, new Class[]{Article.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 10974, new Class[]{Article.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!autoPlay) {
            this.actionHelper2.reset(this.appContext);
        }
        if (this.actionHelper2 != null) {
            this.actionHelper2.setEnabled(false);
        }
        if (this.coverFragment != null) {
            removeCoverFragment(this.coverFragment);
        }
        if (this.adHelper != null) {
            this.adHelper.release();
            this.adHelper = null;
        }
        if (this.extendLinkView != null && this.extendLinkView.getVisibility() == View.VISIBLE) {
            hideExtendLink(false);
            this.extendLinkView.setVisibility(View.GONE);
            ArticleInfo.VideoExtendLink tag = (ArticleInfo.VideoExtendLink) this.extendLinkView.getTag();
            if (tag != null) {
                sendLandingPageEvent("close", tag.id);
                this.extendLinkView.setTag(null);
            }
        }
        if (article != null) {
            if (this.articleStack == null) {
                this.articleStack = new Stack<>();
            }
            // Every loaded article is pushed and none is popped here, so the stack size counts
            // articles opened in this fragment.
            this.articleStack.push(article);
            if (this.feedActionListener != null) {
                // What the previous article's views showed is packed and saved before the next binds.
                ImpressionHelper.getInstance().saveImpressions(this.feedActionListener.packImpressions());
            }
            setCurrentItem(article);
            updateBottomBar(article);
            this.primaryImpression = createPrimaryImpression();
            this.secondaryImpression = createSecondaryImpression();
            this.articleDetail = null;
            this.adInfo = null;
            this.articleChanged = true;
            // fromGroupId must take groupId before groupId is overwritten with the new article's
            // id. changePlayStatus later passes it to the controller as the origin group.
            this.fromGroupId = this.groupId;
            this.groupId = this.article2.mGroupId;
            this.itemId = this.article2.mItemId;
            this.aggrType = this.article2.mAggrType;
            this.groupFlags = this.article2.groupFlags;
            this.articleType = this.article2.articleType;
            this.needScrollToTop = true;
            this.infoLoaded = false;
            this.detailLoaded = false;
            this.groupId2 = 0L;
            this.firstGroupId = 0L;
            this.relatedLoaded = false;
            this.commentsLoaded = false;
            this.infoRequested = false;
            this.detailRequested = false;
            this.relatedRequested = false;
            this.adShown = false;
            this.adClicked = false;
            this.stayTimeLogged = false;
            this.completeLogged = false;
            if (this.articleInfoCache != null) {
                this.articleInfoCache.clear();
            }
            if (this.presenterCache != null) {
                this.presenterCache.clear();
            }
            this.thirdPartnerData = null;
            if (this.videoController != null) {
                this.videoController.showThirdPartnerGuide(null, null);
                this.videoController.markMidPatchADsHasShown();
            }
            if (this.viewHolder != null) {
                this.viewHolder.reset();
                if (this.viewHolder.contentHolder != null) {
                    this.viewHolder.contentHolder.resetState();
                    this.viewHolder.contentHolder.resetArrowState();
                }
                if (this.viewHolder.relatedSection != null) {
                    this.viewHolder.relatedSection.bindArticle(article);
                }
            }
            // Stops the previous article's video before the new one is bound. Status 4 is the
            // stopped state.
            changePlayStatus(4, this.viewHolder);
            reportStayTime();
            // Last and next button moves are tagged as such. Otherwise only the first article
            // opened in this fragment keeps the default source, and later ones are tagged as album
            // or related clicks depending on actionType.
            if (this.actionType == 3) {
                this.categoryTag2 = "last_button_click";
            } else if (this.actionType == 4) {
                this.categoryTag2 = "next_button_click";
            } else if (this.articleStack.size() == 1) {
                this.categoryTag2 = this.defaultSource;
            } else if (this.actionType == 1) {
                this.categoryTag2 = "click_album";
            } else {
                this.categoryTag2 = "click_related";
            }
            initCommentView(this.viewHolder);
            initVideoDrag();
            this.adId = 0;
            // Only a positive ad id counts as an ad. The ad id, logExtra2 and the go_detail event
            // below all follow this.
            if (article.adInfo != null && article.adInfo.adId > 0) {
                this.adId = article.adInfo.adId;
            }
            if (this.commentPresenter != null) {
                this.commentPresenter.adId = this.adId;
            }
            if (this.viewHolder != null) {
                this.scrollOffset = 0;
            }
            if (this.adId > 0) {
                this.logExtra2 = article.extraLabel;
            } else {
                this.logExtra2 = "";
            }
            if (this.actionHelper2 != null) {
                this.actionHelper2.prepare();
                this.actionHelper2.bindArticle(this.article2, this.actionType);
                this.actionHelper2.setAutoPlay(autoPlay);
            }
            setGroupId(0L);
            this.adInfo2 = null;
            this.currentAdId = 0;
            // Ad articles always report go_detail with their ad id. Non-ad articles report
            // go_detail_auto when auto-played and plain go_detail otherwise.
            if (this.adId > 0) {
                reportGoDetail(new ItemKey(this.groupId, this.itemId, this.aggrType), this.adId);
            } else if (autoPlay) {
                logEventWithExtra("go_detail_auto", new ItemKey(this.groupId, this.itemId, this.aggrType), 0L, buildLogExtra());
            } else {
                reportGoDetail(new ItemKey(this.groupId, this.itemId, this.aggrType), 0L);
            }
            bindVideoDetail();
            // The next button shows only in album mode and only while the current article is not
            // the album's last.
            if (this.albumMode && this.albumFragment != null && this.videoController != null) {
                this.videoController.setIsShowNext(!this.albumFragment.isLastItem(this.article2));
            }
        }
    }

    private void ensureCoverView(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10975, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10975, new Class[]{VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        // Inflates the cover at most once per content holder. It is inflated unattached, then
        // added with full width and wrapped height, and bound to the current article.
        if (holder.contentHolder.coverView == null && this.inflater != null && this.containerLayout != null) {
            View coverView = this.inflater.inflate(R.layout.detail_video_cover_layout, (ViewGroup) this.containerLayout, false);
            this.containerLayout.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.contentHolder.bindCoverView(coverView);
            holder.contentHolder.bindCover(this.article2);
        }
    }

    private void refreshPlayStatus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10976, new Class[0], Void.TYPE);
        } else if (this.videoController == null) {
            // A controller in none of the checked states leaves playStatus unchanged.
            this.playStatus = -1;
        } else if (this.videoController.isVideoPaused()) {
            this.playStatus = 2;
        } else if (this.videoController.isVideoPlaying()) {
            this.playStatus = 1;
        } else if (this.videoController.isVideoStopped()) {
            this.playStatus = 4;
        }
    }

    void changePlayStatus(int playStatus, VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playStatus), holder}, this, quickRedirect, false, 10977, new Class[]{Integer.TYPE, VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(playStatus), holder}, this, quickRedirect, false, 10977, new Class[]{Integer.TYPE, VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        // Reads the controller's actual state first, so a request for the status it is already in
        // does nothing.
        refreshPlayStatus();
        // Status values as read back in refreshPlayStatus: 1 playing, 2 paused, 4 stopped, -1
        // unknown or unusable. 3 is a resume request and always ends as 1.
        if (this.playStatus != playStatus) {
            Article shownArticle = this.article2;
            if (shownArticle == null || holder == null) {
                this.playStatus = -1;
            } else {
                // The cover layout must be computed before reading coverHeight, because playback
                // is sized from it.
                if (1 == playStatus) {
                    updateCoverLayout(holder);
                }
                int targetCoverHeight = this.coverHeight;
                switch (playStatus) {
                    case 1:
                        String playId = shownArticle.videoId;
                        // A missing controller or an empty video id leaves the status unknown
                        // rather than playing.
                        if (getVideoController() == null || StringUtils.isEmpty(playId)) {
                            this.playStatus = -1;
                        } else {
                            // Starts playback only when nothing is playing yet, so a repeated play
                            // request does not restart the current video.
                            if (!this.videoController.isVideoPlaying()) {
                                setPlayParams(playId, 0, this.playerIndex, targetCoverHeight);
                            }
                            this.playStatus = 1;
                        }
                        break;
                    case 2:
                        if (this.videoController != null) {
                            // A playing video is paused in place. A visible video that is not
                            // playing has its media released instead, and hasPendingStart records
                            // that, so the next pause call passes false to pauseVideo.
                            if (this.videoController.isVideoPlaying()) {
                                this.videoController.pauseVideo(!this.hasPendingStart, true);
                            } else if (this.videoController.isVideoVisible()) {
                                if (this.videoController instanceof IDetailVideoController) {
                                    ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
                                }
                                this.videoController.releaseMedia();
                                this.hasPendingStart = true;
                            }
                        }
                        this.playStatus = 2;
                        break;
                    case 3:
                        Logger.debug("NewVideoDetailFragment", "VideoPlayStatus.RESUME message");
                        // Resumes only a paused video. In every other case, including a null
                        // controller, playback is started again through setPlayParams.
                        if (!(this.videoController == null || !this.videoController.isVideoPaused() || this.videoController == null)) {
                            this.videoController.resumeVideo();
                        } else {
                            setPlayParams(this.mPlayScene, 0, this.playerIndex, targetCoverHeight);
                        }
                        this.playStatus = 1;
                        break;
                    case 4:
                        if (this.videoController != null) {
                            if (this.videoController.isVideoVisible()) {
                                if (this.videoController instanceof IDetailVideoController) {
                                    ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
                                }
                                this.videoController.releaseMedia();
                            }
                            // Stopping also drops any mid-patch ad still queued for the video
                            // being left.
                            if (this.videoController instanceof IDetailVideoController) {
                                ((IDetailVideoController) this.videoController).clearPendingMidPatchAD();
                            }
                        }
                        this.playStatus = 4;
                        break;
                    default:
                        Logger.debug("NewVideoDetailFragment", "VideoPlayStatus.UNKNOW message");
                        this.playStatus = -1;
                        return;
                }
                // hasPendingStart only survives while paused. Any other resulting status clears
                // it, except the default branch, which returns before reaching here.
                if (this.playStatus != 2 && this.hasPendingStart) {
                    this.hasPendingStart = false;
                }
            }
        }
    }

    void updateCoverLayout(VideoDetailHolder holder) {
        int coverHeight2;
        boolean tallCover = false;
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10978, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10978, new Class[]{VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        Article local = this.article2;
        if (local != null && holder != null) {
            // playerIndex starts as the screen width on first use and is then kept.
            if (this.playerIndex == 0) {
                this.playerIndex = ViewUtils.getScreenWidth(getContext());
            }
            // Uses the shorter screen side, so the result does not depend on orientation.
            this.screenHeight = Math.min(ViewUtils.getScreenHeight(this.appContext), ViewUtils.getScreenWidth(this.appContext));
            // Cover height from the large image at the current width. The optimised path below
            // ignores it, but the non-optimised path and the tall check both use it.
            int phoneCoverHeight = MediaUtils.computeImageHeightForModel(local.detailVideoLargeImage, this.playerIndex, false, this.currentProgress, this.article2, false);
            // Action types 1 to 4 select the drag layout when the detail optimisation is on.
            boolean dragOn = this.actionType == 1 || this.actionType == 3 || this.actionType == 4 || this.actionType == 2;
            if (AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize() && dragOn) {
                ImageInfo largeImage = local.detailVideoLargeImage;
                if (largeImage != null && this.playerIndex > 0 && largeImage.mWidth != 0) {
                    coverHeight2 = (this.playerIndex * 9) / 16;
                    if (coverHeight2 > this.currentProgress) {
                        coverHeight2 = this.currentProgress;
                    }
                } else {
                    coverHeight2 = 0;
                }
            } else {
                coverHeight2 = phoneCoverHeight;
            }
            // Both the real cover height and screenHeight end up as the smaller of the image
            // height and the screen's short side. Example: short side 1080 and image 1920 gives
            // 1080; image 400 gives 400.
            int realCoverHeight = phoneCoverHeight;
            if (phoneCoverHeight < this.screenHeight) {
                this.screenHeight = phoneCoverHeight;
            } else {
                realCoverHeight = this.screenHeight;
            }
            // 16:9 height for the current width
            this.containerHeight = (int) ((((double) this.playerIndex) * 9.0d) / 16.0d);
            // screenHeight never drops below the 16:9 height. Example: width 1080 gives
            // containerHeight 607, so an image height of 400 raises screenHeight to 607 while
            // realCoverHeight stays 400.
            if (this.screenHeight < this.containerHeight) {
                this.screenHeight = this.containerHeight;
            }
            if (this.forceNormalRatio) {
                realCoverHeight = this.containerHeight;
            }
            // The cover is resized only when its height actually changes.
            if (AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize() && dragOn) {
                if (this.coverHeight != coverHeight2 && coverHeight2 > 0) {
                    setCoverHeight(holder, coverHeight2);
                    this.coverHeight = coverHeight2;
                }
            } else if (this.coverHeight != realCoverHeight) {
                setCoverHeight(holder, realCoverHeight);
                this.coverHeight = realCoverHeight;
            }
            // A cover is tall only when it is higher than the 16:9 height for the current width.
            // Example: at width 1080, a cover of 1080 is tall and one of 607 is not.
            if (realCoverHeight > (this.playerIndex * 9) / 16) {
                tallCover = true;
            }
            this.isTallCover = tallCover;
            this.coverOffset = 0;
        }
    }

    private void applyDetailInfo(Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail}, this, quickRedirect, false, 10979, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail}, this, quickRedirect, false, 10979, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (article != null && articleDetail != null) {
            // An empty source in the detail keeps the article's existing source.
            if (!TextUtils.isEmpty(articleDetail.videoSource)) {
                article.setVideoSource(articleDetail.videoSource);
            }
            // Proportion and portrait flag are copied only together, and only for a positive
            // proportion.
            if (articleDetail.videoProportion > 0.0f) {
                article.setVideoProportionArticle(articleDetail.videoProportion);
                article.setShowPortraitArticle(articleDetail.showPortraitArticle);
            }
        }
    }

    private void bindArticleInfo(Article render, VideoDetailHolder holder, ArticleDetail userData) {
        boolean showOriginal = false;
        if (PatchProxy.isSupport(new Object[]{render, holder, userData}, this, quickRedirect, false, 10980, new Class[]{Article.class, VideoDetailHolder.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{render, holder, userData}, this, quickRedirect, false, 10980, new Class[]{Article.class, VideoDetailHolder.class, ArticleDetail.class}, Void.TYPE);
        } else if (render != null && holder != null && holder.contentHolder != null) {
            // Detail fields are copied onto the article before binding, so the content holder sees
            // the detail's source and proportion.
            applyDetailInfo(render, userData);
            // Scrolls to top once per loaded article, and only when the optimisation is off.
            // loadArticle sets needScrollToTop again.
            if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize() && this.needScrollToTop && holder.listView != null) {
                this.needScrollToTop = false;
                scrollToTop();
            }
            boolean playFlag = render.directPlay;
            // While the detail is still pending, the content is bound with no article and never
            // autoplays, so the cover view is ensured instead.
            if (render.pendingDetail) {
                render = null;
                playFlag = false;
            }
            if (!playFlag) {
                ensureCoverView(this.viewHolder);
            }
            holder.contentHolder.bindArticle(render, userData, this.shareListenerAdapter);
            if (userData != null && userData.isOriginal) {
                showOriginal = true;
            }
            holder.contentHolder.setOriginalVisible(showOriginal);
            // Play status is set on each bind until a detail with a source URL arrives. After that
            // the holder counts as bound and stay timing starts once.
            if (!holder.boundArticle) {
                changePlayStatus(playFlag ? 1 : 4, holder);
                if (userData != null && !TextUtils.isEmpty(userData.sourceUrl)) {
                    holder.boundArticle = true;
                    startStayTiming(holder);
                }
            }
        }
    }

    private static int sMaxCount = 10;
    ArticleDbHelper articleDbHelper;
    JSONObject extraObject;
    InfoLRUCache<Long, ArticleReadTracker> commentBucketCache;
    private long requestTime;
    private Pair<CommentQuery, Boolean> pendingCommentLoad;
    protected boolean enabled;
    protected int listType;
    protected String source;
    private boolean commentHintEnabled;
    int[] locationBounds;

    /**
     * 加载文章详情相关内容
     */
    final void bindVideoDetail() {
        if (viewHolder == null) {
            return;
        }
        // When there is no article, no pending detail or no usable activity, the holder's
        // per-article flags are cleared and the views are rebound. Otherwise the activity shows
        // the article itself.
        if (article2 == null || !article2.pendingDetail || isActivityUnavailable()) {
            viewHolder.enterCommentReported = false;
            viewHolder.commentShown = false;
            viewHolder.finishCommentReported = false;
            viewHolder.scrollPending = false;
            viewHolder.needsRefresh = false;
            viewHolder.initialLoad = false;
            // The initial load is forced only once, for the group id the page was opened with.
            // autoOpened stops later rebinds from repeating it.
            if (article2 != null && groupId2 > 0 && article2.mGroupId == groupId2 && !autoOpened) {
                autoOpened = true;
                viewHolder.initialLoad = true;
            }
            updateVideoViews(viewHolder);
            // Video views are not refreshed while the player is full screen (none is made yet on the first bind).
            if (videoController == null || !videoController.isFullScreen()) {
                updateVideoView();
            }
            applyHolderNightMode(viewHolder, appConfig.isVivoSupported());
        } else {
            getDetailActivity().showArticle(article2);
        }
    }

    void updateVideoViews(VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }
        long mItemId = article2.mItemId;
        int mAggrType = article2.mAggrType;
        long mGroupId = article2.mGroupId;
        long adId = this.adId;
        // The tool layout is shown only for action types 1 to 4, and only when the video detail
        // optimisation setting is on.
        boolean showCommentBar = ((actionType == 2)
                || (actionType == 1)
                || (actionType == 3)
                || (actionType == 4));
        if (!AppData.getInstance().getAbSettings().isOpenVideoDetailOptimize() || !
                showCommentBar) {
            holder.toolLayout.setVisibility(View.GONE);
            ViewUtils.setViewVisibility(holder.actionBar, View.GONE);
        } else {
            holder.toolLayout.setVisibility(View.VISIBLE);
        }
        // Detail info that is already held is applied directly instead of being loaded again.
        if (adInfo == null) {
            videoPresenter.loadDetail(article2.getItemKey(), article2, article2);
        } else {
            onDetailInfoLoaded(adInfo);
        }
        if (holder.needsRefresh) {
            long tempTime = System.currentTimeMillis();
            if (article2 != null) {
                // The read mark is refreshed only when the article was marked read less than 60 *
                // 1000 ms (one minute) ago.
                if (tempTime - article2.mReadTimestamp < 60 * 1000) {
                    markRead(article2);
                }
            }
            // A session starts only once. The start time, item key and ad id are recorded when no
            // start time is set yet.
            if (startTime <= 0) {
                setGroupId(tempTime);
                adInfo2 = new ItemKey(mGroupId, mItemId, mAggrType);
                currentAdId = adId;
            }
        }
        holder.contentHolder.bindCover(article2);
        // Comment state is cleared before the new article and its comments are loaded.
        commentLoaded = false;
        pendingCommentLoad = null;
        setArticle(article2);
        loadComments(article2, holder);
    }

    void setArticle(Article article) {
        if (article == null) {
            return;
        }
        ArticleInfo articleInfo = articleInfoCache.get(article.mGroupId);
        long curTime = System.currentTimeMillis();
        // Article info is fetched again when it is not cached, when the cached copy is older than
        // 600000 ms (10 minutes), or when this article is the one the page was opened from.
        // Otherwise, or when offline, the cached info, which may be null, is used directly.
        boolean allowReadMore = articleInfo == null
                || curTime - articleInfo.updateTime > 600000L
                || fromGroupId == article.mGroupId;
        if (!allowReadMore || !NetworkUtils2.isNetworkAvailable(appContext)) {
            onArticleInfoLoaded(article, articleInfo);
        } else {
            videoPresenter.setLogExtra(logExtra2);
            videoPresenter.loadArticleInfo(article.getItemKey(), article,
                    fromNotification ? "apn" : categoryTag2);
        }

    }

    void markRead(Article article) {
        if (article == null) {
            return;
        }
        article.mReadTimestamp = System.currentTimeMillis();
        final ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(appContext);
        // Without a database helper, only the in-memory timestamp changes and the feed list is
        // left as it is.
        if (dbHelper != null) {
            dbHelper.recordItemOp(article);
            markReadInList(article);
        }
    }

    private void markReadInList(Article article) {
        // MediaUtils.defaultIndex selects a cell in the current main tab list. Only that cell's
        // children are searched, and only the first child with the same group id is marked.
        if (MediaUtils.defaultIndex < 0 || article == null || appConfig == null) {
            return;
        }
        FeedActivity feedActivity = appConfig.getFeedActivity();
        if (feedActivity == null) {
            return;
        }
        MainTabView mainTabView = feedActivity.getMainTabView();
        if (mainTabView == null) {
            return;
        }
        List<CellRef> mItems = new ArrayList<CellRef>();
        mainTabView.getCurrentList(-1, mItems);
        if (mItems == null || mItems.size() <= MediaUtils.defaultIndex) {
            return;
        }
        CellRef cellRef = mItems.get(MediaUtils.defaultIndex);
        if (cellRef == null || cellRef.children == null || cellRef.children.size() == 0) {
            return;
        }
        CellRef refChild;
        for (int i = 0; i < cellRef.children.size(); i++) {
            refChild = cellRef.children.get(i);
            if (refChild.article.mGroupId == article.mGroupId) {
                refChild.article.mReadTimestamp = System.currentTimeMillis();
                MediaUtils.markArticleRead(getContext(), cellRef, i);
                break;
            }
        }
    }

    private void initCommentView(VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }

        if (holder.commentAdapter != null) {
            holder.commentAdapter.reset();
            holder.commentAdapter.onDestroy();
        }

        // One comment adapter is created per fragment and kept in commentPresenter. The animation
        // layout is attached to the container on first use.
        if (commentPresenter == null) {
            if (contentLayout == null && container != null) {
                contentLayout = DiggAnimationView.attachToGroup(container);
            }
            commentPresenter = new CommentAdapter(this.appContext, this, contentLayout,
                    impressionRecorder, impressionHelper);
            holder.commentAdapter = commentPresenter;
            holder.commentAdapter.setArticle(getArticle());
            holder.commentAdapter.setCategoryName(getCategoryName());
            holder.commentAdapter.setCategoryTag("detail_video_comment");
            holder.commentAdapter.setLogExtra(buildCommentReportJson());
            holder.commentAdapter.setListView(holder.listView);
            holder.commentAdapter.setDetailPresenter(this);
            holder.commentAdapter.setFavorite(true);
            holder.commentAdapter.commentGroupId = getDetailStartTime();
            holder.listView.setAdapter(holder.commentAdapter);
        }
    }

    private JSONObject commentReportJson;

    /**
     * The same JSONObject is reused on every call. putOpt ignores null values, so a key written
     * earlier, such as log_pb, keeps its old value when the new value is null.
     */
    private JSONObject buildCommentReportJson() {
        if (commentReportJson == null) {
            commentReportJson = new JSONObject();
        }

        try {
            commentReportJson.putOpt("comment_report_rich_text_click", false);
            commentReportJson.putOpt("category_name", category);
            commentReportJson.putOpt("enter_from", enterFrom);
            commentReportJson.putOpt("group_id", groupId);
            if (extraJson != null) {
                // 需要添加log_pb
                commentReportJson.putOpt("log_pb", extraJson.toString());
                commentReportJson.putOpt("group_source", extraJson.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentReportJson;
    }

    @Override
    public void onComplete(String item, com.ss.android.action.comment.model.CommentItem comment) {
        if (isActivityUnavailable() || viewHolder == null || article2 == null || comment == null) {
            return;
        }
        // Comments are matched by group id and item id first, then by item key equality.
        boolean sameItem = (article2.mGroupId == comment.groupId && article2.mItemId == comment.itemId);
        if (!sameItem) {
            sameItem = article2.getItemKey().equals(comment.itemKey);
        }

        if (sameItem) {
            final Article article = this.article2;
            final VideoDetailHolder holder = viewHolder;
            if (!StringUtils.isEmpty(comment.text)) {
                // A new comment is put at the top of both the current slot,
                // tracker.slots[tracker.count], and the other slot, so both sort orders show it.
                // Each non-negative index moves up by one so it still points at the same item. A
                // negative index means no position and stays as it is.
                ArticleReadTracker tracker = getCommentBucket(groupId, holder);
                ReadStateSlot slot = tracker.slots[tracker.count];
                slot.items.add(0, CommentItem.fromComment(comment));
                if (slot.index >= 0) {
                    slot.index++;
                }
                // The other slot is taken as 1 when count is 0 and as 0 otherwise, so this only
                // works with exactly two slots.
                ReadStateSlot otherSlot = tracker.slots[tracker.count == 0 ? 1 : 0];
                otherSlot.items.add(0, CommentItem.fromComment(comment));
                if (otherSlot.index >= 0) {
                    otherSlot.index++;
                }

                article.mCommentCount++;

                // The adapter is refreshed only while the holder shows this tracker. The comment
                // count and the scroll below change either way.
                if (holder.readTracker == tracker) {
                    holder.relatedSection.setSofaVisible(false);
                    holder.commentAdapter.setCommentList(slot.items);
                    holder.commentAdapter.showError();
                    holder.commentAdapter.addPendingHighlight(comment.id);
                    holder.commentAdapter.notifyDataSetChanged();
                    updateBottomBar(article);
                }
                scrollToPosition(true, 2, true, false);
            }

        }
    }

    void updateCommentList(VideoDetailHolder holder, ArticleReadTracker tracker) {
        if (holder == null || tracker == null) {
            return;
        }
        if (tracker.slots[tracker.count].isDone()) {
            holder.commentFooter.hide();
            holder.relatedSection.setSofaVisible(tracker.slots[tracker.count].items.isEmpty());
        } else {
            holder.commentFooter.setMoreText(R.string.ss_load_more_comment);
            if (tracker.slots[tracker.count].enabled) {
                holder.commentFooter.showFooter();
            } else {
                holder.commentFooter.hide();
            }
            holder.relatedSection.setSofaVisible(false);
        }
        // A load in progress shows the spinner. The no-network state is shown only when nothing is
        // loading.
        if (tracker.flags[tracker.count]) {
            holder.commentFooter.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            holder.commentFooter.showNetworkError();
        }
        holder.commentAdapter.setCommentList(tracker.slots[tracker.count].items);
        holder.commentAdapter.notifyDataSetChanged();
    }

    void loadMoreComments(int type) {
        final VideoDetailHolder holder = viewHolder;
        if (holder == null) {
            return;
        }
        Article article = article2;
        if (article == null) {
            holder.commentFooter.hide();
            return;
        }
        // oldVal records whether an initial load had already happened. Setting initialLoad first
        // means only the first call can take the render-from-cache branch below.
        boolean oldVal = holder.initialLoad;
        holder.initialLoad = true;
        ArticleReadTracker tracker = getCommentBucket(article.mGroupId, holder);
        // The current slot is already loading, so a second request is not started.
        if (tracker.flags[tracker.count]) {
            return;
        }
        ReadStateSlot slot = tracker.slots[type];
        // The first page for an unmerged slot starts at offset 0 and asks for 20 items. The other
        // sort type is loaded too, so switching sort does not start from empty.
        if (!slot.isMerged()) {
            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                CommentQuery query = new CommentQuery(tracker.slots[type].nextIndex(), article, type, 0, 20, 0);
                query.setMsgId(requestTime);
                videoPresenter.queryComments(query.cacheKey(), query);
                tracker.flags[tracker.count] = true;
                holder.commentFooter.showLoading();
                // also load the other comment list
                int ntype = type == 1 ? 0 : 1;
                loadCommentPage(ntype, 0);
            } else {
                showError();
            }
        } else if (article.mGroupId != tracker.key) {
            holder.commentFooter.hide();
        } else if (!oldVal && !holder.commentAdapter.isListEmpty()) {
            updateCommentList(holder, tracker);
            // enter_comment is logged once per binding. bindVideoDetail clears
            // enterCommentReported.
            if (!holder.enterCommentReported) {
                holder.enterCommentReported = true;
                logEvent("enter_comment", article, adId);
            }
        } else if (slot.isDone()) {
            holder.commentFooter.hide();
        } else if (tracker.flags[type]) {
            holder.commentFooter.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            showError();
        } else {
            EventLogger.onEvent(getContext(), "detail", "comment_loadmore");
            // The flag is set before the fetch starts, so repeated load-more calls only show the
            // spinner until the result arrives.
            tracker.flags[type] = true;
            holder.commentFooter.showLoading();

            int position = slot.position;
            CommentQuery query = new CommentQuery(slot.nextIndex(), article, type, position, 20, 0);
            query.setMsgId(requestTime);
            new CommentFetchTask(
                    this.appContext, this.uiHandler, query).start();
            // finish_comment is logged once per binding. bindVideoDetail clears
            // finishCommentReported.
            if (!holder.finishCommentReported) {
                holder.finishCommentReported = true;
                logEvent("finish_comment", article, adId);
            }
        }
    }

    @Override
    public CommentAdapter getAdapter() {
        return commentPresenter;
    }

    /**
     * Setting a new start time also resets the duration tracker.
     */
    void setGroupId(long id) {
        startTime = id;
        if (durationTracker != null) {
            durationTracker.reset(false);
        }
    }

    @Override
    public void setFavorite(boolean dismissDetail) {
        // The bottom bar hides when dismissDetail is true. The tool bar follows only in detail
        // mode 0, and isDetailVisible is always cleared.
        controlsHidden = dismissDetail;
        NewDetailActivity fragmentActivity = getDetailActivity();
        if (null != fragmentActivity) {
            fragmentActivity.setBottomBarVisible(!dismissDetail);
            if (getDetailMode() == 0) {
                setToolBarVisible(!dismissDetail);
            }
        }
        isDetailVisible = false;
    }


    private void pausePlayback() {
        // viewHolder must be non-null here.
        if (viewHolder.errorView != null && !commentLoaded) {
            viewHolder.errorView.showLoading();
        }
    }

    /**
     * Starts or stops the duration tracker; it only runs while not paused and the comment list is visible.
     */
    public void setPlaybackState(boolean paused) {
        if (durationTracker != null) {
            if (paused) {
                durationTracker.stop();
            } else {
                if (isCommentListVisible()) {
                    durationTracker.start();
                } else {
                    durationTracker.stop();
                }
            }
        }
    }

    public long getPlayPosition() {
        // Returns 0 when there is no duration tracker.
        return durationTracker != null ? durationTracker.finish() : 0;
    }

    public boolean isCommentListVisible() {
        if (viewHolder == null || viewHolder.contentHolder == null || article2 == null) {
            return false;
        }
        int[] location = new int[2];
        int screenBottom = 0;
        boolean isDetailVisible = false;
        if (locationBounds != null) {
            screenBottom = locationBounds[1];
        }
        // The bottom starts at Integer.MAX_VALUE, so content that is hidden never counts as
        // visible. Example: top 300 plus height 900 gives 1200, which is under a screenBottom of
        // 1500, so it is visible. With no locationBounds, screenBottom is 0 and only the list
        // check below can succeed.
        location[1] = Integer.MAX_VALUE;
        if (viewHolder.contentHolder != null
                && viewHolder.contentHolder.contentView != null
                && viewHolder.contentHolder.contentView.isShown()) {
            viewHolder.contentHolder.contentView.getLocationInWindow(location);
            location[1] += viewHolder.contentHolder.contentView.getHeight();
        }
        if (location[1] < screenBottom) {
            isDetailVisible = true;
        } else if (viewHolder.listView != null) {
            // A first visible position at or beyond the header count means the headers have
            // scrolled away and comment rows are on screen.
            if (viewHolder.listView.getFirstVisiblePosition() - viewHolder.listView
                    .getHeaderViewsCount() >= 0) {
                isDetailVisible = true;
            }
        }
        // Visibility counts only when comment hints are enabled.
        return isDetailVisible && commentHintEnabled;
    }
    private Article nextArticle;
    JSONObject extraJson2;
    boolean firstLoadDone;
    private final Map<String, PendingState> entryMap;
    boolean initialCommentsLoaded;

    /**
     * Logs "enter_comment" once per holder, when the bottom of the content end view lies above
     * locationBounds[1]. Example: top 300, height 200 and bound 600 gives 500 < 600, so it logs.
     */
    void checkCommentEnter(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10997, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10997, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else {
            int t = 0;
            // Runs on every call, before any of the early returns below.
            setPlaybackState(false);
            if (holder == null || holder.relatedSection == null || holder.commentEnterLogged || article2 == null || !firstLoadDone) {
                return;
            }
            int[] area = new int[2];
            // Stays at Integer.MAX_VALUE when the end view is hidden or missing, so the check
            // below can never pass.
            int bt = Integer.MAX_VALUE;
            if (locationBounds != null) {
                // Without bounds the limit is 0, so only a view scrolled above the window's top
                // edge counts.
                t = locationBounds[1];
            }
            area[1] = Integer.MAX_VALUE;
            if (holder.relatedSection.contentsWrapper != null && holder.relatedSection.contentsWrapper.isShown()) {
                holder.relatedSection.contentsWrapper.getLocationInWindow(area);
                bt = area[1] + holder.relatedSection.contentsWrapper.getHeight();
            }
            if ((bt < t) && commentHintEnabled) {
                holder.commentEnterLogged = true;
                JSONObject extra = new JSONObject();
                try {
                    String action = "";
                    // Types 1, 2 and 3 map to click, pull and click_list; any other type sends an
                    // empty action.
                    switch (detailType) {
                        case 1: {
                            action = "click";
                            break;
                        }
                        case 2: {
                            action = "pull";
                            break;
                        }
                        case 3: {
                            action = "click_list";
                        }
                    }
                    extra.put("action", action);
                    extra.put("source", "video");
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                logEventWithExtra("enter_comment", article2, adId, extra);
                // The login check for action 1 runs only when auto-favor is off.
                if (!appConfig.isAutoFavorEnabled()) {
                    showLoginDialog(appContext, 1);
                }
                commentEntered = true;
            }
        }
    }

    /**
     * Returns the read tracker for a group and always attaches it to the holder. The cache wins;
     * on a miss the holder's own tracker is reused only if its key matches the group, otherwise a
     * new one is made and cached. The holder must not be null.
     */
    private ArticleReadTracker getCommentBucket(long groupId, VideoDetailHolder holder) {
        ArticleReadTracker bucket;
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), holder}, this, quickRedirect, false, 10998, new Class[]{Long.TYPE, VideoDetailHolder.class}, ArticleReadTracker.class)) {
            bucket = (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(groupId), holder}, this, quickRedirect, false, 10998, new Class[]{Long.TYPE, VideoDetailHolder.class}, ArticleReadTracker.class);
        } else {
            bucket = presenterCache.get(groupId);
            if (bucket == null) {
                bucket = holder.readTracker;
                if (bucket == null || groupId != bucket.key) {
                    bucket = new ArticleReadTracker(groupId);
                }
                presenterCache.put(groupId, bucket);
            }
            if (holder.readTracker != bucket) {
                holder.readTracker = bucket;
            }
        }
        return bucket;
    }

    void loadComments(Article article, VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, quickRedirect, false, 10999, new Class[]{Article.class, VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, quickRedirect, false, 10999, new Class[]{Article.class, VideoDetailHolder.class}, Void.TYPE);
        } else if (article != null && !isShortVideo()) {
            ArticleReadTracker bucket = getCommentBucket(article.mGroupId, holder);
            // reload only when the cached first page is older than ten minutes
            if (System.currentTimeMillis() - bucket.slots[0].timestamp > 600000) {
                long itemId = 0;
                // The first group id is passed as the item id only once, on the first load for the
                // group that opened the page; later loads pass 0.
                if (article.mGroupId > 0 && article.mGroupId == groupId2 && !initialCommentsLoaded) {
                    itemId = firstGroupId;
                    initialCommentsLoaded = true;
                }
                // Bucket 0, page size 20, continuing from the slot's next index.
                CommentQuery query = new CommentQuery(bucket.slots[0].nextIndex(), article, 0, 0, 20, itemId);
                query.setMsgId(requestTime);
                videoPresenter.load(query.cacheKey(), query);
                bucket.flags[0] = true;
                // Bucket 1 goes through viewHolder and article2 rather than the holder and article
                // passed in.
                loadCommentPage(1, itemId);
                if (holder != null && NetworkUtils2.isNetworkAvailable(appContext)) {
                    // The spinner shows only when the list is empty and the network is up, so
                    // existing comments stay visible while reloading.
                    if (holder.commentAdapter.getCount() == 0) {
                        holder.commentFooter.showLoading();
                    }
                }
            }
        }
    }

    /**
     * Loads one page of the given bucket for the current article, only when the config has an
     * extra count and the slot is not merged. The index must be valid for the tracker's slots.
     */
    private void loadCommentPage(int bucketIndex, long selectedItemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bucketIndex), new Long(selectedItemId)}, this, quickRedirect, false, 11000, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bucketIndex), new Long(selectedItemId)}, this, quickRedirect, false, 11000, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (viewHolder != null && viewHolder.readTracker != null && appConfig.hasExtraCount()) {
            ReadStateSlot slot = viewHolder.readTracker.slots[bucketIndex];
            if (!slot.isMerged()) {
                CommentQuery query = new CommentQuery(slot.nextIndex(), article2, bucketIndex, 0, 20, selectedItemId);
                query.setMsgId(requestTime);
                videoPresenter.load(query.cacheKey(), query);
                viewHolder.readTracker.flags[bucketIndex] = true;
            }
        }
    }

    public void refreshComments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11002, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11002, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.commentAdapter != null) {
            viewHolder.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * There is no once-guard: logs on every call while folded comments exist.
     */
    final void reportFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11003, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11003, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.commentFooter != null && article2 != null && (viewHolder.commentFooter.checkExposure())) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", article2.mItemId);
                EventLogger2.onEvent(getActivity(), "fold_comment", "show", article2.mGroupId, 0, extra);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the detail ad once per holder, when the ad container's top lies between 0 and the
     * root's bottom on screen, both ends included. Example: root at 100 with height 1000 gives
     * 1100, so 1050 reports and 1150 does not.
     */
    void reportCommentDotShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11004, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11004, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && !holder.detailAdReported && holder.relatedSection != null && holder.relatedSection.adContainer != null && holder.relatedSection.adContainer.getVisibility() == View.VISIBLE && holder.relatedSection.articleInfo != null && holder.relatedSection.hasAdContent()) {
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1] + holder.rootView.getHeight();
            holder.relatedSection.adContainer.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] <= t) {
                AdEventReporter.reportArticleAds(appContext, holder.relatedSection.articleInfo);
                holder.detailAdReported = true;
            }
        }
    }

    /**
     * Walks the related cells in order and sends each kind of show event at most once. Embedded
     * ad, album and related-video flags live on the holder, albums are tracked per position, and
     * ad-list cells keep their own loaded flag. Nothing runs once all three holder flags are set,
     * even if ad-list cells are still unreported.
     */
    void reportShowEvents(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11005, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11005, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.relatedSection != null && holder.relatedSection.articleInfo != null && !holder.relatedSection.articleInfo.videoCells.isEmpty() && (!holder.relatedVideoShowReported || !holder.albumShowReported || !holder.embeddedAdShowReported)) {
            int[] location = new int[2];
            if (holder.relatedSection.relatedVideosContents != null) {
                holder.relatedSection.relatedVideosContents.getLocationInWindow(location);
                int[] tempBound = {location[1], location[1] + holder.relatedSection.relatedVideosContents.getHeight()};
                // The related container's window span, from top to top plus height, must intersect
                // locationBounds before any cell is looked at.
                if (ArticleUtils.isRangeVisible(tempBound, locationBounds)) {
                    // Bounded by both the child count and the cell list, so a container with more
                    // or fewer views than cells never indexes past either. Example: with
                    // currentProgress 1800 and 45dp equal to 135px, the loop returns at the first
                    // cell whose screen top is 1665 or more.
                    for (int i = 0; i < holder.relatedSection.relatedVideosContents.getChildCount() && i < holder.relatedSection.articleInfo.videoCells.size(); i++) {
                        AdWrapper item = holder.relatedSection.articleInfo.videoCells.get(i);
                        View v = holder.relatedSection.relatedVideosContents.getChildAt(i);
                        int[] location3 = new int[2];
                        v.getLocationOnScreen(location3);
                        // stop at the first cell that is not yet on screen
                        if (location3[1] >= currentProgress - ViewUtils.dip2Px(appContext, 45.0f)) {
                            return;
                        }
                        long ad_id = 0;
                        if (item.meta != null && item.meta.adInfo != null && item.meta.adInfo.adId > 0) {
                            ad_id = item.meta.adInfo.adId;
                        }
                        if (item.type == 2 && !holder.embeddedAdShowReported) {
                            JSONObject extra = new JSONObject();
                            // An empty title is sent as the literal "{}" rather than being left
                            // out.
                            if (!StringUtils.isEmpty(item.title)) {
                                try {
                                    extra.put("log_extra", item.title);
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    extra.put("log_extra", "{}");
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            EventLogger2.onEvent(appContext, "embeded_ad", "show", ad_id, 0, extra);
                            if (item.detail != null) {
                                // Detail is cast to RelatedVideoAdInfo to reach the track URL.
                                UrlOpener.sendTrackUrl(item.detail.mTrackUrl, appContext, false);
                            }
                            holder.embeddedAdShowReported = true;
                        }
                        // Album shows are logged per position, and only while no album fragment is
                        // attached; extra stays null when the subject id is not positive.
                        if (item.type == 1 && albumFragment == null && !holder.shownAlbumPositions.contains(i)) {
                            JSONObject extra = null;
                            if (item.data.videoSubjectId > 0) {
                                extra = new JSONObject();
                                try {
                                    extra.put("video_subject_id", item.data.videoSubjectId);
                                } catch(JSONException e) {
                                }
                            }
                            EventLogger2.onEvent(appContext, "video", "detail_album_show", item.data.mediaId, 0, extra);
                            if (!holder.albumShowReported) {
                                holder.albumShowReported = true;
                            }
                            holder.shownAlbumPositions.add(i);
                        }
                        if (item.type == 0 && !holder.relatedVideoShowReported) {
                            EventLogger2.onEvent(appContext, "detail", "related_video_show", groupId, 0);
                            holder.relatedVideoShowReported = true;
                        }
                        // The loaded flag is set even when detail is null, so such a cell is never
                        // retried.
                        if ((item.type == 3 || item.type == 4) && !item.loaded) {
                            if (item.detail != null) {
                                try {
                                    JSONObject extra = new JSONObject();
                                    extra.put("is_ad_event", 1);
                                    extra.put("log_extra", item.detail.mLogExtra);
                                    AdEventLogger.onAdEvent(appContext, "detail_ad_list", "show", item.detail.mId, 0, extra, 1);
                                } catch(JSONException e) {
                                }
                                UrlOpener.sendTrackUrl(item.detail.mTrackUrl, appContext);
                            }
                            item.loaded = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reported once per holder, when the ad video's top is at 0 or more and strictly above the
     * root's bottom. The ad video view is used without a null check.
     */
    private void reportAdVideoShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11006, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11006, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && !holder.adVideoShowReported && holder.relatedSection != null && holder.relatedSection.articleInfo != null && holder.relatedSection.articleInfo.relatedVideoLargeImage != null) {
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1] + holder.rootView.getHeight();
            holder.relatedSection.videoContent.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < t) {
                holder.adVideoShowReported = true;
                EventLogger2.onEvent(appContext, "detail", "ad_video_show");
            }
        }
    }

    /**
     * The button ad counts as shown while its top lies in [root top, root bottom). The flag is
     * cleared whenever it leaves that range, so every re-entry reports again.
     */
    private void reportEmbeddedAdShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11007, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11007, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.contentHolder != null && holder.contentHolder.videoAdHolder != null && holder.contentHolder.videoAdHolder.adRoot != null && holder.contentHolder.videoAdHolder.videoAd != null) {
            VideoButtonAd ad = holder.contentHolder.videoAdHolder.videoAd;
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1];
            int b = location[1] + holder.rootView.getHeight();
            holder.contentHolder.videoAdHolder.adRoot.getLocationOnScreen(location);
            if (location[1] >= t && location[1] < b) {
                if (!holder.buttonAdShowReported) {
                    holder.buttonAdShowReported = true;
                    try {
                        JSONObject extra = new JSONObject();
                        if (!StringUtils.isEmpty(ad.mLogExtra)) {
                            extra.put("log_extra", ad.mLogExtra);
                        }
                        // Failures while building the event are swallowed; the track URL is still
                        // sent.
                        AdEventLogger.onAdEvent(appContext, "embeded_ad", "detail_show", ad.mId, 0, extra, 1);
                    } catch(Exception e) {
                    }
                    UrlOpener.sendTrackUrl(ad.mTrackUrl, appContext, false);
                }
            } else {
                holder.buttonAdShowReported = false;
            }
        }
    }

    /**
     * When controls are hidden, full screen is kept across the article switch.
     */
    @Override
    public void bindArticle(Article article, int actionType) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(actionType)}, this, quickRedirect, false, 11008, new Class[]{Article.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Integer(actionType)}, this, quickRedirect, false, 11008, new Class[]{Article.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.actionType = actionType;
            if (this.controlsHidden && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            loadArticle(article, true);
        }
    }

    /**
     * Steps back one article. The top of the stack is taken as the current article and popped,
     * then the one below it is popped and loaded. Needs at least two entries. With exactly two,
     * nothing is left below, so the back control is hidden; with three or more it stays shown.
     */
    @Override
    public void loadLastArticle() {
        boolean isFullScreen;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11009, new Class[0], Void.TYPE);
        } else {
            if (this.videoController != null) {
                isFullScreen = this.videoController.isFullScreen();
            } else {
                isFullScreen = false;
            }
            // Keeps full screen across the article change that follows.
            if (isFullScreen && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            if (this.articleStack != null && !this.articleStack.isEmpty() && this.articleStack.size() > 1) {
                if (this.articleStack.size() <= 2) {
                    if (this.videoController != null) {
                        this.videoController.setIsShowLast(false);
                    }
                } else if (this.videoController != null) {
                    this.videoController.setIsShowLast(true);
                }
                this.articleStack.pop();
                if (!this.articleStack.isEmpty()) {
                    Article nextArticle2 = this.articleStack.pop();
                    if (this.albumShown && this.albumFragment != null) {
                        this.albumFragment.scrollToItem(nextArticle2, false);
                    }
                    if (nextArticle2 != null) {
                        this.categoryTag2 = "last_button_click";
                        this.actionType = 3;
                        // The selected index is static, so resetting it affects every
                        // related-video holder.
                        RelatedVideoViewHolder.selectedIndex = -1;
                        loadArticle(nextArticle2, false);
                    }
                }
            }
        }
    }

    /**
     * Steps forward. When the album is shown, its next item replaces nextArticle, so a null from
     * the album means nothing loads even if nextArticle was set before.
     */
    @Override
    public void loadNextArticle() {
        boolean isFullScreen;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11010, new Class[0], Void.TYPE);
        } else {
            if (this.videoController != null) {
                isFullScreen = this.videoController.isFullScreen();
            } else {
                isFullScreen = false;
            }
            if (isFullScreen && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            if (this.albumShown && this.albumFragment != null) {
                this.nextArticle = this.albumFragment.getNextItem(this.article2);
                if (this.nextArticle != null) {
                    this.albumFragment.scrollToItem(this.nextArticle, true);
                }
            }
            if (this.nextArticle != null) {
                this.categoryTag2 = "next_button_click";
                // Action 4 marks a forward move; the back control is enabled afterwards.
                this.actionType = 4;
                RelatedVideoViewHolder.selectedIndex = -1;
                loadArticle(this.nextArticle, false);
                if (this.videoController != null) {
                    this.videoController.setIsShowLast(true);
                }
            }
        }
    }

    /**
     * Only a detail controller receives the group the page came from.
     */
    @Override
    public void setControllerFromGid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11011, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11011, new Class[0], Void.TYPE);
        } else if (this.videoController instanceof IDetailVideoController) {
            ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
        }
    }

    /**
     * Saves impressions only for entries with a non-negative position and a handle.
     */
    void saveOldImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11012, new Class[0], Void.TYPE);
        } else {
            for (Map.Entry<String, PendingState> entry : this.entryMap.entrySet()) {
                PendingState state = entry.getValue();
                if (state != null && state.position >= 0) {
                    ActionData entry2 = state.entry;
                    if (entry2 != null && entry2.impressionData != null) {
                        ImpressionHelper.getInstance().saveOldImpression(entry2.impressionData, entry2.impressionKey);
                    }
                }
            }
        }
    }

    /**
     * Ignored once the activity is unavailable; clears the failure flag before the result is
     * handled as loaded detail.
     */
    @Override
    public void onDetailLoaded(String text, Article article, ArticleDetail result) {
        if (PatchProxy.isSupport(new Object[]{text, article, result}, this, quickRedirect, false, 11013, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, article, result}, this, quickRedirect, false, 11013, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            detailLoadFailed = false;
            onDetailInfoLoaded(result);
        }
    }
    ViewGroup containerView;
    private AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    boolean isLoading;
    ImageLoader2 imageLoader;
    private VideoPlayList playList;
    boolean released;
    long createTime;
    private Map<String, ActionRecord> actionRecords;
    private boolean dataLoaded;
    private boolean isFeedAutoRefresh;
    private ArrayList<CommentItem> detailItemList = new ArrayList<>();

    class ActionRecord {
        int position;
        ActionData data;
    }

    /**
     * Holds the fragment weakly so a callback that outlives the fragment does not keep it alive.
     * Once the fragment is collected, the callback does nothing and returns null.
     */
    private static final class StateCallback implements Callback {
        private WeakReference<VideoDetailFragment> fragmentRef;

        StateCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object onCallback(Object... args) {
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateVideoView();
            }
            return null;
        }
    }

    /**
     * Picks the next video to auto-play: from the play list when there is one,
     * otherwise from the related items of the current video.
     */
    @Override
    public Article getNextArticle() {
        VideoDetailHolder holder = viewHolder;
        // Auto-play only continues on Wi-Fi. Any other network type, including none, returns null
        // without touching autoPlayHelper.
        if (NetworkUtils2.getNetworkType(appContext) != NetworkUtils.NetworkType.WIFI) {
            return null;
        }
        // The test is equality: with a configured count of 3, null is returned when
        // getPlayedCount() is exactly 2.
        if (autoPlayHelper != null
                && AppData.getInstance().getAbSettings().getVideoAutoPlayCount() == autoPlayHelper.getPlayedCount() + 1) {
            return null;
        }
        if (holder != null && holder.relatedSection != null && holder.relatedSection.articleInfo != null
                && holder.relatedSection.articleInfo.videoCells != null
                && !holder.relatedSection.articleInfo.videoCells.isEmpty()) {
            List<AdWrapper> items = holder.relatedSection.articleInfo.videoCells;
            // Without a play list, the first related item of type 0 is taken if it is not an ad
            // (no videoAdInfo, or adId <= 0) and its video id has not been played. An item with a
            // null article also matches; auto-play is then stopped and null returned.
            if (playList == null) {
                for (int i = 0; i < items.size(); i++) {
                    AdWrapper item = items.get(i);
                    if (item.type == 0
                            && (item.meta == null || item.meta.adInfo == null
                            || item.meta.adInfo.adId <= 0L)
                            && (autoPlayHelper.getPlayedIds() == null || item.meta == null
                            || !autoPlayHelper.getPlayedIds().contains(item.meta.getVideoId()))) {
                        Article next = item.meta;
                        if (next == null) {
                            autoPlayHelper.stop(appContext);
                        }
                        return next;
                    }
                }
                // No related item qualified, so the run completes with false.
                autoPlayHelper.complete(appContext, false);
                return null;
            }
            // With a play list, the current article is found by group id and the entry after it is
            // returned. The last entry completes the run with true. If the current article is not
            // in the list, play starts from the first entry.
            if (playList.articles.size() > 0) {
                int size = playList.articles.size();
                for (int i = 0; i < size; i++) {
                    Article article = playList.articles.get(i);
                    if (article2.mGroupId == article.mGroupId) {
                        if (i < size - 1) {
                            Article next = playList.articles.get(i + 1);
                            if (next == null) {
                                autoPlayHelper.stop(appContext);
                            }
                            return next;
                        }
                        autoPlayHelper.complete(appContext, true);
                        return null;
                    }
                }
                Article first = playList.articles.get(0);
                if (first == null) {
                    autoPlayHelper.stop(appContext);
                }
                return first;
            }
            // An empty play list stops auto-play.
            autoPlayHelper.stop(appContext);
            return null;
        }
        // No related items at all: the run is completed with false, then stopped.
        autoPlayHelper.complete(appContext, false);
        autoPlayHelper.stop(appContext);
        return null;
    }

    private void hideVideoPanel() {
        if (viewHolder != null) {
            ViewUtils.setViewVisibility(viewHolder.adContainer, View.GONE);
        }
    }

    /**
     * Warms the image pipeline so the cover is ready. If the pipeline cannot be obtained and no
     * context is attached, the prefetch is skipped.
     */
    private void prefetchImage(Uri uri) {
        com.facebook.imagepipeline.core.ImagePipelineFactory imagePipeline;
        try {
            imagePipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
        } catch (NullPointerException e) {
            if (getContext() != null) {
                // initialize fresco, then retry
                com.facebook.imagepipeline.core.ImagePipelineFactory.initialize(getContext().getApplicationContext());
                imagePipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
            } else {
                imagePipeline = null;
            }
        }
        if (imagePipeline != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true).build();
            imagePipeline.getImagePipeline().fetchDecodedImage(imageRequest, null);
        }
    }

    /**
     * A deleted detail hands the article to the activity as unavailable and binds nothing.
     * Otherwise the article is bound and the ad area shown or hidden.
     */
    void onDetailInfoLoaded(ArticleDetail item) {
        if (item != null && item.article != null && item.article.mDeleted) {
            if (!isActivityUnavailable()) {
                getDetailActivity().showArticle(article2);
            }
        } else {
            // The flag is cleared before reporting, so a second detail result for the same article
            // does not report the enter event again.
            if (articleChanged) {
                articleChanged = false;
                reportEnterOnce();
            }
            Article article = article2;
            VideoDetailHolder hd = viewHolder;
            bindArticleInfo(article, hd, item);

            if (article2 != null && article2.middleImage != null
                    && article2.middleImage.mImage != null
                    && !StringUtils.isEmpty(article2.middleImage.mImage.url)) {
                prefetchImage(Uri.parse(article2.middleImage.mImage.url));
            }

            // Non-empty adContent keeps this detail as adInfo and shows the ad container. In ad
            // mode the show time, item key and ad id are taken from the bound article.
            if (item != null && !TextUtils.isEmpty(item.sourceUrl)) {
                adInfo = item;
                ViewUtils.setViewVisibility(viewHolder.adContainer, View.VISIBLE);
                if (hd.isAdMode) {
                    setGroupId(System.currentTimeMillis());
                    adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                    currentAdId = adId;
                }
                if (getDetailActivity() != null) {
                }
            } else {
                hideVideoPanel();
            }
        }
    }

    @Override
    public void onContentLoaded(String itemKey, long groupId, ArticleExtraInfo itemInfo) {
        // ignore
    }

    /**
     * A detail without ad content is fetched again through videoPresenter while the network is up.
     * With ad content, or offline, the given detail is used as is and detailLoadFailed is set.
     */
    @Override
    public void onContentLoaded(Article article, FeedItem item, ArticleDetail articleDetail) {
        if (isActivityUnavailable()) {
            return;
        }
        if (articleDetail != null && articleDetail.article != null && articleDetail.article.mDeleted) {
            if (!isActivityUnavailable()) {
                getDetailActivity().showArticle(article2);
            }
        } else if ((articleDetail == null || TextUtils.isEmpty(articleDetail.sourceUrl))
                && NetworkUtils2.isNetworkAvailable(appContext)) {
            videoPresenter.loadDetail(item.getItemKey(), article, item);
        } else {
            detailLoadFailed = true;
            onDetailInfoLoaded(articleDetail);
        }
    }

    @Override
    public void onCommentsLoaded(Article article, ArticleDetail item) {

    }

    @Override
    public void onCommentQueryDone(CommentQuery query, boolean success) {
        if (isActivityUnavailable()) {
            return;
        }
        // Results whose sequence differs from the tab slot's currentIndex() are discarded, so an
        // outdated response does not overwrite the slot.
        if (query == null || query.item == null
                || query.listType != viewHolder.readTracker.slots[query.tabIndex].currentIndex()) {
            return;
        }
        // Until commentLoaded is set, only the latest result is kept; an earlier held result is
        // replaced. flushPendingComment replays it.
        if (commentLoaded) {
            pendingCommentLoad = null;
        } else {
            // keep the result until comments may be shown
            pendingCommentLoad = Pair.create(query, success);
            return;
        }
        commentHintEnabled = true;
        // UI work below runs only for the visible tab and not for short videos. Slot state is
        // updated for any tab.
        boolean commentTab = query.tabIndex == viewHolder.readTracker.count && !isShortVideo();
        long groupId = query.item.mGroupId;
        long itemId = query.item.mItemId;

        if (Logger.debug()) {
            Logger.d("NewVideoDetailFragment", "onCommentLoaded " + groupId + " " + query.tabIndex
                    + " " + query.offset + " " + success);
        }

        VideoDetailHolder holder = viewHolder;
        // Cleared before the success check, so a failed load does not leave the tab marked as
        // loading.
        holder.readTracker.flags[query.tabIndex] = false;
        ReadStateSlot slot = viewHolder.readTracker.slots[query.tabIndex];
        slot.setLoaded(!success);
        if (!success) {
            if (holder != null && commentTab) {
                // A failure with status 12 reloads the comments instead of showing the footer
                // error.
                if (query.cursor == 12) {
                    refreshComments();
                } else {
                    holder.commentFooter.showUnknownError();
                }
            }
            return;
        }
        // Only the first successful load stamps the slot. dispatchByFold later uses this timestamp
        // to choose its branch.
        if (slot.timestamp <= 0L) {
            slot.timestamp = System.currentTimeMillis();
        }
        // isFeedAutoRefresh is reset after every successful load, so the first comment is bound at
        // most once per refresh.
        if (isFeedAutoRefresh && requestTime > 0L && query.response != null
                && query.response.items.size() > 0) {
            bindComment(query.response.items.get(0).comment);
        }
        isFeedAutoRefresh = false;
        slot.mergeFrom(query.response, 1);
        setCommentList(slot.items);
        // Advances by the requested count, not by the number of comments returned.
        slot.position += query.count;
        if (slot.items.isEmpty()) {
            slot.enabled = false;
        }

        if (commentTab) {
            boolean scroll = false;
            // A collapsed slot that is not expanded shows no rows; the footer then offers to view
            // the comments.
            if (slot.detailNoComment && !holder.commentsExpanded) {
                holder.commentAdapter.setCommentList((List) null);
            } else {
                holder.commentAdapter.setCommentList(slot.items);
                // When a target comment was requested, the list jumps to the first row after the
                // headers.
                if (query.topCommentId > 0L) {
                    scroll = true;
                }
            }
            holder.commentAdapter.setVisibleState(slot.banComment);
            holder.commentAdapter.notifyDataSetChanged();
            if (scroll) {
                int index = holder.listView.getHeaderViewsCount();
                if (holder.listView != null) {
                    holder.listView.setSelection(index);
                    if (holder.listView.getChildAt(0) != null) {
                        scrollOffset = holder.listView.getChildAt(0).getTop();
                    }
                    handleScrollPosition(Math.abs(scrollOffset));
                }
            }
        }

        if (commentTab) {
            if (slot.items.size() == 0) {
                holder.commentFooter.hide();
                dispatchByFold(query.foldType, slot.getTimestamp(),
                        new ShowFollowLayoutRunnable(this, holder),
                        new HideFollowLayoutRunnable(this, holder));
            } else if (slot.detailNoComment && !holder.commentsExpanded) {
                holder.commentFooter.setMoreText(R.string.label_click_to_view_comments);
                holder.commentFooter.showFooter();
            } else {
                holder.commentFooter.setMoreText(R.string.ss_load_more_comment);
                if (slot.enabled) {
                    holder.commentFooter.showFooter();
                } else {
                    dispatchByFold(query.foldType, slot.getTimestamp(),
                            new ToggleStateRunnable(this, holder),
                            new ShowFollowRunnable(this, holder));
                }
            }
        }

        // slot.index acts as the comment count. It is raised to at least the number of loaded
        // items and stored on the article and in the database only when it changed. Example: index
        // 5 with 8 items loaded becomes 8.
        if (slot.index >= 0 && query.item != null) {
            if (slot.index < slot.items.size()) {
                slot.index = slot.items.size();
            }
            if (query.item.mCommentCount != slot.index) {
                query.item.mCommentCount = slot.index;
                ArticleDbHelper.getInstance(appContext).recordCommentCount(groupId, itemId, slot.index);
                VideoDetailHolder currentHolder = viewHolder;
                Article article = article2;
                // The ban flag and bottom bar are updated only when the query still refers to the
                // bound article object.
                if (currentHolder != null && article != null && article == query.item) {
                    if (slot.banComment) {
                        query.item.mBanComment = true;
                    }
                    if (commentTab) {
                        updateBottomBar(article);
                    }
                }
            }
        }

        if (commentTab) {
            // Once enabled, the flag stays enabled. A positive ad id also enables it.
            slot.toolbarVisible = slot.toolbarVisible || adId > 0L;
            if (toolBar != null) {
                toolBar.setEmojiHidden(slot.toolbarVisible);
            }
            if (detailPresenter2 != null) {
                detailPresenter2.setCommentDialogVisible(slot.toolbarVisible);
            }
        }

        if (commentTab) {
            postDelayedRefresh();
        }
        resumeFromPause();
    }

    /**
     * True once the adapter holds 10 or more comments.
     */
    final boolean hasEnoughComments() {
        return viewHolder != null && viewHolder.commentAdapter != null
                && viewHolder.commentAdapter.getCount() >= 10;
    }

    /**
     * Runs {@code lessThanTwelve} for unfolded queries, and for folded ones
     * unless the timestamp is set, in which case {@code greaterThanTwelve} runs.
     */
    private void dispatchByFold(
            int fold, long timestamp, Runnable lessThanTwelve, Runnable greaterThanTwelve) {
        if (fold == 0) {
            lessThanTwelve.run();
        } else if (fold == 1) {
            if (timestamp > 0L) {
                greaterThanTwelve.run();
            } else {
                lessThanTwelve.run();
            }
        } else {
            // Any other fold value runs neither runnable.
            Logger.e("NewVideoDetailFragment", "wrong value: query.fold = " + fold);
        }
    }

    /**
     * True only for items earlier passed to setItemShown. Repeated calls add the same item again.
     */
    @Override
    public boolean canShow(CommentItem item) {
        return detailItemList.contains(item);
    }

    @Override
    public void setItemShown(CommentItem item, boolean force) {
        detailItemList.add(item);
    }

    @Override
    public boolean isAdapterReady() {
        return autoPlay2;
    }

    /**
     * Does nothing without valid partner data. Non-feed events go through EventLogger2 with
     * groupId as an argument. Feed events put group_id into the JSON and use type as the event
     * name. A failed put is ignored and the event is sent with fewer fields.
     */
    public void sendBannerEvent(final String type, final boolean feed) {
        if (thirdPartnerData == null || !thirdPartnerData.isValid()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", thirdPartnerData.partnerName);
        } catch (Exception e) {
            //ignore
        }
        if (!feed) {
            EventLogger2.onEvent(getContext(), "video_banner", type, groupId, 0L, jsonObject);
        } else {
            try {
                jsonObject.put("group_id", groupId);
            } catch (Exception e) {
                //ignore
            }
            EventLogger.onEvent(type, jsonObject);
        }
    }

    /**
     * Order of preference: a valid H5 url, then the installed live app, then another installed
     * partner package. Otherwise storage permission is requested and the download action runs.
     */
    final void onPartnerBannerClick(boolean fromPlayer) {
        if (thirdPartnerData == null || !thirdPartnerData.isValid()) {
            return;
        }
        if (LiveAppUtils.isValidUrl(thirdPartnerData.androidH5Url)) {
            sendBannerEvent(fromPlayer ? "video_banner_player_click_h5page" : "video_banner_subscribe_click_h5page",
                    true);
            // If the URL is malformed, host stays empty and the page is still opened.
            String host = "";
            try {
                host = new URL(thirdPartnerData.androidH5Url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            AdNavigator.openWebUrl(appContext, "", thirdPartnerData.androidH5Url, host, 0, true, null);
        } else if (LiveAppUtils.isLivePackage(thirdPartnerData.packageName)
                && LiveAppUtils.isLiveAppInstalled(appContext)) {
            sendBannerEvent(fromPlayer ? "player_click_jump" : "subscribe_click_jump", false);
            AdsAppActivity.openUrl(getContext(), thirdPartnerData.androidOpenUrl, thirdPartnerData.packageName);
        } else if (!LiveAppUtils.isLivePackage(thirdPartnerData.packageName)
                && IntentUtils.isAppInstalled(getContext(), thirdPartnerData.packageName)) {
            sendBannerEvent(fromPlayer ? "player_click_jump" : "subscribe_click_jump", false);
            AdsAppActivity.openUrl(getContext(), thirdPartnerData.androidOpenUrl, thirdPartnerData.packageName);
        } else {
            // the partner app is downloaded once storage may be written
            JSONObject object = new JSONObject();
            PermissionManager.getInstance().requestPermissions((Activity) appContext,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new DownloadAppAction(this, fromPlayer, object));
        }
    }

    /**
     * Replays the comment result held back by onCommentLoaded, then drops it.
     */
    private void flushPendingComment() {
        if (pendingCommentLoad != null) {
            onCommentQueryDone(pendingCommentLoad.first, pendingCommentLoad.second);
            pendingCommentLoad = null;
        }
    }
    ArticleDbHelper actionManager;
    private boolean isAutoPlay;
    boolean noInfoService;
    int itemPosition;
    int itemCount;
    boolean isActive;
    private boolean hasPlayed;
    private boolean hasExchanged;

    /**
     * 文章信息加载完成回调：同步文章统计数据并刷新详情页各模块
     */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo result)
    {
        // When a registered patch claims this method, the patch runs instead and the body is
        // skipped. The same guard heads the other methods.
        if (PatchProxy.isSupport(new Object[]{article, result}, this, quickRedirect, false, 11027, new Class[]{Article.class, ArticleInfo.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{article, result}, this, quickRedirect, false, 11027, new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        // logPb seeds extraJson only when none is set yet, while setLogExtra always receives the
        // latest one.
        if (result != null && result.logPb != null) {
            if (extraJson == null) {
                extraJson = result.logPb;
            }
            setLogExtra(result.logPb);
        }
        // A server ad button fills in only when the article has none, and it takes the current
        // logExtra2.
        if (article != null && article.videoButtonAd == null && result != null && result.adButton != null) {
            article.videoButtonAd = result.adButton;
            article.videoButtonAd.mLogExtra = logExtra2;
        }
        // These steps run before the availability and staleness checks, so a late or stale result
        // still stops the spinner and marks comments as loaded.
        viewHolder.errorView.hide();
        commentLoaded = true;
        if (isActivityUnavailable())
        {
        	return;
        }
        // The result belongs to an article that is no longer the current one, so only queued
        // comment work is flushed.
        if (article == null || article != article2) {
            flushPendingComment();
            return;
        }

        // A failed info load is counted as a stat event and nothing else is bound.
        if (result == null)
        {
            final long gid = article.mGroupId;
            EventLogger2.onEvent(appContext, "video_detail", "related_video_stat", 1L, 0L);
            flushPendingComment();
            return;
        }
        ArticleInfo info = result;

        // 更新后续文章
        updateNextArticle(info);

        if (Logger.debug()) {
            Logger.d("NewVideoDetailFragment", "onArticleInfoLoaded " + info.groupId);
        }
        articleInfoCache.put(info.groupId, info);
        adLandingUrl = info.landingPageUrl;
        thirdPartnerData = info.thirdVideoPartnerData;
        article2.videoWatchCount = info.videoWatchCount;
        article2.detailShowFlags = info.detailShowFlags;
        article2.readCount = info.readCount;
        VideoDetailHolder holder = this.viewHolder;
        boolean dataChanged = false;
        if (article.banDigg != info.banDigg)
        {
            article.banDigg = info.banDigg;
            dataChanged = true;
        }
        // 同步禁止踩
        if (article.banBury != info.banBury)
        {
            article.banBury = info.banBury;
            dataChanged = true;
        }
        // A negative count from the server means unknown and is stored back as -1. Otherwise the
        // local count only grows, unless digging is banned; then the server value replaces it even
        // when lower. For example, local 10 against server 9 stays 10 unless banDigg is set.
        if (info.diggCount >= 0) {
            if (info.banDigg && article.mDiggCount != info.diggCount) {
                article.mDiggCount = info.diggCount;
                dataChanged = true;
            } else if (article.mDiggCount < info.diggCount) {
                article.mDiggCount = info.diggCount;
                dataChanged = true;
            }
        }else {
            info.diggCount = -1;
        }

        // Same rule as the digg count. A ban lets the server count replace the local one in either
        // direction.
        if (info.buryCount >= 0) {
            if (info.banBury && article.mBuryCount != info.buryCount) {
                article.mBuryCount = info.buryCount;
                dataChanged = true;
            } else if (article.mBuryCount < info.buryCount) {
                article.mBuryCount = info.buryCount;
                dataChanged = true;
            }
        }else {
            info.buryCount = -1;
        }

        // The else branch also runs when the server value is valid but not larger. Either way,
        // info ends up holding -1 for any value not applied to the article.
        if (info.videoWatchCount >= 0 && article.videoWatchCount < info.videoWatchCount) {
            article.videoWatchCount = info.videoWatchCount;
            dataChanged = true;
        }else {
            info.videoWatchCount = -1;
        }

        // 阅读数不能回退
        if (info.readCount >= 0 && article.readCount < info.readCount) {
            article.readCount = info.readCount;
            dataChanged = true;
        }else {
            info.readCount = -1;
        }

        article.detailShowFlags = info.detailShowFlags;

        // 同步点赞标记
        if (info.userDigg) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserDigg = true;
                dataChanged = true;
            }else {
                info.userDigg = false;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserBury = true;
                dataChanged = true;
            }else {
                info.userBury = false;
            }
        }

        // Empty or unchanged strings are nulled in info, so that info carries only values that
        // were applied to the article.
        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
            article.mShareUrl = info.shareUrl;
            dataChanged = true;
        } else {
            info.shareUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.displayUrl)) {
            article.displayUrl = info.displayUrl;
            dataChanged = true;
        } else {
        	info.displayUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.displayTitle)) {
            article.displayTitle = info.displayTitle;
            dataChanged = true;
        } else {
            info.displayTitle = null;
        }

        // A deleted article gets pendingDetail and zero comments. Its stats are not recorded, and
        // the binding further down stops early at the pendingDetail check.
        if (info.deleted) {
        	article.pendingDetail = true;
        	article.mCommentCount = 0;
        }

        if (info.banComment && !article.mBanComment)
        {
        	article.mBanComment = true;
        	dataChanged = true;
        }

        // Stats are written only when at least one field actually changed.
        if (dataChanged && !info.deleted) {
            ArticleDbHelper.getInstance(appContext).recordArticleStats(info);
        }
        if (TextUtils.isEmpty(article2.titleRichSpan))
        {
            article2.titleRichSpan = info.titleRichSpan;
        }
        bindArticleInfo(article2, holder, adInfo);

        if (article2 == article) {
            updateBottomBar(article);
        }

        /**
         * 显示了广告按钮时不再绑定关注模块的数据
         */
        boolean afterLoad = true;
        if (!StringUtils.isEmpty(adLandingUrl)) {
            if (getVideoController() != null)
            {
                videoController.showAdGoLanding(adLandingUrl);
            }
        }
        if (thirdPartnerData != null && thirdPartnerData .isValid()) {
            if (getVideoController() != null)
            {
                videoController.showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);
            }
        }

        ArticleInfo.VideoExtendLink link = info.getVideoExtendLink();

        String label = info.videoLabelHtml;
        if (viewHolder.contentHolder != null) {
            // The label is built as date prefix, then ad source url, then the video label. The
            // source url is prepended first and the date goes in front of it.
            if (adInfo != null && !StringUtils.isEmpty(adInfo.sourceUrl))
            {
                label = StringUtils.isEmpty(label) ? adInfo.sourceUrl : adInfo.sourceUrl + label;
            }
            // publishTime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects.
            if (article2.publishTime > 0L) {
                final String prefix = new SimpleDateFormat(appContext.getString(R.string.video_publish_prefix)).format(new Date(
                        article2.publishTime * 1000L));
                label = StringUtils.isEmpty(label) ? prefix : prefix + label;
            }

            viewHolder.contentHolder.setContentText(label);
            if (info.adVideoInfo != null) {
                if (!StringUtils.isEmpty(article2.source))
                {
                    info.adVideoInfo.name = article2.source;
                } else if (!StringUtils.isEmpty(article2.mediaName)) {
                    info.adVideoInfo.name = article2.mediaName;
                }

                if (article2.videoButtonAd != null) {
                    // A VideoButtonAd is not bound when an extend link with a URL exists, because
                    // the link takes that place.
                    if (article2.videoButtonAd instanceof VideoButtonAd && link != null && !TextUtils.isEmpty(link.url)) {}
                    else {
                        viewHolder.contentHolder.bindAdButton(article2.videoButtonAd, info.adVideoInfo);
                        afterLoad = false;
                    }
                } else {
                    if (info.adButton != null) {
                        if (StringUtils.isEmpty(info.adButton.mLogExtra)) {
                            info.adButton.mLogExtra = logExtra2;
                        }
                        // The button id is always overwritten with this page's adId. Only a "web"
                        // button gives way to an extend link.
                        info.adButton.mId = adId;
                        if ("web".equals(info.adButton.mType) && link != null && !TextUtils.isEmpty(link.url)) {
                        } else {
                            viewHolder.contentHolder.bindAdButton(info.adButton, info.adVideoInfo);
                            afterLoad = false;
                        }
                    }
                }
            } else if (viewHolder.contentHolder.videoAdHolder != null) {viewHolder.contentHolder.videoAdHolder.bindAd(null, null);}
        }

        if (holder != null && article2 == article)
        {
            if (article.pendingDetail) {
                if (!isActivityUnavailable())
                {
                	getDetailActivity().showArticle(article);
                }
                return;
            }

            holder.contentHolder.bindData(info, afterLoad); // the author row only where no ad button took its place

            // Old related views are cleared only while the detail optimize switch is off.
            if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()
                    && holder.relatedSection.relatedVideosContents != null && holder.relatedSection.relatedVideosContents.getChildCount() != 0)
            {
                holder.relatedSection.relatedVideosContents.removeAllViews();
            }

            // actionType 1 or 2 asks for the list to scroll to the header. It is reset to 0 at the
            // end, so it applies to one load only.
            boolean commentAtTop = actionType == 2 || actionType == 1;

            holder.relatedSection.bindData(article2, info, actionType);
            if (fragmentShown) {
                // 4 and 8 are View.INVISIBLE and View.GONE.
                if(holder.relatedSection.getExtraVisibility() == View.INVISIBLE){
                    holder.contentHolder.setPgcBottomDividerVisible(4);
                }else{
                    holder.contentHolder.setPgcBottomDividerVisible(8);
                }
            } else if (holder.contentHolder != null) {
                holder.contentHolder.setPgcBottomDividerVisible(holder.relatedSection.getExtraVisibility());
            }

            // isHeaderShown keeps the album entry from being added more than once.
            if (article2.videoSubjectId > 0L && !isHeaderShown)
            {
                holder.relatedSection.setAlbumVisible(true);
                isHeaderShown = true;
            }

            View headerView = holder.relatedSection.getAnchorView();

            // 需要时将列表滚动到头部视图所在位置
            if (commentAtTop && holder.listView != null && headerView != null)
            {
                // The header offset is measured relative to the list. The scroll is posted so that
                // it runs after the current layout pass.
                int[] loc = new int[2];
                ViewUtils.getPositionInAncestor(holder.listView, headerView, loc, false);
                int dy = loc[1];
                final int offset = dy;
                final ListView listView = holder.listView;
                if (listView != null) {
                    listView.post(new ListScrollRunnable(this, listView, offset));
                }
            }
        }
        viewHolder.commentAdapter.setArticle(article2);
        if (link != null && !TextUtils.isEmpty(link.url)) {
            if (fragmentShown) {
                if (!AppData.getInstance4().getAbSettings().isShowOptimizedShare())
                {
                    viewHolder.contentHolder.shareButton.setVisibility(View.GONE);
                } else
                {
                    viewHolder.contentHolder.shareButton.setVisibility(View.VISIBLE);
                }
                viewHolder.contentHolder.setShareContainerShown(true);
            } else {
                if (!AppData.getInstance4().getAbSettings().isShowOptimizedShare())
                {
                    viewHolder.contentHolder.shareButton.setVisibility(View.GONE);
                } else
                {
                    viewHolder.contentHolder.shareButton.setVisibility(View.VISIBLE);
                }
                viewHolder.contentHolder.shareListContainer.setVisibility(View.GONE);
            }
            LandingPageClickListener listener = new LandingPageClickListener(this, link);
            viewHolder.contentHolder.extendLinkView.setText(link.name);
            if (fragmentShown) {
                viewHolder.contentHolder.linkedTextContainer.setVisibility(View.VISIBLE);
                viewHolder.contentHolder.linkedTextContainer.setOnClickListener(listener);
            } else {
                viewHolder.contentHolder.extendLinkView.setVisibility(View.VISIBLE);
                viewHolder.contentHolder.extendLinkView.setOnClickListener(listener);
            }

            // openDirect opens the link as soon as info loads, without a tap. It opens either in a
            // new browser page or in place.
            if (link.openDirect) {
                if (link.openNewPage) {
                    Intent intent = new Intent(appContext, BrowserActivity.class);
                    intent.setData(Uri.parse(link.url));
                    if (!TextUtils.isEmpty(link.wapTitle)) {
                        intent.putExtra("title", link.wapTitle);
                    }
                    intent.putExtra("use_swipe", true);
                    appContext.startActivity(intent);
                } else {
                    if (appConfig.getAppSettings().isFullScreenVideoLink()) {
                        // The landing controller is created once and reused for later loads.
                        if (adHelper == null) {
                            adHelper = new VideoAdLandingController(this, container, logExtra2, autoReplay);
                        }

                        adHelper.showLandingPage(link, fullscreenOffset);
                    } else {
                        showExtendLink(link);
                    }
                }
            }

            if (fragmentShown) viewHolder.contentHolder.setShareContainerShown(true);
        } else {

            if (fragmentShown) {
                viewHolder.contentHolder.linkedTextContainer.setVisibility(View.GONE);
            } else {
                viewHolder.contentHolder.extendLinkView.setVisibility(View.GONE);
            }

            viewHolder.contentHolder.extendLinkView.setOnClickListener(null);

        }

        // 有用户或媒体信息时显示关注栏
        if (afterLoad && hasUserOrRelated(article2, info) ) {
            followLayout.bindData(article2, info);
            if (viewHolder != null && viewHolder.followHeader != null) {
                viewHolder.followHeader.bindData(article2, info);
            }
            // Top padding is 4dp when the follow bar is visible, otherwise 12dp.
            if (ViewUtils.isVisible(followLayout)) {
                setTopPadding(4);
            } else {
                setTopPadding(12);
            }
            hasShownFollow = true;
        } else {  // 隐藏关注栏
            setTopPadding(12);
            followLayout.setVisibility(View.GONE);
            if (viewHolder != null && viewHolder.followHeader != null)
            {
                viewHolder.followHeader.setVisibility(View.GONE);
            }
        }
        updateFollowBarVisibility(viewHolder.listView);
        flushPendingComment();
        actionType = 0;

        ArticleDetailParams params = this.getDetailActivity().getStateData();
        // Detail params may be null. Only notification entries report to PolarisManager.
        if (fromNotification && params != null)
        {
            PolarisManager.getInstance().reportArticleEvent(article2, fromNotification,
                    params.goldCoin);
        }

    }

    /**
     * True when there is a media account from the info or a user on the article.
     */
    private boolean hasUserOrRelated(Article article, ArticleInfo info)
    {
        MediaAccount account = info != null ? info.mediaInfo : null;
        UgcUser user = article != null ? article.userInfo : null;
        return (account != null || user != null);
    }


    public void updateNextArticle(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 11028, new Class[]{ArticleInfo.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 11028, new Class[]{ArticleInfo.class}, void.class);
            return;
        }
        if (info == null)
            return;
        // videoCells must be non-null here. An empty list turns the next button off.
        int size = info.videoCells.size();
        if (size > 0) {
            try {
                // With one cell, type 0 shows the next button and type 1 hides it. Any other type
                // leaves nextArticle and the flag as they were.
                if (size == 1) {
                    if (info.videoCells.get(0).type == 0) {
                        nextArticle = info.videoCells.get(0).meta;

                        isShowNext = true;
                        videoController.setIsShowNext(true);
                    }
                    if (info.videoCells.get(0).type == 1) {
                        nextArticle = info.videoCells.get(0).meta;

                        isShowNext = false;
                        videoController.setIsShowNext(false);
                    }
                } else if (size == 2) {
                    if ((info.videoCells.get(0).type != 1) && (info.videoCells.get(1).type == 1)) {
                    }
                    // Leading cells of type 1, 2, 3 or 4 are skipped. Landing on a type-1 cell
                    // after a 2-4 cell skips once more. With two cells that case leaves
                    // nextArticle unchanged.
                    if (info.videoCells.get(0).type == 1) {
                        nextArticle = info.videoCells.get(1).meta;
                    } else if ((info.videoCells.get(1).type != 1) || ((info.videoCells.get(0).type != 2) && (info.videoCells.get(0).type != 3) && (info.videoCells.get(0).type != 4))) {
                        if ((info.videoCells.get(0).type != 2) && (info.videoCells.get(0).type != 3) && (info.videoCells.get(0).type != 4)) {
                            nextArticle = info.videoCells.get(0).meta;
                        } else {
                            nextArticle = info.videoCells.get(1).meta;
                        }
                    }

                    isShowNext = true;
                    videoController.setIsShowNext(true);
                } else {
                    if ((info.videoCells.get(0).type != 1) && (info.videoCells.get(1).type == 1)) {
                    }
                    // With three or more cells, types [2, 1, 0] pick cell 2. Types [1, 0, 0] pick
                    // cell 1, and [0, 1, 0] pick cell 0.
                    if (info.videoCells.get(0).type == 1) {
                        nextArticle = info.videoCells.get(1).meta;
                    } else if ((info.videoCells.get(1).type == 1) && ((info.videoCells.get(0).type == 2) || (info.videoCells.get(0).type == 3) || (info.videoCells.get(0).type == 4))) {
                        nextArticle = info.videoCells.get(2).meta;
                    } else if ((info.videoCells.get(0).type != 2) && (info.videoCells.get(0).type != 3) && (info.videoCells.get(0).type != 4)) {
                        nextArticle = info.videoCells.get(0).meta;
                    } else {
                        nextArticle = info.videoCells.get(1).meta;
                    }

                    isShowNext = true;
                    videoController.setIsShowNext(true);
                }
            } catch (Exception e) {
            }

            // While the album is shown, its end state overrides the next button decided above.
            if ((albumShown) && (albumFragment != null) && (videoController != null)) {
                videoController.setIsShowNext(!albumFragment.isLastItem(article2));

            }
            // More than one article on the stack means there is a previous one to go back to.
            if ((articleStack.size() > 1) && (videoController != null)) {
                videoController.setIsShowLast(true);

            }
        } else if (videoController != null) {
            videoController.setIsShowNext(false);

        }
    }

    /**
     * 关注栏不可见，或列表位于顶部时，隐藏 divider
     */
    void updateFollowBarVisibility(ListView list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 11029, new Class[]{ListView.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 11029, new Class[]{ListView.class}, void.class);
            return;
        }
        if (divider == null)
            return;

        // The divider is hidden when the follow bar is invisible, or when the list sits exactly at
        // its top.
        int visibility = View.VISIBLE;
        if (ViewUtils.isVisible(followLayout)) {
            if ((list != null) && (list.getFirstVisiblePosition() == 0)) {
                View view = list.getChildAt(0);
                if ((view != null) && (view.getTop() == 0))
                    visibility = View.GONE;
            }
        } else
            visibility = View.GONE;

        // A visibility change is posted through uiHandler, and only when it differs from the
        // current one.
        if (divider.getVisibility() != visibility) {
            uiHandler.post(new ShowToastRunnable(this, visibility));
        }
    }

    /**
     * 设置信息区域的顶部内边距，单位为 dp
     */
    void setTopPadding(int padding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(padding)}, this, quickRedirect, false, 11030, new Class[]{int.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{new Integer(padding)}, this, quickRedirect, false, 11030, new Class[]{int.class}, void.class);
            return;
        }
        if (viewHolder != null && viewHolder.contentHolder != null && viewHolder.contentHolder.rootView != null) {
            View root = viewHolder.contentHolder.rootView;
            // Only the top padding changes. For example, 12 dp on a density-2.0 screen gives 24
            // px.
            int top =  (int) ViewUtils.dip2Px(appContext, padding);
            root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    private void postDelayedRefresh()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11031, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11031, new Class[0], void.class);
            return;
        }
        uiHandler.post(new DelayedPlayRunnable(this));
    }

    private void resumeFromPause()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11032, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11032, new Class[0], void.class);
            return;
        }
        // The flag is cleared before loading, so comments reload once per pause.
        if (isPaused2)
        {
            isPaused2 = false;
            loadComments(false);
        }
    }

    private void reportEnterOnce()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11033, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11033, new Class[0], void.class);
            return;
        }
        // autoPlay doubles as the guard here, so the "enter" tag is set only once.
        if (!this.autoPlay)
        {
            this.setCategoryTag("enter");
            this.autoPlay = true;
        }
    }

    @Override
    public int getPageType()
    {
        return containerHeight;
    }

    @Override
    public int getScrollY() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11034, new Class[0], int.class))
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11034, new Class[0], int.class);
        // Returns the controller's percentage while the video is visible, otherwise 0.
        if (videoController!= null && videoController .isVideoVisible())
        {
            return videoController .getPct();
        }
        return 0;
    }

    @Override
    public long getArticleId()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11035, new Class[0], Long.TYPE)) {
            return (Long)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11035, new Class[0], Long.TYPE);
        } else {
            // Returns milliseconds elapsed since startTime, or -1 when startTime is negative. For
            // example, startTime 1000 and now 4500 give 3500.
            return this.startTime < 0L ? -1L : System.currentTimeMillis() - this.startTime;
        }
    }

    /**
     * 删除指定评论，并刷新评论列表和评论数
     * @param commentId   要删除的评论id
     */
    private void addPendingHighlight(long commentId)
    {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, quickRedirect, false, 11036, new Class[]{long.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, quickRedirect, false, 11036, new Class[]{long.class}, void.class);
            return;
        }
        if (viewHolder == null)
            return;
        // The count and bottom bar change only when the deletion succeeded. The adapter is
        // reloaded with the current tab's comments.
        if (this.viewHolder.readTracker.removeItem(1, commentId))
        {
            this.viewHolder.commentAdapter.setCommentList(this.viewHolder.readTracker.slots[this.viewHolder.readTracker.count].items);
            this.viewHolder.commentAdapter.notifyDataSetChanged();

            this.article2.mCommentCount--;
            this.updateBottomBar(article2);
            updateCommentList(viewHolder, viewHolder.readTracker);
        }
    }
    long maxRefreshIntervalMs;
    private boolean isMuted;

    boolean isVideoDragEnabled() {
        // When a patch is installed for this method, the call is routed to it and the body below
        // is skipped. The same guard opens every method in this file.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11037, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11037, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The setting is read again on each call, so a change takes effect at the next drag check.
        // The result is also stored in isPaused.
        this.isPaused = AppData.inst().getAbSettings().isEnableVideoDrag();
        return this.isPaused;
    }

    private void initVideoDrag() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11038, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11038, new Class[0], Void.TYPE);
        } else if (!isVideoDragEnabled()) {
            this.floatController = null;
            this.viewHolder.motionLayout.bindScroller(null, null);
            this.motionLayout.bindScroller(null, null);
        } else {
            // The callback holds the fragment only weakly, so registering it on the event bus does
            // not keep a destroyed fragment alive.
            if (this.refreshCallback != null) {
                EventBus.unregister(DetailHelper.scaleVideoKey, this.refreshCallback);
            }
            this.refreshCallback = new FragmentCallback(this);
            VideoDetailDragHelper.currentItem = this.article2;
            EventBus.register(DetailHelper.scaleVideoKey, this.refreshCallback);
            this.scroller = new OverScroller(this.appContext, AnimationUtils.loadInterpolator(this.appContext, 17432581));
            // Both motion layouts share one controller and one scroller. A drag on either layout
            // moves the same player height.
            this.floatController = new VideoDragController();
            this.viewHolder.motionLayout.bindScroller(this.floatController, this.scroller);
            this.motionLayout.bindScroller(this.floatController, this.scroller);
            this.viewHolder.listView.setOnOverScrolledListener(new ListScrollListener(this));
        }
    }

    final boolean canDragVideo() {
        boolean canDrag = true;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11039, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11039, new Class[0], Boolean.TYPE)).booleanValue();
        }
        IVideoController videoController = getVideoController();
        // Dragging is refused when the setting is off, when the view is gone, or in fullscreen. A
        // missing video controller does not by itself block it.
        if (!isVideoDragEnabled() || !isViewValid() || (videoController != null && videoController.isFullScreen())) {
            canDrag = false;
        }
        return canDrag;
    }

    final void cancelVideoTouch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11040, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11040, new Class[0], Void.TYPE);
        } else if (isViewValid() && this.viewHolder != null && this.viewHolder.listView != null) {
            this.viewHolder.listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
        }
    }

    /**
     * Returns true when the replay is taken as handled: either there is no controller, or the play
     * status was just changed to 1. It returns false only when a controller exists and the status
     * is already 1.
     */
    private boolean replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11041, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11041, new Class[0], Boolean.TYPE)).booleanValue();
        }
        refreshPlayStatus();
        if (getVideoController() == null) {
            return true;
        }
        // isMuted is set once and never cleared here, so setSkipNeedReset(true) is sent only on
        // the first replay.
        if (!this.isMuted) {
            this.videoController.setSkipNeedReset(true);
            this.isMuted = true;
        }
        if (this.playStatus != 1) {
            changePlayStatus(1, this.viewHolder);
            return true;
        }
        return false;
    }

    public void setReplyComment(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 11042, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 11042, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        // The reply target is stored even without a toolbar. With no target or no user, the
        // toolbar shows the generic comment hint. Otherwise it shows the reply hint formatted with
        // that user's name.
        this.commentInfo = commentItem;
        if (this.commentInfo == null || this.commentInfo.comment == null || this.toolBar == null) {
            if (this.toolBar != null) {
                this.toolBar.setCommentText(AppData.inst().getCommentHint());
            }
        } else {
            this.toolBar.setCommentText(String.format(getResources().getString(R.string.fmt_update_comment_reply_hint), new Object[]{this.commentInfo.comment.userName}));
        }
    }

    public void checkVideoPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11043, new Class[0], Void.TYPE);
            return;
        }
        if (!(this.viewHolder == null || this.viewHolder.actionBar == null || this.article2 == null)) {
            this.viewHolder.actionBar.setFavorIconSelected(this.article2.mUserRepin);
        }
        // The prompt fires only when the video is not favorited, is not playing, and the user has
        // dug the article.
        if (!this.toolBar.isFavorSelected() && !this.videoController.isVideoPlaying() && this.article2.isUserDigg()) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.onVideoEvent(getActivity(), 1);
            }
        }
    }

    /** The report dialog of this video is done: its detail helper sends the chosen report and, when disliked, the dislike. */
    @Subscriber
    public void onDialogDoneClick(ReportFinishEvent event) {
        Article article = getArticle();
        if (article != null && article.getGroupId() == event.groupId && article.getItemId() == event.itemId
                && DislikeDialogManager.getInstance().isRefactorEnabled() && detailPresenter != null) {
            detailPresenter.showReportDialog(article, !event.isDislike, ReportInfoUtils.getReportBundle(getActivity().getIntent()));
        }
    }

    @Subscriber
    public void handleWapCallback(MobileFlowChangeEvent mobileFlowChangeEvent) {
        if (PatchProxy.isSupport(new Object[]{mobileFlowChangeEvent}, this, quickRedirect, false, 11044, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileFlowChangeEvent}, this, quickRedirect, false, 11044, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE);
        } else if (this.videoController != null && (this.videoController instanceof IDetailVideoController) && mobileFlowChangeEvent.getType() == 0) {
            ((IDetailVideoController) this.videoController).handleWapCallback();
        }
    }

    public void sendDetailEvent(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, quickRedirect, false, 11045, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, quickRedirect, false, 11045, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (this.articleShareHelper != null) {
            // The position is set before sharing so that the share carries it. The call does
            // nothing while articleShareHelper is null.
            this.articleShareHelper.setPosition(position);
            this.articleShareHelper.shareWithExtra(extra);
        }
    }

    /**
     * bindComment must run before onItemLoaded, because onItemLoaded reads commentItem.id without
     * a check. The fragment is held weakly.
     */
    static final class CommentUpdateListener implements UpdateItemManager.UpdateListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;
        com.ss.android.action.comment.model.CommentItem commentItem;

        private CommentUpdateListener() {
        }

        public void bindComment(VideoDetailFragment videoDetailFragment, com.ss.android.action.comment.model.CommentItem commentItem2) {
            if (PatchProxy.isSupport(new Object[]{videoDetailFragment, commentItem2}, this, quickRedirect, false, 11116, new Class[]{VideoDetailFragment.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{videoDetailFragment, commentItem2}, this, quickRedirect, false, 11116, new Class[]{VideoDetailFragment.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
                return;
            }
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
            this.commentItem = commentItem2;
        }

        @Override
        public void onItemLoaded(long itemId, FeedCellWrapper<FeedCell> feedCellWrapper) {
            if (PatchProxy.isSupport(new Object[]{new Long(itemId), feedCellWrapper}, this, quickRedirect, false, 11117, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(itemId), feedCellWrapper}, this, quickRedirect, false, 11117, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE);
                return;
            }
            long commentId = this.commentItem.id;
            // Loads for any other id, or with no item, are ignored.
            if (commentId == itemId && feedCellWrapper != null && feedCellWrapper.item != null) {
                VideoDetailFragment videoDetailFragment = this.fragmentRef.get();
                FragmentActivity activity = videoDetailFragment == null ? null : videoDetailFragment.getActivity();
                // A dialog opens only if the fragment is alive, attached to an activity, and has
                // scrolled to comments. lastCommentId must also be unset (0 or less) or equal to
                // this id.
                if (videoDetailFragment != null && activity != null && videoDetailFragment.commentScrolled && (videoDetailFragment.lastCommentId <= 0 || itemId == videoDetailFragment.lastCommentId)) {
                    EventLogger2.onEvent(BaseApplication.getInstance(), "update_detail", "comment");
                    FeedCell feedCell = feedCellWrapper.item;
                    if (!RelationHelper.checkBlockRelation(videoDetailFragment.accountManager2, feedCell)) {
                        // Setting -1 counts as unset in the check above, so a later load for any
                        // id can still open the dialog.
                        videoDetailFragment.lastCommentId = -1;
                        return;
                    }
                    UpdateCommentDialog updateDialog = new UpdateCommentDialog(activity);
                    UpdateNotice updateNotice = new UpdateNotice(1);
                    // The notice targets the comment replied to (CommentReplyTask posts updateTime as comment_id).
                    updateNotice.setTargetId(commentId);
                    updateNotice.setUpdateTime(commentId);
                    if (feedCell.user != null) {
                        updateNotice.userName = feedCell.user.screenName;
                    }
                    updateNotice.subtitle = RelationHelper.buildRepostText((UpdateComment) null, feedCell);
                    // The notice is marked as from media whenever the comment has a non-empty
                    // mediaId.
                    updateNotice.setSelected(!TextUtils.isEmpty(this.commentItem.mediaId));
                    updateDialog.setPanelsHidden(feedCell != null && feedCell.banFace);
                    // With no group, the id and count fall back to 0.
                    updateDialog.setGroupId(feedCell != null && feedCell.group != null ? feedCell.group.groupId : 0L);
                    updateDialog.setItemId(feedCell != null && feedCell.group != null ? feedCell.group.itemId : 0L);
                    updateDialog.setCommentMode(0);
                    updateDialog.setDismissListener(new UpdateDismissListener(this, videoDetailFragment));
                    MessageHandlerCallback messageHandlerCallback = new MessageHandlerCallback(this, feedCell);
                    updateDialog.setReplyPostedListener(new VideoCommentCallback(this, videoDetailFragment, feedCell, activity, commentId, messageHandlerCallback));
                    updateDialog.showDialog(updateNotice, true);
                }
            }
        }

        @Override
        public void onItemUpdated(long itemId) {
        }

        @Override
        public void onCommentDeleted(long commentId, long itemId) {
        }
    }

    private class VideoDragController extends VideoDetailDragHelper.ScrollCallback {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Accepts only heights between containerHeight (end) and screenHeight (start). Example
         * with end 600 and start 1920: 500 and 2000 are rejected, 1000 is applied.
         */
        private boolean applyContainerHeight(int height) {
            boolean applied = false;
            if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, quickRedirect, false, 11108, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, quickRedirect, false, 11108, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (height > getStartPosition() || height < getEndPosition()) {
                return false;
            }
            IVideoController videoController = VideoDetailFragment.this.getVideoController();
            // With no controller, the media layout is skipped but the cover height is still set.
            // With a controller that has no media layout, nothing changes.
            IMediaLayout iMediaLayout = null;
            if (videoController != null) {
                iMediaLayout = videoController.getMediaViewLayout();
                if (iMediaLayout == null) {
                    return false;
                }
            }
            // While the album or a visible comment cover sits at the collapsed height, the height
            // stays fixed.
            if ((VideoDetailFragment.this.albumFragment != null && getCurrentPosition() == VideoDetailFragment.this.containerHeight) || (VideoDetailFragment.this.coverFragment != null && VideoDetailFragment.this.coverFragment.isVisible() && getCurrentPosition() == VideoDetailFragment.this.containerHeight)) {
                return false;
            }
            // The player is resized only when the height really changes. The cover below always
            // follows the new height.
            if (iMediaLayout != null && iMediaLayout.getContainerHeight() != height) {
                iMediaLayout.setContainerSize(-1, height);
                iMediaLayout.setPlayerSurfaceViewSize(true);
            }
            VideoDetailFragment.this.setCoverHeight(VideoDetailFragment.this.viewHolder, height);
            applied = true;
            return applied;
        }

        @Override
        public boolean onDragStart(View view, int direction, boolean validate) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(direction), new Byte(validate ? (byte) 1 : 0)}, this, quickRedirect, false, 11109, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(direction), new Byte(validate ? (byte) 1 : 0)}, this, quickRedirect, false, 11109, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (!VideoDetailFragment.this.canDragVideo()) {
                return false;
            } else {
                // A drag that starts in the holder's list is taken only when that list is at its
                // top, so ordinary list scrolling is not captured.
                if (VideoDetailFragment.this.viewHolder == null || view != VideoDetailFragment.this.viewHolder.listView || com.bytedance.article.common.utils.ViewUtils.isListAtTop(VideoDetailFragment.this.viewHolder.listView)) {
                    IVideoController videoController = VideoDetailFragment.this.getVideoController();
                    if (videoController != null && videoController.getMediaViewLayout() == null) {
                        return false;
                    }
                    int currentPosition = getCurrentPosition();
                    // A drag that would push past a bound is refused: direction 2 when already at
                    // the start, direction 1 when already at the end.
                    if ((currentPosition == getStartPosition() && direction == 2) || (currentPosition == getEndPosition() && direction == 1)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        }

        @Override
        public boolean canScroll(int offset) {
            if (PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, quickRedirect, false, 11110, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, quickRedirect, false, 11110, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (!VideoDetailFragment.this.canDragVideo()) {
                return false;
            } else {
                // A zero delta is always accepted and changes nothing.
                if (offset == 0) {
                    return true;
                }
                int currentPosition = offset + getCurrentPosition();
                // The target is clamped to [end, start]. Example with end 600, start 1920 and
                // current 1000: a delta of +300 gives 1300 and returns true. A delta of +1200
                // gives 2200, is clamped to 1920, and returns true. A delta of -500 gives 500, is
                // clamped to 600, and returns false.
                int min = Math.min(Math.max(currentPosition, getEndPosition()), getStartPosition());
                if (!(VideoDetailFragment.this.videoController == null || VideoDetailFragment.this.videoController.getMediaViewLayout() == null)) {
                    // The player is flagged as dragged and its end-of-play cover is stopped before
                    // the height changes.
                    VideoDetailFragment.this.videoController.getMediaViewLayout().setDragPlayer(true);
                    VideoDetailFragment.this.videoController.getMediaViewLayout().stopAutoPlayEndCover();
                }
                // The clamped height is applied even when the method then returns false.
                applyContainerHeight(min);
                // Running past the start counts as consumed, but running past the end does not.
                if (currentPosition > min && min == getStartPosition()) {
                    return true;
                }
                if (min == currentPosition) {
                    return true;
                }
                return false;
            }
        }

        @Override
        public void onScrolled(int offset) {
            if (PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, quickRedirect, false, 11111, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, quickRedirect, false, 11111, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (VideoDetailFragment.this.canDragVideo()) {
                applyContainerHeight(offset);
            }
        }

        @Override
        public int getStartPosition() {
            // The start position is the full screen height, the fully expanded player.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11112, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11112, new Class[0], Integer.TYPE)).intValue() : VideoDetailFragment.this.screenHeight;
        }

        @Override
        public int getEndPosition() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11113, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11113, new Class[0], Integer.TYPE)).intValue();
            }
            // The end position is containerHeight, the collapsed player.
            return VideoDetailFragment.this.containerHeight;
        }

        @Override
        public int getCurrentPosition() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11114, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11114, new Class[0], Integer.TYPE)).intValue();
            }
            // Without a controller this reports 0, which lies below the end position.
            IVideoController videoController = VideoDetailFragment.this.getVideoController();
            if (videoController != null) {
                return videoController.getContainerHeight();
            }
            return 0;
        }
    }

    /**
     * All three callbacks log the same detail event and refresh the share state. Only the
     * "fullscreen" value differs: "notfullscreen" from the top button, "fullscreen" from the two
     * fullscreen buttons.
     */
    private static class FullScreenShareListener implements IVideoController.IShareListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        public FullScreenShareListener(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public void onTopMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11124, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11124, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "notfullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }

        @Override
        public void onFullScreenShareClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11123, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11123, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "fullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }

        @Override
        public void onFullScreenMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "fullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }
    }

    private static class PlayCompleteListener implements IVideoController.IPlayCompleteListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        public PlayCompleteListener(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public boolean onReplay() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11120, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11120, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                return false;
            } else {
                return this.fragmentRef.get().replayVideo();
            }
        }

        public void onShare(int shareCode, boolean fullscreen) {
            if (PatchProxy.isSupport(new Object[]{new Integer(shareCode), new Byte(fullscreen ? (byte) 1 : 0)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(shareCode), new Byte(fullscreen ? (byte) 1 : 0)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = (this.fragmentRef == null || this.fragmentRef.get() == null) ? null : this.fragmentRef.get();
            if (videoDetailFragment != null) {
                // An unknown share code only refreshes the share state with false. A known code
                // reports exposure under the fullscreen key when fullscreen is true, and under the
                // end-of-video key otherwise.
                ShareType.Share shareByCode = ShareSortManager.getInstance().getShareByCode(shareCode);
                if (shareByCode == null) {
                    videoDetailFragment.refreshShareState(false);
                } else if (fullscreen) {
                    videoDetailFragment.shareArticle(shareByCode, "share_position_detail_fullscreen_exposed");
                } else {
                    videoDetailFragment.shareArticle(shareByCode, "detail_video_over_exposed");
                }
            }
        }
    }
}
