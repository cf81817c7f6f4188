/*
 * Builds a DetailConfig from the intent's open_url and finishes at once if the link has no
 * positive group id. It then fills a ViewPager through DetailPagerAdapter with media ids from
 * DetailListLoader, making sure the opened id is present and selected. Selecting a page registers
 * its DetailFragment. playCurrent drives the shared player in two steps: it prepares a new video,
 * then starts it on a later call once onPrepared has fired. Loading more starts whenever the
 * selected page is within two of the end, either through the feed's event bus or a background
 * request whose answer is reposted as a LoadMoreEvent. While the network alert is up, nothing
 * plays.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.common.model.LoadMoreEvent;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.adapter.DetailPagerAdapter;
import com.ss.android.ugc.detail.detail.adapter.DetailVideoViewHolder;
import com.ss.android.ugc.detail.detail.api.DetailActionApi;
import com.ss.android.ugc.detail.detail.event.ActionEvent;
import com.ss.android.ugc.detail.detail.listener.DetailParams;
import com.ss.android.ugc.detail.detail.model.DetailState;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.feed.DetailListLoader;
import com.ss.android.ugc.detail.feed.NetworkAlertHelper;
import com.ss.android.ugc.detail.video.CustomProgressDialog;
import com.ss.android.ugc.detail.video.PlayerManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The short-video detail pager, opened by an awemevideo/huoshanvideo link (AdsAppActivity): one
 * page per video, starting at the link's group_id; the videos the list passed along (video_list)
 * come first, more are asked for near the end. The page in front plays through PlayerManager.
 */
