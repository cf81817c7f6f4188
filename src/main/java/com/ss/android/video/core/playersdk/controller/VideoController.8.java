package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdItem;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.TTPlayerInitializer;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.NewMediaViewLayout;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import org.json.JSONObject;

public class VideoController extends IVideoController.Stub
        implements WeakHandler.HandlerCallback,
        VideoPlayerCallback,
        SeekCompletionListener,
        VideoEngineListener,
        VideoInfoListener {
    /**
     * Every PatchProxy.isSupport check below reads this field with the method's own numeric id.
     * When support is reported, the body is skipped and accessDispatch runs instead, and for
     * methods with a result its value is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean adPlaying;
    protected String categoryName2;
    /**
     * Messages come back through this controller's handler callback. WeakHandler holds the
     * callback by weak reference.
     */
    protected final WeakHandler handler = new WeakHandler(this);
    private Runnable mPendingRunnable;
    boolean patchVideo;
    protected String videoId;
    protected WeakReference<View> viewRef;
    protected WeakReference<View> containerViewRef;
    protected WeakReference<Context> contextRef;
    protected ViewGroup containerView;
    protected VideoViewCallbacks mediaLayout;
    protected boolean isBuffering = false;
    protected boolean fullScreen = false;
    private boolean isFullScreenButtonClicked = false;
    /**
     * 进入详情页
     */
    protected boolean enteredDetail = false;

    /**
     * 是否封面模式
     */
    protected boolean isCoverMode = false;
    protected boolean isStopped = false;
    /**
     * -1 marks a position or duration that is not yet known.
     */
    protected long currentPosition = -1;
    protected long totalDuration = -1;
    protected boolean isLive = false;
    protected boolean hasStarted = false;
    protected boolean completed = false;

    public boolean isFeed;
    protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
    protected WeakReference<IVideoFullscreen> fullscreenListener;
    /**
     * 状态监听
     */
    protected WeakReference<IVideoController.IVideoStatusListener> statusListener;
    protected IVideoController.IGoVideoDetailCallback goDetailCallback;
    private IVideoController.IShareListener shareListener;
    protected WeakReference<IVideoController.ICloseListener> closeListener;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    protected WeakReference<DetailActions> detailRef;
    protected long adId;
    protected boolean isAdCoverHidden;
    protected Article article;
    protected EndPatchAdController adManager;
    protected AdItem[] adItems;
    protected AdModel adModel;
    protected boolean isAutoPlay;
    protected TTVideoEngine videoEngine;
    public VideoPlayTracker eventLogger;
    protected EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;
    private TTPlayerInitializer mPlayerInitializer;
    protected boolean autoPlayed;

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
            // Held weakly, so the caller must keep the listener alive or callbacks silently stop.
            // The same applies to the status and close listeners, while goDetailCallback,
            // shareListener and playCompleteListener are held strongly.
            this.fullscreenListener = new WeakReference<>(fullscreen);
        }
    }

    @Override
    public void setVideoStatusListener(IVideoController.IVideoStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 28413, new Class[]{IVideoController.IVideoStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 28413, new Class[]{IVideoController.IVideoStatusListener.class}, Void.TYPE);
        } else {
            this.statusListener = new WeakReference<>(listener);
        }
    }

    /**
     * Rotation toggles full screen through handleFullScreenClick. Rotation is ignored while the
     * full-screen button flag is set, while the video view is hidden, and while no engine exists.
     */
    @Override
    public void handleOrientationChanged(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28414, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 28414, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isVideoVisible() && !this.isFullScreenButtonClicked && this.videoEngine != null) {
            // Orientation 0 enters full screen only from a playing or paused state and only when
            // not already full screen. Orientation 1 leaves it only when full screen. Both
            // branches call the same toggle, so the fullScreen checks keep a repeated event from
            // flipping the state back.
            if (orientation == 0 && (isVideoPaused() || isVideoPlaying()) && !this.fullScreen) {
                handleFullScreenClick(this.mediaLayout, null);
            }
            if (orientation == 1 && this.fullScreen) {
                handleFullScreenClick(this.mediaLayout, null);
            }
        }
    }

    @Override
    public long getCurrentPlayPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28415, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28415, new Class[0], Long.TYPE)).longValue();
        }
        // Returns -1 unless the video is playing or paused, so a stale currentPosition from a
        // stopped or finished video is never reported.
        return !isVideoPlaying() && !isVideoPaused() ? -1L : this.currentPosition;
    }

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
        // hasStarted is set true by pauseAtList and reset by continuePlay, so this tells whether
        // the last pause came from the list.
        return hasStarted;
    }

    @Override
    public void showThirdPartnerGuide(ThirdVideoPartnerData data, IVideoController.IThirdPartnerListner listner) {
    }

    @Override
    public void clearOnCloseListener() {
        // After this, closeListener is null rather than an empty reference, so readers must check
        // both the field and get().
        this.closeListener = null;
    }

    @Override
    public void initMediaView(Context context, ViewGroup containerView, boolean isFeedVideo, EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags) {
        // Boolean arguments are boxed as Byte 1 or 0 for dispatch.
        if (PatchProxy.isSupport(new Object[]{context, containerView, new Byte(isFeedVideo ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28422, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, containerView, new Byte(isFeedVideo ? (byte) 1 : (byte) 0), ctrlFlags}, this, changeQuickRedirect, false, 28422, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        this.isFeed = isFeedVideo;
        // Layout work happens only when the context differs from the one already held. A second
        // call with the same context keeps the old layout and ignores the new containerView and
        // ctrlFlags, though isFeed is always updated.
        if (this.contextRef == null || this.contextRef.get() != context) {
            this.contextRef = new WeakReference<>(context);
            this.containerView = containerView;
            this.ctrlFlags = ctrlFlags;
            // The old layout's media view is removed before a new layout is built, so two layouts
            // never share the container.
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
            this.closeListener = new WeakReference<>(listener);
        }
    }

    @Override
    public void setGoVideoDetailCallback(IVideoController.IGoVideoDetailCallback callback) {
        this.goDetailCallback = callback;
    }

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

    @Override
    public boolean isPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28425, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28425, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True for a patch video, or when a layout exists and reports its full-screen view
        // showing.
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

    @Override
    public boolean hasNextVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28427, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28427, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both conditions must hold: auto-play-next is allowed and an adManager exists whose ad is
        // playable.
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

    @Override
    public void setDetailPageListener(DetailActions stateChangedListener) {
        if (PatchProxy.isSupport(new Object[]{stateChangedListener}, this, changeQuickRedirect, false, 28429, new Class[]{DetailActions.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stateChangedListener}, this, changeQuickRedirect, false, 28429, new Class[]{DetailActions.class}, Void.TYPE);
            return;
        }
        detailRef = new WeakReference<>(stateChangedListener);
        // The helper may already be null after onActivityDestroy.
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

    @Override
    public int getMediaPlayerType() {
        int playerType;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28433, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28433, new Class[0], Integer.TYPE)).intValue();
        }
        // With no initializer the type defaults to 2. A system-player engine always forces 2,
        // whatever the initializer reports. The chosen type is then mapped to a code, e.g.
        // initializer type 1 with a system player still maps from 2.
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

    @Override
    public int getPct() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28418, new Class[0], Integer.TYPE)) {
            // The check is inverted compared with the other methods but dispatches the same way.
            // The percent is computed from currentPosition and totalDuration, which may still be
            // -1.
            return VideoUtils.calcPercent(currentPosition, totalDuration);
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28418, new Class[0], Integer.TYPE)).intValue();
    }

    @Override
    public boolean isDirectPlay() {
        return completed;
    }

    @Override
    public void pauseAtList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28419, new Class[0], Void.TYPE);
            return;
        }
        // Tears down playback for the list. Nothing happens when mediaLayout is null, and
        // hasStarted is then left unchanged.
        VideoLogger.getInstance().logWithFlag("TTVideoController", "pauseAtList", 2);
        if (this.mediaLayout != null) {
            // Set before onPaused so that isPauseFromList reports true to anything reacting to the
            // pause.
            this.hasStarted = true;
            onPaused(true);
            if (videoEngine != null) {
                videoEngine.pause();
            }
            this.mediaLayout.dismissNoWifiNoticeDialog();
            // The engine is paused before the layout releases the media player.
            this.mediaLayout.releaseMediaPlayer();
            //remove view
            if (this.viewRef != null) {
                // Only the reference is dropped here; the view itself is not detached.
                this.viewRef.clear();
            }
            if (this.containerViewRef != null) {
                View weakRef = this.containerViewRef.get();
                // The container is emptied and hidden only when it is a RelativeLayout, but its
                // reference is cleared in every case.
                if (weakRef != null && (weakRef instanceof RelativeLayout)) {
                    ((RelativeLayout) weakRef).removeAllViews();
                    weakRef.setVisibility(View.GONE);
                }
                this.containerViewRef.clear();
            }
        }
    }

    @Override
    public void continuePlay(boolean completedR) {
        if (PatchProxy.isSupport(new Object[]{new Byte(completedR ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28420, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(completedR ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28420, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTVideoController", "continuePlay", 2);
        // Undoes pauseAtList: isStopped and hasStarted go back to false, and completedR becomes
        // the value isDirectPlay returns.
        this.isStopped = false;
        this.completed = completedR;
        this.hasStarted = false;
        // Live videos get layout mode 3 and all others mode 1.
        switchMediaLayout(isLive ? 3 : 1);
        if (this.mediaLayout != null) {
            this.mediaLayout.showMediaPlayer(this.containerView);
            this.mediaLayout.setIsLiveVideo(isLive);
        }
        // The container size is copied from the held view only inside a FeedActivity and only when
        // completedR is true.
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
            // The ad landing button shows only for an ad (adId > 0) outside the feed, with a
            // non-empty categoryName2, that is not a patch. Any one failing condition hides it.
            if (this.adId <=
                    0 || this.isFeed || StringUtils.isEmpty(this.categoryName2) ||
                    isPatch()) {
                this.mediaLayout.setAdGoLanding(false);
            } else {
                this.mediaLayout.setAdGoLanding(true);
            }
            this.mediaLayout.dismissLoading();
        }
        // Position is synced before resume() so playback restarts where the view left off.
        syncPosition(true);
        // Cover mode with a visible ad cover shows a cover instead of resuming. Without cover
        // mode, or once the ad cover is hidden, playback resumes.
        if (!this.isCoverMode || this.isAdCoverHidden) {
            // The continue event is sent only for auto-played, non-ad playback.
            if (this.eventLogger != null && this.isAutoPlay && !this.adPlaying) {
                this.eventLogger.sendContinueEvent(isVideoPlaybackCompleted(), this.adModel);
            }
            resume();
        } else if (this.mediaLayout != null) {
            // End-patch items are passed only to NewMediaViewLayout.
            if (this.mediaLayout instanceof NewMediaViewLayout) {
                this.mediaLayout.setEndPatchItems(this.adItems);
            }
            this.mediaLayout.disableAutoRotate();
            // An ad (adId > 0) gets the ad cover, with the completed flag set. Other videos get
            // the plain cover.
            if (this.adId > 0) {
                this.mediaLayout.showAdCover(this.article, this.contextRef, true);
            } else {
                this.mediaLayout.showNewCover(this.article);
            }
        }
    }

    @Override
    public void onEnterDetailEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28421, new Class[0], Void.TYPE);
            return;
        }
        this.enteredDetail = true;
        if (this.eventLogger != null) {
            // Sends the total play duration together with the current percent.
            this.eventLogger.sendClickAutoPlay(getTotalPlayDuration(), getPct());
        }
    }

    @Override
    public void setWendaExtra(JSONObject extra) {
        if (this.eventLogger != null) {
            // Replaces any earlier extra. The extra is dropped when no eventLogger exists.
            this.eventLogger.extraData = extra;
        }
    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int streamType) {
    }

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

    @Override
    public void setNeedKeepFullScreen(boolean isNeed) {
        isBuffering = isNeed;
    }

    @Override
    public boolean needKeepFullScreen() {
        // Only true in full screen. The flag set by setNeedKeepFullScreen is stored in
        // isBuffering, so any other write to isBuffering changes this result too.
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
     * Registered through EventBus. It holds the controller weakly so the registration does not
     * keep the controller alive, and it pauses only a video that is actually playing.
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
            if (controller != null && controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }

    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (focusChange == -1) {
                EventBus.notifyCallback(BaseAppData.AUDIO_FOCUS_LOSS_TYPE, BaseAppData.AUDIO_FOCUS_LOSS_TYPE);
            }
        }
    }
}
