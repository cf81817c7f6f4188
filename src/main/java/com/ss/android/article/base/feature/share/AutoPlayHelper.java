package com.ss.android.article.base.feature.share;

import android.content.Context;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.video.core.VideoPlayerCallback;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Auto-play of the next video on a video detail page (one shared instance). The detail page
 * (set through setDetailPageListener) picks the next article; this helper counts the videos it
 * played and stops when disabled (e.g. while a comment is being written) or when the run ends.
 */
public class AutoPlayHelper {
    private static AutoPlayHelper instance;

    private boolean enabled = true;
    private boolean autoPlaying;
    private boolean fullScreen;
    private int playedCount;
    private final List<String> playedIds = new ArrayList<String>();
    private WeakReference<DetailActions> detailPageRef;

    public static synchronized AutoPlayHelper getInstance() {
        if (instance == null) {
            instance = new AutoPlayHelper();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enabled here and a positive auto-play count in the settings. */
    public boolean isAutoPlayEnabled() {
        return enabled && AppData.getInstance().getAbSettings().getVideoAutoPlayCount() > 0;
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    public void setDetailPageListener(DetailActions detailPage) {
        this.detailPageRef = detailPage != null ? new WeakReference<DetailActions>(detailPage) : null;
    }

    private DetailActions getDetailPage() {
        return detailPageRef != null ? detailPageRef.get() : null;
    }

    /** Only a detail page's own (non-ad, non third-party) video continues with the next one. */
    public boolean canAutoPlay(boolean fullScreen, boolean isAd, ThirdVideoPartnerData partnerData) {
        return isAutoPlayEnabled() && !isAd && partnerData == null && getDetailPage() != null;
    }

    public void startAutoPlay(IMediaLayout mediaLayout, boolean fullScreen) {
        this.autoPlaying = true;
        this.fullScreen = fullScreen;
    }

    public boolean canContinueInFullScreen(boolean fullScreen, boolean isAd, ThirdVideoPartnerData partnerData) {
        return fullScreen && autoPlaying && canAutoPlay(true, isAd, partnerData);
    }

    public void continueInFullScreen(IMediaLayout mediaLayout, boolean fullScreen) {
        startAutoPlay(mediaLayout, true);
    }

    public void prepare(Context context, boolean fullScreen, boolean autoPlay, boolean fromCountdown) {
        this.fullScreen = fullScreen;
        this.autoPlaying = autoPlay;
    }

    /** Asks the detail page for the next article and binds it; nothing when disabled or at the end. */
    public void playNext(VideoPlayerCallback callback) {
        DetailActions detailPage = getDetailPage();
        if (!enabled || detailPage == null) {
            return;
        }
        Article next = detailPage.getNextArticle();
        if (next == null) {
            return;
        }
        playedCount++;
        playedIds.add(next.getVideoId());
        detailPage.bindArticle(next, 0);
    }

    public void onPlayNextClicked(Context context, boolean autoPlayEnabled, boolean fullScreen, boolean pumpShow) {
        this.autoPlaying = autoPlayEnabled;
    }

    public void onEndCoverShown(Context context, boolean autoPlayEnabled, boolean countdown) {
        if (!autoPlayEnabled) {
            autoPlaying = false;
        }
    }

    public void onPlayComplete(IVideoController controller, Context context, boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (!enabled) {
            autoPlaying = false;
        }
    }

    public void onFullScreenChanged(Context context, boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void onFullScreenChanged(boolean autoPlayEnabled, boolean cellType, boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void exitAnimCover(Context context) {
        autoPlaying = false;
    }

    /** The detail page's video_over event goes out here while the helper is in use. */
    public void onVideoOver(Context context, String event, long groupId, long adId, JSONObject extra) {
        EventLogger2.onEvent(context, "video_over", event, groupId, adId, extra);
    }

    public int getPlayedCount() {
        return playedCount;
    }

    public List<String> getPlayedIds() {
        return playedIds;
    }

    /** The run ended: the next video is played by hand again. */
    public void complete(Context context, boolean playListEnd) {
        autoPlaying = false;
    }

    public void stop(Context context) {
        autoPlaying = false;
        playedCount = 0;
        playedIds.clear();
    }
}
