package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.video.PlaybackSettings;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.cache.UrlCache;
import com.ss.android.video.core.preload.VideoPreloader;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.DirectionIconStats;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import java.lang.ref.WeakReference;
import org.json.JSONObject;

/**
 * Bridges TTVideoEngine callbacks to the media layout, detail actions and listeners. Listeners,
 * context and views are held through WeakReference, so each use re-reads get() and skips the work
 * when it returns null.
 */
public class VideoController extends IVideoController.Stub implements WeakHandler.HandlerCallback,
        VideoPlayerCallback, SeekCompletionListener, VideoEngineListener, VideoInfoListener {
    protected final WeakHandler handler = new WeakHandler(this);
    private long duration;


    protected String videoId;

    protected boolean isBuffering = false;

    protected boolean adPlaying;

    protected boolean fullScreen = false;

    protected int mVideoWidth = 0;

    protected boolean enteredDetail = false;

    protected long mBufferStartTime = 0;

    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;

    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;


    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    protected long clarityStartPosition;

    protected EndPatchAdController adManager;
    protected boolean fullSurface = false;
    public VideoPlayTracker eventLogger;

    public boolean isFeed;

    protected boolean autoRotateEnabled = true;

    protected boolean autoPlayed;

    protected boolean isAutoStarted = false;

    boolean patchVideo;

    protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;

    protected boolean isDismissScheduled = false;

    protected Article article;

    protected String categoryName;

    protected WeakReference<DetailActions> detailRef;

    protected long adId;

    protected long groupId;

    protected boolean isAdPlaying = false;

    protected long totalDuration = -1;

    protected boolean isLive = false;

    protected AdModel adModel;

    protected boolean completed = false;

    protected long lastBufferTime = 0;

    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();

    protected boolean isAdCoverHidden;

    protected long lastProgressTime = 0;

    protected boolean isAutoPlay;

    protected WeakReference<IVideoFullscreen> fullscreenListener;

    protected WeakReference<View> viewRef;

    protected boolean isInitialized;

    protected ThirdVideoPartnerData thirdPartnerData;

    protected IVideoAutoPlayFeed autoPlayFeed;

    protected WeakReference<Context> contextRef;

    protected VideoViewCallbacks mediaLayout;

    protected ViewGroup containerView;

    protected TTVideoEngine videoEngine;

    /**
     * Only permanent focus loss posts the event; transient loss and ducking are ignored. A static
     * class keeps no reference to a controller.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(final int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                EventBus.post(BaseAppData.audioFocusLost, BaseAppData.audioFocusLost);
            }
        }
    }

    /**
     * A static class with a weak reference, so a registered callback does not keep the controller
     * alive. It does nothing once the controller is collected or is not playing.
     */
    private static final class PauseVideoCallback implements Callback {

        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(final VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(final Object... args) {
            final VideoController controller = controllerRef.get();
            if (controller != null && controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int i) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onLoadStateChanged loadState:" + i, 2);
        // Load state 2 starts buffering, 1 ends it and 3 is only logged. Other values are ignored.
        if (i == 2) {
            onBufferingStart();
        } else if (i == 1) {
            onBufferingEnd();
        } else if (i == 3) {
            VideoLogger.getInstance().logWithFlag("TTVideoController", "onBuffering error", 2);
        }
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int i, int i1) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onVideoSizeChanged width:" + i + " height:" + i1, 2);
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int i) {
        if (mediaLayout != null) {
            mediaLayout.setSeekSecondaryProgress(i);
        }
        onVideoDetached();
    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {

    }

    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onPrepared", 2);
        // While no dismiss is scheduled, the toolbar dismiss is sent and LoadingDismissRunnable
        // runs 1000 ms later through the weak handler.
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
            // Reports the article's stay time each time the engine prepares.
            PolarisManager.getInstance().reportStay(article.getStayTime());
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {
        onStarted();
        if (mediaLayout != null && patchVideo) {
            mediaLayout.dismissSeekBar();
        }
    }

    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onCompleted", 2);
        // Completion handling runs before the network receiver is unregistered and before the
        // engine's error info is read.
        handlePlayComplete(302);
        unregisterNetReceiver();
        JSONObject jsonObject = videoEngine.getPlayErrorInfo();
        if (jsonObject != null) {
            MonitorReporter.reportJsonEvent("error_crash", jsonObject);
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        // Cleared before the null check, so even a null error resets patchVideo.
        patchVideo = false;
        if (error == null) {
            return;
        }
        // A null error returns here and leaves the rest of the state untouched.
        abandonAudioFocus2();
        int code = error.code;
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onError " + code + " " + error.description, 2);

        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.setVisibleState(true);
        }
        // Error type 1000 goes only to onFetchUrlFailed(0). It skips the retry UI and the reset of
        // patchVideo and clarityStartPosition done below.
        if (error.getType() == 1000) {
            onFetchUrlFailed(0);
        } else {
            // The URL for videoId is blocked only while isAdPlaying is set. Clearing the flag
            // makes later errors skip the block.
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
            patchVideo = false;
            clarityStartPosition = 0;
        }
    }

    @Override
    public void onVideoStatusException(int videoStatus) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "onVideoStatusException" + videoStatus, 2);
        // Statuses 3, 4, 20, 30 and 1000 show the transcode message, and 40 and 1002 show the
        // deleted message. Both close with false and release the media. Any other status is only
        // logged.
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
     * Queues a StartVideoRunnable that runs once the surface is ready.
     */
    public void registerPauseCallback() {
        runWhenSurfaceReady(new StartVideoRunnable(this));
    }

    /**
     * Restarts playback, clears completed so a later completion is handled again, and logs an
     * auto-replay event.
     */
    private void releaseAndReset() {
        registerPauseCallback();
        completed = false;
        if (eventLogger != null) {
            eventLogger.sendAutoReplayEvent();
        }
    }

    /**
     * fullScreen is updated first, so the detail actions and the fullscreen listener both receive
     * false. Orientation value 1 is requested after the layout leaves full screen.
     */
    private void exitFullScreenOnComplete() {
        updateFullScreenState(false);
        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.onFullScreenChanged(fullScreen);
        }
        if (mediaLayout != null) {
            mediaLayout.exitFullScreen(containerView);
        }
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
     * The completed parameter shadows the field of the same name.
     */
    private void reportPlayStats(boolean completed) {
        if (eventLogger != null) {
            // fromGid stays 0 unless this controller is an IDetailVideoController.
            long fromGid = (this instanceof IDetailVideoController) ? ((IDetailVideoController) this).getFromGid() : 0;
            eventLogger.sendVideoOverEvent(completed, enteredDetail, autoPlayed, getTotalPlayDuration(),
                    getPct(), isPatchVideo(), isMidPatch() ? 1 : 2, null, adManager != null ? adManager.getPatchLogExtra() : null, isAutoPlay, hasAutoPlayNext(), autoPlayHelper, mBufferStartTime, false, adModel, getVideoSize(), getCurrentDefinition(), clarityStartPosition, totalDuration, fromGid);
        }

        if (eventLogger != null) {
            DirectionIconStats.setParams(eventLogger.getClickEventName(), getCategoryName(), getGroupId(), isFeed);
        }
    }

    /**
     * The first steps run even when the context is gone: they turn off the global auto-play
     * setting, drop the saved position for videoId and notify the status listener. Everything
     * after the context check runs only for a live AbsActivity with a non-null mediaLayout.
     */
    public void handlePlayComplete(int type) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handlePlayCompleteEvent", 2);
        PlaybackSettings.getInstance().setAutoPlayEnabled(false);
        if (mediaLayout != null) {
            mediaLayout.setKeepScreenOnIfNeed(false);
        }
        IVideoController.IVideoStatusListener listener = statusListenerRef != null ? statusListenerRef.get() : null;
        if (listener != null) {
            listener.onPlayComplete();
        }
        VideoPrefV2.popVideoPos(videoId);
        DetailActions actions = detailRef == null ? null : detailRef.get();
        if (!isFeed && actions != null) {
            actions.setLoading(true);
        }

        if (!hasContext()) {
            return;
        }
        Context context = contextRef.get();
        if (context instanceof AbsActivity && mediaLayout != null && !((AbsActivity) context).isDestroyed()) {
            if (this instanceof IDetailVideoController && detailRef != null) {
                DetailActions detailActions = detailRef.get();
                if (detailActions != null) {
                    detailActions.onDestroy3();
                }
            }
            CellRef cellRef = autoPlayFeed != null ? autoPlayFeed.getNextCellRef() : null;
            if (mediaLayout != null) {
                mediaLayout.setArticle(article);
            }

            // The trailing fullScreen test means this runs only in full screen on a detail page.
            // It then starts the helper's auto-play instead of leaving full screen.
            if (!isFeed && !isLive && !hasNextVideo() && autoPlayHelper != null && autoPlayHelper.canAutoPlay(fullScreen, isAd(), thirdPartnerData) && fullScreen) {
                autoPlayHelper.startAutoPlay(mediaLayout, false);
            } else {
                // With full-screen auto-play-next off, the next cell is dropped, so the check
                // below always falls through to leaving full screen.
                if (fullScreen && !AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext()) {
                    cellRef = null;
                }
                if (fullScreen && (!hasNextVideo() || thirdPartnerData != null) && !canAutoPlayNext()) {
                    // Stays in full screen and clears the volume, brightness and seek overlays so
                    // the next feed cell can play. Any other case leaves full screen.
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

            if (mediaLayout != null) {
                mediaLayout.setPlayIcon(!isAdCoverHidden, isLive);
                // Progress is forced to 100 and the time shows duration over duration, so the bar
                // reads as finished whatever the last position was.
                mediaLayout.setSeekProgress(100);
                mediaLayout.setTimeDesc(duration, duration);
                mediaLayout.removeDismissToolBarMsg();

            }
            IVideoController.IThirdPartnerListner partnerListner;
            // An H5 URL shows the H5 banner image. Otherwise the open image shows when the package
            // is installed (a jump), or the download image when it is not. The show event name
            // follows that choice.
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
            // Set before reportPlayStats, which is passed this field, so the over event always
            // reports completed as true from this path.
            this.completed = true;
            // Any preload task for videoId at the configured resolution is released. A task id of
            // 0 or less means there is nothing to release.
            boolean preload = VideoPreloader.getInstance().isPreloadEnabled() &&
                    VideoPreloader.getInstance().isPreloadAvailable();
            long taskId = 0;
            if (preload) {
                taskId = VideoPreloader.getInstance().getTaskId(videoId, AppData.getInstance4().getAppSettings().getPreLoadResolution());
            }
            if (taskId > 0) {
                VideoPreloader.getInstance().releaseTask(taskId);
            }

            // Covers are shown only for an article with a positive group id, and only when the ad
            // cover is not hidden.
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

            // Cleared only after reportPlayStats has sent it with the over event.
            if (mBufferStartTime != 0) {
                mBufferStartTime = 0;
            }
            // The end cover in full screen needs both the full-screen and list auto-play-next
            // settings. Outside full screen only the list setting is needed. Taking this branch
            // skips the reset of patchVideo and clarityStartPosition, the feed auto-play attempt
            // and the auto-play helper below.
            if (isFullScreen() && isFeed && article != null && !hasNextVideo() && !isLive && isVideoCategory() && !isAd() && !article.isVideoArticle() && MediaUtils.getVideoProportion(article, true) == -1 && AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && AppData.getInstance4().getAbSettings().isListAutoPlayNext()) {
                if (mediaLayout != null) {
                    mediaLayout.showEndCover(nextRef, null);
                }
            } else {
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
                patchVideo = false;
                // If feed auto-play does not take over, the layout shows its completed state and
                // disables auto-rotate. Otherwise it backs out and the watermark is updated.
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

                // Detail-page completion hands off to the auto-play helper only without a next
                // video, a live stream or partner data, and never for a non-patch ad.
                if (autoPlayHelper != null && !hasNextVideo() && !isFeed && !isLive && thirdPartnerData == null && (!isAd() || isPatch())) {
                    autoPlayHelper.onPlayComplete(this, context, fullScreen);
                }
                clarityStartPosition = 0;
                // With the ad cover hidden, an ad replays instead of stopping on its end state.
                if (isAdCoverHidden && isAd()) {
                    releaseAndReset();
                }
            }
        }
    }

    @Override
    public VideoPlayTracker getEventLogger() {
        return eventLogger;
    }

    @Override
    public void onVideoComplete() {

    }
}
