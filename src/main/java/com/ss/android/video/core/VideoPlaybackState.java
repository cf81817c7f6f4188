/*
 * Holds one process-wide snapshot of a feed player's state: its engine, positions, data source and
 * display parameters. saveFromPlayer copies each value from a FeedVideoController into the single
 * instance, then calls init and releaseMedia on that controller. saveVideoInfo later refreshes
 * only the video info, taking it from a DetailVideoController. clear drops the instance, so the
 * next getInstance starts over with default fields.
 */
package com.ss.android.video.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.model.AdItem;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.video.core.playersdk.controller.DetailVideoController;
import com.ss.android.video.core.playersdk.controller.FeedVideoController;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

public class VideoPlaybackState {
    /**
     * Created lazily by getInstance and reset to null by clear. The save methods write to this
     * field rather than to this. Calling them on a reference kept from before clear therefore
     * writes to a newer instance, or does nothing when none exists yet.
     */
    private static VideoPlaybackState sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Playback state.
    public TTVideoEngine engine;
    public TTVideoEngine secondaryEngine;
    public long totalPlayDuration;
    public long currentPosition;
    public long duration;

    // Data source.
    public String category;
    public long itemId;
    public String videoId;
    public Article article;
    public VideoModel videoModel;
    public VideoInfo videoInfo;
    public String playUrl;
    public String localPath;

    public AdInfo adModel;
    // Params.
    public boolean isFullscreen;
    /**
     * cellIndex and cellCount start at 0 and change only when copied from a controller.
     */
    public int cellIndex;
    public int cellCount;
    public boolean isAutoPlay;
    public boolean isMuted;
    public boolean isLive;
    public long startPosition;
    public boolean isVertical;
    public View pinView;

    public boolean isMiniPlayer;
    public AdItem[] adSlots;


    private VideoPlaybackState() {
        cellIndex = 0;
        cellCount = 0;
    }

    public static VideoPlaybackState getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 27927, new Class[0], VideoPlaybackState.class)) {
            return (VideoPlaybackState) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 27927, new Class[0], VideoPlaybackState.class);
        }
        // Double-checked creation. The unlocked read skips the lock once the instance exists, and
        // the second check stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized(VideoPlaybackState.class){
                if(sInstance == null){
                    sInstance = new VideoPlaybackState();
                }
            }
        }
        return sInstance;
    }

    public void saveFromPlayer(FeedVideoController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 27928, new Class[]{FeedVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 27928, new Class[]{FeedVideoController.class}, Void.TYPE);
            return;
        }
        // Returns without saving when the controller is null, or when clear has run and no
        // getInstance call has recreated the instance.
        if (sInstance == null || controller == null) return;
        sInstance.engine = controller.getVideoEngine();
        sInstance.totalPlayDuration = controller.getTotalPlayDuration();
        sInstance.currentPosition = controller.getCurrentPlayPosition();
        sInstance.duration = controller.getDuration();
        sInstance.category = controller.getCategory();
        sInstance.itemId = controller.getItemId();
        sInstance.videoId = controller.getVideoId();
        sInstance.article = controller.getArticle();
        sInstance.isFullscreen = controller.isFullScreen();
        sInstance.playUrl = controller.getPlayUrl();
        sInstance.localPath = controller.getLocalPath();
        sInstance.pinView = controller.getPinView();
        sInstance.isLive = controller.isLiveVideo();
        sInstance.isAutoPlay =  controller.isAutoPlay();
        sInstance.isMuted = controller.isMuted();
        sInstance.cellIndex = controller.getCellIndex();
        sInstance.cellCount = controller.getCellCount();
        sInstance.isVertical = controller.isVertical();
        sInstance.adModel = controller.getAdInfo();
        sInstance.startPosition = controller.getStartPosition();
        sInstance.videoModel = controller.getVideoModel();
        sInstance.videoInfo = controller.getVideoInfo();
        sInstance.isMiniPlayer = controller.isMiniPlayer();
        sInstance.adSlots = controller.getAdSlots();
        // Takes the video info and model once more, after the copies above.
        saveVideoInfoAndModel(controller);

        // The controller is reset and its media released only after every value above has been
        // copied, so the reads see the controller before it is reset.
        controller.init();
        controller.releaseMedia();
    }

    public void saveVideoInfo(DetailVideoController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 27929, new Class[]{DetailVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 27929, new Class[]{DetailVideoController.class}, Void.TYPE);
            return;
        }
        // Uses the same null guard as saveFromPlayer. Only videoInfo is replaced, and the rest of
        // the snapshot stays as it was.
        if (sInstance == null || controller == null) return;

        sInstance.videoInfo = controller.getVideoInfo();
    }

    private void saveVideoInfoAndModel(FeedVideoController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 27930, new Class[]{FeedVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 27930, new Class[]{FeedVideoController.class}, Void.TYPE);
            return;
        }
        if(sInstance == null || controller == null) return;

        sInstance.videoInfo = controller.getVideoInfo();
        sInstance.videoModel = controller.getVideoModel();
    }

    /**
     * After this, the next getInstance builds a new instance with default fields, including
     * cellIndex and cellCount of 0.
     */
    public static void clear() {
        sInstance = null;
    }

}
