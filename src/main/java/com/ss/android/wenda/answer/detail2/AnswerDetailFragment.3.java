package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import android.os.Message;
import android.view.View;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.LoginTipDialog;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.BrowserBase;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;
import java.util.List;
import org.json.JSONObject;

/**
 * 回答详情页
 */
public class AnswerDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        ImageProvider.ImageListener, CommentPresenter,
        DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, DetailFeatureListener,
        DetailWebCallback, DetailWidgetListener,
        CommentCallback, ImageLoadListener, ShareListener, JsBridge.MediaListener {

    public static ChangeQuickRedirect patchRedirect;
    protected String detailSource;
    protected boolean fromNotification;
    protected String extraJson;
    int itemFlags;
    long itemStamp;
    protected SpipeData accountManager;
    AppData settings;
    ArticleDbHelper appInfoCache;
    DiggBuryController actionHelper;
    long adId;
    Article article;
    DetailHelper detailPresenter;
    ArticleDetail detailModel;
    DetailViewHolder answerHolder;
    public ArticleShareHelper detailObserver;
    String searchSource;
    boolean isFinishing;
    long searchResultId;

    SwipeOverlayFrameLayout swipeOverlay;
    String categoryName;
    int insertPosition;
    JSONObject logPb;
    FavoriteShareHelper downloadManager;
    int answerType;
    String articleContent;
    long fromGid;
    boolean loaded;

    static class DetailHolder {
        ActionData detailInfo;
        int count;
    }

    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int activeFlag = 0;

        private ScrollInfo() {}

        @Override
        public String toString() {
            // If a patch is installed for this method, PatchProxy handles the call and the body
            // below is skipped; every method in this file opens with the same guard.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount
                    + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    class AnswerWebClient extends BrowserBase {
        public static ChangeQuickRedirect quickRedirect;

        public AnswerWebClient(View mWebView) {
            super(mWebView);
        }

        @Override
        public void onContentReady() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30889, new Class[0], Void.TYPE);
                return;
            }
            // The presenter is created if needed before its selected index is read, so the stored
            // selection is applied once content is ready.
            if (answerHolder != null){
                getOrCreatePresenter(groupId, answerHolder);
                selectPosition(answerHolder.presenter.selectedIndex);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30890, new Class[0], Void.TYPE);
                return;
            }
            // The no-data view is hidden after the base stop handling has run.
            super.onStop2();
            hideNoDataView();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 30736, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 30736, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Messages can arrive after the view is torn down, so they are dropped once the view is no
        // longer valid.
        if (!isViewValid()) {
            return;
        }

        // The detail presenter sees each message first; a message it consumes never reaches the
        // switch below.
        if (detailPresenter != null) {
            if (detailPresenter.handleMessage(msg))
                return;
        }

        // Resolved once here because both feedback-tip cases below pass it to pick their icon
        // resource.
        boolean vivo = settings.isVivoSupported();
        switch (msg.what) {
            case 14:
                handleRefresh();
                break;
            // Both comment-load messages go through onCommentLoaded; 1003 passes true and 1004
            // passes false, and any other payload type is ignored.
            case 1003:
                if (msg.obj instanceof CommentQuery)
                    onCommentLoaded((CommentQuery) msg.obj, true);
                break;
            case 10001:
                showFeedbackTip(ThemeResources.passThroughResId(
                        R.drawable.doneicon_popup_textpage, vivo), R.string.toast_report_ok);
                break;
            case 10002:
                showFeedbackTip(ThemeResources.passThroughResId(
                        R.drawable.close_popup_textpage, vivo), R.string.toast_report_fail);
                break;
            // Network loads are blocked only while the fragment is inactive; any exception from
            // the WebView settings is swallowed so the handler keeps running.
            case 10011:
                if (!isActive() && answerHolder != null) {
                    try {
                        answerHolder.webView.getSettings().setBlockNetworkLoads(true);
                    } catch (Exception e) {
                    }
                }
                break;
            case 1004:
                if (msg.obj instanceof CommentQuery)
                    onCommentLoaded((CommentQuery) msg.obj, false);
                break;
        }

    }


    private void scrollToCommentPosition(boolean animate, int type, boolean noMoreEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0), new Integer(type), new Byte(noMoreEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30737, new Class[]{boolean.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0), new Integer(type), new Byte(noMoreEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30737, new Class[]{boolean.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        if (isActivityGone()) {
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        // By default the list jumps to the first row after its headers, so with two headers the
        // selection becomes 2; type 4 uses row 1 instead.
        int scrollPosition = holder.listView.getHeaderViewsCount();
        Article answer = getArticle();
        // An answer with special flags is forced to type 2 when noMoreEnabled is set, whatever
        // type the caller asked for.
        if (answer != null && answer.hasSpecialFlags() && noMoreEnabled)
            type = 2;
        switch (type) {
            case 4:
                scrollPosition = 1;
                break;
            default:
                break;
        }

        try {
            holder.listView.setSelection(scrollPosition);
        } catch (Exception e) {
            // just in case
        }
        // The animated path sets isFinishing before scrolling, while the instant path recomputes
        // it from the scroll view in updateCommentsVisibility.
        if (animate) {
            isFinishing = true;
            holder.scrollView.scrollToComments();
        } else {
            updateCommentsVisibility();
        }
    }

    void updateCommentsVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30738, new Class[0], Void.TYPE);
            return;
        }
        if (isActivityGone()) {
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        // With a scroll pending and no comments yet, the comment editor opens at once instead of
        // showing an empty list.
        if (holder.scrollView.hasPendingScroll) {
            Article answer = article;
            if (answer != null && answer.mCommentCount == 0) {
                openCommentEditor(false);
            }
        }
        //判断是否到达底部
        isFinishing = holder.scrollView.isBottomReached();
        // The pendingReload flag means this block runs once when the bottom is reached, and it
        // stays set until something else clears it.
        if (holder.scrollView.getVisibility() == View.VISIBLE && isFinishing && !holder.pendingReload) {
            holder.pendingReload = true;

            // The scroll-over state is updated only when comments are ready and a presenter
            // exists.
            if (holder.commentView.isCommentsReady() && holder.presenter != null) {
                updateScrollOver(holder, holder.presenter);
            }
        }
    }


    @Override
    public long getDetailStartTime() {
        return adId;
    }

    private void refreshArticleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30739, new Class[0], Void.TYPE);
            return;
        }

        FeedItem item = getArticle(); //文章内容
        if (item == null || answerHolder == null)
            return;
        // Display modes 1 and 2 hide the comment area, clear the listener state and empty the
        // comment list; every other mode shows it and refreshes the scroll-over state.
        switch (getDisplayMode()) {
            case 1:
            case 2:
                if (!isActivityGone()) {
                    getDetailActivity().setLoadingVisible(false);
                }

                answerHolder.listener.clearState();
                answerHolder.adapter.setVisibilityState(View.GONE);
                answerHolder.commentView.setComments(null);
                answerHolder.commentView.notifyDataSetChanged();
                break;
            default:
                if (!isActivityGone()) {
                    getDetailActivity().setLoadingVisible(true);
                }
                answerHolder.adapter.setVisibilityState(View.VISIBLE);
                if (answerHolder.presenter != null) {
                    updateScrollOver(answerHolder, answerHolder.presenter);
                }
                break;
        }
        // Views are refreshed in every mode, after the visibility changes above.
        refreshViews();
    }

    public void updateCommentCountView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30740, new Class[0], Void.TYPE);
            return;
        }
        //转载状态;
        //评论的状态;
        FeedItem item = getArticle();
        if (item == null) {
            return;
        }
        // The repin state is pushed to the activity only in display mode 0, while the comment
        // count and the enabled flag are pushed in every mode.
        switch (getDisplayMode()) {
            case 0:
                if(!isActivityGone()){
                    getDetailActivity().setRepinState(item.mUserRepin);
                }
                break;
            default:
                break;
        }
        int comments = item.mCommentCount;
        boolean hasComment = !item.mBanComment;
        if(!isActivityGone()){
            getDetailActivity().setCommentCount(comments);
            getDetailActivity().setCommentsEnabled(hasComment);
        }
    }

    private int getSwipeOverlayHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30742, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30742, new Class[0], Integer.TYPE)).intValue();
        }
        // Returns 0 until the overlay has been assigned.
        if (swipeOverlay == null)
            return 0;
        return swipeOverlay.getHeight();
    }

    private int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30743, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30743, new Class[0], Integer.TYPE)).intValue();
        }
        int height = 0;
        if (answerHolder != null && answerHolder.webView != null)
            height = (int) (BrowserCompat.getPageScale(answerHolder.webView) * answerHolder.webView.getContentHeight());
        return height;
    }

    public void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30744, new Class[0], Void.TYPE);
        } else if (getArticle() != null) {
            loadPresenterData();
        }
    }

    public void toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30745, new Class[0], Void.TYPE);
            return;
        }
        Article item = article;
        if (item == null) {
            return;
        }
        long id = adId;
        // The repin flag is flipped and bound before the tip and the counter change, so the UI
        // shows the new state first.
        boolean repin = !item.mUserRepin;
        item.mUserRepin = repin;
        bindArticle(item);
        boolean vivo = settings.isVivoSupported();
        int actionId;
        if (item.mUserRepin) {
            showFeedbackTip(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, vivo), R.string.toast_favor);
            item.mRepinCount++;
            actionId = 4;
            MediaUtils.enabled = true;
        } else {
            showFeedbackTip(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, vivo), R.string.toast_unfavor);
            item.mRepinCount--;
            // The repin count is clamped at 0 so an unfavorite on a count that is already 0 cannot
            // make it negative.
            if (item.mRepinCount < 0)
                item.mRepinCount = 0;
            actionId = 5;
            MediaUtils.enabled = false;
        }
        settings.setCustomTime(System.currentTimeMillis());
        List<PlatformItem> userLogins = accountManager.getLoggedPlatforms();
        // The share variant is sent only when favoriting, sharing on favor is enabled and at least
        // one platform is logged in. Unfavoriting always uses the plain action, with id 5 where
        // favoriting uses 4.
        if (item.mUserRepin && settings.isShareWhenFavor() && !userLogins.isEmpty()) {
            actionHelper.sendShareAction(actionId, item, id, userLogins);
        } else {
            actionHelper.sendAction(actionId, item, id);
        }
    }


    public void openCommentEditor(boolean load) {
        if (PatchProxy.isSupport(new Object[]{new Byte(load ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30746, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(load ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30746, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A banned answer shows a hint and never opens the editor, even when the item itself
        // allows comments.
        if (answerHolder != null && answerHolder.adapter != null && answerHolder.adapter.articleInfo != null && answerHolder.adapter.articleInfo.wendaInfo.banned) {
            showFeedbackTip(R.drawable.close_popup_textpage, R.string.wenda_baned_comment_hint);
        } else {
            FeedItem item = getArticle();
            if (item == null) {
                return;
            }
            // When comments are banned on the item, the activity's comment entry is switched off
            // instead of opening the dialog.
            if (item.mBanComment) {
                if (!isActivityGone()) {
                    getDetailActivity().setCommentsEnabled(false);
                }
                return;
            }

            if (detailPresenter != null) {
                detailPresenter.showCommentDialog("", 0L, true, load);
                // Each new comment or reply resets insertPosition to 0.
                insertPosition = 0;
            }
        }
    }

    public void onCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30747, new Class[0], Void.TYPE);
        } else if (detailObserver != null) {
            notifyDetailStatus(true);
        }
    }

    @Override
    public void onCommentAction(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30748, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30748, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (comment != null) {
            handleCommentClick(comment);
        }
    }

    void handleCommentClick(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30749, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30749, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        Article item = article;
        if (item == null)
            return;
        ArticleInfo info = holder.adapter.articleInfo;
        // The banned check runs before the comment's group is compared, so a banned answer shows
        // the hint for any comment.
        if (info != null && info.wendaInfo != null && info.wendaInfo.banned) {
            showFeedbackTip(0, R.string.wenda_baned_comment_hint);
            return;
        }
        // A comment from a different group than the current article is ignored, as is a null
        // comment.
        if ((comment == null) || (item.mGroupId != comment.groupId)) {
            return;
        }
        EventLogger2.onEvent(getContext(),"comment","click_comment");
        EventLogger2.onEvent(getContext(),"comment","repost_menu");

        if (detailPresenter != null) {
            detailPresenter.setCommentDialogVisible(true);
            detailPresenter.replyToComment(comment);
            insertPosition = 0;
        }
    }

    private void handleCommentDelete(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30750, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30750, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        if (comment == null)
            return;

        DetailViewHolder holder = answerHolder;
        if (holder == null || holder.presenter == null)
            return;
        // The view is refreshed only when the presenter actually removed the item. The delete
        // request below is sent either way.
        if (holder.presenter.removeItem(1, comment.id)) {
            holder.commentView.setComments(holder.presenter.items[holder.presenter.selectedIndex].comments);
            holder.commentView.notifyDataSetChanged();
            updateScrollOver(answerHolder, answerHolder.presenter);

        }
        FeedItem item = getArticle();
        // Without an article the delete is sent with group id 0.
        long groupId = (item != null) ? item.mGroupId : 0;

        UpdateItemManager.getInstance(getContext()).deleteComment(groupId, comment.id);
    }


    private void showLoginPrompt(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, patchRedirect, false, 30751, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, patchRedirect, false, 30751, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Type 1 is the comment prompt and type 2 the favor prompt; both require a logged-out user
        // and a passing settings check, and any other type does nothing.
        if (type == 1 && !accountManager.isLogin()
                && settings.notifyBadgeCount(5)) {
            showLoginDialog(context, type, new CommentLoginClickListener(this));
            // The dialog time is recorded right after the request to show, even if showLoginDialog
            // returned without showing because the view was gone.
            settings.setLastLoginDialogTime(System.currentTimeMillis());
            settings.recordLoginDialogTime(5);
        } else if (type == 2 && !accountManager.isLogin()
                && settings.shouldShowFavorLoginTip()) {
            AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new FavorLoginClickListener(this));
            builder.setNegativeButton(R.string.label_cancel, new CancelClickListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            // The favor tip flag is cleared even when the dialog is skipped because the view is no
            // longer valid.
            if (isViewValid())
                builder.show();
            settings.setFavorLoginTipFlag(false);
        }
    }

    private void showLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), listener}, this, patchRedirect, false, 30752, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), listener}, this, patchRedirect, false, 30752, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        LoginTipDialog dialog = null;
        if (type == 1) {
            dialog = new LoginTipDialog(context, "login_detail_comment");
            dialog.setHeader(0, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            dialog.setPositiveButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (type == 2) {
            dialog = new LoginTipDialog(context, "login_detail_favor");
            dialog.setHeader(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver, R.string.permision_login_dlg_text_faver);
            dialog.setPositiveButton(R.string.permision_login_dlg_positive_btn, listener);
        }
        // An unknown type leaves the dialog null, so nothing is shown and the favor tip flag stays
        // as it was.
        if (dialog == null || context == null || !isViewValid())
            return;
        dialog.show();
        settings.setFavorLoginTipFlag(false);
    }

    private void notifyDetailStatus(boolean fromCommentClick) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromCommentClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30753, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromCommentClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30753, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The share origin is set before the article check, so it is updated even when there is no
        // article to show a menu for.
        if (detailObserver != null)
            detailObserver.setShareFromDetail(fromCommentClick);
        Article item = getArticle();
        if (detailObserver != null && item != null) {
            // A comment click opens the full menu in display modes 1 and 2 and the default menu
            // otherwise; the other path passes the detail model and info to the observer and opens
            // the general menu.
            if (fromCommentClick) {
                ArticleInfo info = (answerHolder != null && answerHolder.adapter != null)
                        ? answerHolder.adapter.articleInfo : null;
                switch (getDisplayMode()) {
                    case 1:
                    case 2:
                        detailObserver.setCategoryName(categoryName);
                        detailObserver.showDetailAllMenu(item, info, adId);
                        break;
                    default:
                        detailObserver.showDetailMenuDefault(item, info, adId);
                        break;
                }
            } else {
                detailObserver.setCategoryName(categoryName);
                detailObserver.setDetailModel(detailModel);
                ArticleInfo info = (answerHolder != null && answerHolder.adapter != null)
                        ? answerHolder.adapter.articleInfo : null;
                detailObserver.setArticleInfo(info);
                detailObserver.showMenu(item, adId, true);
            }
        }
    }


    private void handleDigg(boolean digg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30756, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30756, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        ArticleInfo info = holder.adapter.articleInfo;
        Article item = holder.adapter.article;

        if ( (item == null) || (info == null))
            return;

        // A digg raises both the info and the article like counts and marks the like on both, then
        // broadcasts the new totals under the article's group id.
        if (digg) {
            info.incrementLikeNum();
            item.mLikeCount++;
            item.mUserLike = digg;
            info.setUserLike(digg);
            long id = adId;
            FeedItem.StatsDelta delta = new FeedItem.StatsDelta();
            delta.userLike = item.mUserLike ? 1 : 0;
            // The event carries the absolute like count after the increment, not a delta of 1.
            delta.likeCount = item.mLikeCount;
            EventBus.post(BaseAppData.LIKE_EVENT, BaseAppData.LIKE_EVENT, item.mGroupId, delta);
            reportDiggAction(item, id, digg);
            holder.adapter.refresh();
        } else {
            showFeedbackTip(0, R.string.ss_hint_digg);
        }
    }

    void reportDiggAction(Article item, long downloadId, boolean digg) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(downloadId), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30757, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(downloadId), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30757, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (item == null)
            return;
        // Action id 18 is sent for a digg and 19 otherwise.
        int id = digg ? 18 : 19;
        if (id > -1)
            actionHelper.sendAction(id, item, downloadId);
    }

}
