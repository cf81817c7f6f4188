package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.AdClickHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.problem.VideoProblemActivity;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoInfo;
import java.lang.ref.WeakReference;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;

/**
 * Controls playback of a {@link TTVideoEngine} through the media layout.
 */
public class VideoController extends IVideoController.Stub implements
        com.bytedance.common.utility.collection.f.a,
        VideoPlayerCallback,
        SeekCompletionListener,
        VideoEngineListener,
        VideoInfoListener {
    /**
     * Read by the PatchProxy checks that open each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    protected ViewGroup containerView;
    protected TTVideoEngine videoEngine;
    protected Article article;
    protected VideoViewCallbacks mediaLayout;
    protected int[] location = new int[2];
    protected int[] screenLocation = new int[2];
    protected boolean fullScreen = false;
    protected boolean adPlaying;
    protected boolean isAutoPlay;
    protected long lastPosition;
    protected VideoInfo videoInfo;
    protected int mPlayFrom;

    protected String videoId;
    private IVideoController.IShareListener shareListener;
    protected WeakReference<IVideoFullscreen> fullscreenListener;
    protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;
    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    private boolean isFullScreenButtonClicked = false;
    protected WeakReference<DetailActions> detailRef;
    protected WeakReference<View> viewRef;
    protected WeakReference<Context> contextRef;
    /**
     * -1 means the position or duration is not known yet. Code that divides by totalDuration
     * checks it is positive first.
     */
    protected long currentPosition = -1;
    protected long seekPosition;
    protected long totalDuration = -1;
    protected boolean isLive = false;

    public boolean isFeed;//true为信息流视频,false为详情页视频
    public VideoPlayTracker eventLogger;
    protected EndPatchAdController adManager;

    /**
     * Holds the controller weakly so a registered event callback does not keep it, and its views,
     * alive. It does nothing once the controller or its media layout is gone.
     */
    private static final class ReshowEndCoverCallback implements com.ss.android.common.event.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<IVideoController> controllerRef;

        ReshowEndCoverCallback(IVideoController controller) {
            controllerRef = new WeakReference<IVideoController>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            // When PatchProxy reports a replacement for this method, that replacement runs and its
            // result is returned in place of the body below. Every method here starts with the
            // same check.
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class);
            }
            // controllerRef is never assigned null after construction, but the check keeps the
            // callback a no-op if it were.
            IVideoController controller = controllerRef != null ? controllerRef.get() : null;
            if (controller != null && controller.getMediaViewLayout() != null) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    /**
     * Pauses only a video that is playing, so a paused or stopped video is left as it is when the
     * event arrives.
     */
    private static final class PauseVideoCallback implements com.ss.android.common.event.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = controllerRef.get();
            if (controller != null && controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }

    /**
     * Only permanent loss of audio focus is broadcast. Transient losses and focus gains are
     * ignored here. The event type is posted as both key and payload.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{int.class}, Void.TYPE);
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                com.ss.android.common.event.EventBus.post(BaseAppData.TYPE_AUDIO_FOCUS_LOSS, BaseAppData.TYPE_AUDIO_FOCUS_LOSS);
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (PatchProxy.isSupport(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28348, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 28348, new Class[]{long.class}, Void.TYPE);
            return;
        }
        // A seek happens only when the layout reports it closed its touch-progress view and the
        // target is not exactly the end of the video. Beyond that, only full-screen playback with
        // a known duration seeks here.
        if (mediaLayout != null && mediaLayout.dismissTouchProgress()
                && position != totalDuration) {
            if (fullScreen && totalDuration > 0) {
                seekPosition = position;
                // The buffer check takes a 0–100 percentage of the current position, not of the
                // target. For example, 30000 * 100 / 120000 = 25. The totalDuration > 0 guard
                // above keeps this from dividing by zero while the duration is still -1.
                seekTo(seekPosition, isOutOfBuffer((int) (currentPosition * 100 / totalDuration)));
                if (eventLogger != null) {
                    eventLogger.sendVideoEvent(isFeed ? "feed_move_bar" : "detail_move_bar");
                }
            }
        }
    }

    @Override
    public void updateProgress(VideoGestureController videoGestureController, float deltaX, boolean changeTime) {
        if (PatchProxy.isSupport(new Object[]{videoGestureController, new Float(deltaX), new Byte(changeTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28349, new Class[]{VideoGestureController.class, float.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoGestureController, new Float(deltaX), new Byte(changeTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28349, new Class[]{VideoGestureController.class, float.class, boolean.class}, Void.TYPE);
            return;
        }
        // The progress gesture is handled only while the engine exists and the video is playing or
        // paused, and never during a patch.
        if (hasContext() && !isPatch() && videoGestureController != null && videoEngine != null &&
                (isVideoPlaying() || isVideoPaused())) {
            videoGestureController.adjustProgress(contextRef.get(), deltaX, changeTime, currentPosition, totalDuration, eventLogger);
        }
    }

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

    @Override
    public void showTrafficTip(VideoTrafficTipLayout.ActionCase action, String str) {
        if (PatchProxy.isSupport(new Object[]{action, str}, this, changeQuickRedirect, false, 28352, new Class[]{VideoTrafficTipLayout.ActionCase.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, str}, this, changeQuickRedirect, false, 28352, new Class[]{VideoTrafficTipLayout.ActionCase.class, String.class}, Void.TYPE);
            return;
        }
        // START_VIDEO resumes a video that has already started, otherwise it prepares the source.
        // A full-screen layout is told the video started in both cases.
        switch (action) {
            case START_VIDEO:
                if (isVideoPlaying() || isVideoPaused()) {
                    resume();
                } else {
                    prepareVideoSource();
                }
                if (mediaLayout != null && mediaLayout.isFullScreenShowing()) {
                    mediaLayout.onVideoStarted();
                }
                break;
            case PAUSE_VIDEO:
                // PAUSE_VIDEO does nothing unless the video is playing.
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

    @Override
    public void onReportEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28354, new Class[0], Void.TYPE);
            return;
        }
        if (eventLogger != null) {
            eventLogger.reportEvent();
        }
    }

    @Override
    public void setMuted(boolean isExitFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isExitFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28355, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExitFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28355, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (mediaLayout != null) {
            mediaLayout.disableAutoRotate();
        }
        // adInfo is null when there is no ad manager or no ad model, and both branches below
        // depend on that.
        AdInfo adInfo = adManager != null && adManager.getAdModel() != null ? adManager.getAdModel() : null;
        if (eventLogger != null) {
            // Exiting counts as closing the ad. Otherwise only a clickable, non-end-patch ad is
            // logged as clicked.
            if (isExitFullScreen) {
                eventLogger.onAdClosed(adInfo);
            } else if (adInfo != null && !adInfo.isEndPatch() && adInfo.isClickable()) {
                eventLogger.onAdClicked(adInfo);
            }
        }
        // An end-patch ad is torn down at once: pending actions are cleared, audio focus is
        // released, and the engine is released before completion is reported with -1. The ad is
        // opened only when this call is not an exit from full screen.
        if (adInfo != null && adInfo.isEndPatch()) {
            // 以下操作都是直接退出
            clearPendingActions();
            scheduleAbandonAudioFocus();
            if (videoEngine != null) {
                videoEngine.release();
            }
            handlePlayComplete(-1);
            if (!isExitFullScreen) {
                AdClickHelper.openAd(adInfo.clickInfo.openUrl, getContext(), adInfo.id, adInfo.logExtra, false);
            }
        } else {
            // Without an end-patch ad, the only action is to leave full screen if it is showing.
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
        // The listener is read into a local before the call. These three methods do nothing when
        // no share listener is set.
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

    @Override
    public void handlePlayClick(IMediaLayout mediaLayout, View vew) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, vew}, this, changeQuickRedirect, false, 28360, new Class[]{IMediaLayout.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, vew}, this, changeQuickRedirect, false, 28360, new Class[]{IMediaLayout.class, View.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handlePlayClick", 2);
        // Clicks are ignored until an engine and a live context exist.
        if (videoEngine == null || !hasContext()) return;

        // When a detail callback is set, the click opens the detail page instead of toggling
        // playback.
        if (goDetailCallback != null) {
            goDetailCallback.goVideoDetail();
        } else {
            if (eventLogger != null) {
                eventLogger.onPlayClick(isVideoPlaying(), isVideoPaused(), adPlaying, isAutoPlay,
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
                // A video that is neither playing nor paused starts a fresh play in the container.
                // A paused one resumes from where it stopped.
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

    @Override
    public void onStopTrackingTouch(IMediaLayout media, int progress) {
        if (PatchProxy.isSupport(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28361, new Class[]{IMediaLayout.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28361, new Class[]{IMediaLayout.class, int.class}, Void.TYPE);
            return;
        }
        isTrackingTouch = false;
        if (videoEngine != null) {
            postShowToolbar();
            // Once playback has completed, a drop restarts the video, and lastPosition carries the
            // dragged target into that new play.
            if (isVideoPlayComplete()) {
                lastPosition = seekPosition;
                if (this.mediaLayout != null) {
                    this.mediaLayout.showMediaPlayer(containerView);
                }
                tryPlay("", videoId, mPlayFrom);
            } else {
                // Releasing on a drop at 100 treats a drag to the end as finished playback,
                // reported with code 302, instead of seeking to the last frame.
                if (progress == 100) {
                    clearPendingActions();
                    prepareRelease();
                    // The engine is kept alive while the auto-play helper is playing, because that
                    // playback still needs it.
                    if (!isAutoPlayHelperPlaying() && videoEngine != null) {
                        videoEngine.release();
                    }
                    handlePlayComplete(302);
                    unregisterNetReceiver();
                } else {
                    seekTo(seekPosition, isOutOfBuffer(progress));
                }
                if (eventLogger != null) {
                    eventLogger.onSeek(seekPosition, lastBufferTime, totalDuration);
                }
            }
        }
    }

    /**
     * lastBufferTime holds the seek position captured at drag start.
     */
    protected long lastBufferTime = 0;

    @Override
    public void onStartTrackingTouch(IMediaLayout media, int progress) {
        if (PatchProxy.isSupport(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28362, new Class[]{IMediaLayout.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media, new Integer(progress)}, this, changeQuickRedirect, false, 28362, new Class[]{IMediaLayout.class, int.class}, Void.TYPE);
            return;
        }
        // isTrackingTouch stays true from drag start until onStopTrackingTouch clears it.
        isTrackingTouch = true;
        cancelShowToolbar();
        // The position at drag start is kept so onSeek can report where the seek began as well as
        // where it ended.
        lastBufferTime = seekPosition;
        if (this.mediaLayout != null) {
            this.mediaLayout.removeDismissToolBarMsg();
        }
    }

    protected boolean isTrackingTouch = false;

    @Override
    public void onProgressChanged(IMediaLayout show, int seekBarPoint, boolean byUser) {
        if (PatchProxy.isSupport(new Object[]{show, new Integer(seekBarPoint), new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28363, new Class[]{IMediaLayout.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{show, new Integer(seekBarPoint), new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28363, new Class[]{IMediaLayout.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        if (!hasContext()) return;
        Context context = contextRef.get();
        // Maps the seek bar point onto milliseconds of the video. If the bar max were 1000, point
        // 250 of a 200000 ms video gives 50000. The product is computed as a long, then scaled in
        // float and narrowed to int below.
        long progress = (long) (seekBarPoint * totalDuration * 1.0f / context.getResources().getInteger(R.integer.video_progress_max));
        // totalDuration stays -1 until it is known, and zero or negative durations would give a
        // meaningless position, so the seek target falls back to 0.
        if (totalDuration > 0) {
            seekPosition = (int) progress;
        } else {
            seekPosition = 0;
        }
        if (this.mediaLayout != null && byUser) {
            this.mediaLayout.setTimePlayTv(seekPosition);
        }

        // This fires when the bar reaches the ad manager's request share, for example seekBarPoint
        // 80 for a request percent of 0.8. It applies only to non-ad, non-direct, non-live videos
        // with a network available.
        if (!isAd() && !isDirectPlay() && !isLiveVideo()
                && adManager != null && adManager.isEnabled()
                && seekBarPoint >= (100 * adManager.getRequestPercent())
                && NetworkUtils2.isNetworkAvailable(context)) {
            // The manager is disabled before the helper is attached, so later progress ticks past
            // the threshold do not attach it again.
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

    @Override
    public void handleFullScreenClick(IMediaLayout mediaLayout, View v, boolean reverse, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{mediaLayout, v, new Byte(reverse ? (byte) 1 : (byte) 0), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28365, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaLayout, v, new Byte(reverse ? (byte) 1 : (byte) 0), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28365, new Class[]{IMediaLayout.class, View.class, boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleFullScreenClick: " + reverse + " : " + fromUser, 2);
        // Full screen is not toggled inside VideoProblemActivity.
        if (!hasContext() || (getContext() instanceof VideoProblemActivity)) {
            return;
        }
        // The flag is flipped before the Activity check, so a non-Activity context leaves
        // fullScreen toggled with no orientation or layout change.
        setFullScreen(!fullScreen);

        DetailActions detail = null;
        if (detailRef != null) {
            detail = detailRef.get();
        }

        // Only the detail page (isFeed false) forwards the new full-screen state to the detail
        // actions.
        if (!isFeed && detail != null) {
            detail.setFavorite(fullScreen);
        }
        // This records whether the dedicated full-screen button started the change.
        // requestOrienation resets it on any non-landscape request.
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
            eventLogger.onFullScreen(fullScreen, fromUser);
            if (this.mediaLayout != null && this.mediaLayout.isFullScreenShowing() && adManager != null && adManager.getAdModel() != null) {
                eventLogger.onAdFullScreen(adManager.getAdModel());
            }
        }

        if (fullScreen) {
            // reverse picks the upside-down landscape so the video follows the device's rotation.
            requestOrienation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (this.mediaLayout != null) {
                this.mediaLayout.enterFullScreen(containerView);
                this.mediaLayout.trySetTitleVisiable(false);
            }
        } else {
            requestOrienation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.mediaLayout != null) {
                this.mediaLayout.exitFullScreen(containerView);
                // On leaving full screen, the title shows only for a feed video while an ad is
                // playing.
                this.mediaLayout.trySetTitleVisiable(isFeed && adPlaying);
            }
        }

        IVideoFullscreen listener = fullscreenListener != null ? fullscreenListener.get() : null;
        if (listener != null) {
            listener.onFullscreen(fullScreen);
        }
        // The auto-play helper is told about full-screen changes only on the detail page.
        if (autoPlayHelper != null && !isFeed) {
            autoPlayHelper.onFullScreenChanged(contextRef == null ? null : contextRef.get(), fullScreen);
        }
    }

    @Override
    public void requestOrienation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28366, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28366, new Class[]{int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "requestOrienation: " + orientation, 2);
        if (!hasContext()) return;
        // Both landscape directions count as full screen, and every other orientation counts as
        // leaving it.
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
                try {
                    // A failure to set the orientation is ignored, so the overlays and window
                    // flags below are still updated.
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
            // Volume, brightness and progress overlays are closed on every orientation request so
            // none stay on screen across the switch.
            if (mediaLayout != null) {
                mediaLayout.dismissVolume();
                mediaLayout.dismissBrightness();
                mediaLayout.dismissTouchProgress();
            }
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
            detail.playPrevious();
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
            detail.playNext();
        }
    }

}
