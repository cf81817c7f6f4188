/*
 * Drives video playback on an article detail page, built on top of VideoController. play resets
 * the per-play flags, picks the media layout and the clarity choices, sets up ad and fullscreen
 * state, and then either resumes a handed-over player through continuePlay or starts a new one
 * through tryPlay. State passed between controllers goes through the VideoPlaybackState singleton:
 * storeVideoControllerShareData writes it, and extractVideoPlayShareData copies it back into
 * inherited fields and then clears it. The detail page, close and third-party listeners are held
 * through weak references, so a page that has been collected simply stops getting calls. Nearly
 * every method first offers its call to PatchProxy and returns early when that call is dispatched.
 */
package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlaybackState;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.playersdk.eventlog.VideoEventReporter;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;
import com.toutiao.videoproxy.VideoCacheManager;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Detail-page controller that works mostly through inherited VideoController fields (mediaLayout,
 * adManager, eventLogger, detailRef and others) rather than state of its own.
 */
public class DetailVideoController extends VideoController implements IDetailVideoController {
    /** Whether this article's video may be preloaded (isPreloadAllowed), taken when it is bound. */
    protected boolean preloadAllowed;

    /**
     * Static patch hook shared by every instance; each method passes it to PatchProxy together
     * with its own numeric id.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Filled only from the shared state's secondaryEngine while extractVideoPlayShareData runs.
     */
    private TTVideoEngine videoEngine2;


    public DetailVideoController(Context context, ViewGroup containerView, boolean isFeed,
                                 EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlag) {
        // Passes every argument straight to VideoController; the detail-specific setup happens
        // later, in play or extractVideoPlayShareData.
        super(context, containerView, isFeed, ctrlFlag);
    }

