/*
 * Runs the logic behind one short-video detail page around a shared DetailConfig. setInitData
 * fills that config and prepareConfig derives its ids from it; attachContext takes the feed item
 * from DetailDataManager's cache, while loadDetail fetches one from the server. Network calls run
 * on their own threads. Fetched items go to the view through the main-looper handler, and only
 * when the view implements DetailDataListener; loadDetail does not store the item in the config.
 * Taps and page changes drive the PlayerManager singleton, which is checked by media identity, and
 * shares and stay time are logged from the config's item.
 */
package com.ss.android.ugc.detail.detail.ui.v2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.api.DetailActionApi;
import com.ss.android.ugc.detail.detail.event.ActionEvent;
import com.ss.android.ugc.detail.detail.loader.DetailDataListener;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.detail.ui.v2.view.DetailViewCallback;
import com.ss.android.ugc.detail.feed.DetailEventLogger;
import com.ss.android.ugc.detail.video.PlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One short-video detail page's logic: the video it shows (from the pager's cache or loaded from
 * the server by its id), likes, playback taps and its events.
 */
public class DetailPresenter extends AbsMvpPresenter<DetailViewCallback> {
    /**
     * Base address for loadDetail, which adds the id as the group_id query parameter.
     */
    static final String DETAIL_URL = "http://api.video-service.example/ugc/video/v1/detail/";
    /**
     * State the presenter's methods share: logging reads it, playback reads its feed item, and
     * attachContext may replace that item.
     */
    private final DetailConfig detailParams = new DetailConfig();
    /**
     * Bound to the main looper so loadDetail's result reaches the view on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HeaderBinder headerBinder;
    private View headerView;
    /**
     * Holds -1 until onPageSelected stores an index.
     */
    private int pageIndex = -1;

    public DetailPresenter(Context context) {
        super(context);
    }

    public DetailConfig getDetailParams() {
        return detailParams;
    }

    public void setInitData(DetailInitDataEntity initData) {
        // initData must not be null; each field is copied straight into the config.
        detailParams.setMediaId(initData.getMediaId());
        detailParams.setDetailType(initData.getDetailType());
        detailParams.setOpenUrl(initData.getOpenUrl());
        detailParams.setShowCommentType(initData.getShowCommentType());
        detailParams.setOnHotsoonTab(initData.isOnHotsoonTab());
        detailParams.setHotsoonSubTabName(initData.getHotsoonSubTabName());
    }

    /**
     * The ids the page's events carry are the video's own.
     */
    public void prepareConfig() {
        // Must run after setInitData because it copies the media id. For example, media id 123
        // gives group id 123 and item id 123.
        detailParams.setGroupId(detailParams.getMediaId());
        detailParams.setItemId(detailParams.getMediaId());
    }

