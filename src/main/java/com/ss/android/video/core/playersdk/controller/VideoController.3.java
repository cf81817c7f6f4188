package com.ss.android.video.core.playersdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.LiveVideoInfo;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import java.lang.ref.WeakReference;

// Video controller built on TTVideoEngine: handles the live/feed video model switch, loading and
// buffering callbacks, progress updates, the network change receiver, audio focus handling and
// the surface and texture lifecycle.
public class VideoController extends IVideoController.Stub implements com.bytedance.common.utility.collection.f.a, VideoPlayerCallback,
        SeekCompletionListener, VideoEngineListener, VideoInfoListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the 200 ms stall threshold is shared by all controllers.
     */
    protected static long blockingThresholdMs = 200;

    protected final com.bytedance.common.utility.collection.f handler = new com.bytedance.common.utility.collection.f(this);
    protected TTVideoEngine videoEngine;
    protected Article article;
    protected VideoModel videoModel;
    protected String videoId;
    protected String logExtra;
    protected WeakReference<Context> contextRef;
    protected ViewGroup containerView;
    protected WeakReference<View> viewRef;
    protected WeakReference<View> containerViewRef;
    protected WeakReference<DetailActions> detailRef;
    protected VideoViewCallbacks mediaLayout;

    protected boolean isBuffering = false;
    protected boolean inited;
    protected boolean fullScreen = false;
    protected int[] location = new int[2];
    protected int[] screenLocation = new int[2];
    protected int mState = 0;
    protected boolean isStopped = false;
    protected boolean surfaceReady = false;
    protected boolean mIsFirstPlay;
    protected boolean fullSurface = false;
    protected long adId;
    protected AdModel adModel;
    protected boolean adPlaying;
    /**
     * -1 means no progress has been received yet.
     */
    protected long currentPosition = -1L;
    protected long totalDuration = -1L;
    protected boolean isLive = false;
    public boolean isFeed;
    protected boolean completed = false;
    protected boolean hasCompleted = false;
    protected boolean canCountBlocked;
    protected int blockedCount;
    protected long lastBufferingTime;
    private long duration;
    /**
     * Registered and unregistered only through the mIsNetworkChanged flag.
     */
    private final BroadcastReceiver mNetworkReceiver;
    private boolean mIsNetworkChanged;
    private NetworkUtils.NetworkType mNetworkType;

    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;

    private Runnable mRetryRunnable;
    private Runnable abandonFocusTask;

    private PauseVideoCallback focusCallback;
    private AudioFocusListener audioFocusListener;

    // Pauses the controller's video when the registered event fires.
    private static final class PauseVideoCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so the EventBus registration does not keep the controller alive.
         */
        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController videoController) {
            controllerRef = new WeakReference<>(videoController);
        }

        @Override
        public Object onCallback(Object... params) {
            VideoController videoController;
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
            }
            // Pauses only a playing video; a cleared reference or a paused video is ignored.
            if ((videoController = controllerRef.get()) != null && videoController.isVideoPlaying()) {
                videoController.pauseVideo();
            }
            return null;
        }
    }

    // On a permanent audio focus loss, notifies the registered pause callbacks.
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (focusChange == -1) {
                EventBus.notifyCallback(BaseAppData.TYPE_AUDIO_FOCUS_LOSS, BaseAppData.TYPE_AUDIO_FOCUS_LOSS);
            }
        }
    }

    /**
     * The argument is not read; this works from the videoModel field, so that field must be
     * non-null first. It returns isLive.
     */
    public boolean setVideoModel(VideoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28314, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28314, new Class[]{VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        if (isLive) {
            prepareLiveVideoView(this.videoModel);
            if (this.videoModel.liveVideoRef != null) {
                LiveVideoInfo liveVideoInfo = null;
                // mLiveVideo1 takes precedence over mLiveVideo2. If neither is set, nothing is
                // played.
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
        DetailActions detailActions = null;
        if (detailRef != null) {
            detailActions = detailRef.get();
        }
        // Only the detail page, not the feed, has its loading state and visible state cleared.
        if (!isFeed && detailActions != null) {
            detailActions.setLoading(false);
            detailActions.setVisibleState(false);
        }
        return isLive;
    }

    public void onFetchUrlFailed(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28315, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28315, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Live videos get an error panel, with the second argument true outside the feed. Other
        // videos get a retry view. The failure string is passed on whenever the context is alive.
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
            com.bytedance.common.utility.m.a(contextRef.get(), R.drawable.close_popup_textpage, contextRef.get().getString(R.string.video_fetch_url_fail));
        }
    }

    public void onLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28316, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onLoading", 2);
        if (mediaLayout != null) {
            mediaLayout.setVisibility(0);
            // Full-surface mode hides the toolbar and title. The second flag is false for patch
            // videos.
            if (fullSurface) {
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
        if (isLive) {
            // A group id of 0 is logged when there is no article.
            EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "live", "loading", this.article != null ? this.article.mGroupId : 0L, 0L);
        }
    }

    void onBufferingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28317, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onBufferingStart", 2);
        // Buffering shows the same loading UI as onLoading.
        onLoading();
        if (canDowngradeClarity()) {
            // A stall is counted only if the previous buffering start was more than
            // blockingThresholdMs earlier. Each start also updates lastBufferingTime. The first
            // start only turns counting on. With starts at 0, 1000, 1100 and 3000 ms, the counts
            // are none, 1, none (100 ms gap) and 2.
            if (canCountBlocked && System.currentTimeMillis() - lastBufferingTime > blockingThresholdMs) {
                blockedCount++;
                com.bytedance.common.utility.h.b("Blocking", "mCanCountBlocked:" + canCountBlocked + "times: " + blockedCount);
            } else {
                canCountBlocked = true;
                com.bytedance.common.utility.h.b("Blocking", "mCanCountBlocked:" + canCountBlocked + "recovered:" + blockedCount);
            }
            lastBufferingTime = System.currentTimeMillis();
            // After the third stall, offer a lower clarity once.
            if (blockedCount == 3) {
                // Bumping 3 to 4 means the count never equals 3 again, so the toast shows at most
                // once while counting keeps going.
                blockedCount++;
                ClarityToastHelper.showClarityToast(getContext(), mediaLayout.getRootView(), mediaLayout.getClarityToastAnchor(), new VideoInfoCallback(this), 5000L, this.videoModel.videoRef, isFullScreen(), mediaLayout.getClarityToastStyle());
            }
        }
    }

    void onBufferingEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28318, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28318, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onBufferingEnd", 2);
        if (mediaLayout != null) {
            // Screen-on is restored and the loading UI and cover are cleared once data flows
            // again.
            mediaLayout.setKeepScreenOnIfNeed(true);
            mediaLayout.dismissLoading();
            mediaLayout.dismissLoadingCover();
            mediaLayout.sendDismissToolBarMsg();
        }
    }

    public void updateProgress(long position, long total) {
        if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(total)}, this, changeQuickRedirect, false, 28319, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(total)}, this, changeQuickRedirect, false, 28319, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Pending actions run before the new position is stored.
        execPendingActions();
        long lastPosition = currentPosition;
        this.currentPosition = position;
        this.totalDuration = total;
        int calcPercent = VideoUtils.calcPercent(position, total);
        if (mediaLayout != null) {
            // Whole seconds come from integer division, so positions below 1000 ms show as zero.
            // The initial -1 also divides to 0.
            if (currentPosition / 1000 == 0) {
                mediaLayout.setSeekProgress(0);
                mediaLayout.setTimeDesc(0L, total);
            } else if (lastPosition / 1000 != currentPosition / 1000) {
                // Refresh the progress only when the second changes.
                mediaLayout.setSeekProgress(calcPercent);
                mediaLayout.setTimeDesc(position, total);
            }
        }
        // Progress is reported only while playing and not for ads (adId <= 0).
        if (isVideoPlaying() && this.adId <= 0) {
            Article article = getArticle();
            if (article != null) {
                PolarisManager.getInstance().reportVideoEvent(article.getItemKey(), position, total, mediaLayout);
            }
        }
        // The position is saved only while mIsFirstPlay is set.
        if (mIsFirstPlay) {
            VideoPrefV2.pushVideoPos(this.videoId, position, this.isFeed);
        }
        // Pre- and post-roll patch videos do not overwrite duration; only the main video or a mid
        // patch sets it.
        if (!isPatchVideo() || isMidPatch()) {
            this.duration = total;
        }
        if (hasContext()) {
            Context context = this.contextRef.get();
            if (!isLiveVideo()) {
            }
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 28320, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 28320, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (message != null) {
            switch (message.what) {
                // Message 1023 starts the video; other messages and null are ignored.
                case 1023:
                    startVideo();
                    return;
                default:
                    return;
            }
        }
    }

    private void trackAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28321, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "trackAudioFocus", 2);
        if (this.handler != null) {
            // Cancels any pending abandonFocusTask before focus is requested again.
            this.handler.removeCallbacks(this.abandonFocusTask);
        }
        // The pause callback is added to the EventBus only once per controller.
        if (this.focusCallback == null) {
            this.focusCallback = new PauseVideoCallback(this);
            EventBus.addCallback(BaseAppData.TYPE_AUDIO_FOCUS_LOSS, this.focusCallback);
        }
        try {
            if (this.audioFocusListener == null) {
                this.audioFocusListener = new AudioFocusListener();
            }
            ((AudioManager) BaseApplication.getInstance().getSystemService("audio")).requestAudioFocus(this.audioFocusListener, 3, AppData.getInstance().getAppSettings().isUsingStrongVideoFocus() ? 1 : 2);
        } catch (Throwable th) {
        }
    }

    public void onNetworkChanged(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 28322, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 28322, new Class[]{Context.class}, Void.TYPE);
        } else if (hasContext() && !isLocalVideo()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.e(context);
            // Acts only on a real change of type. mNetworkType is updated at the end, so the check
            // below still sees the previous type.
            if (this.mNetworkType != networkType) {
                if (AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
                    if (!adPlaying && this.videoEngine != null) {
                        checkTrafficTip(2, this.videoModel);
                        // Switched from Wi-Fi to mobile data while a traffic package is active.
                        if (networkType != NetworkUtils.NetworkType.NONE && this.mNetworkType == NetworkUtils.NetworkType.WIFI && isVideoPlaying() && context != null && FlowManager.isFlowEnabled() && FlowManager.getInstance().hasTrafficPackage()) {
                            if (isLiveVideo() || isFullScreenSupported()) {
                                if (FlowManager.getInstance().getRemainingFlow() > 0) {
                                    com.bytedance.common.utility.m.a(context, context.getString(R.string.video_traffic_package_play_info));
                                }
                            } else if (this.videoModel != null && this.videoModel.videoRef != null) {
                                VideoInfo resolveVideoInfo = resolveVideoInfo(this.videoModel.videoRef);
                                // The remaining flow is multiplied by 1024 before it is compared
                                // with mSize. A remaining value of 500 gives 512000.
                                if (resolveVideoInfo != null && FlowManager.getInstance().getRemainingFlow() * 1024 > resolveVideoInfo.mSize) {
                                    com.bytedance.common.utility.m.a(context, context.getString(R.string.video_traffic_package_play_info));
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
                if (networkType == NetworkUtils.NetworkType.WIFI) {
                    // Joining Wi-Fi turns automatic clarity switching off.
                    VideoInfoSelector.autoSwitchEnabled = false;
                }
                this.mNetworkType = networkType;
            }
        }
    }

    public void registerNetReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28323, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28323, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "registerNetReceiver", 2);
        if (!this.mIsNetworkChanged) {
            // The application context is used so the receiver does not hold an activity.
            Context context = NewMediaAppBase.getAppContext();
            // The flag is set before registering, so a failed registration still counts as
            // registered. The matching unregister then swallows its exception.
            this.mIsNetworkChanged = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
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
        // Unregisters only if registered, so repeated calls are harmless.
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
            // This is the engine's watched duration; it is 0 without an engine.
            return this.videoEngine.getWatchedDuration();
        }
        return 0L;
    }

    public void postShowToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28326, new Class[0], Void.TYPE);
            return;
        }
        // Cancelling first keeps at most one delayed toolbar run pending.
        cancelShowToolbar();
        if (this.handler != null) {
            // mRetryRunnable runs 800 ms later unless cancelled.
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

    public boolean isPrepared2() {
        return this.inited;
    }

    @Override
    public void surfaceCreated(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28328, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28328, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceCreated", 2);
        // Only the first surface is taken while none is ready. Without an engine or context it is
        // ignored and surfaceReady stays false, so a later callback can still attach.
        if (!surfaceReady && this.videoEngine != null && hasContext()) {
            this.videoEngine.setSurfaceHolder(holder);
            surfaceReady = true;
            this.mSurfaceHolder = holder;
            // The holder path and the texture path are exclusive; only one of mSurfaceHolder and
            // mSurface is kept.
            this.mSurface = null;
            // surfaceReady is set even for a null holder, but pending actions run only with a real
            // one.
            if (holder != null) {
                execPendingActionsWithSurface();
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

    @Override
    public void surfaceDestroyed(IMediaLayout layout, SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28330, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, holder}, this, changeQuickRedirect, false, 28330, new Class[]{IMediaLayout.class, SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceDestroyed", 2);
        // Clearing the flag lets the next created surface attach.
        surfaceReady = false;
        this.mSurfaceHolder = null;
        if (this.videoEngine != null) {
            this.videoEngine.setSurfaceHolder(null);
        }
    }

    @Override
    public void surfaceTextureCreated(IMediaLayout layout, SurfaceTexture texture) {
        if (PatchProxy.isSupport(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28331, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, texture}, this, changeQuickRedirect, false, 28331, new Class[]{IMediaLayout.class, SurfaceTexture.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "surfaceTextureCreated", 2);
        if (!surfaceReady && this.videoEngine != null && hasContext()) {
            // This Surface is owned here and released in surfaceTextureDestroyed.
            this.mSurface = new Surface(texture);
            this.videoEngine.setSurface(this.mSurface);
            surfaceReady = true;
            this.mSurfaceHolder = null;
            com.bytedance.common.utility.h.b("TTVideoController", "surfaceTextureCreated try execPendingActionsWithSurface");
            if (texture != null) {
                execPendingActionsWithSurface();
            }
            // A stopped controller is paused again once its surface arrives.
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
        // The engine is detached before the Surface is released.
        if (this.videoEngine != null) {
            this.videoEngine.setSurface(null);
        }
        if (this.mSurface != null) {
            this.mSurface.release();
        }
        this.mSurface = null;
    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28333, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28333, new Class[]{VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onFetchedVideoInfo", 2);
        // A null model keeps the previously stored one.
        if (model != null) {
            this.videoModel = model;
        }
        // Returns true without applying the model when the traffic tip holds playback back. The
        // same holds for a detail controller whose no-Wi-Fi cover is showing.
        if (!isLocalVideo() && !checkTrafficTip(1, this.videoModel)) {
            return true;
        }
        if (this instanceof IDetailVideoController && mediaLayout != null && mediaLayout.isNoWifiCoverShowing()) {
            return true;
        }
        return setVideoModel(model);
    }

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
}
