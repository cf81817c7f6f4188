/*
 * Drives inline video playback for feed list items on top of VideoController. play takes a
 * CellRef, checks that it has an article with a video id, resets per-item state, picks a media
 * layout mode, pushes the article into the layout and starts playback through tryPlay;
 * autoPlayFullScreenInFeed does the same straight into fullscreen. The layout floats over the
 * list: syncPosition and prepareVideoSource move it onto a weakly held pin view, either directly
 * or through PinPositionTask on the handler, and release playback once the pin has scrolled far
 * enough up. The release paths (dismiss, releaseWhenOnPause with ReleaseMediaTask,
 * releaseMediaWithFlags) share viewRef and the handler tasks. onConfigurationChanged keeps the
 * fullscreenResumed flag that dismiss checks.
 */
package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IFeedVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.ad.model.AdItem;
import com.ss.android.video.core.VideoPlaybackState;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.DirectViewLayout;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.toutiao.videoproxy.VideoCacheManager;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class FeedVideoController extends VideoController implements IFeedVideoController {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Posted by syncPosition while the container has no size yet, and runs prepareVideoSource
     * later; releaseMediaWithFlags removes it only when the sync-pos-remove setting is on.
     */
    private final Runnable syncPosRunnable = new PinPositionTask(this);
    Runnable releaseRunnable = new ReleaseMediaTask(this);
    /**
     * Set true on a landscape configuration and cleared by ResetFullscreenTask after a later
     * layout; dismiss releases nothing while it is true.
     */
    boolean fullscreenResumed;
    /**
     * Each listener is notified after the superclass work is done: releaseListener after a
     * release, feedPlayCompleteListener on completion, replayListener on a replay click.
     */
    private IFeedVideoController.IReleaseListener releaseListener;
    private IFeedVideoController.IFeedPlayCompleteListener feedPlayCompleteListener;
    private IFeedVideoController.IFeedReplayListener replayListener;

    /**
     * Clears only the engine reference; every other field and the layout keep their values.
     */
    public void init() {
        videoEngine = null;
    }

    public FeedVideoController() {
    }

    /** The layout for the new item: switchMediaLayout has made one unless the controller has none yet. */
    private void prepareMediaLayout() {
        if (this.mediaLayout == null) {
            // Mode 1 is the value play selects for an item that is neither live nor auto-played.
            switchMediaLayout(1);
        }
    }

    /**
     * A null article counts as not an ad.
     */
    private static boolean isAdArticle(Article article) {
        return article != null && article.isAd();
    }

    // The state VideoPlaybackState keeps for the detail page's controller, which reads it back
    // into the same fields (DetailVideoController.extractVideoPlayShareData).
    public long getItemId() {
        // Returns adId, which play and autoPlayFullScreenInFeed set from the feed item.
        return adId;
    }

    public String getPlayUrl() {
        return directUrl;
    }

    public String getLocalPath() {
        return article != null ? article.getLocalVideoPath() : null;
    }

    public boolean isAutoPlay() {
        return hasCompleted;
    }

    public boolean isMuted() {
        return adPlaying;
    }

    public int getCellIndex() {
        // play stores the pin view's width here for live items.
        return mVideoWidth;
    }

    public int getCellCount() {
        // play stores the pin view's height here for live items.
        return mState;
    }

    public boolean isVertical() {
        // play resets patchVideo to false for each new item.
        return patchVideo;
    }

    public long getStartPosition() {
        return clarityStartPosition;
    }

    public boolean isMiniPlayer() {
        return inited;
    }

    public AdItem[] getAdSlots() {
        return adItems;
    }

    public FeedVideoController(Context context, ViewGroup relativeLayout, boolean autoPlay) {
        super(context, relativeLayout, autoPlay, null);
    }

    @Override
    public void extractVideoPlayShareData() {
        // When a patch is installed through quickRedirect for this method, PatchProxy runs it and
        // the method returns at once; most methods below open with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28243, new Class[0], Void.TYPE);
            return;
        }
        VideoPlaybackState videoPlaybackState = VideoPlaybackState.getInstance();
        // Only a non-null stored videoInfo replaces this controller's own; clear runs in both
        // cases.
        if (videoPlaybackState.videoInfo != null) {
            this.videoInfo = videoPlaybackState.videoInfo;
        }
        VideoPlaybackState.clear();
    }

    @Override
    public void storeVideoPlayShareData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28244, new Class[0], Void.TYPE);
            return;
        }
        // Passes the controller itself; extractVideoPlayShareData reads videoInfo back from the
        // same singleton.
        VideoPlaybackState.getInstance().saveFromPlayer(this);
    }

    @Override
    public void setReleaseListener(IFeedVideoController.IReleaseListener listener) {
        this.releaseListener = listener;
    }

    @Override
    public boolean play(CellRef feedItem, int position, int inListType, View view, View container, boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Integer(position), new Integer(inListType), view, container, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 28245, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{feedItem, new Integer(position), new Integer(inListType), view, container, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 28245, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE, View.class, View.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // These per-item resets run before any check, so the flags change even when play returns
        // false.
        this.autoPlayed = true;
        if (this.adManager != null) {
            this.adManager.setEnabled(true);
        }
        this.patchVideo = false;
        this.isInitialized = true;
        this.blockedCount = 0;
        VideoLogger.getInstance().logWithFlag("TTFeedVideoController", "play list", 2);
        Context context = NewMediaAppBase.getAppContext();
        // The debug toast appears only when the channel allows it and the toast setting is on.
        if (ChannelUtils.isAllowed(context) && AppData.getInstance4().isVideoShowToast()) {
            ViewUtils.showToast(context, "new playersdk media");
        }
        // The cache is prepared before the early returns, so this step runs even when nothing
        // plays.
        VideoCacheManager.getInstance().prepare();
        // Without a context or a layout, play returns false and leaves the current playback alone;
        // the cases below release it.
        if (!hasContext() || this.mediaLayout == null) {
            return false;
        }
        if (feedItem == null) {
            // A null item releases the player without keeping the surface.
            releaseMediaWithFlags(false, true);
            return false;
        }
        this.isAdCoverHidden = false;
        Article detailData = feedItem.article;
        if (detailData == null || StringUtils.isEmpty(detailData.videoId)) {
            releaseMediaWithFlags(false, true);
            return false;
        }
        // Switching videos releases the old one but keeps the surface: with videoId "a" playing
        // and "b" requested, releaseMediaWithFlags(true, true) runs; an empty or equal videoId
        // skips the release.
        if (!(StringUtils.isEmpty(this.videoId) || this.videoId.equals(detailData.videoId))) {
            releaseMediaWithFlags(true, true);
        }
        // This flag is set by setisAutoPlayInFeed and works once: it copies the group id into
        // mBufferStartTime for this item and is then cleared.
        if (this.autoPlayDisabled) {
            this.mBufferStartTime = detailData.mGroupId;
            this.autoPlayDisabled = false;
        }
        // With keep-position on, a saved position becomes lastPosition; the saved flag picks the
        // event tag, while the label here is always list_continue.
        if (AppData.getInstance4().isVideoKeepPos()) {
            Pair<Long, Boolean> results = VideoPrefV2.tryGetVideoPos(detailData.videoId);
            if (results != null) {
                this.lastPosition = results.first.longValue();
                String tag = results.second.booleanValue() ? "list_over" : "detail_over";
                String label = "list_continue";
                EventLogger2.onEvent(NewMediaAppBase.getInstance(), tag, label);
            }
        } else {
            // -1 when positions are not kept.
            this.lastPosition = -1;
        }
        // completed carries the auto-play flag, and sendAutoPlayEvent below receives it;
        // autoPlayFullScreenInFeed fills it from fromReplay instead.
        this.completed = autoPlay;
        this.isLive = detailData.isVideoType1Flag();
        this.isFeed = true;
        this.adId = feedItem.getAdId();
        // Layout mode is 3 for live, else 2 for auto-play, else 1; a non-live auto-played item
        // gets 2.
        switchMediaLayout(this.isLive ? 3 : autoPlay ? 2 : 1);
        if (this.mediaLayout != null) {
            this.mediaLayout.setShowingControls(true);
            this.mediaLayout.checkAdVideoPlay();
            this.mediaLayout.resetPlayer();
        }
        // initPlayParameters runs before the assignments below, so these values replace whatever
        // it may set for the same fields.
        initPlayParameters();
        this.hasStarted = false;
        this.isCoverMode = false;
        this.categoryName = null;
        this.logExtra = feedItem.getAdLogExtra();
        // Weak references leave the feed views collectable; syncPosition and prepareVideoSource
        // read them, and dismiss clears viewRef.
        this.viewRef = new WeakReference<>(view);
        this.containerViewRef = new WeakReference<>(container);
        this.category = feedItem.impressionSuffix;
        this.article = detailData;
        // If mediaLayout is still null at this point, a mode-1 layout is requested.
        prepareMediaLayout();
        if (this.mediaLayout != null) {
            this.mediaLayout.setArticle(this.article);
            this.mediaLayout.setOuterVideoCellType(feedItem.videoStyle);
            this.mediaLayout.syncTitleFontSize();
            // The watch count shows unless videoStyle is 8; style 8 still shows it when the new
            // video UI is on or the item is an ad.
            this.mediaLayout.setShouldShowWatchCount(feedItem.videoStyle != 8 || AppData.getInstance4().getAppSettings().isVideoNewUiEnabled() || isAd());
            this.mediaLayout.showMediaPlayer(this.containerView);
            this.mediaLayout.setTitle(detailData.title);
            this.mediaLayout.setVideoWatchCount(detailData.videoWatchCount);
            this.mediaLayout.setTheme(AppData.getInstance4().isVivoSupported());
            this.mediaLayout.updatePlayPauseIcon();
            this.mediaLayout.dismissEndCover();
            this.mediaLayout.syncTitleFontSize();
        }
        this.isAdPlaying = isAdArticle(detailData);
        // For live items the pin view's size goes into mVideoWidth and mState; view must be
        // non-null here and at setContainerSize below.
        if (this.isLive) {
            this.mVideoWidth = view.getWidth();
            this.mState = view.getHeight();
        }
        if (this.eventLogger != null) {
            this.eventLogger.setPlayParamsWithLogPb(this.article, this.isFeed, this.adId, this.logExtra, feedItem.impressionSuffix, this.categoryName, feedItem.logPb);
            this.eventLogger.sendAutoPlayEvent(this.completed, false);
        }
        // The container is sized from the pin view, then the position is synced: through the
        // handler while the container has no size yet, at once otherwise.
        setContainerSize(view.getWidth(), view.getHeight());
        syncPosition(prepareMainVideoView());
        // tryPlay gets an empty first argument and the article's video id.
        tryPlay("", detailData.videoId, mPlayFrom);
        attachView(NewMediaAppBase.getAppContext(), this.containerView, feedItem);
        // Once the checks above pass, play returns true whatever tryPlay does.
        return true;
    }

    @Override
    public void releaseMediaWithFlags(boolean isSaveSurface, boolean shouldReleaseMediaPlayer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSaveSurface ? (byte) 1 : 0), new Byte(shouldReleaseMediaPlayer ? (byte) 1 : 0)}, this, quickRedirect, false, 28246, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSaveSurface ? (byte) 1 : 0), new Byte(shouldReleaseMediaPlayer ? (byte) 1 : 0)}, this, quickRedirect, false, 28246, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The pending position sync is removed only when this setting is on; otherwise a sync
        // already posted still runs after the release.
        if (this.handler != null && AppData.getInstance4().getAppSettings().isSyncPosTaskRemoveEnabled()) {
            this.handler.removeCallbacks(this.syncPosRunnable);
        }
        // Order: superclass release, then onVideoDetached, then the release listener, so the
        // listener is told after both.
        super.releaseMediaWithFlags(isSaveSurface, shouldReleaseMediaPlayer);
        onVideoDetached();
        if (this.releaseListener != null) {
            this.releaseListener.onPlayerRelease();
        }
    }

    @Override
    public void autoPlayFullScreenInFeed(CellRef feedItem, boolean fromReplay) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Byte(fromReplay ? (byte) 1 : 0)}, this, quickRedirect, false, 28247, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Byte(fromReplay ? (byte) 1 : 0)}, this, quickRedirect, false, 28247, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isInitialized is set and the cache prepared before context and layout are checked;
        // without a context or a layout nothing else happens.
        this.isInitialized = true;
        VideoCacheManager.getInstance().prepare();
        if (hasContext() && this.mediaLayout != null) {
            this.mediaLayout.sendDismissToolBarMsg();
            Article detailData = null;
            if (feedItem != null) {
                detailData = feedItem.article;
            }
            if (detailData == null || StringUtils.isEmpty(detailData.videoId)) {
                // As in play, a missing article or video id releases the player without keeping
                // the surface.
                releaseMediaWithFlags(false, true);
                return;
            }
            if (this.autoPlayDisabled) {
                this.mBufferStartTime = detailData.mGroupId;
                this.autoPlayDisabled = false;
            }
            if (AppData.getInstance4().isVideoKeepPos()) {
                Pair<Long, Boolean> results = VideoPrefV2.tryGetVideoPos(detailData.videoId);
                if (results != null) {
                    this.lastPosition = results.first.longValue();
                    String tag = results.second.booleanValue() ? "list_over" : "detail_over";
                    // Here the label follows the saved flag too: list_continue with it,
                    // detail_continue without.
                    String label = results.second.booleanValue() ? "list_continue" : "detail_continue";
                    EventLogger2.onEvent(NewMediaAppBase.getInstance(), tag, label);
                }
            } else {
                this.lastPosition = -1;
            }
            // Fullscreen is requested before the item loads; unlike play, no syncPosition or
            // attachView call follows.
            setFullScreen(true);
            initPlayParameters();
            this.hasStarted = false;
            this.isCoverMode = false;
            this.categoryName = null;
            this.adId = feedItem.getAdId();
            // completed takes fromReplay here, while sendAutoPlayEvent below is always given true.
            this.completed = fromReplay;
            this.article = detailData;
            this.mediaLayout.setArticle(this.article);
            this.logExtra = feedItem.getAdLogExtra();
            this.category = feedItem.impressionSuffix;
            this.isLive = detailData.videoType == 1;
            this.isFeed = true;
            this.mediaLayout.setOuterVideoCellType(feedItem.videoStyle);
            this.mediaLayout.syncTitleFontSize();
            prepareMediaLayout();
            this.mediaLayout.showMediaPlayer(this.containerView);
            this.mediaLayout.setTitle(detailData.title);
            this.mediaLayout.setTheme(AppData.getInstance4().isVivoSupported());
            // The duration is reset to -1 for the new item.
            this.totalDuration = -1;
            this.isAdPlaying = isAdArticle(detailData);
            if (this.eventLogger != null) {
                this.eventLogger.setPlayParams(this.article, this.isFeed, this.adId, this.logExtra, feedItem.impressionSuffix, this.categoryName);
                this.eventLogger.sendAutoPlayEvent(true, false);
            }
            tryPlay("", detailData.videoId, mPlayFrom);
        }
    }

    @Override
    public void dismiss(boolean isSaveSurface) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSaveSurface ? (byte) 1 : 0)}, this, quickRedirect, false, 28248, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSaveSurface ? (byte) 1 : 0)}, this, quickRedirect, false, 28248, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTFeedVideoController", "dismiss", 2);
        // Nothing is released while resuming from a landscape change, in fullscreen, or when
        // paused from the list on a patch video.
        if (!resumeFromFullscreen() && !this.fullScreen && (!isPauseFromList() || !isPatchVideo())) {
            if (this.viewRef != null) {
                // Clearing the pin stops syncPosition from placing the layout until play or
                // resumeMedia sets a new one.
                this.viewRef.clear();
            }
            if (!isPauseFromList() || !isPatchVideo()) {
                if (this.mediaLayout != null) {
                    // The layout keeps its space.
                    this.mediaLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Releases with shouldReleaseMediaPlayer false, so the player is kept; isSaveSurface
            // is passed through.
            releaseMediaWithFlags(isSaveSurface, false);
        }
    }

    @Override
    public void initMediaLayout(Context mContext, boolean isFullScreenAD, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        if (PatchProxy.isSupport(new Object[]{mContext, new Byte(isFullScreenAD ? (byte) 1 : 0), flags}, this, quickRedirect, false, 28249, new Class[]{Context.class, Boolean.TYPE, EnumSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, new Byte(isFullScreenAD ? (byte) 1 : 0), flags}, this, quickRedirect, false, 28249, new Class[]{Context.class, Boolean.TYPE, EnumSet.class}, Void.TYPE);
            return;
        }
        // super creates the layout first; controls are switched on here, and prepareVideoSource
        // turns them off when it shows the layout.
        super.initMediaLayout(mContext, isFullScreenAD, flags);
        if (this.mediaLayout != null) {
            // The layout stays hidden until prepareVideoSource positions and shows
            // it.
            this.mediaLayout.setVisibility(View.GONE);
            this.mediaLayout.setShowingControls(true);
        }
    }

    @Override
    public void syncPosition(boolean isDelay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDelay ? (byte) 1 : 0)}, this, quickRedirect, false, 28250, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDelay ? (byte) 1 : 0)}, this, quickRedirect, false, 28250, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Nothing happens in fullscreen.
        if (!this.fullScreen) {
            View pin = this.viewRef != null ? this.viewRef.get() : null;
            // A missing pin or a non-feed controller releases the layout's media player, and only
            // when that setting is on.
            if (pin == null || !this.isFeed) {
                if (AppData.getInstance4().getAppSettings().isReleaseVideoWhenPinInvalid() && this.mediaLayout != null) {
                    this.mediaLayout.releaseMediaPlayer();
                }
            } else if (this.mediaLayout == null || (this.mediaLayout.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                if (this.containerView != null) {
                    this.containerView.getLocationInWindow(this.screenLocation);
                }
                // When delayed, PinPositionTask runs prepareVideoSource later from the handler;
                // with no handler nothing is done.
                if (isDelay) {
                    if (this.handler != null) {
                        this.handler.post(this.syncPosRunnable);
                    }
                } else {
                    prepareVideoSource();
                }
            }
        }
    }

    // Moves the media layout over the pin view; releases the player once it has scrolled far out of view.
    final void prepareVideoSource() {
        int screenBottom;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28251, new Class[0], Void.TYPE);
        } else if (this.mediaLayout != null && !this.mediaLayout.isVideoActive()) {
            FrameLayout.LayoutParams params = this.mediaLayout.getLayoutParams();
            View pin = null;
            if (this.viewRef != null) {
                pin = this.viewRef.get();
            }
            if (!(params == null || pin == null || this.containerView == null)) {
                pin.getLocationInWindow(this.location);
                this.containerView.getLocationInWindow(this.screenLocation);
                // The top margin is the pin's y relative to the container, while the left margin
                // uses the pin's window x as it is: a pin at (30, 900) with the container at (0,
                // 200) gives top 700 and left 30.
                params.topMargin = this.location[1] - this.screenLocation[1];
                params.leftMargin = this.location[0];
                // The margins are measured from the top-left corner.
                params.gravity = Gravity.TOP | Gravity.LEFT;
                this.mediaLayout.setLayoutParams(params);
            }
            if (this.mediaLayout != null) {
                // Controls are hidden when the layout is placed over the pin.
                this.mediaLayout.setShowingControls(false);
                this.mediaLayout.setVisibility(View.VISIBLE);
            }
            // The release check runs only outside fullscreen, with an engine and a context, with
            // playback state 1 and with the setting on.
            if (!isFullScreen() && this.videoEngine != null && getContext() != null && this.videoEngine.getPlaybackState() == 1 && AppData.getInstance4().getAppSettings().isFeedReleaseVideoInvisivleEnable()) {
                // Release happens once pin.y <= container.y - 244dp: at density 2 with container.y
                // 200, screenBottom is 488 - 200 = 288, so a pin at y -288 or further up triggers
                // releaseMedia. If the margins were not updated above, location holds its last
                // measured value.
                screenBottom = (int) ViewUtils.dip2Px(getContext(), 244.0f) - this.screenLocation[1];
                if (this.location[1] <= (-screenBottom)) {
                    releaseMedia();
                }
            }
        }
    }

    @Override
    public void resumeMedia(View view, View container) {
        if (PatchProxy.isSupport(new Object[]{view, container}, this, quickRedirect, false, 28252, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, container}, this, quickRedirect, false, 28252, new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTFeedVideoController", "resumeMedia", 2);
        // New views replace the old weak references; the layout is shown but not moved, because
        // syncPosition does the placing.
        this.viewRef = new WeakReference<>(view);
        this.containerViewRef = new WeakReference<>(container);
        if (this.mediaLayout != null) {
            this.mediaLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void releaseWhenOnPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28253, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28253, new Class[0], Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag("TTFeedVideoController", "releaseWhenOnPause", 2);
        // Nothing is done once hasStarted is set.
        if (!this.hasStarted) {
            // A pending ad click works once: it pauses in the list instead of releasing and clears
            // the flag.
            if (this.adClicked) {
                this.adClicked = false;
                pauseAtList();
            } else {
                if (this.mediaLayout != null) {
                    // Screen-on is dropped before any release.
                    this.mediaLayout.setKeepScreenOnIfNeed(false);
                }
                // With AB release-on-pause and a handler, the release is posted after the
                // configured delay so removeRunnable can cancel it; otherwise it runs at once.
                if (AppData.getInstance4().getAbSettings().isReleaseWhenOnPause() && this.handler != null) {
                    // In both branches the release is skipped only when isFeed, completed and
                    // adPlaying are all set and keep-ad-cover is on.
                    if ((!this.isFeed || !this.completed || !this.adPlaying || !AppData.getInstance4().getAbSettings().isKeepVideoAdCover()) && this.handler != null) {
                        this.handler.postDelayed(this.releaseRunnable, AppData.getInstance4().getAbSettings().getReleaseWhenOnPauseDuration());
                    }
                } else if (!this.isFeed || !this.completed || !this.adPlaying || !AppData.getInstance4().getAbSettings().isKeepVideoAdCover()) {
                    releaseMedia();
                }
            }
        }
    }

    @Override
    public IVideoAutoPlayFeed getVideoAutoPlayHelperFeed() {
        return this.autoPlayFeed;
    }

    @Override
    public void setVideoAutoPlay(IVideoAutoPlayFeed videoAutoPlayFeed) {
        this.autoPlayFeed = videoAutoPlayFeed;
    }

    @Override
    public void setisAutoPlayInFeed(boolean isAutoPlayDisabled) {
        // Read by the next play or autoPlayFullScreenInFeed, and each of them clears it.
        this.autoPlayDisabled = isAutoPlayDisabled;
    }

    @Override
    public void removeRunnable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28254, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28254, new Class[0], Void.TYPE);
        } else if (this.handler != null) {
            // Cancels only the delayed release posted by releaseWhenOnPause.
            this.handler.removeCallbacks(this.releaseRunnable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, quickRedirect, false, 28255, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, quickRedirect, false, 28255, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        super.onConfigurationChanged(config);
        if (config != null) {
            // 2 is Configuration.ORIENTATION_LANDSCAPE; landscape sets the flag at once.
            if (config.orientation == 2) {
                this.fullscreenResumed = true;
            } else if (this.containerView != null) {
                // Clearing is posted on the container behind the layout requested here, so that
                // layout at the new size, and the dismiss it may call, still see true.
                this.containerView.requestLayout();
                this.containerView.post(new ResetFullscreenTask(this));
            } else {
                // With no container the flag is cleared at once; a null config leaves it
                // unchanged.
                this.fullscreenResumed = false;
            }
        }
    }

    @Override
    public boolean resumeFromFullscreen() {
        return this.fullscreenResumed;
    }

    @Override
    public View getPinView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28256, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28256, new Class[0], View.class);
        } else if (this.viewRef != null) {
            return this.viewRef.get();
        } else {
            return null;
        }
    }

    @Override
    public boolean setVideoModel(VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, quickRedirect, false, 28257, new Class[]{VideoModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{videoModel}, this, quickRedirect, false, 28257, new Class[]{VideoModel.class}, Boolean.TYPE)).booleanValue();
        }
        return super.setVideoModel(videoModel);
    }

    @Override
    public void onFetchUrlFailed(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, quickRedirect, false, 28258, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, quickRedirect, false, 28258, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onFetchUrlFailed(code);
        // After the superclass handles the failure, the video is detached as it is on release.
        onVideoDetached();
    }

    // True while the container has not been laid out yet, so the position sync has to be posted.
    private boolean prepareMainVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28259, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28259, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both sizes must be 0: a container 0 wide and 300 high counts as laid out.
        if (this.containerView == null || (this.containerView.getWidth() == 0 && this.containerView.getHeight() == 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28260, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28260, new Class[0], Void.TYPE);
            return;
        }
        super.onPageResume();
    }

    @Override
    public void setPlayCompleteListener(IFeedVideoController.IFeedPlayCompleteListener playCompleteListener) {
        this.feedPlayCompleteListener = playCompleteListener;
    }

    @Override
    public void handlePlayComplete(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, quickRedirect, false, 28261, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, quickRedirect, false, 28261, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The listener runs after the superclass handling.
        super.handlePlayComplete(what);
        if (this.feedPlayCompleteListener != null) {
            this.feedPlayCompleteListener.onPlayComplete();
        }
    }

    @Override
    public void setReplayListener(IFeedVideoController.IFeedReplayListener listener) {
        this.replayListener = listener;
    }

    @Override
    public void tryPreInflateAutoAdLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28262, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28262, new Class[0], Void.TYPE);
        } else if (this.mDirectLayout == null && AppData.getInstance4().getAppSettings().isAdVideoLayoutPreInflateEnabled()) {
            this.mDirectLayout = new DirectViewLayout(BaseApplication.getInstance(), LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.media_play_layout_for_direct, (ViewGroup) null, false), true, this.ctrlFlags);
        }
    }

    @Override
    public void handleReplayClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28263, new Class[0], Void.TYPE);
            return;
        }
        // The replay listener runs after the superclass handling.
        super.handleReplayClick();
        if (this.replayListener != null) {
            this.replayListener.onReplay();
        }
    }

    public VideoInfo isLocalVideo() {
        // Returns videoInfo, which extractVideoPlayShareData may take from the shared state.
        return this.videoInfo;
    }

    @Override
    public void handleRootViewClick(IMediaLayout layout, View rootView, boolean isInListMode, boolean mobileDialogVisible) {
        if (PatchProxy.isSupport(new Object[]{layout, rootView, new Byte(isInListMode ? (byte) 1 : 0), new Byte(mobileDialogVisible ? (byte) 1 : 0)}, this, quickRedirect, false, 28264, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, rootView, new Byte(isInListMode ? (byte) 1 : 0), new Byte(mobileDialogVisible ? (byte) 1 : 0)}, this, quickRedirect, false, 28264, new Class[]{IMediaLayout.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            super.handleRootViewClick(layout, rootView, isInListMode, mobileDialogVisible);
        }
    }
}
