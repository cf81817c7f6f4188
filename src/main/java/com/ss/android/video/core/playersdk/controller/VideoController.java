package com.ss.android.video.core.playersdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdItem;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.PlayerNetClient;
import com.ss.android.video.core.playersdk.TTPlayerInitializer;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.cache.UrlCache;
import com.ss.android.video.core.playersdk.eventlog.VideoEventReporter;
import com.ss.android.video.core.playersdk.datasource.UrlDataSource;
import com.ss.android.video.core.videoview.layout.DirectViewLayout;
import com.ss.android.video.core.videoview.layout.NewMediaViewLayout;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;

/**
 * 视频播放器监听，回调，UI更新等
 */
public class VideoController extends IVideoController.Stub implements WeakHandler.HandlerCallback,
        VideoPlayerCallback, SeekCompletionListener, VideoEngineListener, VideoInfoListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value is 200 ms and is shared by all instances, because the field is static.
     */
    protected static long blockingThresholdMs = 200L;
    protected String logExtra;
    protected AdModel adModel;
    protected boolean autoPlayed;
    protected boolean isAutoPlay;
    protected long lastPlayTime;
    protected long mCreateTime;
    protected boolean isAdCoverHidden;
    protected ThirdVideoPartnerData thirdPartnerData;
    protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;
    protected String categoryName;
    private EngineCallback engineCallback;
    protected EndPatchAdController adManager;
    protected long clarityStartPosition;
    boolean patchVideo;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private long duration;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    private boolean directPlayEnabled;
    private PauseVideoCallback focusCallback;
    private Runnable mPendingRunnable;
    protected boolean adPlaying;
    protected long lastPosition;
    protected boolean adClicked;
    protected boolean mIsFirstPlay;
    protected boolean enteredDetail;
    protected VideoModel videoModel;
    protected VideoInfo videoInfo;
    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;
    protected WeakReference<IVideoFullscreen> fullscreenListener;
    protected WeakReference<DetailActions> detailRef;
    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    protected AdItem[] adItems;
    protected boolean isAdVisible;
    private TTPlayerInitializer mPlayerInitializer;
    private ReshowEndCoverCallback mEndCoverCallback;
    private AutoPlayCallback mAutoPlayCallback;
    private ArrayList<Runnable> mPendingActions;
    private boolean mIsExecutingPending;
    private AudioFocusListener audioFocusListener;
    protected int mPlayFrom;
    protected String videoId;
    protected String mDirectUrl;
    protected String directUrl;
    protected VideoViewCallbacks mediaLayout;
    protected VideoViewCallbacks mDirectLayout;
    protected long startPlayTime;
    protected TTVideoEngine videoEngine;
    public VideoPlayTracker eventLogger;
    protected String categoryName2;
    protected long adId;
    protected Article article;
    protected String category;
    protected WeakReference<View> viewRef;
    protected WeakReference<View> containerViewRef;
    /**
     * WeakHandler keeps only a weak reference to this callback, so pending messages do not keep
     * the controller alive.
     */
    protected final WeakHandler handler = new WeakHandler(this);
    protected boolean isBuffering = false;
    protected boolean fullScreen = false;
    protected int[] location = new int[2];
    protected int[] screenLocation = new int[2];
    protected int mVideoWidth = 0;
    protected int mState = 0;
    private boolean isFullScreenButtonClicked = false;
    protected boolean isAutoStarted = false;
    protected long mBufferStartTime = 0L;
    protected boolean isCoverMode = false;
    protected boolean isStopped = false;
    protected boolean isLive = false;
    protected boolean autoRotateEnabled = true;
    protected boolean isTrackingTouch = false;
    protected boolean isDismissScheduled = false;
    protected boolean isAdPlaying = false;
    private long lastBufferTime = 0L;
    private long lastSeekTime = 0L;
    protected long currentPosition = -1L;
    protected long totalDuration = -1L;
    protected boolean hasCompleted = false;
    protected boolean autoPlayDisabled = false;
    protected boolean hasStarted = false;
    protected boolean fullSurface = false;
    protected boolean completed = false;
    protected boolean inited = false;
    protected long lastProgressTime = 0L;
    protected boolean isAdCompleted = false;
    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    protected long lastPauseTime = 0L;

    private boolean lastButtonShown = true;
    private boolean mIsCoverShown = true;

    private final String mLogTagPrimary = "900804100";
    private final String mLogTagSecondary =  "900804101";
    private final String mLogTagTertiary = "5000804";

    /**
     * canCountBlocked, blockedCount and lastBufferingTime start at true, 0 and 0 for each new
     * controller.
     */
    protected boolean canCountBlocked = true;
    protected int blockedCount = 0;
    protected long lastBufferingTime = 0L;

    /**
     * The receiver is created once per controller and bound to it.
     */
    private final BroadcastReceiver mNetworkReceiver = new ScreenAndNetworkReceiver(this);
    /**
     * The network type is read once when the controller is created. Later changes are tracked
     * through mIsNetworkChanged.
     */
    private NetworkUtils.NetworkType mNetworkType =
            NetworkUtils.getNetworkType(NewMediaAppBase.getInstance());
    private boolean mIsNetworkChanged = false;
    private Runnable mRetryRunnable = new ProgressUpdateRunnable(this);
    private boolean isMuted = false;

    protected IVideoAutoPlayFeed autoPlayFeed = null;

    private Runnable abandonFocusTask = new BaseRefreshTask(this);

    protected WeakReference<Context> contextRef;
    protected ViewGroup containerView;
    public boolean isFeed;
    protected EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;

    public VideoController() {
        init();
    }

    private void init() {
        // When a patch is present for this method, the dispatched version runs instead and the
        // body below is skipped. Every method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28284, new Class[0], Void.TYPE);
            return;
        }
        // initHook() runs from here, during construction, so an override in a subclass runs before
        // that subclass's own field initializers. In the four-argument constructor it also runs
        // before containerView, isFeed and ctrlFlags are assigned, so an override must not rely on
        // them.
        isDismissScheduled = Build.VERSION.SDK_INT >= 17;
        initStats();
        initHook();
    }

    public void initStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28285, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28285, new Class[0], Void.TYPE);
        } else {
            eventLogger = new VideoPlayTracker();
        }
    }

    public void initHook() {
    }

    public VideoController(Context context, ViewGroup viewContainer, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        // The context is held weakly so the controller does not keep an Activity alive. Callers
        // must be ready for getContext() to return null later.
        contextRef = new WeakReference<Context>(context);
        init();
        containerView = viewContainer;
        this.isFeed = isFeed;
        ctrlFlags = flags;
        // The layout is built from the arguments given, so the context passed here is used even
        // though only a weak reference to it is stored.
        initMediaLayout(context, isFeed, ctrlFlags);
    }

    /**
     * 初始化媒体层
     */
    public void initMediaLayout(Context context, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(isFeed ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28288, new Class[]{Context.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(isFeed ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28288, new Class[]{Context.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "initMediaLayout private", 2);
        mediaLayout = new NewMediaViewLayout(context,
                LayoutInflater.from(context).inflate(R.layout.new_media_play_layout, null, false),
                isFeed,
                ctrlFlags);
        mediaLayout.setTheme(AppData.getInstance().getCurrentTheme());
        mediaLayout.setCallback(this);
        // The end-patch ad controller is created together with the initial layout and shares its
        // feed or detail mode.
        adManager = new EndPatchAdController(isFeed);
    }

    /**
     * 切换媒体层：1 为普通布局，2 为 direct 布局，其他值不切换
     */
    public void switchMediaLayout(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 28289, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 28289, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        boolean changed = false;
        // The application context is the fallback when no context was given or the weak reference
        // has been cleared. Layouts are then inflated with it.
        Context context = NewMediaAppBase.getInstance();
        if (contextRef != null) {
            Context temp = contextRef.get();
            if (temp != null) {
                context = temp;
            }
        }
        switch (mode) {
            case 2:
                if (!(mediaLayout instanceof DirectViewLayout)) {
                    VideoLogger.getInstance().logWithFlag("TTVideoController", "media create NewDirectViewLayout", 2);
                    changed = true;
                    // The outgoing layout's media view is removed before the field is replaced, so
                    // the old view does not stay attached next to the new one.
                    if (mediaLayout != null) {
                        mediaLayout.removeMediaView();
                    }
                    // With ad preloading enabled, one direct layout is kept in mDirectLayout and
                    // reused on later switches. With it disabled, every switch to mode 2 inflates
                    // a new one.
                    if (AppData.getInstance().getAppSettings().isAdVideoPreLoadEnabled()) {
                        if (mDirectLayout == null) {
                            mDirectLayout = new DirectViewLayout(context, LayoutInflater.from(context).inflate(R.layout.media_play_layout_for_direct, null, false), isFeed, ctrlFlags);
                        }
                        mediaLayout = mDirectLayout;
                    } else {
                        mediaLayout = new DirectViewLayout(context, LayoutInflater.from(context).inflate(R.layout.media_play_layout_for_direct, null, false), isFeed, ctrlFlags);
                    }
                }
                break;
            case 1:
                if (!(mediaLayout instanceof NewMediaViewLayout)) {
                    VideoLogger.getInstance().logWithFlag("TTVideoController", "media create NewMediaViewLayout", 2);
                    changed = true;
                    if (mediaLayout != null) {
                        mediaLayout.removeMediaView();
                    }
                    mediaLayout = new NewMediaViewLayout(context,
                            LayoutInflater.from(context).inflate(R.layout.new_media_play_layout, null, false),
                            isFeed, ctrlFlags);
                }
                break;
            default:
                break;
        }
        // Whatever the mode, including values other than 1 or 2, a normal layout is created here
        // if none exists. After this method returns, mediaLayout is never null.
        if (mediaLayout == null) {
            mediaLayout = new NewMediaViewLayout(context,
                    LayoutInflater.from(context).inflate(R.layout.new_media_play_layout, null, false),
                    isFeed, ctrlFlags);
            changed = true;
        }

        // The theme and callback are applied only when a layout was assigned in this call. A
        // reused mDirectLayout gets them again as well.
        if (changed && mediaLayout != null) {
            mediaLayout.setTheme(AppData.getInstance().getCurrentTheme());
            mediaLayout.setCallback(this);
        }
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28290, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28290, new Class[0], Context.class);
        }
        // Returns null both when no context was given (no-argument constructor) and when the weak
        // reference has been cleared.
        return !hasContext() ? null : contextRef.get();
    }

    public boolean hasContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28291, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28291, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (contextRef == null || contextRef.get() == null) ? false : true;
    }

    public VideoModel getVideoModel() {
        return this.videoModel;
    }

    public void createVideoEngine(int from) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from)}, this, changeQuickRedirect, false, 28292, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from)}, this, changeQuickRedirect, false, 28292, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "createVideoEngine " + String.valueOf(from), 2);
        if (videoEngine != null) {
            // Pending actions are dropped before the old engine is released, so nothing queued for
            // the previous engine runs after the swap.
            clearPendingActions();
            // The engine is released asynchronously only when the setting allows it and a preload
            // item exists for the current videoId. Otherwise it is released on the calling thread.
            if (AppData.getInstance().getAppSettings().isPreloadAsyncReleaseEngineEnable()
                    && getPreLoadItem(videoId) != null) {
                videoEngine.releaseAsync();
            } else {
                videoEngine.release();
            }
        }
        if (mPlayerInitializer == null) {
            mPlayerInitializer = new TTPlayerInitializer();
        }
        // A readable local copy of the article's video gets the type-2 engine; every other case
        // uses the default engine.
        if (hasLocalFile()) {
            videoEngine = mPlayerInitializer.createEngineOfType(2);
        } else {
            videoEngine = mPlayerInitializer.createEngine();
        }
        // A surface stored from an earlier engine is handed to the new one, and mSurface takes
        // precedence over mSurfaceHolder. Without this, a recreated engine would have nowhere to
        // render until the view supplies a surface again.
        if (mSurface != null) {
            videoEngine.setSurface(mSurface);
        } else if (mSurfaceHolder != null) {
            videoEngine.setSurfaceHolder(mSurfaceHolder);
        }
        videoEngine.setNetworkClient(new PlayerNetClient());

        VideoEventManager.instance.setListener(VideoEventReporter.getInstance());
        videoEngine.setVideoInfoListener(this);
        // The listeners are attached last, once the surface and network client are in place.
        videoEngine.setListener(this);
    }

    public boolean hasLocalFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28293, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28293, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A path that is set but points to a missing or unreadable file counts as no local file,
        // and playback falls back to the network branch.
        if (this.article == null || this.article.getLocalVideoPath() == null) {
            return false;
        }
        File file = new File(this.article.getLocalVideoPath());
        return file.exists() && file.canRead();
    }

    private boolean isLocalVideo() {
        // This reports whether the last playVideo() took a non-http path, not whether a local file
        // exists; hasLocalFile() answers that.
        return this.directPlayEnabled;
    }

    public void tryPlay(String videoUrl, String videoId, int playFrom) {
        if (PatchProxy.isSupport(new Object[]{videoUrl, videoId, new Integer(playFrom)}, this, changeQuickRedirect, false, 28294, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl, videoId, new Integer(playFrom)}, this, changeQuickRedirect, false, 28294, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "tryPlay url : " + videoUrl + " videoId: " + videoId, 2);
        this.videoId = videoId;
        mPlayFrom = playFrom;
        createVideoEngine(65536);
        if (ChannelUtils.isDebugChannel(getContext())) {
            TTVideoEngineLog.turnOn(1, 1);
        }
        // Auto-rotation is turned off only when a feed player replays after a completed playback.
        // It stays on for a first play and for any non-feed player.
        autoRotateEnabled = !completed || !isFeed;
        if (article != null && article.detailVideoLargeImage != null) {
            if (mediaLayout != null) {
                mediaLayout.showLoadingCover(article.detailVideoLargeImage);
            }
        }
        if (mediaLayout != null) {
            mediaLayout.setFullScreenMode(false);
        }
        if (hasLocalFile()) {
            // The local width and height are applied only when both are positive. mVideoWidth and
            // mState receive the width and the height.
            if (article.getLocalVideoWidth() > 0 && article.getLocalVideoHeight() > 0) {
                mediaLayout.setVideoSize(article.getLocalVideoWidth(), article.getLocalVideoHeight());
                mVideoWidth = article.getLocalVideoWidth();
                mState = article.getLocalVideoHeight();
            }
            // The local file is wrapped in a one-entry VideoModel with an empty definition, so
            // code reading videoModel works the same as for network videos.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.mMainUrl = article.getLocalVideoPath();
            videoInfo.mVWidth = article.getLocalVideoWidth();
            videoInfo.mVHeight = article.getLocalVideoHeight();
            videoInfo.mDefinition = "";
            VideoRef videoRef = new VideoRef();
            if (videoRef.mVideoList == null) {
                videoRef.mVideoList = new ArrayList<>();
            }
            videoRef.mVideoList.add(videoInfo);
            this.videoModel = new VideoModel();
            this.videoModel.videoRef = videoRef;
            isAdPlaying = false;
            if (videoEngine != null) {
                playVideo(article.getLocalVideoPath());
            }
        } else if (videoEngine != null) {
            videoEngine.setDataSource(new UrlDataSource(this.videoId, article, category, adId));
            // A preload item supplies the video size before playback starts and takes the place of
            // the video ID and model lookup.
            if (getPreLoadItem(this.videoId) instanceof TTAVPreloaderItem) {
                TTAVPreloaderItem item = (TTAVPreloaderItem) getPreLoadItem(this.videoId);
                Logger.d("ad_preload", "preload item:" + item.mVideoID + "preload item width :" + item.mWidth + ",mHeight:" + item.mHeight);
                if (mediaLayout != null) {
                    mediaLayout.setVideoSize(item.mWidth, item.mHeight);
                    mVideoWidth = item.mWidth;
                    mState = item.mHeight;
                }
                videoEngine.setPreloaderItem(item);
            } else {
                videoEngine.setVideoID(this.videoId);
                // The model cached from the article is used only when the setting is on. Otherwise
                // videoModel is cleared and the engine resolves the video itself.
                if (AppData.getInstance().getAppSettings().isUsingFeedVideoInfo()) {
                    UrlCache.getInstance().cacheVideoModel(article);
                    videoModel = UrlCache.getInstance().getCachedModel(videoId);
                } else {
                    videoModel = null;
                }
                videoEngine.setVideoModel(this.videoModel);
                if (videoModel != null) {
                    VideoLogger.getInstance().logWithFlag("TTVideoController", "play cached video info", 2);
                    // A cached model for a blocked videoId clears isAdPlaying.
                    if (isAdPlaying && UrlCache.getInstance().isBlocked(videoId)) {
                        isAdPlaying = false;
                    }
                }
            }
            // Source priority is a non-empty URL first, then the cached model, and otherwise a
            // deferred start once the surface is ready.
            if (!TextUtils.isEmpty(videoUrl)) {
                try {
                    videoUrl = URLDecoder.decode(videoUrl, "UTF-8");
                    playVideo(videoUrl);
                } catch (UnsupportedEncodingException ignore) {
                }
            } else {
                if (videoModel != null) {
                    prepareVideoSource();
                } else {
                    if (mediaLayout != null) {
                        mediaLayout.reattachSurface();
                    }
                    runWhenSurfaceReady(new BasePauseTask(this));
                }
            }
        }
    }

    public void playVideo(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, this, changeQuickRedirect, false, 28295, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playUrl}, this, changeQuickRedirect, false, 28295, new Class[]{String.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "playVideo path: " + playUrl, 2);
        // Both cover flags are reset to shown at the start of every playback.
        lastButtonShown = true;
        mIsCoverShown = true;
        if (mediaLayout != null) {
            mediaLayout.setPlayIcon(false, false);
        }
        directPlayEnabled = false;
        // An empty URL leaves directPlayEnabled false and sets no new source on the engine.
        if (!TextUtils.isEmpty(playUrl)) {
            // 非 http 地址按本地文件播放
            directPlayEnabled = !AppUtils.isHttpUrl(playUrl);
            if (directPlayEnabled) {
                directUrl = playUrl;
                if (videoEngine != null) {
                    videoEngine.setLocalURL(playUrl);
                }
            } else {
                // Network URLs go through getProxyUrl before reaching the engine. Local paths are
                // passed unchanged.
                mDirectUrl = getProxyUrl(playUrl);
                if (videoEngine != null) {
                    videoEngine.setDirectURL(mDirectUrl);
                }
            }
        }
        isCoverMode = false;
        if (mediaLayout != null) {
            mediaLayout.reattachSurface();
        }
        isStopped = false;
        // The actual start waits until the surface is ready, because the engine cannot render
        // before then.
        runWhenSurfaceReady(new PauseVideoRunnable(this));
    }

    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28296, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28296, new Class[0], Void.TYPE);
        } else {
            // The first argument is the negation of the hold-audio-focus setting. Focus is
            // released on pause unless the setting asks to keep it.
            pauseVideo(!AppData.getInstance().getAppSettings().isHoldAudioFocusOnPause(), false);
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                // Only permanent focus loss is broadcast. Transient loss and ducking are ignored
                // here.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // The same key is sent as the event and as its argument.
                    CallbackCenter.notifyCallback(BaseAppData.audioFocusLossKey, BaseAppData.audioFocusLossKey);
                }
            }
        }
    }

    /**
     * This and the other callbacks hold the controller only weakly, so a registration does not
     * keep a finished controller alive. Once the controller is collected, each callback does
     * nothing.
     */
    private static final class AutoPlayCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<IVideoController> controllerRef;

        AutoPlayCallback(IVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class}, Object.class);
            }
            IVideoController controller = this.controllerRef != null ? (IVideoController) this.controllerRef.get() : null;
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    private static final class ReshowEndCoverCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<IVideoController> controllerRef;

        ReshowEndCoverCallback(IVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class);
            }
            IVideoController controller = this.controllerRef != null ? (IVideoController) this.controllerRef.get() : null;
            // Skipped when the controller is gone or has no media layout.
            if (!(controller == null || controller.getMediaViewLayout() == null)) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    private static final class PauseVideoCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = controllerRef.get();
            // Pauses only a controller that is still playing, so a stale event cannot affect a
            // stopped player.
            if (!(controller == null || !controller.isVideoPlaying())) {
                controller.pauseVideo();
            }
            return null;
        }
    }
}
