/*
 * Drives the controls of a video player inside a layout the caller supplies, mediaView: it inserts
 * a TextureView- or SurfaceView-based render view, binds the play, seek, full-screen, back, close
 * and share controls, and forwards taps, seeks and surface events to the VideoPlayerCallback held
 * in adClickHandler. A WeakHandler feeds delayed work back into handleMsg, such as toolbar hiding,
 * a deferred loading spinner and debounced orientation requests. End covers and end-patch ad views
 * are layered over mediaView with fade and scale animations. Most actions need setCallback first,
 * sizing needs setVideoSize first, and exitFullScreen restores the geometry that enterFullScreen
 * saved.
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.AdItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.common.widget.observer.ObserverHub;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.widget.AutoplayEndCover;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.problem.VideoProblemActivity;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;
import com.ss.android.video.renderview.SSRenderSurfaceView;
import com.ss.android.video.renderview.SSRenderTextureView;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own WeakHandler target, gesture callback, render-view listener, orientation listener
 * and traffic-tip callback. The constructor, initViews, enableAutoRotate and
 * initVideoTrafficTipHelper each pass `this` to the matching helper, so those helpers call
 * straight back into the methods below.
 */
public class NewMediaViewLayout extends VideoViewCallbacks.DefaultVideoViewCallbacks implements WeakHandler
        .IHandler, IMediaViewLayout, OrientationManager.OrientationListener, ObserverHub.ShareMenuCallback,
        VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Has the same value as MSG_HIDE_TOOLBAR, which handleMsg switches on, so a message that
     * sendDismissToolBarMsg queues under this id ends in dismissToolBar.
     */
    private static final int MSG_HIDE_TOOL_BAR = 1;
    private static final String TAG = "NewMediaViewLayout";
    /**
     * Spinner drawable for normal screen. updateLoadingProgressBar loads it on first use and keeps
     * it with its bounds set, so later calls reuse it.
     */
    private Drawable backgroundDrawable;
    //loading
    private ProgressBar loadingProgress;
    /**
     * Bound to R.id.video_fullscreen_back. initViews gives it a ToolBarClickListener, a
     * TouchDelegate on bottomBar2 widens its touch area, and setTheme swaps its image.
     */
    ImageView coverImage;
    /**
     * The loading/retry layer. setFullScreenMode makes it visible, and showToolBar and
     * onTouchStateChanged read its visibility to decide whether the play button may show and what
     * to report to the callback.
     */
    private View controlsLayer;
    /**
     * updateNetworkTip casts it to TextView and its params to RelativeLayout params, and shows it
     * only on a mobile connection with flow left in the package; dismissLoading hides it.
     */
    private View loadingBar;
    private View bufferingView;
    /**
     * Null until showRetry inflates the retry layout and binds R.id.video_retry_des here, which is
     * why setTheme checks it before recoloring.
     */
    private TextView durationView;
    private TextView adGoDetailText;    //跳转广告详情页按钮
    /**
     * The loading cover image. showLoadingCover fills and shows it, dismissLoadingCover hides it,
     * and releaseMediaPlayer clears its drawable.
     */
    private AsyncImageView coverImage2;
    private TextView clarityControlText; //清晰度控制
    /**
     * The tint view behind the controls. Callers that show or hide bottomBar through
     * setControlsVisible set this view to match right after.
     */
    private View controlBar;
    /**
     * Holds the play-count text written by setVideoWatchCount; trySetTitleVisiable shows it only
     * when titles show and enableTouch is set.
     */
    TextView hintView;
    private ViewGroup rootContainer;
    private ImageView lastButton;
    private ImageView nextButton;
    private LinearLayout controlLayout;
    /**
     * Looked up in findViews; updateAdCover only tests it and never inflates it.
     */
    private ViewStub adCoverStub;
    View microTradeView;
    /**
     * Last container width accepted by setContainerSize. Outside full screen,
     * setPlayerSurfaceViewSize uses it together with containerHeight.
     */
    private int containerWidth;
    private int containerHeight;
    private int containerHeight2;
    private boolean isPlaying;
    /**
     * The player callback set by setCallback, which keeps only VideoPlayerCallback instances. Most
     * user actions go through hasCallback, which returns false and logs while this is null.
     */
    VideoPlayerCallback adClickHandler;
    /**
     * Set by setLoading and cleared by releaseMediaPlayer. While it is true, shouldPlayAd answers
     * true without asking the player.
     */
    private boolean autoPlayFlag;
    /**
     * Last value given to setVisibility and returned by getVisibility, even when setVisibility
     * chose not to change mediaView.
     */
    private int visibility;
    /**
     * Last URL given to setThirdImageUrl. showToolBar and showNewCover show the third-party image
     * only when this is non-empty.
     */
    private String coverText;
    /**
     * The cell of the next feed video, stored by showEndCover. Its impressionSuffix and article
     * group id go into the auto_next events.
     */
    CellRef feedItem;
    /**
     * Set by setArticle. Its videoButtonAd decides whether the share button may show, and
     * exitFullScreen uses it to recompute the fixed-ratio height.
     */
    private Article article;
    private AdItem[] adModels;
    /**
     * Video height from the second argument of setVideoSize. Together with savedZ it gives the
     * aspect ratio, and zero means the size is not known yet.
     */
    private int screenMode;
    /**
     * Tracks whether a drawing surface exists. It is set on surfaceCreated or
     * onSurfaceTextureAvailable, cleared on the matching destroy callbacks, and returned by
     * isSurfaceViewValid.
     */
    private boolean fullScreenFlag;
    /**
     * Set by setIsShowNext; showNextButton needs it before showing the next button.
     */
    private boolean hasNextVideo;
    /**
     * Set through setShowingControls when the sync setting is on, and cleared in
     * releaseMediaPlayer. While it is true, setVisibility(View.VISIBLE) leaves mediaView as it is,
     * though hiding still goes through.
     */
    private boolean isSetupDone;
    private float infoTextSizeOrig;
    private ColorStateList infoTextColorOrig;
    private float infoAlphaOrig;
    private float sourceTextSizeOrig;
    private ColorStateList sourceTextColorOrig;
    private float sourceAlphaOrig;
    private ColorStateList tintColors;
    private float scaleValue;
    View awardToastLayout;
    private TextView awardToastText;
    /**
     * The ad player passed to setPlayerWithFlag. setupEndPatch reads the ad model from it, and
     * shouldPlayAd asks it whether end patches are supported.
     */
    private EndPatchAdController player;
    /**
     * The end-patch view controller built by setupEndPatch or setupAdCover. While it is non-null,
     * setupEndPatch refuses to build another; onVideoCompleted removes its view and sets it back
     * to null.
     */
    com.ss.android.video.core.patchad.endpatch.EndPatchAdController endPatchController;
    private ValueAnimator hideAnimator;
    ObjectAnimator fadeAnimator;
    private int currentPosition;
    /**
     * Holds the page index from setPageIndex. setupEndPatch compares it when deciding whether to
     * schedule the render view's scale animation.
     */
    private long lastPlayTime;
    /**
     * Created in findViews, where an AB setting picks SSRenderTextureView or SSRenderSurfaceView.
     * The rest of the class reaches the underlying View through getView or a cast.
     */
    RenderView renderView;
    TextView backBtn;
    private ImageView shareButton;
    private ImageView logoView;
    private ImageView closeButton;
    private View bottomBar;
    /**
     * Bound to R.id.video_play. setPlayIcon chooses its play or pause image, and
     * setControlLayoutVisible shows or hides it with the rest of the play controls.
     */
    private ImageView adBadge;
    /**
     * seekBar/customSeekBar and progressBar/customProgressBar come in pairs. Most methods check
     * isCustomSeekBarUsed and update only the kind in use, so new features have to handle both
     * kinds.
     */
    private SeekBar seekBar;
    private SSSeekBar customSeekBar;
    /**
     * The thin progress strip that shows while the tool bar is hidden. showToolBar hides it, and
     * dismissToolBar shows it only when asked to.
     */
    private ProgressBar progressBar;
    private SSProgressBar customProgressBar;
    private TextView durationText;// 视频的总时长显示
    private TextView durationView2;// 视频当前播放的时长显示
    private ImageView fullScreenButton;
    private AsyncImageView coverImage3;// 第三方封面
    private View bottomBar2;
    private TextView titleText;
    private TextView adTipView;
    private ImageView moreButton;
    private ImageView centerIcon;
    /**
     * Shows the HH:mm time in full screen, and BatteryReceiver puts the battery-level icon above
     * its text.
     */
    private TextView clockText;
    /**
     * Spinner drawable for full screen, loaded lazily like backgroundDrawable.
     */
    private Drawable placeholderDrawable;

    /**
     * The no-Wi-Fi notice dialog from showNoWifiNoticeDialog; clearView drops the reference
     * without dismissing it.
     */
    private Dialog dialog = null;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Display size read at construction time. setPlayerSurfaceViewSize passes the two sides
     * swapped in full screen, and calcPlayerSize uses them unswapped for a video that is playing.
     */
    private int fullScreenWidth = 0;
    private int fullScreenHeight = 0;
    /**
     * True between enterFullScreen and exitFullScreen. isFullScreen returns it, and many methods
     * read it directly as the full-screen flag.
     */
    boolean autoPlayEnabled = false;
    /**
     * True when the player sits in a feed cell and false on a detail page. It chooses between feed
     * and detail behaviour for the back and close buttons, end covers, end patches and rotation
     * delays.
     */
    boolean cellType = true;
    private boolean nightTheme = false;
    /**
     * enterFullScreen saves the normal-screen topMargin here and the leftMargin in downY;
     * moveDistanceX and moveDistanceY hold the saved width and height. exitFullScreen writes all
     * four back.
     */
    private int downX = 0;
    private int downY = 0;
    private int moveDistanceX = 0;
    private int moveDistanceY = 0;
    /**
     * The view id that the parent RelativeLayout was placed BELOW before full screen;
     * exitFullScreen puts the rule back with it.
     */
    private int anchorViewId = 0;
    private Rect videoRect = new Rect();
    private BroadcastReceiver receiver = null;
    private Rect displayRect = new Rect();
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();
    /**
     * The orientation last queued by onOrientation. A surface size change re-queues it once with a
     * fresh delay and then sets this to -1, so further size changes do not repeat it.
     */
    private int initialVisibility = 0;
    private Rect touchRect = new Rect();
    private int hideState = 0;
    private int retryCount = 3;
    boolean endPatchShown = false;
    /**
     * Set by setIsShowLast; showLastButton needs it before showing the last button.
     */
    private boolean adVisibleFlag = false;
    private boolean seeking = false;
    private boolean dragging = false;
    private boolean toolBarShowing = false;
    int maxDisplayCount = 5;
    private Article lastArticle = null;
    private int lastOrientation = 0;
    private VideoClarityPanel clarityPanel = null;
    private VideoTrafficTipLayout trafficTipLayout = null;
    private VideoGestureController controlPanel = null;
    /**
     * One listener object serves both seek bar kinds; initViews attaches it only to the kind in
     * use.
     */
    private View.OnTouchListener touchListener = new SeekBarTouchListener(this);
    private boolean firstPlay = true;
    private boolean released = false;
    Runnable hideRunnable = new HideRunnable(this);
    Runnable showRunnable = new ShowRunnable(this);
    boolean pendingShow = false;
    private final Runnable updateRunnable = new UpdateRunnable(this);
    private boolean visibleToUser = true;
    /**
     * Uptime at construction. Outside feed cells, orientation requests in the first 2.5 seconds
     * after it wait out the rest of that window.
     */
    private final long createTime = SystemClock.uptimeMillis();
    private int initialState = 0;
    private IVideoController.IMicroTradeViewHideListener microTradeHideListener = null;
    /**
     * Read once at construction. It is the delay for the toolbar-hide message and for re-posting
     * hideSystemBarsTask after a seek.
     */
    private int dismissDelayTime = AppData.getInstance4().getAbSettings().getVideoDismissDelayTime();

    final OrientationManager orientationHelper;
    /**
     * Weak, so this object does not keep the caller's context alive; getAvailableContext falls
     * back to the application context once the reference is cleared.
     */
    WeakReference<Context> contextRef;
    /**
     * Set only when the constructor got an Activity. Without it getDefaultVisibility returns -1,
     * the value of SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private WindowManager windowManager;
    /**
     * The BaseApplication instance rather than the caller's context, so receivers registered on it
     * and resources read through it do not depend on an activity.
     */
    Context context;
    View mediaView;
    VideoCompleteCover adCover;
    AutoplayEndCover endCoverController;
    /**
     * Sized to the screen at construction. showMediaPlayer resumes it and releaseMediaPlayer stops
     * it.
     */
    private ImageLoader imageLoader;
    /**
     * Never null after the constructor, which turns a null argument into an empty set, so the
     * contains checks below need no null test.
     */
    private EnumSet<CtrlFlag> ctrlFlags;
    /**
     * A CardShareCallbackListener that observes adCover; setFullScreenLayout also hands it to the
     * share bar it builds.
     */
    private VideoCompleteCover.ShareListener controllerListener;

    /**
     * Builds the helpers first, then the views. findViews must run before initViews and before the
     * last statement here, since both use renderView and the controls it looks up. mediaView
     * starts hidden through setVisibility(View.GONE).
     */
    public NewMediaViewLayout(Context context, View mediaView, boolean cellType, EnumSet<CtrlFlag> ctrlFlags) {
        this.orientationHelper = new OrientationManager(context);
        this.contextRef = new WeakReference<>(context);
        this.windowManager = context instanceof Activity ? ((Activity) context).getWindowManager() : null;
        // Resources and receivers use the application context, while contextRef keeps the caller's
        // context for inflating layouts and showing dialogs.
        this.context = BaseApplication.getInstance();
        this.mediaView = mediaView;
        this.cellType = cellType;
        this.controlPanel = new VideoGestureController(this);
        // Fling gestures are enabled only in feed cells.
        controlPanel.setFlingEnabled(this.cellType);
        adCover = new VideoCompleteCover();
        // The completion cover attaches to mediaView and is observed both by this object and,
        // below, by controllerListener.
        adCover.attachToParent(context, this.mediaView, this.cellType);
        adCover.addObserver(this);
        endCoverController = new AutoplayEndCover(context, (ViewGroup) this.mediaView);
        endCoverController.addObserver(this);
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        fullScreenWidth = dm.widthPixels;
        fullScreenHeight = dm.heightPixels;
        // Built with the display size captured just above.
        imageLoader = new ImageLoader(context, new com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper(), 16, 20, 2,
                new AvatarDrawableCache(context), fullScreenWidth, fullScreenHeight);
        this.ctrlFlags = ctrlFlags == null ? EnumSet.noneOf(CtrlFlag.class) : ctrlFlags;
        setVisibility(View.GONE);
        this.controllerListener = new CardShareCallbackListener(this);
        adCover.setDismissListener(new ReplayClickListener(this));
        adCover.addObserver(controllerListener);
        findViews(this.mediaView);
        initViews();
        // addOnWindowFocusChangeListener exists only from API 18 (JELLY_BEAN_MR2), so older
        // devices get no focus-driven relayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.mediaView.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusRelayoutListener(this));
        }

        // Must run after findViews, the only place renderView is assigned; moving it earlier would
        // throw a NullPointerException.
        this.renderView.setWindowVisibilityChangedListener(new OrientationChangeListener(this));
    }

    /**
     * Creates the render view and looks up every control in mediaView. When mediaView is a
     * RelativeLayout, the render view is added centered at index 0, so it draws beneath the
     * existing children; any other parent type leaves it unattached. The seek bar kind is resolved
     * here once, and only the kind the custom seek bar setting selects is left visible.
     */
    private void findViews(View mediaView) {
        // When a redirect is registered in changeQuickRedirect, PatchProxy.isSupport returns true
        // and accessDispatch runs in place of the body, which is then skipped. Most methods below
        // open with the same guard and differ only in the numeric id and the signature arrays.
        if (PatchProxy.isSupport(new Object[]{mediaView}, this, changeQuickRedirect, false, 28724, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView}, this, changeQuickRedirect, false, 28724, new Class[]{View.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "findViews");
        View renderView;
        if (AppData.getInstance4().getAbSettings().isUseVideoTextureView()) {
            renderView = new SSRenderTextureView(this.context);
        } else {
            renderView = new SSRenderSurfaceView(this.context);
        }
        if (mediaView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) mediaView).addView(renderView, 0, lp);
        }

        renderView.setVisibility(View.GONE);
        this.renderView = (RenderView) renderView;


        this.backBtn = (TextView) mediaView.findViewById(R.id.video_back);
        this.shareButton = mediaView.findViewById(R.id.video_top_more);
        this.logoView = mediaView.findViewById(R.id.video_watermark);
        this.closeButton = mediaView.findViewById(R.id.video_close);
        this.bottomBar2 = mediaView.findViewById(R.id.video_top_layout);
        this.coverImage = mediaView.findViewById(R.id.video_fullscreen_back);
        this.titleText = mediaView.findViewById(R.id.video_title);
        this.adTipView = mediaView.findViewById(R.id.video_top_title);
        // Called right after titleText and adTipView are found, because syncTitleFontSize returns
        // early while either of them is null.
        syncTitleFontSize();
        this.hintView = mediaView.findViewById(R.id.video_play_count);
        this.controlBar = mediaView.findViewById(R.id.media_player_tint_view);
        this.centerIcon = mediaView.findViewById(R.id.video_fullscreen_top_more);
        this.moreButton = mediaView.findViewById(R.id.video_full_screen_share);
        this.clockText = mediaView.findViewById(R.id.video_current_time);
        this.bottomBar = mediaView.findViewById(R.id.video_bottom_layout);
        this.adBadge = mediaView.findViewById(R.id.video_play);
        this.seekBar = mediaView.findViewById(R.id.video_seekbar);
        this.customSeekBar = mediaView.findViewById(R.id.video_custom_seekbar);
        // Only one of the two seek bars is visible. initViews and the progress setters follow the
        // same setting to pick which one to wire and update.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            UIUtils.setViewVisibility(this.customSeekBar, View.VISIBLE);
            UIUtils.setViewVisibility(this.seekBar, View.GONE);
        } else {
            UIUtils.setViewVisibility(this.customSeekBar, View.GONE);
            UIUtils.setViewVisibility(this.seekBar, View.VISIBLE);
        }
        this.coverImage3 = mediaView.findViewById(R.id.media_third_party);

        this.progressBar = mediaView.findViewById(R.id.video_progress);
        this.customProgressBar = mediaView.findViewById(R.id.video_custom_progress);
        this.durationText = mediaView.findViewById(R.id.video_time_left_time);
        this.durationView2 = mediaView.findViewById(R.id.video_time_play);

        //loading
        this.controlsLayer = mediaView.findViewById(R.id.video_loading_retry_layout);
        // the same loading/retry layer: loading shows it, a failure puts the retry view into it
        this.bufferingView = this.controlsLayer;
        this.fullScreenButton = mediaView.findViewById(R.id.video_full_screen);
        this.loadingProgress = mediaView.findViewById(R.id.video_loading_progress);
        this.loadingBar = mediaView.findViewById(R.id.video_loading_order_flow);
        this.adGoDetailText = mediaView.findViewById(R.id.video_ad_godetail);
        this.coverImage2 = mediaView.findViewById(R.id.video_loading_cover_image);
        this.clarityControlText = mediaView.findViewById(R.id.video_clarity_control_area);

        this.rootContainer = mediaView.findViewById(R.id.video_top_more_container);
        this.lastButton = mediaView.findViewById(R.id.last_button);
        this.nextButton = mediaView.findViewById(R.id.next_button);
        this.controlLayout = mediaView.findViewById(R.id.share_full_screen);
        adCoverStub = this.mediaView.findViewById(R.id.item_micro_trade_stub);
        awardToastLayout = mediaView.findViewById(R.id.video_award_toast_layout);
        awardToastText = mediaView.findViewById(R.id.video_award_toast_text);
    }

    /**
     * Sizes both title views from the app's font size mode. A mode outside 0..3 falls back to 0,
     * so only indexes 0 to 3 are read from ApiUrls.textSizesA or textSizesI; for example mode 5
     * uses index 0. With the cover title style setting on, the textSizesI size replaces the first
     * one and both paints become fake bold, which is set only when not already on.
     */
    @Override
    public void syncTitleFontSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28725, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28725, new Class[0], Void.TYPE);
            return;
        }
        if (this.adTipView == null || this.titleText == null) {
            return;
        }
        int fontSizeMode = AppData.getInstance4().getFontSizeMode();
        if (fontSizeMode < 0 || fontSizeMode > 3) {
            fontSizeMode = 0;
        }
        this.titleText.setTextSize(ApiUrls.textSizesA[fontSizeMode]);
        this.adTipView.setTextSize(ApiUrls.textSizesA[fontSizeMode]);
        if (AppData.getInstance4().getAbSettings().isVideoCoverTitleStyleOptimizeEnable()) {
            this.titleText.setTextSize(ApiUrls.textSizesI[fontSizeMode]);
            Paint paint = this.titleText.getPaint();
            if (paint != null && !paint.isFakeBoldText()) {
                paint.setFakeBoldText(true);
            }
            this.adTipView.setTextSize(ApiUrls.textSizesI[fontSizeMode]);
            Paint paint2 = this.adTipView.getPaint();
            if (paint2 != null && !paint2.isFakeBoldText()) {
                paint2.setFakeBoldText(true);
            }
        }
    }

    /**
     * Shows or removes the go-to-ad-detail button. GONE rather than INVISIBLE, so the button frees
     * its layout space.
     */
    @Override
    public void setAdGoLanding(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28726, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28726, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.adGoDetailText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //切换白天黑夜切换
    @Override
    public void setTheme(boolean nightTheme) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightTheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28727, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightTheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28727, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setTheme night: " + nightTheme);
        if (this.nightTheme == nightTheme) {
            return;
        }
        this.nightTheme = nightTheme;
        this.titleText.setTextColor(this.getAvailableContext().getResources().getColor(R.color
                .video_player_text_withoutnight));
        this.durationView2.setTextColor(this.getAvailableContext().getResources().getColor(R.color
                .video_player_text_withoutnight));
        this.durationText.setTextColor(this.getAvailableContext().getResources().getColor(R.color
                .video_player_text_withoutnight));
        this.setPlayIcon(true, false);
        this.fullScreenButton.setImageDrawable(this.getAvailableContext().getResources().getDrawable(R.drawable
                .fullscreen_enter));
        if (this.durationView != null) {
            this.durationView.setTextColor(this.getAvailableContext().getResources().getColor(R.color.video_time_color));
        }
        this.backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shadow_btn_back_withoutnight, 0, 0, 0);
        this.coverImage.setImageDrawable(this.getAvailableContext().getResources().getDrawable(R.drawable
                .leftbackbutton_titlebar_photo_preview));
        this.closeButton.setImageDrawable(this.getAvailableContext().getResources().getDrawable(R.drawable
                .close_move_detail));
    }

    /**
     * Accepts only a VideoPlayerCallback; any other IMediaCallback, or null, leaves the previous
     * callback in place. The callback also becomes the gesture handler. initClarityHelper runs
     * after the callback is stored because it reads adClickHandler.
     */
    @Override
    public void setCallback(IMediaCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 28728, new Class[]{IMediaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 28728, new Class[]{IMediaCallback.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setCallback");
        if (callback instanceof VideoPlayerCallback) {
            this.adClickHandler = (VideoPlayerCallback) callback;
            this.controlPanel.setGestureHandler(this.adClickHandler);
            initClarityHelper();
        }
    }

    /**
     * Check used before nearly every adClickHandler call. It logs an error each time it finds no
     * callback.
     */
    final boolean hasCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28729, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28729, new Class[0], Boolean.TYPE);
        }
        if (this.adClickHandler == null) {
            Logger.e(TAG, "callback is null");
            return false;
        }
        return true;
    }

    /**
     * True only when a callback exists and it supplies a feed auto-play helper.
     */
    private boolean hasAutoPlayHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28730, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28730, new Class[0], Boolean.TYPE);
        }
        if (this.adClickHandler == null || this.adClickHandler.getVideoAutoPlayHelperFeed() == null) {
            return false;
        }
        return true;
    }

    /**
     * Wires listeners and the initial visibility once, from the constructor. The close and back
     * buttons follow cellType and ctrlFlags. In a cell the back button shows only with
     * alwayShowBackBtn, and hideBackBtn hides it in every mode.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28731, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "initViews");
        this.renderView.setRenderViewListener(this);
        controlPanel.attachTouchView(this.mediaView);
        bottomBar.setClickable(true);
        closeButton.setVisibility((cellType || ctrlFlags.contains(CtrlFlag.hideCloseBtn)) ? View.GONE : View.VISIBLE);
        this.seekBar.setThumbOffset(0);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        if (ctrlFlags.contains(CtrlFlag.hideBackBtn) || (cellType && !ctrlFlags.contains(CtrlFlag.alwayShowBackBtn))) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        backBtn.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new CommodityClickListener(this));
        coverImage.setOnClickListener(new ToolBarClickListener(this));
        // The delegate gives coverImage a touch area of 120 by 80 dp, measured from bottomBar2's
        // top-left corner, so taps anywhere in that box reach it.
        bottomBar2.setTouchDelegate(new TouchDelegate(new Rect(0, 0, (int) UIUtils.dip2Px(context, 120f), (int) UIUtils.dip2Px
                (context, 80f)), coverImage));
        // The bar gets its touch listener only when this AB switch is on; setFullScreenMode also
        // reads the same switch.
        if (AppData.getInstance4().getAbSettings().isVideoOpenBarTouch()) {
            bottomBar2.setOnTouchListener(new ToolBarTouchListener(this));
        }
        adBadge.setOnClickListener(new CardPlayClickListener(this));
        centerIcon.setOnClickListener(new CardReplayClickListener(this));
        moreButton.setOnClickListener(new PlayPauseClickListener(this));
        adGoDetailText.setOnClickListener(new GoLandingClickListener(this));
        fullScreenButton.setOnClickListener(new PlayerClickListener(this));
        // Only the seek bar kind in use gets listeners; the other kind stays unwired.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setOnSSSeekBarChangeListener(new SeekBarChangeListener(this));
            this.customSeekBar.setOnTouchListener(touchListener);
        } else {
            seekBar.setOnSeekBarChangeListener(new ThumbSeekBarListener(this));
            this.seekBar.setOnTouchListener(touchListener);
        }
        // The third-party image dims on press through PressAlphaTouchListener and opens the
        // partner on click.
        this.coverImage3.setOnClickListener(new ThirdPartnerClickListener(this));
        coverImage3.setOnTouchListener(new PressAlphaTouchListener(this));
        lastButton.setOnClickListener(new LastClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Forwards the full-screen button to the callback. When the comment setting is on (it also
     * gates auto-rotation) and the device is held in reverse landscape, the four-argument form is
     * called with true and false; otherwise the two-argument form is called.
     */
    void onFullScreenClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28732, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28732, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (hasCallback()) {
            if (AppData.getInstance4().getCommentEnabled()) {
                if (orientationHelper.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    adClickHandler.handleFullScreenClick(this, view, true, false);
                } else {
                    adClickHandler.handleFullScreenClick(this, view);
                }
            } else {
                adClickHandler.handleFullScreenClick(this, view);
            }
        }
    }

    /**
     * Passes the full-screen back button to the callback, if one exists.
     */
    void onFullScreenBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28733, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28733, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (hasCallback()) {
            adClickHandler.handleFullScreenBackClick(this, view);
        }
    }

    @Override
    public void showCommodityEvent() {

    }

    @Override
    public void clickCommodityEvent() {

    }

    /**
     * Removing first keeps at most one hide message queued, so each call restarts the
     * dismissDelayTime countdown instead of stacking hides.
     */
    @Override
    public void sendDismissToolBarMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28734, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "sendDismissToolBarMsg");
        this.handler.removeMessages(MSG_HIDE_TOOL_BAR);
        Message msg = this.handler.obtainMessage(MSG_HIDE_TOOL_BAR);
        this.handler.sendMessageDelayed(msg, this.dismissDelayTime);
    }

    /**
     * Cancels a pending toolbar hide, so the bars stay up until a new hide is queued.
     */
    @Override
    public void removeDismissToolBarMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "removeDismissToolBarMsg");
        this.handler.removeMessages(MSG_HIDE_TOOL_BAR);
    }

    /**
     * Last value given to setPlayIcon. The full-screen layout changes call setPlayIcon with it to
     * switch between the normal and full-screen images of the same state.
     */
    private boolean isPlayIcon;

    /**
     * Set by setDetailAutoPlayKeepFullScreen. While it is true, enterFullScreen keeps the geometry
     * saved earlier and skips adjustFullScreenLayout; enterFullScreen then clears it.
     */
    private boolean fullScreenFlag2;

    // others
    private boolean isPaused;
    /**
     * Set by setIsPatchVideo. While it is true, title, time and tool bar updates are skipped or
     * hidden; releaseMediaPlayer clears it.
     */
    private boolean endCoverShowing;
    /**
     * Video width from the first argument of setVideoSize. Zero means unknown and makes
     * calcPlayerSize and calculateContainerHeight give up.
     */
    private int savedZ;
    /**
     * Set by setShouldShowWatchCount; gates the play-count text.
     */
    private boolean enableTouch;

    /**
     * Fits the video into the container while keeping its savedZ:screenMode ratio. Returns null
     * when either video dimension or the container width is not positive. The height is capped at
     * the container height for cells, full screen or fixedSize, and at the
     * video_container_maxheight dimen on a detail page. The fitted size is returned only with
     * fixSize or in full screen; otherwise the caller's container size comes back unchanged.
     */
    private Pair<Integer, Integer> calcPlayerSize(boolean fixSize, int containerW, int containerH) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0), containerW, containerH}, this, changeQuickRedirect, false, 28736, new Class[]{boolean.class, int.class, int.class}, Pair.class)) {
            return (Pair<Integer, Integer>) PatchProxy.accessDispatch(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0), containerW, containerH}, this, changeQuickRedirect, false, 28736, new Class[]{boolean.class, int.class, int.class}, Pair.class);
        }
        VideoDebugLog.logDebug(TAG, "calPlayerSize fixSize: " + fixSize + "; containerW: " + containerW + "; containerH: " + containerH);
        boolean autoPlaying = adClickHandler != null && adClickHandler.isPlaying();
        // These locals shadow the fields of the same name. In full screen the arguments give the
        // turned (landscape) screen; a fixed-ratio video (isPlaying), which full screen keeps in
        // portrait, takes the stored portrait size instead.
        int containerWidth = isFullScreen() && autoPlaying ? fullScreenWidth : containerW;
        int containerHeight = isFullScreen() && autoPlaying ? fullScreenHeight : containerH;
        if (screenMode > 0 && savedZ > 0) {
            if (containerWidth > 0) {
                int videoHeight;
                if (isCellType() || isFullScreen() || ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
                    videoHeight = containerHeight;
                } else { // detail mode
                    Resources resources = getAvailableContext().getResources();
                    videoHeight = resources.getDimensionPixelSize(R.dimen.video_container_maxheight);
                }
                int w, h;
                // Example: a 1280x720 video in a 1080 px wide container gives h = 1080 / 1280 *
                // 720 = 607 after truncation. That fits under a 700 px cap, so w stays 1080.
                h = (int) (((float) containerWidth / savedZ) * screenMode);
                if (h > videoHeight) { // video view is higher than max height, recalculate width
                    // Example: with a 500 px cap the same video gives w = 500 / 720 * 1280 = 888
                    // after truncation and h = 500, so the picture narrows to keep its ratio.
                    w = (int) (((float) videoHeight / screenMode) * savedZ);
                    h = videoHeight;
                } else {
                    w = containerWidth;
                }
                if (fixSize || isFullScreen()) {
                    return Pair.create(w, h);
                } else {
                    return Pair.create(containerW, containerH);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 按容器尺寸和视频宽高比设置渲染视图大小
     */
    @Override
    public void setPlayerSurfaceViewSize(boolean fixSize) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28737, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28737, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setPlayerSurfaceViewSize fixSize: " + fixSize);
        Pair<Integer, Integer> result = isFullScreen() ?
                calcPlayerSize(fixSize, this.fullScreenHeight, this.fullScreenWidth)
                : calcPlayerSize(fixSize, containerWidth, containerHeight);
        if (result != null) {
            renderView.setViewSize(result.first, result.second);
        }
    }

    @Override
    public boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28738, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28738, new Class[0], Boolean.TYPE);
        }
        return hideAnimator != null && hideAnimator.isRunning();
    }

    /**
     * 视频播放屏幕常亮
     *
     * @param keepScreenOn true: 屏幕常亮; false: 关闭屏幕常亮
     */
    @Override
    public void setKeepScreenOnIfNeed(boolean keepScreenOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28739, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28739, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setKeepScreenOnIfNeed: " + keepScreenOn, 0);
        if (renderView != null) {
            View playerView = renderView.getView();
            if (playerView instanceof TextureView) { // only applied to TextureView
                playerView.setKeepScreenOn(keepScreenOn);
            }
        }
    }

    /**
     * Stores the container size and applies it to mediaView. A width of -1 is replaced by the
     * screen width, and any other width of zero or less changes nothing. Cells, full screen and
     * fixedSize keep the given height, while a detail page derives the height from the video ratio
     * through calculateContainerHeight. The title padding and completion cover margin are reset on
     * every call, before the width check.
     */
    @Override
    public void setContainerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 28740, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 28740, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setContainerSize width: " + width + "; height: " + height, 0);
        if (adCover != null) {
            adCover.adjustTitleMargin(context);
        }
        if (titleText != null) {
            titleText.setPadding(titleText.getPaddingLeft(),
                    (int) ViewUtils.dip2Px(context, 8.0F),
                    titleText.getPaddingRight(),
                    titleText.getPaddingBottom());
        }
        if (width == -1) {
            // -1 (MATCH_PARENT) becomes the actual screen width, so the ratio math below gets a
            // pixel value.
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        if (width > 0) {
            containerWidth = width;
            if (isCellType() || isFullScreen() || ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
                containerHeight = height;
            } else {
                containerHeight = calculateContainerHeight(width);
            }
            setContainerLayoutParams(containerWidth, containerHeight);
        }
    }

    /**
     * Only stores the flag; enterFullScreen reads it.
     */
    @Override
    public void setDetailAutoPlayKeepFullScreen(boolean fullScreenFlag2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreenFlag2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28741, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreenFlag2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28741, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setDetailAutoPlayKeepFullScreen keepFullScreen: " + fullScreenFlag2);
        this.fullScreenFlag2 = fullScreenFlag2;
    }

    /**
     * Picks the image for adBadge from the play/pause state, live or not, and full screen or not.
     * Live videos use their own two drawables; other videos use a full-screen or a normal-screen
     * one. When the last/next switch is on, those buttons get images for the same screen mode. A
     * showing end cover first hides the whole play layout.
     */
    @Override
    public void setPlayIcon(boolean isPlayIcon, boolean isLiveVideo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPlayIcon ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28742, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPlayIcon ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28742, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setDetailAutoPlayKeepFullScreen isPlayIcon: " + isPlayIcon + "; isLiveVideo: " + isLiveVideo);
        if (endCoverShowing) {
            setControlLayoutVisible(false);
        }
        this.isPlayIcon = isPlayIcon;
        if (adBadge != null) {
            if (isPlayIcon) {
                if (isLiveVideo) {
                    adBadge.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.playicon_volcanolivw_selector));
                } else {
                    if (autoPlayEnabled) {
                        adBadge.setImageResource(R.drawable.fullscreen_playicon_textpage);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_fullscreen_last_button);
                                nextButton.setImageResource(R.drawable.video_fullscreen_next_button);
                            }
                        }
                    } else {
                        adBadge.setImageResource(R.drawable.play_movebar_textpage_normalscreen);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_last_button);
                                nextButton.setImageResource(R.drawable.video_next_button);
                            }
                        }
                    }
                }

            } else {
                if (isLiveVideo) {
                    adBadge.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.stop_movebar_textpage));
                } else {
                    if (autoPlayEnabled) {
                        adBadge.setImageResource(R.drawable.fullscreen_pauseicon_textpage);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_fullscreen_last_button);
                                nextButton.setImageResource(R.drawable.video_fullscreen_next_button);
                            }
                        }
                    } else {
                        adBadge.setImageResource(R.drawable.stop_movebar_textpage_normalscreen);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_last_button);
                                nextButton.setImageResource(R.drawable.video_next_button);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The play layout follows the argument, but controlLayout also needs full screen and a
     * ClarityToastHelper toast allowance over the root view.
     */
    @Override
    public void showPlayBtn(boolean isDetailAutoplay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDetailAutoplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28744, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDetailAutoplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28744, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "showPlayBtn show: " + isDetailAutoplay);
        setControlLayoutVisible(isDetailAutoplay);
        ViewUtils.setViewVisibility(controlLayout, isDetailAutoplay && autoPlayEnabled && ClarityToastHelper.canShowToast(getRootView()) ? View.VISIBLE : View.GONE);
    }

    /**
     * While an end cover shows, the title views are hidden and the new title is dropped rather
     * than stored, so a later call is needed to set it.
     */
    @Override
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 28746, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 28746, new Class[]{String.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setTitle title: " + title);
        if (endCoverShowing) {
            titleText.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            adTipView.setVisibility(View.GONE);
        } else {
            if (titleText != null) {
                titleText.setText(title);
            }
            if (adTipView != null) {
                adTipView.setText(title);
            }
        }
    }

    /**
     * Writes the play count only for a feed cell in normal screen that has an article and
     * enableTouch set.
     */
    @Override
    public void setVideoWatchCount(int videoWatchCount) {
        if (PatchProxy.isSupport(new Object[]{videoWatchCount}, this, changeQuickRedirect, false, 28747, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoWatchCount}, this, changeQuickRedirect, false, 28747, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (article == null || !cellType || autoPlayEnabled || !enableTouch) {
            return;
        }
        boolean wan = videoWatchCount > 9999;
        // Counts above 9999 use the ten-thousands string and integer division, so 123456 shows as
        // 12; smaller counts show as they are. isVideoType1 picks the live strings.
        String watchCount = context.getString(wan ? article.isVideoType1() ? R.string.video_live_watch_count_wan : R.string.video_watch_count_wan : article.isVideoType1() ? R.string.video_live_watch_count : R.string.video_watch_count, wan ? videoWatchCount / 10000 : videoWatchCount);
        ViewUtils.setText(hintView, watchCount);
        hintView.setTextColor(coverImage2.getResources().getColor(R.color.ssxinheihui4));
    }

    @Override
    public int getContainerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28748, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28748, new Class[0], Integer.TYPE);
        }
        VideoDebugLog.logDebug(TAG, "getContainerHeight");
        return containerHeight;
    }

    @Override
    public void updateAdLeftTime(int second, int total) {

    }

    /**
     * Each dimension is applied only when it is -1 (MATCH_PARENT), -2 (WRAP_CONTENT) or positive.
     * Zero or any other negative leaves that side as it was, so a 0 from calculateContainerHeight
     * keeps the old height. Nothing happens while mediaView has no layout params.
     */
    @Override
    public void setContainerLayoutParams(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 28749, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 28749, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setContainerLayoutParams width: " + width + "; height: " + height);
        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        if (lp != null) {
            if (width == -1 || width == -2 || width > 0) {
                lp.width = width;
            }
            if (height == -1 || height == -2 || height > 0) {
                lp.height = height;
            }
            mediaView.setLayoutParams(lp);
        }
    }

    /**
     * Detail-page height from the width and the video ratio, clamped between the min and max
     * height dimens. Returns 0 while the video size is unknown, and setContainerLayoutParams then
     * ignores that 0.
     */
    private int calculateContainerHeight(int width) {
        if (PatchProxy.isSupport(new Object[]{width}, this, changeQuickRedirect, false, 28750, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{width}, this, changeQuickRedirect, false, 28750, new Class[]{int.class}, Integer.TYPE);
        }
        VideoDebugLog.logDebug(TAG, "calculateContainerHeight containerWidth: " + width);
        if (savedZ > 0 && screenMode > 0) {
            int maxHeight;
            Resources resources = getAvailableContext().getResources();
            maxHeight = resources.getDimensionPixelSize(R.dimen.video_container_maxheight);
            int minHeight = resources.getDimensionPixelSize(R.dimen.video_container_minheight);
            // Example: width 1080 and a 1280x720 video give 607; with a 200 px minimum and a 500
            // px maximum, 607 clamps to 500.
            int lHeight = (int) (((float) width / savedZ) * screenMode);
            // clamp between min and max height
            return lHeight > maxHeight ? maxHeight : lHeight < minHeight ? minHeight : lHeight;
        }
        return 0;
    }

    /**
     * Only stores the size: the first argument (logged as width) goes to savedZ and the second
     * (height) to screenMode. The layout changes on the next setContainerSize or
     * setPlayerSurfaceViewSize call.
     */
    @Override
    public void setVideoSize(int size, int total) {
        if (PatchProxy.isSupport(new Object[]{size, total}, this, changeQuickRedirect, false, 28751, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size, total}, this, changeQuickRedirect, false, 28751, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setVideoSize width: " + size + "; height: " + total, 0);
        savedZ = size;
        screenMode = total;
    }

    /**
     * While bottomBar is visible, the thin progress bars are hidden and neither bar gets the new
     * value. Otherwise the thin bar of the kind in use shows when isControlsVisible allows, and
     * both that seek bar and that thin bar take the percent.
     */
    @Override
    public void setSeekProgress(int percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, false, 28752, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this, changeQuickRedirect, false, 28752, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(progressBar, View.GONE);
            ViewUtils.setViewVisibility(customProgressBar, View.GONE);
        } else {
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                ViewUtils.setViewVisibility(customProgressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            } else {
                ViewUtils.setViewVisibility(progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            }
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                customSeekBar.setProgress(percent);
                customProgressBar.setProgress(percent);
            } else {
                seekBar.setProgress(percent);
                progressBar.setProgress(percent);
            }
        }
    }

    /**
     * False only while an end cover (patch video) shows and is not paused.
     */
    @Override
    public boolean isControlsVisible() {
        return !endCoverShowing || isPaused;
    }

    /**
     * Uses the same visibility rule as setSeekProgress, but the buffered (secondary) value is
     * written to both bars of the kind in use whatever the bottom bar state, so outOfBuffer always
     * compares against a current value.
     */
    @Override
    public void setSeekSecondaryProgress(int percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, false, 28753, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this, changeQuickRedirect, false, 28753, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(progressBar, View.GONE);
            ViewUtils.setViewVisibility(customProgressBar, View.GONE);
        } else {
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                ViewUtils.setViewVisibility(customProgressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            } else {
                ViewUtils.setViewVisibility(progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            }
        }

        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setSecondaryProgress(percent);
            customProgressBar.setSecondaryProgress(percent);
        } else {
            seekBar.setSecondaryProgress(percent);
            progressBar.setSecondaryProgress(percent);
        }
    }

    /**
     * Skipped while an end cover shows. Updates the total and played time labels and moves the
     * seek bar to VideoUtils.calcPercent(current, duration); the thin progress bar is left to
     * setSeekProgress.
     */
    @Override
    public void setTimeDesc(long current, long duration) {
        if (PatchProxy.isSupport(new Object[]{current, duration}, this, changeQuickRedirect, false, 28754, new Class[]{long.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{current, duration}, this, changeQuickRedirect, false, 28754, new Class[]{long.class, long.class}, Void.TYPE);
            return;
        }
        if (endCoverShowing) {
            return;
        }
        durationText.setText(VideoUtils.formatTime(duration));
        durationView2.setText(VideoUtils.formatTime(current));
        int percent = VideoUtils.calcPercent(current, duration);
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setProgress(percent);
        } else {
            seekBar.setProgress(percent);
        }
    }

    /**
     * A view can have only one parent, so mediaView is first removed from any old parent;
     * otherwise addView would throw an IllegalStateException. The method then shows mediaView
     * through setVisibility and resumes image loading.
     */
    @Override
    public void showMediaPlayer(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 28755, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 28755, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "showMediaPlayer");
        if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        parent.addView(mediaView);
        setVisibility(View.VISIBLE);
        imageLoader.resume();
    }

    /**
     * Picks the spinner drawable and size for the current mode: 60 dp in full screen, 44 dp
     * otherwise. Each drawable is loaded once and given bounds from its intrinsic size. Layout
     * params are reassigned only when the size differs, which avoids a layout pass on every call.
     */
    private void updateLoadingProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], Void.TYPE);
            return;
        }
        if (loadingProgress == null) {
            return;
        }
        int targetSize;
        if (autoPlayEnabled) {
            if (placeholderDrawable == null) {
                placeholderDrawable = getAvailableContext().getResources().getDrawable(R.drawable.video_loading_progress_bar_fullscreen);
                placeholderDrawable.setBounds(0, 0, placeholderDrawable.getIntrinsicWidth(), placeholderDrawable.getIntrinsicHeight());
            }
            targetSize = (int) ViewUtils.dip2Px(context, 60.0F);
            loadingProgress.setIndeterminateDrawable(placeholderDrawable);
        } else {
            if (backgroundDrawable == null) {
                backgroundDrawable = getAvailableContext().getResources().getDrawable(R.drawable.video_loading_progress_bar);
                backgroundDrawable.setBounds(0, 0, backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight());
            }
            targetSize = (int) ViewUtils.dip2Px(context, 44.0F);
            loadingProgress.setIndeterminateDrawable(backgroundDrawable);
        }

        ViewGroup.LayoutParams lp = loadingProgress.getLayoutParams();
        if (lp.width != targetSize || lp.height != targetSize) {
            lp.height = targetSize;
            lp.width = targetSize;
            loadingProgress.setLayoutParams(lp);
        }
    }
    /**
     * Black full-size overlay used as the fade layer when an end patch enters. setupEndPatch and
     * setupAdCover remove any old overlay before adding a new one, and hideEndPatchCover hides it.
     */
    View contentView;
    private Rect bounds;
    private Rect clipRect;
    /**
     * Fades contentView out over 200 ms. It either follows the fade-in inside an AnimatorSet or,
     * for video ads, waits for dismissSeekBar.
     */
    ObjectAnimator coverFadeOut;

    /**
     * Holds the BatteryReceiver registered by onTouchStateChanged. Both surface-destroy callbacks
     * unregister it and set it to null.
     */
    private BroadcastReceiver networkReceiver;
    private float subtitleFontSize;

    /**
     * Set to false when a video end patch starts its fade-in and to true in dismissSeekBar.
     */
    private boolean isAnimationPaused;

    /**
     * Message 3 (MSG_SHOW_PROGRESS) arrives here through handleMsg. The spinner is resized for the
     * current mode before it appears.
     */
    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28757, new Class[0], Void.TYPE);
            return;
        }
        updateLoadingProgressBar();
        ViewUtils.setViewVisibility(loadingProgress, View.VISIBLE);
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Void.TYPE);
            return;
        }
        // Drops a queued MSG_SHOW_PROGRESS, so a delayed spinner cannot reappear after loading has
        // ended.
        if (handler != null) {
            handler.removeMessages(3);
        }
        ViewUtils.setViewVisibility(loadingProgress, View.GONE);
    }

    /**
     * Calls setFullScreenMode with true, which queues the spinner with no delay.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28759, new Class[0], Void.TYPE);
            return;
        }
        setFullScreenMode(true);
    }

    /**
     * Starts the loading state: it shows the loading layer, refreshes the flow tip, queues the
     * spinner, hides the play layout and, under the condition below, hides the bottom controls.
     */
    @Override
    public void setFullScreenMode(boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28760, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28760, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "showLoading");
        controlsLayer.setVisibility(View.VISIBLE);
        if (FlowManager.isFlowTipEnabled()) {
            updateNetworkTip();
        }

        // Start loading
        handler.removeMessages(3);
        // The delay is 0 when the argument is true or delayed loading is disabled, and the
        // configured duration otherwise. Removing first keeps a single pending spinner message.
        handler.sendEmptyMessageDelayed(3,
                isFullScreen || !AppData.getInstance4().getAppSettings().getDelayLoadingEnable() ?
                        0 : AppData.getInstance4().getAppSettings().getDelayLoadingDuration());

        ViewUtils.setViewVisibility(bufferingView, View.GONE);

        // The play layout is hidden while loading, and only when the play button is currently
        // visible.
        if (ViewUtils.isViewVisible(adBadge)) {
            setControlLayoutVisible(false);
        }

        // Reads as (bar visible and no end patch shown) or (bar visible and bar-touch switch off).
        // A visible bottom bar is hidden unless an end patch shows with bar touch on.
        if (bottomBar.getVisibility() == View.VISIBLE && !endPatchShown ||
                bottomBar.getVisibility() == View.VISIBLE && !AppData.getInstance4().getAbSettings().isVideoOpenBarTouch()
                ) {
            setControlsVisible(false);
            controlBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the flow-package tip only on a connection that is neither Wi-Fi nor none, with a flow
     * package that still has flow left. Full screen uses 16 sp text and an 8 dp top margin; normal
     * screen uses 12 sp and 4 dp.
     */
    private void updateNetworkTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Void.TYPE);
            return;
        }
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        FlowManager flowManager = FlowManager.getInstance();
        if (networkType != NetworkUtils.NetworkType.WIFI && networkType != NetworkUtils.NetworkType.NONE
                && flowManager.hasFlowPackage() && flowManager.getRemainingFlow() > 0) {
            loadingBar.setVisibility(View.VISIBLE);
            if (isFullScreen()){
                ((TextView)loadingBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                ((RelativeLayout.LayoutParams)loadingBar.getLayoutParams()).setMargins(0,
                        (int) ViewUtils.dip2Px(context, 8),0,0);
            } else {
                ((TextView)loadingBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ((RelativeLayout.LayoutParams)loadingBar.getLayoutParams()).setMargins(0,
                        (int) ViewUtils.dip2Px(context, 4),0,0);
            }
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The watermark shows only when both the argument and the show-watermark setting are true.
     */
    @Override
    public void showOrHideWatermark(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28762, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28762, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "showOrHideWatermark show: " + isShow);
        if (AppData.getInstance4().getAbSettings().isShowWaterMark()) {
            if (isShow) {
                ViewUtils.setViewVisibility(logoView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(logoView, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(logoView, View.GONE);
        }
    }

    /**
     * Stores the flag that gates the play-count text. Nothing is redrawn until the next
     * setVideoWatchCount or trySetTitleVisiable call.
     */
    @Override
    public void setShouldShowWatchCount(boolean should) {
        enableTouch = should;
    }

    /**
     * Clears a running animation before hiding, so a fade in progress cannot keep changing the
     * overlay.
     */
    @Override
    public void hideEndPatchCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28763, new Class[0], Void.TYPE);
            return;
        }
        if (ViewUtils.isViewVisible(contentView)) {
            contentView.clearAnimation();
            ViewUtils.setViewVisibility(contentView, View.GONE);
        }
    }

    /**
     * Builds the end-patch controller and shows its view, either at once or behind the black
     * contentView with fade and scale animations. Returns early without an adPlayer, when a
     * controller already exists, or when the player field has no ad model. The model comes from
     * the player field set by setPlayerWithFlag, which is the same object it passes in as
     * adPlayer.
     */
    public void setupEndPatch(EndPatchAdController adPlayer, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28764, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28764, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (adPlayer == null || this.endPatchController != null) {
            return;
        }
        AdInfo model = null;
        if (player != null && player.getAdModel() != null) {
            model = player.getAdModel();
        }
        if (model == null) {
            return;
        }
        // setIsPatchVideo(true, false) hides the bars and titles and turns gestures off before the
        // ad view is added.
        setIsPatchVideo(true, false);
        Context ctx;
        // Prefers the caller's context and falls back to the application context once the weak
        // reference is cleared.
        if (contextRef == null || contextRef.get() == null) {
            ctx = context;
        } else {
            ctx = contextRef.get();
        }
        this.endPatchController = new com.ss.android.video.core.patchad.endpatch.EndPatchAdController(ctx, adPlayer, isFullScreen(), contextRef);
        // Image ads: on a detail page whose article has isShowPortraitArticle, the ad view shows
        // at once; in a cell whose article has isShowPortrait, it is hidden.
        if (!cellType && model.isImageAd() && article != null && article.isShowPortraitArticle()) {
            this.endPatchController.showAdView();
        }
        if (cellType && model.isImageAd() && article != null && article.isShowPortrait()) {
            this.endPatchController.hideAdView();
        }

        this.endPatchController.setAdListener(new AdEndPatchListener(this));
        setupEndPatchClickListener(model);
        // 未开启贴片动画时直接展示贴片
        if (!AppData.getInstance4().getAppSettings().isTTEndPatchAnimationEnable() && this.endPatchController.getView() != null) {
            ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With the animation setting off, the view fills mediaView and shows without
            // contentView or any animator.
            this.endPatchController.showAdView();
            return;
        }
        // A cached end patch is attached again at full size with no animation and without calling
        // showAdView.
        if (useCache) {
            if (mediaView != null && this.endPatchController.getView() != null) {
                ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }

        // Any previous overlay is removed first, so mediaView holds at most one.
        if (mediaView != null && mediaView instanceof ViewGroup) {
            if (contentView != null) {
                contentView.clearAnimation();
                ((ViewGroup) mediaView).removeView(contentView);
            }
            contentView = new View(ctx);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setBackgroundColor(ctx.getResources().getColor(R.color.black));
            ((ViewGroup) mediaView).addView(contentView);
        }

        // Fade-in takes 300 ms and fade-out 200 ms. One AdCoverAnimationListener, which also gets
        // the model, receives events from both.
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        coverFadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        coverFadeOut.setDuration(200);

        AdCoverAnimationListener listener = new AdCoverAnimationListener(this, fadeIn, model);
        fadeIn.addListener(listener);
        coverFadeOut.addListener(listener);

        // Cubic-bezier easing with control points (0.14, 1) and (0.34, 1): a fast start and a
        // long, soft finish.
        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1);
        // Image ads: the set plays the fade-in first, then the fade-out together with an 800 ms
        // shrink of the controller's "scale" property from 1.05 to 1. ObjectAnimator needs the
        // controller to expose setScale(float) for this.
        if (model.isImageAd()) {
            dismissNewCover();
            ViewUtils.setViewVisibility(contentView, View.VISIBLE);
            // contentView stays null when mediaView is not a ViewGroup, and then no animation
            // runs.
            if(contentView == null)
                return;
            ObjectAnimator coverBlowUp = ObjectAnimator.ofFloat(this.endPatchController, "scale", 1.05f, 1f);
            coverBlowUp.setInterpolator(interpolator);
            coverBlowUp.setDuration(800);

            AnimatorSet aniSet = new AnimatorSet();
            aniSet.play(coverFadeOut).with(coverBlowUp).after(fadeIn);
            aniSet.start();
        } else {
            // Video ads only fade in here. The fade-out waits for dismissSeekBar, which also sets
            // isAnimationPaused.
            isAnimationPaused = false;
            ViewUtils.setViewVisibility(contentView, View.VISIBLE);

            fadeIn.start();

            // Either the page-index match or an API level below 17 with coverFadeOut built
            // schedules an 800 ms scale of the render view from 1.05 to 1.
            if (lastPlayTime == 1 ||
                    lastPlayTime == 2 ||
                    lastPlayTime == 1 ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && coverFadeOut != null)) {
                // renderView is one of the two View subclasses created in findViews, so the cast
                // gives the View to animate.
                final View videoView = renderView instanceof SSRenderTextureView ? (SSRenderTextureView) renderView : (SSRenderSurfaceView) renderView;
                ObjectAnimator blowUpAniX = ObjectAnimator.ofFloat(videoView, "scaleX", 1.05f, 1f);
                ObjectAnimator blowUpAniY = ObjectAnimator.ofFloat(videoView, "scaleY", 1.05f, 1f);
                blowUpAniX.setInterpolator(interpolator);
                blowUpAniY.setInterpolator(interpolator);
                blowUpAniX.setDuration(800);
                blowUpAniY.setDuration(800);

                // StartAnimationRunnable fills and starts this set when it runs.
                final AnimatorSet blowUpAniSet = new AnimatorSet();

                //放大动画晚500ms
                handler.postDelayed(new StartAnimationRunnable(this, blowUpAniSet, blowUpAniX, blowUpAniY), 500);
            }
        }
    }

    /**
     * Besides the base class, records the page index in lastPlayTime for setupEndPatch.
     */
    @Override
    public void setPageIndex(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 28765, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 28765, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setPageIndex(page);
        lastPlayTime = page;
    }

    /**
     * Stores the ad player and routes it: isWangMengAd goes to setupAdCover, otherwise
     * isTTEndPatchEnabled goes to setupEndPatch. With neither flag only the player is stored; a
     * null player is ignored.
     */
    @Override
    public void setPlayerWithFlag(EndPatchAdController player, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{player, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28766, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28766, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player == null) {
            return;
        }

        this.player = player;

        if (this.player.isWangMengAd()) {
            setupAdCover(player, useCache);
        } else if (this.player.isTTEndPatchEnabled()){
            setupEndPatch(this.player, useCache);
        }
    }

    /**
     * Hides the end patch through endPatchController, if one exists.
     */
    @Override
    public void hidePlayPauseIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28767, new Class[0], Void.TYPE);
            return;
        }
        if (endPatchController != null) {
            endPatchController.hideEndPatch();
        }
    }

    /**
     * Runs the same overlay and animation as the image-ad branch of setupEndPatch. It always
     * builds a new controller, does not mark a patch video, and attaches ClickSlopTouchListener
     * through setupEndPatchTouch. With useCache it attaches the view again with no animation.
     */
    private void setupAdCover(final EndPatchAdController adPlayer, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28768, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28768, new Class[]{EndPatchAdController.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (adPlayer == null) {
            return;
        }
        Context ctx;
        if (contextRef == null || contextRef.get() == null) {
            ctx = context;
        } else {
            ctx = contextRef.get();
        }
        this.endPatchController = new com.ss.android.video.core.patchad.endpatch.EndPatchAdController(ctx, adPlayer, isFullScreen(), contextRef);
        this.endPatchController.setAdListener(new AdEndPatchSimpleListener(this));
        setupEndPatchTouch();

        if (useCache) {
            if (mediaView != null && this.endPatchController != null) {
                ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }

        if (mediaView != null && mediaView instanceof ViewGroup) {
            if (contentView != null) {
                contentView.clearAnimation();
                ((ViewGroup) mediaView).removeView(contentView);
            }
            contentView = new View(ctx);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setBackgroundColor(ctx.getResources().getColor(R.color.black));
            ((ViewGroup) mediaView).addView(contentView);
        }

        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        coverFadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        coverFadeOut.setDuration(200);

        CoverAnimationListener listener = new CoverAnimationListener(this, fadeIn);
        fadeIn.addListener(listener);
        coverFadeOut.addListener(listener);

        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1);
        dismissNewCover();
        ViewUtils.setViewVisibility(contentView, View.VISIBLE);
        if(contentView == null || this.endPatchController == null)
            return;
        ObjectAnimator coverBlowUp = ObjectAnimator.ofFloat(this.endPatchController, "scale", 1.05f, 1f);
        coverBlowUp.setInterpolator(interpolator);
        coverBlowUp.setDuration(800);

        AnimatorSet aniSet = new AnimatorSet();
        aniSet.play(coverFadeOut).with(coverBlowUp).after(fadeIn);
        aniSet.start();
    }

    /**
     * Stored as autoPlayFlag for shouldPlayAd; nothing on screen changes.
     */
    @Override
    public void setLoading(boolean isLoading) {
        autoPlayFlag = isLoading;
    }

    /**
     * True when setLoading(true) was called, otherwise the player's end-patch support; false when
     * there is no player.
     */
    final boolean shouldPlayAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28769, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28769, new Class[0], Boolean.TYPE);
        }
        return autoPlayFlag ? true : player != null ? player.isEndPatchSupported() : false;
    }

    /**
     * After the base behaviour, finishes a video end patch's entry: coverFadeOut plays together
     * with an 800 ms scale of the render view from 1.05 to 1. When coverFadeOut was never built,
     * only isAnimationPaused changes.
     */
    @Override
    public void dismissSeekBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28770, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28770, new Class[0], Void.TYPE);
            return;
        }
        super.dismissSeekBar();

        isAnimationPaused = true;
        if (coverFadeOut == null) {
            return;
        }

        final View videoView = renderView instanceof SSRenderTextureView ? (SSRenderTextureView) renderView : (SSRenderSurfaceView) renderView;
        ObjectAnimator blowUpAniX = ObjectAnimator.ofFloat(videoView, "scaleX", 1.05f, 1f);
        ObjectAnimator blowUpAniY = ObjectAnimator.ofFloat(videoView, "scaleY", 1.05f, 1f);
        blowUpAniX.setDuration(800);
        blowUpAniY.setDuration(800);

        final AnimatorSet blowUpAniSet = new AnimatorSet();

        blowUpAniSet.play(coverFadeOut).with(blowUpAniX).with(blowUpAniY);
        blowUpAniSet.start();
    }

    /**
     * Detaches the end-patch view and drops the controller, which lets setupEndPatch build a new
     * one. releaseMediaPlayer calls this first.
     */
    @Override
    public void onVideoCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28771, new Class[0], Void.TYPE);
            return;
        }
        if(endPatchController == null){
            return;
        }
        ViewGroup viewGroup = (ViewGroup)endPatchController.getView().getParent();
        if(viewGroup != null){
            viewGroup.removeView(endPatchController.getView());
        }
        endPatchController = null;

    }

    /**
     * Adds tap handling only when there is a model and a controller and, in cells, the ad allows
     * clicks. The touch slop lets ShortTapTouchListener tell a tap from a drag.
     */
    private void setupEndPatchClickListener(AdInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28772, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28772, new Class[]{AdInfo.class}, Void.TYPE);
            return;
        }
        if (model == null || endPatchController == null || (cellType && model.isClickDisabled())) {
            return;
        }
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        endPatchController.setTouchListener(new ShortTapTouchListener(this, touchSlop));
    }

    /**
     * Click handling for ads set up by setupAdCover, using the same touch slop.
     */
    private void setupEndPatchTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28773, new Class[0], Void.TYPE);
            return;
        }
        if (endPatchController == null) {
            return;
        }
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        endPatchController.setTouchListener(new ClickSlopTouchListener(this, touchSlop));
    }

    /**
     * Opens the ad landing page only when a callback exists and shouldPlayAd allows it.
     */
    final void handleAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28774, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28774, new Class[0], Void.TYPE);
            return;
        }
        if (hasCallback() && shouldPlayAd()) {
            adClickHandler.handleAdGoLandingClick(false);
        }
    }

    /**
     * Reports whether the end-patch view is visible; false without a controller.
     */
    @Override
    public boolean isFullScreenShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28775, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28775, new Class[0], Boolean.TYPE);
        }
        return endPatchController != null ? ViewUtils.isViewVisible(endPatchController.getView()) : false;
    }

    /**
     * Pauses the end patch only while its view is visible.
     */
    @Override
    public void pauseEndPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28776, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28776, new Class[0], Void.TYPE);
            return;
        }
        if (!isFullScreenShowing() || endPatchController == null) {
            return;
        }
        endPatchController.pause();
    }

    /**
     * Returns mediaView when it is a ViewGroup, else null. ClarityToastHelper reads this root view
     * in several methods.
     */
    @Override
    public ViewGroup getRootView() {
        return (mediaView != null && mediaView instanceof ViewGroup) ? (ViewGroup) mediaView : null;
    }

    /**
     * Returns the render view's View, not mediaView; null before findViews has run.
     */
    @Override
    public View getMediaView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28777, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28777, new Class[0], View.class);
        }
        return renderView == null ? null : renderView.getView();
    }

    @Override
    public void setIsShowLast(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28778, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28778, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Besides the base class, keeps the flag for showLastButton.
        super.setIsShowLast(isShow);
        adVisibleFlag = isShow;
    }

    @Override
    public void setIsShowNext(boolean isHas) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isHas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28779, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isHas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28779, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setIsShowNext(isHas);
        hasNextVideo = isHas;
    }
    /**
     * Set to 5 when an end cover starts and to 0 when it is stopped or dismissed. It is passed to
     * the cover's show methods and checked by reshowEndCover.
     */
    int endCoverCountdown;
    private boolean endCoverPending;
    /**
     * Article shown by the end cover. It is kept so reshowEndCover and the full-screen switches
     * can show the cover again.
     */
    private Article endCoverArticle;
    /**
     * Created once by initClarityHelper, for non-ad callbacks only. It stays null for ads, so
     * every use checks for null.
     */
    private VideoClarityPanel clarityHelper;
    /**
     * Posted 1 s after a feed cell's normal-screen end, so the tool bar hides after the callback's
     * dismiss.
     */
    Runnable hideToolBarTask = new Runnable() {
        @Override
        public void run() {
            dismissToolBar();
        }
    };
    /**
     * The countdown task. It is posted 1 s after a cover appears and removed by every stop path.
     */
    Runnable endCoverTask = new AutoNextCountdownRunnable(this);

    /**
     * Needs the last/next switch, setIsShowLast(true) and the view. Each time it shows the button,
     * the callback is told through handleLastShow.
     */
    @Override
    public void showLastButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() && adVisibleFlag &&
                lastButton != null) {
            lastButton.setVisibility(View.VISIBLE);
            if (adClickHandler != null) {
                adClickHandler.handleLastShow();
            }
        }
    }

    @Override
    public void hideLastButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                lastButton != null) {
            lastButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the switch and setIsShowNext(true). Each time it shows the button, the callback is
     * told through handleNextShow.
     */
    @Override
    public void showNextButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                hasNextVideo && nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
            if (adClickHandler != null) {
                adClickHandler.handleNextShow();
            }
        }
    }

    @Override
    public void hideNextButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the completion cover. The callback is told the video is complete, the tool bar and
     * back button are hidden, and the cover is laid out with the third-party image id and whether
     * that image shows. Detail pages bring back the back and close buttons unless flags hide them.
     */
    @Override
    public void showNewCover(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showNewCover");
        if (hasCallback()) {
            adClickHandler.notifyVideoComplete();
        }
        // The tool bar is hidden before the cover so its views do not stay above it.
        dismissToolBar(false, true);
        if (!StringUtils.isEmpty(coverText)) {
            coverImage3.setVisibility(View.VISIBLE);
            coverImage3.bringToFront();
        }
        adCover.setFlipEnabled(false);
        adCover.showFinishInfo(article, cellType, R.id.media_third_party, UIUtils
                .isViewVisible(
            coverImage3));
        if (!cellType && !ctrlFlags.contains(CtrlFlag.hideBackBtn)) {
            UIUtils.setViewVisibility(backBtn, View.VISIBLE);
            backBtn.bringToFront();
        }
        setControlLayoutVisible(false);
        if (rootContainer != null) {
            rootContainer.bringToFront();
        }
        // The share button shows only with optimized share, an article whose videoButtonAd id is
        // not positive, and canShowTopMoreBtn.
        if (AppData.getInstance().getAbSettings().isShowOptimizedShare()
                && this.article != null && this.article.videoButtonAd != null
                && this.article.videoButtonAd.mId <= 0L) {
            if (canShowTopMoreBtn()) {
                UIUtils.setViewVisibility(shareButton, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(shareButton, View.GONE);
            }
        } else {
            UIUtils.setViewVisibility(shareButton, View.GONE);
        }
        if (!ctrlFlags.contains(CtrlFlag.hideCloseBtn) && !cellType) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the bottom bar's visibility.
     */
    @Override
    public boolean isCoverShowing() {
        return UIUtils.isViewVisible(bottomBar);
    }

    /**
     * Shows or hides the play button, share layout and last/next buttons as one group. The share
     * layout shows only when ClarityToastHelper allows it, and the last/next buttons still apply
     * their own conditions.
     */
    private void setControlLayoutVisible(boolean visible) {
        if (visible) {
            UIUtils.setViewVisibility(adBadge, View.VISIBLE);
            UIUtils.setViewVisibility(controlLayout, !ClarityToastHelper.canShowToast(getRootView()) ?
                    View.GONE :
                    View.VISIBLE);
            showLastButton();
            showNextButton();
        } else {
            UIUtils.setViewVisibility(adBadge, View.GONE);
            UIUtils.setViewVisibility(controlLayout, View.GONE);
            hideLastButton();
            hideNextButton();
        }

    }

    /**
     * Always false, so setArticle never calls updateAdCover.
     */
    public boolean shouldLoadArticle() {
        return false;
    }

    @Override
    public void showLoadingCover(ImageInfo imageInfo) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showLoadingCover");
        coverImage2.setVisibility(View.VISIBLE);
        ImageInfoUtils.loadImage(coverImage2, imageInfo);
    }

    /**
     * Enables auto-rotation when the callback says the video may rotate, and hides the tool bar
     * and back button. The portrait cover is picked when mediaView is taller than it is wide; a
     * zero size counts as landscape.
     */
    @Override
    public void showEndCoverFullScreen(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCoverFullScreen");
        if (!hasCallback() || context == null) {
            return;
        }
        if (adClickHandler.isCurrentVideoAutoRotatable()) {
            enableAutoRotate();
        }
        dismissToolBar(false, true);
        boolean portrait = false;

        if (mediaView != null) {
            int width = mediaView.getWidth();
            int height = mediaView.getHeight();
            portrait = height > width;
        }

        if (portrait) {
            endCoverController.showPortraitEndCover(article, backBtn, endCoverCountdown);
        } else {
            endCoverController.showFullscreenEndCover(article, backBtn, endCoverCountdown);
        }

    }

    /**
     * Play-next from the cover whose tip text is getNormalTipText. pumpShow is read before the
     * covers hide and is true when that tip is not the will-play-next string. Cells hand over to
     * feed auto-play; detail pages report the click to the detail helper and play the next video
     * through it.
     */
    @Override
    public void handlePlayPauseClick() {
        boolean pumpShow = !StringUtils
                .equal(endCoverController.getNormalTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }
        if (cellType) {
            adClickHandler.handleAutoFeedPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(context, autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    /**
     * Play-next from the cover whose tip is getPortraitTipText. It follows the same flow as
     * handlePlayPauseClick, but cells log an auto_next click event, with position fullscreen and
     * auto_play or unauto_play, before handing over to full-screen feed play.
     */
    @Override
    public void hideControls() {
        boolean pumpShow =
                !StringUtils.equal(endCoverController.getPortraitTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }

        if (cellType) {
            String eventLabel = "";
            if (feedItem != null) {
                eventLabel = "click_" + feedItem.impressionSuffix;
            }

            if (feedItem != null && feedItem.article != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    if (pumpShow) {
                        jsonObject.put("auto_type", "auto_play");
                    } else {
                        jsonObject.put("auto_type", "unauto_play");
                    }
                } catch (Exception e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId,
                        0, jsonObject);
            }

            adClickHandler.handleAutoFeedFullScreenPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(context, autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    /**
     * Play-next from the cover whose tip is getFullscreenTipText. It matches hideControls, except
     * that the detail helper gets getAvailableContext instead of the application context.
     */
    @Override
    public void showControls() {
        boolean pumpShow =
                !StringUtils.equal(endCoverController.getFullscreenTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }

        if (cellType) {
            String eventLabel = "";
            if (feedItem != null) {
                eventLabel = "click_" + feedItem.impressionSuffix;
            }

            if (feedItem != null && feedItem.article != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    if (pumpShow) {
                        jsonObject.put("auto_type", "auto_play");
                    } else {
                        jsonObject.put("auto_type", "unauto_play");
                    }
                } catch (Exception e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId, 0,
                        jsonObject);
            }

            adClickHandler.handleAutoFeedFullScreenPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(getAvailableContext(), autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    /**
     * Shows the normal-screen end cover or, for feed cells outside full screen, hands the end to
     * the callback. A pending cover in a cell is only cancelled. In a detail page it is cancelled
     * with the countdown reset, and the cover is then shown again. Auto-rotation is turned off
     * unless full-screen auto-play-next is enabled.
     */
    @Override
    public void showEndCoverNormalScreen(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCoverNormalScreen");
        if (!hasCallback() || context == null || article == null) {
            return;
        }

        if (endCoverPending && cellType) {
            handler.removeCallbacks(endCoverTask);
            UIUtils.setViewVisibility(backBtn, View.GONE);
            endCoverPending = false;
            return;
        }
        if (endCoverPending && !cellType) {
            endCoverPending = false;
            handler.removeCallbacks(endCoverTask);
            endCoverCountdown = 0;
        }
        // Feed cells in normal screen get no end cover: the countdown is cancelled, the callback
        // dismisses, and the tool bar hides 1 s later.
        if (cellType && !isFullScreen()) {
            handler.removeCallbacks(endCoverTask);
            UIUtils.setViewVisibility(backBtn, View.GONE);
            adClickHandler.dismiss(true);
            handler.postDelayed(hideToolBarTask, 1000);
        } else {
            if (!AppData.getInstance().getAbSettings().isFullScreenAutoPlayNext()) {
                disableAutoRotate();
            } else {
                if (adClickHandler.isCurrentVideoAutoRotatable()) {
                    enableAutoRotate();
                }
            }
            dismissToolBar(false, true);
            endCoverController.showNormalEndCover(article, backBtn, endCoverCountdown, cellType);
        }
    }

    /**
     * Entry point when a video ends with an auto-play candidate. In a cell, an open auto-play
     * dialog or a missing next cell or article leads to the completion cover instead, after
     * leaving full screen; the missing cases also log why auto-play stopped. Otherwise both
     * callbacks are registered and the cover for the current mode shows. Cells in full screen log
     * an auto_next show event, and detail pages report the cover to the helper.
     */
    @Override
    public void showEndCover(CellRef cellRef, Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCover");
        if (!hasCallback()) {
            return;
        }
        if (clarityHelper != null) {
            // Closes an open clarity panel so it does not sit over the cover.
            clarityHelper.dismissPanel(false);
        }

        dismissNewCover();
        // Unregistered first so the register calls later on never add a second copy.
        adClickHandler.unregisterStopEndCoverCallback();
        adClickHandler.unregisterReshowEndCoverCallback();
        // The countdown restarts from 5 for every end cover; the detail auto-play path below sets
        // it back to 0.
        endCoverCountdown = 5;
        if (cellType) {
            IVideoAutoPlayFeed autoPlayFeed = adClickHandler.getVideoAutoPlayHelperFeed();
            if (autoPlayFeed != null && autoPlayFeed.isDlgShowing()) {
                if (isFullScreen()) {
                    adClickHandler.handleFullScreenBackClick(this, null);
                }
                showNewCover(this.article);
                return;
            }
            feedItem = cellRef;
            if (feedItem == null || feedItem.article == null) {
                // A null next cell logs list_quit_auto, and an existing cell with no article logs
                // list_last_refresh, each with the feed's auto-play count, which is then cleared.
                // Nothing is logged when the count is 0.
                if (feedItem == null && hasAutoPlayHelper() && adClickHandler.getVideoAutoPlayHelperFeed()
                        .getAutoPlayCountInFeed() > 0) {
                    EventLogger2
                            .onEvent(context, "auto_play_stop", "list_quit_auto",
                                    adClickHandler.getVideoAutoPlayHelperFeed()
                                            .getAutoPlayCountInFeed(),
                                    0);
                    adClickHandler.getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
                }
                if (feedItem != null && feedItem.article == null && hasAutoPlayHelper()
                        && adClickHandler.getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed() > 0) {
                    EventLogger2
                            .onEvent(context, "auto_play_stop", "list_last_refresh",
                                    adClickHandler.getVideoAutoPlayHelperFeed()
                                            .getAutoPlayCountInFeed(),
                                    0);
                    adClickHandler.getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
                }
                if (isFullScreen()) {
                    adClickHandler.handleFullScreenBackClick(this, null);
                }
                showNewCover(this.article);
                return;
            } else {
                if (feedItem != null) {
                    endCoverArticle = feedItem.article;
                }
            }
        } else {
            endCoverArticle = article;
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            // Detail auto-play in normal screen: the countdown is 0, so the cover shows without
            // the timed task and the method returns before the shared path.
            if (helper != null && helper.isAutoPlaying() && !isFullScreen()) {
                endCoverCountdown = 0;
                adClickHandler.registerStopEndCoverCallback();
                adClickHandler.registerReshowEndCoverCallback();
                showEndCoverNormalScreen(endCoverArticle);
                helper.onEndCoverShown(context, autoPlayEnabled, false);
                return;
            }
        }
        adClickHandler.registerStopEndCoverCallback();
        adClickHandler.registerReshowEndCoverCallback();
        if (isFullScreen()) {
            showEndCoverFullScreen(endCoverArticle);
        } else {
            showEndCoverNormalScreen(endCoverArticle);
        }

        if (cellType) {
            // feedItem is non-null here, since a null cell returned above.
            String eventLabel = "show_" + feedItem.impressionSuffix;
            if (isFullScreen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    jsonObject.put("auto_type", "auto_play");
                } catch (JSONException e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId, 0,
                        jsonObject);
            }
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onEndCoverShown(context, autoPlayEnabled, true);
            }
        }

        // Cells in normal screen skip the countdown.
        if (!cellType || isFullScreen()) {
            handler.postDelayed(endCoverTask, 1000);
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isEndCoverLayoutVisible() {
        return true;
    }

    @Override
    public void showEndCoverOnResume(Article article) {
    }

    @Override
    public void setArticle(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "setArticle");
        this.article = article;
        if (shouldLoadArticle()) {
            updateAdCover(0, false);
        }
    }

    /**
     * Keeps the ad items and passes them on to the completion cover.
     */
    @Override
    public void setEndPatchItems(AdItem[] adItems) {
        this.adModels = adItems;
        if (adCover != null) {
            adCover.setAdItems(adModels);
        }
    }

    @Override
    public void onBackPressed() {
        if (adCover != null) {
            adCover.stopBannerFlip();
        }

    }



    /**
     * Stops the countdown by zeroing it and removing the task, turns auto-rotation off and hides
     * all end covers. Cells also lose the back button that the covers were handed.
     */
    @Override
    public void dismissAllEndCover() {
        VideoDebugLog.logDebug("NewMediaViewLayout", "dismissAllEndCover");
        endCoverCountdown = 0;
        handler.removeCallbacks(endCoverTask);
        disableAutoRotate();
        if (cellType) {
            UIUtils.setViewVisibility(backBtn, View.GONE);
        }
        endCoverController.hideAllCovers();
    }

    @Override
    public void setTimePlayTv(long currentPosition) {
        // The played-time label stays fixed while an end cover shows.
        if (!endCoverShowing) {
            durationView2.setText(VideoUtils.formatTime(currentPosition));
        }
    }

    /**
     * While dragging, the gesture controller suppresses taps, so a drag does not toggle the tool
     * bar.
     */
    @Override
    public void setDragPlayer(boolean b) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "setDragPlayer isDrag: " + b);
        if (controlPanel != null) {
            controlPanel.setSuppressTap(b);
        }
    }
    /**
     * Inflated by the first showRetry and reused afterwards.
     */
    private View retryView;
    private TextView statusText;
    private LinearLayout toolbarLayout;
    private long lastOperateTime;
    private Rect bounds2;
    private int fullScreenLayoutHeight;

    /**
     * Hides mediaView through setVisibility, so the same auto-hide rules apply.
     */
    @Override
    public void dismissMediaPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28800, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissMediaPlayer");
        setVisibility(View.GONE);
    }

    /**
     * Acts only while a cover shows: it stops the countdown and switches the cover to its
     * will-play-next state.
     */
    @Override
    public void stopAutoPlayEndCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28801, new Class[0], Void.TYPE);
        } else if (endCoverController.isEndCoverShowing() || endCoverController.isNormalCoverShowing()) {
            handler.removeCallbacks(endCoverTask);
            endCoverCountdown = 0;
            endCoverController.showWillPlayNext();
        }
    }

    /**
     * Shows mediaView again. A TextureView is removed and added back at the same child index, so
     * it keeps its place in the drawing order. Both render view kinds then go GONE and VISIBLE,
     * which forces a fresh visibility change.
     */
    @Override
    public void reattachSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28802, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","reattachSurface");
        setVisibility(View.VISIBLE);
        if(renderView != null){
            View surfaceContainer = renderView.getView();
            if (surfaceContainer instanceof TextureView) {
                ViewParent parent = surfaceContainer.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    int index = group.indexOfChild(surfaceContainer);
                    group.removeView(surfaceContainer);
                    group.addView(surfaceContainer, index);
                }
            }
            surfaceContainer.setVisibility(View.GONE);
            surfaceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detail pages only. When a cover is up and its countdown has run out, the countdown restarts
     * from 5, the cover for the current mode shows again, and the countdown task is posted 1 s
     * later. A countdown above 0 leaves everything as it is.
     */
    @Override
    public void reshowEndCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28803, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","reshowEndCover");
        boolean showFlag = endCoverController.isNormalCoverShowing();
        if (endCoverController.isEndCoverShowing()) {
            showFlag = true;
        }
        if (showFlag && endCoverCountdown <= 0 && !cellType) {
            endCoverCountdown = 5;
            if (showFlag) {
                if (isFullScreen()) {
                    showEndCoverFullScreen(endCoverArticle);
                } else {
                    showEndCoverNormalScreen(endCoverArticle);
                }
                handler.postDelayed(endCoverTask, 1000);
            }
        }
    }

    /**
     * For ad articles, hides the tool bar (and the back and close buttons in cells) and the
     * completion cover; initVideoAdCoverHelper then only logs.
     */
    @Override
    public void showAdCover(Article article, WeakReference<Context> context, boolean inAuthorizedNetwork) {
        if (PatchProxy.isSupport(new Object[]{article, context, new Byte(inAuthorizedNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28804, new Class[]{Article.class, WeakReference.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, context, new Byte(inAuthorizedNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28804, new Class[]{Article.class, WeakReference.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","showAdCover");
        // Non-ad articles (no ad id) leave the toolbar and covers as they are.
        if (article == null || article.adId <= 0) {
            return;
        }
        dismissToolBar(false, cellType);
        adCover.hideFinishInfo();
        initVideoAdCoverHelper();
    }

    /**
     * Cancels a queued spinner and hides the loading/retry layer, the spinner and the flow tip.
     */
    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28805, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissLoading");
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        bufferingView.setVisibility(View.GONE);
        hideProgress();
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoadingCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28806, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissLoadingCover");
        ViewUtils.setViewVisibility(coverImage2, View.GONE);
    }

    /**
     * Detaches mediaView from its parent, if it has one, without changing its visibility.
     */
    @Override
    public void removeMediaView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28807, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","removeMediaView");
        if (mediaView != null && mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
    }

    /**
     * The retry layout is inflated against bufferingView to get its layout params, but not
     * attached; it is bound and then added. durationView gets its description text here. The
     * spinner hides so it does not cover the retry button.
     */
    @Override
    public void showRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28808, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","showRetry");
        bufferingView.setVisibility(View.VISIBLE);
        if (retryView == null) {
            retryView = LayoutInflater.from(getAvailableContext()).inflate(R.layout.video_loading_retry, (ViewGroup) bufferingView, false);
            retryView.findViewById(R.id.video_retry_btn).setOnClickListener(new RetryClickListener(this));
            durationView = retryView.findViewById(R.id.video_retry_des);
            ((ViewGroup) bufferingView).addView(retryView);
        }
        retryView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    /**
     * Hides the layer and the retry view; the inflated layout stays for reuse.
     */
    @Override
    public void dismissRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28809, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissRetry");
        bufferingView.setVisibility(View.GONE);
        ViewUtils.setViewVisibility(retryView, View.GONE);
    }

    /**
     * Callbacks from other holders are ignored, so only this render view's surface changes
     * fullScreenFlag or reaches the callback.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 28810, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 28810, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceCreated");
        if (holder == renderView.getHolder()) {
            fullScreenFlag = true;
            if (hasCallback()) {
                adClickHandler.surfaceCreated(this, holder);
            }
        }
    }

    /**
     * If an orientation request is queued, it is queued again once with the orientation that
     * onOrientation saved. Outside cells the delay fills the 2.5 s after construction with at
     * least 500 ms: 1000 ms after construction gives 1500 ms, and 3000 ms gives 500 ms.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28811, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28811, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceChanged width: " + width + "; height: " + height);
        lastOperateTime = SystemClock.uptimeMillis();
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            // -1 marks the saved orientation as already re-queued, so a second size change only
            // drops the queued message.
            if (initialVisibility != -1) {
                handler.sendMessageDelayed(Message.obtain(handler, 2, initialVisibility, 0), cellType ? 500 : Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500));
                initialVisibility = -1;
            }
        }
        if (holder == renderView.getHolder()) {
            if (hasCallback()) {
                adClickHandler.surfaceChanged(this, holder, format, width, height);
            }
        }
    }

    /**
     * With the surface gone, the queued orientation request is dropped and the battery receiver is
     * unregistered. An exception is caught and printed, and networkReceiver stays set when
     * unregistering fails.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 28812, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 28812, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceDestroyed");
        handler.removeMessages(2);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (holder == renderView.getHolder()) {
            fullScreenFlag = false;
            if (hasCallback()) {
                adClickHandler.surfaceDestroyed(this, holder);
            }
        }
    }

    /**
     * TextureView counterpart of surfaceCreated; there is no holder to compare here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28813, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28813, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureAvailable width: " + width + "; height: " + height);
        fullScreenFlag = true;
        if (hasCallback()) {
            adClickHandler.surfaceTextureCreated(this, surface);
        }
    }

    /**
     * Same orientation re-queue as surfaceChanged; texture size changes are not forwarded to the
     * callback.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28814, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28814, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureSizeChanged width: " + width + "; height: " + height);
        lastOperateTime = SystemClock.uptimeMillis();
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            if (initialVisibility != -1) {
                handler.sendMessageDelayed(Message.obtain(handler, 2, initialVisibility, 0), cellType ? 500 : Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500));
                initialVisibility = -1;
            }
        }

    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself after this call.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 28815, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 28815, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureDestroyed");
        handler.removeMessages(2);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fullScreenFlag = false;
        if (hasCallback()) {
            adClickHandler.surfaceTextureDestroyed(this, surface);
        }
        return true;

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Only logs.
     */
    @Override
    public void checkAdVideoPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28816, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","checkAdVideoPlay");
    }

    /**
     * Hides the completion cover's finish info.
     */
    @Override
    public void dismissNewCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28817, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissNewCover");
        adCover.hideFinishInfo();
    }

    /**
     * Resets the player UI for reuse. The end patch is removed first, then keep-screen-on,
     * auto-rotation, the queued tasks and messages 3 and 6 (spinner and award fade), the covers
     * and the progress values. endCoverShowing, autoPlayFlag and isSetupDone are cleared.
     */
    @Override
    public void releaseMediaPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28818, new Class[0], Void.TYPE);
            return;
        }
        onVideoCompleted();
        VideoDebugLog.logDebug("NewMediaViewLayout","releaseMediaPlayer");
        setKeepScreenOnIfNeed(false);
        disableAutoRotate();
        handler.removeCallbacks(hideToolBarTask);
        handler.removeCallbacks(endCoverTask);
        handler.removeMessages(3);
        handler.removeMessages(6);
        endCoverController.hideAllCovers();
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setProgress(0);
            customSeekBar.setSecondaryProgress(0);
            customProgressBar.setProgress(0);
            customProgressBar.setSecondaryProgress(0);
        } else {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        setVisibility(View.GONE);
        // With alwayShowMediaView on a detail page, the render view stays visible.
        if (shouldAutoHide()) {
            renderView.setVisibility(View.GONE);
        }
        adCover.hideFinishInfo();
        ViewUtils.setViewVisibility(statusText, View.GONE);
        imageLoader.stop();
        clockText.setText("00:00");
        durationText.setText("00:00");
        if (coverImage2 != null) {
            coverImage2.setImageDrawable(null);
        }
        ViewUtils.setViewVisibility(titleText, View.GONE);
        ViewUtils.setViewVisibility(hintView, View.GONE);
        endCoverShowing = false;
        autoPlayFlag = false;
        isSetupDone = false;
        if (trafficTipLayout != null) {
            trafficTipLayout.dismiss(true);
        }
        ViewUtils.setViewVisibility(awardToastLayout, View.GONE);
    }

    /**
     * Full screen is tracked by autoPlayEnabled alone.
     */
    @Override
    public boolean isFullScreen() {
        return autoPlayEnabled;
    }

    /**
     * Stretches mediaView and its parent to fill the screen and switches the controls to their
     * full-screen style. Nothing happens without a parent group or without margin params on
     * mediaView. The normal-screen geometry is saved unless fullScreenFlag2 says it already is.
     * The parent's BELOW anchor, height and margins are saved and cleared so exitFullScreen can
     * restore them, and the auto-play helpers are told last.
     */
    @Override
    public void enterFullScreen(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 28819, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 28819, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","enterFullScreen");
        if (viewGroup == null || !(mediaView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        shareButton.setVisibility(View.GONE);
        if (endPatchController != null) {
            // The end patch is muted in full screen; exitFullScreen unmutes it.
            endPatchController.setMuted(true);
        }
        // Set before the layout work because updateLoadingProgressBar, setPlayerSurfaceViewSize
        // and refreshFullScreenUi all read it.
        autoPlayEnabled = true;
        controlPanel.setTouchEnabled(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mediaView.getLayoutParams();
        // remember the normal-screen geometry unless it was already saved
        if (!fullScreenFlag2) {
            downY = layoutParams.leftMargin;
            downX = layoutParams.topMargin;
            moveDistanceX = layoutParams.width;
            moveDistanceY = layoutParams.height;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        mediaView.setLayoutParams(layoutParams);
        updateLoadingProgressBar();
        if (adClickHandler != null) {
            adClickHandler.handleHideVideoTip();
        }
        ViewGroup.LayoutParams viewGroupLayoutParams = viewGroup.getLayoutParams();
        if (viewGroupLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroupLayoutParams;
            // RelativeLayout.BELOW = 3
            int[] rules = params.getRules();
            // The BELOW anchor is read before it is cleared, so exitFullScreen can put the parent
            // back in place.
            anchorViewId = rules.length > 0 ? rules[3] : 0;
            params.addRule(RelativeLayout.BELOW, 0);
            // The parent's height is saved for exitFullScreen, which puts it back or recomputes it
            // for fixed-ratio videos.
            mFullScreenLayoutHeight = params.height;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            viewGroup.setLayoutParams(params);
        }
        if (viewGroupLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewGroupLayoutParams;
            // mClipRect stores the four original margins in left, top, right, bottom order. It does
            // not hold a rectangle, and those margins are then set to zero.
            mClipRect.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            ViewUtils.updateLayoutMargin(viewGroup, 0, 0, 0, 0);
        }
        // Sizing runs after the layout params change and after autoPlayEnabled is set, so
        // calcPlayerSize takes the full-screen branch.
        setPlayerSurfaceViewSize(true);
        fullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_exit));
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            // Full screen gets a larger thumb: a 9 dp custom thumb or the full-screen selector
            // drawable.
            customSeekBar.setThumbRadius(ViewUtils.dip2Px(context, 9.0f));
            customSeekBar.setThumbRadiusOnDragging(ViewUtils.dip2Px(context, 9.0f));
        } else {
            seekBar.setThumb(getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_fullscreen_selector));
            seekBar.setThumbOffset(0);
        }
        if (!hasCallback() || !adClickHandler.isPlaying()) {
            VideoUtils.setFullscreenUi(mediaView, false);
        }
        if (!fullScreenFlag2) {
            adjustFullScreenLayout(autoPlayEnabled);
        }
        refreshFullScreenUi();
        // Detail pages hide close and back in full screen, except the back button over a showing
        // end cover; cells hide close only with hideCloseBtn.
        if (!cellType) {
            closeButton.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            if (endCoverController.isEndCoverShowing()) {
                backBtn.setVisibility(View.VISIBLE);
            }
        } else if (ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
        }
        if (endPatchController != null) {
            endPatchController.setClickable(true);
        }
        if (clarityHelper != null) {
            clarityHelper.handleClarityClick((View) clarityControlText);
        }
        // Cleared so the next entry saves the geometry again.
        fullScreenFlag2 = false;
        if (hasAutoPlayHelper()) {
            adClickHandler.getVideoAutoPlayHelperFeed().onEnterFullScreen(context);
        }
        if (hasCallback()) {
            AutoPlayHelper helper = adClickHandler
                    .getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onFullScreenChanged(autoPlayEnabled, cellType, false);
            }
        }
    }

    @Override
    public boolean isCellType() {
        return cellType;
    }

    /**
     * Full-screen text style: info text at 14 sp and 0.85 alpha with a 0.5 dp shadow offset;
     * resetScreenLayout restores a 1 dp shadow radius.
     */
    private static final float RESTORED_INFO_SHADOWLAYER_SHADOW = 1.0f;
    private static final float RESTORED_INFO_TEXTSIZE = 14.0f;
    private static final float SOFT_SHADOWLAYER_SHADOW = 0.5f;
    private static final float SOFT_SHADOW_ALPHA = 0.85f;

    /**
     * handleMsg switches on these ids: 1 hides the tool bar, 2 carries a delayed orientation in
     * arg1, 3 shows the spinner and 6 fades the award toast.
     */
    private static final int MSG_HIDE_TOOLBAR = 1;
    private static final int MSG_SET_REQUESTED_ORITATION = 2;
    private static final int MSG_SHOW_PROGRESS = 3;
    private static final int MSG_START_HIDE_ANIMATION = 6;

    TextView bottomBarBackButton;
    private ImageView bottomBarCloseButton;
    private TextView llSourceInfo;
    private TextView mVideoDurationText;
    private TextView mVideoTime;
    private TextView replayTextView;
    private TextView sourceTextView;
    private TextView tvAdClarity;
    private TextView tvAdGoDetail;
    private ImageView mPlayIconView;

    boolean mObserverHubRegistered;
    /**
     * isVideoActive returns this when the filter-exit-full-screen setting is on.
     */
    boolean mHasExitFullScreenFiltered;
    private boolean mFullScreenFlag2;
    private int mOrigTopMargin;
    private int mOrigWidth;
    private int mOrigHeight;
    private int mOrigLeftMargin;
    private final Rect mClipRect = new Rect();
    private boolean mAutoRotateEnabled;
    private AsyncImageView mTTTopImage;
    private Article mVideoAutoplayArticle;
    private boolean mIsEndCoverPending;
    /**
     * Parent height saved by enterFullScreen and then written back, or recomputed, by
     * exitFullScreen.
     */
    private int mFullScreenLayoutHeight;
    private Drawable thumb;

    private float mSourceTextSize;
    private ColorStateList mSourceTextColor;
    private float mSourceAlpha;
    private final Rect mInfoMargins = new Rect();
    private float mTitleTextSize;
    private ColorStateList mTitleTextColor;
    private float mTitleAlpha;
    private final Rect mTitleMargins = new Rect();
    /**
     * Normal-screen margins of the full-screen button; setFullScreenLayout fills it and
     * resetScreenLayout restores it.
     */
    private final Rect mFullScreenMargins = new Rect();
    /**
     * Bottom bar height before full screen, restored by resetScreenLayout; mBottomBar2Height does
     * the same for the top bar.
     */
    private int mBottomBarHeight;
    private ColorStateList mInfoTextColor;
    private float mInfoAlpha;
    private final Rect mSourceTextMargins = new Rect();
    private int mBottomBar2Height;

    @Override
    public void exitFullScreen(ViewGroup rootView) {
        VideoDebugLog.logDebug(TAG, "exitFullScreen");
        // Set before the null checks, so every call raises it. The only step posted afterwards is
        // ResetFlagRunnable at the end, which is skipped on an early return or when handler is
        // null.
        mHasExitFullScreenFiltered = true;
        if (rootView == null) {
            return;
        }
        mFullScreenFlag2 = false;
        if (mediaView == null || !(mediaView.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        if (endPatchController != null) {
            endPatchController.setMuted(false);
        }
        // Cleared before any layout work so adjustFullScreenLayout, updateLoadingProgressBar and
        // calcPlayerSize take their normal-screen paths.
        autoPlayEnabled = false;
        if (hasCallback()) {
            // The callback hands screen brightness back to the system setting.
            adClickHandler.setBrightnessAutoBySystem();
        }
        // Gestures only work in full screen.
        controlPanel.setTouchEnabled(false);
        if (clarityHelper != null) {
            // The clarity panel is hidden without animation.
            clarityHelper.hidePanelInstantly();
        }
        // Restores the width, height and left/top margins that enterFullScreen saved.
        MarginLayoutParams mediaLayout = (MarginLayoutParams) mediaView.getLayoutParams();
        mediaLayout.width = moveDistanceX;
        mediaLayout.height = moveDistanceY;
        mediaLayout.leftMargin = downY;
        mediaLayout.topMargin = downX;
        // The -1 check (a container that was MATCH_PARENT before full screen) gives the player the
        // adaptive height; the RelativeLayout branch below recomputes it every time. Shorter and
        // longer sides ignore the current orientation, e.g. a 1920x1080 screen gives shorter 1080
        // and longer 1920.
        if (!cellType && MediaUtils.isFixedRatio(article, false) && mFullScreenLayoutHeight == -1) {
            int screenHeight = ViewUtils.getScreenHeightPx(context);
            int screenWidth = ViewUtils.getScreenWidthPx(context);
            int shorterSide = screenWidth > screenHeight ? screenHeight : screenWidth;
            int longerSide = screenWidth > screenHeight ? screenWidth : screenHeight;
            mFullScreenLayoutHeight = MediaUtils.computeImageHeightForModel(article.detailVideoLargeImage, shorterSide, false, longerSide, article, false);
            mediaLayout.height = mFullScreenLayoutHeight;
        }
        mediaView.setLayoutParams(mediaLayout);
        // Back to the 44 dp spinner.
        updateLoadingProgressBar();
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            // Restores the anchor read at entry, so the parent sits below that view again.
            relativeParams.addRule(RelativeLayout.BELOW, anchorViewId);
            if (!cellType && MediaUtils.isFixedRatio(article, false)) {
                int screenHeight = ViewUtils.getScreenHeightPx(context);
                int screenWidth = ViewUtils.getScreenWidthPx(context);
                int shorterSide = screenWidth > screenHeight ? screenHeight : screenWidth;
                int longerSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                mFullScreenLayoutHeight = MediaUtils.computeImageHeightForModel(article.detailVideoLargeImage, shorterSide, false, longerSide, article, false);
            }
            // the height enterFullScreen saved, or the adaptive one computed above
            relativeParams.height = mFullScreenLayoutHeight;
            rootView.setLayoutParams(relativeParams);
        }
        if (params instanceof MarginLayoutParams) {
            // Uses the margins saved in mClipRect at entry.
            ViewUtils.updateLayoutMargin(rootView, mClipRect.left, mClipRect.top, mClipRect.right, mClipRect.bottom);
        }
        // Sizing after the layout params change, with autoPlayEnabled already false.
        setPlayerSurfaceViewSize(true);
        fullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_enter));
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setThumbRadius(ViewUtils.dip2Px(context, 7.5f));
            customSeekBar.setThumbRadiusOnDragging(ViewUtils.dip2Px(context, 7.5f));
        } else {
            seekBar.setThumb(getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_normal));
            seekBar.setThumbOffset(0);
        }
        VideoUtils.setFullscreenUi(mediaView, true);
        adjustFullScreenLayout(autoPlayEnabled);
        if (AppData.getInstance4().getAbSettings().isShowOptimizedShare() && article != null && article.videoButtonAd != null
                && article.videoButtonAd.mId <= 0 && bottomBar != null && ViewUtils.isViewVisible(bottomBar)) {
            ViewUtils.setViewVisibility(shareButton, canShowTopMoreBtn() ? View.VISIBLE : View.GONE);
        } else {
            ViewUtils.setViewVisibility(shareButton, View.GONE);
        }
        // The top bar stays hidden in normal screen until the tool bar shows again.
        bottomBar2.setVisibility(View.GONE);
        if (!cellType && bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            if (!ctrlFlags.contains(CtrlFlag.hideCloseBtn)) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (!ctrlFlags.contains(CtrlFlag.hideBackBtn)) {
                backBtn.setVisibility(View.VISIBLE);
            }
        }

        // alwayShowBackBtn keeps the back button after exit, unless hideBackBtn is set.
        if (ctrlFlags.contains(CtrlFlag.alwayShowBackBtn) && !ctrlFlags.contains(CtrlFlag.hideBackBtn)) {
            backBtn.setVisibility(View.VISIBLE);
        }

        // The clarity control only appears in full screen.
        clarityControlText.setVisibility(View.GONE);
        if (cellType && endPatchController != null) {
            // Cells make the end patch unclickable again in normal screen; enterFullScreen made it
            // clickable.
            endPatchController.setClickable(false);
        }

        if (hasAutoPlayHelper()) {
            adClickHandler.getVideoAutoPlayHelperFeed().onExitFullScreen(context);
        }
        if (hasCallback()) {
            AutoPlayHelper autoPlayHelperDetail = adClickHandler.getVideoAutoPlayHelperDetail();
            if (autoPlayHelperDetail != null) {
                autoPlayHelperDetail.onFullScreenChanged(autoPlayEnabled, cellType, false);
            }
        }
        if (handler != null) {
            handler.post(new ResetFlagRunnable(this));
        }
    }

    /**
     * Detail pages only. When an end cover shows, the helper leaves its animation cover, all end
     * covers close, and the completion cover replaces them.
     */
    @Override
    public void ensureExitDetailAutoPlayAnimCover() {
        if (cellType || (!endCoverController.isNormalCoverShowing() && !endCoverController.isEndCoverShowing())) {
            return;
        }
        if (hasCallback()) {
            AutoPlayHelper autoPlayHelper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (autoPlayHelper != null) {
                autoPlayHelper.exitAnimCover(context);
            }
        }
        dismissAllEndCover();
        showNewCover(article);
    }

    /**
     * Chooses the full-screen or the normal layout from the flag; callers pass autoPlayEnabled.
     */
    private void adjustFullScreenLayout(boolean autoPlay) {
        VideoDebugLog.logDebug(TAG, "adjustFullScreenLayout");
        if (autoPlay) {
            setFullScreenLayout();
        } else {
            resetScreenLayout();
        }
    }

    /**
     * Saves each view's normal style (text size, color, alpha, margins, bar heights) and applies
     * the full-screen one, so it must alternate with resetScreenLayout: a second run in a row
     * would overwrite the saved values with full-screen ones. The full-screen button gets a 16 dp
     * right margin, and a showing normal end cover is replaced by the full-screen one.
     */
    private void setFullScreenLayout() {
        VideoDebugLog.logDebug(TAG, "setFullScreenLayout");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (llSourceInfo != null) {
            mSourceTextSize = llSourceInfo.getTextSize();
            llSourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESTORED_INFO_TEXTSIZE);
            mSourceTextColor = llSourceInfo.getTextColors();
            if (mSourceTextColor != null) {
                llSourceInfo.setTextColor(getAvailableContext().getResources().getColor(R.color.ssxinzi15));
            }
            mSourceAlpha = llSourceInfo.getAlpha();
            llSourceInfo.setAlpha(SOFT_SHADOW_ALPHA);
            llSourceInfo.setShadowLayer(0.0f, ViewUtils.dip2Px(context, SOFT_SHADOWLAYER_SHADOW), ViewUtils.dip2Px(context, SOFT_SHADOWLAYER_SHADOW), getAvailableContext().getResources().getColor(R.color.video_shaoow_color_fullscreen));
            ViewGroup.LayoutParams params = llSourceInfo.getLayoutParams();

            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mInfoMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(llSourceInfo, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm), mInfoMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm), mInfoMargins.bottom);
            }
        }

        if (mVideoDurationText != null) {
            mTitleTextSize = mVideoDurationText.getTextSize();
            mVideoDurationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESTORED_INFO_TEXTSIZE);
            mTitleTextColor = mVideoDurationText.getTextColors();
            if (mTitleTextColor != null) {
                mVideoDurationText.setTextColor(context.getResources().getColor(R.color.ssxinzi15));
            }
            mTitleAlpha = mVideoDurationText.getAlpha();
            mVideoDurationText.setAlpha(SOFT_SHADOW_ALPHA);
            mVideoDurationText.setShadowLayer(0.0f, ViewUtils.dip2Px(context, SOFT_SHADOWLAYER_SHADOW), ViewUtils.dip2Px(context, SOFT_SHADOWLAYER_SHADOW),
                    getAvailableContext().getResources().getColor(R.color.video_shaoow_color_fullscreen));
            ViewGroup.LayoutParams params = mVideoDurationText.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mTitleMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(mVideoDurationText, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm), mTitleMargins.top, mTitleMargins.right, mTitleMargins.bottom);
            }
        }

        if (fullScreenButton != null) {
            ViewGroup.LayoutParams params = fullScreenButton.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mFullScreenMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(fullScreenButton, mFullScreenMargins.left, mFullScreenMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm),
                        mFullScreenMargins.bottom);
            }
        }

        if (fullScreenButton != null) {
            fullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_exit));
        }

        // The bottom bar grows to 49 dp after its height is saved.
        if (bottomBar != null) {
            ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
            mBottomBarHeight = params.height;
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, dm);
            bottomBar.setLayoutParams(params);
            bottomBar.setBackgroundResource(R.drawable.bottomshadow);
        }

        if (sourceTextView != null) {
            mInfoTextColor = sourceTextView.getTextColors();
            if (mInfoTextColor != null) {
                sourceTextView.setTextColor(getAvailableContext().getResources().getColor(R.color.ssxinzi15));
            }
            mInfoAlpha = sourceTextView.getAlpha();
            sourceTextView.setAlpha(SOFT_SHADOW_ALPHA);

            ViewGroup.LayoutParams params = sourceTextView.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mSourceTextMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(sourceTextView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm), mSourceTextMargins.top, mSourceTextMargins.right, mSourceTextMargins.bottom);
            }
        }

        if (logoView != null) {
            // Watermark margins in full screen: 35 dp top and 20 dp right.
            ViewUtils.updateLayoutMargin(logoView, -3, (int) ViewUtils.dip2Px(context, 35), (int) ViewUtils.dip2Px(context, 20), -3);
        }

        // The top bar also grows to 49 dp after its height is saved.
        if (bottomBar2 != null) {
            ViewGroup.LayoutParams params = bottomBar2.getLayoutParams();
            mBottomBar2Height = params.height;
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, dm);
            bottomBar2.setLayoutParams(params);
            bottomBar2.setBackgroundResource(R.drawable.topshadow);
        }

        // Same play/pause state, now with the full-screen image.
        setPlayIcon(isPlayIcon, false);
        // A normal cover showing on entry is swapped for the full-screen end cover of
        // endCoverArticle.
        if (endCoverController.isNormalCoverShowing()) {
            showEndCoverFullScreen(endCoverArticle);
            endCoverController.hideNormalCover();
        }

        // Stops here unless the full-screen share bar is enabled and controlLayout exists.
        if (!AppData.getInstance4().getAbSettings().isFullScreenShareEnable() || controlLayout == null) {
            return;
        }

        // The share bar is built with a different width argument and bottom margin (38 dp or 10
        // dp) depending on whether the activity is in portrait.
        if (getAvailableContext() instanceof Activity && ShareBarBuilder.isPortrait((Activity) getAvailableContext())) {
            ShareBarBuilder.addShareBarWithWidth(getAvailableContext(), controlLayout, 10, controllerListener);
            ViewUtils.updateLayoutMargin(controlLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 38));
        } else {
            ShareBarBuilder.addShareBarWithWidth(getAvailableContext(), controlLayout, 14, controllerListener);
            ViewUtils.updateLayoutMargin(controlLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 10));
        }

        // controlLayout takes nextButton's visibility while ClarityToastHelper allows a toast
        // over the root view, and is hidden otherwise. If nextButton is null its visibility is
        // left as it was.
        if (nextButton != null) {
            ViewUtils.setViewVisibility(controlLayout, ClarityToastHelper.canShowToast(getRootView()) ? nextButton.getVisibility() : View.GONE);
        }
    }

    /**
     * Restores the values that setFullScreenLayout saved. Text sizes come back in pixels because
     * getTextSize returned pixels. A showing full-screen end cover is hidden, marked pending and
     * replaced by the normal-screen cover, and cells also get the completion cover. The share
     * layout is hidden when the full-screen share bar is enabled.
     */
    private void resetScreenLayout() {
        VideoDebugLog.logDebug(TAG, "resetScreenLayout");
        if (llSourceInfo != null) {
            llSourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSourceTextSize);
            if (mSourceTextColor != null) {
                llSourceInfo.setTextColor(mSourceTextColor);
            }
            llSourceInfo.setAlpha(mSourceAlpha);
            llSourceInfo.setShadowLayer(ViewUtils.dip2Px(context, RESTORED_INFO_SHADOWLAYER_SHADOW), 0.0f, 0.0f,
                    getAvailableContext().getResources().getColor(R.color.video_shadow_color));
            ViewUtils.updateLayoutMargin(llSourceInfo, mInfoMargins.left, mInfoMargins.top, mInfoMargins.right, mInfoMargins.bottom);
        }

        if (mVideoDurationText != null) {
            mVideoDurationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            if (mTitleTextColor != null) {
                mVideoDurationText.setTextColor(mTitleTextColor);
            }
            mVideoDurationText.setAlpha(mTitleAlpha);
            mVideoDurationText.setShadowLayer(ViewUtils.dip2Px(context, RESTORED_INFO_SHADOWLAYER_SHADOW), 0.0f, 0.0f,
                    getAvailableContext().getResources().getColor(R.color.video_shadow_color));
            ViewUtils.updateLayoutMargin(mVideoDurationText, mTitleMargins.left, mTitleMargins.top, mTitleMargins.right, mTitleMargins.bottom);
        }

        if (fullScreenButton != null) {
            ViewUtils.updateLayoutMargin(fullScreenButton, mFullScreenMargins.left, mFullScreenMargins.top, mFullScreenMargins.right, mFullScreenMargins.bottom);
        }

        if (fullScreenButton != null) {
            fullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_enter));
        }

        if (bottomBar != null) {
            ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
            params.height = mBottomBarHeight;
            bottomBar.setLayoutParams(params);
            bottomBar.setBackgroundResource(R.drawable.bottomshadow);
        }

        if (sourceTextView != null) {
            if (mInfoTextColor != null) {
                sourceTextView.setTextColor(mInfoTextColor);
            }
            sourceTextView.setAlpha(mInfoAlpha);
            ViewUtils.updateLayoutMargin(sourceTextView, mSourceTextMargins.left, mSourceTextMargins.top, mSourceTextMargins.right, mSourceTextMargins.bottom);
        }

        if (bottomBar2 != null) {
            ViewGroup.LayoutParams params = bottomBar2.getLayoutParams();
            params.height = mBottomBar2Height;
            bottomBar2.setLayoutParams(params);
            bottomBar2.setBackgroundResource(R.drawable.topshadow);
        }

        if (logoView != null) {
            // Watermark margins in normal screen: 20 dp top and 15 dp right.
            ViewUtils.updateLayoutMargin(logoView, -3, (int) ViewUtils.dip2Px(context, 20), (int) ViewUtils.dip2Px(context, 15), -3);
        }

        setPlayIcon(isPlayIcon, false);
        if (endCoverController.isEndCoverShowing()) {
            endCoverController.hideFullscreenAndPortraitCovers();
            mIsEndCoverPending = true;
            if (cellType) {
                showNewCover(article);
            }
            showEndCoverNormalScreen(endCoverArticle);
        }
        if (!AppData.getInstance4().getAbSettings().isFullScreenShareEnable()) {
            return;
        }
        ViewUtils.setViewVisibility(controlLayout, View.GONE);
    }

    /**
     * Runs on the handler's thread for each queued message and dispatches on msg.what.
     */
    @Override
    public void handleMsg(Message msg) {
        VideoDebugLog.logDebug(TAG, "handleMsg msg.what: " + msg.what);

        switch (msg.what) {
            case MSG_HIDE_TOOLBAR:
                dismissToolBar();
                break;
            case MSG_SHOW_PROGRESS:
                showProgress();
                break;
            case MSG_SET_REQUESTED_ORITATION:
                int orientation = msg.arg1;
                // Besides mAutoRotateEnabled, it needs the requested orientation to be specified
                // and to differ from the display's current one. Portrait leaves full screen
                // through the callback. Any other orientation is requested while in full screen,
                // or it enters full screen from normal screen, passing whether it is reverse
                // landscape.
                if (mAutoRotateEnabled && orientation != getDefaultVisibility() && orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (isFullScreen() && hasCallback()) {
                            adClickHandler.handleFullScreenBackClick(this, null, true);
                        }
                        lastOperateTime = SystemClock.uptimeMillis();
                        return;
                    }
                    if (hasCallback()) {
                        if (isFullScreen()) {
                            adClickHandler.requestOrienation(orientation);
                        } else {
                            adClickHandler.handleFullScreenClick(this, null, orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                                    true);
                        }
                    }
                    lastOperateTime = SystemClock.uptimeMillis();
                }
                break;
            case MSG_START_HIDE_ANIMATION:
                startHideAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * There is nothing to fade when the toast views are missing or already GONE. The fade takes
     * 300 ms, and HideOnAnimationEndListener handles its end.
     */
    private void startHideAnimation(){
        if (awardToastLayout == null || awardToastText == null || awardToastLayout.getVisibility() == View.GONE) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(awardToastLayout, "alpha", 1, 0);
        animator.setDuration(300L);
        animator.addListener(new HideOnAnimationEndListener(this));
        animator.start();
    }

    @Override
    public void setThirdImageUrl(String url) {
        VideoDebugLog.logDebug(TAG, "setThirdImageUrl");
        // The URL is stored even when mTTTopImage is null, so coverText always holds the last
        // value passed in.
        coverText = url;
        if (mTTTopImage == null) {
            return;
        }
        mTTTopImage.setUrl(coverText);
    }
    /**
     * Guards enableAutoRotate and disableAutoRotate, so the orientation listener is added once and
     * removed once.
     */
    private boolean autoRotateEnabled;

    /**
     * Cell type from setOuterVideoCellType; values 2 and 5 hide the titles in cells.
     */
    private int defaultAspectMode;

    /**
     * postToolBarHide posts this only in full screen.
     */
    private final Runnable hideSystemBarsTask = new AutoPlayHideRunnable(this);

    /**
     * Shows the control bars for the current mode. onlyShowPlayBtn or a showing end cover keeps
     * the bottom bar hidden. showThirdParty swaps the seek bar, times and full-screen button for
     * the third-party image when a URL is set. The play layout needs showPlayBtn, no loading layer
     * and no end cover. Detail pages in normal screen bring back close and back unless flags or
     * onlyShowPlayBtn say otherwise, and VideoProblemActivity never shows back.
     */
    @Override
    public void showToolBar(boolean showPlayBtn, boolean showThirdParty, boolean onlyShowPlayBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0), new Byte(showThirdParty ? (byte) 1 : (byte) 0), new Byte(onlyShowPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28828, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0), new Byte(showThirdParty ? (byte) 1 : (byte) 0), new Byte(onlyShowPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28828, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean show2;
        VideoDebugLog.logDebug("NewMediaViewLayout", "showToolBar shwoPlayBtn: " + showPlayBtn + "; showThirdParty: " + showThirdParty + "; onlyShowPlayBtn: " + onlyShowPlayBtn);

        if (onlyShowPlayBtn || this.endCoverShowing) {
            setControlsVisible(false);
            this.controlBar.setVisibility(View.GONE);
        } else {
            setControlsVisible(true);
            this.controlBar.setVisibility(View.VISIBLE);
        }

        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        } else {
            seekBar.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        }

        this.durationText.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        this.durationView2.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        fullScreenButton.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);

        if (showThirdParty && !StringUtils.isEmpty(coverText)) {
            this.coverImage3.setVisibility(View.VISIBLE);
        } else {
            this.coverImage3.setVisibility(View.GONE);
        }

        // The thin progress strips always hide while the tool bar is up.
        this.progressBar.setVisibility(View.GONE);
        this.customProgressBar.setVisibility(View.GONE);

        // In full screen the top bar and its title show unless an end cover does.
        if (autoPlayEnabled) {
            if (endCoverShowing) {
                this.adTipView.setVisibility(View.GONE);
                this.bottomBar2.setVisibility(View.GONE);
            } else {
                this.bottomBar2.setVisibility(View.VISIBLE);
                this.adTipView.setVisibility(View.VISIBLE);
            }
        } else if (onlyShowPlayBtn) {
            this.bottomBar2.setVisibility(View.GONE);
        }

        if (showPlayBtn && this.controlsLayer.getVisibility() != View.VISIBLE && !this.endCoverShowing) {
            show2 = true;
        } else {
            show2 = false;
        }
        setControlLayoutVisible(show2);
        ViewUtils.setViewVisibility(this.controlLayout, show2 && this.autoPlayEnabled && ClarityToastHelper.canShowToast(getRootView()) ? View.VISIBLE : View.GONE);

        if (!this.cellType && !this.autoPlayEnabled) {
            if (!this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn) && !onlyShowPlayBtn) {
                this.closeButton.setVisibility(View.VISIBLE);
            }
            this.backBtn.setVisibility(!onlyShowPlayBtn && !this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideBackBtn) ? View.VISIBLE : View.GONE);
            if ((this.contextRef != null ? this.contextRef.get() : null) instanceof VideoProblemActivity) {
                backBtn.setVisibility(View.GONE);
            }
        }
        // The share button shows only with optimized share, an article whose videoButtonAd id is
        // not positive, and canShowTopMoreBtn.
        if (AppData.getInstance().getAbSettings().isShowOptimizedShare() && this.article != null && this.article.videoButtonAd != null && this.article.videoButtonAd.mId <= 0) {
            ViewUtils.setViewVisibility(this.shareButton, (!canShowTopMoreBtn() ? View.GONE : View.VISIBLE));
        } else {
            ViewUtils.setViewVisibility(this.shareButton, View.GONE);
        }
    }

    /**
     * Plain form: no third-party image and not play-only.
     */
    @Override
    public void showToolBar(boolean showPlayBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28829, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28829, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            showToolBar(showPlayBtn, false, false);
        }
    }

    /**
     * Hides the clarity panel, both bars and the play layout; showProgress decides whether the
     * thin progress strip takes the bar's place. In cells or full screen only hideCloseBtn hides
     * close; on a detail page in normal screen close hides, and back hides unless alwayShowBackBtn
     * is set. hideBackBtn hides both in every mode. Titles, the third-party image and the share
     * button hide too, and in full screen a hide is scheduled.
     */
    @Override
    public void dismissToolBar(boolean showProgress, boolean hideBackBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0), new Byte(hideBackBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28830, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0), new Byte(hideBackBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28830, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "dismissToolBar showPorgress: " + showProgress + "; hideBackBtn: " + hideBackBtn);
        if (this.clarityHelper != null) {
            this.clarityHelper.dismissPanel(true);
        }
        this.bottomBar2.setVisibility(View.GONE);
        setControlsVisible(false);
        this.controlBar.setVisibility(View.GONE);

        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            this.customProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        } else {
            this.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }

        this.setControlLayoutVisible(false);

        if (this.cellType || this.autoPlayEnabled) {
            if (this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
                ViewUtils.setViewVisibility(closeButton, View.GONE);
            }
        } else {
            this.closeButton.setVisibility(View.GONE);
            if (!this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowBackBtn)) {
                this.backBtn.setVisibility(View.GONE);
            }
        }
        if (hideBackBtn) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
            ViewUtils.setViewVisibility(backBtn, View.GONE);
        }
        trySetTitleVisiable(false);
        this.coverImage3.setVisibility(View.GONE);
        scheduleToolBarHide();
        ViewUtils.setViewVisibility(shareButton, View.GONE);
    }

    /**
     * The thin strip shows unless an unpaused end cover is up.
     */
    @Override
    public void dismissToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28831, new Class[0], Void.TYPE);
        } else {
            dismissToolBar(isControlsVisible(), false);
        }
    }

    private void scheduleToolBarHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28832, new Class[0], Void.TYPE);
        } else {
            // A delay of 0 still runs hideSystemBarsTask on a later turn of the handler, not inside
            // this call.
            this.postToolBarHide(0L);
        }
    }

    private void postToolBarHide(long delay) {
        if (PatchProxy.isSupport(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 28833, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 28833, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Any pending hide is removed first, so at most one hideSystemBarsTask is queued. It is only
        // queued again in auto-play mode.
        this.handler.removeCallbacks(hideSystemBarsTask);
        if (this.autoPlayEnabled) {
            this.handler.postDelayed(hideSystemBarsTask, delay);
        }
    }

    /**
     * Besides the bar, ClarityToastHelper shifts its toast margins to match.
     */
    void setControlsVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28834, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28834, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.bottomBar != null) {
            if (visible) {
                this.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.bottomBar.setVisibility(View.GONE);
            }
            ClarityToastHelper.adjustLayoutMargin(getAvailableContext(), this.getRootView(), visible);
        }
    }

    /**
     * True when a seek target lies past the buffered (secondary) position: progress 55 with 40
     * buffered gives true. Equal or lower progress, or a missing seek bar, gives false.
     */
    @Override
    public boolean outOfBuffer(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 28835, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 28835, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean out = true;
        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            if (this.customSeekBar == null || progress <= this.customSeekBar.getSecondaryProgress()) {
                out = false;
            }
        } else {
            if (this.seekBar == null || progress <= this.seekBar.getSecondaryProgress()) {
                out = false;
            }
        }
        return out;

    }

    /**
     * Titles hide while an end cover shows, and for an article whose videoType is 4 outside full
     * screen. Cells with defaultAspectMode 2 or 5 hide them as well. Otherwise the title follows
     * the argument, the play count also needs enableTouch, and showing titles resyncs their font
     * size.
     */
    @Override
    public void trySetTitleVisiable(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28836, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28836, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "trySetTitleVisiable visible: " + visible);
        if (!this.endCoverShowing && (this.article == null || this.article.videoType != 4 || this.isFullScreen())) {
            if (this.titleText != null) {
                if (this.cellType && (this.defaultAspectMode == 2 || this.defaultAspectMode == 5)) {
                    titleText.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                } else {
                    this.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
                    this.hintView.setVisibility(visible && this.enableTouch ? View.VISIBLE : View.GONE);
                }
            }
            if (visible) {
                this.syncTitleFontSize();
            }
        } else {
            this.titleText.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
            this.adTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the cell type that trySetTitleVisiable reads.
     */
    @Override
    public void setOuterVideoCellType(int type) {
        this.defaultAspectMode = type;
    }

    @Override
    public boolean isSurfaceViewValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28837, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28837, new Class[0], Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "isSurfaceViewValid mSurfaceViewValid: " + this.fullScreenFlag);
        return this.fullScreenFlag;

    }

    /**
     * Takes effect only with the sync-ban-show setting on; otherwise isSetupDone keeps its value.
     */
    @Override
    public void setShowingControls(boolean showing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28838, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28838, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (AppData.getInstance().getAppSettings().isSyncVideoBanShowEnable()) {
                this.isSetupDone = showing;
            }
        }
    }

    /**
     * False whenever the filter-exit-full-screen setting is off.
     */
    @Override
    public boolean isVideoActive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28839, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28839, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance().getAppSettings().isFilterExitFullScreenSync() ? this.mHasExitFullScreenFiltered : false;
    }

    @Override
    public void showNoSoundTip(boolean show) {
    }

    /**
     * Always records the value. mediaView changes only when shouldAutoHide allows it and, while
     * isSetupDone is set, only for hiding: with isSetupDone true, View.VISIBLE (0) is stored but
     * mediaView stays as it was, while View.GONE still applies.
     */
    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28841, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28841, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setVisibility visibility: " + visibility);
        this.visibility = visibility;
        if (this.shouldAutoHide() && (!this.isSetupDone || visibility != 0)) {
            ViewUtils.setViewVisibility(mediaView, visibility);
        }
    }

    @Override
    public int getVisibility() {
        return this.visibility;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{lp}, this, changeQuickRedirect, false, 28842, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lp}, this, changeQuickRedirect, false, 28842, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE);
        } else {
            mediaView.setLayoutParams(lp);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must pick play or stop. Returns true
     * only when the dialog was shown now; a null context or an exception while creating or showing
     * it gives false. A visible end patch is paused behind the dialog.
     */
    @Override
    public boolean showNoWifiNoticeDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 28843, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 28843, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "showNoWifiNoticeDialog");
        boolean flag = false;
        if (context != null) {
            AlertDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
            builder.setMessage(R.string.video_mobile_play_dlg_content);
            builder.setPositiveButton(R.string.video_mobile_play, new NoWifiDialogClickListener(this));
            builder.setNegativeButton(R.string.video_mobile_stop, new NoWifiCancelListener(this));
            builder.setCancelable(false);

            try {
                dialog = builder.create();
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    if (isFullScreenShowing() && this.endPatchController != null) {
                        endPatchController.pause();
                    }
                    flag = true;
                }
            } catch (Exception e) {

            }
        }
        return flag;
    }

    @Override
    public void updateAdPatchVideoPanel(boolean live) {
    }

    /**
     * True only when a showing dialog was dismissed; an exception from dismiss gives false.
     */
    @Override
    public boolean dismissNoWifiNoticeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28844, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28844, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean flag = false;
        VideoDebugLog.logDebug("NewMediaViewLayout", "dismissNoWifiNoticeDialog");
        try {
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    flag = true;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    @Override
    public boolean isNoWifiDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28845, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28845, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void showLiveError(String errorText, boolean show) {
    }

    /**
     * Resets the gesture dialogs and forgets the no-Wi-Fi dialog without dismissing it.
     */
    @Override
    public void clearView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28846, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "clearView");
            this.controlPanel.resetDialogs();
            this.dialog = null;
        }
    }

    /**
     * Enters or leaves the patch (end cover) state. Entering hides the bars, titles, share and
     * close buttons and the play layout; the thin progress strip shows only when paused, since
     * isControlsVisible is then true. Leaving shows the strip when the bottom bar is hidden.
     * Gestures are off while the patch shows.
     */
    @Override
    public void setIsPatchVideo(boolean isPatchVideo, boolean isPause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPatchVideo ? (byte) 1 : (byte) 0), new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28847, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPatchVideo ? (byte) 1 : (byte) 0), new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28847, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setIsPatchVideo isPatchVideo: " + isPatchVideo + "; isShowProgress: " + isPause);
        this.endCoverShowing = isPatchVideo;
        this.isPaused = isPause;
        if (isPatchVideo) {
            setControlsVisible(false);
            this.controlBar.setVisibility(View.GONE);

            this.titleText.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
            this.adTipView.setVisibility(View.GONE);

            this.bottomBar2.setVisibility(View.GONE);

            this.shareButton.setVisibility(View.GONE);
            this.closeButton.setVisibility(View.GONE);
            showPlayBtn(false);
        }

        if (isPatchVideo) {
            ViewUtils.setViewVisibility(AppData.getInstance().getAppSettings().isCustomSeekBarUsed() ? this.customProgressBar : this.progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
        } else if (this.bottomBar != null && this.bottomBar.getVisibility() != View.VISIBLE) {
            ViewUtils.setViewVisibility(AppData.getInstance().getAppSettings().isCustomSeekBarUsed() ? this.customProgressBar : this.progressBar, View.VISIBLE);
        }

        if (this.controlPanel != null) {
            this.controlPanel.setGestureEnabled(!isPatchVideo);
        }
    }

    /**
     * Null when mediaView's params are not FrameLayout params.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28848, new Class[0], FrameLayout.LayoutParams.class)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28848, new Class[0], FrameLayout.LayoutParams.class);
        }
        return mediaView.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) mediaView.getLayoutParams() : null;
    }

    @Override
    public void setTitleTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 28849, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 28849, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setTitleTextSize size: " + size);
        if (this.titleText != null) {
            // The size is taken in scaled pixels.
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Acts only when auto-rotation is on: it drops a queued orientation request, stops the
     * orientation helper, resets the orientation and removes this listener.
     */
    @Override
    public void disableAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28850, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28850, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "disableAutoRotate");
        if (autoRotateEnabled) {
            autoRotateEnabled = false;
            this.handler.removeMessages(2);
            orientationHelper.disable();
            orientationHelper.resetOrientation();
            orientationHelper.removeListener(this);
        }
    }

    /**
     * Needs the comment setting on and auto-rotation off. The orientation is reset before the
     * helper is enabled.
     */
    @Override
    public void enableAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28851, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28851, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "enableAutoRotate");
        if (!autoRotateEnabled && AppData.getInstance().getCommentEnabled()) {
            autoRotateEnabled = true;
            this.orientationHelper.addListener(this);
            this.orientationHelper.resetOrientation();
            this.orientationHelper.enable();
        }
    }

    @Override
    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    /**
     * Maps the display rotation to an ActivityInfo orientation: 0 to portrait, 90 to landscape,
     * 180 to reverse portrait and 270 to reverse landscape. Without a window manager it returns
     * -1, the value of SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private int getDefaultVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28853, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28853, new Class[0], Integer.TYPE)).intValue();
        } else {
            int visibility = -1;
            if (windowManager != null) {
                switch (windowManager.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_90:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_180:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case Surface.ROTATION_270:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    default:
                        break;
                }
            }
            return visibility;
        }
    }

    /**
     * Debounces orientation changes into a delayed message 2. Unspecified and reverse portrait
     * cancel the pending request, as does a return to the display's current orientation. A change
     * is queued only when system auto-rotate is on, or when it is a flip between the two
     * landscapes.
     */
    @Override
    public void onOrientation(int visibility) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 28852, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 28852, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (AppData.getInstance().getCommentEnabled() && autoRotateEnabled) {
            if (visibility == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || visibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                handler.removeMessages(2);
                return;
            }
            int defaultOrientation = getDefaultVisibility();
            if (visibility == defaultOrientation) {
                handler.removeMessages(2);
                return;
            }
            if (orientationHelper.isAutoRotateOn() || (defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && (visibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || visibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                int delayTime;
                handler.removeMessages(2);
                // Cells wait 500 ms. On detail pages, 1000 ms after construction the delay is 1500
                // ms, and 3000 ms after it the delay is 500 ms.
                if (cellType) {
                    delayTime = 500;
                } else {
                    // 在createTime之后的2.5s内延迟响应屏幕旋转，至少延迟500ms
                    delayTime = (int)Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500);
                }
                lastOperateTime = SystemClock.uptimeMillis();
                handler.sendMessageDelayed(Message.obtain(handler, 2, visibility, 0), delayTime);
                // Saved so a surface size change can queue the same orientation again.
                initialVisibility = visibility;
            }
        }
    }

    /**
     * In full screen it sets the clock to the current HH:mm once per call (the clock does not
     * tick) and shows one of the two more/share buttons when optimized share applies. Outside full
     * screen both buttons hide and the clock clears. In full screen without an end cover the top
     * bar shows and a toolbar hide is queued.
     */
    private void refreshFullScreenUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28854, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28854, new Class[0], Void.TYPE);
        } else {
            // 全屏模式下显示时间
            if (isFullScreen()) {
                String timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                Logger.debug("NewMediaViewLayout", timeFormat);
                clockText.setText(timeFormat);
                clockText.setVisibility(View.VISIBLE);

                if (AppData.getInstance().getAbSettings().isShowOptimizedShare() && article != null && article.videoButtonAd != null && article.videoButtonAd.mId <= 0L) {
                    if (AppData.getInstance().getAbSettings().isShowFullScreenMore()) {
                        ViewUtils.setViewVisibility(centerIcon, View.VISIBLE);
                        ViewUtils.setViewVisibility(moreButton, View.GONE);
                    } else {
                        ViewUtils.setViewVisibility(centerIcon, View.GONE);
                        ViewUtils.setViewVisibility(moreButton, View.VISIBLE);
                    }
                } else {
                    ViewUtils.setViewVisibility(centerIcon, View.GONE);
                    ViewUtils.setViewVisibility(moreButton, View.GONE);
                }
            } else {
                clockText.setText("");
                clockText.setVisibility(View.GONE);
                ViewUtils.setViewVisibility(centerIcon, View.GONE);
                ViewUtils.setViewVisibility(moreButton, View.GONE);
            }

            if (autoPlayEnabled) {
                if (endCoverShowing) {
                    adTipView.setVisibility(View.GONE);
                    bottomBar2.setVisibility(View.GONE);
                } else {
                    bottomBar2.setVisibility(View.VISIBLE);
                    adTipView.setVisibility(View.VISIBLE);
                    sendDismissToolBarMsg();
                }
            }
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onTouchStateChanged(View parent, boolean trackTime) {
        if (PatchProxy.isSupport(new Object[]{parent, Byte.valueOf(trackTime ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28855, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, Byte.valueOf(trackTime ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28855, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (clarityHelper != null) {
                clarityHelper.dismissPanel(true);
            }
            // battery state
            if (networkReceiver == null) {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                // current level at once and the icon appears without waiting for a change.
                networkReceiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(networkReceiver, filter);
            }

            // 全屏模式
            refreshFullScreenUi();

            if (trackTime) {
                boolean trackVideo = false;
                if (!endCoverShowing) {
                    // The bar counts as showing when the bottom bar is visible or, for a
                    // detail-page ad, the play button is. A showing bar is hidden and reported as
                    // false; a hidden one shows titles only in normal-screen cells and is reported
                    // as true.
                    trackVideo = bottomBar.getVisibility() == View.VISIBLE || (adClickHandler != null && adClickHandler.isAd() && !cellType && adBadge.getVisibility() == View.VISIBLE);
                    if (trackVideo) {
                        dismissToolBar();
                        trySetTitleVisiable(false);
                        trackVideo = false;
                    } else {
                        trySetTitleVisiable(cellType && !autoPlayEnabled);
                        trackVideo = true;
                    }
                }

                if (endCoverShowing) {
                    trackVideo = false;
                }

                if (hasCallback()) {
                    // The last argument tells the callback whether the loading layer is hidden.
                    adClickHandler.handleRootViewClick(this, parent, trackVideo, controlsLayer.getVisibility() != View.VISIBLE);
                }

            }


            if (endCoverShowing) {
                adTipView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
            }
            if (isFullScreen() && trackTime && isFullScreenShowing()) {
                handleAdClick();
            }
        }
    }

    /**
     * Any drag gesture hides the tool bar and the titles.
     */
    @Override
    public void onGestureMove() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28856, new Class[0], Void.TYPE);
        } else {
            dismissToolBar();
            trySetTitleVisiable(false);
        }
    }

    @Override
    public void onSeekTo(long position) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(position)}, this, changeQuickRedirect, false, 28857, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(position)}, this, changeQuickRedirect, false, 28857, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            if (hasCallback()) {
                adClickHandler.seekTo(position);
            }

            // After a seek the full-screen hide (hideSystemBarsTask) is posted again, to run after
            // dismissDelayTime.
            postToolBarHide((long) dismissDelayTime);
        }
    }

    @Override
    public boolean dismissVolume() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28858, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28858, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissVolumeDialog();
    }

    @Override
    public boolean showVolume(Context context, int volume) {
        return false;
    }

    @Override
    public boolean dismissBrightness() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28859, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28859, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissBrightnessDialog();
    }

    @Override
    public boolean dismissTouchProgress() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28860, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28860, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissProgressDialog();
    }

    @Override
    public boolean showTouchProgress(Context context, boolean forward, long position, long duration) {
        return false;
    }

    /**
     * Non-ad callbacks only: builds the clarity panel once, bound to mediaView with the caller's
     * context while it is alive, and routes clarity changes to the callback. Ads hide the clarity
     * control instead.
     */
    private void initClarityHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28861, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28861, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initClarityHelper");
            if (adClickHandler != null && !adClickHandler.isAd()) {
                if (clarityHelper == null) {
                    clarityHelper = new VideoClarityPanel();
                    Context context = contextRef != null ? contextRef.get() : null;
                    context = context == null ? this.context : context;
                    clarityHelper.bindViews(context, mediaView);
                    clarityHelper.setTitleView(clarityControlText);
                    if (adClickHandler != null) {
                        clarityHelper.setChangeCallback(adClickHandler);
                    }
                }
            } else {
                ViewUtils.setViewVisibility(clarityControlText, View.GONE);
            }
        }
    }

    /**
     * Built once, and only after a callback exists, because the tip layout binds to it.
     */
    private void initVideoTrafficTipHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28862, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28862, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initVideoTrafficTipHelper");
            if (adClickHandler != null && trafficTipLayout == null) {
                trafficTipLayout = new VideoTrafficTipLayout();
                trafficTipLayout.init(getAvailableContext(), mediaView);
                trafficTipLayout.bind(adClickHandler, this);
            }
        }
    }

    private void initVideoAdCoverHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28863, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initVideoAdCoverHelper");
        }
    }

    /**
     * Asks the traffic tip whether to intercept playback and returns its answer. When it does not
     * intercept and an end patch is visible, the end patch resumes. Without a tip layout, which
     * happens before a callback exists, it returns true.
     */
    @Override
    public boolean playVideo(final WeakReference<Context> context, boolean fromDetail, boolean fullScreenStatus, boolean wifiStatus, int percent, VideoRef vr, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(fromDetail ? (byte)1 : (byte)0), Byte.valueOf(fullScreenStatus ? (byte)1 : (byte)0), Byte.valueOf(wifiStatus ? (byte)1 : (byte)0), percent, vr, article}, this, changeQuickRedirect, false, 28864, new Class[]{WeakReference.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, VideoRef.class, Article.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(fromDetail ? (byte)1 : (byte)0), Byte.valueOf(fullScreenStatus ? (byte)1 : (byte)0), Byte.valueOf(wifiStatus ? (byte)1 : (byte)0), percent, vr, article}, this, changeQuickRedirect, false, 28864, new Class[]{WeakReference.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, VideoRef.class, Article.class}, Boolean.TYPE)).booleanValue();
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "showTrafficNotice");
            initVideoTrafficTipHelper();
            boolean handled = false;
            if (trafficTipLayout != null) {
                handled = trafficTipLayout.shouldInterceptPlay(context, fromDetail, fullScreenStatus, wifiStatus, percent, vr, article);
                if (!handled && endPatchController != null && ViewUtils.isViewVisible(endPatchController.getView())) {
                    endPatchController.resume();
                }
            } else {
                return true;
            }
            return handled;
        }
    }

    /** The clarities of the video being played: the one playing, then the others offered. */
    @Override
    public void playVideoInfo(VideoInfo videoInfo, VideoInfo... others) {
        restoreClaritySelectByCache(videoInfo, others);
    }

    /**
     * Passes the current and alternative clarities to the panel; with no panel nothing happens.
     */
    @Override
    public void restoreClaritySelectByCache(VideoInfo defaultInfo, VideoInfo... infoList) {
        if (PatchProxy.isSupport(new Object[]{defaultInfo, infoList}, this, changeQuickRedirect, false, 28865, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{defaultInfo, infoList}, this, changeQuickRedirect, false, 28865, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "restoreClaritySelectByCache");
            if (clarityHelper != null) {
                clarityHelper.setClarityOptions(defaultInfo, infoList);
            }
        }
    }

    /**
     * Shows the low clarity in the panel, if one exists.
     */
    @Override
    public void resetClaritySelectors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28866, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28866, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "resetClaritySelectors");
            if (clarityHelper != null) {
                clarityHelper.showLowClarity();
            }
        }
    }

    /**
     * The clarity the panel has selected, or null without a panel.
     */
    @Override
    public VideoInfo getCurrentVideoInfo() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28867, new Class[0], VideoInfo.class) ? (VideoInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28867, new Class[0], VideoInfo.class) : clarityHelper == null ? null : clarityHelper.getSelectedInfo();
    }

    @Override
    public void selectClarity(VideoInfo info, View clickView, boolean forceContinue) {
        if (PatchProxy.isSupport(new Object[]{info, clickView, Byte.valueOf(forceContinue ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28868, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, clickView, Byte.valueOf(forceContinue ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28868, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (clarityHelper != null) {
                clarityHelper.selectClarity(info, clickView, forceContinue);
            }
        }
    }

    /** Gestures are blocked while a blocking cover shows. */
    @Override
    public boolean isTouchBlocked() {
        return isBlockingCoverShowing();
    }

    /**
     * Checked in order: traffic tip, spinner, loading/retry layer, completion cover. Any one of
     * them showing blocks touch.
     */
    @Override
    public boolean isBlockingCoverShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28869, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28869, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (trafficTipLayout != null && trafficTipLayout.isTipShowing()) {
            return true;
        } else if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            return true;
        } else if (ViewUtils.isViewVisible(bufferingView)) {
            return true;
        } else if (adCover.isFinishInfoVisible()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After the base class resumes, an existing end patch plays again.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28870, new Class[0], Void.TYPE);
        } else {
            super.onResume();

            if (endPatchController != null) {
                endPatchController.play();
            }
        }
    }

    /**
     * Releases the end patch after the base class; onDestroy does only this.
     */
    @Override
    public void onRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28871, new Class[0], Void.TYPE);
        } else {
            super.onRelease();

            if (endPatchController != null) {
                endPatchController.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        onRelease();
    }

    /**
     * Without a tip layout there is no cover to report.
     */
    @Override
    public boolean isNoWifiCoverShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28872, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28872, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (trafficTipLayout != null) {
            return trafficTipLayout.isTipShowing();
        } else {
            return false;
        }
    }

    /**
     * True unless alwayShowMediaView is set on a detail page; cells always auto-hide.
     */
    private boolean shouldAutoHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28873, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28873, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!ctrlFlags.contains(CtrlFlag.alwayShowMediaView) || cellType) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The top more button shows only on a detail page in normal screen, with no end cover and no
     * hideTopMoreBtn flag.
     */
    private boolean canShowTopMoreBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28874, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28874, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!cellType && !isFullScreen() && !endCoverShowing && !ctrlFlags.contains(CtrlFlag.hideTopMoreBtn)) {
            return true;
        } else {
            return false;
        }
    }

    public void updateAdCover(int orientation, boolean isFullScreen) {
        if (adCoverStub != null && isFullScreen) {
        }
    }

    @Override
    public void setMicroTradeViewHideListener(IVideoController.IMicroTradeViewHideListener listener) {
        this.microTradeHideListener = listener;
    }

    @Override
    public void checkContext() {
        if (context == null) {
            return;
        }
    }


    /**
     * Returns the caller's context while it is alive, otherwise the application context.
     */
    final Context getAvailableContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28875, new Class[0], Context.class)) {
            return (Context)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28875, new Class[0], Context.class);
        } else {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context == null) {
                context = this.context;
            }
            return context;
        }
    }

    /**
     * Inner class so it can reach clockText; onTouchStateChanged registers it on the application
     * context.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 28931, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 28931, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else {
                // battery level in percent
                int level = (intent.getExtras().getInt("level") * 100) / intent.getExtras().getInt("scale");
                // set the battery icon for the level
                if (level == 100) {
                    // The level is the charge percent, level * 100 / scale in integer math: level
                    // 45 of scale 50 gives 90, which falls in the 80 to 99 bucket and gets
                    // battery_level_90. Exactly 100 has its own icon, and below 10 gets the lowest
                    // one.
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_100, 0, 0);
                } else if (level < 100 && level >= 80) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_90, 0, 0);
                } else if (level < 80 && level >= 60) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_70, 0, 0);
                } else if (level < 60 && level >= 40) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_50, 0, 0);
                } else if (level < 40 && level >= 10) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_30, 0, 0);
                } else if (level < 10) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_10, 0, 0);
                }
                Logger.debug("NewMediaViewLayout", "battery:" + level);
            }
        }
    }

    /**
     * Sets the text and fades the toast in from alpha 0 over 300 ms; FadeAnimatorListener takes
     * over when the fade ends. Nothing happens when either toast view is missing.
     */
    @Override
    public void showAwardToast(String awardTip) {
        if (PatchProxy.isSupport(new Object[]{awardTip}, this, changeQuickRedirect, false, 28878, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{awardTip}, this, changeQuickRedirect, false, 28878, new Class[]{String.class}, Void.TYPE);
        } else {
            if (awardToastLayout != null && awardToastText != null) {
                awardToastText.setText(awardTip);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(awardToastLayout, "alpha", 0, 1.f);
                alpha.setDuration(300L);
                alpha.addListener(new FadeAnimatorListener(this));
                alpha.start();
            }
        }
    }
}
