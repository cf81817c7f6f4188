package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.feed.FeedActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.ReadTimeTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for a picture group. It keeps two comment slots per group in presenterCache, pages
 * comments into the holder's list, and handles title bar, favorite, share and comment-post
 * callbacks.
 */
public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        RelationManager.RelationListener, CommentPresenter, DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoad, CommentAdapter.CommentActionListener,
        DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView, DetailWebCallback,
        PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener,
        SubscribeManager.EntryListener, CommentCallback,
        JsBridge.MediaListener {
    /**
     * Hot-patch hook. When PatchProxy reports a patch for a method's id, the patch runs and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    AppData app;
    Resources resources;
    ViewGroup container;
    DiggAnimationView loadingView;
    FavoriteShareHelper dialogHelper;
    protected SpipeData account;
    PicGroupPage viewHolder;
    DetailHelper detailPresenter;
    private ImpressionContext impressionTracker;
    private FeedActionListener actionHandler;
    /**
     * Stamped on every comment query as its message id.
     */
    private long loadTimestamp;
    protected Context context;
    DetailWebViewClient detailView;
    /**
     * Comment read state per group id. It is filled and kept in step with the holder's presenter
     * by getOrCreateCommentState.
     */
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    boolean mFirstLoadDone;
    int backgroundColorRes;
    private ReadTimeTracker polarisAdapter;
    private JSONObject commentReportParams;
    private CommentLoadManager actionPresenter;
    private DetailWebBridge commentCountListener;
    int commentIndex;
    CommentAdapter commentAdapter;
    boolean hasSwitchedGroup;
    long adId;
    long groupId;
    Article article;
    String category;
    String logPb;
    long enterTime;
    int flags;
    boolean detachedForLock;
    protected String enterFrom;
    protected long commentItemId;
    protected long logTime;
    boolean isFirstVisit;
    boolean fromChargeLock;
    protected boolean fromNotification;
    protected boolean noHwAcceleration;
    protected int viewType;
    protected String mPageUrl;
    private boolean closeByButton;
    String extraInfo;
    /**
     * Receives CommentFetchTask results for paged comment loads.
     */
    final WeakHandler handler;
    private boolean commentOpened;

    class ActionEntry {
        int index;
        ActionData action;
    }

    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public float percentage;
        public int index = 0;
        public int maxScrollHeight;

        private PageInfo() {}

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("url = ").append(url).append(", screencount = ").append(screenCount)
                    .append(", precentage = ").append(percentage).append(", maxscrollheight = ")
                    .append(maxScrollHeight);
            return sb.toString();
        }
    }

    private void bindCommentAdapter(PicGroupPage viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9777, new Class[]{PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9777, new Class[]{PicGroupPage.class}, Void.TYPE);
            return;
        }
        if (viewHolder == null) {
            return;
        }

        // Any adapter already on the holder is torn down before a new one replaces it.
        if (viewHolder.commentHelper != null) {
            viewHolder.commentHelper.getDetailItem();
            viewHolder.commentHelper.onDestroy2();
        }

        // A new adapter is built for every bind. It gets category, tag and report params before it
        // is attached to the list.
        commentAdapter = new CommentAdapter(context, this, loadingView, actionHandler, impressionTracker);
        viewHolder.commentHelper = commentAdapter;
        commentAdapter.setCategoryName(category);
        commentAdapter.setCategoryTag("detail_article_comment");
        commentAdapter.setLogExtra(buildCommentReportParams());

        viewHolder.commentHelper.setArticle(getArticle());
        viewHolder.commentHelper.setListView(viewHolder.listView);
        viewHolder.commentHelper.getPageType(this);
        viewHolder.commentHelper.commentGroupId = getDetailStartTime();
        viewHolder.listView.setAdapter(viewHolder.commentHelper);
    }

    private JSONObject buildCommentReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], JSONObject.class);
        }
        // The same JSONObject is reused on every call. putOpt skips null values, so a field that
        // turns null keeps its earlier value.
        if (commentReportParams == null) {
            commentReportParams = new JSONObject();
        }

        try {
            commentReportParams.putOpt("comment_report_rich_text_click", false);
            commentReportParams.putOpt("category_name", category);
            commentReportParams.putOpt("enter_from", enterFrom);
            commentReportParams.putOpt("group_id", groupId);
            commentReportParams.putOpt("log_pb", logPb);
            // group_source is taken from the log_pb JSON. If parsing fails, the exception is
            // caught after the plain fields are already set, and group_source is left out.
            if (!TextUtils.isEmpty(logPb)) {
                JSONObject pbObj = new JSONObject(logPb);
                commentReportParams.putOpt("group_source", pbObj.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentReportParams;
    }

    @Override
    public void onBackBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9779, new Class[0], Void.TYPE);
            return;
        }
        // Set first, so it is already true while onPause2 runs.
        closeByButton = true;
        onPause2();
    }

    @Override
    public void onMoreBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9780, new Class[0], Void.TYPE);
            return;
        }
        sendSlideDetailEvent("preferences");
        showMoreMenu();
    }

    @Override
    public void onTitleBarClick() {

    }

    @Override
    public void onTitleBarDoubleClick() {

    }

    @Override
    public void onWriteCommentClick(boolean imeUp) {
        if (PatchProxy.isSupport(new Object[]{imeUp ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9781, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imeUp ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9781, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The write event is sent only when the page has content. The editor state is reset only
        // with both an account and an article.
        if (hasPageContent(viewHolder)) {
            sendSlideEvent("write_button", groupId, adId);
            if (account != null && getArticle() != null) {
                resetPending(imeUp);
            }
        }
    }

    @Override
    public void onViewCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9782, new Class[0], Void.TYPE);
            return;
        }
        sendSlideEvent("comment_button", groupId, adId);
        toggleDrawer();
        // When there are no comments yet, an extra step is posted 200 ms later on the container.
        if (article != null && article.mCommentCount == 0)
            container.postDelayed(new DeferredStateRunnable(this), 200L);
    }

    @Override
    public void onFavorBtnEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Void.TYPE);
            return;
        }
        Article current = article;
        if (current != null)
            sendSlideEvent(current.mUserRepin ? "unfavorite_button" : "favorite_button", groupId, adId);
    }

    @Override
    public void onFavorBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE);
            return;
        }
        // The favorite is toggled only with an article loaded. The tip logic below runs either
        // way.
        if (article != null)
            toggleFavorite();

        // The favorite login tip needs both the app setting and the activity not disabling tips.
        // When tips are disabled nothing more happens. Otherwise the VideoCallback service is
        // told, if one is registered.
        if (app.shouldShowFavorLoginTip() && !getDetailActivity().isTipDisabled())
            checkLoginPermission(context, 2);
        else if (getDetailActivity().isTipDisabled())
            ; // ignored
        else {
            VideoCallback adapter = ServiceLocator.getService(VideoCallback.class);
            if (adapter != null)
                adapter.onVideoEvent(getActivity(), 0);
        }
    }

    @Override
    public void onShareBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE);
            return;
        }
        if (getDetailActivity() != null) {
            getDetailActivity();
            if (article != null) {
                new BottomBarReportRunnable(this).run();
            }
        }
    }

    @Override
    public void onUserAvatarClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Void.TYPE);
            return;
        }
        ArticleInfo info = this.viewHolder.header.articleInfo;
        MediaAccount account = info != null ? info.mediaInfo : null;
        // The profile opens only for a positive media id and with profiles enabled in app
        // settings.
        if (account != null && account.mediaId > 0 && AppData.getInstance4().getAppSettings().isEnableProfile()) {
            DetailNavigator.getInstance().openArticleWithExtras(getContext(), account.mediaId, this.article.mItemId, "detail_article", -1, this.article.getItemType() + "", this.category);
        }
    }

    @Override
    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    @Override
    public void onEntryChanged(SubscribeChange change) {
        if (viewHolder != null && viewHolder.header != null) {
            ArticleInfo info = viewHolder.header.articleInfo;
        }
    }

    @Override
    public void onRelationChanged(int error, int action, RelationModel model) {
        if ((error == 0 || error == 1009) && model != null) {
            PicGroupPage holder = this.viewHolder;
            if (holder != null && holder.header != null) {
                ArticleInfo article = holder.header.articleInfo;
            }
        }
    }

    @Override
    public void onRelationChanged(int action, RelationModel model) {
    }

    @Override
    public void onComplete(String source, CommentItem re) {
		if (PatchProxy.isSupport(new Object[]{source, re}, this, changeQuickRedirect, false, 9787, new Class[]{String.class, CommentItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{source, re}, this, changeQuickRedirect, false, 9787, new Class[]{String.class, CommentItem.class}, Void.TYPE);
		} else if (isPageInactive()) {
		} else {
			PicGroupPage holder = this.viewHolder;
			if (holder == null || this.article == null || re == null) {
				return;
			}
			Article current = this.article;
			// A posted comment counts as ours if group and item ids both match, or if the item
			// keys match.
			boolean isCurrentItem = current.mGroupId == re.groupId && current.mItemId == re.itemId;
			if (isCurrentItem || current.getItemKey().equals(re.itemKey)) {
				// Empty text returns before any slot or count changes, so nothing is counted twice
				// or left half-updated.
				if (StringUtils.isEmpty(re.text)) {
					return;
				}
				ArticleReadTracker state = getOrCreateCommentState(this.groupId, holder);
				// The new comment goes to the head of both slots, the one at state.count and the
				// other one, so it shows up whichever slot is displayed later. This assumes the
				// state has exactly two slots.
				ReadStateSlot slotLatest = state.slots[state.count];
				slotLatest.items.add(0, CommentCell.fromComment(re));
				// A stored index at or above zero points into the list, so it moves down by one to
				// stay on the same item after the head insert. For example, 3 becomes 4. Values
				// below zero are left as they are.
				if (slotLatest.index >= 0) {
					slotLatest.index += 1;
				}
				ReadStateSlot slotOld = state.slots[state.count == 0 ? 1 : 0];
				slotOld.items.add(0, CommentCell.fromComment(re));
				if (slotOld.index >= 0) {
					slotOld.index += 1;
				}
				current.mCommentCount += 1;
				// The visible list is rebuilt only when the holder is showing this state.
				// Otherwise only the cached slots and the count change.
				if (holder.presenter == state) {
					holder.header.setLoadFinished(false);
					holder.commentHelper.setCommentList(slotLatest.items);
					holder.commentHelper.showError();
					holder.commentHelper.setGroupId(re.id);
					holder.commentHelper.notifyDataSetChanged();
					holder.listView.setSelection(0);
					onArticleLoaded(current);
				}
				if (isPictureMode() && initPageHolder(this.viewHolder)) {
					if (!isPageInactive()) {
						getDetailActivity().setCommentCount(current.mCommentCount);
						if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
							this.viewHolder.dataLoader.updateCommentCount(current.mCommentCount);
						}
					}
				} else {
					if (isGalleryMode() && ensurePageHolder(this.viewHolder) && !isPageInactive()) {
						getDetailActivity().setCommentCount(current.mCommentCount);
						if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
							this.viewHolder.dataLoader.updateCommentCount(current.mCommentCount);
						}
					}
				}
				// commentIndex is set by sendReplyComment. A value above zero means the post was a
				// reply at that list position, so the listener gets that position and the new id.
				if (this.commentIndex > 0 && this.commentCountListener != null) {
					this.commentCountListener.onCommentPosted(this.commentIndex, re.id);
				}
				EventLogger.onEvent("rt_post_comment", new Bundle());
				refreshAfterPost();
			}
		}
    }

    @Override
    public void sendReplyComment(String content, String hintText, long groupId, int position) {
        if (PatchProxy.isSupport(new Object[]{content, hintText, new Long(groupId), new Integer(position)}, this, changeQuickRedirect, false, 9789, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, hintText, new Long(groupId), new Integer(position)}, this, changeQuickRedirect, false, 9789, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isActive()) {
            return;
        }

        PicGroupPage viewHolder = this.viewHolder;
        Article article = this.article;
        // A reply needs the page, the article, an account and the detail presenter. Otherwise it
        // is dropped silently.
        if (viewHolder == null || article == null || account == null || detailPresenter == null)
            return;

        CommentItem comment = CommentItem.buildReplyText(account, content, hintText);
        // Stored so onComplete can report the posted reply at this position.
        this.commentIndex = position;
        detailPresenter.showCommentDialog(comment, groupId, true, false);
    }

    void updateCommentFooter(PicGroupPage holder, ArticleReadTracker state) {
        if (PatchProxy.isSupport(new Object[]{holder, state}, this, changeQuickRedirect, false, 9790, new Class[]{PicGroupPage.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, state}, this, changeQuickRedirect, false, 9790, new Class[]{PicGroupPage.class, ArticleReadTracker.class}, Void.TYPE);
            return;
        }

        if (holder == null || state == null) {
            return;
        }


        // The footer follows the current slot. When it is done the footer is hidden and the header
        // is marked finished. Otherwise "load more" shows only if the slot is enabled.
        if (state.slots[state.count].isDone()) {
            holder.adManager.hide(); //没有更多评论
            holder.header.setLoadFinished(true);
        } else {
            holder.adManager.setText(R.string.ss_load_more_comment);
            if (state.slots[state.count].enabled)
                holder.adManager.showMore();
            else
                holder.adManager.hide();
            holder.header.setLoadFinished(false);
        }

        // A pending slot switch shows loading. The no-network hint is considered only when nothing
        // is loading.
        if (state.flags[state.count])
            holder.adManager.showLoading(); //加载中
        else {
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                // 无网络
                holder.adManager.showNoNetwork();
            }
        }
        // The list is rebound after the footer so both reflect the same slot.
        holder.commentHelper.setCommentList(state.slots[state.count].items);
        holder.commentHelper.notifyDataSetChanged();
    }

    private void loadMoreComments(final int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9791, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9791, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        final PicGroupPage holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        final Article article = this.article;
        if (article == null) {
            holder.adManager.hide(); // 没有更多
            return;
        }
        // The old flag is read before it is set. Only the first call on a fresh holder can take
        // the restore branch below, and later calls page normally.
        boolean attached = holder.isAttached;
        holder.isAttached = true;

        final ArticleReadTracker state = getOrCreateCommentState(article.mGroupId, holder);

        // While a slot switch is pending for the current slot, the call is dropped, so a second
        // switch or page cannot start on top of it.
        if (state.flags[state.count])
            return; // 正在切页

        final ReadStateSlot slot = state.slots[index];

        // A slot that is not merged is loaded from the start through actionPresenter, 20 items at
        // offset 0. The other slot index is then paged with loadPageAt. Without a network only
        // refresh() runs.
        if (!slot.isMerged()) {  // 异步加载，需要进行切页加载
            if (NetworkUtils2.isNetworkAvailable(context)) {
                CommentQuery query = new CommentQuery(state.slots[index].nextIndex(), article, index, 0, 20, 0L);
                query.setMsgId(this.loadTimestamp);
                actionPresenter.load(query.cacheKey(), query);
                // Marks the current slot busy. The check above then drops further calls until the
                // flag is cleared.
                state.flags[state.count] = true;
                holder.adManager.showLoading();
                loadPageAt(index == 1 ? 0 : 1, 0L); // 往后翻页
            } else {
                refresh();
            }
            return;
        }

        // State cached under another group id must not be paged for this article.
        if (article.mGroupId != state.key) {
            holder.adManager.hide(); // 没有更多了
            return;
        }

        // The first attach with an adapter that already holds data only redraws the footer. No
        // request is made.
        if (!attached && holder.commentHelper.hasData()) {
            // restore
            updateCommentFooter(holder, state);
            // isPaused doubles as "enter_comment already sent" and is shared with
            // openCommentPanel. The event goes out at most once per holder.
            if (!holder.isPaused) {
                holder.isPaused = true;
                sendClickEvent("enter_comment", article, adId);
            }
            return;
        }

        if (slot.isDone()) {
            holder.adManager.hide(); // 没有更多了
        } else if (state.flags[index]) {
            holder.adManager.showLoading(); // 正在加载
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            refresh();
        } else {
            EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");

            state.flags[index] = true;
            holder.adManager.showLoading();

            // The next page starts at the slot's stored position and asks for 20 comments. Results
            // come back through handler.
            int offset = slot.position;
            CommentQuery query = new CommentQuery(state.slots[index].nextIndex(), article, index, offset, 20, 0L);
            query.setMsgId(this.loadTimestamp);
            CommentFetchTask task = new CommentFetchTask(context, handler, query);
            task.start();
            // isResumed makes finish_comment fire only on the first paged load for this holder.
            if (!holder.isResumed) {
                holder.isResumed = true;
                sendClickEvent("finish_comment", article, adId);
            }
        }
    }

    final void logFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], Void.TYPE);
            return;
        }

        // Logged only when the footer actually holds folded comments.
        if (viewHolder == null || viewHolder.adManager == null || article == null || !viewHolder.adManager.hasFoldComment()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", article.mItemId);
            EventLogger2.onEvent(getActivity(), "fold_comment", "show", article.mGroupId, 0L, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openCommentPanel(PicGroupPage holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 9793, new Class[]{PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 9793, new Class[]{PicGroupPage.class}, Void.TYPE);
            return;
        }
        // Runs before the guards, so the timer is stopped even when the panel was already opened
        // or the article is missing.
        setTimerActive(false);

        // isPaused is set below, so enter_comment with source "pic" is logged only once per
        // holder.
        if (holder == null || holder.header == null || holder.isPaused) {
            return;
        }

        Article article = this.article;

        if (article == null) {
            return;
        }
        holder.isPaused = true;

        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "click");
            obj.put("source", "pic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendClickEventWithExtra("enter_comment", article, adId, obj);

        // The login check runs only when automatic favoriting is off.
        if (!app.isAutoFavorEnabled())
            checkLoginPermission(this.context, 1);
        commentOpened = true;
    }

    private ArticleReadTracker getOrCreateCommentState(long key, PicGroupPage holder) {
        if (PatchProxy.isSupport(new Object[]{new Long(key), holder}, this, changeQuickRedirect, false, 9794, new Class[]{Long.TYPE, PicGroupPage.class}, ArticleReadTracker.class)) {
            return (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(key), holder}, this, changeQuickRedirect, false, 9794, new Class[]{Long.TYPE, PicGroupPage.class}, ArticleReadTracker.class);
        }
        // Cache lookup is by group id. On a miss, the holder's current state is reused if its key
        // matches, so comments already loaded there are kept. Otherwise a new state is made. The
        // result is always put back on the holder.
        ArticleReadTracker state = presenterCache.get(key);
        if (state == null) {
            if (holder.presenter == null || key != holder.presenter.key)
                state = new ArticleReadTracker(key);
            else
                state = holder.presenter;

            presenterCache.put(key, state);
        }
        if (holder.presenter != state)
            holder.presenter = state;
        return state;
    }
}
