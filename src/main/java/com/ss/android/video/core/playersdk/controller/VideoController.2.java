package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.video.PlaybackSettings;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlaybackState;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.datasource.UrlDataSource;
import com.ss.android.video.core.preload.VideoPreloader;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.LiveVideoInfo;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.toutiao.videoproxy.VideoCacheManager;
import java.lang.ref.WeakReference;

/**
 * Drives one TTVideoEngine for feed, detail, ad and live playback, bridging engine callbacks to
 * the layout, listeners and event logging.
 */
public class VideoController extends IVideoController.Stub implements WeakHandler.HandlerCallback, VideoPlayerCallback, SeekCompletionListener, VideoEngineListener, VideoInfoListener {
    /**
     * When a replacement is registered here for a method's id, each method dispatches to it and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int mVideoHeight = 0;
    protected int mVideoWidth = 0;
    public boolean isFeed;
    protected long lastPlayTime;
    public VideoPlayTracker eventLogger;
    protected boolean enteredDetail = false;
    private boolean directPlayEnabled;
    protected boolean fullSurface = false;
    protected boolean autoRotateEnabled = true;
    protected boolean isInitialized;
    protected boolean isAdPlaying = false;
    protected boolean adPlaying;
    protected boolean autoPlayed;
    protected long lastPosition;
    /**
     * Stays -1 until a duration is known.
     */
    protected long totalDuration = -1;
    protected boolean isLive = false;
    private boolean isMuted;
    protected String videoId;
    protected Article article;
    protected VideoModel videoModel;
    protected VideoInfo videoInfo;
    protected String categoryName;
    protected long adId;
    protected String logExtra;
    protected String category;
    protected String directUrl;
    protected boolean isAdVisible = false;
    protected boolean autoPlayDisabled = false;
    protected TTVideoEngine videoEngine;
    protected EndPatchAdController adManager;

    boolean patchVideo;

    protected boolean canCountBlocked;
    protected VideoViewCallbacks mediaLayout;
    protected boolean completed = false;
    protected boolean hasCompleted = false;

