package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.impression.ActionData;
import com.ss.android.article.base.feature.detail.model.AdInfo2;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.appad2.AdEventReporter;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.RelatedVideoViewHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import java.util.Map;
import java.util.Stack;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends AbsFragment
        implements WeakHandler.Callback, CommentPresenter, DetailHelper.DetailProvider,
                   CommentLoadManager.CommentLoadListener, CommentAdapter.CommentCallback,
                   DetailHost, DetailPageView, DetailActions,
                   VideoDetailContext, DetailToolBar.ToolBarListener,
                   IVideoControllerContext, CommentCallback, ShareListener {
    /**
     * Each method first asks PatchProxy whether a patch covers it; if so, the dispatched call
     * replaces the whole body.
     */
    public static ChangeQuickRedirect quickRedirect;

    long adId;
    long groupId;
    long fromGroupId;
    AppData appConfig;
    ViewGroup container;
    Article article2;
    VideoDetailHolder viewHolder;
    private Stack<Article> articleStack;
    private Article nextArticle;
    private boolean albumShown;
    JSONObject extraJson2;
    /**
     * Both caches are keyed by group id.
     */
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    private CommentLoadManager videoPresenter;
    private int actionType;
    IVideoController videoController;
    private long requestTime;
    private VideoAlbumFragment albumFragment;
    boolean firstLoadDone;
    private boolean controlsHidden;
    protected Context appContext;
    private final Map<String, PendingState> entryMap;
    protected boolean fromPush;
    protected int mode;
    protected String enterFrom;
    protected String categoryName;
    protected long groupId2;
    protected long firstGroupId;
    boolean initialCommentsLoaded;
    int detailType;
    private boolean commentHintEnabled;
    private boolean detailLoadFailed;
    private int currentProgress;
    private boolean commentEntered;
    int[] locationBounds;

    /**
     * An impression entry with its position; a negative position makes saveOldImpressions skip it.
     */
    class PendingState {
        ActionData entry;
        int position;
    }

    /**
     * Logs "enter_comment" once per holder, when the bottom of the content end view lies above
     * locationBounds[1]. Example: top 300, height 200 and bound 600 gives 500 < 600, so it logs.
     */
    private void checkCommentEnter(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10997, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10997, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else {
            int t = 0;
            // Runs on every call, before any of the early returns below.
            setPlaybackState(false);
            if (holder == null || holder.infoHolder == null || holder.commentEnterLogged || article2 == null || !firstLoadDone) {
                return;
            }
            int[] area = new int[2];
            // Stays at Integer.MAX_VALUE when the end view is hidden or missing, so the check
            // below can never pass.
            int bt = Integer.MAX_VALUE;
            if (locationBounds != null) {
                // Without bounds the limit is 0, so only a view scrolled above the window's top
                // edge counts.
                t = locationBounds[1];
            }
            area[1] = Integer.MAX_VALUE;
            if (holder.infoHolder.contentEndView != null && holder.infoHolder.contentEndView.isShown()) {
                holder.infoHolder.contentEndView.getLocationInWindow(area);
                bt = area[1] + holder.infoHolder.contentEndView.getHeight();
            }
            if ((bt < t) && commentHintEnabled) {
                holder.commentEnterLogged = true;
                JSONObject obj = new JSONObject();
                try {
                    String str = "";
                    // Types 1, 2 and 3 map to click, pull and click_list; any other type sends an
                    // empty action.
                    switch (detailType) {
                        case 1: {
                            str = "click";
                            break;
                        }
                        case 2: {
                            str = "pull";
                            break;
                        }
                        case 3: {
                            str = "click_list";
                        }
                    }
                    obj.put("action", str);
                    obj.put("source", "video");
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                logEventWithExtra("enter_comment", article2, adId, obj);
                // The login check for action 1 runs only when auto-favor is off.
                if (!appConfig.isAutoFavorEnabled()) {
                    checkLoginForAction(appContext, 1);
                }
                commentEntered = true;
            }
        }
    }

    /**
     * Returns the read tracker for a group and always attaches it to the holder. The cache wins;
     * on a miss the holder's own tracker is reused only if its key matches the group, otherwise a
     * new one is made and cached. The holder must not be null.
     */
    private ArticleReadTracker getCommentBucket(long groupId, VideoDetailHolder holder) {
        ArticleReadTracker bucket;
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), holder}, this, quickRedirect, false, 10998, new Class[]{Long.TYPE, VideoDetailHolder.class}, ArticleReadTracker.class)) {
            bucket = (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(groupId), holder}, this, quickRedirect, false, 10998, new Class[]{Long.TYPE, VideoDetailHolder.class}, ArticleReadTracker.class);
        } else {
            bucket = presenterCache.get(groupId);
            if (bucket == null) {
                bucket = holder.readTracker;
                if (bucket == null || groupId != bucket.key) {
                    bucket = new ArticleReadTracker(groupId);
                }
                presenterCache.put(groupId, bucket);
            }
            if (holder.readTracker != bucket) {
                holder.readTracker = bucket;
            }
        }
        return bucket;
    }

    void loadComments(Article article, VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, quickRedirect, false, 10999, new Class[]{Article.class, VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, quickRedirect, false, 10999, new Class[]{Article.class, VideoDetailHolder.class}, Void.TYPE);
        } else if (article != null && !isShortVideo()) {
            ArticleReadTracker bucket = getCommentBucket(article.mGroupId, holder);
            // reload only when the cached first page is older than ten minutes
            if (System.currentTimeMillis() - bucket.slots[0].timestamp > 600000) {
                long itemId = 0;
                // The first group id is passed as the item id only once, on the first load for the
                // group that opened the page; later loads pass 0.
                if (article.mGroupId > 0 && article.mGroupId == groupId2 && !initialCommentsLoaded) {
                    itemId = firstGroupId;
                    initialCommentsLoaded = true;
                }
                // Bucket 0, page size 20, continuing from the slot's next index.
                CommentQuery query = new CommentQuery(bucket.slots[0].nextIndex(), article, 0, 0, 20, itemId);
                query.setMsgId(requestTime);
                videoPresenter.load(query.cacheKey(), query);
                bucket.flags[0] = true;
                // Bucket 1 goes through viewHolder and article2 rather than the holder and article
                // passed in.
                loadCommentPage(1, itemId);
                if (holder != null && NetworkUtils2.isNetworkAvailable(appContext)) {
                    // The spinner shows only when the list is empty and the network is up, so
                    // existing comments stay visible while reloading.
                    if (holder.commentAdapter.getCount() == 0) {
                        holder.commentListHelper.showLoading();
                    }
                }
            }
        }
    }

    /**
     * Loads one page of the given bucket for the current article, only when the config has an
     * extra count and the slot is not merged. The index must be valid for the tracker's slots.
     */
    private void loadCommentPage(int bucketIndex, long selectedItemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bucketIndex), new Long(selectedItemId)}, this, quickRedirect, false, 11000, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bucketIndex), new Long(selectedItemId)}, this, quickRedirect, false, 11000, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (viewHolder != null && viewHolder.readTracker != null && appConfig.hasExtraCount()) {
            ReadStateSlot slot = viewHolder.readTracker.slots[bucketIndex];
            if (!slot.isMerged()) {
                CommentQuery query = new CommentQuery(slot.nextIndex(), article2, bucketIndex, 0, 20, selectedItemId);
                query.setMsgId(requestTime);
                videoPresenter.load(query.cacheKey(), query);
                viewHolder.readTracker.flags[bucketIndex] = true;
            }
        }
    }

    public void refreshComments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11002, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11002, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.commentListHelper != null) {
            viewHolder.commentListHelper.refresh();
        }
    }

    /**
     * There is no once-guard: logs on every call while folded comments exist.
     */
    final void reportFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11003, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11003, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.commentListHelper != null && article2 != null && (viewHolder.commentListHelper.hasFoldedComments())) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", article2.mItemId);
                EventLogger2.onEvent(getActivity(), "fold_comment", "show", article2.mGroupId, 0, extra);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the detail ad once per holder, when the ad container's top lies between 0 and the
     * root's bottom on screen, both ends included. Example: root at 100 with height 1000 gives
     * 1100, so 1050 reports and 1150 does not.
     */
    private void reportCommentDotShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11004, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11004, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && !holder.detailAdReported && holder.infoHolder != null && holder.infoHolder.adContainer != null && holder.infoHolder.adContainer.getVisibility() == View.VISIBLE && holder.infoHolder.articleInfo != null && holder.infoHolder.hasDetailAd()) {
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1] + holder.rootView.getHeight();
            holder.infoHolder.adContainer.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] <= t) {
                AdEventReporter.reportArticleAds(appContext, holder.infoHolder.articleInfo);
                holder.detailAdReported = true;
            }
        }
    }

    /**
     * Walks the related cells in order and sends each kind of show event at most once. Embedded
     * ad, album and related-video flags live on the holder, albums are tracked per position, and
     * ad-list cells keep their own loaded flag. Nothing runs once all three holder flags are set,
     * even if ad-list cells are still unreported.
     */
    private void reportShowEvents(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11005, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11005, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.infoHolder != null && holder.infoHolder.articleInfo != null && !holder.infoHolder.articleInfo.videoCells.isEmpty() && (!holder.relatedVideoShowReported || !holder.albumShowReported || !holder.embeddedAdShowReported)) {
            int[] location = new int[2];
            if (holder.infoHolder.relatedVideoContainer != null) {
                holder.infoHolder.relatedVideoContainer.getLocationInWindow(location);
                int[] tempBound = {location[1], location[1] + holder.infoHolder.relatedVideoContainer.getHeight()};
                // The related container's window span, from top to top plus height, must intersect
                // locationBounds before any cell is looked at.
                if (ArticleUtils.isRangeVisible(tempBound, locationBounds)) {
                    // Bounded by both the child count and the cell list, so a container with more
                    // or fewer views than cells never indexes past either. Example: with
                    // currentProgress 1800 and 45dp equal to 135px, the loop returns at the first
                    // cell whose screen top is 1665 or more.
                    for (int i = 0; i < holder.infoHolder.relatedVideoContainer.getChildCount() && i < holder.infoHolder.articleInfo.videoCells.size(); i++) {
                        AdWrapper item = holder.infoHolder.articleInfo.videoCells.get(i);
                        View v = holder.infoHolder.relatedVideoContainer.getChildAt(i);
                        int[] location3 = new int[2];
                        v.getLocationOnScreen(location3);
                        // stop at the first cell that is not yet on screen
                        if (location3[1] >= currentProgress - ViewUtils.dip2Px(appContext, 45.0f)) {
                            return;
                        }
                        long ad_id = 0;
                        if (item.meta != null && item.meta.adInfo != null && item.meta.adInfo.adId > 0) {
                            ad_id = item.meta.adInfo.adId;
                        }
                        if (item.type == 2 && !holder.embeddedAdShowReported) {
                            JSONObject extra = new JSONObject();
                            // An empty title is sent as the literal "{}" rather than being left
                            // out.
                            if (!StringUtils.isEmpty(item.title)) {
                                try {
                                    extra.put("log_extra", item.title);
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    extra.put("log_extra", "{}");
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            EventLogger2.onEvent(appContext, "embeded_ad", "show", ad_id, 0, extra);
                            if (item.detail != null) {
                                // Detail is cast to AdInfo2 to reach the track URL.
                                UrlOpener.sendTrackUrl(((AdInfo2) item.detail).mTrackUrl, appContext, false);
                            }
                            holder.embeddedAdShowReported = true;
                        }
                        // Album shows are logged per position, and only while no album fragment is
                        // attached; extra stays null when the subject id is not positive.
                        if (item.type == 1 && albumFragment == null && !holder.shownAlbumPositions.contains(i)) {
                            JSONObject extra = null;
                            if (item.data.subjectId > 0) {
                                extra = new JSONObject();
                                try {
                                    extra.put("video_subject_id", item.data.subjectId);
                                } catch(JSONException e) {
                                }
                            }
                            EventLogger2.onEvent(appContext, "video", "detail_album_show", item.data.id, 0, extra);
                            if (!holder.albumShowReported) {
                                holder.albumShowReported = true;
                            }
                            holder.shownAlbumPositions.add(i);
                        }
                        if (item.type == 0 && !holder.relatedVideoShowReported) {
                            EventLogger2.onEvent(appContext, "detail", "related_video_show", groupId, 0);
                            holder.relatedVideoShowReported = true;
                        }
                        // The loaded flag is set even when detail is null, so such a cell is never
                        // retried.
                        if ((item.type == 3 || item.type == 4) && !item.loaded) {
                            if (item.detail != null) {
                                try {
                                    JSONObject extra = new JSONObject();
                                    extra.put("is_ad_event", 1);
                                    extra.put("log_extra", item.detail.mLogExtra);
                                    AdEventLogger.onAdEvent(appContext, "detail_ad_list", "show", item.detail.mId, 0, extra, 1);
                                } catch(JSONException e) {
                                }
                                UrlOpener.sendTrackUrl(((AdInfo2) item.detail).mTrackUrl, appContext);
                            }
                            item.loaded = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reported once per holder, when the ad video's top is at 0 or more and strictly above the
     * root's bottom. The ad video view is used without a null check.
     */
    private void reportAdVideoShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11006, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11006, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && !holder.adVideoShowReported && holder.infoHolder != null && holder.infoHolder.articleInfo != null && holder.infoHolder.articleInfo.relatedVideoLargeImage != null) {
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1] + holder.rootView.getHeight();
            holder.infoHolder.adVideoView.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < t) {
                holder.adVideoShowReported = true;
                EventLogger2.onEvent(appContext, "detail", "ad_video_show");
            }
        }
    }

    /**
     * The button ad counts as shown while its top lies in [root top, root bottom). The flag is
     * cleared whenever it leaves that range, so every re-entry reports again.
     */
    private void reportEmbeddedAdShow(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 11007, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 11007, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.headerHolder != null && holder.headerHolder.buttonAdHolder != null && holder.headerHolder.buttonAdHolder.buttonView != null && holder.headerHolder.buttonAdHolder.buttonAd != null) {
            VideoButtonAd ad = holder.headerHolder.buttonAdHolder.buttonAd;
            int[] location = new int[2];
            holder.rootView.getLocationOnScreen(location);
            int t = location[1];
            int b = location[1] + holder.rootView.getHeight();
            holder.headerHolder.buttonAdHolder.buttonView.getLocationOnScreen(location);
            if (location[1] >= t && location[1] < b) {
                if (!holder.buttonAdShowReported) {
                    holder.buttonAdShowReported = true;
                    try {
                        JSONObject extra = new JSONObject();
                        if (!StringUtils.isEmpty(ad.mLogExtra)) {
                            extra.put("log_extra", ad.mLogExtra);
                        }
                        // Failures while building the event are swallowed; the track URL is still
                        // sent.
                        AdEventLogger.onAdEvent(appContext, "embeded_ad", "detail_show", ad.mId, 0, extra, 1);
                    } catch(Exception e) {
                    }
                    UrlOpener.sendTrackUrl(ad.mTrackUrl, appContext, false);
                }
            } else {
                holder.buttonAdShowReported = false;
            }
        }
    }

    /**
     * When controls are hidden, full screen is kept across the article switch.
     */
    @Override
    public void bindArticle(Article article, int actionType) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(actionType)}, this, quickRedirect, false, 11008, new Class[]{Article.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Integer(actionType)}, this, quickRedirect, false, 11008, new Class[]{Article.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.actionType = actionType;
            if (this.controlsHidden && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            loadArticle(article, true);
        }
    }

    /**
     * Steps back one article. The top of the stack is taken as the current article and popped,
     * then the one below it is popped and loaded. Needs at least two entries. With exactly two,
     * nothing is left below, so the back control is hidden; with three or more it stays shown.
     */
    @Override
    public void onResume2() {
        boolean isFullScreen;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11009, new Class[0], Void.TYPE);
        } else {
            if (this.videoController != null) {
                isFullScreen = this.videoController.isFullScreen();
            } else {
                isFullScreen = false;
            }
            // Keeps full screen across the article change that follows.
            if (isFullScreen && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            if (this.articleStack != null && !this.articleStack.isEmpty() && this.articleStack.size() > 1) {
                if (this.articleStack.size() <= 2) {
                    if (this.videoController != null) {
                        this.videoController.setIsShowLast(false);
                    }
                } else if (this.videoController != null) {
                    this.videoController.setIsShowLast(true);
                }
                this.articleStack.pop();
                if (!this.articleStack.isEmpty()) {
                    Article nextArticle2 = this.articleStack.pop();
                    if (this.albumShown && this.albumFragment != null) {
                        this.albumFragment.scrollToItem(nextArticle2, false);
                    }
                    if (nextArticle2 != null) {
                        setClickSource("last_button_click");
                        this.actionType = 3;
                        // The selected index is static, so resetting it affects every
                        // related-video holder.
                        RelatedVideoViewHolder.selectedIndex = -1;
                        loadArticle(nextArticle2, false);
                    }
                }
            }
        }
    }

    /**
     * Steps forward. When the album is shown, its next item replaces nextArticle, so a null from
     * the album means nothing loads even if nextArticle was set before.
     */
    @Override
    public void onPause3() {
        boolean isFullScreen;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11010, new Class[0], Void.TYPE);
        } else {
            if (this.videoController != null) {
                isFullScreen = this.videoController.isFullScreen();
            } else {
                isFullScreen = false;
            }
            if (isFullScreen && this.videoController != null) {
                this.videoController.setNeedKeepFullScreen(true);
            }
            if (this.albumShown && this.albumFragment != null) {
                this.nextArticle = this.albumFragment.getNextItem(this.article2);
                if (this.nextArticle != null) {
                    this.albumFragment.scrollToItem(this.nextArticle, true);
                }
            }
            if (this.nextArticle != null) {
                setClickSource("next_button_click");
                // Action 4 marks a forward move; the back control is enabled afterwards.
                this.actionType = 4;
                RelatedVideoViewHolder.selectedIndex = -1;
                loadArticle(this.nextArticle, false);
                if (this.videoController != null) {
                    this.videoController.setIsShowLast(true);
                }
            }
        }
    }

    /**
     * Only a detail controller receives the group the page came from.
     */
    @Override
    public void onDestroy3() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11011, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11011, new Class[0], Void.TYPE);
        } else if (this.videoController instanceof IDetailVideoController) {
            ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
        }
    }

    /**
     * Saves impressions only for entries with a non-negative position and a handle.
     */
    void saveOldImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11012, new Class[0], Void.TYPE);
        } else {
            for (Map.Entry<String, PendingState> entry : this.entryMap.entrySet()) {
                PendingState state = entry.getValue();
                if (state != null && state.position >= 0) {
                    ActionData entry2 = state.entry;
                    if (entry2 != null && entry2.handle != null) {
                        ImpressionHelper.getInstance().saveOldImpression(entry2.handle, entry2.impressionData);
                    }
                }
            }
        }
    }

    /**
     * Ignored once the activity is unavailable; clears the failure flag before the result is
     * handled as loaded detail.
     */
    @Override
    public void onCommentPosted(String text, Article article, ArticleDetail result) {
        if (PatchProxy.isSupport(new Object[]{text, article, result}, this, quickRedirect, false, 11013, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, article, result}, this, quickRedirect, false, 11013, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityUnavailable()) {
            detailLoadFailed = false;
            onDetailInfoLoaded(result);
        }
    }
}
