package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.datasource.UrlDataSource;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController extends IVideoController.Stub implements
        WeakHandler.HandlerCallback, VideoPlayerCallback, SeekCompletionListener, VideoEngineListener, VideoInfoListener {

    protected ViewGroup containerView;
    protected String category;
    protected ThirdVideoPartnerData thirdPartnerData;
    protected AdModel adModel;
    protected long adId;
    protected String logExtra;
    protected String categoryName;
    protected long clarityStartPosition;
    protected VideoModel videoModel;
    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected WeakReference<DetailActions> detailRef;
    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;
    protected WeakReference<IVideoFullscreen> fullscreenListener;
    protected long lastPlayTime;
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    protected WeakReference<Context> contextRef;
    protected boolean adPlaying;
    boolean patchVideo;
    protected long lastPosition; //最后播放的位置
    protected VideoViewCallbacks mediaLayout;
    protected VideoInfo videoInfo;
    protected TTVideoEngine videoEngine;
    public VideoPlayTracker eventLogger;
    protected Article article;
    protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;
    protected String videoId;

    private IVideoController.IPlayCompleteListener playCompleteListener;
    public boolean isFeed;
    protected boolean fullScreen = false; //当前是否全屏
    protected boolean isStopped = false;
    protected boolean fullSurface = false;
    //当前video的播放位置
    protected long currentPosition = -1L;
    protected boolean autoPlayDisabled = false;
    protected IVideoAutoPlayFeed autoPlayFeed;
    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    protected boolean canCountBlocked;
    /**
     * True until the last button's first show has been logged.
     */
    private boolean lastButtonShown = true;
    private boolean mIsCoverShown = true;

    @Override
    public void handleCloseClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleCloseClick", 2);
        // Detail pages close through the listener with false. Feeds release the layout's player
        // and then the media.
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

    @Override
    public void handleLastShow() {
        // The flag is cleared after the first log, so repeated shows do not log again.
        if (lastButtonShown) {
            logEvent("last_button_show");
            lastButtonShown = false;
        }
    }

    @Override
    public void handleNextShow() {
        // Same once-only logging as handleLastShow, with its own flag.
        if (mIsCoverShown) {
            logEvent("next_button_show");
            mIsCoverShown = false;
        }
    }

    private void logEvent(String eventName) {
        // No event is sent without an article. A JSON failure also drops the event.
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

        if (mediaLayout != null) {
            if (isVideoPlaying()) {
                // Remove before sending so only one dismiss message is ever queued.
                mediaLayout.removeDismissToolBarMsg(); //先移除,防止多个
                mediaLayout.sendDismissToolBarMsg(); //播放状态才能发送
            } else {
                mediaLayout.removeDismissToolBarMsg();
            }
        }
    }

    @Override
    public void handleBackClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleBackClick", 2);
        // In fullscreen, back only leaves fullscreen and returns to portrait. It does not close
        // the player.
        if (fullScreen) {
            setMuted2(false);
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
                    actions.onDestroy3();
                }
            }
            releaseMedia();
            IVideoController.ICloseListener closeListener = closeListenerRef != null ? closeListenerRef.get() : null;
            if (!isFeed && closeListener != null) {
                closeListener.onClose(true);
                // Dropped after use so a later back press cannot call onClose again.
                closeListenerRef = null;
            }
        }
    }

    @Override
    public void handleFullScreenBackClick(IMediaLayout layout, View v, boolean advance) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleFullScreenBackClick", 2);
        // Toggle first so that fullScreen already holds the new state when it is passed to
        // autoPlayHelper below.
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

    @Override
    public void handleRetryClick(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleRetryClick", 2);
        // Reset the play start time so the retry counts as a new attempt.
        lastPlayTime = SystemClock.elapsedRealtime();
        if (mediaLayout != null) {
            mediaLayout.onVideoCompleted();
        }
        createVideoEngine(65536);
        // Playback restarts only when there is an article and an engine was created. Otherwise the
        // layout is left in its completed state.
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

    @Override
    public void handleVideoCoverGodetail(IMediaLayout layout, View v) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleVideoCoverGodetail", 2);
        // Nothing is logged or opened without a context. The detail page is opened from the
        // application instance.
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

    @Override
    public void handleNoWifiPositiveClick() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleNoWifiPositiveClick", 2);
        // Despite its name, this is true for a paused or a playing session. Only with no session
        // at all is the source prepared from scratch.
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

    @Override
    public void handleAdGoLandingClick(boolean fromButton) {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleAdGoLandingClick: " + fromButton, 2);
        Context context = contextRef != null ? contextRef.get() : null;
        // Fall back to the application context when the weak reference has been cleared, so the
        // jump still has a context.
        if (context == null) {
            context = NewMediaAppBase.getInstance();
        }
        // Clear any jump left over from an earlier click so only the latest one is ever pending.
        mPendingRunnable = null;
        if (mediaLayout != null) {
            mediaLayout.disableAutoRotate();
            // The landing jump is not run while fullscreen. It is stored in mPendingRunnable and
            // fullscreen is exited first.
            if (isFullScreen()) {
                // 先退出全屏，跳转稍后执行
                mPendingRunnable = new AdClickRunnable(context, fromButton);
                toggleFullScreen();
                return;
            }
        }
        new AdClickRunnable(context, fromButton).run();
    }

    private Runnable mPendingRunnable;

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
    public void handleClarityChange() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleClarityChange", 2);
        if (videoModel == null || videoModel.videoRef == null) {
            return;
        }
        // The position is recorded before the checks below, so it is kept even if no VideoInfo is
        // found.
        clarityStartPosition = currentPosition;

        VideoInfo videoInfo = mediaLayout.getCurrentVideoInfo();
        if (videoInfo == null) {
            return;
        }
        this.videoInfo = videoInfo;
        // Restore the saved position for this video, if any, so playback can continue where it
        // left off after the resolution change.
        Pair<Long, Long> posInfo = VideoPrefV2.tryGetVideoPos(videoId);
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
        // Only a positive ad id counts as an ad. Zero or negative means none.
        return adId > 0L;
    }

    @Override
    public long getGroupId() {
        // 0 when there is no article.
        return article != null ? article.mGroupId : 0L;
    }

    @Override
    public boolean isPrepared() {
        // Always false in this class.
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

    @Override
    public void handleAutoFeedPlay() {
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleAutoFeedPlay", 2);
        // In a video-category feed the next item is handed to the auto-play feed. Anywhere else
        // the finished player is released.
        if (isVideoCategory() && isFeed) {
            if (autoPlayFeed != null) {
                autoPlayFeed.setCurrentArticle(article);
                autoPlayFeed.notifyNormalAutoPlay();
            }
        } else if (article != null && mediaLayout != null) {
            releaseMediaWithFlags(true, false);
        }
    }

    @Override
    public void handleReplayClick() {
        // Clear ad and patch state so the replay plays the main video.
        patchVideo = false;
        adPlaying = false;
        VideoLogger.getInstance().logWithFlag("TTVideoController", "handleReplayClick", 2);
        if(eventLogger != null){
            eventLogger.sendReplayEvent();
        }
        boolean handled = false;
        if (playCompleteListener != null) {
            // The listener may consume the replay by returning true. In that case replayVideo is
            // skipped.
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
        // Outside a video-category feed, fullscreen is exited before the player is released.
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

    @Override
    public String getCategoryLabel(String label) {
        // Feed, or no categoryName: the category is appended to the label. For example, "click"
        // with "__all__" gives "click_headline", and "click" with "news" gives "click_news". With
        // an empty category the label is returned unchanged.
        if (isFeed || StringUtils.isEmpty(categoryName)) {
            if ("__all__".equals(category)) {
                label += "_headline";
            } else if (!StringUtils.isEmpty(category)) {
                label += "_" + category;
            }
            return label;
        }
        // Otherwise an empty label or "click" returns categoryName as is. Any other label replaces
        // every "click" inside categoryName.
        if (StringUtils.isEmpty(label) || label.equals("click")) {
            return categoryName;
        } else {
            return categoryName.replace("click", label);
        }
    }

    @Override
    public String getCategoryName() {
        // A non-feed name longer than 6 characters loses its first 6. For example, a 10-character
        // name returns its last 4. A name of 6 or fewer falls through to the category rules below.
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


    /**
     * Holds the controller weakly so the callback does not keep it alive. When the controller is
     * gone or not playing, it does nothing and returns null.
     */
    private static final class PauseVideoCallback implements Callback {

        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            VideoController controller = controllerRef.get();
            if (controller != null && controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }
}
