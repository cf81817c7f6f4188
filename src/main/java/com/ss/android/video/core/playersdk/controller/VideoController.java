/*
 * Drives one TTVideoEngine per play attempt and keeps a media view layout, listeners and an event
 * tracker in step with it. tryPlay, replayVideo, the retry button and end-patch ads build a fresh
 * engine and give it a local path, a direct or cache-proxied URL, a preloaded item, or a video id
 * with an optional cached model. Starts that need a render surface wait in a pending-action list,
 * which runs once surfaceCreated or surfaceTextureCreated supplies a holder or Surface, or on the
 * next progress tick. Engine callbacks for state, loading, errors, seeks and completion update the
 * layout and feed handlePlayComplete, which chooses between leaving full screen, auto-play
 * helpers, end-patch ads and end covers. Audio focus, a connectivity and screen-off receiver and a
 * message-bus subscription are taken while playing, and releaseMediaWithFlags gives them up,
 * resets most session fields and drops the engine.
 */
package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakHandler.HandlerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.AdItem;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.common.flow.MobileFlowChangeEvent;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.video.PlaybackSettings;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlaybackState;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.PlayerNetClient;
import com.ss.android.video.core.playersdk.TTPlayerInitializer;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.cache.UrlCache;
import com.ss.android.video.core.playersdk.datasource.FeedDataSource;
import com.ss.android.video.core.playersdk.datasource.UrlDataSource;
import com.ss.android.video.core.playersdk.eventlog.VideoEventReporter;
import com.ss.android.video.core.preload.VideoPreloader;
import com.ss.android.video.core.videoview.layout.DirectViewLayout;
import com.ss.android.video.core.videoview.layout.NewMediaViewLayout;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.problem.VideoProblemActivity;
import com.ss.android.video.stats.DirectionIconStats;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.LiveVideoInfo;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.toutiao.videoproxy.VideoCacheManager;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放器监听，回调，UI更新等
 */
