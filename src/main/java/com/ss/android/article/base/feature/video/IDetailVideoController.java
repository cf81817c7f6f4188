/*
 * Adds to the shared controller the calls a detail page needs: a hand-over of playback state by
 * extract and store, log and search context, and playback started either from full play arguments
 * or from a bare video id.
 */
package com.ss.android.article.base.feature.video;

import com.ss.android.article.base.feature.model2.Article;

import org.json.JSONObject;

import java.util.List;

/**
 * The video controller of a video detail page: plays by video id and hands its playback state on
 * to and from the feed's controller.
 */
public interface IDetailVideoController extends IVideoController {
    /**
     * The detail side of the hand-over; the feed controller declares its own extract and store
     * pair.
     */
    void extractVideoPlayShareData();

    void storeVideoControllerShareData();

    void clearPendingMidPatchAD();

    void handleWapCallback();

    void setLogpb(JSONObject logpb);

    void setSearchLog(String logExtra, String metion, String searchResultId);

    void setFromGid(long fromGid);

    long getFromGid();

    /**
     * The first overload takes ad extra as text; the second instead takes flags for ad show and
     * autoplay plus ad track url info. Both return a boolean.
     */
    boolean play(String videoId, String title, String videoType, long itemId, Article article, String adLogExtra, int width, int height,
                 int autoFromType, List<String> videoFileUrls, long resumePosition, String categoryName, boolean fullScreen, String logExtra, String adExtra);

    boolean play(String videoId, String title, String videoType, long itemId, Article article, String adLogExtra, int width,
                 int height, int autoFromType, List<String> videoFileUrls, long resumePosition, String categoryName,
                 boolean fullScreen, String logExtra, boolean isAdShow, boolean isAutoPlay, String adTrackUrlInfo);

    void playVideo(String videoId);

    void resume();

    /**
     * The two flags choose separately whether to detach and whether to release the engine.
     */
    void releaseMediaWithFlags(boolean detach, boolean releaseEngine);
}
