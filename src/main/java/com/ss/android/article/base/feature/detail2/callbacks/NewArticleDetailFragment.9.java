package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.util.AnimatorUtils;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentWriteHelper;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.mvp.view.DetailView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment
        implements ViewStateListener, WeakHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter, DetailHelper.DetailProvider, DetailView, CommentWriteHelper.Callback,
        DetailPageView, DetailWidgetListener, SubscribeManager.EntryListener, IVideoControllerContext,
        CommentCallback, ShareListener {

    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    // Methods -----------------------------

    @Override
    public void onDetailLoaded() {
        // The flag is set before reloadDetail so the reload sees the page as loaded.
        isDetailLoaded2 = true;
        reloadDetail();
    }

    @Override
    public void onDetailUnloaded() {
    }

    @Override
    public void onCommentsShown() {
        commentShown = true;
        exitPage(false);
    }

    @Override
    public void onCommentBarShown() {
        updateCommentBar();
    }

    @Override
    public void onCallStart(String action, JSONObject params) {
    }

    @Override
    public void onCallSuccess(String action, JSONObject params) {
    }

    @Override
    public void onCallFailed(String action, JSONObject params) {
    }

    @Override
    public void onCommentEntryClicked(boolean trigger) {
        // Exactly one of the two click events is logged, depending on whether commenting is
        // enabled.
        if (isCommentEnabled()) {
            EventLogger2.onEvent(getContext(), "comment", "write_button");
        } else {
            sendCommentClick("write_button");
        }
        submitEmptyComment(trigger);

        // An open bubble is closed once the comment entry is used.
        if (popupWindow != null && popupWindow.isShowing()) {
            hideBubble();
        }
    }

    @Override
    public void onCommentPageReady() {
        isReloading = true;
        isTitleReady = true;
        hideBottomBar();
    }

    @Override
    public void onCommentPageHidden() {
    }

    @Override
    public void onAdCheck() {
        if (article != null && article.adId <= 0 && !article.isUrlArticle()
                && !((ArticleDetailPresenter2) getPresenter()).getDetailModel().isLoaded()) {

        }

    }

    @Override
    public void onPageIndexChanged(int index) {

    }

    @Override
    public void onCommentInserted(String trigger, CommentItem item) {
        if (isViewDestroyed()) {
            return;
        }
        final DetailViewHolder holder = viewHolder;
        final Article article = this.article;
        if (holder == null || article == null || item == null) {
            return;
        }

        // && binds tighter than ||, so this matches when both group and item ids are equal, or
        // when the item keys are equal.
        boolean isCurrent = article.mGroupId == item.groupId
                && article.mItemId == item.itemId
                || article.getItemKey().equals(item.itemKey);
        if (!isCurrent) {
            return;
        }
        if (StringUtils.isEmpty(item.text)) {
            return;
        }
        final ArticleReadTracker presenter =
                getReadTracker(articleGroupId, viewHolder);
        // count is the index of the current tab. The code below picks the other tab as 0 or 1, so
        // there are exactly two slots.
        ReadStateSlot slot = presenter.slots[presenter.count];

        slot.items.add(0, CommentCell.fromComment(item));
        // The new comment is inserted at position 0, so a stored index (3, say) must move down one
        // place (to 4) to keep pointing at the same row. A negative index is left alone.
        if (slot.index >= 0) {
            slot.index++;
        }

        // the other tab gets the new comment too
        ReadStateSlot otherSlot =
                presenter.slots[presenter.count == 0 ? 1 : 0];
        otherSlot.items.add(0, CommentCell.fromComment(item));
        if (otherSlot.index >= 0) {
            otherSlot.index++;
        }
        // The count goes up once, even though the comment was added to both tabs.
        article.mCommentCount++;
        // Views are touched only when the holder is bound to this tracker. Otherwise only the
        // cached slots and the count change, and the list shows them on its next render.
        if (holder.presenter == presenter) {
            holder.adapter.setNoMoreVisible(false);
            holder.commentView.setComments(slot.items);
            holder.commentView.resetHighlight();
            holder.commentView.highlightComment(item.id);
            holder.commentView.notifyDataSetChanged();
            setDetailInfo(article);
        }
        refreshCommentBar(true, 2, true);
        // commentOffset is set by onReplySubmitted. A value of zero or less means no offset to
        // report.
        if (commentOffset > 0) {
            ((ArticleDetailPresenter2) getPresenter()).onCommentPublished(commentOffset, item.id);
        }

    }

    @Override
    public void onReplySubmitted(String content, String groupId, long commentId, int offset) {
        if (!isActive()) {
            return;
        }
        if (viewHolder == null || article == null || accountManager == null || detailPresenter ==
                null) {
            return;
        }
        // The offset is kept for onCommentInserted, which reports it after the reply appears.
        commentOffset = offset;
        detailPresenter.sendComment(CommentItem
                .buildReplyText(accountManager, content, groupId), commentId, true, false);
    }

    void renderCommentList(final DetailViewHolder holder,
                                   final ArticleReadTracker presenter) {
        if (holder == null || presenter == null) {
            return;
        }


        if (!presenter.slots[presenter.count].isFinished()) {
            holder.actionHelper.setText(R.string.ss_load_more_comment);
            // An unfinished tab offers "more" only while its slot is enabled.
            if (presenter.slots[presenter.count].enabled) {
                holder.actionHelper.showMore();
            } else {
                holder.actionHelper.hide();
            }
            holder.adapter.setNoMoreVisible(false);
        } else {
            holder.actionHelper.hide();
            holder.adapter.setNoMoreVisible(true);
        }
        // An in-flight request shows loading even when the network is down. The error shows only
        // when nothing is loading.
        if (presenter.flags[presenter.count]) {
            holder.actionHelper.showLoading();
        } else if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            holder.actionHelper.showNetworkError();
        }
        holder.commentView.setComments(presenter.slots[presenter.count].items);
        holder.commentView.notifyDataSetChanged();
    }

    private void loadCommentTab(int tab) {
        final DetailViewHolder holder = viewHolder;
        if (holder == null) {
            return;
        }

        final Article article = this.article;
        if (article == null) {
            holder.actionHelper.hide();
            return;
        }

        // The old value is read before it is set, so the branch that renders an existing list runs
        // only on the first call for this holder.
        final boolean isPendingReload = holder.pendingReload;
        holder.pendingReload = true;

        final Context context = this.context;
        final ArticleReadTracker presenter =
                getReadTracker(article.mGroupId, holder);
        // While the current tab has a request in flight, nothing else is started. This keeps two
        // fetches from filling the same slot.
        if (presenter.flags[presenter.count]) {
            // a request for the current tab is still running
        } else {
            final ReadStateSlot slot = presenter.slots[tab];
            if (!slot.isLoaded()) {
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    // The first load of a tab always asks for 20 comments from offset 0.
                    final CommentQuery query =
                            new CommentQuery(
                                    presenter.slots[tab].getQueryParam(), article, tab, 0, 20, 0);
                    ((ArticleDetailPresenter2) getPresenter()).loadComments(query.getQueryId(), query);
                    presenter.flags[presenter.count] = true;
                    holder.actionHelper.showLoading();
                } else {
                    showCommentLoadError();
                }
            } else if (article.mGroupId != presenter.key) {
                holder.actionHelper.hide();
            } else if (!isPendingReload && holder.commentView.isListEmpty()) {
                renderCommentList(holder, presenter);
                // Each one-shot event flag on the holder is set before sending, so the event goes
                // out at most once per holder.
                if (!holder.enterCommentSent) {
                    holder.enterCommentSent = true;
                    sendCommentEvent("enter_comment", article, detailData.eventExtra);
                }
            } else if (slot.isFinished()) {
                holder.actionHelper.hide();
            } else if (presenter.flags[tab]) {
                holder.actionHelper.showLoading();
            } else if (!NetworkUtils2.isNetworkAvailable(context)) {
                showCommentLoadError();
            } else {
                EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");
                presenter.flags[tab] = true;
                holder.actionHelper.showLoading();
                // A load-more continues from where the slot has got to, again 20 at a time.
                final int offset = slot.position;
                final CommentQuery query =
                        new CommentQuery(slot.getQueryParam(), article, tab, offset, 20,
                                0);
                new CommentFetchTask(context, handler, query).start();
                if (!holder.finishCommentSent) {
                    holder.finishCommentSent = true;
                    sendCommentEvent("finish_comment", article, detailData.eventExtra);
                }
            }
        }
    }

    void bindHolderReports(final DetailViewHolder holder) {
        if (holder == null || holder.adapter == null) {
            return;
        }


        reportConcernWordsShow(holder);
        reportLikeAndRewardsShow(holder);
        reportAdShowIfVisible(holder);
        checkEnterComment(holder);
        reportRelatedArticlesShow(holder);

        if (holder.adapter != null) {
            holder.adapter.setLocation(locationOnScreen);
        }
    }

    private void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
        // A new load time restarts the comment timer.
        if (commentTimer != null) {
            commentTimer.reset(false);
        }
    }

    public long getCommentDuration() {
        // With no timer the duration is reported as 0.
        return commentTimer != null ? commentTimer.getDuration() : 0L;
    }

    public void updateCommentTimer(boolean force) {
        if (commentTimer == null) {
            return;
        }
        // force always stops the timer, whatever the visibility.
        if (force) {
            commentTimer.stop();
        } else if (isCommentVisible()) {
            commentTimer.start();
        } else {
            commentTimer.stop();
        }
    }

    public boolean isCommentVisible() {
        if (viewHolder == null || viewHolder.webView == null || viewHolder.adapter == null) {
            return false;
        }

        final int[] rect = new int[2], b = new int[2];
        viewHolder.webView.getLocationInWindow(rect);
        viewHolder.webView.getLocationOnScreen(b);
        final int top = rect[1];
        final int bottom = top + viewHolder.webView.getHeight();
        // Integer.MAX_VALUE stands for "title not shown" and makes the first test false. Example:
        // web view top 100, height 1500, gives bottom 1600. A title at 1200 with height 40 gives
        // 1240, which is below 1600, so the result is true.
        int related = Integer.MAX_VALUE;
        rect[1] = related;
        if (viewHolder.adapter.commentTitle != null && viewHolder.adapter.commentTitle.isShown()) {
            viewHolder.adapter.commentTitle.getLocationInWindow(rect);
            related = rect[1] + viewHolder.adapter.commentTitle.getHeight();
        }
        // 当评论标题是第一个条目时，才算进入评论区
        final ListView commentList = viewHolder.listView;
        // getFirstVisiblePosition minus the header count is at least 0 only once the list has
        // scrolled past all its headers.
        return related < bottom
                || (commentList != null
                && commentList.isShown() && commentList.getFirstVisiblePosition()
                - commentList.getHeaderViewsCount() >= 0);
    }

    private void checkEnterComment(DetailViewHolder holder) {
        // The timer is updated before the early returns, so it keeps tracking visibility even
        // after the enter event was sent.
        updateCommentTimer(false);
        if (holder == null || holder.webView == null || holder.adapter == null
                    || holder.enterCommentSent) {
            return;
        }

        final Article article = this.article;
        if (article == null) {
            return;
        }
        final int[] rect = new int[2];
        holder.webView.getLocationInWindow(rect);
        final int top = rect[1];
        final int bottom = top + holder.webView.getHeight();
        int related = Integer.MAX_VALUE;
        rect[1] = related;
        if (holder.adapter.commentTitle != null && holder.adapter.commentTitle.isShown()) {
            holder.adapter.commentTitle.getLocationInWindow(rect);
            related = rect[1] + holder.adapter.commentTitle.getHeight();
        }
        // The event needs the comment title to be inside the web view's bottom edge and comments
        // to be loaded.
        if (related < bottom && hasCommentsLoaded) {
            holder.enterCommentSent = true;
            final JSONObject extra = new JSONObject();
            try {
                // isReloading is set by onCommentPageReady, so "click" marks entry through that
                // path and "pull" marks scrolling in.
                extra.put("action", isReloading ? "click" : "pull");
                extra.put("source", "article");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCommentEvent("enter_comment", article, detailData.eventExtra, extra);
            if (!appData.hasShownSignInTip()) {
                promptCommentSignIn(context);
            }
            isFromPreload = true;
        }
    }

    /**
     * On a cache miss the holder's tracker is reused only if it has the same key. Otherwise a
     * fresh tracker is made, so one article's comments never show under another. The holder must
     * be non-null because its tracker is read.
     */
    private ArticleReadTracker getReadTracker(long key,
                                                      final DetailViewHolder holder) {
        ArticleReadTracker presenter = lruCache.get(key);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || key != presenter.key) {
                presenter = new ArticleReadTracker(key);
            }
            lruCache.put(key, presenter);
        }
        // Whatever tracker is returned, the holder is left bound to it. onCommentInserted compares
        // against this binding.
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    void loadInitialComments() {
        final Article article = this.detailData.cellRef;
        final DetailViewHolder holder = viewHolder;
        if (article == null || isNovelType()) {
            return;
        }
        final ArticleReadTracker presenter =
                getReadTracker(article.mGroupId, holder);

        // reload when the first tab is older than ten minutes
        boolean flag = System.currentTimeMillis()
                - presenter.slots[0].timestamp > 600000L;
        if (flag) {
            long pid = 0;
            // The saved exit value is passed only once per resume, for the group recorded in
            // commentTime. Later reloads send 0.
            if (article.mGroupId > 0 && article.mGroupId == commentTime
                    && !isResumed) {
                pid = mExitTime;
                isResumed = true;
            }
            final CommentQuery query =
                    new CommentQuery(presenter.slots[0].getQueryParam(), article, 0, 0, 20, pid);
            ((ArticleDetailPresenter2) getPresenter()).loadComments(query.getQueryId(), query);
            // The flag marks tab 0 as loading so loadCommentTab will not start a second request
            // for it.
            presenter.flags[0] = true;
            if (holder != null && NetworkUtils2.isNetworkAvailable(context)
                    && holder.commentView.getCount() == 0) {
                holder.actionHelper.showLoading();
            }
        }
    }

    public void showCommentLoadError() {
        if (this.viewHolder != null && this.viewHolder.actionHelper != null) {
            this.viewHolder.actionHelper.showNetworkError();
        }
    }


    @Override
    public void onPageRendered(WebView view) {
        // Clearing isInitDone makes notifyRendered fire once per init.
        if (isPreload && isInitDone) {
            isInitDone = false;
            pageStatistics.notifyRendered();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        pageStarted = true;
        if (isPreload) {
            // If the preload helper handles the start, the fade, the delayed runnable and the
            // progress reset below are all skipped.
            if (pageStatistics.handlePageStarted(view, url)) {
                return;
            }
        }

        // fade the page in, except on API 19
        if (Build.VERSION.SDK_INT != 19 && !appData.getAppSettings()
                .disableDetailWebViewAnimation() && currentScroll == 0 && webContainer != null) {
            // Alpha is zeroed before the animator starts, so the page stays hidden during the 400
            // ms delay. It is fully shown 500 ms after start.
            webContainer.setAlpha(0f);
            Animator animator = AnimatorUtils.createFadeIn(webContainer, new
                    DetailAnimationStateListener(this));
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(400);
            animator.setDuration(100);
            animator.start();
        }
        if (isDetailLoaded) {
            // The runnable runs 5000 ms later on the web view's own queue.
            view.postDelayed(new DelayedViewShowRunnable(this),
                    5000);
        }
        isProgressFinished = false;
    }

    // Inner classes ----------------

    class ArticleDetailInfo {

        ActionData appInfo;
        int index;
    }

    static class PageScrollInfo {

        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
        public int dirtyFlag = 0;

        /**
         * The private constructor means only the enclosing class creates instances.
         */
        private PageScrollInfo() {
        }

        @Override()
        public String toString() {
            return "url = " + this.url
                    + ", screencount = " + this.screenCount
                    + ", precentage = " + this.percentage
                    + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    // Fields ---------------------------

    protected Context context;
    float density;
    long articleGroupId;
    private boolean isFromPreload;
    Article article;


    boolean isResumed;
    protected long commentTime;
    protected long mExitTime;
    boolean isWebReady;
    DetailViewHolder viewHolder;
    final WeakHandler handler;
    private boolean isPreload;
    private boolean isInitDone;
    private boolean hasCommentsLoaded;
    private boolean isReloading;

    private boolean isProgressFinished;
    InfoLRUCache<Long, ArticleReadTracker> lruCache;
    private boolean isDetailLoaded2;
    private boolean isDetailLoaded;

    private boolean pageStarted;
    private boolean isTitleReady;
    String sourceUrl;

    private ArticleWebViewPreloadHelper pageStatistics;
    private boolean commentShown;
    PopupWindow popupWindow;
    private JSONObject extraJson;
    private DetailHelper detailPresenter;


    DetailParams detailData;
    private Stopwatch commentTimer;
    String defaultCategory;

    final IVideoController.ICloseListener closeListener;

    AppData appData;
    protected SpipeData accountManager;
    int currentScroll = 0;
    private int bottomHeight;
    private int viewState;

    int readState;
    ArticleDbHelper dbHelper;
    FullscreenVideoFrame fullscreenVideoFrame;
    private boolean customViewShowing;
    long lastLoadTime;
    private boolean isBound;
    private int commentOffset;
    private FrameLayout webContainer;
    int[] locationOnScreen;

    // Methods -----------------------------

    private JSONObject buildReportExtras(DetailParams detailParams) {
        // One JSONObject is reused across calls. putOpt skips null values, so a key from an
        // earlier call keeps its old value when the new one is null.
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            extraJson.putOpt("comment_report_rich_text_click", false);
            extraJson.putOpt("category_name", detailParams.categoryName);
            extraJson.putOpt("enter_from", detailParams.enterFrom);
            extraJson.putOpt("group_id", articleGroupId);
            extraJson.putOpt("log_pb", detailParams.logPb);
            // Invalid log_pb JSON throws here. The keys above are already set, and group_source
            // keeps any earlier value.
            if (!TextUtils.isEmpty(detailParams.logPb)) {
                JSONObject o = new JSONObject(detailParams.logPb);
                extraJson.putOpt("group_source",
                        o.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

}