public class TikTokDetailActivity extends AbsActivity implements DetailParams, PlayerManager.PlayerStateListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DetailConfig detailConfig;
    private DetailListLoader listLoader;
    private ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;
    private ViewGroup commentContainer;
    private DetailFragment currentDetail;
    /**
     * Starts from the intent's has_more or the link's load-more flag, then takes each successful
     * answer's value. loadMore does nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Stops overlapping loads. Only onLoadSucceeded and onLoadFailed clear it.
     */
    private boolean loadingMore;
    /**
     * The group id accepted by PlayerManager.prepare. -1 means none, and onError resets it to -1,
     * so the next playCurrent prepares the video again.
     */
    private long playingMediaId = -1;
    /**
     * Reset whenever a different video is prepared and set by onPrepared. playCurrent starts
     * playback only while it is true.
     */
    private boolean prepared;
    /**
     * True between onResume and onPause. onPrepared starts playback only in that window, and
     * otherwise onResume does it.
     */
    private boolean resumed;
    /**
     * playCurrent returns early while this is true.
     */
    boolean dialogShowing;
    CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktok_detail_activity);
        detailConfig = new DetailConfig();
        detailConfig.setOpenUrl(getIntent().getStringExtra("open_url"));
        DetailState params = detailConfig.getDetailParams();
        // Finishes before the loader and listeners are created. onDestroy checks listLoader for
        // null to cover this case.
        if (params == null || params.getGroupId() <= 0) {
            finish();
            return;
        }
        long detailType = getIntent().getLongExtra("enter_detail_type", 0);
        // An intent without enter_detail_type gives 0, so the type falls back to 3.
        detailConfig.setDetailType(detailType > 0 ? detailType : 3);
        detailConfig.setMediaId(params.getGroupId());
        detailConfig.setShowCommentType(getIntent().getIntExtra("show_comment", 0));
        detailConfig.setOnHotsoonTab(getIntent().getBooleanExtra("is_on_hotsoon_tab", false));
        // Either source is enough. has_more=0 on a link that asks for load-more still allows
        // loading.
        hasMore = getIntent().getIntExtra("has_more", 0) == 1 || params.isLoadMore();

        commentContainer = findViewById(R.id.comment_container);
        viewPager = findViewById(R.id.detail_pager);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), viewPager, this, detailConfig);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDetailPageSelected(position);
            }
        });

        listLoader = new DetailListLoader(this, detailConfig, params);
        // The listener is added before the passed videos are handed to the loader below, so the
        // loader's answer for them can reach onLoadSucceeded.
        listLoader.addLoadListener(this);
        listLoader.registerCallbacks();
        MessageBus.register(this);
        PlayerManager.inst().registerPlayStateListener(this);

        List<UGCVideoEntity> passed = parseVideoList(getIntent().getStringArrayListExtra("video_list"));
        if (!passed.isEmpty()) {
            listLoader.notifyDataLoaded(passed, hasMore);
        }
        // If the opened video is not among the loaded ids, it goes first. For example, loaded [7,
        // 8] with opened id 5 gives [5, 7, 8].
        if (pagerAdapter.indexOfMediaId(detailConfig.getMediaId()) < 0) {
            List<Long> ids = new ArrayList<>();
            ids.add(detailConfig.getMediaId());
            if (pagerAdapter.getMediaIds() != null) {
                ids.addAll(pagerAdapter.getMediaIds());
            }
            pagerAdapter.setMediaIds(ids);
        }
        viewPager.setCurrentItem((int) pagerAdapter.indexOfMediaId(detailConfig.getMediaId()), false);
        // If fewer than two pages follow the current one, a load starts at once. With 3 pages and
        // current index 1, the check 1 >= 1 triggers loadMore.
        if (viewPager.getCurrentItem() >= pagerAdapter.getCount() - 2) {
            loadMore();
        }

        // The alert shows only when the link asks for it, the device is not on Wi-Fi and the app's
        // data flag is off.
        if (params.isNetworkAlert() && !NetworkUtils.isWifi(this) && !BaseAppData.getInstance().isDataFlag()) {
            dialogShowing = true;
            NetworkAlertHelper.showNetworkAlert(new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.tiktok_network_alert_continue, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.tiktok_network_alert_quit, new CancelClickListener(this))
                    .create());
        }
    }

    private List<UGCVideoEntity> parseVideoList(List<String> cells) {
        List<UGCVideoEntity> entities = new ArrayList<>();
        // A missing video_list gives an empty list, and onCreate then skips notifyDataLoaded.
        if (cells == null) {
            return entities;
        }
        for (String cell : cells) {
            try {
                UGCVideoEntity entity = new UGCVideoEntity();
                // A cell that does not parse, or parses without raw_data, is skipped. The other
                // cells are still kept.
                entity.extractFields(new JSONObject(cell));
                if (entity.raw_data != null) {
                    // The raw JSON of each kept cell is stored under its group id.
                    DetailDataManager.getInstance().putRawData(entity.raw_data.group_id, cell);
                    entities.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entities;
    }

    @Override
    public void onLoadSucceeded(List<Long> mediaIds, boolean fromNetwork, boolean hasMore, boolean isRefresh, boolean isPreload) {
        loadingMore = false;
        this.hasMore = hasMore;
        // The flags are updated even when the answer is empty or the activity is finishing, so an
        // empty answer with hasMore false stops further loads.
        if (mediaIds == null || mediaIds.isEmpty() || isFinishing()) {
            return;
        }
        if (pagerAdapter.getCount() == 0) {
            pagerAdapter.setMediaIds(new ArrayList<>(mediaIds));
        } else {
            List<Long> fresh = new ArrayList<>(mediaIds);
            // Only new ids are appended. With the pager at [5, 7] and an answer of [7, 9], only 9
            // is added.
            fresh.removeAll(pagerAdapter.getMediaIds());
            pagerAdapter.appendMediaIds(fresh, false);
        }
    }

    @Override
    public void onLoadFailed(Exception e, boolean hasMore, boolean isRefresh, boolean isPreload) {
        // hasMore keeps its old value, so a later page change can try again.
        loadingMore = false;
    }

    /**
     * Asks for more videos: the list the pager came from loads its next page, or, for a pager
     * opened by a link, the server's "more videos" list after the last one.
     */
    void loadMore() {
        if (loadingMore || !hasMore) {
            return;
        }
        loadingMore = true;
        DetailState params = detailConfig.getDetailParams();
        // A pager opened from the video feed asks the feed to load its next page and makes no
        // request of its own. loadingMore stays set until the loader reports back.
        if ("video_feed".equals(params.getSourceFrom())) {
            EventBus.post(BaseAppData.shortVideoLoadmore);
            return;
        }
        List<Long> ids = pagerAdapter.getMediaIds();
        // onCreate makes sure the list holds at least the opened id, so it is not empty here.
        final long lastId = ids.get(ids.size() - 1);
        FeedItem last = DetailDataManager.getInstance().getFeedItem(detailConfig.getDetailType(), lastId);
        // The cursor is the last video's create time, or 0 when that item is not cached.
        final long cursor = last != null ? last.getCreateTime() : 0;
        final long userId = params.getUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread. A null response counts as failure.
                final String response = DetailActionApi.loadMoreVideos(lastId, userId, cursor);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadMoreEvent event = new LoadMoreEvent();
                        // The whole response travels as the event's only id. A failed request
                        // sends an empty string with success false.
                        event.setIds(Collections.singletonList(response != null ? response : ""))
                                .setSuccess(response != null).setMethod("notifyProfileLoadMoreData");
                        EventBus.post(BaseAppData.shortVideoTransinfoIn, event);
                    }
                });
            }
        }, "short-video-load-more").start();
    }

    void onDetailPageSelected(int position) {
        // With 10 pages, selecting position 8 or 9 starts a load.
        if (position >= pagerAdapter.getCount() - 2) {
            loadMore();
        }
        // Only a fragment the adapter has already created is registered. Otherwise the previous
        // page stays current.
        Fragment fragment = pagerAdapter.getCachedFragment(position);
        if (fragment instanceof DetailFragment) {
            registerDetailView((DetailFragment) fragment);
        }
    }

    /**
     * The page in front: its video plays.
     */
    public void registerDetailView(DetailFragment detail) {
        currentDetail = detail;
        playCurrent();
    }

    public void showDetailPanel() {
        playCurrent();
    }

    void playCurrent() {
        // Nothing plays while the alert is up, before any page is registered, or once the views
        // are gone.
        if (dialogShowing || currentDetail == null || !isViewValid()) {
            return;
        }
        FeedItem item = currentDetail.getDetailParams().getFeedItem();
        if (item == null || item.getVideoInfo() == null) {
            return;
        }
        // The holder is read from the page root's tag. Without one, the surface is left untouched.
        DetailVideoViewHolder holder = currentDetail.getView() != null && currentDetail.getView().getTag() instanceof DetailVideoViewHolder
                ? (DetailVideoViewHolder) currentDetail.getView().getTag() : null;
        // Switching from group 5 to group 6 prepares 6 and returns. Playback starts on the next
        // call after onPrepared.
        if (playingMediaId != item.getGroupId()) {
            // a new video starts once the player has prepared it (onPrepared)
            prepared = false;
            // The id changes only when prepare accepts the item, so a refused prepare is retried
            // on the next call.
            if (PlayerManager.inst().prepare(item, this)) {
                playingMediaId = item.getGroupId();
            }
            return;
        }
        if (prepared) {
            // start runs even when the surface is not ready. A later type-12 event for the front
            // page calls playCurrent again and sets it.
            if (holder != null && holder.isSurfaceReady()) {
                PlayerManager.inst().setSurface(holder.getSurface());
            }
            PlayerManager.inst().start();
        }
    }

    @Override
    public void onPrepared(ITiktokPlayer player) {
        // Set even while paused. onResume's playCurrent then starts the video.
        prepared = true;
        if (resumed) {
            playCurrent();
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Forgetting the id makes the next playCurrent prepare the same video again.
        playingMediaId = -1;
    }

    @Override
    public void onBuffering(boolean buffering) {
    }

    @Override
    public void onRender() {
    }

    /**
     * A page's video surface became ready (12): the page in front plays into it. A page's close
     * button (65) goes back to the list.
     */
    @Subscriber
    public void onVideoEvent(ActionEvent event) {
        // Both checks run one after the other. Type 65 finishes the activity whatever data it
        // carries.
        if (event.getType() == 65) {
            backToList();
        }
        // The comparison is by reference, so only the front page's own FeedItem counts. A
        // neighbouring page's surface does not start playback.
        if (event.getType() == 12 && currentDetail != null && event.getData() != null
                && event.getData() == currentDetail.getDetailParams().getFeedItem()) {
            playCurrent();
        }
    }

    public void scrollToNext() {
        // On the last page, nothing happens.
        if (viewPager.getCurrentItem() + 1 < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    public void backToList() {
        finish();
    }

    public ViewGroup getCommentContainer() {
        return commentContainer;
    }

    /**
     * Puts a page's panel (comments, author) over the pager; true when it shows.
     */
    public boolean showCommentView(View view) {
        if (view == null) {
            return false;
        }
        // A view already in the container is only made visible. A view held by another parent is
        // moved first, because a view can have only one parent.
        if (view.getParent() != commentContainer) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            commentContainer.addView(view);
        }
        view.setVisibility(View.VISIBLE);
        return true;
    }

    public boolean canDownload(long mediaId) {
        // The item is looked up in the shared cache under this pager's list type.
        FeedItem item = DetailDataManager.getInstance().getFeedItem(detailConfig.getDetailType(), mediaId);
        return item != null && item.getVideoInfo() != null && item.getVideoInfo().getDownloadUrlList() != null
                && !item.getVideoInfo().getDownloadUrlList().isEmpty();
    }

    void onDialogConfirmed() {
        playCurrent();
    }

    boolean isSavingVideo(Object video) {
        return progressDialog != null && progressDialog.isShowing();
    }

    void dismissProgressDialog() {
        if (progressDialog != null) {
            // Cleared so that a second call does nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        playCurrent();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The player is paused unconditionally. onResume's playCurrent restarts the front video if
        // it is prepared.
        PlayerManager.inst().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listLoader != null) {
            listLoader.removeLoadListener(this);
            listLoader.unregisterCallbacks();
        }
        MessageBus.unregister(this);
        PlayerManager.inst().unregisterPlayStateListener(this);
        // The shared player is stopped only if this activity has a prepared video that has not
        // failed.
        if (playingMediaId != -1) {
            PlayerManager.inst().stop();
        }
    }
}
