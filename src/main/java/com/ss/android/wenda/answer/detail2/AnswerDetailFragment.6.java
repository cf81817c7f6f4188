package com.ss.android.wenda.answer.detail2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.NumberUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.theme.ThemeDialogs;
import java.lang.ref.WeakReference;
import org.json.JSONObject;

public class AnswerDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        ImageProvider.ImageListener, CommentPresenter, DetailLoader.DetailProvider,
        CommentLoader.CommentLoadListener, DetailPageView, DetailWebCallback, DetailWidgetListener,
        CommentCallback, ImageLoadListener, ShareListener, JsBridge.MediaListener {

    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();

    private DetailWebBridge.AccountFollowListener commentListener;

    final WeakHandler handler;
    private AnswerDataManager answerDataManager;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    protected Context appContext;
    int[] locationOnScreen;
    SwipeOverlayFrameLayout swipeOverlay;
    DetailWebBridge answerAdapter;
    View.OnClickListener clickListener;
    protected WeakReference<Dialog> dialogRef;

    class AnswerWebClient extends ListFooter {
        public static ChangeQuickRedirect quickRedirect;

        public AnswerWebClient(View containerView) {
            super(containerView);
        }

        @Override
        public void loadMore() {
            // Every method opens with this PatchProxy check. When a patch is installed for the
            // method, the patched body runs and the rest is skipped, so the check must stay first.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30889, new Class[0], Void.TYPE);
                return;
            }
            // getOrCreatePresenter runs first so that holder.presenter is bound before its count
            // is read. On a first load it could otherwise still be null.
            if (AnswerDetailFragment.this.answerHolder != null) {
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId, AnswerDetailFragment.this.answerHolder);
                AnswerDetailFragment.this.loadMoreComments(AnswerDetailFragment.this.answerHolder.presenter.count);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30890, new Class[0], Void.TYPE);
                return;
            }
            super.showLoading();
            // Hides the offline view while a new page loads, so it does not sit over the spinner
            // after a retry.
            AnswerDetailFragment.this.hideNoDataView();
        }
    }

    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int maxScrollHeight;
        public int screenCount;
        public float percentage;
        public String url;
        public int activeFlag = 0;

        private ScrollInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class);
            }
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }


    static class DetailHolder {
        ActionData detailInfo;
        int count;
    }

    AppData settings;
    Article article;
    DetailViewHolder answerHolder;

    long adId;
    long itemStamp;
    long extraStamp;
    JSONObject logPb;

    boolean loaded;

    protected boolean isJumpComment;
    protected long answerId;
    protected long commentItemId;

    boolean isLoadingMore;
    protected String mFrom;
    int mTransformState;

    /**
     * Redraws the footer and the list for the slot selected by presenter.count, which must be a
     * valid index into both slots and flags. A null holder or presenter leaves the view untouched.
     */
    void updateCommentView(DetailViewHolder holder, ArticleReadTracker presenter) {
        if (PatchProxy.isSupport(new Object[]{holder, presenter}, this, patchRedirect, false, 30798, new Class[]{DetailViewHolder.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, presenter}, this, patchRedirect, false, 30798, new Class[]{DetailViewHolder.class, ArticleReadTracker.class}, Void.TYPE);
            return;
        }
        if (holder == null || presenter == null) {
            return;
        }
        // A finished slot hides the footer, and comment input stays open unless the slot or the
        // article bans comments. An unfinished slot shows "load more", shows the more button only
        // when the slot is enabled, and keeps input closed.
        if (presenter.slots[presenter.count].isDone()) {
            holder.listener.hide();
            // The slot's flagD decides first. The article's ban flag is consulted only when flagD
            // is false and the article is set.
            boolean close = presenter.slots[presenter.count].flagD;
            if ((!close) && article != null) {
                close = article.mBanComment;
            }
            holder.adapter.setCommentEnabled(!close);
        } else {
            holder.listener.showText(R.string.ss_load_more_comment);
            if (presenter.slots[presenter.count].enabled) {
                holder.listener.showMore();
            } else {
                holder.listener.hide();
            }
            holder.adapter.setCommentEnabled(false);
        }
        // This comes after both branches, so a request in flight always shows the spinner, even
        // when the slot branch hid the footer.
        if (presenter.flags[presenter.count]) {
            holder.listener.showLoading();
        }
        holder.commentView.setData(presenter.slots[presenter.count].items);
        holder.commentView.notifyDataSetChanged();
    }

    /**
     * type indexes presenter.slots and flags. Only 0 and 1 are used, and each value gets the other
     * as its companion page.
     */
    private void loadMoreComments(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 30799, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 30799, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null) {
            return;
        }
        Article article = this.article;
        if (article == null) {
            holder.listener.hide();
            return;
        }
        // Reads the previous value before setting it, so the first call after a reset sees false
        // and needRefresh is true only on later calls.
        boolean needRefresh = holder.pendingReload;
        holder.pendingReload = true;
        ArticleReadTracker presenter = getOrCreatePresenter(article.mGroupId, holder);
        // A request already in flight for the current slot makes this a no-op, which keeps one
        // page from being fetched twice.
        if (presenter.flags[presenter.count]) {
            return;
        }
        ReadStateSlot slot = presenter.slots[type];
        // A slot that is not merged yet starts from offset 0 through the data manager, keyed by
        // cacheKey. It also starts the first page of the other slot: type 1 pairs with 0, anything
        // else with 1.
        if (!slot.isMerged()) {
            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                CommentQuery query = new CommentQuery(presenter.slots[type].nextIndex(),
                        article, type, 0, 20, 0);
                answerDataManager.submit(query.cacheKey(), query);
                presenter.flags[presenter.count] = true;
                holder.listener.showLoading();
                int other = type == 1 ? 0 : 1;
                loadCommentsPage(other, 0);
            } else {
                showNoNetworkView();
            }
        } else if (article.mGroupId != presenter.key) {
            holder.listener.hide();
        } else if (needRefresh || !holder.commentView.hasData()) {
            if (slot.isDone()) {
                holder.listener.hide();
            } else if (presenter.flags[type]) {
                holder.listener.showLoading();
            } else {
                if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                    showNoNetworkView();
                    return;
                }
                EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");
                presenter.flags[type] = true;
                holder.listener.showLoading();
                int cursor = slot.position;
                CommentQuery query = new CommentQuery(presenter.slots[type].nextIndex(),
                        article, type, cursor, 20, 0);
                new CommentFetchTask(appContext, handler, query).start();
                // isCommentFinished makes finish_comment go out at most once per holder.
                if (!holder.isCommentFinished) {
                    holder.isCommentFinished = true;
                    sendArticleEvent("finish_comment", article, adId);
                }
            }
        } else {
            // With nothing to fetch, only a redraw happens. enter_comment goes out at most once
            // per holder, guarded by isScrolling.
            updateCommentView(holder, presenter);
            if (!holder.isScrolling) {
                holder.isScrolling = true;
                sendArticleEvent("enter_comment", article, adId);
            }
        }
    }

    void refreshDetailViews(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 30800, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 30800, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if (holder == null || holder.adapter == null) {
            return;
        }
        reportConcernWords(holder);
        reportLikeAndRewards(holder);
        reportVisibleItems(holder);
        reportRelatedArticles(holder);
        if (holder.adapter != null) {
            holder.adapter.updateLocation(locationOnScreen);
        }
        updateCommentStatus(holder);
    }

    private void updateCommentStatus(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 30801, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 30801, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if ((holder != null) && (holder.listView != null) && (holder.commentView != null)) {
            boolean hadScrolled = holder.scrollView.hasScrolled();
            if (!hadScrolled) {
                return;
            }
        }
    }

    /**
     * Keeps one tracker per group id in presenterCache. The holder's own tracker is reused only
     * when its key matches. holder must be non-null, and after the call holder.presenter is always
     * the returned tracker.
     */
    private ArticleReadTracker getOrCreatePresenter(long key, DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Long(key), holder}, this, patchRedirect, false, 30802, new Class[]{Long.TYPE, DetailViewHolder.class}, ArticleReadTracker.class)) {
            return (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(key), holder}, this, patchRedirect, false, 30802, new Class[]{Long.TYPE, DetailViewHolder.class}, ArticleReadTracker.class);
        }

        ArticleReadTracker presenter = presenterCache.get(key);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || key != presenter.key) {
                presenter = new ArticleReadTracker(key);
            }
            presenterCache.put(key, presenter);
        }
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    void loadCommentsIfNeeded(Article article, DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, patchRedirect, false, 30803, new Class[]{Article.class, DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, patchRedirect, false, 30803, new Class[]{Article.class, DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if (article == null || isSpecialCategory()) {
            return;
        }

        ArticleReadTracker presenter = getOrCreatePresenter(article.mGroupId, holder);

        // Comments are reloaded only when slot 0 was stamped more than 10 * 60 * 1000 = 600000 ms
        // (10 minutes) ago.
        if (System.currentTimeMillis() - presenter.slots[0].timestamp
                > 10 * 60 * 1000L) {
            long itemID = 0;
            // commentItemId is sent only for the answer this page was opened on, and only once.
            // isLoadingMore turns it off, so later reloads pass 0.
            if (article.mGroupId > 0 && article.mGroupId == answerId && !isLoadingMore) {
                itemID = commentItemId;
                isLoadingMore = true;
            }
            CommentQuery query = new CommentQuery(presenter.slots[0].nextIndex(),
                    article, 0, 0, 20, itemID);
            answerDataManager.submit(query.cacheKey(), query);

            // Slot 0 is marked in flight before page type 1 is requested with the same item id.
            presenter.flags[0] = true;
            loadCommentsPage(1, itemID);

            if (holder != null) {
                // The spinner shows only when online and the list is still empty, so existing
                // comments are not covered while a reload runs.
                if (NetworkUtils2.isNetworkAvailable(appContext) && holder.commentView.getCount() == 0) {
                    holder.listener.showLoading();
                }
            }
        }
    }

    /**
     * Requests nothing unless a holder with a tracker exists and settings.hasExtraCount() is true.
     * A merged slot is left alone, and any other slot is marked in flight for pageType.
     */
    private void loadCommentsPage(int pageType, long commentItemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageType), new Long(commentItemId)}, this, patchRedirect, false, 30804, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageType), new Long(commentItemId)}, this, patchRedirect, false, 30804, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if ((answerHolder == null) || (answerHolder.presenter == null) || !settings.hasExtraCount()) {
            return;
        }

        ReadStateSlot slot = answerHolder.presenter.slots[pageType];
        if (!slot.isMerged()) {
            CommentQuery query = new CommentQuery(slot.nextIndex(), article, pageType,
                    0, 20, commentItemId);
            answerDataManager.submit(query.cacheKey(), query);
            answerHolder.presenter.flags[pageType] = true;
        }
    }

    private NoDataView noDataView;
    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30805, new Class[0], Void.TYPE);
            return;
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a holder whose footer has a container to attach to.
     */
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30806, new Class[0], Void.TYPE);
            return;
        }
        if ((answerHolder == null) ||
                (answerHolder.listener == null) ||
                (answerHolder.listener.getContainer() == null)) {
            return;
        }
        // If the network is back by the time this runs, the offline view is not shown.
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        // The offline view is built once with a retry button and then reused. refreshView runs on
        // every show.
        if (noDataView == null) {
            noDataView = NoDataViewFactory.create(getContext(),
                    answerHolder.listener.getContainer(),
                    NoDataViewFactory.NoDataImage.ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)),
                    NoDataViewFactory.NoDataButton.ofButton(new NoDataViewFactory.ButtonConfig(getString(R.string.label_retry), new RetryClickListener(this)))
            );
        }
        noDataView.refreshView();
        noDataView.setVisibility(View.VISIBLE);
        answerHolder.listener.onNoNetwork();
    }

    /**
     * Dispatches bridge URLs from the web view by host. A URL that fails to parse leaves uri null
     * and is ignored.
     */
    void handleWebUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 30807, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 30807, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri != null) {
            String host = uri.getHost();
            // article and adId are read once here, so every branch works on the same values even
            // if the fields change meanwhile.
            Article article = this.article;
            long adId = this.adId;
            // With no commentListener, a domReady URL falls through the chain and reaches
            // answerAdapter only if the adapter claims it.
            if ("domReady".equals(host) && commentListener != null) {
                commentListener.onDomReady(webView);
            } else if ("large_image".equals(host)) {
                String imgUrl = uri.getQueryParameter("url");
                String indexsString = uri.getQueryParameter("index");
                int showIndex = 0;
                try {
                    // A missing or non-numeric index throws NumberFormatException here, so the
                    // image opens at 0. For example, "index=3" gives 3 and no index gives 0.
                    showIndex = Integer.parseInt(indexsString);
                } catch (NumberFormatException e) {
                }
                showLargeImage(imgUrl, showIndex);
            } else if ("origin_image".equals(host)) {
                sendDetailEvent("enlarger_image");
            } else if ("show_image".equals(host)) {
                sendDetailEvent("show_one_image");
            } else if ("contentchanged".equals(host)) {
                int height = webView.getHeight();
                int contentHeight = webView.getContentHeight();
                if (Logger.isDebug()) {
                    Logger.debug(TAG, "content changed " + url + " " + height + " " + contentHeight);
                }
            } else if ("toggle_image".equals(host)) {
                // Mode 0 steps to 1 silently, mode 1 steps to 2 and shows the hint dialog once,
                // and 2 or above stays as is. show_image is logged in every case.
                int mode = settings.getLargeImageClickMode();
                if (mode == 1) {
                    settings.setLargeImageClickMode(mode + 1);
                    AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
                    builder.setTitle(R.string.ss_hint);
                    builder.setMessage(R.string.detail_show_large_image_dlg);
                    builder.setPositiveButton(getString(R.string.ss_confirm), new LargeImageDialogListener(AnswerDetailFragment.this));
                    builder.setNegativeButton(getDetailActivity().getString(R.string.ss_cancel), null);
                    builder.show();
                } else if (mode < 1) {
                    settings.setLargeImageClickMode(mode + 1);
                }
                sendDetailEvent("show_image");
            } else if ("finish_content".equals(host)) {
                sendDetailEvent("finish_content");
                if (article != null) {
                    sendArticleEvent("finish_content", article, adId);
                }
            } else if ("finish_comment".equals(host)) {
                if (article != null) {
                    sendArticleEvent("finish_comment", article, adId);
                }
            } else if ("read_content".equals(host)) {
                if (article != null) {
                    sendArticleEvent("read_content", article, adId);
                }
            } else if ("user_profile".equals(host)) {
                try {
                    // A missing or non-numeric user_id throws and is only logged. A uid of 0 or
                    // below opens nothing.
                    long uid = Long.parseLong(uri.getQueryParameter("user_id"));
                    if (uid > 0) {
                        String action = uri.getQueryParameter("action");
                        if ("digg".equals(action)) {
                            sendDetailEvent("click_digg_users");
                        } else if ("bury".equals(action)) {
                            sendDetailEvent("click_bury_users");
                        } else if ("repin".equals(action)) {
                            sendDetailEvent("click_favorite_users");
                        }
                        NewAnswerDetailActivity activity = getDetailActivity();
                        settings.openProfile(activity, uid, "", "", "com", true);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url user_profile exception: " + url + " " + e);
                }
            } else if ("click_source".equals(host)) {
                sendDetailEvent("click_source");
            } else if ("keywords".equals(host)) {
// 关键词搜索
                try {
                    String btnDatas = uri.getQueryParameter("keyword");
                    String index = uri.getQueryParameter("index");
                    if (!StringUtils.isEmpty(btnDatas)) {
                        // A missing index is appended as text, for example "click_keyword_null".
                        sendDetailEvent("click_keyword_" + index);
                        NewAnswerDetailActivity activity = getDetailActivity();
                        Intent intent = new Intent();
                        intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                        intent.putExtra("keyword", btnDatas);
                        intent.putExtra("from", "content");
                        FeedItem item = getCurrentArticle();
                        // Ids stay 0 when there is no current article, so the search still starts.
                        long groupId = 0;
                        long itemId = 0;
                        int aggrType = 0;
                        if (item != null) {
                            groupId = item.mGroupId;
                            itemId = item.mItemId;
                            aggrType = item.mAggrType;
                        }
                        intent.putExtra("group_id", groupId);
                        intent.putExtra("item_id", itemId);
                        intent.putExtra("aggr_type", aggrType);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url search excepton: " + url + " " + e);
                }
            } else if ("media_account".equals(host)) {
                try {
                    Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                    sendDetailEvent("click_pgc_profile");
                    String loc = uri.getQueryParameter("loc");
                    int locType = 0;
                    if (!StringUtils.isEmpty(loc)) {
                        locType = Integer.parseInt(loc);
                    }
                    // loc above 0 means the bottom author link. A missing loc or 0 means the top
                    // one, and a non-numeric loc throws and is logged.
                    String enterFrom = locType > 0 ? "article_bottom_author" : "article_top_author";
                    if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                        DetailNavigator.getInstance().openArticle(appContext, mediaId.longValue(), enterFrom);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url pgc's media_account excepton: " + url + " " + e);
                }
            } else if ("open_origin_url".equals(host)) {
                try {
                    String originUrl = uri.getQueryParameter("url");
                    // Only URLs that AppUtils.isHttpUrl accepts are opened.
                    if (AppUtils.isHttpUrl(originUrl)) {
                        openUrl(webView, originUrl, true);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "open_origin_url exception: " + url + " " + e);
                }
            } else if ("article_impression".equals(host)) {
                // map inter article id
                try {
                    // Missing or bad parameters fall back to 0. The mapping is recorded only when
                    // both group ids are positive.
                    long internalId = NumberUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
                    long itemId = NumberUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
                    int aggrType = NumberUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
                    if (article != null && article.mGroupId > 0 && internalId > 0) {
                        settings.onArticleImpression(article.mGroupId, internalId, itemId, aggrType);
                    }
                } catch (Exception e) {
                }
            } else if ("transcode_error".equals(host)) {
                DetailViewHolder holder = answerHolder;
                // Only a transcodable article whose detail is no longer pending is handled here.
                // The three webview tags are cleared so the next load does not reuse the transform
                // settings.
                if (holder != null && article != null && !article.pendingDetail) {
                    if (article.isTranscodable()) {
                        mTransformState = 0;
                        showFeedbackTip(R.drawable.close_popup_textpage, R.string.detail_transform_failed);
                        holder.webView.setTag(R.id.webview_transform_key, null);
                        holder.webView.setTag(R.id.webview_client_transform_key, null);
                        holder.webView.setTag(R.id.webview_support_js, null);
                    }
                }
            } else if (answerAdapter != null && answerAdapter.canHandleUri(uri)) {
                // Any other host goes to answerAdapter if it claims it. Exceptions are logged so a
                // bad bridge call does not escape the web callback.
                try {
                    answerAdapter.handleUri(uri);
                } catch (Exception e) {
                    Logger.warn(TAG, "TTAndroidObj handleUri exception: " + e);
                }
            }
        }
    }
}