    /**
     * Context, view and listeners are held weakly so the controller does not keep them alive; each
     * get() may return null.
     */
    protected WeakReference<Context> contextRef;
    protected WeakReference<View> viewRef;

    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;
    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    protected ViewGroup containerView;
    protected WeakReference<DetailActions> detailRef;
    protected AdModel adModel;

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{focusChange}, this, changeQuickRedirect, false, 28484, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{focusChange}, this, changeQuickRedirect, false, 28484, new Class[]{int.class}, Void.TYPE);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // pause other players
                EventBus.post(BaseAppData.pauseOtherPlayersEvent, BaseAppData.pauseOtherPlayersEvent);
            }
        }
    }

    // Pauses the controller's video when the callback fires, if it is still playing
    private static final class PauseVideoCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so a registered callback does not keep the controller alive. After
         * collection the callback does nothing.
         */
        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
            } else {
                VideoController controller = controllerRef.get();
                if (controller != null && controller.isVideoPlaying()) {
                    controller.pauseVideo();
                }
                return null;
            }
        }
    }

    @Override
    public void pauseVideo(boolean resetLastPlayInfo, boolean isManual) {
        if (PatchProxy.isSupport(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0, isManual ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28297, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resetLastPlayInfo ? (byte) 1 : (byte) 0, isManual ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28297, new Class[]{boolean.class, boolean.class}, Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "pauseVideo" + resetLastPlayInfo, 2);
            // Listeners and the UI are updated before the engine is paused. This still runs when
            // there is no engine.
            onPaused(resetLastPlayInfo);
            // The percent event is sent only for manual pauses of an ad.
            if (isManual && isAd() && eventLogger != null) {
                eventLogger.sendPercentEvent("embeded_ad", "play_pause", getPct(), totalDuration);
            }

            if (videoEngine != null) {
                videoEngine.pause();
            }
        }
    }

    public void startVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28298, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "startVideo", 2);
            PlaybackSettings.getInstance().setPlaying(true);
            if (videoEngine != null) {
                if (mediaLayout != null) {
                    // Auto-rotate stays on only while isPlayBlocked() reports true.
                    if (!isPlayBlocked()) {
                        mediaLayout.disableAutoRotate();
                    } else {
                        mediaLayout.enableAutoRotate();
                    }
                    mediaLayout.setPlayerSurfaceViewSize(!fullSurface);

                }

                // A saved position is applied once as the start time and then cleared to -1 after
                // play(). The value must fit in an int, because larger values wrap on the cast.
                if (lastPosition > 0) {
                    videoEngine.setStartTime((int) lastPosition);
                }
                videoEngine.setIntOption(7, AppData.getInstance().getAppSettings().isHardwareDecodeEnable() ? 1 : 0);
                // When autoRotateEnabled is false the engine is muted and audio focus is abandoned
                // below, so that flag decides sound as well as rotation; isMuted can only add
                // muting.
                videoEngine.setIsMute(!autoRotateEnabled || isMuted);
                videoEngine.setCacheControlEnabled(AppData.getInstance().getAppSettings().isPlayerCacheControllerEnable());
                TTVideoEngine.setHTTPDNSFirst(AppData.getInstance().getAppSettings().isPlayerHttpDnsEnable());
                // H.265 is switched on only for non-local videos, even when the setting allows it.
                videoEngine.setIntOption(6, AppData.getInstance().getAppSettings().isH265Enabled() && !isLocalVideo() ? 1 : 0);
                videoEngine.setIntOption(9, AppData.getInstance().getAppSettings().isKSYDecoderEnable() ? 1 : 0);
                videoEngine.setIntOption(8, AppData.getInstance().getAppSettings().isVideoCacheFileEnable() ? 1 : 0);

                // Audio focus follows the same flag as muting: it is requested only when sound can
                // play.
                if (autoRotateEnabled) {
                    requestAudioFocus();
                } else {
                    abandonAudioFocus();
                }

                if (this.mediaLayout != null) {
                    mediaLayout.setKeepScreenOnIfNeed(true);
                }

                videoEngine.play();

                updateAutoRotateListener();
                // Reset so that a later startVideo() without a new saved position starts from the
                // beginning instead of seeking again.
                lastPosition = -1;
                registerNetReceiver();
            }
            // These run even when there is no engine, so the bus registration and the onStart
            // notice do not mean playback began.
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

    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28299, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "resume", 2);
            // Playback is deferred until the surface is ready instead of starting at once.
            runWhenSurfaceReady(new ReleaseVideoRunnable(this));
            adPlaying = false;

            // Resuming also restores an enabled end-patch ad on the layout and reports that its
            // pause ended.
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

    public void seekTo(long seekPosition, boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{seekPosition, showLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28300, new Class[]{long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekPosition, showLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28300, new Class[]{long.class, boolean.class}, Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "seekTo: " + seekPosition, 2);
            if (videoEngine != null) {

                if (showLoading) {
                    this.onLoading();
                }

                // canCountBlocked is cleared before seeking whenever canDowngradeClarity() holds.
                if (canDowngradeClarity()) {
                    canCountBlocked = false;
                }
                // The position is narrowed to int. This controller receives the seek completion.
                videoEngine.seekTo((int) seekPosition, this);
            }
        }
    }

    public void replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28301, new Class[0], Void.TYPE);
        } else {
            // Set before any early return, so a replay aborted by the traffic check still leaves
            // autoPlayed and isInitialized true.
            autoPlayed = true;
            isInitialized = true;
            if (videoEngine != null) {
                // The progress bar is reset to zero of the current duration before the replay
                // starts.
                updateProgress(0, videoEngine.getDuration());
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController", "doReplayVideo", 2);
            if (mediaLayout != null) {
                mediaLayout.sendDismissToolBarMsg();
            }
            if (eventLogger != null) {
                eventLogger.sendPlayEvent(this.isVideoPlaybackCompleted(), adModel);
            }

            // Local videos skip the traffic check. For others, a false result aborts the replay
            // after the play event has already been sent and the flags set.
            if (isLocalVideo()) {
                // 本地视频
            } else if (!this.checkTrafficTip(3, videoModel)) {
                return;
            }

            if (!isSurfaceReady() && mediaLayout != null) {
                mediaLayout.reattachSurface();
            }

            // Three replay paths: a direct URL backed by a local file, a replayable ad on a fresh
            // engine, or resuming the current source from zero.
            if (directPlayEnabled && !TextUtils.isEmpty(directUrl) && hasLocalFile()) {
                if (this.article != null) {
                    // Local dimensions are used only when both are positive, and the cached size
                    // changes only when a layout exists to receive it.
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
                    mediaLayout.showLoadingView();
                }
                // The engine is recreated before the data source is set; startVideo() is skipped
                // when there is no article or the engine could not be made.
                createVideoEngine(65536);
                if (this.article != null && videoEngine != null) {
                    videoEngine.setDataSource(new UrlDataSource(videoId, article, category, adId));
                    videoEngine.setVideoID(videoId);
                    startVideo();
                }
            } else {
                // Clearing lastPosition makes the startVideo() run by resume() skip setStartTime,
                // so a replay starts at zero.
                lastPosition = -1;
                resume();
                updateWatermark();
            }
        }
    }

    /**
     * Does nothing without a model.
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
                // The first live stream is preferred; the second is used only when the first is
                // null.
                if (videoModel.liveVideoRef.mLiveVideo1 != null) {
                    info = videoModel.liveVideoRef.mLiveVideo1;
                } else {
                    info = videoModel.liveVideoRef.mLiveVideo2;
                }
                // Any missing live piece ends here without playing and without an error shown.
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
                // Non-live playback passes a null URL.
                playVideo(null);
            }
        }
    }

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
            VideoPlaybackState state = VideoPlaybackState.getInstance();
            // A shared VideoInfo is taken once and cleared, so only the first controller to
            // prepare after it was stored picks it up.
            if (state.videoInfo != null) {
                videoInfo = state.videoInfo;
                VideoPlaybackState.clear();
            }
            VideoInfo selectedInfo = resolveVideoInfo(videoRef);
            VideoInfo autoDefinitionInfo = null;
            if (!TextUtils.isEmpty(videoRef.mAutoDefinition)) {
                autoDefinitionInfo = VideoInfoSelector.selectByDefinition(videoRef, videoRef.mAutoDefinition);
            }
            // A selected info that is itself auto-definition replaces the one looked up by
            // mAutoDefinition.
            if (selectedInfo != null && selectedInfo.isAutoDefinition) {
                autoDefinitionInfo = selectedInfo;
            }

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
                // Note the order: the third list entry is passed first and the first entry last.
                // Missing entries are passed as null.
                mediaLayout.playVideoInfo(selectedInfo, autoDefinitionInfo, thirdInfo, secondInfo, firstInfo);
                mediaLayout.showVideoInfo(selectedInfo, null, false);
                mediaLayout.setVideoSize(selectedInfo.mVWidth, selectedInfo.mVHeight);

                mVideoWidth = selectedInfo.mVWidth;
                mVideoHeight = selectedInfo.mVHeight;

                mediaLayout.setIsPatchVideo(patchVideo, false);
            }

            // Repeated outside the layout block so the size and resolution are still recorded when
            // there is no layout.
            if (selectedInfo != null) {
                mVideoWidth = selectedInfo.mVWidth;
                mVideoHeight = selectedInfo.mVHeight;
                if (videoEngine != null) {
                    videoEngine.configResolution(VideoUtils.toResolution(selectedInfo.mDefinition));
                }
            }

            if (selectedInfo != null) {
                // A restored position is stored in lastPosition only; startVideo() applies it as
                // the start time.
                if (AppData.getInstance().isVideoPositionRestoreEnabled()) {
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
     * Returns true only when live playback may start.
     */
    private boolean prepareLiveVideoView(VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, changeQuickRedirect, false, 28304, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{videoModel}, this, changeQuickRedirect, false, 28304, new Class[]{VideoModel.class}, Boolean.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "prepareViewForLiveVideo", 2);
            boolean canPlay = false;

            Context context = this.contextRef.get();
            // Live views are prepared only for a live model hosted by an AbsActivity that is not
            // destroyed; otherwise this returns false silently. contextRef must be non-null here.
            if (context instanceof AbsActivity && isLive && !((AbsActivity) context).isDestroyed()) {
                if (videoModel != null && videoModel.liveVideoRef != null && (videoModel.liveVideoRef.mLiveVideo1 != null || videoModel.liveVideoRef.mLiveVideo2 != null)) {
                    // Status 2 shows the wait message, 0 the unknown one and 1 the ended one, each
                    // with its own error event. Only other status values let playback go on.
                    if (videoModel.liveVideoRef.mLiveStatus == 2) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_wait),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveErrorEvent(1);
                        }
                    } else if (videoModel.liveVideoRef.mLiveStatus == 0) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_unknow),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveErrorEvent(2);
                        }
                    } else if (videoModel.liveVideoRef.mLiveStatus == 1) {
                        if (mediaLayout != null) {
                            mediaLayout.showLiveError(
                                    context.getResources().getString(R.string.live_video_error_end),
                                    !isFeed);
                        }
                        if (eventLogger != null) {
                            eventLogger.sendLiveErrorEvent(3);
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

    public String getProxyUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 28305, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 28305, new Class[]{String.class}, String.class);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "tryUseProxy: " + url, 2);
            boolean isLocalUrl = !AppUtils.isHttpUrl(url);

            // The cache proxy is used only for http URLs while isAdPlaying is set, the proxy is
            // enabled and the video is not live. Any other URL is returned unchanged.
            if (!isLocalUrl && isAdPlaying && AppData.getInstance().isVideoProxyEnabled() && !isLive) {
                String key = videoId;
                String backUrl1 = null;
                String backUrl2 = null;
                String backUrl3 = null;
                VideoModel videoModel = getVideoModel();
                if (videoModel != null && videoModel.videoRef != null) {
                    VideoInfo info = resolveVideoInfo(videoModel.videoRef);
                    if (info != null) {
                        backUrl1 = VideoUtils.decodeBase64(info.mBackupUrl1);
                        backUrl2 = VideoUtils.decodeBase64(info.mBackupUrl2);
                        backUrl3 = VideoUtils.decodeBase64(info.mBackupUrl3);
                        String definition = VideoUtils.getDefinitionLabel(info.mDefinition, info.isAutoDefinition);
                        // The definition label is appended to the key, so each definition of one
                        // video gets its own cache entry. With no label the key is the bare
                        // videoId.
                        if (!TextUtils.isEmpty(definition)) {
                            key += definition;
                        }
                    }
                }
                // The returned URL must be non-null. Caching starts only when the proxy handed
                // back a loopback address.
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

    @Override
    public void releaseMedia() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28307, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28307, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "releaseVideo", 2);
            releaseMediaWithFlags(false, false);
        }
    }

    @Override
    public boolean isVideoPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28308, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28308, new Class[0], Boolean.TYPE);
        } else {
            // State 1 counts as playing, 2 as paused and 0 as stopped. With no engine all three
            // checks return false, so !isVideoPlaying() also covers no engine and stopped.
            return videoEngine != null && videoEngine.getPlaybackState() == 1;
        }
    }

    // !isVideoPlaying 和 isVideoPaused 还是有区别的
    @Override
    public boolean isVideoPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28309, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28309, new Class[0], Boolean.TYPE);
        } else {
            return videoEngine != null && videoEngine.getPlaybackState() == 2;
        }
    }

    @Override
    public boolean isVideoStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28310, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28310, new Class[0], Boolean.TYPE);
        } else {
            return videoEngine != null && videoEngine.getPlaybackState() == 0;
        }
    }

    @Override
    public Object getPreLoadItem(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 28311, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 28311, new Class[]{String.class}, Object.class);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {

            long key = 0;
            // When the preloader is not ready the lookup still runs with key 0.
            if (VideoPreloader.getInstance().isInitialized() && VideoPreloader.getInstance().isEnabled()) {
                key = VideoPreloader.getInstance().getTaskId(url, AppData.getInstance().getAppSettings().getPreLoadResolution());
            }

            final TTAVPreloaderItem preloaderItem = VideoPreloader.getInstance().getPreloaderItem(key);
            // The task is retained only when an item was found, and the caller receives that item.
            if (preloaderItem != null) {
                VideoPreloader.getInstance().retainTask(key);
            }

            return preloaderItem;
        }
    }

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

            // A pause always drops the network receiver and pending actions. Audio focus is only
            // scheduled for release when resetLastPlayInfo is set.
            unregisterNetReceiver();
            clearPendingActions();
            if (resetLastPlayInfo) {
                scheduleAbandonAudioFocus();
            }
            if (mediaLayout != null) {
                mediaLayout.setKeepScreenOnIfNeed(false);
                mediaLayout.removeDismissToolBarMsg();
                // Outside full surface the toolbar and play icon are always shown. In full surface
                // the play icon is shown only for patch videos or while an ad is visible.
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

    public void onStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28313, new Class[0], Void.TYPE);
        } else {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "onStarted", 2);
            // The start-play event is sent at most once per lastPlayTime, which is then zeroed.
            // eventLogger must be non-null whenever lastPlayTime is positive.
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

}
