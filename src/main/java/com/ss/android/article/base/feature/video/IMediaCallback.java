/*
 * Declares the callbacks a video player view passes its user actions and surface events to, along
 * with the state queries it can make back, such as whether playback is prepared, playing or
 * complete, or whether the video is an ad. Many methods take the IMediaLayout that raised them
 * together with the View involved, which lets an implementation tell several layouts apart. Other
 * methods cover live chat, sharing, no-wifi prompts, ad clicks, feed auto play and end-cover
 * callback registration.
 */
package com.ss.android.article.base.feature.video;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;

public interface IMediaCallback {

    void handleThirdPartnerClick();

    void handleSplashSkipClick();

    void registerStopEndCoverCallback();

    boolean isCurrentVideoAutoRotatable();

    boolean isPrepared();

    boolean isVideoPlaying();

    boolean isVideoPlayComplete();

    boolean isAd();

    void handleVideoCoverGodetail(IMediaLayout imediaLayout, View view);

    void handleVideoCoverReplay(IMediaLayout imediaLayout, View view);

    void handleTrySkipAdClick();

    void handlePlayClick(IMediaLayout imediaLayout, View view);

    void handleRetryClick(IMediaLayout imediaLayout, View view);

    void setBrightnessAutoBySystem();

    /**
     * SurfaceTexture-based rendering has its own created and destroyed pair, separate from the
     * three SurfaceHolder methods below.
     */
    void surfaceTextureCreated(IMediaLayout imediaLayout, SurfaceTexture surface);

    void surfaceTextureDestroyed(IMediaLayout imediaLayout, SurfaceTexture surface);

    void surfaceCreated(IMediaLayout imediaLayout, SurfaceHolder surfaceHolder);

    /**
     * Mirrors SurfaceHolder.Callback.surfaceChanged, with format, width and height as that Android
     * callback reports them, plus the layout.
     */
    void surfaceChanged(IMediaLayout imediaLayout, SurfaceHolder surfaceHolder, int format, int width, int height);

    void surfaceDestroyed(IMediaLayout imediaLayout, SurfaceHolder surfaceHolder);

    void handleReplayClick();

    void handleChatLiveFollow();

    void handleChatLiveShare();

    void handleExitChatLive();

    void handleShareClick(int shareType, boolean fromDetail);

    void handleFullScreenClick(IMediaLayout imediaLayout, View view);

    void handleBackClick(IMediaLayout imediaLayout, View view);

    void handleCloseClick(IMediaLayout imediaLayout, View view);

    void handleFullScreenBackClick(IMediaLayout imediaLayout, View view);

    void handleLastClick(IMediaLayout imediaLayout, View view);

    void handleNextClick(IMediaLayout imediaLayout, View view);

    /**
     * Volume and brightness gestures both carry a float percent, a side flag and an int velocity;
     * volume takes the X velocity and brightness the Y velocity.
     */
    void handleVolume(float percent, boolean isLeft, int velocityX);

    void handleBrightness(float percent, boolean isLeft, int velocityY);

    void handleTouchProgress(float offsetProgress, boolean absTo);

    void handleClarityChange();

    String getCategoryName();

    String getCategoryLabel(String category);

    long getGroupId();

    void dismissSpecialTradeView();

    IVideoAutoPlayFeed getVideoAutoPlayHelperFeed();

    AutoPlayHelper getVideoAutoPlayHelperDetail();

    void handleAutoFeedPlay();

    void handleAutoFeedFullScreenPlay();

    void requestOrienation(int orientation);

    /**
     * Seek-bar callbacks follow the order of Android's SeekBar.OnSeekBarChangeListener: start
     * tracking, progress changes with fromUser, then stop tracking, each with the layout added.
     */
    void onStartTrackingTouch(IMediaLayout imediaLayout, int progress);

    void onProgressChanged(IMediaLayout imediaLayout, int progress, boolean fromUser);

    void onStopTrackingTouch(IMediaLayout imediaLayout, int progress);

    void handleNoWifiCoverPositiveClick();

    void handleNoWifiPositiveClick();

    void handleNoWifiCancelClick();

    void handleTouchUp();

    void dismiss(boolean byUser);

    void handleAdJumpClick();

    void unregisterReshowEndCoverCallback();

    void handleAdGoLandingClick(boolean isContinue);

    boolean isShowGestrue();

    void registerReshowEndCoverCallback();

    void unregisterStopEndCoverCallback();

    void handleHideVideoTip();

    /**
     * Overload of handleFullScreenClick carrying auto-rotate and by-user flags; the two-argument
     * form carries neither.
     */
    void handleFullScreenClick(IMediaLayout ml, View btn, boolean autoRotate, boolean byUser);

    /**
     * Overload of handleFullScreenBackClick with a by-user flag that the two-argument form lacks.
     */
    void handleFullScreenBackClick(IMediaLayout ml, View btn, boolean byUser);

    /**
     * Delivers the ad and playable flags together with the root view click.
     */
    void handleRootViewClick(IMediaLayout ml, View root, boolean isAdVideo, boolean playable);

    void handleNextShow();

    void handleLastShow();
}
