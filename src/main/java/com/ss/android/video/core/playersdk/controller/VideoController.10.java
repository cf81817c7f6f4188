package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.model.DownloadEventConfig;
import com.ss.android.article.base.feature.download.model.DownloadExtraBuilder;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.ad.data.AdData;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.AdItem;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import java.lang.ref.WeakReference;

public class VideoController extends IVideoController.Stub implements
        WeakHandler.HandlerCallback, VideoPlayerCallback,
        SeekCompletionListener, VideoEngineListener, VideoInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isFeed;
    protected final WeakHandler handler = new WeakHandler(this);
    protected AdItem[] adItems;
    protected WeakReference<View> viewRef;
    boolean patchVideo;
    protected int mVideoWidth = 0;
    protected int mState = 0;
    /**
     * -1 means the value is not known yet. getDuration returns -1 until totalDuration is set.
     */
    protected long currentPosition = -1;
    protected long totalDuration = -1;
    protected boolean isLive = false;
    protected boolean hasStarted = false;
    protected boolean completed = false;
    protected boolean hasCompleted = false;
    //是否已经点击模块
    protected boolean adClicked;

    protected long clarityStartPosition;

    protected EndPatchAdController adManager;

    protected VideoViewCallbacks mediaLayout;

    protected IVideoController.IGoVideoDetailCallback goDetailCallback;

    protected TTVideoEngine videoEngine;

    protected WeakReference<IVideoController.IThirdPartnerListner> thirdPartnerListener;

    protected WeakReference<IVideoController.IHideVideoTipListener> hideTipListenerRef;

    protected String categoryName2;
    protected String logExtra;
    protected boolean adPlaying;
    protected long adId;
    protected long createTime;
    protected String categoryName;

    protected ThirdVideoPartnerData thirdPartnerData;

    public VideoPlayTracker eventLogger;

    protected int mPlayFrom;

    /**
     * Cancels any pending release before posting a new one, so only one delayed release is queued
     * and the delay restarts from this call. The delay comes from app settings.
     */
    private void scheduleAbandonAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28469, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28469, new Class[0],
                    Void.TYPE);
        } else {
            if (handler != null) {
                handler.removeCallbacks(abandonFocusTask);
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController",
                    "abandonAudioFocusDelay", 1);
            if (handler != null) {
                handler.postDelayed(abandonFocusTask, AppData.getInstance().getAppSettings().getDelayAudioLength());
            } else {
                releaseAudioFocus();
            }
        }
    }


    /**
     * Releases focus at once and drops any queued delayed release, so a later scheduled release
     * cannot run after this one.
     */
    private void abandonAudioFocus2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0],
                    Void.TYPE);
        } else {
            if (handler != null) {
                handler.removeCallbacks(abandonFocusTask);
            }
            VideoLogger.getInstance().logWithFlag("TTVideoController", "abandonAudioFocus",
                    2);
            releaseAudioFocus();
        }
    }

    /**
     * Repeated calls do nothing. The listener is cleared after the first release, so later calls
     * find it null and skip the system call.
     */
    final void releaseAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0],
                    Void.TYPE);
            return;
        }
        // Any error from the audio service is swallowed so that releasing focus never throws into
        // playback teardown.
        try {
            if (audioFocusListener != null) {
                AudioManager audioManager = (AudioManager) BaseApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                // AudioManager matches the release to the listener that asked for focus, so this
                // must be the same instance used in the request.
                audioManager.abandonAudioFocus(audioFocusListener);
                audioFocusListener = null;
            }
        } catch (Throwable e) {
        }
    }

    private AudioFocusListener audioFocusListener;

    private Runnable abandonFocusTask;

    public TTVideoEngine getVideoEngine() {
        return videoEngine;
    }

    @Override
    public long getDuration() {
        return totalDuration;
    }

    public long getAdId() {
        return adId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getLogExtra() {
        return logExtra;
    }

    /**
     * Returns categoryName2. The ad click path without an end patch opens this value as a URL.
     */
    public String getOpenUrl() {
        return categoryName2;
    }

    public boolean hasCompleted() {
        return hasCompleted;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public int getState() {
        return mState;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public boolean isPatchVideo() {
        return patchVideo;
    }

    /**
     * Null when no adManager is attached.
     */
    public AdInfo getAdInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0],
                AdInfo.class)) {
            return (AdInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0],
                    AdInfo.class);
        }
        return null != adManager ? adManager.getAdModel() : null;
    }

    public long getLastPlayTime() {
        return clarityStartPosition;
    }


    /**
     * Reacts only to permanent focus loss. Transient loss and ducking are ignored and do not post
     * the event.
     */
    private static final class AudioFocusListener implements
            AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(final int focusChange) {
            if (PatchProxy.isSupport(new Object[]{focusChange}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{focusChange}, this, changeQuickRedirect, false, 28484, new Class[]{Integer.TYPE},
                        Void.TYPE);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // The same object is posted as both the event key and its payload.
                EventBus.post(BaseAppData.audioFocusLostEvent, BaseAppData.audioFocusLostEvent);
            }
        }
    }


    /**
     * Holds the controller weakly so a registered callback does not keep it alive. It does nothing
     * once the controller is collected.
     */
    private static final class AutoPlayCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<IVideoController> controllerRef;

        AutoPlayCallback(IVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(final Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28488, new Class[]{Object[].class},
                        Object.class);
            }
            final IVideoController controller = null != controllerRef ? controllerRef.get() : null;
            if (null != controller) {
                controller.stopAutoPlayAnimation();
            }
            return null;
        }
    }


    private static final class ReshowEndCoverCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<IVideoController> controllerRef;

        ReshowEndCoverCallback(IVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(final Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28487, new Class[]{Object[].class},
                        Object.class);
            }
            final IVideoController controller = null != controllerRef ? controllerRef.get() : null;
            if (null != controller && null != controller.getMediaViewLayout()) {
                controller.getMediaViewLayout().reshowEndCover();
            }
            return null;
        }
    }

    /**
     * Inner class, so it reads the controller's current adManager, mediaLayout and ad fields when
     * run, not when created.
     */
    private class AdClickRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private boolean fromFeed;

        AdClickRunnable(Context context, boolean fromFeed) {
            this.context = context;
            this.fromFeed = fromFeed;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28485, new Class[0],
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28485, new Class[0],
                        Void.TYPE);
                return;
            }
            // End-patch ad path. With no usable URL, nothing happens: there is no navigation, no
            // click flag and no events.
            if (adManager != null && adManager.isTTEndPatchEnabled()) {// tt end patch click
                AdInfo adInfo = adManager.getAdModel();
                if (adInfo != null && adInfo.isValid()) {
                    // Prefers primaryUrl. fallbackUrl is used only when primaryUrl is null or
                    // empty.
                    String url = TextUtils.isEmpty(adInfo.primaryUrl) ? adInfo.fallbackUrl : adInfo.primaryUrl;
                    if (!TextUtils.isEmpty(url)) {
                        if (adInfo.shouldMarkClicked()) {
                            adClicked = true;
                        }

                        // Downloads start only for http URLs on download ads. Every other case
                        // opens the ad page instead.
                        if (AppUtils.isHttpUrl(url) && adInfo.isDownloadAd()) {
                            // The label follows the controller's isFeed. The click event below
                            // uses this runnable's fromFeed, and the two can differ.
                            String label = isFeed ? "feed_download_ad" : "detail_download_ad";
                            DownloadManager.getInstance().startDownload(adInfo.adId,
                                    1,
                                    DownloadEventConfig.create("embeded_ad", label),
                                    DownloadExtraBuilder.fromAd(adInfo));
                        } else {
                            String webUrl = adInfo.primaryUrl != null ? adInfo.primaryUrl : "";
                            String webTitle = adInfo.fallbackUrl != null ? adInfo.fallbackUrl : "";

                            AdData adData = new AdData(adInfo.groupId, adInfo.logExtra, adInfo.extValue);
                            AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(getContext(), "embeded_ad", "click", adData.getLogExtra(), adData.getExtValue());
                            // Navigation errors are swallowed so the click and pause events below
                            // are still sent.
                            try {
                                AdNavigator.open(context, webUrl, webTitle, adInfo.openParams, 1,true, event);
                            } catch (Throwable t) {

                            }
                        }
                        // Sent for both the download and the page-open branch.
                        if (eventLogger != null) {
                            eventLogger.sendAdClickEvent(adInfo, fromFeed, true);
                            eventLogger.sendAdPauseContinue(adInfo, true);
                        }
                    }
                }
            } else {
                // With an ad controller and layout, a click completes the ad instead of opening a
                // URL. Here categoryName2 is used only when either one is missing.
                if (adManager != null && mediaLayout != null) {
                    adManager.completeAd(mediaLayout);
                } else if (!TextUtils.isEmpty(categoryName2)) {
                    if (eventLogger != null) {
                        eventLogger.sendAdClick(categoryName2);
                    }
                    adClicked = true;
                    AdsAppActivity.openUrl(context, categoryName2, null, logExtra, adId);
                }
            }
        }
    }

    /**
     * Expects params[0] to be a Boolean meaning landscape. Any other payload is ignored.
     */
    private static final class AutoRotateCallback implements Callback {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoController> videoRef;

        AutoRotateCallback(VideoController controller) {
            this.videoRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 28486, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 28486, new Class[]{Object[].class},
                        Object.class);
            }
            if (params != null && params.length > 0 && params[0] instanceof Boolean) {
                boolean landscape = (Boolean) params[0];
                VideoController controller = videoRef.get();
                // Rotation is changed only while the video is visible.
                if (controller != null && controller.mediaLayout != null && controller.isVideoVisible()) {
                    if (landscape) {
                        controller.mediaLayout.disableAutoRotate();
                    } else if (!controller.adPlaying && controller.isPlayBlocked()) {
                        controller.mediaLayout.enableAutoRotate();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Pauses only if the video is playing, so calling it on a paused or collected controller does
     * nothing.
     */
    private static final class PauseVideoCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<VideoController> controllerRef;

        PauseVideoCallback(VideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Object onCallback(final Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class},
                    Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 28483, new Class[]{Object[].class},
                        Object.class);
            }
            final VideoController controller = controllerRef.get();
            if (null != controller && controller.isVideoPlaying()) {
                controller.pauseVideo();
            }
            return null;
        }
    }
}
