package com.ss.android.video.core.videoview.layout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.widget.observer.ObserverHub;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.patchad.endpatch.EndPatchController;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.widget.AutoplayEndCover;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;
import com.ss.android.video.renderview.SSRenderSurfaceView;
import com.ss.android.video.renderview.SSRenderTextureView;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Binds the player controls found inside mediaView to a VideoPlayerCallback, and receives gesture,
 * orientation, share, traffic tip and render view events.
 */
public class NewMediaViewLayout extends VideoViewCallbacks.DefaultVideoViewCallbacks implements WeakHandler
        .IHandler, IMediaViewLayout, OrientationManager.OrientationListener, ObserverHub.ShareMenuCallback,
        VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message code for the delayed tool bar hide that is queued on handler.
     */
    private static final int MSG_HIDE_TOOL_BAR = 1;
    private static final String TAG = "NewMediaViewLayout";
    private Drawable backgroundDrawable;
    //loading
    private ProgressBar loadingProgress;
    ImageView coverImage;
    private View controlsLayer;
    private View loadingBar;
    private View bufferingView;
    private TextView durationView;
    private TextView adGoDetailText;    //跳转广告详情页按钮
    private AsyncImageView coverImage2;
    private TextView clarityControlText; //清晰度控制
    private View controlBar;
    private TextView hintView;
    private ViewGroup rootContainer;
    private ImageView lastButton;
    private ImageView nextButton;
    private LinearLayout controlLayout;
    private ViewStub adCoverStub;
    View microTradeView;
    private int containerWidth;
    private int containerHeight;
    private int containerHeight2;
    private boolean isPlaying;
    VideoPlayerCallback adClickHandler;
    private boolean autoPlayFlag;
    private int visibility;
    private String coverText;
    CellRef feedItem;
    private Article article;
    private AdItem[] adModels;
    private int screenMode;
    private boolean fullScreenFlag;
    private boolean hasNextVideo;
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
    private EndPatchAdController player;
    EndPatchController endPatchController;
    private ValueAnimator hideAnimator;
    ObjectAnimator fadeAnimator;
    private int currentPosition;
    private long lastPlayTime;
    RenderView renderView;
    TextView backBtn;
    private ImageView shareButton;
    private ImageView logoView;
    private ImageView closeButton;
    private View bottomBar;
    private ImageView adBadge;
    private SeekBar seekBar;
    private SSSeekBar customSeekBar;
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
    private TextView clockText;
    private Drawable placeholderDrawable;

    private Dialog dialog = null;
    WeakHandler handler = new WeakHandler(this);
    private int fullScreenWidth = 0;
    private int fullScreenHeight = 0;
    boolean autoPlayEnabled = false;
    boolean cellType = true;
    private boolean nightTheme = false;
    private int downX = 0;
    private int downY = 0;
    private int moveDistanceX = 0;
    private int moveDistanceY = 0;
    private int anchorViewId = 0;
    private Rect videoRect = new Rect();
    private BroadcastReceiver receiver = null;
    private Rect displayRect = new Rect();
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();
    private int initialVisibility = 0;
    private Rect touchRect = new Rect();
    private int hideState = 0;
    private int retryCount = 3;
    boolean endPatchShown = false;
    private boolean adVisibleFlag = false;
    private boolean seeking = false;
    private boolean dragging = false;
    private boolean toolBarShowing = false;
    int maxDisplayCount = 5;
    private Article lastArticle = null;
    private boolean orientationLocked = false;
    private int lastOrientation = 0;
    private VideoClarityPanel clarityPanel = null;
    private VideoTrafficTipLayout trafficTipLayout = null;
    private VideoGestureController controlPanel = null;
    private View.OnTouchListener touchListener = new SeekBarTouchListener(this);
    private boolean firstPlay = true;
    private boolean released = false;
    Runnable hideRunnable = new HideRunnable(this);
    Runnable showRunnable = new ShowRunnable(this);
    boolean pendingShow = false;
    private final Runnable updateRunnable = new UpdateRunnable(this);
    private boolean visibleToUser = true;
    private final long createTime = SystemClock.uptimeMillis();
    private int initialState = getInitialState();
    private IVideoController.IMicroTradeViewHideListener microTradeHideListener = null;
    private int dismissDelayTime = AppData.getInstance4().getAbSettings().getVideoDismissDelayTime();

    private final OrientationManager orientationHelper;
    WeakReference<Context> contextRef;
    private WindowManager windowManager;
    Context context;
    View mediaView;
    VideoCompleteCover adCover;
    AutoplayEndCover endCoverController;
    private ImageLoader imageLoader;
    private EnumSet<CtrlFlag> ctrlFlags;
    private VideoCompleteCover.ShareListener controllerListener;

    /**
     * Field initializers such as initialState and dismissDelayTime run before this body, so
     * dismissDelayTime is read once per instance and later setting changes don't reach it.
     */
    public NewMediaViewLayout(Context context, View mediaView, boolean cellType, EnumSet<CtrlFlag> ctrlFlags) {
        this.orientationHelper = new OrientationManager(context);
        this.contextRef = new WeakReference<>(context);
        this.windowManager = context instanceof Activity ? ((Activity) context).getWindowManager() : null;
        // From here on the field holds the application context. The caller's context is kept only
        // weakly in contextRef and used directly for the covers, orientation and image loader.
        this.context = BaseApplication.getInstance();
        this.mediaView = mediaView;
        this.cellType = cellType;
        this.controlPanel = new VideoGestureController(this);
        controlPanel.setFlingEnabled(this.cellType);
        adCover = new VideoCompleteCover();
        adCover.attachToParent(context, this.mediaView, this.cellType);
        adCover.addObserver(this);
        endCoverController = new AutoplayEndCover(context, (ViewGroup) this.mediaView);
        endCoverController.setListener(this);
        // Read once from the application context; they stay as measured at construction even if
        // the device rotates later.
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        fullScreenWidth = dm.widthPixels;
        fullScreenHeight = dm.heightPixels;
        // Bitmap limits are sized to the screen pixels read just above, so those two fields must
        // be filled first.
        imageLoader = new ImageLoader(context, new com.bytedance.frameworks.baselib.network.http.util.h(), 16, 20, 2,
                new AvatarDrawableCache(context), fullScreenWidth, fullScreenHeight);
        // Must be set before initViews, which calls contains() on it. A null argument becomes an
        // empty set, so every flag then reads as absent.
        this.ctrlFlags = ctrlFlags == null ? EnumSet.noneOf(CtrlFlag.class) : ctrlFlags;
        setVisibility(View.GONE);
        this.controllerListener = new CardShareCallbackListener(this);
        adCover.setDismissListener(new ReplayClickListener(this));
        adCover.addObserver(controllerListener);
        // findViews creates renderView and looks up every child view, and initViews wires
        // listeners onto them, so both must run after mediaView, cellType and ctrlFlags are set.
        findViews(this.mediaView);
        initViews();
        // addOnWindowFocusChangeListener exists only from API 18, so older devices get no focus
        // relayout listener.
        if (Build.VERSION.SDK_INT >= 18) {
            this.mediaView.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusRelayoutListener(this));
        }

        // Needs renderView, which findViews creates, so it has to stay after that call.
        this.renderView.setWindowVisibilityChangedListener(new OrientationChangeListener(this));
    }

    private void findViews(View mediaView) {
        // When a hot patch is installed for this method, the call goes to the patch and the body
        // below is skipped. Every method here opens with the same guard, each under its own id.
        if (PatchProxy.isSupport(new Object[]{mediaView}, this, changeQuickRedirect, false, 28724, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaView}, this, changeQuickRedirect, false, 28724, new Class[]{View.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "findViews");
        View renderView;
        if (AppData.getInstance4().isTextureViewEnabled()) {
            renderView = new SSRenderTextureView(this.context);
        } else {
            renderView = new SSRenderSurfaceView(this.context);
        }
        if (mediaView instanceof RelativeLayout) {
            // Index 0 puts the render view first among the children, so it draws beneath the
            // controls in the same layout. If mediaView is not a RelativeLayout, the view is
            // created but never attached, yet it is still stored and used.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) mediaView).addView(renderView, 0, lp);
        }

        renderView.setVisibility(View.GONE);
        // Both render view classes are cast to RenderView, so any new choice above must implement
        // it.
        this.renderView = (RenderView) renderView;


        this.backBtn = (TextView) mediaView.findViewById(R.id.video_back);
        this.shareButton = (ImageView) mediaView.findViewById(R.id.video_top_more);
        this.logoView = (ImageView) mediaView.findViewById(R.id.video_watermark);
        this.closeButton = (ImageView) mediaView.findViewById(R.id.video_close);
        this.bottomBar2 = mediaView.findViewById(R.id.video_top_layout);
        this.coverImage = (ImageView) mediaView.findViewById(R.id.video_fullscreen_back);
        this.titleText = (TextView) mediaView.findViewById(R.id.video_title);
        this.adTipView = (TextView) mediaView.findViewById(R.id.video_top_title);
        // Must follow the lookups of titleText and adTipView. If either is missing, the method
        // returns without changing anything.
        syncTitleFontSize();
        this.hintView = (TextView) mediaView.findViewById(R.id.video_play_count);
        this.controlBar = mediaView.findViewById(R.id.media_player_tint_view);
        this.centerIcon = (ImageView) mediaView.findViewById(R.id.video_fullscreen_top_more);
        this.moreButton = (ImageView) mediaView.findViewById(R.id.video_full_screen_share);
        this.clockText = (TextView) mediaView.findViewById(R.id.video_current_time);
        this.bottomBar = mediaView.findViewById(R.id.video_bottom_layout);
        this.adBadge = (ImageView) mediaView.findViewById(R.id.video_play);
        this.seekBar = (SeekBar) mediaView.findViewById(R.id.video_seekbar);
        this.customSeekBar = (SSSeekBar) mediaView.findViewById(R.id.video_custom_seekbar);
        // Exactly one of the two seek bars is visible. initViews reads the same setting to choose
        // which one gets listeners, so the two branches must stay in step.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            UIUtils.setViewVisibility(this.customSeekBar, View.VISIBLE);
            UIUtils.setViewVisibility(this.seekBar, View.GONE);
        } else {
            UIUtils.setViewVisibility(this.customSeekBar, View.GONE);
            UIUtils.setViewVisibility(this.seekBar, View.VISIBLE);
        }
        this.coverImage3 = (AsyncImageView) mediaView.findViewById(R.id.media_third_party);

        this.progressBar = (ProgressBar) mediaView.findViewById(R.id.video_progress);
        this.customProgressBar = (SSProgressBar) mediaView.findViewById(R.id.video_custom_progress);
        this.durationText = (TextView) mediaView.findViewById(R.id.video_time_left_time);
        this.durationView2 = (TextView) mediaView.findViewById(R.id.video_time_play);

        //loading
        this.controlsLayer = mediaView.findViewById(R.id.video_loading_retry_layout);
        this.fullScreenButton = (ImageView) mediaView.findViewById(R.id.video_full_screen);
        this.loadingProgress = (ProgressBar) mediaView.findViewById(R.id.video_loading_progress);
        this.loadingBar = mediaView.findViewById(R.id.video_loading_order_flow);
        this.adGoDetailText = (TextView) mediaView.findViewById(R.id.video_ad_godetail);
        this.coverImage2 = (AsyncImageView) mediaView.findViewById(R.id.video_loading_cover_image);
        this.clarityControlText = (TextView) mediaView.findViewById(R.id.video_clarity_control_area);

        this.rootContainer = (ViewGroup)mediaView.findViewById(R.id.video_top_more_container);
        this.lastButton = (ImageView) mediaView.findViewById(R.id.last_button);
        this.nextButton = (ImageView) mediaView.findViewById(R.id.next_button);
        this.controlLayout = (LinearLayout) mediaView.findViewById(R.id.share_full_screen);
        adCoverStub = (ViewStub) this.mediaView.findViewById(R.id.item_micro_trade_stub);
        awardToastLayout = mediaView.findViewById(R.id.video_award_toast_layout);
        awardToastText = (TextView) mediaView.findViewById(R.id.video_award_toast_text);
    }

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
        // Out-of-range modes fall back to 0, so the arrays below are only indexed from 0 to 3 and
        // need at least four entries.
        if (fontSizeMode < 0 || fontSizeMode > 3) {
            fontSizeMode = 0;
        }
        this.titleText.setTextSize(ApiUrls.textSizesA[fontSizeMode]);
        this.adTipView.setTextSize(ApiUrls.textSizesA[fontSizeMode]);
        // The base size is set first and then overridden here. Fake bold is only ever switched on
        // in this method, never off.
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
        // A repeat call with the same value does nothing. The resources applied below don't depend
        // on the flag's value; the flag only gates whether they are reapplied.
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
        // durationView is never looked up in findViews, so it can be null here.
        if (this.durationView != null) {
            this.durationView.setTextColor(this.getAvailableContext().getResources().getColor(R.color.video_time_color));
        }
        this.backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shadow_btn_back_withoutnight, 0, 0, 0);
        this.coverImage.setImageDrawable(this.getAvailableContext().getResources().getDrawable(R.drawable
                .leftbackbutton_titlebar_photo_preview));
        this.closeButton.setImageDrawable(this.getAvailableContext().getResources().getDrawable(R.drawable
                .close_move_detail));
    }

    @Override
    public void setCallback(IMediaCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 28728, new Class[]{IMediaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 28728, new Class[]{IMediaCallback.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "setCallback");
        // Any other callback type is ignored and the previous handler is kept. The gesture handler
        // and clarity helper are set up only when a VideoPlayerCallback arrives.
        if (callback instanceof VideoPlayerCallback) {
            this.adClickHandler = (VideoPlayerCallback) callback;
            this.controlPanel.setGestureHandler(this.adClickHandler);
            initClarityHelper();
        }
    }

    final boolean hasCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28729, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28729, new Class[0], Boolean.TYPE);
        }
        // Logs and returns false when no callback is set, so click handlers skip their action
        // instead of throwing.
        if (this.adClickHandler == null) {
            Logger.e(TAG, "callback is null");
            return false;
        }
        return true;
    }

    private boolean hasAutoPlayHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28730, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28730, new Class[0], Boolean.TYPE);
        }
        // False when there is no callback, or when the callback has no feed autoplay helper.
        if (this.adClickHandler == null || this.adClickHandler.getVideoAutoPlayHelperFeed() == null) {
            return false;
        }
        return true;
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28731, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "initViews");
        this.renderView.setRenderViewListener(this);
        controlPanel.attachTouchView(this.mediaView);
        bottomBar.setClickable(true);
        // In cell mode the close button is always hidden. Otherwise it is hidden only when
        // hideCloseBtn is set.
        closeButton.setVisibility((cellType || ctrlFlags.contains(CtrlFlag.hideCloseBtn)) ? View.GONE : View.VISIBLE);
        this.seekBar.setThumbOffset(0);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        // hideBackBtn always wins. In cell mode the back button shows only when alwayShowBackBtn
        // is set, and outside cell mode it shows unless hidden.
        if (ctrlFlags.contains(CtrlFlag.hideBackBtn) || (cellType && !ctrlFlags.contains(CtrlFlag.alwayShowBackBtn))) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        backBtn.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new CommodityClickListener(this));
        coverImage.setOnClickListener(new ToolBarClickListener(this));
        // Touches inside a 120 by 80 dp area at the top-left of bottomBar2 are forwarded to
        // coverImage. At a density of 3 that area is 360 by 240 px.
        bottomBar2.setTouchDelegate(new TouchDelegate(new Rect(0, 0, (int) UIUtils.dip2Px(context, 120f), (int) UIUtils.dip2Px
                (context, 80f)), coverImage));
        if (AppData.getInstance4().getAbSettings().isVideoOpenBarTouch()) {
            bottomBar2.setOnTouchListener(new ToolBarTouchListener(this));
        }
        adBadge.setOnClickListener(new CardPlayClickListener(this));
        centerIcon.setOnClickListener(new CardReplayClickListener(this));
        moreButton.setOnClickListener(new PlayPauseClickListener(this));
        adGoDetailText.setOnClickListener(new GoLandingClickListener(this));
        fullScreenButton.setOnClickListener(new PlayerClickListener(this));
        // Listeners go only to the seek bar that findViews made visible. Both bars share one touch
        // listener.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setOnSSSeekBarChangeListener(new SeekBarChangeListener(this));
            this.customSeekBar.setOnTouchListener(touchListener);
        } else {
            seekBar.setOnSeekBarChangeListener(new ThumbSeekBarListener(this));
            this.seekBar.setOnTouchListener(touchListener);
        }
        this.coverImage3.setOnClickListener(new ThirdPartnerClickListener(this));
        coverImage3.setOnTouchListener(new PressAlphaTouchListener(this));
        lastButton.setOnClickListener(new LastClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    private void onFullScreenClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28732, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28732, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (hasCallback()) {
            if (AppData.getInstance4().getCommentEnabled()) {
                // Only when comments are enabled and the device is in reverse landscape does this
                // use the four-argument overload. Every other case uses the plain one.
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

    private void onFullScreenBackClick(View view) {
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

    @Override
    public void sendDismissToolBarMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28734, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "sendDismissToolBarMsg");
        // Dropping any pending hide first keeps at most one queued, so each call restarts the
        // countdown. The delay is in milliseconds.
        this.handler.removeMessages(MSG_HIDE_TOOL_BAR);
        Message msg = this.handler.obtainMessage(MSG_HIDE_TOOL_BAR);
        this.handler.sendMessageDelayed(msg, this.dismissDelayTime);
    }

    @Override
    public void removeDismissToolBarMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "removeDismissToolBarMsg");
        // Cancels a pending hide, so the tool bar stays until the next send.
        this.handler.removeMessages(MSG_HIDE_TOOL_BAR);
    }
}
