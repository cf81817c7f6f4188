package com.ss.android.video.core.playersdk.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.PlaybackSettings;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.toutiao.videoproxy.VideoCacheManager;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Drives one TTVideoEngine for one video at a time and forwards state to the layout. Callers and
 * views are held through WeakReference, so the controller never keeps them alive.
 * releaseMediaWithFlags returns it to an empty state for reuse.
 */
public class VideoController extends IVideoController.Stub implements WeakHandler.HandlerCallback, VideoPlayerCallback,
    SeekCompletionListener, VideoEngineListener, VideoInfoListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected String title;
  protected AdModel adModel;
  protected boolean adPlaying;
  protected boolean isHorizontalFullScreen;
  protected long groupId;
  protected boolean isAdCoverHidden;
  protected ThirdVideoPartnerData thirdPartnerData;
  protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;
  protected String logExtra;
  protected EndPatchAdController adManager;
  protected long clarityStartPosition;
  boolean patchVideo;
  private long duration;
  protected long adId;
  protected boolean mIsFirstPlay;
  protected boolean inited;
  protected VideoInfo videoInfo;
  protected WeakReference<IVideoController.ICloseListener> closeListenerRef;
  protected WeakReference<IVideoFullscreen> fullscreenListener;
  protected WeakReference<DetailActions> detailRef;
  protected WeakReference<IVideoController.IVideoStatusListener> statusListenerRef;
  protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;
  protected IVideoController.IGoVideoDetailCallback goDetailCallback;
  protected boolean isAd;
  private ReshowEndCoverCallback mEndCoverCallback;
  private AutoPlayCallback mAutoPlayCallback;
  protected String videoId;
  protected String directUrl;
  protected VideoViewCallbacks mediaLayout;
  protected long lastPosition;
  protected TTVideoEngine videoEngine;
  public VideoPlayTracker eventLogger;
  protected Article article;
  protected String category;
  protected WeakReference<View> viewRef;
  protected WeakReference<View> containerViewRef;
  protected final WeakHandler handler = new WeakHandler(this);
  protected boolean fullScreen = false;
  protected int mVideoWidth = 0;
  protected int mState = 0;
  protected boolean enteredDetail = false;
  protected long mBufferStartTime = 0L;
  protected boolean isAutoStarted = false;
  protected boolean isCoverMode = false;
  protected boolean isStopped = false;
  protected boolean fullSurface = false;
  protected boolean isAdPlaying = false;
  /**
   * -1 until a total duration is known.
   */
  protected long totalDuration = -1L;
  protected boolean isLive = false;
  protected boolean hasStarted = false;
  protected boolean isAdVisible = false;
  protected boolean completed = false;
  protected AutoPlayHelper autoPlayHelper = AutoPlayHelper.getInstance();
  protected int blockedCount;
  private boolean isMuted;
  protected WeakReference<Context> contextRef;
  protected ViewGroup containerView;
  public boolean isFeed;

  @Override
  public void handleHideVideoTip() {
    // When PatchProxy reports a patch for this method, the patched body runs instead and the code
    // below is skipped. The same pattern opens the other methods.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28392, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28392, new Class[0], Void.TYPE);
      return;
    }

    VideoLogger.getInstance().logWithFlag("TTVideoController", "handleHideVideoTip", 2);
    if (hideTipListenerRef == null) {
      return;
    }
    // The listener is held weakly. If it has been collected, the call is a silent no-op.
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

  /**
   * Returns 0 when no layout is attached.
   */
  @Override
  public int getContainerHeight() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28407, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28407, new Class[0], Integer.TYPE)).intValue();
    }

    return mediaLayout != null ? mediaLayout.getContainerHeight() : 0;
  }

  /**
   * Sends the continue event, hides the toolbar, resumes, then switches the icon to the playing
   * state.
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
    // The continue event goes out before resume() so it records the completion state from before
    // playback restarts.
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
   * In fullscreen no tag is given out. Otherwise the current article is the tag, which is null
   * after release.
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
   * Returns true when the back press was used. That happens when leaving fullscreen, or when
   * closing a detail video outside FeedActivity whose context is still alive. Returns false when
   * the video is not visible or neither case applies.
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
      setMuted2(!fullScreen);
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
        eventLogger.sendEvent(isFeed ? "fullscreen_exit_back_button_list" : "fullscreen_exit_back_button_detail");
      }
      IVideoFullscreen listener = fullscreenListener != null ? fullscreenListener.get() : null;
      if (listener != null) {
        listener.onFullscreen(fullScreen);
      }
      return true;
    }

    if (!(activity instanceof FeedActivity) && !isFeed && contextRef != null && contextRef.get() != null) {
      if (eventLogger != null) {
        eventLogger.sendEvent("detail_video_close_key");
      }
      releaseMedia();
      // The media is already released here, so a missing close listener is only logged and the
      // press still counts as handled.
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

  @Override
  public String getCategory() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], String.class);
    }

    // Any category containing "news_local" reports as "news_local". For example, "news_local_abc"
    // gives "news_local". Null or empty values come back unchanged.
    return !TextUtils.isEmpty(category) && category.contains("news_local") ? "news_local" : category;
  }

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

  @Override
  public void registerStopEndCoverCallback() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28393, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28393, new Class[0], Void.TYPE);
      return;
    }

    // A new callback object is made on each call, and the field keeps only the latest one for
    // unregistering.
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
   * Callbacks hold the controller weakly, so registration on EventBus does not by itself keep the
   * controller reachable. A collected controller turns the callback into a no-op.
   */
  private static final class ReshowEndCoverCallback implements Callback {
    private WeakReference<IVideoController> controllerRef;
    public static ChangeQuickRedirect changeQuickRedirect;

    ReshowEndCoverCallback(IVideoController controller) {
      controllerRef = new WeakReference<>(controller);
    }

    @Override
    public Object onCallback(Object... objects) {
      if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class}, Object.class);
      }

      IVideoController controller = controllerRef != null ? controllerRef.get() : null;
      if (controller != null && controller.getMediaViewLayout() != null) {
        controller.getMediaViewLayout().reshowEndCover();
      }

      return null;
    }
  }

  /**
   * Pauses only if playing, so a pause event on an idle controller changes nothing.
   */
  private static final class PauseVideoCallback implements Callback {
    private final WeakReference<VideoController> controllerRef;
    public static ChangeQuickRedirect changeQuickRedirect;

    PauseVideoCallback(VideoController controller) {
      controllerRef = new WeakReference<>(controller);
    }

    @Override
    public Object onCallback(Object... objects) {
      if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class}, Object.class);
      }

      VideoController controller = controllerRef.get();
      if (controller != null && controller.isVideoPlaying()) {
        controller.pauseVideo();
      }

      return null;
    }
  }

  private static final class AutoPlayCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<IVideoController> controllerRef;

    AutoPlayCallback(IVideoController controller) {
      controllerRef = new WeakReference<>(controller);
    }

    @Override
    public Object onCallback(Object... objects) {
      if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class}, Object.class);
      }

      IVideoController controller = controllerRef != null ? controllerRef.get() : null;
      if (controller != null) {
        controller.stopAutoPlayAnimation();
      }

      return null;
    }
  }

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

    // Brightness changes only when the context is an Activity. Any exception from the window is
    // swallowed, leaving brightness as it was.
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

  @Override
  public boolean isVideoPlaybackCompleted() {
    // True only with an engine present, a playback state of 0 and adPlaying set.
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

    VideoCacheManager.getInstance().clear();
    // Listeners are told once, then the reference is cleared, so a second release does not call
    // onRelease again.
    if (statusListenerRef != null) {
      IVideoController.IVideoStatusListener listener = statusListenerRef.get();
      if (listener != null) {
        listener.onRelease();
      }
    }

    if (statusListenerRef != null) {
      statusListenerRef.clear();
    }

    // The position is saved before videoId is cleared and the engine released, because both are
    // needed to read and key it. Nothing is saved during an ad, before the first play, or when the
    // position is zero or negative.
    if (!adPlaying && mIsFirstPlay) {
      long pos = getCurrentPlayPosition();
      if (pos > 0) {
        VideoPrefV2.pushVideoPos(videoId, pos, isFeed);
      }
    }

    // Read now, while videoId is still set: the engine-release choice near the end depends on it,
    // after videoId has been nulled.
    final boolean isPreloadItem = getPreLoadItem(videoId) instanceof TTAVPreloaderItem;

    if (handler != null) {
      handler.removeMessages(1023);
    }

    // Sent before the reset block because it reads completed, enteredDetail, mBufferStartTime,
    // clarityStartPosition and totalDuration, which are reset or zeroed further down.
    if (videoEngine != null && !TextUtils.isEmpty(getVideoId()) && eventLogger != null) {
      long fromGid = 0;
      if (this instanceof IDetailVideoController) {
        fromGid = ((IDetailVideoController) this).getFromGid();
      }
      eventLogger.sendVideoBreakEvent(adModel, isAd, adPlaying, completed,
          getTotalPlayDuration(), getPct(), isPatchVideo(), isMidPatch() ? 1 : 2, null, adManager != null ? adManager.getAdModel() : null,
          enteredDetail, isAutoPlay(), autoPlayHelper, mBufferStartTime, getVideoSize(), getDefinition(), clarityStartPosition, totalDuration, fromGid);
      eventLogger.sendShowOver(adManager != null ? adManager.getAdModel() : null);
    }

    if (mediaLayout != null) {
      dismissPopups();
      ClarityToastHelper.clearClarityLayouts(mediaLayout.getRootView());
      mediaLayout.setKeepScreenOnIfNeed(false);
      mediaLayout.dismissNoWifiNoticeDialog();
      mediaLayout.dismissVolume();
      mediaLayout.dismissBrightness();
      mediaLayout.dismissTouchProgress();
      mediaLayout.clearView();
      mediaLayout.showLoading3();
      mediaLayout.onVideoCompleted();
      // Three outcomes. Without a fullscreen hold, leave fullscreen and release the layout's
      // player. In a detail page (not live, no next video) where the auto-play helper allows it,
      // keep fullscreen and hand the layout over. Otherwise only the fullscreen overlays are
      // dismissed.
      if (!needKeepFullScreen()) {
        if (fullScreen) {
          setMuted2(!fullScreen);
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

    // Only a RelativeLayout container is emptied and hidden. Other container types are left as
    // they are, but the reference is still dropped.
    if (containerViewRef != null) {
      View containerView = containerViewRef.get();
      if (containerView != null && containerView instanceof RelativeLayout) {
        ((RelativeLayout) containerView).removeAllViews();
        containerView.setVisibility(View.GONE);
      }
      containerViewRef.clear();
    }

    // Buffer start time is zeroed after the break event has used it.
    if (this.mBufferStartTime != 0) {
      this.mBufferStartTime = 0;
    }

    // Feed auto-play count is reported and cleared only when neither flag is set. A count of zero
    // sends no event.
    if (!isCleanByFeedPlayerOldController && !cleanByPauseSidePlayer && (getVideoAutoPlayHelperFeed() != null)) {
      long autoPlayCount = getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed();
      if (autoPlayCount != 0) {
        EventLogger2.onEvent(NewMediaAppBase.getAppContext(), "auto_play_stop", "list_quit_auto", autoPlayCount, 0);
        getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
      }
    }

    // Per-video state goes back to defaults so the same controller can take the next video. A
    // lastPosition of -1 means no position.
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

    unregisterNetReceiver();
    isAdPlaying = false;
    PlaybackSettings.getInstance().setEnabled(false);
    clearPendingActions();
    scheduleAbandonAudioFocus();

    if (videoEngine != null) {
      // Async release is used only when the setting is on and the video came from a preload item.
      // Either way the field is nulled, so later calls see no engine.
      if (AppData.inst().getAppSettings().isPreloadAsyncReleaseEngineEnable() && isPreloadItem) {
        videoEngine.releaseAsync();
        videoEngine = null;
      } else {
        videoEngine.release();
        videoEngine = null;
      }
    }

    clarityStartPosition = 0;
    inited = false;
    blockedCount = 0;

    // Unregistered last, after teardown, so no bus message is handled during the reset above.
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

    // Held weakly: the caller must keep its own reference for the tip to be hidden later.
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

    // The layout's onDestroy runs before the pause. With no layout, nothing happens, even during
    // playback.
    if (mediaLayout != null) {
      mediaLayout.onDestroy();
      if (isVideoPlaying()) {
        pauseVideo();
      }
    }
  }

  @Override
  public void setMute(boolean mute) {
    if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28406, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28406, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    // The flag is kept even without an engine. Release resets it to false.
    isMuted = mute;
    if (videoEngine != null) {
      videoEngine.setIsMute(isMuted);
    }

  }
}