public class VideoController extends IVideoController.Stub implements WeakHandler.HandlerCallback,
        VideoPlayerCallback, SeekCompletionListener, VideoEngineListener, VideoInfoListener {

    /**
     * Robust hot-patch slot shared by the guarded methods: when PatchProxy.isSupport finds a patch
     * for a method's numeric id, the call is forwarded through accessDispatch and the method's own
     * body is skipped, so the bodies below run only while no patch is installed for them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and not final, so a change applies to every controller. onBufferingStart counts a
     * stall only when more than this many milliseconds have passed since the previous buffering
     * start: with 200, a start 150 ms after the last one is not counted, while one 900 ms after it
     * is, provided counting is armed.
     */
    protected static long blockingThresholdMs = 200L;
    /**
     * Ad log payload handed to AdsAppActivity.openUrl when a non-end-patch ad landing URL is
     * opened; returned by getLogExtra and set back to null by releaseMediaWithFlags.
     */
    protected String logExtra;
    /**
     * Ad model passed to the play, continue and break events of eventLogger; null for ordinary
     * videos and cleared on release.
     */
    protected AdModel adModel;
    /**
     * Set to true by replayVideo and reported in the video-over event, so statistics can tell a
     * replayed session from a first play.
     */
    protected boolean autoPlayed;
    /**
     * Passed to the pause and break events; continuePlay sends the continue event only when this
     * is true and adPlaying is false.
     */
    protected boolean isAutoPlay;
    /**
     * Elapsed-realtime stamp taken when a play attempt begins (initPlayParameters,
     * handleRetryClick). onStarted reports it once through sendGoStartPlay and sets it to 0, so
     * later render starts of the same attempt send nothing.
     */
    protected long lastPlayTime;
    protected long mCreateTime;
    /**
     * Set through setAutoReplay. While true, handlePlayComplete hides the play icon, the plain
     * toolbar and the end covers, and for an ad it re-queues playback through releaseAndReset;
     * continuePlay also resumes instead of showing a cover.
     */
    protected boolean isAdCoverHidden;
    /**
     * Partner banner data read at completion to pick the banner image and toolbar variant. A
     * non-null value also changes the full-screen exit test and stops
     * autoPlayHelper.onPlayComplete from running. Cleared on release.
     */
    protected ThirdVideoPartnerData thirdPartnerData;
    /**
     * Weak partner listener: told which banner was shown at completion and notified by
     * handleThirdPartnerClick; nulled on release.
     */
    protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;
    /**
     * Detail-page event label. getCategoryLabel substitutes into it and getCategoryName drops its
     * first six characters; feed controllers use category instead.
     */
    protected String categoryName;
    /**
     * Created once by updateAutoRotateListener and kept, so the same instance that was registered
     * on BaseAppData.CALLBACK_AUTO_ROTATE can later be unregistered.
     */
    private AutoRotateCallback engineCallback;
    /**
     * End-patch ad controller, rebuilt on every initMediaLayout call. It decides whether an
     * end-patch ad is requested during play, shown at completion, replayable or clickable.
     */
    protected EndPatchAdController adManager;
    /**
     * Playback position at the last clarity switch, reported with the play statistics; reset to 0
     * after an error, after completion and on release. getLastPlayTime returns it.
     */
    protected long clarityStartPosition;
    /**
     * True while the engine plays an end-patch ad video started by startAdPlayback; toolbar, seek
     * bar, watermark, duration and stall-counting branches treat that playback differently.
     * Cleared by onError, completion, replay and release.
     */
    boolean patchVideo;
    /**
     * Surface wrapped around the SurfaceTexture from surfaceTextureCreated. The surface callbacks
     * keep at most one of mSurface and mSurfaceHolder set; createVideoEngine hands whichever
     * exists to each new engine and isSurfaceReady reads both.
     */
    private Surface mSurface;
    /**
     * SurfaceHolder from surfaceCreated, cleared by surfaceDestroyed; a non-null holder alone
     * makes isSurfaceReady true.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Total duration copied from updateProgress except while an end-patch ad plays, so the
     * completion UI shows the main video's length rather than the ad's. Reset to 0 on release.
     */
    private long duration;
    /**
     * Held strongly, unlike most listeners here. handleReplayClick lets it consume a replay
     * (onReplay returning true skips replayVideo) and handleShareClick forwards shares to it.
     */
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    /**
     * True when the last playVideo call got a non-http URL and sent it to the engine as a local
     * URL. isLocalVideo returns it; local playback skips traffic tips, network-change handling and
     * the H.265 engine option.
     */
    private boolean directPlayEnabled;
    /**
     * Registered on EventBus under BaseAppData.audioFocusLoss the first time audio focus is
     * requested; it stays non-null afterwards, so registration happens only once per controller.
     */
    private PauseVideoCallback focusCallback;
    /**
     * Ad click deferred by handleAdGoLandingClick while full screen is being left;
     * onConfigurationChanged posts it when the configuration turns portrait and then clears it.
     */
    private Runnable mPendingRunnable;
    /**
     * Read by title visibility, position saving, toolbar choice, the auto-rotate callback and
     * event reports; every assignment in this class sets it to false, on start, resume, replay,
     * model delivery, ad playback and release.
     */
    protected boolean adPlaying;
    /**
     * Start offset in milliseconds for the next startVideo; 0 or below means start from the
     * beginning. startVideo sets it to -1 after calling play. It is filled from VideoPrefV2 saved
     * positions, a clarity switch or a drag target after completion.
     */
    protected long lastPosition;
    /**
     * Set when an end-patch ad click qualifies through shouldMarkClicked or when the categoryName2
     * landing URL is opened.
     */
    protected boolean adClicked;
    /**
     * Set by initPlayParameters to !isLive. While true, every progress tick saves the position to
     * VideoPrefV2 and release saves the final one, so live streams never store a resume point.
     */
    protected boolean mIsFirstPlay;
    /**
     * Marks that the user went to the detail page during this session (onEnterDetailEvent);
     * reported in the over and break events and reset on release.
     */
    protected boolean enteredDetail;
    /**
     * Current playback model: built locally for a file, taken from UrlCache, or delivered by
     * onFetchedVideoInfo. Definition, size, clarity and traffic-tip logic all read it.
     */
    protected VideoModel videoModel;
    /**
     * Preferred clarity, chosen by the user in handleClarityChange or taken over from
     * VideoPlaybackState; resolveVideoInfo passes it to VideoInfoSelector so a manual choice
     * survives later model updates.
     */
    protected VideoInfo videoInfo;
    /**
     * Weak so a closed page is not kept alive. handleBackClick drops it after calling
     * onClose(true), so that close is delivered once; clearOnCloseListener also drops it.
     */
    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;
    /**
     * Weak full-screen listener told the new state after each full-screen enter or exit.
     */
    protected WeakReference<IVideoFullscreen> fullscreenListener;
    /**
     * Weak handle to the detail page: full-screen changes mirror fullScreen into setFavorite, and
     * model arrival, errors and completion toggle its loading and visible states.
     */
    protected WeakReference<DetailActions> detailRef;
    /**
     * Weak status listener notified of start, pause, completion and release; release clears the
     * reference, so later events reach nobody until a new listener is set.
     */
    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;
    /**
     * When set, a tap on the play button opens the detail page instead of toggling playback, and a
     * tap on the video root opens it before the toolbar logic runs. Cleared on release.
     */
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    /**
     * End-patch items given to a NewMediaViewLayout when continuePlay shows a cover; returned by
     * getAdSources.
     */
    protected AdItem[] adItems;
    /**
     * While true, a pause in full-surface mode still shows the play icon, and isPlayBlocked
     * reports false, which keeps auto-rotation off.
     */
    protected boolean isAdVisible;
    /**
     * Created lazily by createVideoEngine and reused for every later engine; its player type feeds
     * getMediaPlayerType.
     */
    private TTPlayerInitializer mPlayerInitializer;
    /**
     * Callback registered on RESHOW_END_COVER; each registerReshowEndCoverCallback call builds a
     * new one and overwrites this field, so unregister removes only the latest.
     */
    private ReshowEndCoverCallback mEndCoverCallback;
    /**
     * Callback registered on STOP_END_COVER; each registerStopEndCoverCallback call builds a new
     * one and overwrites this field, so unregister removes only the latest.
     */
    private AutoPlayCallback mAutoPlayCallback;
    /**
     * Actions waiting for a render surface, in arrival order. runWhenSurfaceReady fills it,
     * execPendingActions runs it, and clearPendingActions drops it whenever a pause, a new engine
     * or a release makes the queued starts stale.
     */
    private ArrayList<Runnable> mPendingActions;
    /**
     * Guard that keeps execPendingActions from re-entering its loop when a running action leads
     * back into it, for example through updateProgress.
     */
    private boolean mIsExecutingPending;
    /**
     * Created just before focus is requested and cleared by releaseAudioFocus after abandoning
     * focus, so a second release does nothing.
     */
    private AudioFocusListener audioFocusListener;
    /**
     * Play source tag given to tryPlay and reused when the play button or a drag after completion
     * restarts playback.
     */
    protected int mPlayFrom;
    /**
     * Id of the current video: key for saved positions, preload items, the proxy cache and URL
     * blocking. Set to null on release.
     */
    protected String videoId;
    /**
     * Last http URL given to the engine after getProxyUrl, so it can be a local proxy address
     * rather than the original URL.
     */
    protected String mDirectUrl;
    /**
     * Last non-http path played; replayVideo plays it again only while the article's local file
     * still exists.
     */
    protected String directUrl;
    /**
     * Active layout receiving all UI updates. switchMediaLayout and initMediaLayout can replace
     * it, so code re-reads the field instead of caching the layout.
     */
    protected VideoViewCallbacks mediaLayout;
    /**
     * Direct-play layout kept across switches when ad video preload is enabled, so it is inflated
     * only once.
     */
    protected VideoViewCallbacks mDirectLayout;
    protected long startPlayTime;
    /**
     * Engine of the current play attempt. createVideoEngine releases the previous one before
     * building a new one, and release sets it to null, so most methods null-check it.
     */
    protected TTVideoEngine videoEngine;
    /**
     * Event tracker created by initStats; nearly every user action and lifecycle step reports
     * through it.
     */
    public VideoPlayTracker eventLogger;
    /**
     * Acts as the ad landing URL: AdClickRunnable opens it on the non-end-patch path, continuePlay
     * shows the go-landing button only when it is non-empty, and getOpenUrl returns it.
     */
    protected String categoryName2;
    /**
     * Ad id. Any value above 0 makes isAd true, which switches covers, watermark, Polaris
     * reporting and end-patch behaviour. Reset to 0 on release.
     */
    protected long adId;
    protected Article article;
    /**
     * Feed category. "__all__" is reported as headline, and getCategory reports any value
     * containing "news_local" as plain news_local. Set to null on release.
     */
    protected String category;
    /**
     * Weak reference to the item view; continuePlay reads its size after completion in
     * FeedActivity, and pauseAtList and release clear it.
     */
    protected WeakReference<View> viewRef;
    /**
     * Weak reference to the container; pauseAtList and release empty it when it is a
     * RelativeLayout, hide it and clear the reference.
     */
    protected WeakReference<View> containerViewRef;
    /**
     * WeakHandler bound to this controller. handleMsg starts playback for what 1023, release
     * removes such messages, and the toolbar, loading-dismiss and audio-focus runnables are posted
     * on it. Final and initialized inline, so it is non-null after construction.
     */
    protected final WeakHandler handler = new WeakHandler(this);
    /**
     * Holds the value given to setNeedKeepFullScreen; needKeepFullScreen returns it only while
     * fullScreen is true, and release then keeps the full-screen view instead of leaving it.
     */
    protected boolean isBuffering = false;
    /**
     * Current full-screen state; written through setFullScreen so PlaybackSettings always holds
     * the same value.
     */
    protected boolean fullScreen = false;
    protected int[] location = new int[2];
    protected int[] screenLocation = new int[2];
    /**
     * Width of the current video, from the local file, the preload item or the selected VideoInfo;
     * reset to 0 on release.
     */
    protected int mVideoWidth = 0;
    /**
     * Receives the video height in tryPlay for local files and preload items; returned by getState
     * and reset to 0 on release.
     */
    protected int mState = 0;
    /**
     * Set when the full-screen button view (R.id.video_full_screen) started full screen; while
     * set, handleOrientationChanged ignores sensor orientation. requestOrienation clears it for
     * any non-landscape request.
     */
    private boolean isFullScreenButtonClicked = false;
    protected boolean isAutoStarted = false;
    /**
     * Passed to the break and over events; reset to 0 after completion, after some errors and on
     * release.
     */
    protected long mBufferStartTime = 0L;
    /**
     * When true and isAdCoverHidden is false, continuePlay shows an end cover instead of resuming.
     * playVideo and release clear it.
     */
    protected boolean isCoverMode = false;
    /**
     * Checked when a SurfaceTexture arrives: if set, playback is paused right after the queued
     * actions run. playVideo, handleClarityChange, continuePlay and release clear it.
     */
    protected boolean isStopped = false;
    /**
     * Live-stream flag: selects the live URL path, turns off position saving, changes the loading
     * UI, completion UI and error messages, and disables proxy caching.
     */
    protected boolean isLive = false;
    /**
     * Computed in tryPlay as !completed || !isFeed. When false, startVideo mutes the engine and
     * gives up audio focus at once. Example: a feed video with completed true gives false, so it
     * restarts silently.
     */
    protected boolean autoRotateEnabled = true;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch while the user drags the seek bar.
     */
    protected boolean isTrackingTouch = false;
    /**
     * Set in init to true on API 17 and above; onPrepared posts its own toolbar and loading
     * dismissal only when this is false.
     */
    protected boolean isDismissScheduled = false;
    /**
     * Enables the local caching proxy in getProxyUrl. Cleared for local files, live streams,
     * end-patch ads, errors and URLs blocked after an earlier failure.
     */
    protected boolean isAdPlaying = false;
    /**
     * seekPosition captured when a drag starts; sent with the drag event as the drag's starting
     * point.
     */
    private long lastBufferTime = 0L;
    private long lastSeekTime = 0L;
    /**
     * Last position from updateProgress in milliseconds; -1 until the first tick after
     * initPlayParameters. getPct and getCurrentPlayPosition read it.
     */
    protected long currentPosition = -1L;
    /**
     * Last total from updateProgress in milliseconds; -1 until the first tick, and the seek-bar
     * and gesture maths treat values of 0 or below as unknown.
     */
    protected long totalDuration = -1L;
    protected boolean hasCompleted = false;
    protected boolean autoPlayDisabled = false;
    /**
     * Set by pauseAtList and cleared by continuePlay and release; isPauseFromList reports it.
     */
    protected boolean hasStarted = false;
    /**
     * Full-surface mode flag: chooses toolbar variants and is passed inverted to
     * setPlayerSurfaceViewSize. initPlayParameters resets it to false.
     */
    protected boolean fullSurface = false;
    /**
     * Set at the end of handlePlayComplete and by continuePlay; tryPlay reads it for the mute
     * decision and isDirectPlay returns it. releaseAndReset and release clear it.
     */
    protected boolean completed = false;
    protected boolean inited = false;
    protected long lastProgressTime = 0L;
    protected boolean isAdCompleted = false;
    /**
     * Shared AutoPlayHelper instance used for detail-page completion and full-screen changes.
     * onActivityDestroy nulls it, after which the branches that need it are skipped.
     */
    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    protected long lastPauseTime = 0L;

    /**
     * One-shot flags for the last_button_show and next_button_show events; playVideo re-arms both,
     * so each event is logged at most once per playVideo call.
     */
    private boolean lastButtonShown = true;
    private boolean mIsCoverShown = true;

    private final String mLogTagPrimary = "900804100";
    private final String mLogTagSecondary =  "900804101";
    private final String mLogTagTertiary = "5000804";

    /**
     * canCountBlocked, blockedCount and lastBufferingTime start at false, 0 and 0 for each new
     * controller.
     */
    protected boolean canCountBlocked = false;
    protected int blockedCount = 0;
    /**
     * Wall-clock time of the previous buffering start, compared with blockingThresholdMs to decide
     * whether the next start counts as a stall.
     */
    protected long lastBufferingTime = 0L;

    /**
     * Receiver for connectivity changes and screen-off broadcasts; attached to the application
     * context while playback runs.
     */
    private final BroadcastReceiver mNetworkReceiver = new ScreenAndNetworkReceiver(this);
    /**
     * Last network type seen, taken at construction; onNetworkChanged acts only when the new type
     * differs and then stores it.
     */
    private NetworkUtils.NetworkType mNetworkType =
            NetworkUtils.getNetworkType(NewMediaAppBase.getInstance());
    /**
     * True while mNetworkReceiver is registered; keeps register and unregister calls paired so
     * neither runs twice in a row.
     */
    private boolean mIsNetworkChanged = false;
    /**
     * Posted 800 ms after the engine reports playback state 1; cancelled for any other state and
     * when a drag starts.
     */
    private Runnable mRetryRunnable = new ProgressUpdateRunnable(this);
    /**
     * User mute choice, applied at once by setMute and combined with autoRotateEnabled in
     * startVideo; release resets it to false.
     */
    private boolean isMuted = false;

    protected IVideoAutoPlayFeed autoPlayFeed = null;

    /**
     * Posted with a settings-defined delay by scheduleAbandonAudioFocus; trackAudioFocus and
     * abandonAudioFocus remove it, so a quick resume keeps focus.
     */
    private Runnable abandonFocusTask = new BaseRefreshTask(this);

    /**
     * Weak so the controller does not keep an activity alive; many methods return early when it is
     * null or cleared.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Parent view the layout enters and leaves on full-screen changes and is shown in by
     * showMediaPlayer.
     */
    protected ViewGroup containerView;
    /**
     * True for list playback, false for detail; changes event names, cover choice, close behaviour
     * and auto-play rules.
     */
    public boolean isFeed;
    /**
     * Control flags passed to every layout this controller inflates.
     */
    protected EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;

    /**
     * Leaves contextRef, containerView and mediaLayout unset; initMediaView or switchMediaLayout
     * must create a layout before the UI paths do anything.
     */
    public VideoController() {
        init();
    }

    /**
     * Shared by both constructors. In the four-argument constructor it runs after contextRef is
     * set but before the container, flags and layout are stored.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28284, new Class[0], Void.TYPE);
            return;
        }
        // On API 17 and above onPrepared skips its own dismissal scheduling.
        isDismissScheduled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        initStats();
        initHook();
    }

    /**
     * Public and overridable, and called from the constructor through init, so an override runs
     * before a subclass's own fields are initialized.
     */
    public void initStats() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28285, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28285, new Class[0], Void.TYPE);
        } else {
            eventLogger = new VideoPlayTracker();
        }
    }

    /**
     * Empty here. It runs inside the constructor, so an override executes before the subclass's
     * field initializers and constructor body.
     */
    public void initHook() {
    }

    /**
     * Order matters: the context reference first, then init, then the container, isFeed and flags,
     * and the layout is inflated last from the given context with those stored values.
     */
    public VideoController(Context context, ViewGroup viewContainer, boolean isFeed, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        contextRef = new WeakReference<Context>(context);
        init();
        containerView = viewContainer;
        this.isFeed = isFeed;
        ctrlFlags = flags;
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
        // Each call inflates a fresh NewMediaViewLayout and replaces mediaLayout; initMediaView
        // removes the old layout's view before calling this.
        VideoLogger.getInstance().logWithFlag("TTVideoController", "initMediaLayout private", 2);
        mediaLayout = new NewMediaViewLayout(context,
                LayoutInflater.from(context).inflate(R.layout.new_media_play_layout, null, false),
                isFeed,
                ctrlFlags);
        // Every new layout needs the theme and this controller as callback; switchMediaLayout
        // repeats both calls whenever it changes the layout.
        mediaLayout.setTheme(AppData.getInstance().isNightMode());
        mediaLayout.setCallback(this);
        // A new EndPatchAdController replaces any earlier one, so ad state from the previous
        // layout is dropped.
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
        // Falls back to the application context when the weak reference is missing or cleared, so
        // a layout can still be inflated.
        boolean changed = false;
        Context context = NewMediaAppBase.getInstance();
        if (contextRef != null) {
            Context temp = contextRef.get();
            if (temp != null) {
                context = temp;
            }
        }
        switch (mode) {
            case 2:
                // Switches only when the current layout is not already a DirectViewLayout; the old
                // layout's media view is removed before the new one takes over.
                if (!(mediaLayout instanceof DirectViewLayout)) {
                    VideoLogger.getInstance().logWithFlag("TTVideoController", "media create NewDirectViewLayout", 2);
                    changed = true;
                    if (mediaLayout != null) {
                        mediaLayout.removeMediaView();
                    }
                    // With ad video preload on, the direct layout is inflated once and reused
                    // through mDirectLayout; otherwise every switch inflates a new one.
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
                // The second test also catches a DirectViewLayout that is itself a
                // NewMediaViewLayout, so mode 1 always ends with a layout that is not a
                // DirectViewLayout.
                if (!(mediaLayout instanceof NewMediaViewLayout) || mediaLayout instanceof DirectViewLayout) {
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
        // Every mode, including ones the switch ignores such as 3 from continuePlay, ends with a
        // layout: a missing one is created as a NewMediaViewLayout.
        if (mediaLayout == null) {
            mediaLayout = new NewMediaViewLayout(context,
                    LayoutInflater.from(context).inflate(R.layout.new_media_play_layout, null, false),
                    isFeed, ctrlFlags);
            changed = true;
        }

        // Theme and callback are applied only on a change, which includes taking the cached direct
        // layout back.
        if (changed && mediaLayout != null) {
            mediaLayout.setTheme(AppData.getInstance().isNightMode());
            mediaLayout.setCallback(this);
        }
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28290, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28290, new Class[0], Context.class);
        }
        // Null when the reference was never set or the context has been collected.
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

    /**
     * The from argument is only logged. The old engine is released before the new one is created,
     * and the existing holder or Surface is handed to the new engine so it can render without
     * waiting for another surface callback.
     */
    public void createVideoEngine(int from) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from)}, this, changeQuickRedirect, false, 28292, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from)}, this, changeQuickRedirect, false, 28292, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "createVideoEngine " + String.valueOf(from), 2);
        if (videoEngine != null) {
            // Queued start actions were meant for the old engine; clearing them keeps them from
            // acting on its replacement.
            clearPendingActions();
            // Async release is used only with the setting on and a preloaded item for the current
            // videoId; getPreLoadItem also retains the preloader task as a side effect.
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
        // A readable local file selects engine type 2 from the initializer; every other case uses
        // the initializer's default engine.
        if (hasLocalFile()) {
            videoEngine = mPlayerInitializer.createEngineOfType(2);
        } else {
            videoEngine = mPlayerInitializer.createEngine();
        }
        // The Surface is preferred over the holder if both happen to be set.
        if (mSurface != null) {
            videoEngine.setSurface(mSurface);
        } else if (mSurfaceHolder != null) {
            videoEngine.setSurfaceHolder(mSurfaceHolder);
        }
        videoEngine.setNetworkClient(new PlayerNetClient());

        // The video event listener is a process-wide setting, refreshed on each engine creation;
        // the controller then receives the new engine's info and state callbacks.
        VideoEventManager.instance.setListener(VideoEventReporter.getInstance());
        videoEngine.setVideoInfoListener(this);
        videoEngine.setListener(this);
    }

    /**
     * True only when the article names a local path that exists and is readable now; replayVideo
     * checks again because the file may have been removed.
     */
    public boolean hasLocalFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28293, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28293, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.article == null || this.article.getLocalVideoPath() == null) {
            return false;
        }
        File file = new File(this.article.getLocalVideoPath());
        return file.exists() && file.canRead();
    }

    private boolean isLocalVideo() {
        return this.directPlayEnabled;
    }

    /**
     * Entry point for a fresh attempt: stores id and source tag, builds a new engine, then plays a
     * local file, a preloaded item, or the id with an optional cached model, and finally plays the
     * given URL or waits for the model or surface.
     */
    public void tryPlay(String videoUrl, String videoId, int playFrom) {
        if (PatchProxy.isSupport(new Object[]{videoUrl, videoId, new Integer(playFrom)}, this, changeQuickRedirect, false, 28294, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl, videoId, new Integer(playFrom)}, this, changeQuickRedirect, false, 28294, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "tryPlay url : " + videoUrl + " videoId: " + videoId, 2);
        // Stored before createVideoEngine because that method looks up the preload item by
        // videoId.
        this.videoId = videoId;
        mPlayFrom = playFrom;
        createVideoEngine(65536);
        // Engine logging is turned on only for the local test channel.
        if (ChannelUtils.isLocalTestChannel(getContext())) {
            TTVideoEngineLog.turnOn(1, 1);
        }
        autoRotateEnabled = !completed || !isFeed;
        // The article's large image covers the view until the first frame.
        if (article != null && article.detailVideoLargeImage != null) {
            if (mediaLayout != null) {
                mediaLayout.showLoadingCover(article.detailVideoLargeImage);
            }
        }
        // Each attempt starts the layout outside full-screen mode.
        if (mediaLayout != null) {
            mediaLayout.setFullScreenMode(false);
        }
        // Local file: a one-entry VideoModel is built from the article's path and size, so size,
        // definition and clarity code that reads videoModel has something to read.
        if (hasLocalFile()) {
            // Size is applied only when both dimensions are positive.
            if (article.getLocalVideoWidth() > 0 && article.getLocalVideoHeight() > 0) {
                mediaLayout.setVideoSize(article.getLocalVideoWidth(), article.getLocalVideoHeight());
                mVideoWidth = article.getLocalVideoWidth();
                mState = article.getLocalVideoHeight();
            }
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
            // Local files never go through the caching proxy.
            isAdPlaying = false;
            // The file path is not an http URL, so playVideo gives it to the engine through
            // setLocalURL.
            if (videoEngine != null) {
                playVideo(article.getLocalVideoPath());
            }
        } else if (videoEngine != null) {
            // Remote case: the data source carries id, article, category and ad id for resolving
            // the stream.
            videoEngine.setDataSource(new UrlDataSource(this.videoId, article, category, adId));
            // A preloaded item supplies the video size up front and is handed to the engine
            // instead of the id.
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
                // Without a preload item the engine gets the id and, when the setting allows, a
                // model cached from the article's feed data; otherwise the model is set to null
                // before being passed on.
                videoEngine.setVideoID(this.videoId);
                if (AppData.getInstance().getAppSettings().isUsingFeedVideoInfo()) {
                    UrlCache.getInstance().cacheVideoModel(article);
                    videoModel = UrlCache.getInstance().getCachedModel(videoId);
                } else {
                    videoModel = null;
                }
                videoEngine.setVideoModel(this.videoModel);
                if (videoModel != null) {
                    VideoLogger.getInstance().logWithFlag("TTVideoController", "play cached video info", 2);
                    // A URL blocked after an earlier proxied failure turns off the caching proxy
                    // for this video.
                    if (isAdPlaying && UrlCache.getInstance().isBlocked(videoId)) {
                        isAdPlaying = false;
                    }
                }
            }
            // An explicit URL is URL-decoded as UTF-8 and played at once; every JVM supports
            // UTF-8, so the catch does not fire in practice.
            if (!TextUtils.isEmpty(videoUrl)) {
                try {
                    videoUrl = URLDecoder.decode(videoUrl, "UTF-8");
                    playVideo(videoUrl);
                } catch (UnsupportedEncodingException ignore) {
                }
            } else {
                // With no URL, a cached model lets prepareVideoSource start playback now;
                // otherwise the surface is re-attached and BasePauseTask waits in the queue for
                // it.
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

    /**
     * Points the engine at a source and queues the start. A non-empty URL that is not http goes to
     * setLocalURL; an http URL goes through getProxyUrl and setDirectURL. A null or empty URL, as
     * prepareVideoSource passes, leaves the engine's id or model as the source.
     */
    public void playVideo(String playUrl) {
        if (PatchProxy.isSupport(new Object[]{playUrl}, this, changeQuickRedirect, false, 28295, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playUrl}, this, changeQuickRedirect, false, 28295, new Class[]{String.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "playVideo path: " + playUrl, 2);
        // Re-arms the one-shot last and next button-show events for this play.
        lastButtonShown = true;
        mIsCoverShown = true;
        if (mediaLayout != null) {
            mediaLayout.setPlayIcon(false, false);
        }
        // Reset first, so an empty URL counts as non-local.
        directPlayEnabled = false;
        if (!TextUtils.isEmpty(playUrl)) {
            // 非 http 地址按本地文件播放
            directPlayEnabled = !AppUtils.isHttpUrl(playUrl);
            if (directPlayEnabled) {
                directUrl = playUrl;
                if (videoEngine != null) {
                    videoEngine.setLocalURL(playUrl);
                }
            } else {
                // With the caching proxy active the URL can come back as a local proxy address;
                // otherwise it is returned unchanged.
                mDirectUrl = getProxyUrl(playUrl);
                if (videoEngine != null) {
                    videoEngine.setDirectURL(mDirectUrl);
                }
            }
        }
        // The surface is re-attached before queuing, so the queued runnable can run as soon as the
        // surface callback arrives.
        isCoverMode = false;
        if (mediaLayout != null) {
            mediaLayout.reattachSurface();
        }
        isStopped = false;
        runWhenSurfaceReady(new PauseVideoRunnable(this));
    }

    @Override
    public void pauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28296, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28296, new Class[0], Void.TYPE);
        } else {
            // With the hold-focus setting on, resetLastPlayInfo is false and onPaused does not
            // schedule giving up audio focus.
            pauseVideo(!AppData.getInstance().getAppSettings().isHoldAudioFocusOnPause(), false);
        }
    }

    /**
     * Static, so it holds no controller. On a permanent focus loss it broadcasts
     * BaseAppData.audioFocusLoss through CallbackCenter; every other focus change is ignored.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    CallbackCenter.notifyCallback(BaseAppData.audioFocusLoss, BaseAppData.audioFocusLoss);
                }
            }
        }
    }

    /**
     * Holds the controller weakly; on STOP_END_COVER it stops the end-cover auto-play animation,
     * and does nothing once the controller is collected.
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
            IVideoController controller = this.controllerRef != null ? this.controllerRef.get() : null;
            if (controller != null) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }

    /**
     * Holds the controller weakly; on RESHOW_END_COVER it asks the current layout to show the end
     * cover again, skipping a collected controller or a missing layout.
     */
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
            IVideoController controller = this.controllerRef != null ? this.controllerRef.get() : null;
            if (!(controller == null || controller.getMediaViewLayout() == null)) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    /**
     * Registered on BaseAppData.audioFocusLoss; pauses only a controller that is still alive and
     * currently playing.
     */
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
            if (!(controller == null || !controller.isVideoPlaying())) {
                controller.pauseVideo();
            }
            return null;
        }
    }
    /**
     * Height counterpart of mVideoWidth, from the selected VideoInfo or the local file during
     * replay.
     */
    protected int mVideoHeight = 0;
    protected boolean isInitialized;

    /**
     * onPaused runs before engine.pause, so UI, listeners, receiver and pending queue are settled
     * even without an engine. Only a manual pause of an ad reports play_pause with the current
     * percent and total.
     */
    @Override
    public void pauseVideo(boolean resetLastPlayInfo, boolean isManual) {
        if (PatchProxy.isSupport(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0, isManual ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28297, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0, isManual ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28297, new Class[]{boolean.class, boolean.class}, Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "pauseVideo" + resetLastPlayInfo, 2);
            onPaused(resetLastPlayInfo);
            if (isManual && isAd() && eventLogger != null) {
                eventLogger.sendPercentEvent("embeded_ad", "play_pause", getPct(), totalDuration);
            }

            if (videoEngine != null) {
                videoEngine.pause();
            }
        }
    }

    /** The player callback's pause: the same as a pause from the controls. */
    @Override
    public void pause() {
        pauseVideo();
    }

    /** The player callback's notice that the end cover shows: the first commit's onVideoComplete. */
    @Override
    public void notifyVideoComplete() {
        onVideoComplete();
    }

    /**
     * Applies settings to the engine and starts it. It expects the source to be set already and
     * does not wait for a surface itself. Without an engine only the flags, message-bus
     * subscription and status listener are updated.
     */
    public void startVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28298, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "startVideo", 2);
            // The global playing flag is set even when there is no engine.
            PlaybackSettings.getInstance().setPlaying(true);
            if (videoEngine != null) {
                if (mediaLayout != null) {
                    // isPlayBlocked true means rotation is allowed; a completed feed video, a
                    // fixed-ratio video or a visible ad gets auto-rotate disabled.
                    if (!isPlayBlocked()) {
                        mediaLayout.disableAutoRotate();
                    } else {
                        mediaLayout.enableAutoRotate();
                    }
                    mediaLayout.setPlayerSurfaceViewSize(!fullSurface);

                }

                // A positive saved offset is applied before play; it is consumed afterwards by
                // setting lastPosition to -1.
                if (lastPosition > 0) {
                    videoEngine.setStartTime((int) lastPosition);
                }
                // Engine int options keyed by the engine's numeric option ids, each switched from
                // an app setting; the H.265 option is also refused for local URLs.
                videoEngine.setIntOption(7, AppData.getInstance().getAppSettings().isHardwareDecodeEnable() ? 1 : 0);
                // Muted when the user muted or when autoRotateEnabled is false.
                videoEngine.setIsMute(!autoRotateEnabled || isMuted);
                videoEngine.setCacheControlEnabled(AppData.getInstance().getAppSettings().isPlayerCacheControllerEnable());
                TTVideoEngine.setHTTPDNSFirst(AppData.getInstance().getAppSettings().isPlayerHttpDnsEnable());
                videoEngine.setIntOption(6, AppData.getInstance().getAppSettings().isH265Enabled() && !isLocalVideo() ? 1 : 0);
                videoEngine.setIntOption(9, AppData.getInstance().getAppSettings().isKSYDecoderEnable() ? 1 : 0);
                videoEngine.setIntOption(8, AppData.getInstance().getAppSettings().isVideoCacheFileEnable() ? 1 : 0);

                // Audio focus follows the same flag: requested for audible playback, given up
                // immediately for silent playback.
                if (autoRotateEnabled) {
                    trackAudioFocus();
                } else {
                    abandonAudioFocus();
                }

                if (this.mediaLayout != null) {
                    mediaLayout.setKeepScreenOnIfNeed(true);
                }

                // The network receiver is registered only after play; onPaused, completion and
                // release unregister it.
                videoEngine.play();

                updateAutoRotateListener();
                lastPosition = -1;
                registerNetReceiver();
            }
            // These run even without an engine: the message-bus subscription that feeds
            // handleTrafficNoMore and the status listener's onStart.
            adPlaying = false;
            MessageBus.register(this);
            if (statusListenerRef != null) {
                IVideoController.IVideoStatusListener statusListener = statusListenerRef.get();
                if (null != statusListener) {
                    statusListener.onStart();
                }
            }
        }
    }

    /**
     * Queues ReleaseVideoRunnable behind the surface. For an end-patch ad on the TT end-patch path
     * it also puts the ad player back into the layout and logs the ad continue event.
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28299, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "resume", 2);
            runWhenSurfaceReady(new ReleaseVideoRunnable(this));
            adPlaying = false;

            if (patchVideo && adManager != null && adManager.isTTEndPatchEnabled()) {
                if (mediaLayout != null) {
                    mediaLayout.setPlayerWithFlag(adManager, true);
                }
                if (eventLogger != null && adManager.getAdModel() != null) {
                    eventLogger.sendAdPauseContinue(adManager.getAdModel(), false);
                }
            }

        }
    }

    /**
     * The position is narrowed to int for the engine, enough for any video under about 24 days of
     * milliseconds. The engine reports the seek's end through onCompletion(boolean).
     */
    public void seekTo(long seekPosition, boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{seekPosition, showLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28300, new Class[]{long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekPosition, showLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28300, new Class[]{long.class, boolean.class}, Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "seekTo: " + seekPosition, 2);
            if (videoEngine != null) {

                if (showLoading) {
                    this.onLoading();
                }

                // Stall counting is disarmed so the rebuffer a seek causes is not counted; the
                // next buffering start only re-arms it.
                if (canDowngradeClarity()) {
                    canCountBlocked = false;
                }
                videoEngine.seekTo((int) seekPosition, this);
            }
        }
    }

    /**
     * Resets progress to 0, which also flushes pending actions, and stops early if the traffic tip
     * (phase 3) declines for a remote video. Then it replays a still-present local file, restarts
     * the main video on a fresh engine when the end-patch ad is valid and replayable, or rebuilds
     * the engine and resumes.
     */
    public void replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28301, new Class[0], Void.TYPE);
        } else {
            autoPlayed = true;
            isInitialized = true;
            if (videoEngine != null) {
                updateProgress(0, videoEngine.getDuration());
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController", "doReplayVideo", 2);
            if (mediaLayout != null) {
                mediaLayout.sendDismissToolBarMsg();
            }
            if (eventLogger != null) {
                eventLogger.sendPlayEvent(this.isVideoPlaybackCompleted(), adModel);
            }

            if (isLocalVideo()) {
                // 本地视频
            } else if (!this.checkTrafficTip(3, videoModel)) {
                return;
            }

            // The surface is re-attached before any start so queued runnables can run.
            if (!isSurfaceReady() && mediaLayout != null) {
                mediaLayout.reattachSurface();
            }

            // directPlayEnabled alone is not enough: the local file must still exist, otherwise
            // the remote branches run.
            if (directPlayEnabled && !TextUtils.isEmpty(directUrl) && hasLocalFile()) {
                if (this.article != null) {
                    if (article.getLocalVideoWidth() > 0 && article.getLocalVideoHeight() > 0) {
                        if (mediaLayout != null) {
                            mediaLayout.setVideoSize(article.getLocalVideoWidth(), article.getLocalVideoHeight());
                            mVideoWidth = article.getLocalVideoWidth();
                            mVideoHeight = article.getLocalVideoHeight();
                        }
                    }
                }
                playVideo(directUrl);
            } else if (adManager != null && adManager.getAdModel() != null && adManager.getAdModel().isValid() && adManager.getAdModel().canReplay) {
                if (this.mediaLayout != null) {
                    mediaLayout.onVideoCompleted();
                    mediaLayout.showLoading();
                }
                createVideoEngine(65536);
                if (this.article != null && videoEngine != null) {
                    videoEngine.setDataSource(new UrlDataSource(videoId, article, category, adId));
                    videoEngine.setVideoID(videoId);
                    startVideo();
                }
            } else {
                // A drag to the end released the engine, so the replay plays the source on a fresh
                // one, as the ad branch does.
                createVideoEngine(65536);
                videoEngine.setDataSource(new UrlDataSource(videoId, article, category, adId));
                videoEngine.setVideoID(videoId);
                // -1 so startVideo applies no offset and the replay starts at 0.
                lastPosition = -1;
                resume();
                updateWatermark();
            }
        }
    }

    /**
     * Starts playback from videoModel. Live: once prepareLiveVideoView accepts the status, plays
     * the first live stream's main URL, falling back to the second. On demand: prepares the view
     * and calls playVideo(null), which keeps the engine's current source. Any missing piece
     * returns silently.
     */
    private void prepareVideoSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28302, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28302, new Class[0], Void.TYPE);
        } else if (videoModel != null) {
            if (isLive) {
                if (!prepareLiveVideoView(videoModel)) {
                    return;
                }
                if (videoModel.liveVideoRef == null) {
                    return;
                }
                LiveVideoInfo info;
                if (videoModel.liveVideoRef.mLiveVideo1 != null) {
                    info = videoModel.liveVideoRef.mLiveVideo1;
                } else {
                    info = videoModel.liveVideoRef.mLiveVideo2;
                }
                if (info == null) {
                    return;
                }
                playVideo(info.mMainUrl);
            } else {
                if (videoModel.videoRef == null) {
                    return;
                }
                VideoInfo videoInfo = prepareMainVideoView();
                if (videoInfo == null) {
                    return;
                }
                playVideo(null);
            }
        }
    }

    /**
     * Prepares the layout for on-demand playback and returns the VideoInfo it picked, or null when
     * there is no model.
     */
    private VideoInfo prepareMainVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28303, new Class[0], VideoInfo.class)) {
            return (VideoInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28303, new Class[0], VideoInfo.class);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "prepareViewForMainVideo", 2);
            if (videoModel == null) {
                return null;
            }

            updateWatermark();
            VideoRef videoRef = videoModel.videoRef;
            // A VideoInfo left in VideoPlaybackState is taken over once as the preferred clarity
            // and the state is cleared, so it applies to one play only.
            VideoPlaybackState state = VideoPlaybackState.getInstance();
            if (state.videoInfo != null) {
                videoInfo = state.videoInfo;
                VideoPlaybackState.clear();
            }
            // The auto-definition entry comes from mAutoDefinition, or is the selected info itself
            // when that is marked auto.
            VideoInfo selectedInfo = resolveVideoInfo(videoRef);
            VideoInfo autoDefinitionInfo = null;
            if (!TextUtils.isEmpty(videoRef.mAutoDefinition)) {
                autoDefinitionInfo = VideoInfoSelector.selectByDefinition(videoRef, videoRef.mAutoDefinition);
            }
            if (selectedInfo != null && selectedInfo.isAutoDefinition) {
                autoDefinitionInfo = selectedInfo;
            }

            // The layout gets up to the first three list entries in reverse order. Example: a list
            // of two gives thirdInfo null, secondInfo the entry at index 1 and firstInfo the entry
            // at index 0.
            if (selectedInfo != null && mediaLayout != null) {
                VideoInfo thirdInfo = null;
                VideoInfo secondInfo = null;
                VideoInfo firstInfo = null;
                if (videoRef.mVideoList != null && videoRef.mVideoList.size() > 0) {
                    firstInfo = videoRef.mVideoList.get(0);
                }
                if (videoRef.mVideoList != null && videoRef.mVideoList.size() > 1) {
                    secondInfo = videoRef.mVideoList.get(1);
                }
                if (videoRef.mVideoList != null && videoRef.mVideoList.size() > 2) {
                    thirdInfo = videoRef.mVideoList.get(2);
                }
                mediaLayout.playVideoInfo(selectedInfo, autoDefinitionInfo, thirdInfo, secondInfo, firstInfo);
                mediaLayout.showVideoInfo(selectedInfo, null, false);
                mediaLayout.setVideoSize(selectedInfo.mVWidth, selectedInfo.mVHeight);

                mVideoWidth = selectedInfo.mVWidth;
                mVideoHeight = selectedInfo.mVHeight;

                mediaLayout.setIsPatchVideo(patchVideo, false);
            }

            if (selectedInfo != null) {
                mVideoWidth = selectedInfo.mVWidth;
                mVideoHeight = selectedInfo.mVHeight;
                // The engine is told the resolution matching the selected definition.
                if (videoEngine != null) {
                    videoEngine.configResolution(VideoUtils.toResolution(selectedInfo.mDefinition));
                }
            }

            // With keep-position enabled, a saved position for this id becomes the start offset
            // for startVideo.
            if (selectedInfo != null) {
                if (AppData.getInstance().isVideoKeepPos()) {
                    Pair posPair = VideoPrefV2.tryGetVideoPos(videoId);
                    if (posPair != null) {
                        lastPosition = (Long) posPair.first;
                    }
                }
            }

            return selectedInfo;
        }
    }

    /**
     * Returns true only for a live, undestroyed AbsActivity context, isLive set and a model with a
     * live stream whose status is none of 0, 1 or 2. Status 2 shows the wait error, 0 the unknown
     * error and 1 the end error, reporting live states 1, 2 and 3; a model without streams shows
     * the unknown error.
     */
    private boolean prepareLiveVideoView(VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, changeQuickRedirect, false, 28304, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{videoModel}, this, changeQuickRedirect, false, 28304, new Class[]{VideoModel.class}, Boolean.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "prepareViewForLiveVideo", 2);
            boolean canPlay = false;

            Context context = this.contextRef.get();
            if (context instanceof AbsActivity && isLive && !((AbsActivity) context).isDestroyed()) {
                if (videoModel != null && videoModel.liveVideoRef != null && (videoModel.liveVideoRef.mLiveVideo1 != null || videoModel.liveVideoRef.mLiveVideo2 != null)) {
                    if (videoModel.liveVideoRef.mLiveStatus == 2) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_wait),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveState(1);
                        }
                    } else if (videoModel.liveVideoRef.mLiveStatus == 0) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_unknow),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveState(2);
                        }
                    } else if (videoModel.liveVideoRef.mLiveStatus == 1) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_end),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveState(3);
                        }
                    } else {
                        if (mediaLayout != null) {
                            mediaLayout.setVideoSize(this.mVideoWidth, mVideoHeight);
                            mediaLayout.setIsLiveVideo(true);
                        }

                        isAdPlaying = false;
                        canPlay = true;
                    }
                } else {
                    if (mediaLayout != null) {
                        mediaLayout.showLiveError(
                                context.getResources().getString(R.string.live_video_error_unknow),
                                !isFeed);
                    }
                }
            }
            return canPlay;
        }
    }

    /**
     * Proxies only http URLs while isAdPlaying is set, video caching is enabled and the video is
     * not live; in every other case the URL comes back unchanged.
     */
    public String getProxyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 28305, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 28305, new Class[]{String.class}, String.class);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "tryUseProxy: " + url, 2);
            boolean isLocalUrl = !AppUtils.isHttpUrl(url);

            if (!isLocalUrl && isAdPlaying && AppData.getInstance().isVideoCacheEnabled() && !isLive) {
                // Cache key is the video id plus the definition label, so each clarity gets its
                // own cache entry. Example: id v1 with label 720p gives v1720p; an empty label
                // leaves v1.
                String key = videoId;
                String backUrl1 = null;
                String backUrl2 = null;
                String backUrl3 = null;
                VideoModel videoModel = getVideoModel();
                if (videoModel != null && videoModel.videoRef != null) {
                    VideoInfo info = resolveVideoInfo(videoModel.videoRef);
                    if (info != null) {
                        // Backup URLs are Base64-decoded before being handed to the proxy.
                        backUrl1 = VideoUtils.decodeBase64(info.mBackupUrl1);
                        backUrl2 = VideoUtils.decodeBase64(info.mBackupUrl2);
                        backUrl3 = VideoUtils.decodeBase64(info.mBackupUrl3);
                        String definition = VideoUtils.getDefinitionLabel(info.mDefinition, info.isAutoDefinition);
                        if (!TextUtils.isEmpty(definition)) {
                            key += definition;
                        }
                    }
                }
                String oUrl = VideoCacheManager.getInstance().getProxyUrl(key, url, backUrl1, backUrl2, backUrl3);
                if (oUrl.startsWith("http://127.0.0.1")) {
                    VideoCacheManager.getInstance().startCache(key, url, backUrl1, backUrl2, backUrl3);
                }
                return oUrl;
            } else {
                return url;
            }
        }
    }

    /**
     * Seek completion from the engine, since seekTo passes this controller as the listener. It
     * hides the loading shown by seekTo and re-arms toolbar dismissal; isFromLooper is ignored.
     */
    @Override
    public void onCompletion(boolean isFromLooper) {
        if (PatchProxy.isSupport(new Object[]{isFromLooper ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28306, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isFromLooper ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28306, new Class[]{boolean.class}, Void.TYPE);
        } else if (mediaLayout != null) {
            mediaLayout.setKeepScreenOnIfNeed(true);
            mediaLayout.dismissLoading();
            mediaLayout.sendDismissToolBarMsg();
        }
    }

    /**
     * Plain release with both flags false, so the feed auto-play count is reported and cleared.
     */
    @Override
    public void releaseMedia() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28307, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28307, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "releaseVideo", 2);
            releaseMediaWithFlags(false, false);
        }
    }

    /**
     * Engine playback state 1; false when there is no engine.
     */
    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28308, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28308, new Class[0], Boolean.TYPE);
        } else {
            return videoEngine != null && videoEngine.getPlaybackState() == 1;
        }
    }

    // !isVideoPlaying 和 isVideoPaused 还是有区别的
    @Override
    public boolean isVideoPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28309, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28309, new Class[0], Boolean.TYPE);
        } else {
            // Playback state 2; with no engine this and the playing and stopped checks all return
            // false.
            return videoEngine != null && videoEngine.getPlaybackState() == 2;
        }
    }

    /**
     * Playback state 0, the state isVideoPlaybackCompleted also tests.
     */
    @Override
    public boolean isVideoStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28310, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28310, new Class[0], Boolean.TYPE);
        } else {
            return videoEngine != null && videoEngine.getPlaybackState() == 0;
        }
    }

    /**
     * Looks up a preloaded item for an id at the configured preload resolution. When the preloader
     * library is not loaded or ad preload is off, the key stays 0 and the lookup uses 0. A found
     * item has its task retained on every call, so lookups are not free of side effects.
     */
    @Override
    public Object getPreLoadItem(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 28311, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 28311, new Class[]{String.class}, Object.class);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {

            long key = 0;
            if (VideoPreloader.getInstance().isLibLoaded() && VideoPreloader.getInstance().isAdPreloadEnabled()) {
                key = VideoPreloader.getInstance().getTaskId(url, AppData.getInstance().getAppSettings().getPreLoadResolution());
            }

            final TTAVPreloaderItem preloaderItem = VideoPreloader.getInstance().getPreloaderItem(key);
            if (preloaderItem != null) {
                VideoPreloader.getInstance().retainTask(key);
            }

            return preloaderItem;
        }
    }

    /**
     * Pause bookkeeping shared by pauseVideo and pauseAtList; it never touches the engine itself.
     */
    public void onPaused(boolean resetLastPlayInfo) {
        if (PatchProxy.isSupport(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28312, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28312, new Class[]{boolean.class}, Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "onPaused", 2);
            PlaybackSettings.getInstance().setPlaying(false);
            if (statusListenerRef != null) {
                IVideoController.IVideoStatusListener statusListener = statusListenerRef.get();
                if (statusListener != null) {
                    statusListener.onPause();
                }
            }

            // Pending actions are dropped so a queued start cannot undo this pause when a surface
            // appears.
            unregisterNetReceiver();
            clearPendingActions();
            // Audio focus is given up after a delay only when resetLastPlayInfo is true.
            if (resetLastPlayInfo) {
                scheduleAbandonAudioFocus();
            }
            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOnIfNeed(false);
                mediaLayout.removeDismissToolBarMsg();
                // Outside full-surface mode the paused view shows the toolbar and play icon; in
                // full-surface mode only an end-patch ad or a visible ad shows the play icon.
                if (!fullSurface) {
                    mediaLayout.showToolBar(true, false, !isPatchVideo() && fullSurface);
                    mediaLayout.setPlayIcon(true, false);
                } else if (isPatchVideo()) {
                    mediaLayout.setPlayIcon(true, false);
                } else if (isAdVisible) {
                    mediaLayout.setPlayIcon(true, false);
                }
            }
        }
    }

    /**
     * First render: lastPlayTime is reported once through sendGoStartPlay and cleared, the detach
     * hook runs, then loading views and cover are hidden and toolbar dismissal scheduled.
     */
    public void onStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28313, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "onStarted", 2);
            if (lastPlayTime > 0) {
                eventLogger.sendGoStartPlay(lastPlayTime);
                lastPlayTime = 0;
            }
            onVideoDetached();

            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOnIfNeed(true);
                mediaLayout.dismissLoading();
                mediaLayout.dismissLoadingCover();
                mediaLayout.sendDismissToolBarMsg();
            }
        }
    }
    /**
     * True from a surface or texture creation accepted by this controller until its destruction;
     * while true, further creations are ignored.
     */
    protected boolean surfaceReady = false;

    /**
     * Works on this.videoModel, not on its argument; onFetchedVideoInfo has already copied a
     * non-null argument there. Live: plays the first available live URL once prepareLiveVideoView
     * allows it. On demand with a videoRef: prepares the view without calling playVideo. Returns
     * isLive.
     */
    public boolean setVideoModel(VideoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28314, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28314, new Class[]{VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        if (isLive) {
            if (prepareLiveVideoView(this.videoModel) && this.videoModel.liveVideoRef != null) {
                LiveVideoInfo liveVideoInfo = null;
                if (this.videoModel.liveVideoRef.mLiveVideo1 != null) {
                    liveVideoInfo = this.videoModel.liveVideoRef.mLiveVideo1;
                } else if (this.videoModel.liveVideoRef.mLiveVideo2 != null) {
                    liveVideoInfo = this.videoModel.liveVideoRef.mLiveVideo2;
                }
                if (liveVideoInfo != null) {
                    playVideo(liveVideoInfo.mMainUrl);
                }
            }
        } else if (this.videoModel.videoRef != null) {
            adPlaying = false;
            prepareMainVideoView();
            if (mediaLayout != null) {
                mediaLayout.setPlayerSurfaceViewSize(!fullSurface);
            }
        }
        // On a detail page the loading and visible states are switched off once the model has been
        // applied.
        DetailActions detailActions = null;
        if (detailRef != null) {
            detailActions = detailRef.get();
        }
        if (!isFeed && detailActions != null) {
            detailActions.setLoading(false);
            detailActions.setVisibleState(false);
        }
        return isLive;
    }

    /**
     * Shows the live error or the retry view, then a toast whenever a context exists; the argument
     * is unused.
     */
    public void onFetchUrlFailed(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28315, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28315, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isLiveVideo()) {
            if (contextRef != null && contextRef.get() != null && mediaLayout != null) {
                mediaLayout.showLiveError(contextRef.get().getResources().getString(R.string.live_video_error_unknow), isFeed ? false : true);
            }
        } else if (mediaLayout != null) {
            mediaLayout.dismissLoading();
            mediaLayout.dismissToolBar();
            mediaLayout.showRetry();
        }
        if (contextRef != null && contextRef.get() != null) {
            ViewUtils.showToast(contextRef.get(), R.drawable.close_popup_textpage, contextRef.get().getString(R.string.video_fetch_url_fail));
        }
    }

    /**
     * Shows loading with a toolbar choice by mode: full surface hides toolbar and title, live
     * hides the toolbar, otherwise the toolbar shows and the title only in the feed outside full
     * screen. An end-patch ad also refreshes its panel.
     */
    public void onLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28316, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onLoading", 2);
        if (mediaLayout != null) {
            mediaLayout.setVisibility(View.VISIBLE);
            if (fullSurface) {
                // true ^ isPatchVideo() is simply !isPatchVideo().
                mediaLayout.dismissToolBar(false, true ^ isPatchVideo());
                mediaLayout.trySetTitleVisiable(false);
            } else if (isLive) {
                mediaLayout.dismissToolBar(false, false);
            } else {
                mediaLayout.showToolBar(false);
                mediaLayout.trySetTitleVisiable(isFeed && !isFullScreen());
            }
            mediaLayout.sendDismissToolBarMsg();
            mediaLayout.showLoading();
            if (isPatchVideo()) {
                mediaLayout.updateAdPatchVideoPanel(true);
            }
        }
        // Live loading is logged with the article's group id, or 0 without an article.
        if (isLive) {
            EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "live", "loading", this.article != null ? this.article.mGroupId : 0L, 0L);
        }
    }

    /**
     * Counts stalls for the clarity downgrade toast. A seek or clarity change disarms counting,
     * and the next buffering start only re-arms it; after that each start more than
     * blockingThresholdMs after the previous one adds one. Example: armed at 0 ms, starts at 2000,
     * 4000 and 6000 ms give counts 1, 2 and 3, and the third shows the toast.
     */
    void onBufferingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28317, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onBufferingStart", 2);
        onLoading();
        if (canDowngradeClarity()) {
            if (canCountBlocked && System.currentTimeMillis() - lastBufferingTime > blockingThresholdMs) {
                blockedCount++;
                Logger.debug("Blocking", "mCanCountBlocked:" + canCountBlocked + "times: " + blockedCount);
            } else {
                canCountBlocked = true;
                Logger.debug("Blocking", "mCanCountBlocked:" + canCountBlocked + "recovered:" + blockedCount);
            }
            lastBufferingTime = System.currentTimeMillis();
            // After the third stall, offer a lower clarity once.
            if (blockedCount == 3) {
                // Moving to 4 means later stalls keep counting upward and never equal 3 again
                // until release resets the count to 0.
                blockedCount++;
                ClarityToastHelper.showClarityToast(getContext(), mediaLayout.getRootView(), mediaLayout.isControlsVisible(), new VideoInfoCallback(this), 5000L, this.videoModel.videoRef, isFullScreen(), mediaLayout.getCurrentVideoInfo());
            }
        }
    }

    /**
     * Mirrors onStarted's UI steps without the timing event: screen kept on, loading and cover
     * hidden, toolbar dismissal scheduled.
     */
    void onBufferingEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28318, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28318, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onBufferingEnd", 2);
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOnIfNeed(true);
            mediaLayout.dismissLoading();
            mediaLayout.dismissLoadingCover();
            mediaLayout.sendDismissToolBarMsg();
        }
    }

    /**
     * Per-tick progress with position and total in milliseconds. Pending actions are flushed
     * first, so each tick also retries anything still queued.
     */
    public void updateProgress(long position, long total) {
        if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(total)}, this, changeQuickRedirect, false, 28319, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(total)}, this, changeQuickRedirect, false, 28319, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        execPendingActions();
        long lastPosition = currentPosition;
        this.currentPosition = position;
        this.totalDuration = total;
        int calcPercent = VideoUtils.calcPercent(position, total);
        if (mediaLayout != null) {
            // In the first second the bar and time are pinned to 0; afterwards they refresh only
            // when the whole second changes. Example: 1500 then 1900 ms share second 1 and skip
            // the refresh, 2100 ms moves to second 2 and refreshes, 400 ms shows 0.
            if (currentPosition / 1000 == 0) {
                mediaLayout.setSeekProgress(0);
                mediaLayout.setTimeDesc(0L, total);
            } else if (lastPosition / 1000 != currentPosition / 1000) {
                // Refresh the progress only when the second changes.
                mediaLayout.setSeekProgress(calcPercent);
                mediaLayout.setTimeDesc(position, total);
            }
        }
        // Non-ad playback reports position and total to Polaris on every tick while playing.
        if (isVideoPlaying() && this.adId <= 0) {
            Article article = getArticle();
            if (article != null) {
                PolarisManager.getInstance().reportVideoEvent(article.mGroupId, position, total, mediaLayout);
            }
        }
        // During a first play the position is saved on every tick so a later session can resume
        // from it.
        if (mIsFirstPlay) {
            VideoPrefV2.pushVideoPos(this.videoId, position, this.isFeed);
        }
        // The end-patch ad's own total is not copied into duration; isMidPatch always returns
        // false here, so only end-patch playback is excluded.
        if (!isPatchVideo() || isMidPatch()) {
            this.duration = total;
        }
        if (hasContext()) {
            Context context = this.contextRef.get();
            if (!isLiveVideo()) {
            }
        }
    }

    /**
     * what 1023 starts playback; every other message is ignored.
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 28320, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 28320, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (message != null) {
            switch (message.what) {
                case 1023:
                    startVideo();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Requests audio focus for audible playback and makes sure a focus loss pauses this
     * controller.
     */
    private void trackAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28321, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "trackAudioFocus", 2);
        // A delayed abandon from a recent pause is cancelled so focus survives a quick pause and
        // resume.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.abandonFocusTask);
        }
        // PauseVideoCallback is registered once and kept for the controller's lifetime.
        if (this.focusCallback == null) {
            this.focusCallback = new PauseVideoCallback(this);
            EventBus.register(BaseAppData.audioFocusLoss, this.focusCallback);
        }
        // Focus is requested on the music stream, as a full gain with the strong-focus setting and
        // as a transient gain otherwise; any failure is swallowed and playback continues without
        // focus.
        try {
            if (this.audioFocusListener == null) {
                this.audioFocusListener = new AudioFocusListener();
            }
            ((AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AppData.getInstance().getAppSettings().isUsingStrongVideoFocus() ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Throwable th) {
        }
    }

    /**
     * Called from the network receiver; ignored without a context, for local playback, and when
     * the type has not changed.
     */
    public void onNetworkChanged(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 28322, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 28322, new Class[]{Context.class}, Void.TYPE);
        } else if (hasContext() && !isLocalVideo()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
            if (this.mNetworkType != networkType) {
                // Two policies: with the traffic-tip cover setting the layout decides through
                // checkTrafficTip in phase 2; without it, a mobile network pauses and shows the
                // no-Wi-Fi dialog unless mobile play is allowed or the dialog is already up.
                if (AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
                    if (!adPlaying && this.videoEngine != null) {
                        checkTrafficTip(2, this.videoModel);
                        // Switched from Wi-Fi to mobile data while a traffic package is active.
                        if (networkType != NetworkUtils.NetworkType.NONE && this.mNetworkType == NetworkUtils.NetworkType.WIFI && isVideoPlaying() && context != null && FlowManager.isFlowEnabled() && FlowManager.getInstance().hasTrafficPackage()) {
                            if (isLiveVideo() || isFullScreenSupported()) {
                                // For live or full-screen-capable playback any remaining flow
                                // shows the info toast; otherwise the remaining flow times 1024
                                // must exceed the selected file's mSize. Example: remaining 1000
                                // gives 1,024,000, so an mSize of 2,000,000 shows no toast.
                                if (FlowManager.getInstance().getRemainingFlow() > 0) {
                                    ViewUtils.showToast(context, context.getString(R.string.video_traffic_package_play_info));
                                }
                            } else if (this.videoModel != null && this.videoModel.videoRef != null) {
                                VideoInfo resolveVideoInfo = resolveVideoInfo(this.videoModel.videoRef);
                                if (resolveVideoInfo != null && FlowManager.getInstance().getRemainingFlow() * 1024 > resolveVideoInfo.mSize) {
                                    ViewUtils.showToast(context, context.getString(R.string.video_traffic_package_play_info));
                                }
                            }
                        }
                    }
                } else if ((mediaLayout == null || !mediaLayout.isNoWifiDialogShowing()) && !AppData.getInstance().isAllowPlayWithMobile() && networkType != NetworkUtils.NetworkType.WIFI && networkType != NetworkUtils.NetworkType.NONE) {
                    Context context2 = this.contextRef.get();
                    pauseVideo();
                    if (mediaLayout != null) {
                        mediaLayout.showNoWifiNoticeDialog(context2);
                    }
                    EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "video", "net_alert_show", this.article != null ? this.article.mGroupId : 0L, 0L);
                    if (isLive) {
                        EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "live", "network_hint", this.article != null ? this.article.mGroupId : 0L, 0L);
                    }
                }
                // Reaching Wi-Fi turns off VideoInfoSelector's automatic switching flag.
                if (networkType == NetworkUtils.NetworkType.WIFI) {
                    VideoInfoSelector.autoSwitchEnabled = false;
                }
                // Stored in every changed case, so the next broadcast compares against the newest
                // type.
                this.mNetworkType = networkType;
            }
        }
    }

    /**
     * Registers on the application context, so the receiver is not tied to an activity's lifetime.
     */
    public void registerNetReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28323, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28323, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "registerNetReceiver", 2);
        if (!this.mIsNetworkChanged) {
            Context context = NewMediaAppBase.getAppContext();
            // The flag is set before registering; if registration throws, the later unregister
            // also throws, is swallowed, and the flag returns to false.
            this.mIsNetworkChanged = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            try {
                context.registerReceiver(this.mNetworkReceiver, intentFilter);
            } catch (Exception e) {
            }
        }
    }

    public void unregisterNetReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28324, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "unregisterNetReceiver", 2);
        if (this.mIsNetworkChanged) {
            Context context = NewMediaAppBase.getAppContext();
            this.mIsNetworkChanged = false;
            try {
                context.unregisterReceiver(this.mNetworkReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public long getTotalPlayDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28325, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28325, new Class[0], Long.TYPE)).longValue();
        }
        if (this.videoEngine != null) {
            return this.videoEngine.getWatchedDuration();
        }
        return 0L;
    }

    /**
     * Restarts the 800 ms timer for mRetryRunnable; the earlier post is removed first so at most
     * one is pending.
     */
    public void postShowToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28326, new Class[0], Void.TYPE);
            return;
        }
        cancelShowToolbar();
        if (this.handler != null) {
            this.handler.postDelayed(this.mRetryRunnable, 800L);
        }
    }

    public void cancelShowToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28327, new Class[0], Void.TYPE);
        } else {
            this.handler.removeCallbacks(this.mRetryRunnable);
        }
    }

    public boolean isInited() {
        return this.inited;
    }

    /**
     * Accepts a holder only while no surface is ready and only with an engine and a live context;
     * a holder that arrives before the engine is not stored. The holder replaces any texture
     * Surface, and the queued actions then run.
     */
    @Override
    public void surfaceCreated(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28328, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28328, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceCreated", 2);
        if (!surfaceReady && this.videoEngine != null && hasContext()) {
            this.videoEngine.setSurfaceHolder(holder);
            surfaceReady = true;
            this.mSurfaceHolder = holder;
            this.mSurface = null;
            if (holder != null) {
                execPendingActions();
            }
        }
    }

    @Override
    public void surfaceChanged(IMediaLayout layout, SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{layout, holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28329, new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28329, new Class[]{IMediaLayout.class, SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceChanged, format = " + format + ", width = " + width + ", height = " + height, 2);
    }

    /**
     * Detaches the engine from the dead surface; queued actions stay queued until the next surface
     * arrives.
     */
    @Override
    public void surfaceDestroyed(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28330, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28330, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceDestroyed", 2);
        surfaceReady = false;
        this.mSurfaceHolder = null;
        if (this.videoEngine != null) {
            this.videoEngine.setSurfaceHolder(null);
        }
    }

    /**
     * Same acceptance rules as surfaceCreated, but wraps the texture in a new Surface that this
     * controller owns.
     */
    @Override
    public void surfaceTextureCreated(IMediaLayout layout, SurfaceTexture texture) {
        if (PatchProxy.isSupport(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28331, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28331, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceTextureCreated", 2);
        if (!surfaceReady && this.videoEngine != null && hasContext()) {
            this.mSurface = new Surface(texture);
            this.videoEngine.setSurface(this.mSurface);
            surfaceReady = true;
            this.mSurfaceHolder = null;
            Logger.debug("TTVideoController", "surfaceTextureCreated try execPendingActionsWithSurface");
            if (texture != null) {
                execPendingActions();
            }
            // A stop requested before the surface existed is applied right after the queued start
            // runs.
            if (isStopped) {
                pauseVideo();
            }
        }
    }

    @Override
    public void surfaceTextureDestroyed(IMediaLayout layout, SurfaceTexture texture) {
        if (PatchProxy.isSupport(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28332, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28332, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceTextureDestroyed", 2);
        surfaceReady = false;
        if (this.videoEngine != null) {
            this.videoEngine.setSurface(null);
        }
        // The wrapper Surface is released here because this controller created it.
        if (this.mSurface != null) {
            this.mSurface.release();
        }
        this.mSurface = null;
    }

    /**
     * Engine callback with the fetched model; a null model keeps the previous one. A declined
     * traffic tip (phase 1) or a no-Wi-Fi cover on a detail controller returns true without
     * applying the model; otherwise the result of setVideoModel, which is isLive, is returned.
     */
    @Override
    public boolean onFetchedVideoInfo(VideoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28333, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28333, new Class[]{VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onFetchedVideoInfo", 2);
        if (model != null) {
            this.videoModel = model;
        }
        if (!isLocalVideo() && !checkTrafficTip(1, this.videoModel)) {
            return true;
        }
        if (this instanceof IDetailVideoController && mediaLayout != null && mediaLayout.isNoWifiCoverShowing()) {
            return true;
        }
        return setVideoModel(model);
    }

    /**
     * Playback state 1 schedules the toolbar runnable after 800 ms; any other state cancels it.
     */
    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int state) {
        if (PatchProxy.isSupport(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 28334, new Class[]{TTVideoEngine.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{engine, new Integer(state)}, this, changeQuickRedirect, false, 28334, new Class[]{TTVideoEngine.class, Integer.TYPE}, Void.TYPE);
        } else if (state == 1) {
            postShowToolbar();
        } else {
            cancelShowToolbar();
        }
    }

    /**
     * Reset to 0 on release.
     */
    protected long groupId;

    /**
     * Load state 2 starts the buffering UI and stall counting, 1 ends it, and 3 is only logged.
     */
    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onLoadStateChanged loadState:" + loadState, 2);
        if (loadState == 2) {
            onBufferingStart();
        } else if (loadState == 1) {
            onBufferingEnd();
        } else if (loadState == 3) {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "onBuffering error", 2);
        }
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onVideoSizeChanged width:" + width + " height:" + height, 2);
    }

    /**
     * The percent drives the seek bar's secondary progress; the detach hook also runs on every
     * update.
     */
    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
        if (mediaLayout != null) {
            mediaLayout.setSeekSecondaryProgress(percent);
        }
        onVideoDetached();
    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {

    }

    /**
     * When isDismissScheduled is false (below API 17) the toolbar dismissal is sent and
     * LoadingDismissRunnable posted after 1000 ms. Every prepare reports the article's stay time
     * to Polaris.
     */
    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onPrepared", 2);
        if (!isDismissScheduled) {
            if (mediaLayout != null) {
                mediaLayout.sendDismissToolBarMsg();
            }
            if (handler != null) {
                handler.postDelayed(new LoadingDismissRunnable(this), 1000);
            }
        }
        Article article = getArticle();
        if (article != null) {
            PolarisManager.getInstance().reportStay(article.getStayTime());
        }
    }

    /**
     * First frame: onStarted, then the seek bar is hidden for an end-patch ad.
     */
    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {
        onStarted();
        if (mediaLayout != null && patchVideo) {
            mediaLayout.dismissSeekBar();
        }
    }

    /**
     * End of playback: completion handling with type 302, receiver off, then any error info the
     * engine collected during play is reported as error_crash.
     */
    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onCompleted", 2);
        handlePlayComplete(302);
        unregisterNetReceiver();
        JSONObject jsonObject = videoEngine.getPlayErrorInfo();
        if (jsonObject != null) {
            MonitorReporter.reportJsonEvent("error_crash", jsonObject);
        }
    }

    /**
     * patchVideo is cleared before the null check, so even a null error ends end-patch state,
     * while only a real error gives up audio focus and updates the UI.
     */
    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        patchVideo = false;
        if (error == null) {
            return;
        }
        abandonAudioFocus();
        int code = error.code;
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onError " + code + " " + error.description, 2);

        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.setVisibleState(true);
        }
        // Error type 1000 is handled as a failed URL fetch; other types show the retry view or the
        // live error.
        if (error.getType() == 1000) {
            onFetchUrlFailed(0);
        } else {
            // A URL that failed while proxied is blocked for this id, so tryPlay later plays it
            // without the proxy.
            if (!StringUtils.isEmpty(videoId) && isAdPlaying) {
                isAdPlaying = false;
                UrlCache.getInstance().blockUrl(videoId);
            }

            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOnIfNeed(false);
            }
            if (isPatchVideo()) {
                resetMidPatch();
            } else {
                if (isLiveVideo()) {
                    if (contextRef != null && contextRef.get() != null && mediaLayout != null) {
                        mediaLayout.showLiveError(contextRef.get().getResources().getString(R.string.live_video_error_unknow), !isFeed);
                    }
                } else if (mediaLayout != null) {
                    mediaLayout.dismissLoading();
                    mediaLayout.dismissToolBar();
                    mediaLayout.showRetry();
                }
                if ((!isFeed || !isDirectPlay()) && hasAutoPlayNext() && mBufferStartTime != 0) {
                    mBufferStartTime = 0;
                }
            }
            // clarityStartPosition is reset so the next session's statistics start clean.
            patchVideo = false;
            clarityStartPosition = 0;
        }
    }

    /**
     * The first group of status codes shows video_exception_transcode, the second
     * video_exception_deleted; both then close the player through the close listener with false
     * and release. Other codes are only logged.
     */
    @Override
    public void onVideoStatusException(int videoStatus) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onVideoStatusException" + videoStatus, 2);
        switch (videoStatus) {
            case 3:
            case 4:
            case 20:
            case 30:
            case 1000:
                ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.video_exception_transcode));
                IVideoController.ICloseListener listener = closeListenerRef != null ? closeListenerRef.get() : null;
                if (listener != null) {
                    listener.onClose(false);
                }
                releaseMedia();
                break;
            case 40:
            case 1002:
                ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.video_exception_deleted));
                IVideoController.ICloseListener closeListener = closeListenerRef != null ? closeListenerRef.get() : null;
                if (closeListener != null) {
                    closeListener.onClose(false);
                }
                releaseMedia();
                break;
        }
    }

    /**
     * Queues StartVideoRunnable behind the surface; releaseAndReset uses it to start an ad again.
     */
    public void registerPauseCallback() {
        runWhenSurfaceReady(new StartVideoRunnable(this));
    }

    /**
     * Auto-replay of an ad with hidden covers: re-queue the start, clear completed and log the
     * auto-replay.
     */
    private void releaseAndReset() {
        registerPauseCallback();
        completed = false;
        if (eventLogger != null) {
            eventLogger.sendAutoReplayEvent();
        }
    }

    /**
     * Same steps as leaving full screen with the back key, but logged as a normal exit.
     */
    private void exitFullScreenOnComplete() {
        setFullScreen(false);
        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.setFavorite(fullScreen);
        }
        if (mediaLayout != null) {
            mediaLayout.exitFullScreen(containerView);
        }
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        requestOrienation(1);
        IVideoFullscreen fullscreen = fullscreenListener != null ? fullscreenListener.get() : null;
        if (fullscreen != null) {
            fullscreen.onFullscreen(fullScreen);
        }
        if (eventLogger != null) {
            eventLogger.sendVideoEvent(isFeed ? "feed_fullscreen_exit_normal" : "detail_fullscreen_exit_normal");
        }
    }

    /**
     * fromGid comes from the detail interface when this instance implements it, else 0;
     * DirectionIconStats then gets the click event name, category, group and feed flag.
     */
    private void reportPlayStats(boolean completed) {
        if (eventLogger != null) {
            long fromGid = (this instanceof IDetailVideoController) ? ((IDetailVideoController) this).getFromGid() : 0;
            eventLogger.sendVideoOverEvent(completed, enteredDetail, autoPlayed, getTotalPlayDuration(),
                    getPct(), isPatchVideo(), isMidPatch() ? 1 : 2, null, adManager != null ? adManager.getAdModel() : null, isAutoPlay, hasAutoPlayNext(), autoPlayHelper, mBufferStartTime, false, adModel, getVideoSize(), getCurrentDefinition(), clarityStartPosition, totalDuration, fromGid);
        }

        if (eventLogger != null) {
            DirectionIconStats.setParams(eventLogger.getClickEventName(), getCategoryName(), getGroupId(), isFeed);
        }
    }

    /**
     * The first steps run even when the context is gone: they turn off the global auto-play
     * setting, drop the saved position for videoId and notify the status listener. Everything
     * after the context check runs only for a live activity (either AbsActivity, through
     * ActivityState) with a non-null mediaLayout.
     */
    public void handlePlayComplete(int type) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handlePlayCompleteEvent", 2);
        // Global auto-play is switched off at every completion.
        PlaybackSettings.getInstance().setAutoPlayEnabled(false);
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOnIfNeed(false);
        }
        IVideoController.IVideoStatusListener listener = statusListenerRef != null ? statusListenerRef.get() : null;
        if (listener != null) {
            listener.onPlayComplete();
        }
        // Popping the saved position means the next play of this id starts at 0.
        VideoPrefV2.popVideoPos(videoId);
        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.setLoading(true);
        }

        if (!hasContext()) {
            return;
        }
        Context context = contextRef.get();
        // The remaining steps need a live ActivityState context and a layout.
        if (context instanceof ActivityState && mediaLayout != null && !((ActivityState) context).isDestroyed()) {
            if (this instanceof IDetailVideoController && detailRef != null) {
                DetailActions detailActions = detailRef.get();
                if (detailActions != null) {
                    detailActions.setControllerFromGid();
                }
            }
            // cellRef stays null while autoPlayFeed is null.
            CellRef cellRef = autoPlayFeed != null ? autoPlayFeed.getNextCellRef() : null;
            if (mediaLayout != null) {
                mediaLayout.setArticle(article);
            }

            // Detail page in full screen with no end-patch ad to follow: the auto-play helper
            // takes over the full-screen view.
            if (!isFeed && !isLive && !hasNextVideo() && autoPlayHelper != null && autoPlayHelper.canAutoPlay(fullScreen, isAd(), thirdPartnerData) && fullScreen) {
                autoPlayHelper.startAutoPlay(mediaLayout, false);
            } else {
                // With the full-screen auto-play-next setting off, no next cell is offered in full
                // screen.
                if (fullScreen && !AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext()) {
                    cellRef = null;
                }
                // Full screen is left at completion unless feed next-video auto-play applies (both
                // settings, a next cell and not an ad), in which case only the gesture overlays
                // are dismissed.
                if (fullScreen && (!hasNextVideo() || thirdPartnerData != null) && !canAutoPlayNext()) {
                    if (AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && AppData.getInstance4().getAbSettings().isListAutoPlayNext() && isFeed && cellRef != null && !isAd()) {
                        if (mediaLayout != null) {
                            mediaLayout.dismissVolume();
                            mediaLayout.dismissBrightness();
                            mediaLayout.dismissTouchProgress();
                        }
                    } else {
                        exitFullScreenOnComplete();
                    }
                }
            }

            // End-state UI: bar at 100 and time shown as duration over duration, for example 2:00
            // of 2:00 for a 120000 ms video.
            if (mediaLayout != null) {
                mediaLayout.setPlayIcon(!isAdCoverHidden, isLive);
                mediaLayout.setSeekProgress(100);
                mediaLayout.setTimeDesc(duration, duration);
                mediaLayout.removeDismissToolBarMsg();

            }
            IVideoController.IThirdPartnerListner partnerListner;
            // Partner banner: an H5 URL shows the H5 image; otherwise an installed partner app
            // shows the open image and a missing one the download image, and the listener is told
            // which.
            if (thirdPartnerData != null && thirdPartnerData.isValid()) {
                boolean jump = false;
                partnerListner = thirdPartnerListener == null ? null : thirdPartnerListener.get();
                if (LiveAppUtils.isH5Url(thirdPartnerData.androidH5Url)) {
                    if (mediaLayout != null) {
                        mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerH5ImgUrl);
                    }
                    if (partnerListner != null) {
                        partnerListner.onShowEvent("video_banner_player_show_h5page", true);
                    }
                } else {
                    if (IntentUtils.isAppInstalled(BaseApplication.getInstance(), thirdPartnerData.packageName)) {
                        if (mediaLayout != null) {
                            mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerOpenImgUrl);
                        }
                        jump = true;
                    } else {
                        if (mediaLayout != null) {
                            mediaLayout.setThirdImageUrl(thirdPartnerData.inBannerDownloadImgUrl);
                        }
                    }
                    if (partnerListner != null) {
                        partnerListner.onShowEvent(jump ? "player_show_jump" : "player_show_download", false);
                    }
                }
                if (mediaLayout != null) {
                    mediaLayout.showToolBar(true, true, false);
                }
            } else if (mediaLayout != null) {
                mediaLayout.setThirdImageUrl(null);
                // Without a banner the toolbar variant follows the mode; hidden covers show no
                // plain toolbar.
                if (fullSurface) {
                    mediaLayout.showToolBar(true, false, !isPatch());
                } else if (!isAdCoverHidden) {
                    mediaLayout.showToolBar(true);
                }
            }

            if (mediaLayout != null) {
                mediaLayout.dismissLoading();
                mediaLayout.trySetTitleVisiable(isFeed);
                if (isLive) {
                    mediaLayout.showLiveError(context.getResources().getString(R.string.live_video_error_end), !isFeed);
                }
            }
            // completed is set before the cover and statistics steps, and reportPlayStats reports
            // it.
            this.completed = true;
            // The preloader task for this id is released at the end of playback.
            boolean preload = VideoPreloader.getInstance().isAdPreloadEnabled() &&
                    VideoPreloader.getInstance().isLibLoaded();
            long taskId = 0;
            if (preload) {
                taskId = VideoPreloader.getInstance().getTaskId(videoId, AppData.getInstance4().getAppSettings().getPreLoadResolution());
            }
            if (taskId > 0) {
                VideoPreloader.getInstance().releaseTask(taskId);
            }

            // Covers need a real group id and covers not hidden; ads get the ad cover, other
            // videos the new-style cover only when the new UI setting is on and no auto-play-next
            // setting or end-patch ad follows.
            if (article != null && article.mGroupId > 0 && mediaLayout != null) {
                if (!isAdCoverHidden) {
                    if (isFeed) {
                        if (isAd()) {
                            mediaLayout.showAdCover(article, contextRef, true);
                        } else if (AppData.getInstance4().getAbSettings().isUseVideoFinishNewUI() && adId <= 0 && !isLive && !AppData.getInstance4().getAbSettings().isListAutoPlayNext() && !hasNextVideo()) {
                            mediaLayout.showNewCover(article);
                        }
                    } else if (autoPlayHelper == null || autoPlayHelper.isEnabled()) {
                        if (isAd()) {
                            mediaLayout.showAdCover(article, contextRef, true);
                        } else if (AppData.getInstance4().getAbSettings().isUseVideoFinishNewUI() && adId <= 0 && !isLive && !AppData.getInstance4().getAbSettings().isDetailAutoPlayNext() && !hasNextVideo()) {
                            mediaLayout.showNewCover(article);
                        }
                    }
                }
            }

            reportPlayStats(completed);

            CellRef nextRef = autoPlayFeed != null ? autoPlayFeed.getNextCellRef() : null;

            if (mBufferStartTime != 0) {
                mBufferStartTime = 0;
            }
            // Full-screen feed end cover for a video-category article that is neither an ad nor a
            // video article, with proportion -1 and both auto-play-next settings on.
            if (isFullScreen() && isFeed && article != null && !hasNextVideo() && !isLive && isVideoCategory() && !isAd() && !article.isVideoArticle() && MediaUtils.getVideoProportion(article, true) == -1 && AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && AppData.getInstance4().getAbSettings().isListAutoPlayNext()) {
                if (mediaLayout != null) {
                    mediaLayout.showEndCover(nextRef, null);
                }
            } else {
                // The same end cover outside full screen needs only the list auto-play-next
                // setting.
                if (!isFullScreen()
                        && isFeed
                        && article != null
                        && !hasNextVideo()
                        && !isLive
                        && isVideoCategory()
                        && MediaUtils.getVideoProportion(article, true) == -1
                        && !isAd()
                        && !article.isVideoArticle()
                        && AppData.getInstance4().getAbSettings().isListAutoPlayNext()) {
                    if (mediaLayout != null) {
                        mediaLayout.showEndCover(nextRef, null);
                    }
                }
                // patchVideo is cleared before trying the end-patch ad, which sets it again if a
                // video ad starts.
                patchVideo = false;
                // No ad shown: the layout enters its completed state and auto-rotate goes off. Ad
                // shown: the layout runs its back handling and the watermark is updated.
                if (!tryAutoPlayOnFeed()) {
                    if (mediaLayout != null) {
                        mediaLayout.onVideoCompleted();
                        mediaLayout.disableAutoRotate();
                    }
                } else {
                    if (mediaLayout != null) {
                        mediaLayout.onBackPressed();
                    }
                    updateWatermark();
                }

                // On a detail page without partner data the helper's completion runs, unless this
                // is an ad that is not a patch.
                if (autoPlayHelper != null && !hasNextVideo() && !isFeed && !isLive && thirdPartnerData == null && (!isAd() || isPatch())) {
                    autoPlayHelper.onPlayComplete(this, context, fullScreen);
                }
                clarityStartPosition = 0;
                // Hidden covers on an ad mean the ad starts again instead of stopping.
                if (isAdCoverHidden && isAd()) {
                    releaseAndReset();
                }
            }
        }
    }

    public VideoPlayTracker getEventLogger() {
        return eventLogger;
    }

    /**
     * Empty hook; notifyVideoComplete calls it.
     */
    public void onVideoComplete() {

    }
    /**
     * Target position in milliseconds computed from the seek bar in onProgressChanged and used by
     * drag and gesture seeks.
     */
    protected long seekPosition;

    /**
     * Gesture seek: runs only when the touch-progress overlay was dismissed, the target differs
     * from the total, the view is full screen and the total is known. The loading flag comes from
     * the current percent: 30000 of 120000 ms gives 25, which isOutOfBuffer checks against the
     * buffered range.
     */
    @Override
    public void seekTo(long position) {
        if (PatchProxy.isSupport(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28348, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28348, new Class[]{long.class}, Void.TYPE);
            return;
        }
        if (mediaLayout != null && mediaLayout.dismissTouchProgress()
                && position != totalDuration) {
            if (fullScreen && totalDuration > 0) {
                seekPosition = position;
                seekTo(seekPosition, isOutOfBuffer((int) (currentPosition * 100 / totalDuration)));
                if (eventLogger != null) {
                    eventLogger.sendVideoEvent(isFeed ? "feed_move_bar" : "detail_move_bar");
                }
            }
        }
    }

    /**
     * Progress gestures work only for a playing or paused main video with an engine and context;
     * end-patch or full-screen ad views are excluded.
     */
    @Override
    public void updateProgress(VideoGestureController videoGestureController, float deltaX, boolean changeTime) {
        if (PatchProxy.isSupport(new Object[]{videoGestureController, new Float(deltaX), new Byte(changeTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28349, new Class[]{VideoGestureController.class, float.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoGestureController, new Float(deltaX), new Byte(changeTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28349, new Class[]{VideoGestureController.class, float.class, boolean.class}, Void.TYPE);
            return;
        }
        if (hasContext() && !isPatch() && videoGestureController != null && videoEngine != null &&
                (isVideoPlaying() || isVideoPaused())) {
            videoGestureController.adjustProgress(contextRef.get(), deltaX, changeTime, currentPosition, totalDuration, eventLogger);
        }
    }

    /**
     * This gesture callback adjusts volume through the gesture controller and the engine.
     */
    @Override
    public void onSeekProgress(VideoGestureController controller, float deltaX, boolean onLeft, int height) {
        if (PatchProxy.isSupport(new Object[]{controller, new Float(deltaX), new Byte(onLeft ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, 28350, new Class[]{VideoGestureController.class, float.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, new Float(deltaX), new Byte(onLeft ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, 28350, new Class[]{VideoGestureController.class, float.class, boolean.class, int.class}, Void.TYPE);
            return;
        }
        if (hasContext() && controller != null) {
            controller.adjustVolume(contextRef.get(), videoEngine, deltaX, onLeft, height, eventLogger);
        }
    }

    /**
     * This gesture callback adjusts brightness through the gesture controller.
     */
    @Override
    public void onSeekEnd(VideoGestureController controller, float deltaX, boolean onLeft, int height) {
        if (PatchProxy.isSupport(new Object[]{controller, new Float(deltaX), new Byte(onLeft ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, 28351, new Class[]{VideoGestureController.class, float.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, new Float(deltaX), new Byte(onLeft ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, 28351, new Class[]{VideoGestureController.class, float.class, boolean.class, int.class}, Void.TYPE);
            return;
        }
        if (hasContext() && controller != null) {
            controller.adjustBrightness(contextRef.get(), deltaX, onLeft, height, eventLogger);
        }
    }

    /**
     * Actions from the traffic-tip layout.
     */
    @Override
    public void showTrafficTip(VideoTrafficTipLayout.ActionCase action, String sizeText) {
        if (PatchProxy.isSupport(new Object[]{action, sizeText}, this, changeQuickRedirect, false, 28352, new Class[]{VideoTrafficTipLayout.ActionCase.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, sizeText}, this, changeQuickRedirect, false, 28352, new Class[]{VideoTrafficTipLayout.ActionCase.class, String.class}, Void.TYPE);
            return;
        }
        switch (action) {
            // An engine already playing or paused is resumed; otherwise playback is prepared from
            // the model.
            case START_VIDEO:
                if (isVideoPlaying() || isVideoPaused()) {
                    resume();
                } else {
                    prepareVideoSource();
                }
                if (mediaLayout != null && mediaLayout.isFullScreenShowing()) {
                    mediaLayout.onResume();
                }
                break;
            case PAUSE_VIDEO:
                if (isVideoPlaying()) {
                    pauseVideo();
                }
                break;
            case RELEASE_VIDEO:
                releaseMedia();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28353, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28353, new Class[0], Boolean.TYPE);
        }
        return MediaUtils.isFixedRatio(article, isFeed);
    }

    public void onReportEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28354, new Class[0], Void.TYPE);
            return;
        }
        if (eventLogger != null) {
            eventLogger.sendPlayStart();
        }
    }

    /**
     * Closing an end-patch ad ends the main session: queued actions dropped, focus scheduled off,
     * engine released, completion run with -1 and, unless leaving full screen, the ad's open URL
     * opened. Other ads only leave full screen.
     */
    @Override
    public void closeAdPatch(boolean isExitFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isExitFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28355, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExitFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28355, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (mediaLayout != null) {
            mediaLayout.disableAutoRotate();
        }
        AdInfo adInfo = adManager != null && adManager.getAdModel() != null ? adManager.getAdModel() : null;
        if (eventLogger != null) {
            // Leaving full screen counts as an ad break; otherwise a clickable non-end-patch ad
            // logs a click.
            if (isExitFullScreen) {
                eventLogger.sendAdBreakEvent(adInfo);
            } else if (adInfo != null && !adInfo.isEndPatch() && adInfo.isClickable()) {
                eventLogger.sendAdClickEvent(adInfo, true, true);
            }
        }
        if (adInfo != null && adInfo.isEndPatch()) {
            // 以下操作都是直接退出
            clearPendingActions();
            scheduleAbandonAudioFocus();
            if (videoEngine != null) {
                videoEngine.release();
            }
            handlePlayComplete(-1);
            if (!isExitFullScreen) {
                AdNavigator.openAd(getContext(), adInfo.clickInfo.openUrl, adInfo.clickInfo.openUrl, null, 0, false, null);
            }
        } else {
            if (isFullScreen()) {
                toggleFullScreen();
            }
        }
        unregisterNetReceiver();
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28356, new Class[0], Void.TYPE);
            return;
        }
        if (this.shareListener != null) {
            IVideoController.IShareListener l = this.shareListener;
            if (l != null) {
                l.onFullScreenMoreClick();
            }
        }
    }

    @Override
    public void retry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28357, new Class[0], Void.TYPE);
            return;
        }
        if (this.shareListener != null) {
            IVideoController.IShareListener l = this.shareListener;
            if (l != null) {
                l.onFullScreenShareClick();
            }
        }
    }

    @Override
    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28358, new Class[0], Void.TYPE);
            return;
        }
        if (this.shareListener != null) {
            IVideoController.IShareListener l = this.shareListener;
            if (l != null) {
                l.onTopMoreClick();
            }
        }
    }

    /**
     * A detail callback takes the tap. Otherwise playing pauses, paused resumes, and any other
     * state starts a new attempt through tryPlay with an empty URL, so the id or cached model
     * supplies the source.
     */
    @Override
    public void handlePlayClick(IMediaLayout mediaLayout, View vew) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, vew}, this, changeQuickRedirect, false, 28360, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, vew}, this, changeQuickRedirect, false, 28360, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handlePlayClick", 2);
        if (videoEngine == null || !hasContext()) return;

        if (goDetailCallback != null) {
            goDetailCallback.goVideoDetail();
        } else {
            if (eventLogger != null) {
                eventLogger.sendPauseEvent(isVideoPlaying(), isVideoPaused(), adPlaying, isAutoPlay,
                        getTotalPlayDuration(), getPct());
            }
            if (isVideoPlaying()) {
                if (this.mediaLayout != null) {
                    this.mediaLayout.startPlayPauseAnimation(true);
                }
                pauseVideo();
            } else {
                if (this.mediaLayout != null) {
                    this.mediaLayout.startPlayPauseAnimation(false);
                    this.mediaLayout.sendDismissToolBarMsg();
                }
                if (!isVideoPaused()) {
                    if (this.mediaLayout != null) {
                        this.mediaLayout.showMediaPlayer(containerView);
                    }
                    tryPlay("", videoId, mPlayFrom);
                    if (this.mediaLayout != null) {
                        this.mediaLayout.setPlayIcon(false, isLive);
                    }
                } else {
                    resume();
                    if (this.mediaLayout != null) {
                        this.mediaLayout.setPlayIcon(false, isLive);
                    }
                }
            }
        }
    }

    /**
     * End of a seek-bar drag. After completion the drag target becomes the start offset of a new
     * attempt; otherwise progress 100 is treated as the end and any other progress seeks to
     * seekPosition.
     */
    @Override
    public void onStopTrackingTouch(IMediaLayout media, int progress) {
        if (PatchProxy.isSupport(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28361, new Class[]{IMediaLayout.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28361, new Class[]{IMediaLayout.class, int.class}, Void.TYPE);
            return;
        }
        isTrackingTouch = false;
        if (videoEngine != null) {
            postShowToolbar();
            if (isVideoPlayComplete()) {
                lastPosition = seekPosition;
                if (this.mediaLayout != null) {
                    this.mediaLayout.showMediaPlayer(containerView);
                }
                tryPlay("", videoId, mPlayFrom);
            } else {
                // Dragging to the end completes playback: the engine is released unless an
                // end-patch ad is ready, and completion runs with 302.
                if (progress == 100) {
                    clearPendingActions();
                    scheduleAbandonAudioFocus();
                    if (!isAutoPlayHelperPlaying() && videoEngine != null) {
                        videoEngine.release();
                    }
                    handlePlayComplete(302);
                    unregisterNetReceiver();
                } else {
                    seekTo(seekPosition, isOutOfBuffer(progress));
                }
                if (eventLogger != null) {
                    eventLogger.sendDragBarEvent(seekPosition, lastBufferTime, totalDuration);
                }
            }
        }
    }

    /**
     * Freezes the toolbar timers during a drag and remembers where the drag started.
     */
    @Override
    public void onStartTrackingTouch(IMediaLayout media, int progress) {
        if (PatchProxy.isSupport(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28362, new Class[]{IMediaLayout.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28362, new Class[]{IMediaLayout.class, int.class}, Void.TYPE);
            return;
        }
        isTrackingTouch = true;
        cancelShowToolbar();
        lastBufferTime = seekPosition;
        if (this.mediaLayout != null) {
            this.mediaLayout.removeDismissToolBarMsg();
        }
    }

    /**
     * Converts the bar position to milliseconds with video_progress_max as full scale. Example:
     * with a max of 1000 and a total of 120000 ms, point 250 gives 30000 ms. An unknown total
     * gives 0.
     */
    @Override
    public void onProgressChanged(IMediaLayout show, int seekBarPoint, boolean byUser) {
        if (PatchProxy.isSupport(new Object[]{show, new Integer(seekBarPoint), new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28363, new Class[]{IMediaLayout.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{show, new Integer(seekBarPoint), new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28363, new Class[]{IMediaLayout.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        if (!hasContext()) return;
        Context context = contextRef.get();
        long progress = (long) (seekBarPoint * totalDuration * 1.0f / context.getResources().getInteger(R.integer.video_progress_max));
        if (totalDuration > 0) {
            seekPosition = (int) progress;
        } else {
            seekPosition = 0;
        }
        if (this.mediaLayout != null && byUser) {
            this.mediaLayout.setTimePlayTv(seekPosition);
        }

        // Reaching the ad manager's request percent in a non-ad, non-live, not completed video
        // with network requests the end-patch ad; disabling the manager first makes it happen
        // once. Example: request percent 0.8 triggers at point 80.
        if (!isAd() && !isDirectPlay() && !isLiveVideo()
                && adManager != null && adManager.isEnabled()
                && seekBarPoint >= (100 * adManager.getRequestPercent())
                && NetworkUtils2.isNetworkAvailable(context)) {
            adManager.setEnabled(false);
            attachAutoPlayHelper();
        }
    }

    @Override
    public void handleFullScreenClick(IMediaLayout mediaLayout, View v) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, v}, this, changeQuickRedirect, false, 28364, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, v}, this, changeQuickRedirect, false, 28364, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        handleFullScreenClick(mediaLayout, v, false, false);
    }

    /**
     * Toggles full screen except from VideoProblemActivity. reverse selects reverse landscape when
     * entering; fromUser is logged negated as the automatic flag.
     */
    @Override
    public void handleFullScreenClick(IMediaLayout mediaLayout, View v, boolean reverse, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, v, new Byte(reverse ? (byte) 1 : (byte) 0), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28365, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, v, new Byte(reverse ? (byte) 1 : (byte) 0), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28365, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleFullScreenClick: " + reverse + " : " + fromUser, 2);
        if (!hasContext() || (getContext() instanceof VideoProblemActivity)) {
            return;
        }
        setFullScreen(!fullScreen);

        DetailActions detail = null;
        if (detailRef != null) {
            detail = detailRef.get();
        }

        if (!isFeed && detail != null) {
            detail.setFavorite(fullScreen);
        }
        // A tap on the full-screen button itself locks out sensor-driven toggles until portrait is
        // requested again.
        if (v != null && v.getId() == R.id.video_full_screen) {
            isFullScreenButtonClicked = true;
        }

        final Context context = contextRef.get();

        if (!(context instanceof Activity)) {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "context is not " +
                    "activity, not support " + "this function.", 2);
            return;
        }

        if (eventLogger != null) {
            eventLogger.sendFullscreenEvent(fullScreen, !fromUser);
            if (this.mediaLayout != null && this.mediaLayout.isFullScreenShowing() && adManager != null && adManager.getAdModel() != null) {
                eventLogger.sendAdFullscreenEvent(adManager.getAdModel());
            }
        }

        // Orientation is requested before the layout moves into or out of the container.
        if (fullScreen) {
            requestOrienation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (this.mediaLayout != null) {
                this.mediaLayout.enterFullScreen(containerView);
                this.mediaLayout.trySetTitleVisiable(false);
            }
        } else {
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.mediaLayout != null) {
                this.mediaLayout.exitFullScreen(containerView);
                this.mediaLayout.trySetTitleVisiable(isFeed && adPlaying);
            }
        }

        IVideoFullscreen listener = fullscreenListener != null ? fullscreenListener.get() : null;
        if (listener != null) {
            listener.onFullscreen(fullScreen);
        }
        if (autoPlayHelper != null && !isFeed) {
            autoPlayHelper.onFullScreenChanged(contextRef == null ? null : contextRef.get(), fullScreen);
        }
    }

    /**
     * Applies an orientation to the activity and the matching full-screen window flag.
     */
    @Override
    public void requestOrienation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28366, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28366, new Class[]{int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "requestOrienation: " + orientation, 2);
        if (!hasContext()) return;
        // Only the two landscape values count as full screen; any other request clears the button
        // lock.
        boolean isFullscreen = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (!isFullscreen) {
            isFullScreenButtonClicked = false;
        }
        final android.content.Context context = contextRef.get();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            //像素比例视频，强制竖屏
            if (!MediaUtils.isFixedRatio(article, isFeed)) {
                // Failures of setRequestedOrientation are swallowed so the window and overlay
                // steps still run.
                try {
                    activity.setRequestedOrientation(orientation);
                } catch (Throwable t) {
                }
            } else {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    try {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } catch (Throwable t) {
                    }
                }
            }
            if (mediaLayout != null) {
                mediaLayout.dismissVolume();
                mediaLayout.dismissBrightness();
                mediaLayout.dismissTouchProgress();
            }
            // Landscape hides the status bar through FLAG_FULLSCREEN.
            if (isFullscreen) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                //动画过程中不清除全屏标志，等动画结束之后再退出全屏
                if (mediaLayout == null || !mediaLayout.isAnimating()) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    @Override
    public void handleLastClick(IMediaLayout mediaLayout, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 28367, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 28367, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handlePreviousClick", 2);
        DetailActions detail = null;
        if (detailRef != null) {
            detail = detailRef.get();
        }
        if (null != detail) {
            detail.loadLastArticle();
        }
    }

    @Override
    public void handleNextClick(IMediaLayout mediaLayout, View view) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 28368, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, view}, this, changeQuickRedirect, false, 28368, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        DetailActions detail = null;
        if (detailRef != null) {
            detail = detailRef.get();
        }
        if (null != detail) {
            detail.loadNextArticle();
        }
    }

    /**
     * Detail: the close listener closes the player with false. Feed: the player view and media are
     * released directly.
     */
    @Override
    public void handleCloseClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleCloseClick", 2);
        if (!isFeed) {
            if(eventLogger != null){
                eventLogger.sendVideoEvent("detail_video_close_button");
            }
            IVideoController.ICloseListener listener = closeListenerRef != null ? closeListenerRef.get() : null;
            if (listener != null) {
                listener.onClose(false);
            } else {
                Logger.e("TTVideoController", "close listenerRef is null or empty");
            }
        } else {
            if (mediaLayout != null) {
                mediaLayout.releaseMediaPlayer();
            }
            releaseMedia();
        }
    }

    /**
     * Logged once per playVideo call; playVideo re-arms the flag.
     */
    @Override
    public void handleLastShow() {
        if (lastButtonShown) {
            logEvent("last_button_show");
            lastButtonShown = false;
        }
    }

    @Override
    public void handleNextShow() {
        if (mIsCoverShown) {
            logEvent("next_button_show");
            mIsCoverShown = false;
        }
    }

    /**
     * Skipped without an article; a JSON failure drops the event.
     */
    private void logEvent(String eventName) {
        if (article == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("category_name", getCategoryName());
            json.put("group_id", article.getGroupId());
            json.put("item_id", article.getItemId());
            EventLogger.onEvent(eventName, json);
        } catch (JSONException e) {
            // don't send log if something wrong
        }
    }

    /**
     * Tap on the video: optional detail callback, then, when the close button shows, a toolbar
     * variant chosen by partner banner or mode.
     */
    @Override
    public void handleRootViewClick(IMediaLayout layout, View v,
                                    boolean closeButtonShow, boolean finishButtonShow) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleRootViewClick", 2);
        if (videoEngine == null) {
            return;
        }
        if(goDetailCallback != null){
            goDetailCallback.goVideoDetail();
        }

        if (closeButtonShow) {
            if(eventLogger != null){
                eventLogger.sendVideoEvent(isFeed ? "feed_click_screen" : "detail_click_screen");
            }
            if (mediaLayout != null) {
                mediaLayout.setPlayIcon(!isVideoPlaying(), false);
                if (adPlaying && thirdPartnerData != null && thirdPartnerData.isValid()) {
                    mediaLayout.showToolBar(finishButtonShow, true, false);
                } else if (fullSurface) {
                    mediaLayout.showToolBar(finishButtonShow, false, true);
                } else {
                    mediaLayout.showToolBar(finishButtonShow);
                }
            }
        }

        // The auto-dismiss message is rescheduled only while playing; removing first keeps a
        // single message pending.
        if (mediaLayout != null) {
            if (isVideoPlaying()) {
                mediaLayout.removeDismissToolBarMsg(); //先移除,防止多个
                mediaLayout.sendDismissToolBarMsg(); //播放状态才能发送
            } else {
                mediaLayout.removeDismissToolBarMsg();
            }
        }
    }

    /**
     * In full screen back only leaves full screen. Otherwise a detail controller records its
     * from-gid, media is released and a detail close listener gets onClose(true) once, after which
     * the reference is dropped.
     */
    @Override
    public void handleBackClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleBackClick", 2);
        if (fullScreen) {
            setFullScreen(false);
            DetailActions actions = detailRef != null ? detailRef.get() : null;
            if (!isFeed && actions != null) {
                actions.setFavorite(fullScreen);
            }
            if (mediaLayout != null) {
                mediaLayout.exitFullScreen(containerView);
            }
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if(this instanceof IDetailVideoController && detailRef != null){ //文章详情页的Video Controller
                DetailActions actions = detailRef.get();
                if(actions != null){
                    actions.setControllerFromGid();
                }
            }
            releaseMedia();
            IVideoController.ICloseListener closeListener = closeListenerRef != null ? closeListenerRef.get() : null;
            if (!isFeed && closeListener != null) {
                closeListener.onClose(true);
                closeListenerRef = null;
            }
        }
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout layout, View v, boolean advance) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleFullScreenBackClick", 2);
        toggleFullScreen();
        if(eventLogger != null){
            eventLogger.sendExitFullscreenEvent(isFeed, advance);
        }

        if (autoPlayHelper != null) {
            autoPlayHelper.onFullScreenChanged(contextRef == null ? null : contextRef.get(), fullScreen);
        }
    }

    @Override
    @Deprecated
    public void handleTouchProgress(float positonPercent, boolean isSeekTo) {
        // do nothing
    }

    @Override
    @Deprecated
    public void handleVolume(float volume, final boolean touching, int delta) {
        // do nothing
    }

    @Override
    @Deprecated
    public void handleBrightness(float brightness, final boolean touching, int delta) {
        // do nothing
    }

    @Override
    @Deprecated
    public void handleTouchUp() {
        // do nothing
    }

    @Override
    @Deprecated
    public void handleSplashSkipClick() {
        // do nothing
    }

    @Override
    @Deprecated
    public void handleNoWifiCoverPositiveClick() {
        // do nothing
    }

    /**
     * Retry after an error: restamps lastPlayTime for the first-frame event, calls the layout's
     * onVideoCompleted, builds a new engine with the id source and starts it at once.
     */
    @Override
    public void handleRetryClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleRetryClick", 2);
        lastPlayTime = SystemClock.elapsedRealtime();
        if (mediaLayout != null) {
            mediaLayout.onVideoCompleted();
        }
        createVideoEngine(65536);
        if (article != null && videoEngine != null) {
            videoEngine.setDataSource(new UrlDataSource(videoId, article, category, adId));
            videoEngine.setVideoID(videoId);
            startVideo();
        }
    }

    @Override
    public void handleVideoCoverReplay(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleVideoCoverReplay", 2);
        if(eventLogger != null){
            eventLogger.sendReplayClick();
        }
        handlePlayClick(layout, v);
    }

    /**
     * Opens the detail page for the article with its ad id and category; needs a context and an
     * article.
     */
    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleVideoCoverGodetail", 2);
        if (!hasContext()) {
            return;
        }
        if(eventLogger != null){
            eventLogger.sendAdClickOnly();
        }
        if (article != null) {
            ServiceLocator.getService(DetailNavigator.class).openDetail(NewMediaAppBase.getInstance(), article, adId, category);
        }
    }

    /**
     * Confirming mobile playback resumes an engine that is playing or paused; otherwise playback
     * is prepared from the model.
     */
    @Override
    public void handleNoWifiPositiveClick() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleNoWifiPositiveClick", 2);
        boolean isVideoPause = isVideoPaused() || isVideoPlaying();
        if (isVideoPause) {
            resume();
        } else {
            prepareVideoSource();
        }
        if(eventLogger != null){
            eventLogger.sendNetAlertConfirm();
        }
    }

    @Override
    public void handleNoWifiCancelClick() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleNoWifiCancelClick", 2);
        if(eventLogger != null){
            eventLogger.sendNetAlertCancel();
        }
        releaseMedia();
    }

    /**
     * In full screen the click is parked in mPendingRunnable and full screen is left;
     * onConfigurationChanged runs it once portrait arrives, so the landing page opens in portrait.
     * Otherwise it runs at once.
     */
    @Override
    public void handleAdGoLandingClick(boolean fromButton) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleAdGoLandingClick: " + fromButton, 2);
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            context = NewMediaAppBase.getInstance();
        }
        // Any earlier parked click is dropped.
        mPendingRunnable = null;
        if (mediaLayout != null) {
            mediaLayout.disableAutoRotate();
            if (isFullScreen()) {
                // 先退出全屏，跳转稍后执行
                mPendingRunnable = new AdClickRunnable(context, fromButton);
                toggleFullScreen();
                return;
            }
        }
        new AdClickRunnable(context, fromButton).run();
    }

    @Override
    public void handleThirdPartnerClick() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleThirdPartnerClick", 2);
        if (thirdPartnerListener != null) {
            IVideoController.IThirdPartnerListner listener = thirdPartnerListener.get();
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    @Override
    public void handleAdJumpClick() {
    }

    @Override
    public void handleFooterActionClick() {
        handleAdGoLandingClick(true);
    }

    @Override
    public void handleSecondaryActionClick() {
        handleAdGoLandingClick(false);
    }

    /**
     * The user picked a clarity: it is stored so resolveVideoInfo prefers it, the saved position
     * becomes the restart offset, the engine gets the new resolution and stall counting is
     * disarmed so the switch's rebuffer is not counted.
     */
    @Override
    public void handleClarityChange() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleClarityChange", 2);
        if (videoModel == null || videoModel.videoRef == null) {
            return;
        }
        clarityStartPosition = currentPosition;

        VideoInfo videoInfo = mediaLayout.getCurrentVideoInfo();
        if (videoInfo == null) {
            return;
        }
        this.videoInfo = videoInfo;
        Pair<Long, Boolean> posInfo = VideoPrefV2.tryGetVideoPos(videoId);
        if (posInfo != null) {
            lastPosition = posInfo.first;
        }
        if (videoEngine != null) {
            videoEngine.configResolution(VideoUtils.toResolution(videoInfo.mDefinition));
        }
        if (mediaLayout != null) {
            mediaLayout.setPlayerSurfaceViewSize(!fullSurface);
        }
        if (canDowngradeClarity()) {
            canCountBlocked = false;
        }

        isStopped = false;
    }

    @Override
    public boolean isAd() {
        return adId > 0L;
    }

    @Override
    public long getGroupId() {
        return article != null ? article.mGroupId : 0L;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void handleTrySkipAdClick() {
        if(eventLogger != null){
            eventLogger.sendTrySkipEvent();
        }
    }

    @Override
    public boolean isVideoPlayComplete() {
        return isVideoPlaybackCompleted();
    }

    /**
     * In a video-category feed the auto-play feed moves to the next article; elsewhere media is
     * released with the old-controller flag, so the feed auto-play count is not reported.
     */
    @Override
    public void handleAutoFeedPlay() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleAutoFeedPlay", 2);
        if (isVideoCategory() && isFeed) {
            if (autoPlayFeed != null) {
                autoPlayFeed.setCurrentArticle(article);
                autoPlayFeed.notifyNormalAutoPlay();
            }
        } else if (article != null && mediaLayout != null) {
            releaseMediaWithFlags(true, false);
        }
    }

    /**
     * The replay listener may take the replay; only when it returns false does replayVideo run.
     */
    @Override
    public void handleReplayClick() {
        patchVideo = false;
        adPlaying = false;
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleReplayClick", 2);
        if(eventLogger != null){
            eventLogger.sendReplayEvent();
        }
        boolean handled = false;
        if (playCompleteListener != null) {
            handled = playCompleteListener.onReplay();
        }
        if (!handled) {
            replayVideo();
        }
    }

    @Override
    public void handleShareClick(int feedType, boolean isFullScreen) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleShareClick", 2);
        if(eventLogger != null){
            eventLogger.sendShareEvent();
        }
        if (playCompleteListener != null) {
            playCompleteListener.onShare(feedType, isFullScreen);
        }
    }

    @Override
    public void handleAutoFeedFullScreenPlay() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleAutoFeedFullScreenPlay", 2);
        if (isVideoCategory() && isFeed && isFullScreen()) {
            if (autoPlayFeed != null) {
                autoPlayFeed.setCurrentArticle(article);
                autoPlayFeed.notifyFullscreenAutoPlay();
            }
        } else if (isFullScreen() && mediaLayout != null) {
            handleFullScreenBackClick(mediaLayout, null);
            releaseMediaWithFlags(true, false);
        }
    }

    /**
     * Feed or empty categoryName: the category is appended. Example: label click with "__all__"
     * gives click_headline, with video gives click_video. Detail: click is replaced in
     * categoryName, so click_related with label show gives show_related, and an empty label or
     * click returns categoryName as is.
     */
    @Override
    public String getCategoryLabel(String label) {
        if (isFeed || StringUtils.isEmpty(categoryName)) {
            if ("__all__".equals(category)) {
                label += "_headline";
            } else if (!StringUtils.isEmpty(category)) {
                label += "_" + category;
            }
            return label;
        }
        if (StringUtils.isEmpty(label) || label.equals("click")) {
            return categoryName;
        } else {
            return categoryName.replace("click", label);
        }
    }

    /**
     * Detail names longer than six characters lose their first six, so click_related gives
     * related; otherwise "__all__" gives headline, any other non-empty category is returned, and
     * an empty one gives "".
     */
    @Override
    public String getCategoryName() {
        if (!isFeed && !StringUtils.isEmpty(categoryName) && categoryName.length() > 6) {
            return categoryName.substring(6, categoryName.length());
        }
        if ("__all__".equals(category)) {
            return "headline";
        } else if (!StringUtils.isEmpty(category)) {
            return category;
        }
        return "";
    }

    @Override
    public AutoPlayHelper getVideoAutoPlayHelperDetail() {
        return autoPlayHelper;
    }

    @Override
    public void handleChatLiveFollow() {

    }

    @Override
    public void handleChatLiveShare() {

    }

    @Override
    public void handleExitChatLive() {
    }
  protected String title;
  protected boolean isHorizontalFullScreen;
  protected boolean isAd;

  @Override
  public void handleHideVideoTip() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28392, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28392, new Class[0], Void.TYPE);
      return;
    }

    VideoLogger.getInstance().logWithFlag("TTVideoController", "handleHideVideoTip", 2);
    if (hideTipListenerRef == null) {
      return;
    }
    IVideoController.IHideVideoTipListener listener = hideTipListenerRef.get();
    if (listener == null) {
      return;
    }
    listener.onHide();
  }

  @Override
  public void dismiss(boolean immediately) {
  }

  @Override
  public boolean isFullScreen() {
    return fullScreen;
  }

  @Override
  public int getContainerHeight() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28407, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28407, new Class[0], Integer.TYPE)).intValue();
    }

    return mediaLayout != null ? mediaLayout.getContainerHeight() : 0;
  }

  /**
   * Ignored while playing; otherwise logs the continue event, schedules toolbar dismissal, resumes
   * and hides the play icon.
   */
  @Override
  public void resumeVideo() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28408, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28408, new Class[0], Void.TYPE);
      return;
    }

    VideoLogger.getInstance().logWithFlag("TTVideoController", "resumeVideo", 2);

    // only resumes when not already playing
    if (isVideoPlaying()) {
      return;
    }
    if (eventLogger != null) {
      eventLogger.sendContinueEvent(isVideoPlaybackCompleted(), adModel);
    }
    if (mediaLayout != null) {
      mediaLayout.sendDismissToolBarMsg();
    }
    resume();
    if (mediaLayout != null) {
      mediaLayout.setPlayIcon(false, isLive);
    }
  }

  @Override
  public void syncPosition(boolean userPlay) {
  }

  @Override
  public void setBindedTag(Object tag) {
  }

  /**
   * No article tag while in full screen.
   */
  @Override
  public Object getBindedTag() {
    return fullScreen ? null : article;
  }

  @Override
  public Article getArticle() {
    return article;
  }

  /**
   * Returns true when it consumed the back press: leaving full screen, or closing a detail player
   * outside FeedActivity. An invisible video or feed playback returns false.
   */
  @Override
  public boolean backPress(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 28409, new Class[]{Activity.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 28409, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
    }

    VideoLogger.getInstance().logWithFlag("TTVideoController", "backPress", 2);
    if (!isVideoVisible()) {
      return false;
    }

    if (fullScreen) {
      setFullScreen(!fullScreen);
      DetailActions detailActions = detailRef != null ? detailRef.get() : null;
      if (!isFeed && detailActions != null) {
        detailActions.setFavorite(fullScreen);
      }
      if (mediaLayout != null) {
        mediaLayout.exitFullScreen(containerView);
        mediaLayout.trySetTitleVisiable(isFeed && adPlaying);
      }
      requestOrienation(1);
      if (eventLogger != null) {
        eventLogger.sendVideoEvent(isFeed ? "fullscreen_exit_back_button_list" : "fullscreen_exit_back_button_detail");
      }
      IVideoFullscreen listener = fullscreenListener != null ? fullscreenListener.get() : null;
      if (listener != null) {
        listener.onFullscreen(fullScreen);
      }
      return true;
    }

    if (!(activity instanceof FeedActivity) && !isFeed && contextRef != null && contextRef.get() != null) {
      if (eventLogger != null) {
        eventLogger.sendVideoEvent("detail_video_close_key");
      }
      releaseMedia();
      IVideoController.ICloseListener listener = closeListenerRef != null ? closeListenerRef.get() : null;
      if (listener != null) {
        listener.onClose(false);
      } else {
        Logger.e("TTVideoController", "close listenerRef is null or empty");
      }
      return true;
    }

    return false;
  }

  /**
   * Any category containing news_local collapses to it, for example news_local_city gives
   * news_local.
   */
  @Override
  public String getCategory() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], String.class);
    }

    return !TextUtils.isEmpty(category) && category.contains("news_local") ? "news_local" : category;
  }

  /**
   * Every play overload returns false here without starting playback.
   */
  @Override
  public boolean play(String category, String type, String source, long groupId, Article article, String logExtra, int count, int from, int position,
      List<String> fileList, long videoSize, String videoId, boolean isCache, String reportParamsJson, String groupFlags) {
    return false;
  }

  @Override
  public boolean play(String category, String type, String source, long groupId, Article article, String logExtra, int count, int from, int position, List<String> fileList, long videoSize, String videoId, boolean isCache, String reportParamsJson, boolean switchToSmall, boolean isFeedVideo, String groupFlags) {
    return false;
  }

  @Override
  public boolean play(CellRef cellRef, int from, int banCommentEnterType, View rootView, View lastShortImg, boolean noCustomView) {
    return false;
  }

  /**
   * Each call builds a new callback and overwrites the field, so calling twice without
   * unregistering leaves the earlier one registered.
   */
  @Override
  public void registerStopEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28393, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28393, new Class[0], Void.TYPE);
      return;
    }

    mAutoPlayCallback = new AutoPlayCallback(this);

    if (mAutoPlayCallback != null) {
      EventBus.register(IVideoController.STOP_END_COVER, mAutoPlayCallback);
    }
  }

  @Override
  public void unregisterStopEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28394, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28394, new Class[0], Void.TYPE);
      return;
    }

    if (mAutoPlayCallback != null) {
      EventBus.unregister(IVideoController.STOP_END_COVER, mAutoPlayCallback);
    }
  }

  @Override
  public void registerReshowEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28395, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28395, new Class[0], Void.TYPE);
      return;
    }

    mEndCoverCallback = new ReshowEndCoverCallback(this);
    if (mEndCoverCallback != null) {
      EventBus.register(IVideoController.RESHOW_END_COVER, mEndCoverCallback);
    }
  }

  @Override
  public void unregisterReshowEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28396, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28396, new Class[0], Void.TYPE);
      return;
    }

    if (mEndCoverCallback != null) {
      EventBus.unregister(IVideoController.RESHOW_END_COVER, mEndCoverCallback);
    }
  }

  @Override
  public void resumeMedia(View top, View topLimit) {
    return;
  }

  /**
   * The condition reduces to: not an end-patch ad and in full screen.
   */
  @Override
  public boolean isShowGestrue() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28397, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28397, new Class[0], Boolean.TYPE)).booleanValue();
    }

    if (!isPatchVideo() && (!isFeed || isFullScreen()) && isFullScreen()) {
      return true;
    }

    return false;
  }

  public boolean isFullScreenSupported() {
    return false;
  }

  @Override
  public void setBrightnessAutoBySystem() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28398, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28398, new Class[0], Void.TYPE);
      return;
    }

    if (hasContext()) {
      Context context = contextRef.get();
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        try {
          // -1 hands the brightness back to the system setting
          activity.getWindow().getAttributes().screenBrightness = -1.0F;
        } catch (Exception e) {
        }
      }
    }
  }

  @Override
  public boolean isCurrentVideoAutoRotatable() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28399, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28399, new Class[0], Boolean.TYPE)).booleanValue();
    }

    return isPlayBlocked();
  }

  @Override
  public void dismissSpecialTradeView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28400, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28400, new Class[0], Void.TYPE);
      return;
    }

    continuePlay(false);
  }

  /**
   * True only with engine state 0 and adPlaying set.
   */
  @Override
  public boolean isVideoPlaybackCompleted() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28401, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28401, new Class[0], Boolean.TYPE)).booleanValue();
    }

    return videoEngine != null && videoEngine.getPlaybackState() == 0 && adPlaying;
  }

  /**
   * Releases the player and resets the playback state. When both flags are false, the feed's
   * auto-play count is reported and cleared.
   */
  public void releaseMediaWithFlags(boolean isCleanByFeedPlayerOldController, boolean cleanByPauseSidePlayer) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isCleanByFeedPlayerOldController ? (byte) 1 : (byte) 0), new Byte(cleanByPauseSidePlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
        28402, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isCleanByFeedPlayerOldController ? (byte) 1 : (byte) 0), new Byte(cleanByPauseSidePlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28402, new Class[]{Boolean.TYPE,
          Boolean.TYPE}, Void.TYPE);
      return;
    }

    VideoLogger.getInstance().logWithFlag("TTVideoController", "releaseMedia : " + isCleanByFeedPlayerOldController + "; : " + cleanByPauseSidePlayer, 2);

    // The proxy cache manager is cleared first.
    VideoCacheManager.getInstance().clear();
    // The listener's onRelease is its last callback from this controller, since the reference is
    // cleared right after.
    if (statusListenerRef != null) {
      IVideoController.IVideoStatusListener listener = statusListenerRef.get();
      if (listener != null) {
        listener.onRelease();
      }
    }

    if (statusListenerRef != null) {
      statusListenerRef.clear();
    }

    // getCurrentPlayPosition returns -1 unless playing or paused, so a stopped engine saves
    // nothing.
    if (!adPlaying && mIsFirstPlay) {
      long pos = getCurrentPlayPosition();
      if (pos > 0) {
        VideoPrefV2.pushVideoPos(videoId, pos, isFeed);
      }
    }

    // Evaluated now because videoId is cleared and the engine released below; the lookup also
    // retains the preloader task.
    final boolean isPreloadItem = getPreLoadItem(videoId) instanceof TTAVPreloaderItem;

    if (handler != null) {
      // Drops a pending start message so nothing restarts after release.
      handler.removeMessages(1023);
    }

    // Break statistics are sent before the fields they read are reset.
    if (videoEngine != null && !TextUtils.isEmpty(getVideoId()) && eventLogger != null) {
      long fromGid = 0;
      if (this instanceof IDetailVideoController) {
        fromGid = ((IDetailVideoController) this).getFromGid();
      }
      eventLogger.sendVideoBreakEvent(adModel, isAd, adPlaying, completed,
          getTotalPlayDuration(), getPct(), isPatchVideo(), isMidPatch() ? 1 : 2, null, adManager != null ? adManager.getAdModel() : null,
          enteredDetail, isAutoPlay, autoPlayHelper, mBufferStartTime, getVideoSize(), getCurrentDefinition(), clarityStartPosition, totalDuration, fromGid);
      eventLogger.sendShowOver(adManager != null ? adManager.getAdModel() : null);
    }

    // Overlays, dialogs and covers are torn down before the full-screen decision.
    if (mediaLayout != null) {
      mediaLayout.dismissTrafficTipCover();
      ClarityToastHelper.clearClarityLayouts(mediaLayout.getRootView());
      mediaLayout.setKeepScreenOnIfNeed(false);
      mediaLayout.dismissNoWifiNoticeDialog();
      mediaLayout.dismissVolume();
      mediaLayout.dismissBrightness();
      mediaLayout.dismissTouchProgress();
      mediaLayout.clearView();
      mediaLayout.hideEndPatchCover();
      mediaLayout.onVideoCompleted();
      // Unless needKeepFullScreen asks to stay, full screen is left as with the back key and the
      // player view released. Staying lets the detail auto-play helper continue in full screen, or
      // just clears gesture overlays.
      if (!needKeepFullScreen()) {
        if (fullScreen) {
          setFullScreen(!fullScreen);
          DetailActions detailActions = detailRef != null ? detailRef.get() : null;
          if (!isFeed && detailActions != null) {
            detailActions.setFavorite(fullScreen);
          }
          mediaLayout.exitFullScreen(containerView);
          requestOrienation(1);
          IVideoFullscreen listener = fullscreenListener != null ? fullscreenListener.get() : null;
          if (listener != null) {
            listener.onFullscreen(fullScreen);
          }
        }
        mediaLayout.releaseMediaPlayer();
      } else if (!isFeed && !isLive && !hasNextVideo() && autoPlayHelper != null && autoPlayHelper.canContinueInFullScreen(fullScreen, isAd(), thirdPartnerData)) {
        if (fullScreen) {
          autoPlayHelper.continueInFullScreen(mediaLayout, false);
        }
      } else {
        if (fullScreen) {
          mediaLayout.dismissVolume();
          mediaLayout.dismissTouchProgress();
          mediaLayout.dismissBrightness();
        }

      }
    }

    if (viewRef != null) {
      viewRef.clear();
    }

    if (containerViewRef != null) {
      View containerView = containerViewRef.get();
      if (containerView != null && containerView instanceof RelativeLayout) {
        ((RelativeLayout) containerView).removeAllViews();
        containerView.setVisibility(View.GONE);
      }
      containerViewRef.clear();
    }

    if (this.mBufferStartTime != 0) {
      this.mBufferStartTime = 0;
    }

    // The feed auto-play count is reported and cleared only for a plain release; either flag set
    // skips it.
    if (!isCleanByFeedPlayerOldController && !cleanByPauseSidePlayer && (getVideoAutoPlayHelperFeed() != null)) {
      long autoPlayCount = getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed();
      if (autoPlayCount != 0) {
        EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "auto_play_stop", "list_quit_auto", autoPlayCount, 0);
        getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
      }
    }

    // Session state reset; the next play must set article, id and ad fields again.
    isAdCoverHidden = false;
    patchVideo = false;
    hasStarted = false;
    isAutoStarted = false;
    isAdVisible = false;
    completed = false;
    enteredDetail = false;
    logExtra = null;
    category = null;
    adPlaying = false;
    adId = 0;
    directUrl = null;
    lastPosition = -1;
    mState = 0;
    mVideoWidth = 0;
    videoId = null;
    isMuted = false;
    article = null;
    thirdPartnerListener = null;
    thirdPartnerData = null;
    adModel = null;
    isCoverMode = false;
    isStopped = false;
    isLive = false;
    duration = 0;
    groupId = 0;

    // Receiver off and global flags cleared before the engine goes; audio focus is only scheduled
    // to go, after the settings delay.
    unregisterNetReceiver();
    isAdPlaying = false;
    PlaybackSettings.getInstance().setEnabled(false);
    clearPendingActions();
    scheduleAbandonAudioFocus();

    // Async release follows the same rule as createVideoEngine: setting on and a preloaded item
    // for this video.
    if (videoEngine != null) {
      if (AppData.inst().getAppSettings().isPreloadAsyncReleaseEngineEnable() && isPreloadItem) {
        videoEngine.releaseAsync();
        videoEngine = null;
      } else {
        videoEngine.release();
        videoEngine = null;
      }
    }

    // Clarity position and stall counters start over for the next session.
    clarityStartPosition = 0;
    inited = false;
    blockedCount = 0;
    canCountBlocked = false;

    // Ends the message-bus subscription taken in startVideo.
    MessageBus.unregister(this);

    goDetailCallback = null;
  }

  @Override
  public void setHideVideoTipListener(IVideoController.IHideVideoTipListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 28403, new Class[]{com.ss.android.article.base.feature.video.IVideoController.IHideVideoTipListener.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 28403,
          new Class[]{com.ss.android.article.base.feature.video.IVideoController.IHideVideoTipListener.class}, Void.TYPE);
      return;
    }

    hideTipListenerRef = new WeakReference<>(listener);
  }

  @Override
  public void setMicroTradeViewHideListener(IVideoController.IMicroTradeViewHideListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 28404, new Class[]{com.ss.android.article.base.feature.video.IVideoController.IMicroTradeViewHideListener.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 28404, new Class[]{com.ss.android.article.base.feature.video.IVideoController.IMicroTradeViewHideListener.class},
          Void.TYPE);
      return;
    }

    if (mediaLayout != null) {
      mediaLayout.setMicroTradeViewHideListener(listener);
    }
  }

  @Override
  public void showFullScreenTradeView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28405, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28405, new Class[0], Void.TYPE);
      return;
    }

    if (mediaLayout != null) {
      mediaLayout.onDestroy();
      if (isVideoPlaying()) {
        pauseVideo();
      }
    }
  }

  /**
   * Stored even without an engine; startVideo applies it on the next start.
   */
  @Override
  public void setMute(boolean mute) {
    if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28406, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28406, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    isMuted = mute;
    if (videoEngine != null) {
      videoEngine.setIsMute(isMuted);
    }

  }
    /**
     * 状态监听
     */
    protected WeakReference<IVideoController.IVideoStatusListener> statusListener;
    protected WeakReference<IVideoController.ICloseListener> closeListener;

    /**
     * Visible means a layout exists and reports View.VISIBLE; backPress, rotation handling and the
     * auto-rotate callback bail out otherwise.
     */
    @Override
    public boolean isVideoVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28411, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28411, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mediaLayout != null && this.mediaLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setFullScreenListener(IVideoFullscreen fullscreen) {
        if (PatchProxy.isSupport(new Object[]{fullscreen}, this, changeQuickRedirect, false, 28412, new Class[]{IVideoFullscreen.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullscreen}, this, changeQuickRedirect, false, 28412, new Class[]{IVideoFullscreen.class}, Void.TYPE);
        } else {
            this.fullscreenListener = new WeakReference<>(fullscreen);
        }
    }

    @Override
    public void setVideoStatusListener(IVideoController.IVideoStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 28413, new Class[]{IVideoController.IVideoStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 28413, new Class[]{IVideoController.IVideoStatusListener.class}, Void.TYPE);
        } else {
            this.statusListenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Sensor rotation: orientation 0 enters full screen for a playing or paused video, 1 leaves
     * it. Ignored when the full-screen button started the current full screen or there is no
     * engine.
     */
    @Override
    public void handleOrientationChanged(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28414, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28414, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isVideoVisible() && !this.isFullScreenButtonClicked && this.videoEngine != null) {
            if (orientation == 0 && (isVideoPaused() || isVideoPlaying()) && !this.fullScreen) {
                handleFullScreenClick(this.mediaLayout, null);
            }
            if (orientation == 1 && this.fullScreen) {
                handleFullScreenClick(this.mediaLayout, null);
            }
        }
    }

    /**
     * -1 unless the engine is playing or paused, otherwise the last ticked position.
     */
    @Override
    public long getCurrentPlayPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28415, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28415, new Class[0], Long.TYPE)).longValue();
        }
        return !isVideoPlaying() && !isVideoPaused() ? -1L : this.currentPosition;
    }

    /**
     * Drops this controller's helper reference and destroys the shared AutoPlayHelper instance.
     */
    @Override
    public void onActivityDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28416, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28416, new Class[0], Void.TYPE);
        } else if (this.autoPlayHelper != null) {
            this.autoPlayHelper = null;
            AutoPlayHelper.destroyInstance();
        }
    }

    @Override
    public boolean isPauseFromList() {
        return hasStarted;
    }

    @Override
    public void showThirdPartnerGuide(ThirdVideoPartnerData data, IVideoController.IThirdPartnerListner listner) {
    }

    @Override
    public void clearOnCloseListener() {
        this.closeListener = null;
        this.closeListenerRef = null;
    }

    /**
     * Rebuilds the layout only when the context differs from the stored one; with the same context
     * only isFeed changes, and the container and flags are kept.
     */
    @Override
    public void initMediaView(Context context, ViewGroup containerView, boolean isFeedVideo, EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags) {
        if (PatchProxy.isSupport(new Object[]{context, containerView, new Byte(isFeedVideo ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28422, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, containerView, new Byte(isFeedVideo ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28422, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        this.isFeed = isFeedVideo;
        if (this.contextRef == null || this.contextRef.get() != context) {
            this.contextRef = new WeakReference<>(context);
            this.containerView = containerView;
            this.ctrlFlags = ctrlFlags;
            if (this.mediaLayout != null) {
                this.mediaLayout.removeMediaView();
            }
            initMediaLayout(context, isFeedVideo, ctrlFlags);
        }
    }

    @Override
    public void setOnCloseListener(IVideoController.ICloseListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 28423, new Class[]{IVideoController.ICloseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 28423, new Class[]{IVideoController.ICloseListener.class}, Void.TYPE);
        } else {
            this.closeListenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void setGoVideoDetailCallback(IVideoController.IGoVideoDetailCallback callback) {
        this.goDetailCallback = callback;
    }

    /**
     * Completes the session with -1 while an end-patch ad is marked as playing.
     */
    private void resetMidPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28424, new Class[0], Void.TYPE);
        } else if (isMidPatch() || isPatchVideo()) {
            handlePlayComplete(-1);
        }
    }

    @Override
    public boolean isPatchVideo() {
        return patchVideo;
    }

    /**
     * Also true whenever the layout reports its full-screen ad view showing.
     */
    @Override
    public boolean isPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28425, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28425, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return patchVideo || (mediaLayout != null && mediaLayout.isFullScreenShowing());
    }

    @Override
    public boolean isMidPatch() {
        return false;
    }

    @Override
    public boolean canMidPatchShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28426, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28426, new Class[0], Boolean.TYPE)).booleanValue();
        }
        getCurrentPlayPosition();
        return false;
    }

    /**
     * True only when an end-patch ad exists and is playable.
     */
    @Override
    public boolean hasNextVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28427, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28427, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return canAutoPlayNext() && this.adManager != null && this.adManager.isAdPlayable();
    }

    @Override
    public void handlePatchRootViewClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28428, new Class[0], Void.TYPE);
        } else if (this.adManager != null) {
            handleAdGoLandingClick(false);
        }
    }

    /**
     * The auto-play helper gets the same page listener.
     */
    @Override
    public void setDetailPageListener(DetailActions stateChangedListener) {
        if (PatchProxy.isSupport(new Object[]{stateChangedListener}, this, changeQuickRedirect, false, 28429, new Class[]{DetailActions.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stateChangedListener}, this, changeQuickRedirect, false, 28429, new Class[]{DetailActions.class}, Void.TYPE);
            return;
        }
        detailRef = new WeakReference<>(stateChangedListener);
        if (autoPlayHelper != null) {
            autoPlayHelper.setDetailPageListener(stateChangedListener);
        }
    }

    @Override
    public void setmCurrentCellRef(com.ss.android.article.base.feature.model2.CellRef cellRef) {
    }

    @Override
    public IVideoAutoPlayFeed getVideoAutoPlayHelperFeed() {
        return null;
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout layout2, View v) {
        if (PatchProxy.isSupport(new Object[]{layout2, v}, this, changeQuickRedirect, false, 28430, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout2, v}, this, changeQuickRedirect, false, 28430, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
        } else {
            handleFullScreenBackClick(layout2, v, false);
        }
    }

    @Override
    public void setVideoAutoPlay(IVideoAutoPlayFeed videoAutoPlayHelperFeed) {
    }

    @Override
    public void setPlayCompleteListener(IVideoController.IPlayCompleteListener listener) {
        this.playCompleteListener = listener;
    }

    @Override
    public void setShareListener(IVideoController.IShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    public boolean isLiveVideo() {
        return isLive;
    }

    @Override
    public IMediaLayout getMediaViewLayout() {
        return mediaLayout;
    }

    @Override
    public void stopAutoPlayAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28431, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.stopAutoPlayEndCover();
        }
    }

    @Override
    public void setAdTrackUrlInfo(AdModel adModel2) {
    }

    @Override
    public boolean isEndCoverLayoutVisible() {
        return false;
    }

    @Override
    public void setSkipNeedReset(boolean skipNeed) {
    }

    @Override
    public void removeRunnable() {
    }

    @Override
    public void tryShowAdCover(boolean isCompleted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCompleted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28432, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCompleted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28432, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mediaLayout != null && this.article != null && this.adId > 0 && this.adPlaying) {
            this.mediaLayout.showAdCover(this.article, this.contextRef, isCompleted);
        }
    }

    @Override
    public void showAdGoLanding(String markAdItem) {
    }

    /**
     * A system player reports type 2, as does a controller with no initializer yet; VideoUtils
     * maps the type to a code.
     */
    @Override
    public int getMediaPlayerType() {
        int playerType;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28433, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28433, new Class[0], Integer.TYPE)).intValue();
        }
        int type = mPlayerInitializer == null ? 2 : mPlayerInitializer.getPlayerType();
        if (videoEngine == null || !videoEngine.isSystemPlayer()) {
            playerType = type;
        } else {
            playerType = 2;
        }
        return VideoUtils.mapModeToCode(playerType);
    }

    @Override
    public void unRegisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28417, new Class[0], Void.TYPE);
            return;
        }
        unregisterNetReceiver();
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    /**
     * Percent from currentPosition and totalDuration, both -1 before the first tick.
     */
    @Override
    public int getPct() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28418, new Class[0], Integer.TYPE)) {
            return VideoUtils.calcPercent(currentPosition, totalDuration);
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28418, new Class[0], Integer.TYPE)).intValue();
    }

    @Override
    public boolean isDirectPlay() {
        return completed;
    }

    /**
     * Pause when a feed item leaves view: marks hasStarted, pauses with focus scheduled off, then
     * tears down the player view and empties the container while keeping the engine for
     * continuePlay.
     */
    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28419, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "pauseAtList", 2);
        if (this.mediaLayout != null) {
            this.hasStarted = true;
            onPaused(true);
            if (videoEngine != null) {
                videoEngine.pause();
            }
            this.mediaLayout.dismissNoWifiNoticeDialog();
            this.mediaLayout.releaseMediaPlayer();
            //remove view
            if (this.viewRef != null) {
                this.viewRef.clear();
            }
            if (this.containerViewRef != null) {
                View weakRef = this.containerViewRef.get();
                if (weakRef != null && (weakRef instanceof RelativeLayout)) {
                    ((RelativeLayout) weakRef).removeAllViews();
                    weakRef.setVisibility(View.GONE);
                }
                this.containerViewRef.clear();
            }
        }
    }

    /**
     * Brings back a feed video paused by pauseAtList or hidden by a trade view, either resuming
     * playback or showing an end cover.
     */
    @Override
    public void continuePlay(boolean completedR) {
        if (PatchProxy.isSupport(new Object[]{new Byte(completedR ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28420, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(completedR ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28420, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "continuePlay", 2);
        this.isStopped = false;
        this.completed = completedR;
        this.hasStarted = false;
        // Live passes 3, which switchMediaLayout ignores, so a live player keeps its current
        // layout.
        switchMediaLayout(isLive ? 3 : 1);
        if (this.mediaLayout != null) {
            this.mediaLayout.showMediaPlayer(this.containerView);
            this.mediaLayout.setIsLiveVideo(isLive);
        }
        // After completion in FeedActivity the layout is resized to the item view.
        if (this.contextRef != null && (this.contextRef.get() instanceof FeedActivity) &&
                completedR && this.viewRef != null) {
            View weakRef = this.viewRef.get();
            if (weakRef != null) {
                setContainerSize(weakRef.getWidth(), weakRef.getHeight());
            }
        }
        if (this.mediaLayout != null) {
            this.mediaLayout.reattachSurface();
            this.mediaLayout.setDirectPlay(false);
            this.mediaLayout.dismissToolBar(true, false);
            // The go-landing button shows only for an ad on a detail page with a landing URL and
            // no patch.
            if (this.adId <=
                    0 || this.isFeed || StringUtils.isEmpty(this.categoryName2) ||
                    isPatch()) {
                this.mediaLayout.setAdGoLanding(false);
            } else {
                this.mediaLayout.setAdGoLanding(true);
            }
            this.mediaLayout.dismissLoading();
        }
        syncPosition(true);
        // Normal case resumes; cover mode with visible covers shows the ad or new cover and keeps
        // rotation off.
        if (!this.isCoverMode || this.isAdCoverHidden) {
            if (this.eventLogger != null && this.isAutoPlay && !this.adPlaying) {
                this.eventLogger.sendContinueEvent(isVideoPlaybackCompleted(), this.adModel);
            }
            resume();
        } else if (this.mediaLayout != null) {
            if (this.mediaLayout instanceof NewMediaViewLayout) {
                this.mediaLayout.setEndPatchItems(this.adItems);
            }
            this.mediaLayout.disableAutoRotate();
            if (this.adId > 0) {
                this.mediaLayout.showAdCover(this.article, this.contextRef, true);
            } else {
                this.mediaLayout.showNewCover(this.article);
            }
        }
    }

    /**
     * Marks the detail visit and logs the click with watched duration and percent.
     */
    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28421, new Class[0], Void.TYPE);
            return;
        }
        this.enteredDetail = true;
        if (this.eventLogger != null) {
            this.eventLogger.sendClickAutoPlay(getTotalPlayDuration(), getPct());
        }
    }

    @Override
    public void setWendaExtra(JSONObject extra) {
        if (this.eventLogger != null) {
            this.eventLogger.extraData = extra;
        }
    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int streamType) {
    }

    /**
     * Orientation 1 is Configuration.ORIENTATION_PORTRAIT; the parked ad click runs once and is
     * then cleared.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, 28434, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, 28434, new Class[]{Configuration.class}, Void.TYPE);
        } else if (this.mPendingRunnable != null && config != null && config.orientation == 1) {
            if (this.handler != null) {
                this.handler.post(this.mPendingRunnable);
            }
            this.mPendingRunnable = null;
        }
    }

    @Override
    public void onPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28435, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28435, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.showTitleBar();
        }
    }

    @Override
    public void onPagePause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28436, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28436, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.hideTitleBar();
        }
    }

    /**
     * Read back by needKeepFullScreen while in full screen.
     */
    @Override
    public void setNeedKeepFullScreen(boolean isNeed) {
        isBuffering = isNeed;
    }

    @Override
    public boolean needKeepFullScreen() {
        return !fullScreen ? false : isBuffering;
    }

    @Override
    public void setIsShowLast(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28437, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28437, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.setIsShowLast(isShow);
        }
    }

    @Override
    public void setIsShowNext(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28438, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28438, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.setIsShowNext(isShow);
        }
    }

    @Override
    public void autoPlayFullScreenInFeed(com.ss.android.article.base.feature.model2.CellRef cellRef, boolean isToFullScreen) {
    }

    @Override
    public void setisAutoPlayInFeed(boolean isAutoPlay2) {
    }

    @Override
    public void showEndCoverOnResueme(Article articleR) {
    }

    @Override
    public boolean resumeFromFullscreen() {
        return false;
    }

    @Override
    public void markMidPatchADsHasShown() {
    }

    @Override
    public View getPinView() {
        return null;
    }

    @Override
    public void releaseWhenOnPause() {
    }

    /**
     * False, meaning rotation is not allowed, for a completed feed video, a fixed-ratio video or a
     * visible ad; true otherwise. startVideo and AutoRotateCallback enable auto-rotate only when
     * it is true.
     */
    public boolean isPlayBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28439, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28439, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (isDirectPlay() && isFeed) || MediaUtils.isFixedRatio(this.article, this.isFeed) || this.isAdVisible ? false : true;
    }
    protected boolean isReleased;

    public AdItem[] getAdSources() {
        return this.adItems;
    }

    /**
     * Registers the auto-rotate callback when the layout allows auto-rotate, otherwise unregisters
     * it; startVideo calls this after each play.
     */
    public void updateAutoRotateListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28440, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null && this.mediaLayout.isAutoRotateEnabled()) {
            if (this.engineCallback == null) {
                this.engineCallback = new AutoRotateCallback(this);
            }
            EventBus.register(BaseAppData.CALLBACK_AUTO_ROTATE, this.engineCallback);
        } else if (this.engineCallback != null) {
            EventBus.unregister(BaseAppData.CALLBACK_AUTO_ROTATE, this.engineCallback);
        }
    }

    /**
     * Requests the end-patch ad: the TT path asks with a weak controller reference and logs
     * sendAdResp(2); the other path loads through the context.
     */
    private void attachAutoPlayHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28441, new Class[0], Void.TYPE);
        } else if (this.adManager != null) {
            if (this.adManager.isTTEndPatchEnabled()) {
                this.adManager.requestAdInfo(new WeakReference<VideoController>(this));
                if (this.eventLogger != null) {
                    this.eventLogger.sendAdResp(2);
                    return;
                }
                return;
            }
            this.adManager.loadAdIfNeeded(this.contextRef);
        }
    }

    /**
     * True when the ad manager has an ad ready; onStopTrackingTouch then keeps the engine alive.
     */
    private boolean isAutoPlayHelperPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28442, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28442, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.adManager != null) {
            return this.adManager.isAdReadyToPlay();
        } else {
            return false;
        }
    }

    /**
     * Shows the end-patch ad at completion; false means nothing was shown.
     */
    private boolean tryAutoPlayOnFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28443, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28443, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.adManager == null) {
            return false;
        } else {
            if (this.adManager.isTTEndPatchEnabled()) {
                return tryPlayAdCover();
            }
            return this.adManager.showAd(this.mediaLayout, false);
        }
    }

    /**
     * Needs a network and an ad not yet played. A video ad starts its own playback and an image ad
     * is shown; both mark the ad played so it appears once. Other ad kinds return false.
     */
    private boolean tryPlayAdCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28444, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28444, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!NetworkUtils.isNetworkAvailable(NewMediaAppBase.getAppContext()) || this.adManager == null) {
            return false;
        }
        AdInfo infoModel = this.adManager.getAdModel();
        if (infoModel == null || infoModel.played) {
            return false;
        }
        if (infoModel.isVideoAd()) {
            startAdPlayback(infoModel);
            infoModel.played = true;
            this.adManager.videoCompleteJobDone = true;
            return true;
        } else if (!infoModel.isImageAd()) {
            return false;
        } else {
            finishAdPlayback(infoModel);
            infoModel.played = true;
            this.adManager.videoCompleteJobDone = true;
            return true;
        }
    }

    private boolean canAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28445, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28445, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.adManager != null) {
            return this.adManager.hasPlayableAd();
        } else {
            return false;
        }
    }

    /**
     * Plays an end-patch video ad on a fresh engine fed by FeedDataSource, with proxy caching off,
     * and queues AdEndPatchRunnable behind the surface.
     */
    private void startAdPlayback(AdInfo infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, changeQuickRedirect, false, 28446, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoModel}, this, changeQuickRedirect, false, 28446, new Class[]{AdInfo.class}, Void.TYPE);
        } else if (infoModel != null) {
            this.patchVideo = true;
            this.isAdPlaying = false;
            createVideoEngine(196609);
            if (this.videoEngine != null) {
                this.videoEngine.setDataSource(new FeedDataSource(infoModel));
                if (infoModel.videoData != null) {
                    this.videoEngine.setVideoID(infoModel.videoData.videoId);
                }
                if (this.mediaLayout != null) {
                    this.mediaLayout.setPageIndex(getMediaPlayerType());
                }
                this.adPlaying = false;
                runWhenSurfaceReady(new AdEndPatchRunnable(this, infoModel));
            }
        }
    }

    /**
     * Image end-patch ad: shown through the layout, logged, and the watermark updated.
     */
    private void finishAdPlayback(AdInfo infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, changeQuickRedirect, false, 28447, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoModel}, this, changeQuickRedirect, false, 28447, new Class[]{AdInfo.class}, Void.TYPE);
            return;
        }
        if (this.mediaLayout != null) {
            this.mediaLayout.setPlayerWithFlag(this.adManager, false);
        }
        if (this.eventLogger != null) {
            this.eventLogger.sendAdShow(infoModel);
        }
        updateWatermark();
    }

    /**
     * Runs the action at once when a surface is ready, else queues it; a null action is ignored.
     */
    public void runWhenSurfaceReady(Runnable action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 28448, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 28448, new Class[]{Runnable.class}, Void.TYPE);
        } else if (action != null) {
            if (isSurfaceReady()) {
                action.run();
            } else {
                queuePendingAction(action);
            }
        }
    }

    private void queuePendingAction(Runnable action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 28449, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 28449, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (this.mPendingActions == null) {
            this.mPendingActions = new ArrayList<>();
        }
        this.mPendingActions.add(action);
    }

    /**
     * Runs every queued action once in order, then empties the queue.
     */
    private void execPendingActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28450, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "execPendingActionsWithSurface");
        if (!this.mIsExecutingPending && this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
            this.mIsExecutingPending = true;
            // iterate over a copy so actions may queue further actions safely
            for (Runnable action : new ArrayList<>(this.mPendingActions)) {
                action.run();
            }
            // Cleared after the loop, so the queue is empty once the flush ends.
            this.mPendingActions.clear();
            this.mIsExecutingPending = false;
        }
    }

    private void clearPendingActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28451, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28451, new Class[0], Void.TYPE);
        } else if (this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
            this.mPendingActions.clear();
        }
    }

    /**
     * A holder counts as soon as it is set; a texture Surface must also still be valid.
     */
    private boolean isSurfaceReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mSurfaceHolder != null || (this.mSurface != null && this.mSurface.isValid());
    }

    /**
     * The clarity toast is possible only with a layout and root view, the multi-lag alert setting
     * on, no end-patch ad, no clarity layout already shown (tag convert_clarity_layout), and a
     * current definition MediaHelper can lower.
     */
    public boolean canDowngradeClarity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28453, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28453, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mediaLayout == null || this.mediaLayout.getRootView() == null || !AppData.getInstance4().getAppSettings().isVideoMultiLagAlertEnable() || isPatchVideo()) {
            return false;
        }
        if (this.mediaLayout.getRootView().findViewWithTag("convert_clarity_layout") != null) {
            return false;
        }
        return MediaHelper.canDowngradeClarity(this.mediaLayout.getCurrentVideoInfo() != null ? this.mediaLayout.getCurrentVideoInfo().mDefinition : null);
    }

    /**
     * Returns true, meaning go ahead, unless the tip cover setting is on, the network is mobile
     * and a layout exists; then the layout decides. Callers pass phase 1 after fetching info, 2 on
     * a network change and 3 on replay.
     */
    public boolean checkTrafficTip(int phase, VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(phase), videoModel}, this, changeQuickRedirect, false, 28454, new Class[]{Integer.TYPE, VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(phase), videoModel}, this, changeQuickRedirect, false, 28454, new Class[]{Integer.TYPE, VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        boolean isPlay = true;
        NetworkType networkType = NetworkUtils.getNetworkType(getContext());
        if (AppData.getInstance4().getAbSettings().isUseTrafficTipCover() && networkType != NetworkType.WIFI && networkType != NetworkType.NONE && this.mediaLayout != null) {
            VideoRef videoRef = videoModel != null ? videoModel.videoRef : null;
            isPlay = this.mediaLayout.playVideo(this.contextRef, this.isFeed, this.completed, false, phase, videoRef, this.article);
        }
        return isPlay;
    }

    /**
     * The article's stated duration, 0 without an article.
     */
    public long getCurrentDuration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28455, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28455, new Class[0], Long.TYPE)).longValue() : this.article == null ? 0 : this.article.videoDuration;
    }

    public long getConcernId() {
        return this.article == null ? 0 : this.article.concernId;
    }

    private boolean isVideoCategory() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28456, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28456, new Class[0], Boolean.TYPE)).booleanValue() : "video".equals(getCategory());
    }

    /**
     * True only for a live stream in the feed.
     */
    public boolean isFeedDirectPlay() {
        return this.isLive && this.isFeed;
    }

    public void setContainerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28457, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28457, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.setContainerSize(width, height);
        }
    }

    /**
     * The watermark shows only for non-ad, non-patch playback.
     */
    public void updateWatermark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28458, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28458, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.showOrHideWatermark(!isAd() && !isPatch());
        }
    }

    /**
     * Feed: the feed helper has auto-played at least once; detail: the shared helper has auto-play
     * enabled.
     */
    public boolean hasAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28459, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28459, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.isFeed) {
            return getVideoAutoPlayHelperFeed() != null && getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed() != 0;
        } else {
            return this.autoPlayHelper != null && this.autoPlayHelper.isAutoPlayEnabled();
        }
    }

    /**
     * Empty string when no model or no selectable VideoInfo exists.
     */
    public String getCurrentDefinition() {
        VideoInfo info;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28460, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28460, new Class[0], String.class);
        } else if (this.videoModel == null || (info = resolveVideoInfo(this.videoModel.videoRef)) == null) {
            return "";
        } else {
            return info.mDefinition;
        }
    }

    /**
     * Number of valid VideoInfo entries in the model, 0 without one.
     */
    public int getVideoSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Integer.TYPE)).intValue();
        } else if (this.videoModel == null || this.videoModel.videoRef == null) {
            return 0;
        } else {
            return VideoUtils.countValidVideoInfos(this.videoModel.videoRef);
        }
    }

    /**
     * Empty hook called on first render and on every buffering update.
     */
    protected void onVideoDetached() {
    }

    public void attachView(Context context, View view, CellRef item) {
    }

    /**
     * Delegates to VideoInfoSelector with the stored preferred info and whether the article is
     * UGC.
     */
    public VideoInfo resolveVideoInfo(VideoRef videoRef) {
        return PatchProxy.isSupport(new Object[]{videoRef}, this, changeQuickRedirect, false, 28462, new Class[]{VideoRef.class}, VideoInfo.class) ? (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeQuickRedirect, false, 28462, new Class[]{VideoRef.class}, VideoInfo.class) : VideoInfoSelector.selectVideoInfo(videoRef, this.videoInfo, this.article != null && this.article.isUgcVideo());
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    /**
     * The tracker that logs this playback; the traffic tip reports through it.
     */
    @Override
    public VideoPlayTracker getPlaybackInfo() {
        return this.eventLogger;
    }

    /**
     * Asks the layout whether a percent lies outside the buffered range; mediaLayout must be
     * non-null here.
     */
    private boolean isOutOfBuffer(int currentDuration) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(currentDuration)}, this, changeQuickRedirect, false, 28463, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(currentDuration)}, this, changeQuickRedirect, false, 28463, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return this.mediaLayout.outOfBuffer(currentDuration);
    }

    /**
     * The single writer of fullScreen, keeping PlaybackSettings in step.
     */
    public void setFullScreen(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(fullScreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28464, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(fullScreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28464, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.fullScreen = fullScreen;
        PlaybackSettings.getInstance().setFullScreen(this.fullScreen);
    }

    @Override
    public void setAutoReplay(boolean autoPlay) {
        this.isAdCoverHidden = autoPlay;
    }

    /**
     * Message-bus subscriber, active from startVideo until release. Event type 1 on a mobile
     * network with no flow left pauses live feed or full-screen-capable playback, shows the
     * no-Wi-Fi dialog and withdraws permission to play on mobile.
     */
    @Subscriber
    public void handleTrafficNoMore(MobileFlowChangeEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 28465, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 28465, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE);
        } else if (event.getType() == 1) {
            NetworkType nType = NetworkUtils2.getNetworkType(getContext());
            boolean isFreeFlow = nType != NetworkType.WIFI && nType != NetworkType.NONE;
            if (isFreeFlow && FlowManager.getInstance().getRemainFlow() == 0 && (isFeedDirectPlay() || isFullScreenSupported()) && isVideoPlaying()) {
                pauseVideo();
                if (this.mediaLayout != null) {
                    this.mediaLayout.showNoWifiNoticeDialog(getContext());
                }
                AppData.getInstance4().setAllowPlayWithMobile(false);
            }
        }
    }

    /**
     * Flips the flag and then always runs the exit steps; callers invoke it while in full screen,
     * so it leaves full screen.
     */
    private void toggleFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28466, new Class[0], Void.TYPE);
        } else if (hasContext()) {
            setFullScreen(!this.fullScreen);
            DetailActions detailActions = this.detailRef != null ? this.detailRef.get() : null;
            if (!this.isFeed && detailActions != null) {
                detailActions.setFavorite(this.fullScreen);
            }
            if (!(this.contextRef.get() instanceof Activity)) {
                Logger.d("TTVideoController", "context is not activity, not support this function.");
                return;
            }
            if (this.mediaLayout != null) {
                this.mediaLayout.exitFullScreen(this.containerView);
                this.mediaLayout.trySetTitleVisiable(this.isFeed && this.adPlaying);
            }
            requestOrienation(1);
            IVideoFullscreen fullscreenListener2 = this.fullscreenListener != null ? this.fullscreenListener.get() : null;
            if (fullscreenListener2 != null) {
                fullscreenListener2.onFullscreen(this.fullScreen);
            }
        }
    }

    /**
     * Reset before a play attempt: first-play flag from isLive, timing stamp, unknown position and
     * total, and full-surface off.
     */
    public void initPlayParameters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28467, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "initPlayParameter", 2);
        this.mIsFirstPlay = !this.isLive;
        this.lastPlayTime = SystemClock.elapsedRealtime();
        this.totalDuration = -1;
        this.currentPosition = -1;
        this.fullSurface = false;
    }

    /**
     * True when the article is flagged for preloading or the URL cache is enabled globally.
     */
    public boolean isPreloadAllowed(Article article2) {
        if (PatchProxy.isSupport(new Object[]{article2}, this, changeQuickRedirect, false, 28468, new Class[]{Article.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article2}, this, changeQuickRedirect, false, 28468, new Class[]{Article.class}, Boolean.TYPE)).booleanValue();
        }
        return (article2 != null && article2.hasPreloadingFlag()) || UrlCache.isCacheEnabled();
    }

    public void onReset() {
    }
    protected long createTime;

    /**
     * Gives up audio focus after the settings delay, replacing any earlier scheduled attempt;
     * without a handler focus is released at once.
     */
    private void scheduleAbandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28469, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28469, new Class[0],
                    Void.TYPE);
        } else {
            if (handler != null) {
                handler.removeCallbacks(abandonFocusTask);
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController",
                    "abandonAudioFocusDelay", 1);
            if (handler != null) {
                handler.postDelayed(abandonFocusTask, AppData.getInstance().getAppSettings().getDelayAudioLength());
            } else {
                releaseAudioFocus();
            }
        }
    }


    /**
     * Gives up audio focus now and cancels any delayed attempt.
     */
    private void abandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0],
                    Void.TYPE);
        } else {
            if (handler != null) {
                handler.removeCallbacks(abandonFocusTask);
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController", "abandonAudioFocus",
                    2);
            releaseAudioFocus();
        }
    }

    /**
     * Abandons focus with the same listener used to request it, then drops it; failures are
     * swallowed.
     */
    final void releaseAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0],
                    Void.TYPE);
            return;
        }
        try {
            if (audioFocusListener != null) {
                AudioManager audioManager = (AudioManager) BaseApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(audioFocusListener);
                audioFocusListener = null;
            }
        } catch (Throwable e) {
        }
    }

    public TTVideoEngine getVideoEngine() {
        return videoEngine;
    }

    @Override
    public long getDuration() {
        return totalDuration;
    }

    public long getAdId() {
        return adId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getOpenUrl() {
        return categoryName2;
    }

    public boolean hasCompleted() {
        return hasCompleted;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public int getState() {
        return mState;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public AdInfo getAdInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0],
                AdInfo.class)) {
            return (AdInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0],
                    AdInfo.class);
        }
        return null != adManager ? adManager.getAdModel() : null;
    }

    public long getLastPlayTime() {
        return clarityStartPosition;
    }

    /**
     * Runs an ad landing click. Inner class, so it reads the controller's current ad manager,
     * layout and landing fields when it runs, not when it was created.
     */
    private class AdClickRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private boolean fromFeed;

        AdClickRunnable(Context context, boolean fromFeed) {
            this.context = context;
            this.fromFeed = fromFeed;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28485, new Class[0],
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28485, new Class[0],
                        Void.TYPE);
                return;
            }
            if (adManager != null && adManager.isTTEndPatchEnabled()) {// tt end patch click
                AdInfo adInfo = adManager.getAdModel();
                if (adInfo != null && adInfo.isValid()) {
                    // primaryUrl wins; fallbackUrl is used when it is empty.
                    String url = TextUtils.isEmpty(adInfo.primaryUrl) ? adInfo.fallbackUrl : adInfo.primaryUrl;
                    if (!TextUtils.isEmpty(url)) {
                        if (adInfo.shouldMarkClicked()) {
                            adClicked = true;
                        }

                        // An http download ad goes to DownloadManager with a feed or detail label;
                        // anything else opens through AdNavigator with primaryUrl and fallbackUrl
                        // as the second and third arguments, empty strings replacing nulls.
                        if (AppUtils.isHttpUrl(url) && adInfo.isDownloadAd()) {
                            String label = isFeed ? "feed_download_ad" : "detail_download_ad";
                            DownloadManager.getInstance().action(url,
                                    1,
                                    DownloadEventConfig.create("embeded_ad", label),
                                    DownloadExtraBuilder.build(adInfo));
                        } else {
                            String webUrl = adInfo.primaryUrl != null ? adInfo.primaryUrl : "";
                            String webTitle = adInfo.fallbackUrl != null ? adInfo.fallbackUrl : "";

                            AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(getContext(), "embeded_ad", "click", adInfo.id, adInfo.logExtra);
                            try {
                                AdNavigator.open(context, webUrl, webTitle, adInfo.openParams, 1,true, event);
                            } catch (Throwable t) {

                            }
                        }
                        if (eventLogger != null) {
                            eventLogger.sendAdClickEvent(adInfo, fromFeed, true);
                            eventLogger.sendAdPauseContinue(adInfo, true);
                        }
                    }
                }
            } else {
                // Non-TT path: the ad manager completes the ad in the layout, or, without those,
                // the categoryName2 landing URL opens.
                if (adManager != null && mediaLayout != null) {
                    adManager.completeAd(mediaLayout);
                } else if (!TextUtils.isEmpty(categoryName2)) {
                    if (eventLogger != null) {
                        eventLogger.sendAdClick(categoryName2);
                    }
                    adClicked = true;
                    AdsAppActivity.openUrl(context, categoryName2, null, logExtra, adId);
                }
            }
        }
    }

    /**
     * Holds the controller weakly and reacts to CALLBACK_AUTO_ROTATE broadcasts.
     */
    private static final class AutoRotateCallback implements Callback {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoController> videoRef;

        AutoRotateCallback(VideoController controller) {
            this.videoRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 28486, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 28486, new Class[]{Object[].class},
                        Object.class);
            }
            // Expects a Boolean first argument; true disables auto-rotate, false enables it only
            // for playback with adPlaying false that isPlayBlocked allows, and only while the
            // video is visible.
            if (params != null && params.length > 0 && params[0] instanceof Boolean) {
                boolean landscape = (Boolean) params[0];
                VideoController controller = videoRef.get();
                if (controller != null && controller.mediaLayout != null && controller.isVideoVisible()) {
                    if (landscape) {
                        controller.mediaLayout.disableAutoRotate();
                    } else if (!controller.adPlaying && controller.isPlayBlocked()) {
                        controller.mediaLayout.enableAutoRotate();
                    }
                }
            }
            return null;
        }
    }
}
