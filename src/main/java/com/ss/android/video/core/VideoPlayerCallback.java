/*
 * Declares the callbacks a video player's views use to reach the player: gesture seeking, traffic
 * tips, the ad patch, the footer action buttons and basic playback control, on top of
 * IMediaCallback. It declares methods only and holds no state.
 */
package com.ss.android.video.core;

import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.model.VideoInfo;

public interface VideoPlayerCallback extends IMediaCallback {
    /**
     * All three gesture callbacks receive the controller, a precise value and the scroll
     * direction, and the two seek callbacks also receive a scroll type.
     */
    void updateProgress(VideoGestureController videoGestureController, float preciseS, boolean scrollRight);
    void onSeekProgress(VideoGestureController videoGestureController, float preciseS, boolean scrollRight, int scrollType);
    void onSeekEnd(VideoGestureController videoGestureController, float preciseS, boolean scrollRight, int scrollType);
    void showTrafficTip(VideoTrafficTipLayout.ActionCase actionCase, String sizeText);

    void release();

    VideoPlayTracker getPlaybackInfo();

    /** The clarity now playing. */
    VideoInfo getVideoInfo();

    void closeAdPatch(boolean isExitFullScreen);

    void pause();

    boolean isPlaying();

    void notifyVideoComplete();
    
    void showError();

    void retry();

    void seekTo(long pos);

    /** The direct layout's footer action button (the ad's own action). */
    void handleFooterActionClick();

    /** The direct layout's secondary footer button (the ad's detail page). */
    void handleSecondaryActionClick();
}