    public HeaderBinder getHeaderBinder() {
        return headerBinder;
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean isBottomBarEnabled() {
        return true;
    }

    /**
     * The source logo shows for videos from the two partner apps (group source 16 and 19).
     */
    public boolean shouldShowTopType() {
        FeedItem item = detailParams.getFeedItem();
        // False when no feed item is attached yet.
        return item != null && (item.getGroupSource() == 16 || item.getGroupSource() == 19);
    }

    public String getDescription() {
        FeedItem item = detailParams.getFeedItem();
        return item != null ? item.getTitle() : null;
    }

    public void refreshSubtitle() {
        if (detailParams.getFeedItem() != null && detailParams.getFeedItem().getDetailState() != null) {
            // Skipped when there is no feed item or no detail state. A null title becomes an empty
            // string, so the subtitle is never set to null here.
            detailParams.getFeedItem().getDetailState().setSubtitle(getDescription() != null ? getDescription() : "");
        }
    }

    /**
     * The page left the screen: its video stops if it is the one playing.
     */
    public void onPageSelected(int index) {
        // The index is stored first. The player is then paused whenever it holds this page's item,
        // whatever the index is.
        pageIndex = index;
        FeedItem item = detailParams.getFeedItem();
        if (item != null && PlayerManager.inst().isSameMedia(item)) {
            PlayerManager.inst().pause();
        }
    }

    /**
     * The page's video view events go on to whoever plays the pager's front page.
     */
    public void onEvent(ActionEvent event) {
        // The event is posted unchanged, so subscribers see the same object.
        MessageBus.post(event);
    }

    /**
     * Loads one short video by its id; the page is told on the main thread.
     */
    public void loadDetail(final long mediaId) {
        // Each call starts its own thread with no cancellation, so results of repeated calls can
        // reach the view in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedItem item = null;
                Exception error = null;
                try {
                    UrlParamBuilder builder = new UrlParamBuilder(DETAIL_URL);
                    builder.addLongParam("group_id", mediaId);
                    // A body that is not valid JSON throws here, and the catch below turns that
                    // into a load error.
                    JSONObject answer = new JSONObject(NetworkUtils2.executeGet(0, builder.buildUrl()));
                    JSONObject data = answer.optJSONObject("data");
                    // Both checks must pass. For example, a message of "error", or a missing data
                    // object, becomes an exception carrying the id.
                    if (!"success".equals(answer.optString("message")) || data == null) {
                        throw new Exception("no short video " + mediaId);
                    }
                    // The raw JSON is cached before parsing, so it stays cached even if the
                    // parsing below throws.
                    DetailDataManager.getInstance().putRawData(mediaId, data.toString());
                    UGCVideoEntity entity = new UGCVideoEntity();
                    entity.extractFields(data);
                    item = new FeedItem();
                    item.bindEntity(DetailHelper.isEnabled(), entity);
                } catch (Exception e) {
                    error = e;
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final FeedItem loaded = item;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view that is gone (null) or is not a listener fails this check, and
                        // the result is then dropped without notice.
                        if (!(getMvpView() instanceof DetailDataListener)) {
                            return;
                        }
                        DetailDataListener listener = (DetailDataListener) getMvpView();
                        // A non-null item means success; otherwise failure holds the exception
                        // from the worker thread.
                        if (loaded != null) {
                            listener.onDataLoaded(loaded);
                        } else {
                            listener.onLoadError(failure);
                        }
                    }
                });
            }
        }, "short-video-detail").start();
    }

    public boolean canDigg() {
        // False when nothing is loaded or the item is marked deleted.
        return detailParams.getFeedItem() != null && !detailParams.getFeedItem().isDeleted();
    }

    /**
     * Fire-and-forget: the result is not reported back. Since each call uses a separate thread, a
     * digg and a quick cancelDigg may reach the server in either order.
     */
    public void digg(final long groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DetailActionApi.digg(groupId);
            }
        }, "short-video-digg").start();
    }

    public void cancelDigg(final long groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DetailActionApi.cancelDigg(groupId);
            }
        }, "short-video-digg").start();
    }

    public void notifyShare() {
        // The feed item is passed as is, even when it is null.
        DetailEventLogger.logEvent(detailParams.getFeedItem(), detailParams, "share_button", detailParams.getLogExtra());
    }

    public void reportDuration(int diggCount, long itemId, int duration) {
        // Starts from the logger's shared fields and adds three more. The event is still sent if a
        // put fails, carrying whatever fields were added before the failure.
        JSONObject params = DetailEventLogger.buildLogParams(detailParams.getFeedItem(), detailParams);
        try {
            params.put("digg_count", diggCount);
            params.put("duration", duration);
            params.put("media_id", itemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("stay_page", params);
    }

    /**
     * Takes the pager's current copy of the video again.
     */
    public void attachContext(Context context) {
        // Looked up by detail type and media id. When the cache has no entry, the current item is
        // kept.
        FeedItem item = DetailDataManager.getInstance().getFeedItem(detailParams.getDetailType(), detailParams.getMediaId());
        if (item != null) {
            detailParams.setFeedItem(item);
        }
    }

    /**
     * A tap on the video pauses it, or plays it on.
     */
    public void handleCoverClick(View coverView) {
        FeedItem item = detailParams.getFeedItem();
        if (item == null) {
            return;
        }
        // Pauses only when this page's item is the one playing. Otherwise playVideo either resumes
        // it or starts it.
        if (PlayerManager.inst().isSameMedia(item) && PlayerManager.inst().isPlaying()) {
            PlayerManager.inst().pause();
        } else {
            // A null video info makes playVideo return without acting.
            playVideo(item.getVideoInfo());
        }
    }

    public void playVideo(VideoModel video) {
        FeedItem item = detailParams.getFeedItem();
        if (item == null || video == null) {
            return;
        }
        // The same media resumes from where it was. Other media is prepared first and starts only
        // if prepare returns true.
        if (PlayerManager.inst().isSameMedia(item)) {
            PlayerManager.inst().resume(item);
        } else if (PlayerManager.inst().prepare(item, getContext())) {
            PlayerManager.inst().start();
        }
    }

    /**
     * Binds a header shown above the video (none is set by this version).
     */
    public interface HeaderBinder {
        /**
         * Receives the header view, the page's item and an impression controller to bind against.
         */
        void bindHeader(View headerView, FeedItem item, ImpressionController impressionController);

        void onShow();
    }
}
