package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.collection.WeakHandler.HandlerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.AdItem;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.common.flow.MobileFlowChangeEvent;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.PlaybackSettings;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.cache.UrlCache;
import com.ss.android.video.core.playersdk.datasource.FeedDataSource;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 负责视频播放逻辑
 * 影响视频播放显示以及交互显示
 */
public class VideoController extends IVideoController.Stub implements HandlerCallback, VideoPlayerCallback,
        SeekCompletionListener, VideoEngineListener, VideoInfoListener {
    /**
     * Robust hot-patch hook: when a patch is installed for a method, PatchProxy.isSupport returns
     * true and the call is routed to the patch, so the method body below never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected VideoViewCallbacks mediaLayout;
    private AutoRotateCallback engineCallback;
    protected ViewGroup containerView;
    protected EndPatchAdController adManager;
    boolean patchVideo;
    protected long lastPlayTime;
    protected String categoryName;
    protected boolean fullScreen = false;
    protected boolean isAdCoverHidden;
    protected int mState = 0;
    protected boolean enteredDetail = false;

    public boolean isFeed;
    protected long mBufferStartTime = 0;
    protected boolean isInitialized;

    protected VideoInfo videoInfo;
    protected TTVideoEngine videoEngine;

    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Created lazily on the first queued action, so null and empty both mean nothing is pending.
     */
    private ArrayList<Runnable> mPendingActions;
    /**
     * Guards execPendingActions against re-entry when an action it runs reaches it again.
     */
    private boolean mIsExecutingPending;

    public boolean isPlayBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28439, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28439, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Playback counts as blocked only when none of these hold: direct play in the feed, a
        // fixed-ratio layout, or a visible ad.
        return (isDirectPlay() && isFeed) || MediaUtils.isFixedRatio(this.article, this.isFeed) || this.isAdVisible ? false : true;
    }

    protected boolean isCoverMode = false;

    protected WeakReference<IVideoFullscreen> fullscreenListener;
    protected WeakReference<IVideoController.ICloseListener> closeListenerRef;

    protected boolean isStopped = false;

    protected boolean fullSurface = false;
    protected boolean autoRotateEnabled = true;
    protected boolean isAutoStarted = false;
    protected boolean autoPlayed;
    protected boolean isReleased;
    protected boolean adPlaying;
    protected boolean mIsFirstPlay;
    protected boolean isDismissScheduled = false;
    protected boolean isAdPlaying = false;
    /**
     * -1 means the position or duration is not known yet; initPlayParameters puts both back to -1
     * before each play.
     */
    protected long currentPosition = -1;
    protected long totalDuration = -1;
    protected boolean isLive = false;
    protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
    protected VideoModel videoModel;
    protected WeakReference<Context> contextRef;
    protected boolean isAdVisible = false;
    protected Article article;
    protected boolean completed = false;
    protected long adId;
    protected WeakReference<DetailActions> detailRef;
    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();

    protected AdModel adModel;
    protected AdItem[] adItems;
    public VideoPlayTracker eventLogger;
    protected long lastProgressTime = 0;

    public AdItem[] getAdSources() {
        return this.adItems;
    }

    public void updateAutoRotateListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28440, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null && this.mediaLayout.isAutoRotateEnabled()) {
            // The callback is created once and reused, so repeated calls register the same
            // instance rather than a new one each time.
            if (this.engineCallback == null) {
                this.engineCallback = new AutoRotateCallback(this);
            }
            EventBus.registerCallback(BaseAppData.CALLBACK_AUTO_ROTATE, this.engineCallback);
        } else if (this.engineCallback != null) {
            EventBus.registerCallback(BaseAppData.CALLBACK_AUTO_ROTATE, this.engineCallback);
        }
    }

    private void attachAutoPlayHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28441, new Class[0], Void.TYPE);
        } else if (this.adManager != null) {
            if (this.adManager.isTTEndPatchEnabled()) {
                // Passed through a WeakReference so a pending ad request does not keep this
                // controller alive.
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
     * Returns false when there is no ad manager or nothing was shown, so the caller can go on with
     * its normal completion path.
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

    private boolean tryPlayAdCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28444, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28444, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Without a network connection no ad cover is tried at all.
        if (!NetworkUtils.isNetworkAvailable(NewMediaAppBase.getAppContext()) || this.adManager == null) {
            return false;
        }
        AdInfo infoModel = this.adManager.getAdModel();
        // Each ad model plays at most once; played is set after it is shown, so later completions
        // return false here.
        if (infoModel == null || infoModel.played) {
            return false;
        }
        // Video ads are played through the engine; image ads are shown by the layout. Any other
        // kind returns false and stays unplayed.
        if (infoModel.isVideoAd()) {
            startAdPlayback(infoModel);
            infoModel.played = true;
            // Both branches set videoCompleteJobDone so the ad manager sees the completion step as
            // handled.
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

    private void startAdPlayback(AdInfo infoModel) {
        if (PatchProxy.isSupport(new Object[]{infoModel}, this, changeQuickRedirect, false, 28446, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoModel}, this, changeQuickRedirect, false, 28446, new Class[]{AdInfo.class}, Void.TYPE);
        } else if (infoModel != null) {
            this.patchVideo = true;
            this.isAdPlaying = false;
            // The engine is created before the data source is set; if it is still null afterwards,
            // nothing else here runs.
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
                // Starting is deferred until a surface exists, because the engine needs one to
                // render.
                runWhenSurfaceReady(new AdEndPatchRunnable(this, infoModel));
            }
        }
    }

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
     * Runs the action at once when a surface is ready, otherwise queues it for execPendingActions.
     * A null action is ignored.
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

    private void execPendingActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28450, new Class[0], Void.TYPE);
            return;
        }
        Logger.d("TTVideoController", "execPendingActionsWithSurface");
        // Skips the run when a run is already in progress or nothing is queued.
        if (!this.mIsExecutingPending && this.mPendingActions != null && !this.mPendingActions.isEmpty()) {
            this.mIsExecutingPending = true;
            // iterate over a copy so actions may queue further actions safely
            for (Runnable action : new ArrayList<>(this.mPendingActions)) {
                action.run();
            }
            // The queue is emptied only after every action in the copy has run.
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

    private boolean isSurfaceReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A SurfaceHolder counts as ready whenever it is set, but a bare Surface must also be
        // valid.
        return this.mSurfaceHolder != null || (this.mSurface != null && this.mSurface.isValid());
    }

    public boolean canDowngradeClarity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28453, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28453, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // No clarity downgrade offer for patch videos, when the lag alert setting is off, or
        // before the layout has a root view.
        if (this.mediaLayout == null || this.mediaLayout.getRootView() == null || !AppData.getInstance4().getAppSettings().isVideoMultiLagAlertEnable() || isPatchVideo()) {
            return false;
        }
        // A view tagged "convert_clarity_layout" means the prompt is already showing, so a second
        // one is not stacked on it.
        if (this.mediaLayout.getRootView().findViewWithTag("convert_clarity_layout") != null) {
            return false;
        }
        return MediaHelper.canDowngradeClarity(this.mediaLayout.getSelectedVideoInfo() != null ? this.mediaLayout.getSelectedVideoInfo().mDefinition : null);
    }

    public boolean checkTrafficTip(int phase, VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(phase), videoModel}, this, changeQuickRedirect, false, 28454, new Class[]{Integer.TYPE, VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(phase), videoModel}, this, changeQuickRedirect, false, 28454, new Class[]{Integer.TYPE, VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        // Defaults to allowing play. The layout decides only on a mobile connection (neither Wi-Fi
        // nor none), with the traffic tip cover setting on and a layout present.
        boolean isPlay = true;
        NetworkType networkType = NetworkUtils.getNetworkType(getContext());
        if (AppData.getInstance4().getTrafficSettings().isUseTrafficTipCover() && networkType != NetworkType.WIFI && networkType != NetworkType.NONE && this.mediaLayout != null) {
            VideoRef videoRef = videoModel != null ? videoModel.videoRef : null;
            isPlay = this.mediaLayout.playVideo(this.contextRef, this.isFeed, this.completed, false, phase, videoRef, this.article);
        }
        return isPlay;
    }

    public long getCurrentDuration() {
        // 0 when no article is bound.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28455, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28455, new Class[0], Long.TYPE)).longValue() : this.article == null ? 0 : this.article.getVideoDuration();
    }

    public long getGroupId2() {
        // 0 when no article is bound.
        return this.article == null ? 0 : this.article.concernId;
    }

    private boolean isVideoCategory() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28456, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28456, new Class[0], Boolean.TYPE)).booleanValue() : "video".equals(getCategory());
    }

    public boolean isFeedDirectPlay() {
        // True only for a live stream played in the feed.
        return this.isLive && this.isFeed;
    }

    public void setContainerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28457, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28457, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.mediaLayout != null) {
            this.mediaLayout.setContainerSize(width, height);
        }
    }

    public void updateWatermark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28458, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28458, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null) {
            // The watermark is shown only when the content is neither an ad nor a patch.
            this.mediaLayout.showOrHideWatermark(!isAd() && !isPatch());
        }
    }

    public boolean hasAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28459, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28459, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.isFeed) {
            // In the feed, a non-zero auto-play count means there is a next video. Elsewhere the
            // shared helper's enabled flag decides.
            return getVideoAutoPlayHelperFeed() != null && getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed() != 0;
        } else {
            return this.autoPlayHelper != null && this.autoPlayHelper.isAutoPlayEnabled();
        }
    }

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

    public int getVideoSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Integer.TYPE)).intValue();
        } else if (this.videoModel == null || this.videoModel.videoRef == null) {
            return 0;
        } else {
            return VideoUtils.countValidVideoInfos(this.videoModel.videoRef);
        }
    }

    private void onVideoDetached() {
    }

    public void attachView(Context context, View view, CellRef item) {
    }

    public VideoInfo resolveVideoInfo(VideoRef videoRef) {
        // The current videoInfo and the article's clarity preference are passed on so the selector
        // can stay with the present choice.
        return PatchProxy.isSupport(new Object[]{videoRef}, this, changeQuickRedirect, false, 28462, new Class[]{VideoRef.class}, VideoInfo.class) ? (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeQuickRedirect, false, 28462, new Class[]{VideoRef.class}, VideoInfo.class) : VideoInfoSelector.selectVideoInfo(videoRef, this.videoInfo, this.article != null && this.article.hasClarityPreference());
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    private boolean isOutOfBuffer(int currentDuration) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(currentDuration)}, this, changeQuickRedirect, false, 28463, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(currentDuration)}, this, changeQuickRedirect, false, 28463, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Requires mediaLayout to be non-null.
        return this.mediaLayout.outOfBuffer(currentDuration);
    }

    public void setMuted2(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(mute ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28464, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(mute ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28464, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The flag is stored as fullScreen and mirrored into PlaybackSettings.
        this.fullScreen = mute;
        PlaybackSettings.getInstance().setFullScreen(this.fullScreen);
    }

    @Override
    public void setAutoReplay(boolean autoPlay) {
        this.isAdCoverHidden = autoPlay;
    }

    @Subscriber
    public void handleTrafficNoMore(MobileFlowChangeEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 28465, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 28465, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE);
        } else if (event.getType() == 1) {
            NetworkType nType = NetworkUtils2.getNetworkType(getContext());
            boolean isFreeFlow = nType != NetworkType.WIFI && nType != NetworkType.NONE;
            // Pauses only on a mobile connection with zero remaining flow, in feed direct play or
            // full screen, and only while a video is playing.
            if (isFreeFlow && FlowManager.getInstance().getRemainFlow() == 0 && (isFeedDirectPlay() || isFullScreenSupported()) && isVideoPlaying()) {
                pauseVideo();
                if (this.mediaLayout != null) {
                    this.mediaLayout.showNoWifiNoticeDialog(getContext());
                }
                // Clears the app-wide allow-mobile-play flag after pausing.
                AppData.getInstance4().setAllowMobilePlay(false);
            }
        }
    }

    private void toggleFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28466, new Class[0], Void.TYPE);
        } else if (hasContext()) {
            // The flag is flipped first so that the detail page and the fullscreen listener below
            // see the new value.
            setMuted2(!this.fullScreen);
            DetailActions detailActions = this.detailRef != null ? this.detailRef.get() : null;
            if (!this.isFeed && detailActions != null) {
                detailActions.setFavorite(this.fullScreen);
            }
            // With a context that is not an Activity, the flag change and the favorite update
            // still stand, but the layout, orientation and listener steps are skipped.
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

    public void initPlayParameters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28467, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "initPlayParameter", 2);
        // Live streams are never treated as a first play.
        this.mIsFirstPlay = !this.isLive;
        // elapsedRealtime is monotonic, so wall-clock changes do not distort later time spans
        // measured from this.
        this.lastPlayTime = SystemClock.elapsedRealtime();
        this.totalDuration = -1;
        this.currentPosition = -1;
        this.fullSurface = false;
    }

    public boolean isPreloadAllowed(Article article2) {
        if (PatchProxy.isSupport(new Object[]{article2}, this, changeQuickRedirect, false, 28468, new Class[]{Article.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article2}, this, changeQuickRedirect, false, 28468, new Class[]{Article.class}, Boolean.TYPE)).booleanValue();
        }
        // Allowed when the article permits preload, or when the URL cache is enabled, which also
        // covers a null article.
        return (article2 != null && article2.canPreload()) || UrlCache.isCacheEnabled();
    }

    public void onReset() {
    }

    /**
     * Pauses the bound controller when notified. The WeakReference keeps the event bus
     * registration from holding the controller alive.
     */
    private static final class PauseVideoCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
            }
            VideoController controller = this.controllerRef.get();
            // Becomes a no-op once the controller has been collected.
            if (controller == null) {
                return null;
            }
            if (controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }

    /**
     * Forwards audio focus loss to the event bus so that listeners can react to it.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (focusChange == -1) {
                EventBus.notifyCallback(BaseAppData.CALLBACK_AUDIO_FOCUS_LOSS, BaseAppData.CALLBACK_AUDIO_FOCUS_LOSS);
            }
        }
    }

    /**
     * Asks the controller's media layout to show the end cover again. The controller is held
     * weakly so this callback does not keep it alive.
     */
    private static final class ReshowEndCoverCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<IVideoController> controllerRef;

        ReshowEndCoverCallback(IVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class);
            }
            IVideoController controller = this.controllerRef != null ? this.controllerRef.get() : null;
            // Nothing happens when the controller is gone or has no media layout.
            if (!(controller == null || controller.getMediaViewLayout() == null)) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }
}
