/*
 * Defines the calls a video controller makes on its media view layout, extending IMediaLayout with
 * control, title-bar, end-patch, clarity, cover and playback methods. DefaultVideoViewCallbacks
 * gives most of them empty bodies and fixed results, so an implementation overrides only what it
 * needs.
 */
package com.ss.android.video.core.videoview.layout;

import android.content.Context;
import android.view.View;

import com.ss.android.ad.model.AdItem;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.video.core.playersdk.EndPatchAdController;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.lang.ref.WeakReference;

public interface VideoViewCallbacks extends IMediaLayout {

    void hideControls();

    /** The player (re)started: an end patch on show resumes its countdown. */
    void onResume();

    /**
     * DefaultVideoViewCallbacks supplies no body for this, so every concrete implementation has to
     * provide one.
     */
    void setMicroTradeViewHideListener(IVideoController.IMicroTradeViewHideListener iMicroTradeViewHideListener);

    void setPlayerWithFlag(EndPatchAdController endPatchAdController, boolean z);

    void showControls();

    void showVideoInfo(VideoInfo videoInfo, View view, boolean gestureTrack);

    /**
     * The first argument is the current info, and the varargs carry further infos in an order the
     * caller defines; an empty varargs array is allowed.
     */
    void playVideoInfo(VideoInfo videoInfo, VideoInfo... videoInfoArr);

    void setShowingControls(boolean showing);

    void setEndPatchItems(AdItem[] items);

    boolean isVideoActive();

    /** The controller panel (tool bar) shows; a clarity toast sits above it. */
    boolean isControlsVisible();

    /**
     * The context is passed as a WeakReference, so holding it does not keep that context from
     * being collected; implementations must expect get() to return null.
     */
    boolean playVideo(WeakReference<Context> contextRef, boolean fullScreen, boolean immersive, boolean isLandscape, int from, VideoRef videoRef, Article article);

    /**
     * Callers must allow for null, which is what the default implementation returns.
     */
    VideoInfo getCurrentVideoInfo();

    void setPageIndex(int pageIndex);

    void setLoading(boolean isLoading);

    void resetPlayer();

    void setFullScreenMode(boolean isFullScreen);

    void handlePlayPauseClick();

    void onVideoCompleted();

    boolean isFullScreenShowing();

    void dismissSeekBar();

    void hideEndPatchCover();

    void hidePlayPauseIcon();

    void pauseEndPatch();

    void showTitleBar();

    void hideTitleBar();

    void onDestroy();

    void onBackPressed();

    boolean isCoverShowing();

    /**
     * The first argument is the fallback info and the varargs list the candidates; the default
     * class gives no body, so subclasses must implement it.
     */
    void restoreClaritySelectByCache(VideoInfo defaultInfo, VideoInfo... infoList);

    void resetClaritySelectors();

    void selectClarity(VideoInfo info, View clickView, boolean forceContinue);

    boolean isBlockingCoverShowing();

    void checkContext();

    /**
     * Abstract base that implements most of the interface with no-op methods and neutral results:
     * false for the state queries it covers, null for getCurrentVideoInfo and true for playVideo.
     * It still leaves setMicroTradeViewHideListener, setEndPatchItems, isControlsVisible,
     * onDestroy, restoreClaritySelectByCache, resetClaritySelectors, selectClarity,
     * isBlockingCoverShowing and checkContext to concrete subclasses.
     */
    public static abstract class DefaultVideoViewCallbacks implements VideoViewCallbacks {
        /**
         * Empty here, so a resume does nothing unless a subclass overrides it.
         */
        public void onResume() {}

        public void onRelease() {}

        @Override
        public void hideControls() {}

        /**
         * This and the chat, live and account methods that follow override declarations from a
         * supertype of this interface; all of them are no-ops here.
         */
        @Override
        public void setIsChatVideoLive(boolean isChatVideoLive) {}

        @Override
        public void setIsChatVideoReview(boolean isChatVideoReview) {}

        @Override
        public void updateChatFollow(boolean hasFollowed) {}

        @Override
        public void updateChatFansCount(String count) {}

        @Override
        public void showChatLiveView(boolean show) {}

        @Override
        public void updateChatLiveTitle(String title) {}

        @Override
        public void updateChatLiveStatus(String status) {}

        @Override
        public void initViewForChatLive() {}

        @Override
        public void onAccountRefresh(boolean ableToSend) {}

        @Override
        public void showHideBottomLayout(boolean show) {}

