package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.article.common.impression.ImpressionRecorder;
import com.bytedance.article.common.monitor.DurationTracker;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.model.DetailInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.holder.VideoDetailHelper;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.impression.ImpressionHelper;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback, DetailHost, DetailPageView, DetailActions,
        VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback, ShareListener {

    private static int sMaxCount = 10;
    long adId;
    String logExtra2;
    long groupId;
    long fromGroupId;
    JSONObject extraJson;
    CommentAdapter commentPresenter;
    AppData appConfig;
    Resources resources;
    ArticleDbHelper articleDbHelper;
    ViewGroup container;
    DiggAnimationView contentLayout;
    private DetailInfo adInfo;
    Article article2;
    private String category;
    VideoDetailHolder viewHolder;
    JSONObject extraObject;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> commentBucketCache;
    private CommentLoadManager videoPresenter;
    private int actionType;
    IVideoController videoController;
    private ImpressionRecorder impressionRecorder;
    private ImpressionHelper impressionHelper;
    private long requestTime;
    boolean isDetailVisible;
    private boolean controlsHidden;
    private boolean commentLoaded;
    private Pair<CommentQuery, Boolean> pendingCommentLoad;
    protected Context appContext;
    ItemKey adInfo2;
    boolean detailReady;
    private final WeakHandler uiHandler;
    protected boolean enabled;
    protected String categoryTag2;
    protected int listType;
    protected String source;
    protected String enterFrom;
    protected long groupId2;
    protected boolean fromNotification;
    protected String extraLabel;
    long startTime;
    long currentAdId;
    boolean autoOpened;
    private boolean commentHintEnabled;
    int[] locationBounds;
    private DurationTracker durationTracker;
    final VideoDetailHelper.Callback videoDetailCallback;

    /**
     * The fragment is held weakly, so a pending callback does not keep it alive. The callback does
     * nothing once the fragment is gone.
     */
    private static final class FragmentCallback implements com.ss.android.common.event.Callback {

        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<VideoDetailFragment>(fragment);
        }

        @Override
        public Object onCallback(Object... objects) {
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    class PendingState {
        int position;
        ActionData entry;
    }

    /**
     * 加载文章详情相关内容
     */
    final void bindVideoDetail() {
        if (viewHolder == null) {
            return;
        }
        // When there is no article, no pending detail or no usable activity, the holder's
        // per-article flags are cleared and the views are rebound. Otherwise the activity shows
        // the article itself.
        if (article2 == null || !article2.pendingDetail || isActivityUnavailable()) {
            viewHolder.enterCommentReported = false;
            viewHolder.commentShown = false;
            viewHolder.finishCommentReported = false;
            viewHolder.scrollPending = false;
            viewHolder.needsRefresh = false;
            viewHolder.initialLoad = false;
            // The initial load is forced only once, for the group id the page was opened with.
            // autoOpened stops later rebinds from repeating it.
            if (article2 != null && groupId2 > 0 && article2.mGroupId == groupId2 && !autoOpened) {
                autoOpened = true;
                viewHolder.initialLoad = true;
            }
            updateVideoViews(viewHolder);
            // Video views are not refreshed while the player is full screen.
            if (videoController != null && !videoController.isFullScreen()) {
                updateVideoView();
            }
            applyHolderNightMode(viewHolder, appConfig.isVivoSupported());
        } else {
            getDetailActivity().showArticle(article2);
        }
    }

    void updateVideoViews(VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }
        long mItemId = article2.mItemId;
        int mAggrType = article2.mAggrType;
        long mGroupId = article2.mGroupId;
        long adId = this.adId;
        // The tool layout is shown only for action types 1 to 4, and only when the video detail
        // optimisation setting is on.
        boolean showCommentBar = ((actionType == 2)
                || (actionType == 1)
                || (actionType == 3)
                || (actionType == 4));
        if (!AppData.getInstance().getAbSettings().isOpenVideoDetailOptimize() || !
                showCommentBar) {
            holder.toolLayout.setVisibility(View.GONE);
            holder.commentBar.dismiss();
        } else {
            holder.toolLayout.setVisibility(View.VISIBLE);
        }
        // Detail info that is already held is applied directly instead of being loaded again.
        if (adInfo == null) {
            videoPresenter.loadDetail(article2.getItemKey(), article2, article2);
        } else {
            onDetailInfoLoaded(adInfo);
        }
        if (holder.needsRefresh) {
            long tempTime = System.currentTimeMillis();
            if (article2 != null) {
                // The read mark is refreshed only when the article was marked read less than 60 *
                // 1000 ms (one minute) ago.
                if (tempTime - article2.mReadTimestamp < 60 * 1000) {
                    markRead(article2);
                }
            }
            // A session starts only once. The start time, item key and ad id are recorded when no
            // start time is set yet.
            if (startTime <= 0) {
                setGroupId(tempTime);
                adInfo2 = new ItemKey(mGroupId, mItemId, mAggrType);
                currentAdId = adId;
            }
        }
        holder.contentHolder.bindArticle(article2);
        // Comment state is cleared before the new article and its comments are loaded.
        commentLoaded = false;
        pendingCommentLoad = null;
        setArticle(article2);
        loadComments(article2, holder);
    }

    void setArticle(Article article) {
        if (article == null) {
            return;
        }
        ArticleInfo articleInfo = articleInfoCache.get(article.mGroupId);
        long curTime = System.currentTimeMillis();
        // Article info is fetched again when it is not cached, when the cached copy is older than
        // 600000 ms (10 minutes), or when this article is the one the page was opened from.
        // Otherwise, or when offline, the cached info, which may be null, is used directly.
        boolean allowReadMore = articleInfo == null
                || curTime - articleInfo.fetchTime > 600000L
                || fromGroupId == article.mGroupId;
        if (!allowReadMore || !NetworkUtils2.isNetworkAvailable(appContext)) {
            onArticleLoaded(article, articleInfo);
        } else {
            videoPresenter.setLogExtra(logExtra2);
            videoPresenter.loadArticleInfo(article.getItemKey(), article,
                    fromNotification ? "apn" : categoryTag2);
        }

    }

    void markRead(Article article) {
        if (article == null) {
            return;
        }
        article.mReadTimestamp = System.currentTimeMillis();
        final ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(appContext);
        // Without a database helper, only the in-memory timestamp changes and the feed list is
        // left as it is.
        if (dbHelper != null) {
            dbHelper.recordItemOp(article);
            markReadInList(article);
        }
    }

    private void markReadInList(Article article) {
        // MediaUtils.defaultIndex selects a cell in the current main tab list. Only that cell's
        // children are searched, and only the first child with the same group id is marked.
        if (MediaUtils.defaultIndex < 0 || article == null || appConfig == null) {
            return;
        }
        FeedActivity feedActivity = appConfig.getFeedActivity();
        if (feedActivity == null) {
            return;
        }
        MainTabView mainTabView = feedActivity.getMainTabView();
        if (mainTabView == null) {
            return;
        }
        List<CellRef> mItems = new ArrayList<CellRef>();
        mainTabView.getCurrentList(-1, mItems);
        if (mItems == null || mItems.size() <= MediaUtils.defaultIndex) {
            return;
        }
        CellRef cellRef = mItems.get(MediaUtils.defaultIndex);
        if (cellRef == null || cellRef.children == null || cellRef.children.size() == 0) {
            return;
        }
        CellRef refChild;
        for (int i = 0; i < cellRef.children.size(); i++) {
            refChild = cellRef.children.get(i);
            if (refChild.article.mGroupId == article.mGroupId) {
                refChild.article.mReadTimestamp = System.currentTimeMillis();
                MediaUtils.markArticleRead(getContext(), cellRef, i);
                break;
            }
        }
    }

    private void initCommentView(VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }

        if (holder.commentAdapter != null) {
            holder.commentAdapter.getDetailItem();
            holder.commentAdapter.onDestroy2();
        }

        // One comment adapter is created per fragment and kept in commentPresenter. The animation
        // layout is attached to the container on first use.
        if (commentPresenter == null) {
            if (contentLayout == null && container != null) {
                contentLayout = DiggAnimationView.attachToGroup(container);
            }
            commentPresenter = new CommentAdapter(this.appContext, this, contentLayout,
                    impressionRecorder, impressionHelper);
            commentPresenter.setCommentConfig(AppData.getInstance().getCommentConfig());
            holder.commentAdapter = commentPresenter;
            holder.commentAdapter.setArticle(getArticleModel());
            holder.commentAdapter.setCategoryName(getCategoryName());
            holder.commentAdapter.setCategoryTag("detail_video_comment");
            holder.commentAdapter.setLogExtra(buildCommentReportJson());
            holder.commentAdapter.setListView(holder.commentListView);
            holder.commentAdapter.setCallback(this);
            holder.commentAdapter.commentGroupId = getDetailStartTime();
            holder.commentListView.setAdapter(holder.commentAdapter);
        }
    }

    private JSONObject commentReportJson;

    /**
     * The same JSONObject is reused on every call. putOpt ignores null values, so a key written
     * earlier, such as log_pb, keeps its old value when the new value is null.
     */
    private JSONObject buildCommentReportJson() {
        if (commentReportJson == null) {
            commentReportJson = new JSONObject();
        }

        try {
            commentReportJson.putOpt("comment_report_rich_text_click", false);
            commentReportJson.putOpt("category_name", category);
            commentReportJson.putOpt("enter_from", enterFrom);
            commentReportJson.putOpt("group_id", groupId);
            if (extraJson != null) {
                // 需要添加log_pb
                commentReportJson.putOpt("log_pb", extraJson.toString());
                commentReportJson.putOpt("group_source", extraJson.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentReportJson;
    }

    @Override
    public void onComplete(String item, CommentItem comment) {
        if (isActivityUnavailable() || viewHolder == null || article2 == null || comment == null) {
            return;
        }
        // Comments are matched by group id and item id first, then by item key equality.
        boolean sameItem = (article2.mGroupId == comment.groupId && article2.mItemId == comment.itemId);
        if (!sameItem) {
            sameItem = article2.getItemKey().equals(comment.itemKey);
        }

        if (sameItem) {
            final Article article = this.article2;
            final VideoDetailHolder holder = viewHolder;
            if (!StringUtils.isEmpty(comment.text)) {
                // A new comment is put at the top of both the current slot,
                // tracker.slots[tracker.count], and the other slot, so both sort orders show it.
                // Each non-negative index moves up by one so it still points at the same item. A
                // negative index means no position and stays as it is.
                ArticleReadTracker tracker = getCommentBucket(groupId, holder);
                ReadStateSlot slot = tracker.slots[tracker.count];
                slot.items.add(0, CommentCell.from(comment));
                if (slot.index >= 0) {
                    slot.index++;
                }
                // The other slot is taken as 1 when count is 0 and as 0 otherwise, so this only
                // works with exactly two slots.
                ReadStateSlot otherSlot = tracker.slots[tracker.count == 0 ? 1 : 0];
                otherSlot.items.add(0, CommentCell.from(comment));
                if (otherSlot.index >= 0) {
                    otherSlot.index++;
                }

                article.mCommentCount++;

                // The adapter is refreshed only while the holder shows this tracker. The comment
                // count and the scroll below change either way.
                if (holder.currentHolder == tracker) {
                    holder.contentHolder.setAllLoaded(false);
                    holder.commentAdapter.setComments(slot.items);
                    holder.commentAdapter.showError();
                    holder.commentAdapter.highlightComment(comment.id);
                    holder.commentAdapter.notifyDataSetChanged();
                    updateBottomBar(article);
                }
                scrollToPosition(true, 2, true, false);
            }

        }
    }

    void updateCommentList(VideoDetailHolder holder, ArticleReadTracker tracker) {
        if (holder == null || tracker == null) {
            return;
        }
        if (tracker.slots[tracker.count].isDone()) {
            holder.footerView.hide();
            holder.contentHolder.setAllLoaded(true);
        } else {
            holder.footerView.setText(R.string.ss_load_more_comment);
            if (tracker.slots[tracker.count].enabled) {
                holder.footerView.showMore();
            } else {
                holder.footerView.hide();
            }
            holder.contentHolder.setAllLoaded(false);
        }
        // A load in progress shows the spinner. The no-network state is shown only when nothing is
        // loading.
        if (tracker.flags[tracker.count]) {
            holder.footerView.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            holder.footerView.showNoNetwork();
        }
        holder.commentAdapter.setComments(tracker.slots[tracker.count].items);
        holder.commentAdapter.notifyDataSetChanged();
    }

    private void loadMoreComments(int type) {
        final VideoDetailHolder holder = viewHolder;
        if (holder == null) {
            return;
        }
        Article article = article2;
        if (article == null) {
            holder.footerView.hide();
            return;
        }
        // oldVal records whether an initial load had already happened. Setting initialLoad first
        // means only the first call can take the render-from-cache branch below.
        boolean oldVal = holder.initialLoad;
        holder.initialLoad = true;
        ArticleReadTracker tracker = getCommentBucket(article.mGroupId, holder);
        // The current slot is already loading, so a second request is not started.
        if (tracker.flags[tracker.count]) {
            return;
        }
        ReadStateSlot slot = tracker.slots[type];
        // The first page for an unmerged slot starts at offset 0 and asks for 20 items. The other
        // sort type is loaded too, so switching sort does not start from empty.
        if (!slot.isMerged()) {
            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                CommentQuery query = new CommentQuery(tracker.slots[type].nextIndex(), article, type, 0, 20, 0);
                query.setMsgId(requestTime);
                videoPresenter.queryComments(query.cacheKey(), query);
                tracker.flags[tracker.count] = true;
                holder.footerView.showLoading();
                // also load the other comment list
                int ntype = type == 1 ? 0 : 1;
                loadCommentPage(ntype, 0);
            } else {
                showNetworkError();
            }
        } else if (article.mGroupId != tracker.key) {
            holder.footerView.hide();
        } else if (!oldVal && holder.commentAdapter.isCommentsReady()) {
            updateCommentList(holder, tracker);
            // enter_comment is logged once per binding. bindVideoDetail clears
            // enterCommentReported.
            if (!holder.enterCommentReported) {
                holder.enterCommentReported = true;
                logCommentEvent("enter_comment", article, adId);
            }
        } else if (slot.isDone()) {
            holder.footerView.hide();
        } else if (tracker.flags[type]) {
            holder.footerView.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            showNetworkError();
        } else {
            EventLogger.onEvent(getContext(), "detail", "comment_loadmore");
            // The flag is set before the fetch starts, so repeated load-more calls only show the
            // spinner until the result arrives.
            tracker.flags[type] = true;
            holder.footerView.showLoading();

            int position = slot.position;
            CommentQuery query = new CommentQuery(slot.nextIndex(), article, type, position, 20, 0);
            query.setMsgId(requestTime);
            new CommentFetchTask(
                    this.appContext, this.uiHandler, query).start();
            // finish_comment is logged once per binding. bindVideoDetail clears
            // finishCommentReported.
            if (!holder.finishCommentReported) {
                holder.finishCommentReported = true;
                logCommentEvent("finish_comment", article, adId);
            }
        }
    }

    @Override
    public CommentAdapter getAdapter() {
        return commentPresenter;
    }

    /**
     * Setting a new start time also resets the duration tracker.
     */
    private void setGroupId(long id) {
        startTime = id;
        if (durationTracker != null) {
            durationTracker.reset(false);
        }
    }

    @Override
    public void setFavorite(boolean dismissDetail) {
        // The bottom bar hides when dismissDetail is true. The tool bar follows only in detail
        // mode 0, and isDetailVisible is always cleared.
        controlsHidden = dismissDetail;
        NewDetailActivity fragmentActivity = getDetailActivity();
        if (null != fragmentActivity) {
            fragmentActivity.setBottomBarVisible(!dismissDetail);
            if (getDetailMode() == 0) {
                setToolBarVisible(!dismissDetail);
            }
        }
        isDetailVisible = false;
    }


    private void pausePlayback() {
        // viewHolder must be non-null here.
        if (viewHolder.loadingView != null) {
            viewHolder.loadingView.showLoading();
        }
    }

    /**
     * Starts or stops the duration tracker; it only runs while not paused and the comment list is visible.
     */
    public void setPlaybackState(boolean paused) {
        if (durationTracker != null) {
            if (paused) {
                durationTracker.stop();
            } else {
                if (isCommentListVisible()) {
                    durationTracker.start();
                } else {
                    durationTracker.stop();
                }
            }
        }
    }

    public long getPlayPosition() {
        // Returns 0 when there is no duration tracker.
        return durationTracker != null ? durationTracker.finish() : 0;
    }

    public boolean isCommentListVisible() {
        if (viewHolder == null || viewHolder.contentHolder == null || article2 == null) {
            return false;
        }
        int[] location = new int[2];
        int screenBottom = 0;
        boolean isDetailVisible = false;
        if (locationBounds != null) {
            screenBottom = locationBounds[1];
        }
        // The bottom starts at Integer.MAX_VALUE, so content that is hidden never counts as
        // visible. Example: top 300 plus height 900 gives 1200, which is under a screenBottom of
        // 1500, so it is visible. With no locationBounds, screenBottom is 0 and only the list
        // check below can succeed.
        location[1] = Integer.MAX_VALUE;
        if (viewHolder.contentHolder != null
                && viewHolder.contentHolder.contentView != null
                && viewHolder.contentHolder.contentView.isShown()) {
            viewHolder.contentHolder.contentView.getLocationInWindow(location);
            location[1] += viewHolder.contentHolder.contentView.getHeight();
        }
        if (location[1] < screenBottom) {
            isDetailVisible = true;
        } else if (viewHolder.commentListView != null) {
            // A first visible position at or beyond the header count means the headers have
            // scrolled away and comment rows are on screen.
            if (viewHolder.commentListView.getFirstVisiblePosition() - viewHolder.commentListView
                    .getHeaderViewsCount() >= 0) {
                isDetailVisible = true;
            }
        }
        // Visibility counts only when comment hints are enabled.
        return isDetailVisible && commentHintEnabled;
    }

}
