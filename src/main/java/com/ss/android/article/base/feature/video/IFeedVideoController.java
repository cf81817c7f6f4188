package com.ss.android.article.base.feature.video;

/**
 * The video controller of a feed list: plays inside a list cell and hands its playback state on
 * to the detail page's controller.
 */
public interface IFeedVideoController extends IVideoController {
    void extractVideoPlayShareData();

    void storeVideoPlayShareData();

    void setReleaseListener(IReleaseListener listener);

    void setPlayCompleteListener(IFeedPlayCompleteListener listener);

    void setReplayListener(IFeedReplayListener listener);

    void tryPreInflateAutoAdLayout();

    interface IReleaseListener {
        void onPlayerRelease();
    }

    interface IFeedPlayCompleteListener {
        void onPlayComplete();
    }

    interface IFeedReplayListener {
        void onReplay();
    }
}
