package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import com.bytedance.article.common.impression.ImpressionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager;
import com.ss.android.account.auth.listener.AccountListener;
import com.ss.android.action.comment.model.CommentModel;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.feature.app.db.DBHelper;
import com.ss.android.article.base.feature.app.detail.DetailInfo;
import com.ss.android.article.base.feature.comment.CommentConfig;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.model.WendaNextPage;
import com.ss.android.article.base.feature.detail.presenter.CommentLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.CommentTabData;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.event.PayCallbackEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.callbacks.DetailPageHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.helper.UpdateHelper;
import com.ss.android.article.base.feature.update.model.UpdateUser;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.stat.EventLogger;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemModel;
import com.ss.android.newmedia.browser.BaseWebClient;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.media.MediaHelper;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.wenda.ui.NextAnswerView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 问答详情页
 */
public class AnswerDetailFragment extends AbsFragment implements com.bytedance.common.utility.collection.f.a,
        ImageProvider.ImageListener, CommentPresenter, DetailLoader.DetailProvider, CommentLoader.CommentLoadListener,
        DetailFeatureListener, DetailWebCallback, DetailWidgetListener,
        CommentCallback, ImageLoadListener, ShareListener, MediaHelper.MediaListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();

    SwipeOverlayFrameLayout swipeOverlayLayout;
    DBHelper appInfoCache;
    protected AccountManager accountManager;
    DetailPageHolder answerHolder;
    private View.OnClickListener clickListener;
    NextAnswerView nextAnswerView;
    WendaNextPage nextPage;
    FullscreenVideoFrame fullscreenVideoFrame;
    protected Context appContext;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    private ImpressionContext impressionContext;
    private CommentConfig commentConfig;
    private AnswerDataManager answerDataManager;
    private String enterCommentSource;
    ItemIdInfo lastItemKey;
    boolean isFirstLoad;
    long adId;
    String logExtra;
    long groupId;
    String articleContent;
    ArticleDetail detailModel;
    Article article;
    int currentIndex;
    JSONObject extraJson;
    boolean imagePreviewing;
    long fetchTime;
    long itemStamp;
    long enterTime;
    protected boolean isJumpComment;
    protected boolean dialogShown;
    protected String enterFrom;
    protected String categoryName;
    String lastUrl;
    private Map<String, String> extraParams;
    final AccountListener accountListener;
    String pageKey; // WebView user agent
    private final Map<String, ScrollInfo> cachedScrollInfos;

    /** 当有评论加载完成时 */
    @Override
    public void onCommentLoaded(CommentQuery queryParams, boolean success) {
        if (PatchProxy.isSupport(new Object[]{queryParams, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30838, new Class[]{CommentQuery.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{queryParams, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30838, new Class[]{CommentQuery.class, boolean.class}, void.class);
            return;
        }
        // A response is dropped unless its queryKey still matches the slot's current key, so a
        // late reply to an older query cannot overwrite newer comments. tabIndex indexes the slots
        // array here.
        if (isActivityGone() || queryParams == null || queryParams.article == null
                || queryParams.queryKey != answerHolder.presenter.slots[queryParams.tabIndex].getQueryKey()) {
            return;
        }

        boolean currentSlot = queryParams.tabIndex == answerHolder.presenter.currentTab && !isSpecialCategory();
        long groupId = queryParams.article.mGroupId;
        long uniqueId = queryParams.article.mItemId;
        if (com.bytedance.common.utility.h.b()) {
            com.bytedance.common.utility.h.b(TAG, "onCommentLoaded " + groupId + " " + queryParams.tabIndex + " "
                    + queryParams.offset + " " + success);
        }
        final DetailPageHolder answerHolder = this.answerHolder;
        // The loading flag is cleared before the success check, so a failed load does not keep the
        // slot marked as loading.
        answerHolder.presenter.loading[queryParams.tabIndex] = false;

        if (!success) {
            if (answerHolder != null && currentSlot) {
                // Error code 12 takes the banned-comment path. Every other failure shows the
                // generic error, and only on the visible tab.
                if (queryParams.errorCode == 12) {
                    onCommentBanned();
                } else {
                    answerHolder.listener.showError();
                }
            }
            return;
        }

        CommentTabData slot = this.answerHolder.presenter.slots[queryParams.tabIndex];
        // The first load time is recorded once, on the first successful load of the slot.
        if (slot.firstLoadTime <= 0) {
            slot.firstLoadTime = System.currentTimeMillis();
        }
        // Comments are appended, then every boundary mark is recomputed, because the appended
        // items change which item is last.
        slot.appendComments(queryParams.comments, 1);

        markBoundaryItems(slot.comments);

        slot.loadedCount += queryParams.count;
        // An empty list after appending means there is nothing more to load.
        if (slot.comments.isEmpty()) {
            slot.hasMore = false;
        }

        boolean emptyComments = (slot.comments.size() == 0);
        int commentCount;
        if (emptyComments) {
            if (currentSlot) {
                answerHolder.listener.hide();
                // A banned slot or article yields 0, which disables commenting. Otherwise -1 keeps
                // it enabled.
                commentCount = (slot.banComment || queryParams.article.mBanComment) ? 0 : -1;
                answerHolder.adapter.setCommentEnabled(commentCount != 0);
            }
        } else {
            if (currentSlot) {
                if (slot.needClickToView && !answerHolder.pendingReload) {
                    answerHolder.listener.setText(R.string.label_click_to_view_comments);
                    answerHolder.listener.show();
                } else {
                    answerHolder.listener.setText(R.string.ss_load_more_comment);
                    if (slot.hasMore) {
                        answerHolder.listener.show();
                    } else {
                        answerHolder.listener.hide();
                    }
                }
            }
        }

        boolean needLocation = false;
        if (currentSlot) {
            // While a slot needs a click to view and no reload is pending, the list is emptied and
            // only the prompt in the footer is shown.
            if (slot.needClickToView && !answerHolder.pendingReload) {
                answerHolder.commentView.setComments(null);
            } else {
                answerHolder.commentView.setComments(slot.comments);
                if (queryParams.targetCommentId > 0) {
                    needLocation = true;
                }
            }

            answerHolder.commentView.notifyDataSetChanged();
            if (needLocation) {
                // Selecting the header count scrolls to the first comment, below the header views.
                // Failures here are ignored.
                final int hcount = answerHolder.listView.getHeaderViewsCount();
                try {
                    answerHolder.listView.setSelection(hcount);
                } catch (Exception ignore) {
                }
            }

        }

        // When there response total number, sync with model
        if (slot.totalCount >= 0 && queryParams.article != null) {
            // The total is never below the number loaded. Example: a total of 3 with 5 loaded
            // becomes 5.
            if (slot.totalCount < slot.comments.size()) {
                slot.totalCount = slot.comments.size();
            }
            // The database and the bound article are touched only when the count actually changed.
            if (queryParams.article.mCommentCount != slot.totalCount) {
                queryParams.article.mCommentCount = slot.totalCount;
                DBHelper.getInstance(appContext).updateCommentCount(groupId, uniqueId, slot.totalCount); // 同步到状态库

                final DetailPageHolder holder = this.answerHolder;
                final Article article = this.article;
                // The article is rebound only if the query still belongs to the article on screen.
                // The view refreshes only for the visible tab.
                if (holder != null && article != null && article == queryParams.article) {
                    if (slot.banComment) {
                        queryParams.article.mBanComment = true;
                    }
                    if (currentSlot) {
                        bindArticle(article); // 刷新显示
                    }
                }
            }
        }

        if (currentSlot) {
            enterCommentPage();
        }
        // A pending comment editor opens after any successful load, not only on the visible tab.
        flushPendingShare();
    }

    /**
     * Mark the position type in the given list: the item before a non-hot item that follows
     * a hot comment title gets type 1, the last item gets type 2, all others 0.
     * @param list The list to mark with
     */
    public static void markBoundaryItems(List<CommentItem> list) {
        // Each item is reset to 0 before the next iteration may mark it, so a mark set on the
        // previous item is never overwritten. Example with cellTypes [1, 1, 0, 0]: positionTypes
        // become [0, 1, 0, 2]. A single-item list gets [2].
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 30839,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 30839,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        int len = list.size();
        for (int i = 0; i < len; ++i) {
            final CommentItem item = list.get(i);
            item.positionType = 0;

            if (item.cellType != 1 && i > 0) {
                final CommentItem prev = list.get(i - 1);
                if (prev.cellType == 1) {
                    prev.positionType = 1;
                }
            }

            if (i == len - 1) {
                list.get(i).positionType = 2;
            }
        }
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 30840,
                new Class[]{Article.class, ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 30840,
                    new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        // Replies for any article other than the one shown, compared by identity, are ignored.
        if (isActivityGone() || article == null || article != this.article) {
            return;
        }
        if (info == null) {
            long uniqueId = article.mGroupId;
            if (com.bytedance.common.utility.h.b()) {
                com.bytedance.common.utility.m.b(appContext, R.drawable.close_popup_textpage,
                        "load info failed: " + uniqueId);
            }
            return;
        }
        if (com.bytedance.common.utility.h.b()) {
            com.bytedance.common.utility.h.b(TAG, "onArticleInfoLoaded " + info.groupId);
        }
        // The info is cached by group id before any field comparison, so the cache keeps the
        // values as received.
        articleInfoCache.put(info.groupId, info);
        lastUrl = info.webUrl;
        articleContent = info.content;
        final DetailPageHolder holder = answerHolder;
        if (holder != null && !com.bytedance.common.utility.l.a(lastUrl)) {
            holder.timer.setUrl(lastUrl);
        }

        //更新数据部分
        boolean needInsert = false;
        //frequently updated count
        if (info.diggCount >= 0 && article.mDiggCount != info.diggCount) {
            article.mDiggCount = info.diggCount;
            needInsert = true;
        } else {
            info.diggCount = -1;
        }
        if (info.buryCount >= 0 && article.mBuryCount != info.buryCount) {
            article.mBuryCount = info.buryCount;
            needInsert = true;
        } else {
            info.buryCount = -1;
        }
        // A digg or bury already set on the article wins, and the server flag is dropped. A digg
        // always clears the bury flag in info, so the two are never both set.
        if (info.userDigg) {
            if (article.mUserDigg || article.mUserBury) {
                info.userDigg = false;
            } else {
                article.mUserDigg = true;
                needInsert = true;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (article.mUserDigg || article.mUserBury) {
                info.userBury = false;
            } else {
                article.mUserBury = true;
                needInsert = true;
            }
        }
        //less updated count
        if (!com.bytedance.common.utility.l.a(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
            article.mShareUrl = info.shareUrl;
            needInsert = true;
        } else {
            info.shareUrl = null;
        }
        if (!com.bytedance.common.utility.l.a(info.displayUrl) && !info.displayUrl.equals(article.displayUrl)) {
            article.displayUrl = info.displayUrl;
            needInsert = true;
        } else {
            info.displayUrl = null;
        }
        if (!com.bytedance.common.utility.l.a(info.displayTitle) && !info.displayTitle.equals(article.displayTitle)) {
            article.displayTitle = info.displayTitle;
            needInsert = true;
        } else {
            info.displayTitle = null;
        }
        // A deleted answer has its comment count forced to 0, and its info is not written to the
        // database.
        if (info.deleted) {
            article.isDeleted = true;
            article.mCommentCount = 0;
        }
        if (info.banComment && !article.mBanComment) {
            article.mBanComment = true;
            needInsert = true;
        }
        // A deleted status also marks the article deleted. Unlike info.deleted, it neither zeroes
        // the comment count nor blocks the database write.
        if (info.statusInfo != null && info.statusInfo.deleted) {
            article.isDeleted = true;
        }
        if (needInsert && !info.deleted) {
            DBHelper.getInstance(appContext).updateArticleInfo(info);
        }

        if (this.article == article) {
            bindArticle(article);
        }

        if (holder != null && this.article == article) {
            // A deleted article is handed to the activity, and the rest of the binding is skipped.
            if (article.isDeleted) {
                if (!isActivityGone()) {
                    getDetailActivity().onArticleDeleted(article);
                }
                return;
            }
            // Scripts are re-embedded only when the header web view shows the bundled article
            // template.
            if (!com.bytedance.common.utility.l.a(info.webContext) || !com.bytedance.common.utility.l.a(info.webExtra)) {
                if (holder.hasHeader) {
                    String url = normalizeUrl(holder.webView.getOriginalUrl());
                    boolean topArticle = url != null && url.startsWith("file:///android_asset/article/");
                    if (topArticle) {
                        embedArticleScripts(holder, info, true);
                    }
                }
            }
            holder.adapter.bindArticleInfo(info, adId, new TopImageClickListener(this), new BriefFolderListener(this));

            // next_ansid serves as both group id and item id of the next answer, which is loaded
            // ahead of time.
            if (info.nextPage != null && info.nextPage.next_ansid != null) {
                Long nextGroupId = Long.valueOf(info.nextPage.next_ansid);
                Long nextItemId = Long.valueOf(info.nextPage.next_ansid);
                Article next = new Article(nextGroupId, nextItemId, 1);
                answerDataManager.loadAnswer(next.getItemKey(), null, next);
            }

            if (info.nextPage != null && info.nextPage.show_toast) {
                ToastUtils.showToast(appContext, R.string.entry_fold_answer);
            }
            // The view is looked up once and starts invisible, before anything is bound to it.
            if (nextAnswerView == null) {
                nextAnswerView = (NextAnswerView) findViewInRoot(R.id.next_answer_view);
                nextAnswerView.setVisibility(View.INVISIBLE);
            }
            if (nextAnswerView != null && answerHolder != null && answerHolder.adapter != null
                    && answerHolder.adapter.articleInfo != null) {
                nextAnswerView.bind(answerHolder.adapter.articleInfo.nextPage, clickListener);
                nextPage = answerHolder.adapter.articleInfo.nextPage;
            }

            if (detailModel != null &&
                    !com.bytedance.common.utility.l.a(detailModel.itemVersion, info.itemVersion)) {
                appInfoCache.invalidateItem((ItemModel) this.article);
            }
        }
        answerHolder.commentView.setArticle(this.article);
        if (holder != null) {
            holder.adapter.refresh();
        }
    }

    private void enterCommentPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30841, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30841, new Class[0], void.class);
            return;
        }
        if (isJumpComment) {
            // This flag is cleared before scrolling. Later comment loads then do not jump to the
            // comments again.
            isJumpComment = false;
            if (!com.bytedance.common.utility.l.a(enterCommentSource)) {
                EventLogger.onEvent(getContext(), "enter_comment", enterCommentSource);
            }
            scrollToCommentPosition(true, 4, true);
        }
    }

    private void flushPendingShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30842, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30842, new Class[0], void.class);
            return;
        }
        if (dialogShown) {
            // This is a one-shot flag: the editor opens once per request.
            dialogShown = false;
            openCommentEditor(false);
        }
    }

    /**
     * we cannot get an ideal cached content in it, so we ignore the params.
     */
    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, changeQuickRedirect, false, 30843,
                new Class[]{Article.class, WebView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, changeQuickRedirect, false, 30843,
                    new Class[]{Article.class, WebView.class}, void.class);
            return;
        }
        if (webView != null) {
            String ua = pageKey;
            if (!com.bytedance.common.utility.l.a(ua)) {
                webView.getSettings().setUserAgentString(ua);
            }
        }
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen fvp) {
    }

    /** Read percentage of the current page. */
    @Override
    public int getScrollY() {

        int ret = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30844, new Class[0], int.class)) {
            ret = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30844,
                    new Class[0], int.class);
            return ret;
        }

        ScrollInfo info = null;
        // When several entries have activeFlag 0, the last one visited is used.
        for (ScrollInfo _info : cachedScrollInfos.values()) {
            if (_info.activeFlag == 0) {
                info = _info;
            }
        }

        // Progress is only measured for the bundled article template or the article's own URL. Any
        // other page reports 0.
        if (info != null && info.url != null && article != null
                && (info.url.startsWith("file:///android_asset/article/") || info.url.equals(article.articleUrl))) {
            int visibleHeight = getVisibleHeight();
            int webViewContentHeight = getWebContentHeight();
            // A content height of 0 leaves the result at 0 and avoids dividing by zero.
            if (webViewContentHeight != 0) {
                ScrollInfo pageStat = getPageStat();
                if (pageStat == null) {
                    return ret;
                }
                // Example: visible 800, maxScrollHeight 1200 and content 4000 give 0.5. With a
                // stored percentage of 0.3 the larger value wins, and 50 is returned.
                float _maxPrec = ((float) (visibleHeight + pageStat.maxScrollHeight) / (float) webViewContentHeight);
                ret = Math.round(Math.max(pageStat.percentage, _maxPrec) * 100);
            }
        }

        return ret;
    }

    @Override
    public long getArticleId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30845, new Class[0], long.class)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30845,
                    new Class[0], long.class)).longValue();
        }
        // Example: a fetchTime 1500 ms in the past returns 1500. A negative fetchTime returns -1.
        return fetchTime < 0 ? -1 : System.currentTimeMillis() - fetchTime;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void fillStatParams(String key, Object[] args, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{key, args, map}, this, changeQuickRedirect, false, 30846,
                new Class[]{String.class, Object[].class, HashMap.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, args, map}, this, changeQuickRedirect, false, 30846,
                    new Class[]{String.class, Object[].class, HashMap.class}, void.class);
            return;
        }
        // Only "cid" and "log_extra" are filled. Other keys leave the map unchanged.
        if ("cid".equals(key)) {
            map.put(key, adId);
        } else if ("log_extra".equals(key)) {
            map.put(key, logExtra);
        }
    }

    @Subscriber
    public void onPayCallback(PayCallbackEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30847,
                new Class[]{PayCallbackEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30847,
                    new Class[]{PayCallbackEvent.class}, void.class);
            return;
        }
        // The user's details are refreshed only on status 0 and while logged in.
        if (event.status == 0 && accountManager.isLogin()) {
            UpdateUser mUser = new UpdateUser(accountManager.getUserId());
            mUser.name = accountManager.getUserName();
            mUser.avatarUrl = accountManager.getAvatarUrl();
            answerHolder.adapter.updateUser(mUser);
        }
    }

    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30848,
                new Class[]{ThumbPreviewStatusEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30848,
                    new Class[]{ThumbPreviewStatusEvent.class}, void.class);
            return;
        }
        // Preview events are ignored while an image preview is already active.
        if (event == null || imagePreviewing) {
            return;
        }

        if (event.status == 0) {
            final DetailPageHolder holder = answerHolder;
            final Article article = this.article;
            final long adId = this.adId;
            // Status 0 starts timing only while the holder is detached, and records which item and
            // ad stamp it belongs to.
            if (article != null && holder != null && holder.isDetached) {
                fetchTime = System.currentTimeMillis();
                lastItemKey = new ItemIdInfo(article.mGroupId, article.mItemId, article.mAggrType);
                itemStamp = adId;
            }
        } else if (event.status == 1) {
            final DetailPageHolder holder = answerHolder;
            final Article article = this.article;
            if (holder != null && article != null
                    && holder.isDetached && lastItemKey != null && article.mGroupId == lastItemKey.mGroupId) {
                // Stay time is reported before lastItemKey is reset, because the check above needs
                // it. It is only reported for the same group that started the timing.
                reportStayTime();
            }
            fetchTime = 0;
            lastItemKey = null;
            itemStamp = 0;
            refreshArticle(article);
            if (extraParams != null) {
                // The read percentage and page count are taken before the map is cleared. Clearing
                // it stops these values from carrying over to the next leave.
                extraParams.put("read_pct", String.valueOf(getScrollY()));
                extraParams.put("page_count", String.valueOf(computeScreenCount()));
                setLeaveContext(extraParams);
                extraParams.clear();
            }
        }
    }

    private void initTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30849, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30849, new Class[0], void.class);
            return;
        }
        commentConfig = new CommentConfig();

        impressionContext = new ImpressionTracker(this);
    }

    @Override
    public void onBookmarkToggled(CommentItem item, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(checked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30850, new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(checked ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30850, new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        // Toggles without a comment are ignored.
        if (item == null) {
            return;
        }
        final CommentModel share = item.comment;
        if (share == null) {
            return;
        }

        UpdateHelper tool = UpdateHelper.getInstance(getContext());
        if (tool.shouldShowDialog(share.id)) {
            tool.showDialog(getContext(), new DetailAdCallback(this, share));
        }
    }

    static class DetailHolder {
        DetailInfo detailInfo;
        int count;
    }

    // Scroll progress of one loaded page
    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int maxScrollHeight;
        public float percentage;
        public int screenCount;
        /**
         * The default of 0 is the value getScrollY treats as the active entry.
         */
        public int activeFlag = 0;

        private ScrollInfo() {
        }

        @Override
        public String toString(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888,
                        new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight ;
        }
    }

    class AnswerWebClient extends BaseWebClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerWebClient(View noDataView) {
            super(noDataView);
        }

        @Override
        public void onContentReady() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0],
                    void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0],
                        void.class);
                return;
            }
            if (answerHolder != null) {
                // The presenter must exist before the progress update, which reads its current
                // tab.
                getOrCreatePresenter(groupId, answerHolder);
                updateScrollProgress(answerHolder.presenter.currentTab);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0],
                    void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0],
                        void.class);
                return;
            }
            // The base stop handling runs first, and then the no-data view is hidden.
            super.onStop2();
            hideNoDataView();
        }
    }
}
