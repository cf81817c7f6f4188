package com.ss.android.article.base.feature.share;

import android.content.Context;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.ItemKey;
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
    /** The detail page's player and the article it shows (set by the video detail page). */
    private WeakReference<IVideoController> controllerRef;
    private Article article;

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

    /** The detail's player, held while a comment box, share panel or dialog covers the page. */
    public void attachVideoController(IVideoController controller) {
        this.controllerRef = controller != null ? new WeakReference<IVideoController>(controller) : null;
    }

    /** The album panel closed: the player is the page's again. */
    public void bindVideoController(IVideoController controller) {
        attachVideoController(controller);
    }

    /** A confirm dialog (e.g. deleting a comment) covers the page. */
    public void handleVideoController(IVideoController controller) {
        attachVideoController(controller);
    }

    /** The page scrolled away from a player that is not in full screen: a stopped video starts no next one. */
    public void checkAutoPlay(IVideoController controller) {
        attachVideoController(controller);
        if (controller != null && !controller.isFullScreen() && !controller.isVideoPlaying()) {
            autoPlaying = false;
        }
    }

    /** The page went to the background: a video that is not playing starts no next one. */
    public void onPause(IVideoController controller) {
        attachVideoController(controller);
        if (controller == null || !controller.isVideoPlaying()) {
            autoPlaying = false;
        }
    }

    /** The page is destroyed: its player (the one given, else the one held) is released when asked; nothing is held any more. */
    public void release(boolean releasePlayer, IVideoController controller) {
        IVideoController player = controller != null ? controller : (controllerRef != null ? controllerRef.get() : null);
        if (releasePlayer && player != null) {
            player.releaseMedia();
        }
        controllerRef = null;
        detailPageRef = null;
        article = null;
    }

    /** The article the detail page shows (the action type is the page's own). */
    public void setArticle(Article article, int actionType) {
        this.article = article;
    }

    /** A next article was bound to the page (by hand or by auto-play). */
    public void bindArticle(Article article, int actionType) {
        setArticle(article, actionType);
    }

    /** Whether the page's current article came by auto-play. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlaying = autoPlay;
    }

    public void setAutoPlayed(boolean autoPlayed) {
        setAutoPlay(autoPlayed);
    }

    /** An article picked by hand: the count of auto-played videos starts again. */
    public void reset(Context context) {
        stop(context);
    }

    /** Leaving the page ends the run. */
    public void onBackPressed(Context context) {
        stop(context);
    }

    /** The page binds a new article: auto-play (disabled while the old one was torn down) is on again. */
    public void prepare() {
        enabled = true;
    }

    /**
     * The stay on an auto-played video goes out here, under the page's event name and the
     * article's group id; true when sent. A page opened by hand sends its own stay_page.
     */
    public boolean handleStayPage(Context context, String event, ItemKey itemKey, long stayTime, JSONObject extra) {
        if (!autoPlaying || article == null) {
            return false;
        }
        long groupId = itemKey != null ? itemKey.mGroupId : article.mGroupId;
        EventLogger2.onEvent(context, "stay_page", event, groupId, stayTime, extra);
        return true;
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
