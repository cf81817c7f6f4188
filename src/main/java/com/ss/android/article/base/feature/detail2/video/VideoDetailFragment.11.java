package com.ss.android.article.base.feature.detail2.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.image.AvatarDrawableCache;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailCallback;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.RelatedItem;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.StatusView;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Detail screen for a video article. It receives article, detail and comment callbacks and drives
 * the player, related list, comment tabs and bottom bar. Comment results that arrive before
 * commentLoaded is set are held in pendingCommentLoad instead of being applied.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        DetailCallback,
        CommentPresenter.Callback,
        DetailLoader.Callback,
        CommentAdapter.Callback, DetailHost, DetailActions,
        DetailPageView, VideoDetailView, DetailToolBar.Callback, IVideoControllerContext, CommentCallback,
        ShareListener {
    long adId;
    long groupId;
    ViewGroup containerView;
    StatusView statusView;
    private boolean visible;
    private ArticleDetail adInfo;
    Article article2;
    VideoDetailHolder viewHolder;
    private AutoPlayHelper autoPlayHelper;
    private boolean articleChanged;
    CommentPresenter detailPresenter2;
    JSONObject extraJson;
    boolean isLoading;
    AvatarDrawableCache avatarCache;
    ImageLoader2 imageLoader;
    int currentPosition;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    IVideoFullscreen videoFullscreen;
    private DetailToolBar toolBar;
    private DetailLoader videoPresenter;
    boolean autoPlay2;
    ThirdVideoPartnerData thirdPartnerData;
    private long requestTime;
    private VideoPlayList playList;
    boolean released;
    private boolean commentLoaded;
    private Pair<CommentQuery, Boolean> pendingCommentLoad;
    protected Context appContext;
    ItemKey adInfo2;
    final long createTime;
    private final Map<String, ActionRecord> actionRecords;
    protected boolean isPaused2;
    protected int mode;
    protected String enterFrom;
    protected String categoryName;
    long startTime;
    long currentAdId;
    private boolean fullscreen;
    private boolean dataLoaded;
    int scrollOffset;
    private boolean commentHintEnabled;
    private boolean isFeedAutoRefresh;
    private boolean detailLoadFailed;
    private ArrayList<CommentItem> detailItemList;

    class ActionRecord {
        int position;
        ActionData data;
    }

    /**
     * Holds the fragment weakly so a callback that outlives the fragment does not keep it alive.
     * Once the fragment is collected, the callback does nothing and returns null.
     */
    private static final class StateCallback implements Callback {
        private WeakReference<VideoDetailFragment> fragmentRef;

        StateCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object onCallback(Object... args) {
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateVideoState(true);
            }
            return null;
        }
    }

    /**
     * Picks the next video to auto-play: from the play list when there is one,
     * otherwise from the related items of the current video.
     */
    @Override
    public Article getNextArticle() {
        VideoDetailHolder holder = viewHolder;
        // Auto-play only continues on Wi-Fi. Any other network type, including none, returns null
        // without touching autoPlayHelper.
        if (NetworkUtils2.getNetworkType(appContext) != NetworkUtils.NetworkType.WIFI) {
            return null;
        }
        // The test is equality: with a configured count of 3, null is returned when
        // getPlayedCount() is exactly 2.
        if (autoPlayHelper != null
                && AppData.getInstance().getSettings().getVideoAutoPlayCount() == autoPlayHelper.getPlayedCount() + 1) {
            return null;
        }
        if (holder != null && holder.relatedSection != null && holder.relatedSection.info != null
                && holder.relatedSection.info.relatedItems != null
                && !holder.relatedSection.info.relatedItems.isEmpty()) {
            List<RelatedItem> items = holder.relatedSection.info.relatedItems;
            // Without a play list, the first related item of type 0 is taken if it is not an ad
            // (no videoAdInfo, or adId <= 0) and its video id has not been played. An item with a
            // null article also matches; auto-play is then stopped and null returned.
            if (playList == null) {
                for (int i = 0; i < items.size(); i++) {
                    RelatedItem item = items.get(i);
                    if (item.type == 0
                            && (item.article == null || item.article.videoAdInfo == null
                            || item.article.videoAdInfo.adId <= 0L)
                            && (autoPlayHelper.getPlayedIds() == null || item.article == null
                            || !autoPlayHelper.getPlayedIds().contains(item.article.getVideoId()))) {
                        Article next = item.article;
                        if (next == null) {
                            autoPlayHelper.stop(appContext);
                        }
                        return next;
                    }
                }
                // No related item qualified, so the run completes with false.
                autoPlayHelper.complete(appContext, false);
                return null;
            }
            // With a play list, the current article is found by group id and the entry after it is
            // returned. The last entry completes the run with true. If the current article is not
            // in the list, play starts from the first entry.
            if (playList.articles.size() > 0) {
                int size = playList.articles.size();
                for (int i = 0; i < size; i++) {
                    Article article = playList.articles.get(i);
                    if (article2.mGroupId == article.mGroupId) {
                        if (i < size - 1) {
                            Article next = playList.articles.get(i + 1);
                            if (next == null) {
                                autoPlayHelper.stop(appContext);
                            }
                            return next;
                        }
                        autoPlayHelper.complete(appContext, true);
                        return null;
                    }
                }
                Article first = playList.articles.get(0);
                if (first == null) {
                    autoPlayHelper.stop(appContext);
                }
                return first;
            }
            // An empty play list stops auto-play.
            autoPlayHelper.stop(appContext);
            return null;
        }
        // No related items at all: the run is completed with false, then stopped.
        autoPlayHelper.complete(appContext, false);
        autoPlayHelper.stop(appContext);
        return null;
    }

    private void hideVideoPanel() {
        if (viewHolder != null) {
            viewHolder.videoPanel.setVisible(false);
        }
    }

    /**
     * Warms the image pipeline so the cover is ready. If the pipeline cannot be obtained and no
     * context is attached, the prefetch is skipped.
     */
    private void prefetchImage(Uri uri) {
        com.facebook.imagepipeline.core.ImagePipelineFactory imagePipeline;
        try {
            imagePipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
        } catch (NullPointerException e) {
            if (getContext() != null) {
                // initialize fresco, then retry
                com.facebook.imagepipeline.core.ImagePipelineFactory.initialize(getContext().getApplicationContext());
                imagePipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
            } else {
                imagePipeline = null;
            }
        }
        if (imagePipeline != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true).build();
            imagePipeline.getImagePipeline().fetchDecodedImage(imageRequest, null);
        }
    }

    /**
     * A deleted detail hands the article to the activity as unavailable and binds nothing.
     * Otherwise the article is bound and the ad area shown or hidden.
     */
    void onDetailInfoLoaded(ArticleDetail item) {
        if (item != null && item.deleted) {
            if (!isActivityUnavailable()) {
                getDetailActivity().onArticleUnavailable(article2);
            }
        } else {
            // The flag is cleared before reporting, so a second detail result for the same article
            // does not report the enter event again.
            if (articleChanged) {
                articleChanged = false;
                reportEnterOnce();
            }
            Article article = article2;
            VideoDetailHolder hd = viewHolder;
            bindArticleInfo(article, hd, item);

            if (article2 != null && article2.middleImage != null
                    && article2.middleImage.mImage != null
                    && !StringUtils.isEmpty(article2.middleImage.mImage.url)) {
                prefetchImage(Uri.parse(article2.middleImage.mImage.url));
            }

            // Non-empty adContent keeps this detail as adInfo and shows the ad container. In ad
            // mode the show time, item key and ad id are taken from the bound article.
            if (item != null && !TextUtils.isEmpty(item.adContent)) {
                adInfo = item;
                ViewUtils.setViewVisibility(viewHolder.adContainer, 0);
                if (hd.isAdMode) {
                    setAdShowTime(System.currentTimeMillis());
                    adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                    currentAdId = adId;
                }
                if (getDetailActivity() != null) {
                }
            } else {
                hideVideoPanel();
            }
        }
    }

    @Override
    public void onStatusChanged(String itemKey, long groupId, ArticleExtraInfo itemInfo) {
        // ignore
    }

    /**
     * A detail without ad content is fetched again through videoPresenter while the network is up.
     * With ad content, or offline, the given detail is used as is and detailLoadFailed is set.
     */
    @Override
    public void onArticleLoaded(Article article, FeedItem item, ArticleDetail articleDetail) {
        if (isActivityUnavailable()) {
            return;
        }
        if (articleDetail != null && articleDetail.deleted) {
            if (!isActivityUnavailable()) {
                getDetailActivity().onArticleUnavailable(article2);
            }
        } else if ((articleDetail == null || TextUtils.isEmpty(articleDetail.adContent))
                && NetworkUtils2.isNetworkAvailable(appContext)) {
            videoPresenter.load(item.getItemKey(), article, item);
        } else {
            detailLoadFailed = true;
            onDetailInfoLoaded(articleDetail);
        }
    }

    @Override
    public void onArticleChanged(Article article, ArticleDetail item) {

    }

    @Override
    public void onCommentLoaded(CommentQuery query, boolean success) {
        if (isActivityUnavailable()) {
            return;
        }
        // Results whose sequence differs from the tab slot's currentIndex() are discarded, so an
        // outdated response does not overwrite the slot.
        if (query == null || query.article == null
                || query.sequence != viewHolder.commentTabs.slots[query.tabIndex].currentIndex()) {
            return;
        }
        // Until commentLoaded is set, only the latest result is kept; an earlier held result is
        // replaced. flushPendingComment replays it.
        if (commentLoaded) {
            pendingCommentLoad = null;
        } else {
            // keep the result until comments may be shown
            pendingCommentLoad = Pair.create(query, success);
            return;
        }
        commentHintEnabled = true;
        // UI work below runs only for the visible tab and not for short videos. Slot state is
        // updated for any tab.
        boolean commentTab = query.tabIndex == viewHolder.commentTabs.currentTab && !isShortVideo();
        long groupId = query.article.mGroupId;
        long itemId = query.article.mItemId;

        if (Logger.debug()) {
            Logger.d("NewVideoDetailFragment", "onCommentLoaded " + groupId + " " + query.tabIndex
                    + " " + query.offset + " " + success);
        }

        VideoDetailHolder holder = viewHolder;
        // Cleared before the success check, so a failed load does not leave the tab marked as
        // loading.
        holder.commentTabs.loading[query.tabIndex] = false;
        ReadStateSlot slot = viewHolder.commentTabs.slots[query.tabIndex];
        slot.setError(!success);
        if (!success) {
            if (holder != null && commentTab) {
                // A failure with status 12 reloads the comments instead of showing the footer
                // error.
                if (query.status == 12) {
                    refreshComments();
                } else {
                    holder.footer.showError();
                }
            }
            return;
        }
        // Only the first successful load stamps the slot. dispatchByFold later uses this timestamp
        // to choose its branch.
        if (slot.timestamp <= 0L) {
            slot.timestamp = System.currentTimeMillis();
        }
        // isFeedAutoRefresh is reset after every successful load, so the first comment is bound at
        // most once per refresh.
        if (isFeedAutoRefresh && requestTime > 0L && query.response != null
                && query.response.comments.size() > 0) {
            bindComment(query.response.comments.get(0));
        }
        isFeedAutoRefresh = false;
        slot.append(query.response);
        setCommentList(slot.items);
        // Advances by the requested count, not by the number of comments returned.
        slot.position += query.count;
        if (slot.items.isEmpty()) {
            slot.enabled = false;
        }

        if (commentTab) {
            boolean scroll = false;
            // A collapsed slot that is not expanded shows no rows; the footer then offers to view
            // the comments.
            if (slot.collapsed && !holder.commentsExpanded) {
                holder.commentAdapter.setCommentList((List) null);
            } else {
                holder.commentAdapter.setCommentList(slot.items);
                // When a target comment was requested, the list jumps to the first row after the
                // headers.
                if (query.targetCommentId > 0L) {
                    scroll = true;
                }
            }
            holder.commentAdapter.setDisplayMode(slot.displayMode);
            holder.commentAdapter.notifyDataSetChanged();
            if (scroll) {
                int index = holder.listView.getHeaderViewsCount();
                if (holder.listView != null) {
                    holder.listView.setSelection(index);
                    if (holder.listView.getChildAt(0) != null) {
                        scrollOffset = holder.listView.getChildAt(0).getTop();
                    }
                    handleScrollPosition(Math.abs(scrollOffset));
                }
            }
        }

        if (commentTab) {
            if (slot.items.size() == 0) {
                holder.footer.hide();
                dispatchByFold(query.fold, slot.getTimestamp(),
                        new ShowFollowLayoutRunnable(this, holder),
                        new HideFollowLayoutRunnable(this, holder));
            } else if (slot.collapsed && !holder.commentsExpanded) {
                holder.footer.setText(R.string.label_click_to_view_comments);
                holder.footer.showMore();
            } else {
                holder.footer.setText(R.string.ss_load_more_comment);
                if (slot.enabled) {
                    holder.footer.showMore();
                } else {
                    dispatchByFold(query.fold, slot.getTimestamp(),
                            new ToggleStateRunnable(this, holder),
                            new ShowFollowRunnable(this, holder));
                }
            }
        }

        // slot.index acts as the comment count. It is raised to at least the number of loaded
        // items and stored on the article and in the database only when it changed. Example: index
        // 5 with 8 items loaded becomes 8.
        if (slot.index >= 0 && query.article != null) {
            if (slot.index < slot.items.size()) {
                slot.index = slot.items.size();
            }
            if (query.article.mCommentCount != slot.index) {
                query.article.mCommentCount = slot.index;
                ArticleDbHelper.getInstance(appContext).recordCommentCount(groupId, itemId, slot.index);
                VideoDetailHolder currentHolder = viewHolder;
                Article article = article2;
                // The ban flag and bottom bar are updated only when the query still refers to the
                // bound article object.
                if (currentHolder != null && article != null && article == query.article) {
                    if (slot.banComment) {
                        query.article.mBanComment = true;
                    }
                    if (commentTab) {
                        updateBottomBar(article);
                    }
                }
            }
        }

        if (commentTab) {
            // Once enabled, the flag stays enabled. A positive ad id also enables it.
            slot.commentEnabled = slot.commentEnabled || adId > 0L;
            if (toolBar != null) {
                toolBar.setCommentEnabled(slot.commentEnabled);
            }
            if (detailPresenter2 != null) {
                detailPresenter2.getBottomBar().setCommentEnabled(slot.commentEnabled);
            }
        }

        if (commentTab) {
            postDelayedRefresh();
        }
        resumeFromPause();
    }

    /**
     * True once the adapter holds 10 or more comments.
     */
    final boolean hasEnoughComments() {
        return viewHolder != null && viewHolder.commentAdapter != null
                && viewHolder.commentAdapter.getCount() >= 10;
    }

    /**
     * Runs {@code lessThanTwelve} for unfolded queries, and for folded ones
     * unless the timestamp is set, in which case {@code greaterThanTwelve} runs.
     */
    private void dispatchByFold(
            int fold, long timestamp, Runnable lessThanTwelve, Runnable greaterThanTwelve) {
        if (fold == 0) {
            lessThanTwelve.run();
        } else if (fold == 1) {
            if (timestamp > 0L) {
                greaterThanTwelve.run();
            } else {
                lessThanTwelve.run();
            }
        } else {
            // Any other fold value runs neither runnable.
            Logger.e("NewVideoDetailFragment", "wrong value: query.fold = " + fold);
        }
    }

    /**
     * True only for items earlier passed to setItemShown. Repeated calls add the same item again.
     */
    @Override
    public boolean canShow(CommentItem item) {
        return detailItemList.contains(item);
    }

    @Override
    public void setItemShown(CommentItem item, boolean force) {
        detailItemList.add(item);
    }

    @Override
    public boolean isAdapterReady() {
        return autoPlay2;
    }

    /**
     * Does nothing without valid partner data. Non-feed events go through EventLogger2 with
     * groupId as an argument. Feed events put group_id into the JSON and use type as the event
     * name. A failed put is ignored and the event is sent with fewer fields.
     */
    public void sendBannerEvent(final String type, final boolean feed) {
        if (thirdPartnerData == null || !thirdPartnerData.isValid()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", thirdPartnerData.partnerName);
        } catch (Exception e) {
            //ignore
        }
        if (!feed) {
            EventLogger2.onEvent(getContext(), "video_banner", type, groupId, 0L, jsonObject);
        } else {
            try {
                jsonObject.put("group_id", groupId);
            } catch (Exception e) {
                //ignore
            }
            EventLogger.onEvent(type, jsonObject);
        }
    }

    /**
     * Order of preference: a valid H5 url, then the installed live app, then another installed
     * partner package. Otherwise storage permission is requested and the download action runs.
     */
    final void onPartnerBannerClick(boolean fromPlayer) {
        if (thirdPartnerData == null || !thirdPartnerData.isValid()) {
            return;
        }
        if (LiveAppUtils.isValidUrl(thirdPartnerData.androidH5Url)) {
            sendBannerEvent(fromPlayer ? "video_banner_player_click_h5page" : "video_banner_subscribe_click_h5page",
                    true);
            // If the URL is malformed, host stays empty and the page is still opened.
            String host = "";
            try {
                host = new URL(thirdPartnerData.androidH5Url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            AdNavigator.openUrl(appContext, "", thirdPartnerData.androidH5Url, host, 0, true, null);
        } else if (LiveAppUtils.isLivePackage(thirdPartnerData.packageName)
                && LiveAppUtils.isLiveAppInstalled(appContext)) {
            sendBannerEvent(fromPlayer ? "player_click_jump" : "subscribe_click_jump", false);
            AdsAppActivity.openApp(getContext(), thirdPartnerData.androidOpenUrl, thirdPartnerData.packageName);
        } else if (!LiveAppUtils.isLivePackage(thirdPartnerData.packageName)
                && IntentUtils.isAppInstalled(getContext(), thirdPartnerData.packageName)) {
            sendBannerEvent(fromPlayer ? "player_click_jump" : "subscribe_click_jump", false);
            AdsAppActivity.openApp(getContext(), thirdPartnerData.androidOpenUrl, thirdPartnerData.packageName);
        } else {
            // the partner app is downloaded once storage may be written
            JSONObject object = new JSONObject();
            PermissionManager.getInstance().requestPermissions((Activity) appContext,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new DownloadAppAction(this, fromPlayer, object));
        }
    }

    /**
     * Replays the comment result held back by onCommentLoaded, then drops it.
     */
    private void flushPendingComment() {
        if (pendingCommentLoad != null) {
            onCommentLoaded(pendingCommentLoad.first, pendingCommentLoad.second);
            pendingCommentLoad = null;
        }
    }
}