    @Override
    public void extractVideoPlayShareData() {
        // When PatchProxy reports support for this method id, the patched body runs instead, and
        // the code below is skipped entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28224, new Class[0], Void.TYPE);
            return;
        }
        VideoPlaybackState videoPlaybackState = VideoPlaybackState.getInstance();
        // Each saved field is copied into the inherited field named on the left, as the code pairs
        // them; a maintainer adding a field must change both this method and the saving side.
        this.article = videoPlaybackState.article;
        this.videoEngine = videoPlaybackState.engine;
        this.currentPosition = videoPlaybackState.currentPosition;
        this.totalDuration = videoPlaybackState.duration;
        this.category = videoPlaybackState.category;
        this.adId = videoPlaybackState.itemId;
        this.videoId = videoPlaybackState.videoId;
        this.completed = videoPlaybackState.isFullscreen;
        this.viewRef = new WeakReference(videoPlaybackState.pinView);
        this.isLive = videoPlaybackState.isLive;
        this.hasCompleted = videoPlaybackState.isAutoPlay;
        this.adPlaying = videoPlaybackState.isMuted;
        this.mVideoWidth = videoPlaybackState.cellIndex;
        this.mState = videoPlaybackState.cellCount;
        videoPlaybackState.pinView = null;// Don't keep strong ref
        this.patchVideo = videoPlaybackState.isVertical;
        // The saved ad model is applied only when an ad manager exists and is currently enabled;
        // otherwise it is dropped along with the cleared state.
        if (this.adManager != null && this.adManager.isEnabled()) {
            this.adManager.setAdModel(videoPlaybackState.adModel);
        }
        this.videoModel = videoPlaybackState.videoModel;
        this.videoInfo = videoPlaybackState.videoInfo;
        this.videoEngine2 = videoPlaybackState.secondaryEngine;
        this.clarityStartPosition = videoPlaybackState.startPosition;
        // Re-points the adopted engine's callbacks at this controller, so that engine events reach
        // the new owner and not the controller that saved the state.
        if (this.videoEngine != null) {
            VideoEventManager.instance.setListener(VideoEventReporter.getInstance());
            this.videoEngine.setVideoInfoListener(this);
            this.videoEngine.setListener(this);
        }
        this.inited = videoPlaybackState.isMiniPlayer;
        this.adItems = videoPlaybackState.adSlots;
        // clear() runs after every field has been read, so all the reads above see the saved
        // values.
        VideoPlaybackState.clear();
    }

    @Override
    public void clearPendingMidPatchAD() {

    }


    /**
     * Handles the return from the no-Wi-Fi prompt; it acts only while the no-Wi-Fi cover is
     * showing, a video model exists and FlowManager reports flow as enabled.
     */
    @Override
    public void handleWapCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28225, new Class[0], Void.TYPE);
            return;
        }
        if (this.mediaLayout != null && this.mediaLayout.isNoWifiCoverShowing() && this.videoModel != null) {
            if (FlowManager.getInstance().isFlowEnabled()) {
                // Stores the 480p clarity preference before any switch, so the choice below and
                // later plays start from that setting.
                AppData.getInstance4().setVideoClarity("480p");
                VideoRef videoRef = this.videoModel.videoRef;
                if (videoRef != null) {
                    // Takes the second clarity entry (index 1); with fewer than two entries it is
                    // null, and the traffic tip is shown instead.
                    VideoInfo secondVideoInfo = (videoRef.mVideoList == null || videoRef.mVideoList.size() <= 1) ? null : videoRef.mVideoList.get(1);
                    // Both labels are built with the second entry's isAutoDefinition flag. A
                    // switch happens only when the current info exists and its label differs; when
                    // the labels match or the current info is null, the traffic tip is shown.
                    if (secondVideoInfo != null && mediaLayout.getCurrentVideoInfo() != null && !TextUtils.equals(VideoUtils.getDefinitionLabel(secondVideoInfo.mDefinition, secondVideoInfo.isAutoDefinition), VideoUtils.getDefinitionLabel(mediaLayout.getCurrentVideoInfo().mDefinition, secondVideoInfo.isAutoDefinition))) {
                        this.mediaLayout.selectClarity(secondVideoInfo, null, true);
                    } else {
                        showTrafficTip(VideoTrafficTipLayout.ActionCase.START_VIDEO, null);
                    }
                }
            }
        }
    }

    @Override
    public void setLogpb(JSONObject logpb) {
        if (PatchProxy.isSupport(new Object[]{logpb}, this, changeRedirect, false, 28226, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logpb}, this, changeRedirect, false, 28226, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Log parameters are dropped without notice when no event logger exists.
        if (this.eventLogger != null) {
            this.eventLogger.setLogPb(logpb);
        }
    }

    @Override
    public void setSearchLog(String logExtra, String metion, String searchResultId) {
        if (PatchProxy.isSupport(new Object[]{logExtra, metion, searchResultId}, this, changeRedirect, false, 28227, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logExtra, metion, searchResultId}, this, changeRedirect, false, 28227, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (this.eventLogger != null) {
            // The caller's arguments reach setSearchParams in a different order: logExtra, then
            // searchResultId, then metion.
            this.eventLogger.setSearchParams(logExtra, searchResultId, metion);
        }
    }

    @Override
    public void setFromGid(long fromGid) {
        // The from-gid is stored in mCreateTime and read back only through getFromGid.
        this.mCreateTime = fromGid;
    }

    @Override
    public long getFromGid() {
        return this.mCreateTime;
    }

    @Override
    public boolean play(String videoId, String title, String videoType, long itemId, Article article, String adLogExtra, int width, int height,
                        int autoFromType, List<String> videoFileUrls, long resumePosition, String categoryName, boolean fullScreen, String logExtra, String adExtra) {
        if (PatchProxy.isSupport(new Object[]{videoId, title, videoType, new Long(itemId), article, adLogExtra, new Integer(width), new Integer(height), new Integer(autoFromType), videoFileUrls, new Long(resumePosition), categoryName, new Byte(fullScreen ? (byte) 1 : (byte) 0), logExtra, adExtra}, this, changeRedirect, false, 28228, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{videoId, title, videoType, new Long(itemId), article, adLogExtra, new Integer(width), new Integer(height), new Integer(autoFromType), videoFileUrls, new Long(resumePosition), categoryName, new Byte(fullScreen ? (byte) 1 : (byte) 0), logExtra, adExtra}, this, changeRedirect, false, 28228, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Short form of play: isAdShow and isAutoPlay are both passed as false, and adExtra goes
        // in as adTrackUrlInfo.
        return play(videoId, title, videoType, itemId, article, adLogExtra, width, height, autoFromType, videoFileUrls, resumePosition, categoryName, fullScreen, logExtra, false, false, adExtra);
    }

    @Override
    public boolean play(String videoId, String title, String videoType, long itemId, Article article, String adLogExtra, int width,
                        int height, int autoFromType, List<String> videoFileUrls, long resumePosition, String categoryName,
                        boolean fullScreen, String logExtra, boolean isAdShow, boolean isAutoPlay, String adTrackUrlInfo) {
        if (PatchProxy.isSupport(new Object[]{videoId, title, videoType, new Long(itemId), article, adLogExtra, new Integer(width), new Integer(height), new Integer(autoFromType), videoFileUrls, new Long(resumePosition), categoryName, new Byte(fullScreen ? (byte) 1 : (byte) 0), logExtra, new Byte(isAdShow ? (byte) 1 : (byte) 0), new Byte(isAutoPlay ? (byte) 1 : (byte) 0), adTrackUrlInfo}, this, changeRedirect, false, 28229, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{videoId, title, videoType, new Long(itemId), article, adLogExtra, new Integer(width), new Integer(height), new Integer(autoFromType), videoFileUrls, new Long(resumePosition), categoryName, new Byte(fullScreen ? (byte) 1 : (byte) 0), logExtra, new Byte(isAdShow ? (byte) 1 : (byte) 0), new Byte(isAutoPlay ? (byte) 1 : (byte) 0), adTrackUrlInfo}, this, changeRedirect, false, 28229, new Class[]{String.class, String.class, String.class, Long.TYPE, Article.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Long.TYPE, String.class, Boolean.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        this.isInitialized = true;
        this.autoPlayed = true;
        // Turns a disabled ad manager back on at the start of each play; the patch-video branch
        // further down may switch it off again.
        if (!(this.adManager == null || this.adManager.isEnabled())) {
            this.adManager.setEnabled(true);
        }
        this.blockedCount = 0;
        this.isAutoPlay = isAutoPlay;

        VideoLogger.getInstance().logWithFlag("TTDetailVideoController", "play detail", 2);

        VideoCacheManager.getInstance().onPlayStart();
        if (!hasContext()) {
            return false;
        }
        if (StringUtils.isEmpty(adLogExtra) && StringUtils.isEmpty(videoId)) {
            VideoLogger.getInstance().logWithFlag("TTDetailVideoController", "No video info", 2);
            return false;
        }

        // An earlier video is released, including the engine, only when this.videoId is set,
        // differs from adLogExtra and the video is currently visible.
        if (!(StringUtils.isEmpty(this.videoId) || this.videoId.equals(adLogExtra))) {
            if (isVideoVisible()) {
                releaseMediaWithFlags(true, true);
            }
        }
        this.isLive = article.isVideoType1Flag();
        this.isFeed = false;
        // The layout type depends only on the article's live flag, which play reads again on each
        // call.
        switchMediaLayout(this.isLive ? 3 : 1);
        this.article = article;

        // Without a resolvable VideoInfo, the clarity selectors are reset. Otherwise the traffic
        // tip is checked and the cached clarity choice is restored.
        if (this.videoModel == null || this.videoModel.videoRef == null || resolveVideoInfo(this.videoModel.videoRef) == null) {
            if (this.mediaLayout != null) {
                this.mediaLayout.resetClaritySelectors();
            }
        } else {
            checkTrafficTip(1, this.videoModel);
            VideoRef videoRef = this.videoModel.videoRef;
            VideoInfo videoInfo = resolveVideoInfo(videoRef);
            VideoInfo videoInfoAutoFun = VideoInfoSelector.selectByDefinition(videoRef, videoRef.mAutoDefinition);
            // List entries at indexes 0, 1 and 2 are null when the list is too short. For example,
            // a two-entry list gives thirdVideoInfo as null, and they are passed in reverse order:
            // third, second, first.
            VideoInfo firstVideoInfo = (videoRef.mVideoList == null || videoRef.mVideoList.size() <= 0) ? null : videoRef.mVideoList.get(0);
            VideoInfo secondVideoInfo = (videoRef.mVideoList == null || videoRef.mVideoList.size() <= 1) ? null : videoRef.mVideoList.get(1);
            VideoInfo thirdVideoInfo = (videoRef.mVideoList == null || videoRef.mVideoList.size() <= 2) ? null : videoRef.mVideoList.get(2);
            if (this.mediaLayout != null) {
                this.mediaLayout.restoreClaritySelectByCache(videoInfo, videoInfoAutoFun, thirdVideoInfo, secondVideoInfo, firstVideoInfo);
            }
        }
        // For a patch video, the enabled ad manager is handed to the layout, and it is switched
        // off once it already has an ad model. Otherwise it stays enabled unless its ad model
        // exists and is invalid, and the layout gets no ad player.
        if (this.patchVideo) {
            if (this.adManager != null && this.adManager.isEnabled()) {
                if (this.mediaLayout != null) {
                    this.mediaLayout.setPlayerWithFlag(this.adManager, false);
                }
                if (this.adManager.getAdModel() != null) {
                    this.adManager.setEnabled(false);
                }
            }
        } else {
            if (this.adManager != null && this.adManager.isEnabled()) {
                if (this.adManager.getAdModel() == null || this.adManager.getAdModel().isValid()) {
                    this.adManager.setEnabled(true);
                } else {
                    this.adManager.setEnabled(false);
                }
            }
            if (this.mediaLayout != null) {
                this.mediaLayout.setPlayerWithFlag(null, true);
            }
        }
        if (this.mediaLayout != null) {
            this.mediaLayout.checkAdVideoPlay();
            this.mediaLayout.dismissNewCover();
            this.mediaLayout.dismissAllEndCover();
            // The layout is reset before patch mode is applied, so setIsPatchVideo acts on a
            // cleared player.
            this.mediaLayout.resetPlayer();
            this.mediaLayout.setIsPatchVideo(this.patchVideo, false);
        }
        // spContinue ends up false only when resumePosition > 0. For example, resumePosition 5000
        // keeps it false and takes the continuePlay path, while resumePosition 0 with a saved
        // position of 12000 sets lastPosition to 12000 and takes the fresh-start path.
        boolean spContinue = false;
        this.lastPosition = resumePosition;
        if (AppData.getInstance4().isVideoKeepPos()) {
            Pair tryGetVideoPos = VideoPrefV2.tryGetVideoPos(adLogExtra);
            // A saved position is used only when the caller gave no resume position. Its Boolean
            // half picks the "list_over" or "detail_over" label for the continue event.
            if (tryGetVideoPos != null && resumePosition <= 0) {
                this.lastPosition = ((Long) tryGetVideoPos.first).longValue();
                spContinue = true;
                EventLogger2.onEvent(NewMediaAppBase.getAppContext(), ((Boolean) tryGetVideoPos.second).booleanValue() ? "list_over" : "detail_over", "detail_continue");
            }
        }
        if (!spContinue && resumePosition <= 0) {
            spContinue = true;
        }
        initPlayParameters();
        this.hasStarted = false;
        this.isCoverMode = false;
        this.category = title;
        // The preload decision is taken again on each play, for the article just bound.
        this.preloadAllowed = isPreloadAllowed(article);
        if (this.mediaLayout != null) {
            this.mediaLayout.setArticle(this.article);
            this.mediaLayout.setVideoSize(height, autoFromType);
            this.mediaLayout.showMediaPlayer(this.containerView);
            this.mediaLayout.syncTitleFontSize();
            this.mediaLayout.setTitle(videoType);
        }
        this.categoryName = categoryName;
        this.isAdVisible = isAdShow;
        if (this.eventLogger != null) {
            this.eventLogger.setPlayParams(this.article, this.isFeed, itemId, adTrackUrlInfo, getCategoryName(), categoryName);
        }
        // Only an ad-show play keeps the given height; any other play passes -1, leaving the
        // height choice to setContainerSize.
        if (isAdShow) {
            setContainerSize(height, autoFromType);
        } else {
            setContainerSize(-1, autoFromType);
        }
        if (needKeepFullScreen()) {
            if (!this.isFeed && mediaLayout != null) {
                mediaLayout.setDetailAutoPlayKeepFullScreen(true);
                this.mediaLayout.enterFullScreen(this.containerView);
            }
            // If the context is gone or is not an Activity, the orientation counts as 1. For a
            // fixed-ratio article, a request is then made only when the orientation is not 1; for
            // any other article, only when it is 1.
            Context context = hasContext() ? contextRef.get() : null;
            // 1 is portrait, 0 is landscape
            int orienation = context instanceof Activity ? ((Activity) context).getRequestedOrientation() : 1;
            if (MediaUtils.isFixedRatio(this.article, false) && orienation != 1) {
                requestOrienation(1);
            } else if (!MediaUtils.isFixedRatio(this.article, false) && orienation == 1) {
                requestOrienation(0);
            }
        }

        updateWatermark();
        // The continuePlay branch is taken when a resume position was given or adPlaying is set.
        // It is skipped entirely while the no-Wi-Fi cover is showing, so play still returns true
        // without starting anything.
        if (!spContinue || this.adPlaying) {
            if (this.mediaLayout != null) {
                this.mediaLayout.setVideoSize(this.mVideoWidth, this.mState);
            }
            if (this.mediaLayout == null || !this.mediaLayout.isNoWifiCoverShowing()) {
                // setSkipNeedReset(true) leaves isCoverMode unchanged for one play. hasCompleted
                // is then cleared, so the next play recomputes isCoverMode.
                if (!this.hasCompleted) {
                    this.isCoverMode = this.adPlaying && !this.completed;
                }
                this.hasCompleted = false;
                if (this.completed && this.eventLogger != null) {
                    this.eventLogger.sendContinueEvent(isVideoPlaybackCompleted(), this.adModel);
                }
                continuePlay(this.completed);
            }
        } else {
            // adId must be set before showAdGoLanding, which checks adId > 0 when it decides
            // whether to show the landing entry.
            this.adId = itemId;
            showAdGoLanding(logExtra);
            this.logExtra = adTrackUrlInfo;
            this.fullSurface = isAdShow;
            if (this.eventLogger != null) {
                this.eventLogger.sendPlayStartEvent(this.adModel, isAutoPlay, isAd());
            }
            // The fresh start gets adLogExtra as its second argument and width as its third, in
            // the same order as the play parameters.
            tryPlay(videoId, adLogExtra, width);
        }
        return true;
    }

    @Override
    public void playVideo(String videoId) {
        if (PatchProxy.isSupport(new Object[]{videoId}, this, changeRedirect, false, 28230, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoId}, this, changeRedirect, false, 28230, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Before playback the detail page's loading state and visible state are both set to false,
        // and then the base class starts the video.
        isLocalVideo();
        init();
        super.playVideo(videoId);
    }

    @Override
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28231, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28231, new Class[0], Void.TYPE);
            return;
        }
        // Same page updates as playVideo, done before the base class resumes.
        isLocalVideo();
        init();
        super.resume();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28232, new Class[0], Void.TYPE);
            return;
        }
        // If the page listener was never set or has been collected, this does nothing.
        DetailActions detailAction = this.detailRef == null ? null : this.detailRef.get();
        if (detailAction != null) {
            detailAction.setVisibleState(false);
        }
    }

    private void isLocalVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28233, new Class[0], Void.TYPE);
            return;
        }
        // If the page listener was never set or has been collected, this does nothing.
        DetailActions detailAction = this.detailRef == null ? null : this.detailRef.get();
        if (detailAction != null) {
            detailAction.setLoading(false);
        }
    }


    @Override
    public void showAdGoLanding(String adExtra) {
        if (PatchProxy.isSupport(new Object[]{adExtra}, this, changeRedirect, false, 28234, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adExtra}, this, changeRedirect, false, 28234, new Class[]{String.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTDetailVideoController", "showAdGoLanding", 2);
        // The extra string is kept in categoryName2 even when there is no media layout to update.
        this.categoryName2 = adExtra;
        if (this.mediaLayout != null) {
            // The landing entry is shown only for a detail (non-feed) play with adId > 0, a
            // non-empty categoryName2 and no patch video.
            if (this.adId <= 0 || isFeed || StringUtils.isEmpty(categoryName2) || isPatchVideo()) {
                this.mediaLayout.setAdGoLanding(false);
            } else {
                this.mediaLayout.setAdGoLanding(true);
            }
        }
    }

    /**
     * 显示第三方导流视频
     *
     * @param thirdPartnerData 第三方导流视频数据 {@link ThirdVideoPartnerData}
     * @param listner          关闭导流视频回调
     */
    @Override
    public void showThirdPartnerGuide(ThirdVideoPartnerData thirdPartnerData, IVideoController.IThirdPartnerListner listner) {
        if (PatchProxy.isSupport(new Object[]{thirdPartnerData, listner}, this, changeRedirect, false, 28235, new Class[]{ThirdVideoPartnerData.class, IVideoController.IThirdPartnerListner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thirdPartnerData, listner}, this, changeRedirect, false, 28235, new Class[]{ThirdVideoPartnerData.class, IVideoController.IThirdPartnerListner.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTDetailVideoController", "showThirdPartnerGuide", 2);
        // Only stores the data and a weak listener reference; nothing is shown from here.
        this.thirdPartnerData = thirdPartnerData;
        this.thirdPartnerListener = new WeakReference(listner);
    }

    /**
     * reset close listener.
     */
    @Override
    public void clearOnCloseListener() {
        // Unlike the setter, this skips the PatchProxy check and just drops the reference.
        this.closeListenerRef = null;
    }

    /**
     * 设置关闭回调通知。
     *
     * @param listener
     */
    @Override
    public void setOnCloseListener(IVideoController.ICloseListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 28236, new Class[]{IVideoController.ICloseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 28236, new Class[]{IVideoController.ICloseListener.class}, Void.TYPE);
            return;
        }
        // The listener is held weakly, so callers must keep their own strong reference for as long
        // as close notifications are wanted.
        this.closeListenerRef = new WeakReference(listener);
    }

    @Override
    public void setDetailPageListener(DetailActions detailActions) {
        if (PatchProxy.isSupport(new Object[]{detailActions}, this, changeRedirect, false, 28237, new Class[]{DetailActions.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailActions}, this, changeRedirect, false, 28237, new Class[]{DetailActions.class}, Void.TYPE);
            return;
        }
        // The same page object is also passed to the auto-play helper when one exists; a helper
        // created later does not receive it from here.
        this.detailRef = new WeakReference(detailActions);
        if (this.autoPlayHelper != null) {
            this.autoPlayHelper.setDetailPageListener(detailActions);
        }
    }

    @Override
    public void setSkipNeedReset(boolean needReset) {
        // The flag is stored in hasCompleted, which play reads to decide whether to leave
        // isCoverMode unchanged.
        this.hasCompleted = needReset;
    }

    @Override
    public void setAdTrackUrlInfo(AdModel adModel) {
        // Stored as this.adModel, which play passes to the start and continue events.
        this.adModel = adModel;
    }

    @Override
    public void releaseMediaWithFlags(boolean detach, boolean releaseEngine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(detach ? (byte) 1 : (byte) 0), new Byte(releaseEngine ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 28238, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(detach ? (byte) 1 : (byte) 0), new Byte(releaseEngine ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 28238, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // After the base release, the play parameters are reset again, so the next play starts
        // from fresh values.
        super.releaseMediaWithFlags(detach, releaseEngine);
        prepareVideoSource();
        initPlayParameters();
    }

    @Override
    public void storeVideoControllerShareData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28239, new Class[0], Void.TYPE);
        } else {
            // Hands this controller to the same VideoPlaybackState singleton that
            // extractVideoPlayShareData reads from.
            VideoPlaybackState.getInstance().saveVideoInfo(this);
        }
    }

    private void prepareVideoSource() {

    }


    @Override
    public void onPagePause() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28240, new Class[0], Void.TYPE);
        } else {
            super.onPagePause();
        }
    }

    @Override
    public void onPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 28241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 28241, new Class[0], Void.TYPE);
        } else {
            super.onPageResume();
        }
    }

    @Override
    public void setPlayArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeRedirect, false, 28242, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeRedirect, false, 28242, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        // A null article, or a missing media layout, leaves this.article unchanged as well as the
        // layout.
        if (mediaLayout != null && article != null) {
            this.article = article;
            mediaLayout.setArticle(article);
        }
    }

}