        @Override
        public void setIsLiveVideo(boolean isPraiseVideo) {}

        @Override
        public void showLiveError(String string, boolean showDirectPlay) {}

        @Override
        public void setDirectPlay(boolean isDirectPlay) {}

        @Override
        public void setIsPatchVideo(boolean isPatchVideo, boolean isWeMediaPatchVideo) {}

        @Override
        public void setIsSplashAdVideo(boolean isSplashAdVideo, boolean isSwipe, boolean disableAutoRelate) {}

        @Override
        public void setPlayerWithFlag(EndPatchAdController controller, boolean isDetail) {}

        @Override
        public void hidePlayPauseIcon() {}

        @Override
        public void onVideoCompleted() {}

        /**
         * Always false, and setFullScreenMode stores nothing, so a default layout never reports
         * full screen whatever mode was set.
         */
        @Override
        public boolean isFullScreenShowing() {
            return false;
        }

        @Override
        public void dismissSeekBar() {}

        @Override
        public void setPageIndex(int pageIndex) {}

        @Override
        public void setLoading(boolean isLoading) {}

        @Override
        public void startPlayPauseAnimation(boolean isPaused) {}

        @Override
        public void updatePlayPauseIcon() {}

        /**
         * Returns false to report that no brightness dialog was shown; the context and percent are
         * ignored.
         */
        @Override
        public boolean showBrightnessDialog(Context context, int percent) {
            return false;
        }

        @Override
        public boolean isAnimating() {
            return false;
        }

        @Override
        public void showVideoInfo(VideoInfo lastVideoInfo, View videoView, boolean gestureTrack) {}

        /**
         * Returns true although nothing plays, so callers that check the result proceed as if
         * playback had started.
         */
        @Override
        public boolean playVideo(WeakReference<Context> contextRef, boolean fullScreen, boolean immersive, boolean isLandscape, int from, VideoRef videoRef, Article article) {
            return true;
        }

        @Override
        public void showAwardToast(String tipInfo) {}

        @Override
        public void showTrafficTipToast(long videoSize) {}

        @Override
        public void dismissTrafficTipCover() {}

        @Override
        public boolean isNoWifiCoverShowing() {
            return false;
        }

        /**
         * null here, so callers must handle having no current info for layouts that keep this
         * default.
         */
        @Override
        public VideoInfo getCurrentVideoInfo() {
            return null;
        }

        @Override
        public void resetPlayer() {}

        /**
         * Both the current info and the varargs are ignored, including a null array.
         */
        @Override
        public void playVideoInfo(VideoInfo videoInfo, VideoInfo... prevVideoInfo) {}

        @Override
        public void setVideoWatchCount(int watchCount) {}

        @Override
        public void showOrHideWatermark(boolean isFullScreenMode) {}

        @Override
        public void setShouldShowWatchCount(boolean shouldShowWatchCount) {}

        @Override
        public void showControls() {}

        @Override
        public void handlePlayPauseClick() {}

        @Override
        public void hideTitleBar() {}

        @Override
        public void pauseEndPatch() {}

        @Override
        public void hideEndPatchCover() {}

        /**
         * Ignores both the image and the ad flag, so no cover appears for layouts that keep this
         * default.
         */
        @Override
        public void showCover(ImageInfo imageInfo, boolean isAd) {}

        @Override
        public void dismissEndCover() {}

        @Override
        public void dismissCover() {}

        @Override
        public void showRelatedVideo(Object object, View videoView) {}

        @Override
        public void showTitleBar() {}

        @Override
        public void syncTitleFontSize() {}

        @Override
        public void showLastButton() {}

        @Override
        public void hideLastButton() {}

        @Override
        public void showNextButton() {}

        @Override
        public void hideNextButton() {}

        @Override
        public void setIsShowLast(boolean isShow) {}

        @Override
        public void setIsShowNext(boolean isShow) {}

        @Override
        public boolean isCoverShowing() {
            return false;
        }

        @Override
        public void onBackPressed() {}

        @Override
        public void showCommodityEvent() {}

        @Override
        public void clickCommodityEvent() {}

        @Override
        public void setShowingControls(boolean showingControls) {}

        /**
         * A default layout always reads as inactive, whatever playback state the controller holds.
         */
        @Override
        public boolean isVideoActive() {
            return false;
        }

        /**
         * Stores nothing, which is why the isFullScreenShowing default above keeps returning false
         * after any call here.
         */
        @Override
        public void setFullScreenMode(boolean isFullScreen) {}
    }
}
