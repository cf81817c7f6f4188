package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.helper.DialogHelper2;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.CommentListItem;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.DetailCommentManager;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.mvp.view.DetailView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.model.DownloadModelFactory;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentDataCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.Callback;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.base.feature.detail2.callbacks.DownloadStatusListener;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.IHandler, RelationManager.RelationListener,
        CommentPresenter, DetailHelper.DetailProvider, DetailView, DetailCommentManager.CommentCallback,
        DetailPageView, DetailWidgetListener, SubscribeManager.EntryListener, IVideoControllerContext,
        CommentDataCallback, ShareListener {

    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();


    protected Context context;
    Resources resources;
    final WeakHandler handler;

    IVideoFullscreen videoFullscreen;

    private Callback shareHelper;
    AppData appContext;
    ArticleDbHelper appConfig;
    private DetailHelper detailPresenter;
    DetailCommentManager commentManager;
    private CommentListItem commentEvent;
    private ArticleWebViewPreloadHelper preloadHelper;
    private FrameLayout webContainer;
    DetailViewHolder viewHolder;
    Article article;
    private DownloadStatusListener downloadStatusListener;
    private String cachedExtra;
    private boolean commentBarVisible;

    private boolean commentShown;
    long articleGroupId;
    long articleItemId;
    private int commentOffset;
    ArticleDetailParams detailData;

    class ActionEntry {
        int position;
        ActionData actionData;
    }

    static class ScrollInfo {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int flags = 0;

        /**
         * Private, so only this class creates instances.
         */
        private ScrollInfo() {}

        @Override
        public String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    public void notifyImageLoaded(long groupId, int imageId, boolean success, boolean dirty) {
        // Results with a non-positive group id or a negative image index are ignored, as is
        // everything once the page is destroyed.
        if (isPageDestroyed() || groupId <= 0 || imageId < 0) {
            return;
        }
        if (Logger.b()) {
            Logger.a(TAG, "onRemoteImageLoaded " + groupId + " " + imageId + " " + success
                    + " " + dirty);
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        // Falls back to the group id the page was opened with until an Article has been loaded.
        long mGroupId = this.article != null ? this.article.mGroupId : this.articleGroupId;
        if (Logger.b()) {
            Logger.a(TAG,
                    "== check image_load_cb " + groupId + " " + imageId + " " + mGroupId + " " +
                            holder.hasHeader);
        }
        // The script call goes out only when the result belongs to the group now shown and
        // holder.isDetached is true. A result for another group, such as one arriving after the
        // page has switched articles, is dropped.
        if (mGroupId != groupId || !holder.isDetached) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // For image 3 that loaded, not dirty, this builds "javascript:image_load_cb(3, true,
        // false)".
        builder.append("javascript:image_load_cb(");
        builder.append(imageId);
        builder.append(", ").append(success ? "true" : "false");
        builder.append(", ").append(dirty ? "true" : "false");
        builder.append(")");

        final String cmd = builder.toString();
        LoadUrlUtils.loadUrl(holder.webView, cmd);

    }

    private boolean hasCommentCount;
    private Map<String, String> extraParams;

    void tryHandleDownload(String url, String openUrl, String extra) {
        String webUrl = null;
        if (this.viewHolder != null && this.viewHolder.webView != null) {
            webUrl = this.viewHolder.webView.getUrl();
        }
        // The download is handled in the app when there is an ad id, when the web view has no URL
        // yet, or when the app config accepts the page URL. Otherwise the download page is opened
        // instead.
        if (this.detailData.adId > 0 || StringUtils.a(webUrl) || this.appContext.shouldHandleDownload(webUrl)) {
            try {
                JSONObject downloadEventExtra = AdDownloadUtils
                        .createDownloadExtra(this.context, this.detailData.adId, this.detailData.logExtra, url,
                                webUrl, this.article.articleUrl, this.article);
                // needFit is true if any one of the three conditions holds.
                boolean needFit = hasCommentCount || detailData.allowDirectDownload ||
                        this.appContext.isDirectDownloadUrl(url);
                if (detailData.adId > 0) {
                    // The bar is marked visible before the ad download starts. The progress view's
                    // hash code is passed as its key.
                    downloadBarVisible = true;
                    DownloadManager.getInstance().startDownload(this.context, openUrl, needFit,
                            DownloadModelFactory.createEventConfig(detailData.adId, this.detailData.logExtra,
                                    this.detailData.adExtra, url, openUrl, extra, downloadEventExtra),
                            getDownloadListener(), getDownloadProgressView().hashCode());
                } else {
                    AdDownloadUtils.startDownload(this.context, url, openUrl, extra, downloadEventExtra, needFit,
                            null);
                }
            } catch (Exception e) {
                Logger.d(TAG, "tryHandleDownload exception " + url + " : " + e);
            }
        } else {
            AdDownloadUtils.openDownloadPage(getContext(), url, webUrl);
        }
    }

    boolean isVisibleToUser;

    @Override
    public void handleMsg(Message msg) {
        if (!isViewValid()) {
            return;
        }
        // The detail presenter sees each message first. Messages it handles never reach the switch
        // below.
        if (this.detailPresenter != null && this.detailPresenter.handleMessage(msg)) {
            return;
        }
        this.appContext.isVivoSupported();
        switch (msg.what) {
            case 65536:
                if (msg.obj instanceof ImageProvider.ImageResult) {
                    ImageProvider.ImageResult result = (ImageProvider.ImageResult) msg.obj;
                    // The result's timestamp is passed as the group id and its count as the image
                    // index. notifyImageLoaded then filters on them.
                    notifyImageLoaded(result.timestamp, result.count, result.success,
                            result.fromCache);
                }
                break;
            case 18:
                showNextBubble();
                break;
            case 1003:
                if (msg.obj instanceof CommentQuery) {
                    onCommentsLoaded((CommentQuery) msg.obj, true);
                }
                break;
            case 1004:
                if (msg.obj instanceof CommentQuery) {
                    onCommentsLoaded((CommentQuery) msg.obj, false);
                }
                break;
            case 17:
                // A queued transcode retry only runs while the holder's timer has not finished.
                if (this.viewHolder != null && !this.viewHolder.timer.isFinished()) {
                    startTranscode();
                }
                break;

            case 10001:
                showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                break;
            case 10002:
                showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                break;
            case 10011:
                if (!isActive()) {
                    if (this.viewHolder != null) {
                        try {
                            // When the page is not active, network loads in the web view are
                            // blocked. A failure to do so is ignored.
                            this.viewHolder.webView.getSettings().setBlockNetworkLoads(true);
                        } catch (Exception e2) {
                        }
                    }
                    break;
                }
                break;
            case 14:
                dismissLoading();
                break;
        }
    }

    @Override
    public boolean tryStartTranscode() {
        if (!this.appContext.isFvEnabled() && this.detailData.adId <= 0 && this.article != null &&
                needsTranscode()) {
            // Drops any queued message 17 so that a delayed retry does not start a second
            // transcode after this immediate one.
            this.handler.removeMessages(17);
            startTranscode();
            return true;
        }
        return false;
    }


    boolean headerReady;

    private void startTranscode() {
        if (this.article != null && needsTranscode()) {
            // customViewShowing and articleType 0 are set before the request. finishTranscode
            // restores articleType 1 only while customViewShowing is still set, so the two must
            // stay paired.
            this.customViewShowing = true;
            this.article.articleType = 0;
            requestDetailData();
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", this.article.mItemId);
                extra.put("aggr_type", this.article.mAggrType);
            } catch (Exception e) {
            }
            EventLogger2.onEvent(this.context, "detail", "transcode_start",
                    this.article.mGroupId, 0L, extra);
        }
    }

    private void requestDetailData() {
        Article itemKey;
        String itemId = null;

        if (this.article != null) {
            itemId = this.article.getItemKey();
            itemKey = this.article;
        } else {
            // Without a loaded Article, the key is built from the ids and a placeholder Article is
            // created, while loadArticle still receives a null article.
            itemId = Article.buildItemKey(this.articleGroupId, this.articleItemId, getAdId());
            itemKey = new Article(this.articleGroupId, this.articleItemId, this.aggrType);
        }
        // With no network the transcode ends at once and articleType goes back to 1.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            finishTranscode();
        } else {
            ((ArticleDetailPresenter2) getPresenter()).updateTextSize(0);
            ((ArticleDetailPresenter2) getPresenter()).loadArticle(itemId, this.article, itemKey);
        }
    }

    private void finishTranscode() {
        if (this.customViewShowing && needsTranscode()) {
            this.article.articleType = 1;
            this.customViewShowing = false;
        }
    }

    boolean hasScrolled;

    boolean downloadBarVisible;

    private void refreshListSelection(boolean showComment, int newScrollY, boolean fullScreen) {
        if (isPageDestroyed()) {
            return;
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        int position = holder.listView.getHeaderViewsCount();
        Article article = getCurrentItem();
        // n keeps 2 only for a video article in full screen. Otherwise newScrollY chooses the row,
        // and only 4 moves the selection to position 1. Any other value selects the first row
        // after the headers.
        int n = 2;
        if (article == null || !article.hasVideo() || !fullScreen) {
            n = newScrollY;
        }
        switch (n) {
            case 4:
                position = 1;
                break;
        }
        position += 0;
        try {
            // A failed setSelection is ignored, so the comment bar update below still runs.
            holder.listView.setSelection(position);
        } catch (Exception e) {
        }
        if (showComment) {
            this.commentBarVisible = true;
            holder.scrollView.scrollToComment();
        } else {
            updateCommentBar();
        }
    }

    final void reportGroupStats() {
        // Only pages opened from a notification build these stats.
        if (this.detailData == null || !this.detailData.isFromNotify()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", this.detailData.groupId);
            jsonObject.put("item_id", this.detailData.sourceItem.getItemId());
            long userId = 0;
            int followState = 0;
            // User id precedence is userInfo, then mediaInfo, then a positive userId.
            // follow_status is 1 only when userInfo reports a follow.
            if (this.detailData.sourceItem != null) {
                if (this.detailData.sourceItem.userId > 0) {
                    userId = this.detailData.sourceItem.userId;
                }
                if (this.detailData.sourceItem.mediaInfo != null) {
                    userId = this.detailData.sourceItem.mediaInfo.id;
                }
                if (this.detailData.sourceItem.userInfo != null) {
                    userId = this.detailData.sourceItem.userInfo.user_id;
                    if (this.detailData.sourceItem.userInfo.follow) {
                        followState = 1;
                    }
                }
            }
            jsonObject.put("user_id", userId);
            jsonObject.put("group_source", 0);
            jsonObject.put("follow_status", followState);
            if (this.detailData.logPb != null) {
                jsonObject.put("log_pb", new JSONObject(this.detailData.logPb));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean commentBarDirty;

    void updateCommentBar() {
        if (isPageDestroyed()) {
            return;
        }
        DetailViewHolder holder = this.viewHolder;
        if (holder == null) {
            return;
        }

        // Auto-open with zero comments goes straight to an empty comment input without scrolling
        // the list.
        if (holder.scrollView.autoOpenComment && this.article != null && this.article.mCommentCount == 0) {
            submitEmptyComment(false);
        }

        this.commentBarVisible = holder.scrollView.isCommentVisible();

        if (this.commentBarVisible) {
            reportGroupStats();
        }

        // The dirty flag is cleared whenever the comment area is out of view.
        if (!this.commentBarVisible) {
            this.commentBarDirty = false;
        }

        // 0 is View.VISIBLE. pendingReload makes the extra injection happen only the first time
        // the comment area becomes visible.
        if (holder.scrollView.getVisibility() == 0 && this.commentBarVisible && !holder.pendingReload) {
            holder.pendingReload = true;
            if (holder.commentView.hasComments() && holder.presenter != null) {
                injectArticleExtra(holder, holder.presenter);
            }
        }
    }

    @Override
    public long getAdId() {
        return this.detailData.adId;
    }

    ViewGroup contentContainer;


    int aggrType;

    boolean customViewShowing;
    FpsMonitor commentDataUpdater;

    private String cachedLabel;


    /**
     * 刷新头部
     */
    private void refreshHeaderState() {
        Article article = getCurrentItem();
        if (article == null) {
            return;
        }
        if (!isPageDestroyed()) {
            getDetailActivity().setMoreButtonVisible(true);
        }
        if (viewHolder == null) {
            return;
        }
        int detailMode = getDetailMode();

        ArticleDetail articleDetail = this.detailData.detailData;
        // Group flags from the loaded detail override the page's display mode, but only when
        // groupInfo is non-empty and the flags are positive.
        if (articleDetail != null && articleDetail.groupInfo != null &&
                !articleDetail.groupInfo.isEmpty() && this.detailData.groupFlags > 0) {
            detailMode = Article.getDisplayMode(this.detailData.groupFlags);
        }
        switch (detailMode) {
            // Modes 1 and 2 hide the status bar, header and footer and clear the comment list.
            // Other modes show the status bar and footer.
            case 1:
            case 2:
                if (!isPageDestroyed()) {
                    getDetailActivity().setStatusBarVisible(false);
                }
                viewHolder.headerLayout.hide();
                // 8 and 0 are the View.GONE and View.VISIBLE values.
                viewHolder.footerLayout.updateVisibility(8);
                viewHolder.commentView.setComments((List) null);
                viewHolder.commentView.notifyDataSetChanged();
                break;
            default:
                if (!isPageDestroyed()) {
                    getDetailActivity().setStatusBarVisible(true);
                }
                viewHolder.footerLayout.updateVisibility(0);

                if (viewHolder.presenter != null) {
                    injectArticleExtra(viewHolder, viewHolder.presenter);
                }
                break;
        }
        // Runs in every mode, after the visibility changes above.
        refreshDetailViews();
    }


    public void updateToolbarState() {
        FeedItem item = getCurrentItem();
        if (item != null) {
            switch (getDetailMode()) {
                // Favourite state is refreshed only in mode 0. The comment count is refreshed in
                // every mode.
                case 0:
                    updateFavorState(item.mUserRepin);
                    break;
                default:
                    break;
            }

            int n = item.mCommentCount;
            if (!isPageDestroyed()) {
                getDetailActivity().updateCommentCount(n);
                getDetailActivity().setCommentEnabled(true);
            }
        }
    }

    public int getToolbarHeight() {
        if (isPageDestroyed()) {
            // A destroyed page reports a toolbar height of 0.
            return 0;
        }
        return getDetailActivity().getTitleBarHeight();
    }



    private int getHeaderHeight() {
        // The height is 0 until the web container exists.
        if (this.webContainer != null) {
            return this.webContainer.getHeight();
        }
        return 0;
    }

    private int getWebContentHeight() {
        int n2 = 0;
        if (this.viewHolder != null && this.viewHolder.webView != null) {
            // Content height is scaled by the page scale into view pixels, e.g. 2000 × 1.5 = 3000.
            n2 = (int) (BrowserCompat.getPageScale(this.viewHolder.webView) *
                    this.viewHolder.webView.getContentHeight());
        }
        return n2;
    }


    private List<FeedTag> relatedItems;

    public void showReportDialog() {
        ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, false);
        JSONObject extra = null;
        String str;
        // The logged label depends on whether there are related items to dislike.
        if (this.relatedItems == null || this.relatedItems.isEmpty()) {
            str = "report";
        } else {
            str = "report_and_dislike";
        }
        logEvent("report_and_dislike_click", extra, str);
    }

    @Override
    public void onReportOptionSelected(int i, String str) {

        // Options 1 and 17 both pass the related items, and only 1 passes true. Option 16 passes
        // none.
        if (i == 1) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, true);
            logEvent("report_and_dislike_click", null, "report_and_dislike");
        } else if (i == 16) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(null, false);
            logEvent("report_and_dislike_click", null, "report");
        } else if (i == 17) {
            ((ArticleDetailPresenter2) getPresenter()).setRelatedItems(this.relatedItems, false);
            logEvent("report_and_dislike_click", null, "report_and_dislike");
        }
    }


    @Override
    public void refreshArticleDetail() {
        // Reloads only when a detail exists and is valid but incomplete, and an Article is loaded.
        if (this.detailData.detailData != null && this.detailData.detailData.isValid() &&
                !this.detailData.detailData.isComplete() && this.article != null) {
            ((ArticleDetailPresenter2) getPresenter())
                    .onArticleLoaded(this.article.getItemKey(), this.article, this.article);
        }
    }

    public void submitEmptyComment(boolean needScrollList) {
        Article article = getCurrentItem();
        if (article == null) {
            return;
        }

        // A stored comment event opens that comment instead of an empty input. Otherwise the empty
        // comment dialog opens and commentOffset is reset.
        if (commentEvent != null && commentEvent.comment != null) {
            commentManager.openCommentItem(commentEvent.comment, 3L, "");
            setDetailInfo(null);
        } else if (this.detailPresenter != null) {
            this.detailPresenter.showCommentDialog("", 0L, true, needScrollList);
            commentOffset = 0;
        }
    }

    @Override
    public void onCommentReplyClick(CommentItem commentItem) {
        if (!isViewValid() || commentItem == null) {
            return;
        }

        replyToComment(commentItem);
    }

    void replyToComment(CommentItem commentItem) {
        // Replies are only allowed to comments on the group shown now.
        if (viewHolder == null || article == null || commentItem == null ||
                article.mGroupId != commentItem.groupId) {
            return;
        }

        EventLogger2.onEvent(getContext(), "comment", "click_comment");
        EventLogger2.onEvent(getContext(), "comment", "repost_menu");

        if (detailPresenter != null) {
            detailPresenter.setCommentDialogVisible(true);
            detailPresenter.replyToComment(commentItem);
            commentOffset = 0;
        }
    }

    @Override
    public void onCommentLongClick(CommentListItem listData, boolean deleteable) {
        if (listData == null || listData.comment == null) {
            return;
        }
        CommentItem data = listData.comment;

        if (deleteable) {
            // The delete confirmation appears only for deletable comments written by the current
            // user.
            if (UpdateItemManager.getInstance(getContext()).isCurrentUser(data.userId)) {
                DialogHelper2.showConfirmDialog(getContext(), new CommentDeleteCallback(this, data),
                        R.string.delete_post_dialog, R.string.delete_post_message,
                        R.string.ok, R.string.cancel);
            }
        }
    }
}
