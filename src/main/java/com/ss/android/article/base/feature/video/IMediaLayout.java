/*
 * Declares the view side of a video player. It shows and dismisses loading, cover, end-cover,
 * retry, no-wifi, ad, traffic and live-chat overlays, drives the tool bar, seek bar, time text and
 * play icon, and sizes the container and surface. setCallback connects it to an IMediaCallback,
 * the counterpart whose methods receive an IMediaLayout with each click and surface event. Getters
 * such as getRootView, getMediaView, getLayoutParams and getContainerHeight let callers read back
 * the views and sizes it manages.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.image.model.ImageInfo;

import java.lang.ref.WeakReference;

public interface IMediaLayout
{
    void showLoading();

    void setVideoSize(int width, int height);

    /**
     * Takes the parent ViewGroup to show in, while the matching dismiss and release calls take no
     * argument.
     */
    void showMediaPlayer(ViewGroup rootView);
    void dismissMediaPlayer();

    void releaseMediaPlayer();

    void showLoadingCover(ImageInfo imageInfo);

    boolean isNoWifiCoverShowing();

    boolean isNoWifiDialogShowing();

    void showCover(ImageInfo imageInfo, boolean animateFromBig);

    boolean dismissNoWifiNoticeDialog();

    void setVisibility(int visibility);

    void setTitle(String title);

    void setPlayIcon(boolean playing, boolean animation);

    void setThirdImageUrl(String thirdImageUrl);

    void setOuterVideoCellType(int videoStyle);

    void dismissLoading();

    void dismissLoadingCover();

    void dismissCover();

    void showRetry();

    /**
     * Three end-cover entry points: one takes the feed CellRef with the Article, the other two
     * take only the Article, for normal or full screen.
     */
    void showEndCover(CellRef cellRef, Article article);

    void showEndCoverNormalScreen(Article article);

    void showEndCoverFullScreen(Article article);

    void dismissEndCover();

    void dismissNewCover();

    /**
     * The Context arrives through a WeakReference, so this argument does not hold the Context
     * strongly.
     */
    void showAdCover(Article article, WeakReference<Context> context, boolean isFullScreen);

    void setDetailAutoPlayKeepFullScreen(boolean keepFullScreen);

    void setDirectPlay(boolean directPlay);

    void checkAdVideoPlay();

    void ensureExitDetailAutoPlayAnimCover();

    void reshowEndCover();

    void dismissAllEndCover();

    void showLiveError(String error, boolean showAppend);

    void reattachSurface();

    void setIsSplashAdVideo(boolean isSplashAdVideo, boolean canSkip, boolean autoPlay);

    /**
     * Time setters take long second values, while the seek setters below take int progress.
     */
    void setTimePlayTv(long timePlaySec);

    void setTimeDesc(long timePlaySec, long durationSec);

    void setSeekProgress(int progress);

    void setSeekSecondaryProgress(int secondaryProgress);

    /**
     * The volume, touch-progress and brightness popups each take a Context and return a boolean,
     * and each has a matching dismiss method that also returns a boolean.
     */
    boolean showVolume(Context ctx, int percent);

    boolean dismissVolume();

    boolean showTouchProgress(Context ctx, boolean isForward, long len, long duration);

    boolean dismissTouchProgress();

    boolean showBrightnessDialog(Context ctx, int percent);

    boolean dismissBrightness();

    void setIsLiveVideo(boolean isLiveVideo);

    void setIsChatVideoLive(boolean isChatVideoLive);

    void setIsChatVideoReview(boolean isChatVideoReview);

    void setKeepScreenOnIfNeed(boolean on);

    void setIsPatchVideo(boolean isPatchVideo, boolean hasError);

    void updateAdLeftTime(int time, int percent);

    void setAdGoLanding(boolean isAd);

    /**
     * Auto rotation is switched by two calls and read back with isAutoRotateEnabled.
     */
    void enableAutoRotate();

    void disableAutoRotate();

    boolean isAutoRotateEnabled();
    void startPlayPauseAnimation(boolean isPlaying);

    void stopAutoPlayEndCover();

    /**
     * Last and next buttons have both flag setters and direct show and hide calls.
     */
    void setIsShowLast(boolean isShowLast);

    void setIsShowNext(boolean isShowNext);

    void hideLastButton();

    void hideNextButton();

    void showNextButton();

    void showLastButton();

    void setDragPlayer(boolean isfastClick);

    /**
     * Sizing comes through several paths: container size and container layout params both take
     * width and height, the surface view size takes only a full-screen flag, and
     * getContainerHeight reads the height back.
     */
    void setContainerSize(int width, int height);

    void setPlayerSurfaceViewSize(boolean fullScreen);

    void setContainerLayoutParams(int width, int height);

    void setVideoWatchCount(int count);

    void sendDismissToolBarMsg();

    void onAccountRefresh(boolean isLogin);

    void removeDismissToolBarMsg();

    void showOrHideWatermark(boolean show);

    void updatePlayPauseIcon();

    void setTitleTextSize(int sp);

    void syncTitleFontSize();

    void initViewForChatLive();

    boolean isAnimating();//是否正在处理动画

    void showChatLiveView(boolean isLive);

    void updateChatLiveStatus(String info);

    void updateChatLiveTitle(String title);

    void updateChatFansCount(String data);

    void updateChatFollow(boolean isFollow);

    boolean showNoWifiNoticeDialog(Context ctx);

    boolean outOfBuffer(int percent);

    void showNoSoundTip(boolean cancel);

    void setShouldShowWatchCount(boolean shouldShowWatchCount);

    /**
     * Each tool bar call has a full form with immediately and fromClick flags, where showToolBar
     * adds an isAVideo flag, plus a shorter form; the short dismiss form takes no flags.
     */
    void dismissToolBar(boolean immediately,boolean fromClick);

    void dismissToolBar();

    void showToolBar(boolean immediately, boolean fromClick, boolean isAVideo);

    void showToolBar(boolean immediately);

    void clickCommodityEvent();

    View getMediaView();

    void removeMediaView();

    boolean isSurfaceViewValid();

    void trySetTitleVisiable(boolean b);

    void clearView();

    void dismissRetry();

    void showPlayBtn(boolean b);

    void showTrafficTipToast(long len);

    void showAwardToast(String text);

    void setTheme(boolean isNightMode);

    ViewGroup getRootView();

    int getVisibility();

    boolean isEndCoverLayoutVisible();

    void setCallback(IMediaCallback imCallback);

    /**
     * Entering and leaving full screen both take the root ViewGroup; isFullScreen reports the
     * current state.
     */
    void enterFullScreen(ViewGroup rootView);

    void exitFullScreen(ViewGroup rootView);

    boolean isFullScreen();

    void showEndCoverOnResume(Article article);

    void showNewCover(Article article);

    void setLayoutParams(FrameLayout.LayoutParams lp);

    void dismissTrafficTipCover();

    void setArticle(Article article);

    FrameLayout.LayoutParams getLayoutParams();

    void showCommodityEvent();

    void updateAdPatchVideoPanel(boolean isLast);

    /**
     * extraJson is typed Object rather than a specific JSON type.
     */
    void showRelatedVideo(Object extraJson, View view);

    boolean isCellType();

    void showHideBottomLayout(boolean show);

    int getContainerHeight();
}
