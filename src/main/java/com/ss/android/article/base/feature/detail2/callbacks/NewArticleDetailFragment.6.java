package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.common.compat.TextZoomCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.MessageHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.PermissionLoginDialog;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.mvp.view.DetailView;
import com.ss.android.article.base.feature.detail2.view.BubbleCommentTextView;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.subscribe.model.EntryManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.IComponent;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.browser.ShareListener;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one article: web body, comment list, like state, day/night switching and event
 * logging. Every non-trivial method starts the same way: if PatchProxy.isSupport reports a
 * replacement for that method's numeric id, the call goes to PatchProxy.accessDispatch and the
 * body is skipped. The id, argument array and type array must stay in step with the method's
 * signature.
 */
public class NewArticleDetailFragment extends BaseMvpFragment implements
        ViewStateListener,
        MessageHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        DetailView,
        CommentAdapter.CommentListener,
        DetailPageView,
        DetailWidgetListener,
        EntryManager.EntryListener,
        IVideoControllerContext,
        CommentCallback,
        ShareListener {

    public static ChangeQuickRedirect patchRedirect;
    private static boolean firstNotFinishReported = true;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    AppData appContext;
    protected SpipeData accountManager;
    protected Context context;
    DetailViewHolder viewHolder;
    Resources resources;
    ViewGroup contentContainer;
    Article article;
    ArticleDetailParams detailData;
    boolean isVisibleToUser;
    String categoryName;
    boolean downloadBarVisible;
    DiggBuryController actionHelper;
    FrameLayout topVideoHolder;
    CommentAdapter commentManager;
    DiggAnimationView titleBarHelper;
    View downloadAreaView;
    WebViewDownloadProgressView downloadProgressView;
    private int minScreenCount;
    private boolean isImageLoaded;
    boolean inWebMode;
    private boolean isBindingUser;
    ProgressBar htmlProgressBar;
    SerialCatalogView catalogView;
    PopupWindow popupWindow;

    private DetailHelper detailPresenter;

    class ActionEntry {
        int type;
        ActionData data;
    }

    /**
     * Scroll measurements for one page url. The private constructor means only this fragment
     * creates it; it starts with dirtyFlag 0.
     */
    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int screenCount;
        public int dirtyFlag;
        public float percentage;
        public int maxScrollHeight;
        public String url;

        private PageScrollInfo() {
            this.dirtyFlag = 0;
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) : "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    /**
     * Removes a comment locally and asks the server to delete it. Does nothing if the comment,
     * holder or presenter is null. The list, count and tab change only when updateItem(1, id)
     * reports a removal. The remote delete is sent either way.
     */
    private void removeComment(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, patchRedirect, false, 10432, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, patchRedirect, false, 10432, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (commentItem != null && this.viewHolder != null && this.viewHolder.presenter != null) {
            if (this.viewHolder.presenter.updateItem(1, commentItem.id)) {
                // Reloads the list from the tab the presenter currently selects.
                this.viewHolder.commentView.setCommentList(this.viewHolder.presenter.tabs[this.viewHolder.presenter.detailData].commentList);
                this.viewHolder.commentView.notifyDataSetChanged();
                // Decremented before showArticle so the redrawn header shows the new count.
                this.article.mCommentCount--;
                showArticle(this.article);
                updateCommentTab(this.viewHolder, this.viewHolder.presenter);
            }
            Article currentItem = getCurrentItem();
            if (currentItem != null) {
                long groupId = currentItem.mGroupId;
            }
            UpdateItemManager.getInstance(getContext()).deleteCommentRemotely(commentItem.id);
        }
    }

    /**
     * Prompts only a logged-out user, and only when notifyBadgeCount(5) returns true. The time and
     * type 5 are then recorded; the 5 must match in all three calls.
     */
    private void maybeShowLoginDialog(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, patchRedirect, false, 10433, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, patchRedirect, false, 10433, new Class[]{Context.class}, Void.TYPE);
        } else if (!this.accountManager.isLogin() && this.appContext.notifyBadgeCount(5)) {
            showCommentLoginDialog(ctx, new DetailFragmentClickListener(this));
            this.appContext.recordLoginDialogTime(System.currentTimeMillis());
            this.appContext.recordLoginDialogShown(5);
        }
    }

    /**
     * Skipped once isViewValid() is false, so no dialog opens over a page without a view.
     */
    private void showCommentLoginDialog(Context ctx, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{ctx, onClickListener}, this, patchRedirect, false, 10434, new Class[]{Context.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, onClickListener}, this, patchRedirect, false, 10434, new Class[]{Context.class, View.OnClickListener.class}, Void.TYPE);
        } else if (isViewValid()) {
            PermissionLoginDialog dialog = new PermissionLoginDialog(ctx, "login_detail_comment");
            dialog.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            dialog.setPositiveButton(R.string.permision_login_dlg_positive_btn_comment, onClickListener);
            dialog.show();
        }
    }

    /**
     * Logs "rt_unlike". enter_from is added only when non-empty, user_id only with media info,
     * article_type only for video, and author_id only with user info. Needs
     * getDetailActivity().showLoading2() to be non-null.
     */
    private void reportUnlikeEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10435, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10435, new Class[0], Void.TYPE);
        } else if (this.article != null) {
            Bundle bundle = new Bundle();
            bundle.putString("position", "detail");
            bundle.putLong("group_id", this.article.mGroupId);
            bundle.putLong("item_id", this.article.mItemId);
            String enterFrom = getDetailActivity().showLoading2().enterFrom;
            if (!TextUtils.isEmpty(enterFrom)) {
                bundle.putString("enter_from", enterFrom);
            }
            bundle.putString("category_name", this.categoryName);
            MediaAccount mediaAccount = this.article.mediaInfo;
            if (mediaAccount != null) {
                bundle.putLong("user_id", mediaAccount.mediaId);
            }
            if (this.article.hasVideo) {
                bundle.putString("article_type", "video");
            }
            if (this.article.userInfo != null) {
                bundle.putLong("author_id", this.article.userInfo.user_id);
            }
            EventLogger.onEvent("rt_unlike", bundle);
        }
    }

    /**
     * Applies a like or unlike to both ArticleInfo and the Article, then logs, broadcasts, sends
     * the action and refreshes the view. Nothing happens unless the holder, the article and its
     * info all exist.
     */
    final void applyLikeState(boolean userLike) {
        // Booleans reach the dispatcher boxed as Byte 1 or 0, while the type list still names
        // Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(userLike ? (byte) 1 : 0)}, this, patchRedirect, false, 10436, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(userLike ? (byte) 1 : 0)}, this, patchRedirect, false, 10436, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null) {
            ArticleInfo articleInfo = this.viewHolder.adapter.articleInfo;
            Article item = this.viewHolder.adapter.article;
            if (!(item == null || articleInfo == null)) {
                if (userLike) {
                    articleInfo.incrementLikeNum();
                    item.mLikeCount++;
                    sendItemEvent("like");
                } else {
                    articleInfo.decrementLikeNum();
                    item.mLikeCount--;
                    // Only the Article count is clamped: 0 likes plus an unlike gives -1, stored
                    // as 0.
                    if (item.mLikeCount < 0) {
                        item.mLikeCount = 0;
                    }
                    reportUnlikeEvent();
                }
                item.mUserLike = userLike;
                articleInfo.setUserLike(userLike);
                long adId = this.detailData.adId;
                // Built after the count changes, so it carries the new total count and a 1/0 like
                // flag, keyed by group id.
                FeedItem.StatsDelta statsDelta = new FeedItem.StatsDelta();
                statsDelta.userLike = item.mUserLike ? 1 : 0;
                statsDelta.likeCount = item.mLikeCount;
                EventBus.post(BaseAppData.itemStatsEvent, BaseAppData.itemStatsEvent, Long.valueOf(item.mGroupId), statsDelta);
                sendLikeAction(item, adId, userLike);
                this.viewHolder.adapter.updateLikeView();
            }
        }
    }

    void sendLikeAction(Article item, long adId, boolean like) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(adId), new Byte(like ? (byte) 1 : 0)}, this, patchRedirect, false, 10437, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId), new Byte(like ? (byte) 1 : 0)}, this, patchRedirect, false, 10437, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (item != null) {
            // 18 sends a like, 19 cancels it
            this.actionHelper.sendAction(like ? 18 : 19, item, adId);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, 10439, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, 10439, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!isViewDestroyed()) {
            getDetailActivity().setLoadingVisible(visible);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10440, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10440, new Class[0], Void.TYPE);
        } else if (!isViewDestroyed()) {
            getDetailActivity().showLoading();
        }
    }

    @Override
    public IComponent getCommonPage() {
        return this;
    }

    @Override
    public DetailPageView getDetailController() {
        return this;
    }

    @Override
    public String getArticleUrl() {
        // Always returns this fixed key, whatever article is shown.
        return "article_detail_favor";
    }

    @Override
    public ArticleInfo getArticleInfo() {
        // Null until both the holder and its adapter exist.
        if (this.viewHolder == null || this.viewHolder.adapter == null) {
            return null;
        }
        return this.viewHolder.adapter.articleInfo;
    }

    /**
     * Builds a size tag from the index and the text size in pixels: 0 is "m_", 1 "s_", 2 "l_", 3
     * "xl_". Any other index yields null. A configured size above 0 wins over the
     * ApiUrls.textSizesE entry. Example: index 2, configured 18 dp, density 2.0 gives "l_36".
     */
    private String getSizeTag(int sizeIndex) {
        String tag;
        if (PatchProxy.isSupport(new Object[]{new Integer(sizeIndex)}, this, patchRedirect, false, 10441, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(sizeIndex)}, this, patchRedirect, false, 10441, new Class[]{Integer.TYPE}, String.class);
        }
        int sizePx = DetailStyleConfig.getTextSize(sizeIndex) > 0 ? (int) ViewUtils.dpToPx(getContext(), (float) DetailStyleConfig.getTextSize(sizeIndex)) : (int) ViewUtils.dpToPx(getContext(), (float) ApiUrls.textSizesE[sizeIndex]);
        if (sizeIndex == 0) {
            tag = "m_" + sizePx;
        } else {
            tag = sizeIndex == 1 ? "s_" + sizePx : sizeIndex == 2 ? "l_" + sizePx : sizeIndex == 3 ? "xl_" + sizePx : null;
        }
        return tag;
    }

    /**
     * Runs only while active. The value from isVivoSupported() is the mode applied, and inWebMode
     * caches the last one, so repeat calls with no change return at once.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10442, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean isVivoSupported = this.appContext.isVivoSupported();
            if (isVivoSupported == this.inWebMode) {
                return;
            }
            if (this.viewHolder.adapter != null) {
                this.viewHolder.adapter.onNightModeChanged();
            }
            this.inWebMode = isVivoSupported;
            this.detailPresenter.applyTheme();
            DetailViewStyler.applyBackgroundColorWithFallback(1, this.contentContainer, getActivity().getResources().getColor(R.color.ssxinmian4));
            applyDayNightMode(isVivoSupported);
            if (this.catalogView != null) {
                this.catalogView.refreshColors();
            }
        }
    }

    /**
     * Night maps to setDayMode(0) and day to setDayMode(1). The "window.TouTiao&&" guard makes
     * pages without that object ignore the script. The script is injected only when the holder
     * needs no transform, or the article is subtype one.
     */
    void applyDayNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10443, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10443, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        String script;
        if (nightMode) {
            script = "javascript: window.TouTiao&&TouTiao.setDayMode(0)";
        } else {
            script = "javascript: window.TouTiao&&TouTiao.setDayMode(1)";
        }
        DetailViewHolder detailViewHolder = this.viewHolder;
        if (detailViewHolder != null) {
            Article currentArticle = this.article;
            if (!detailViewHolder.needsTransform(currentArticle) || (currentArticle != null && currentArticle.isArticleSubtypeOne())) {
                this.viewHolder.webView.setBackgroundColor(getActivity().getResources().getColor(R.color.ssxinmian4));
                LoadUrlUtils.loadUrl(detailViewHolder.webView, script);
                Logger.debug(TAG, script);
            }
            // Must run before updateHeaderVisibility, which reads commentsLoaded.
            setCommentsLoaded(detailViewHolder, nightMode);
            updateHeaderVisibility();
            detailViewHolder.commentView.notifyDataSetChanged();
            applyBubbleTheme(nightMode);
        }
    }

    /**
     * Recolors only a bubble that is showing now; a popup opened later gets its colors elsewhere.
     * Both views are cast to the types expected at those ids.
     */
    void applyBubbleTheme(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10444, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : 0)}, this, patchRedirect, false, 10444, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.popupWindow != null && this.popupWindow.isShowing()) {
            View contentView = this.popupWindow.getContentView();
            TextView textView = (TextView) contentView.findViewById(R.id.comment_hot);
            BubbleCommentTextView bubbleCommentTextView = (BubbleCommentTextView) contentView.findViewById(R.id.comment_content);
            textView.setTextColor(getResources().getColor(R.color.ssxinzi12));
            bubbleCommentTextView.setTextColor(getResources().getColor(R.color.ssxinzi12));
        }
    }

    /**
     * Header stays INVISIBLE (4, keeps its space) until commentsLoaded is true. After that it is
     * VISIBLE (0) for a null article, VISIBLE for a URL article unless subtype one, and hidden
     * otherwise.
     */
    void updateHeaderVisibility() {
        boolean visible;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10445, new Class[0], Void.TYPE);
            return;
        }
        DetailViewHolder detailViewHolder = this.viewHolder;
        if (detailViewHolder != null && detailViewHolder.headerView != null) {
            if (!detailViewHolder.commentsLoaded) {
                detailViewHolder.headerView.setVisibility(4);
                return;
            }
            Article currentArticle = this.article;
            if (currentArticle == null) {
                visible = true;
            } else if (currentArticle.isUrlArticle()) {
                if (detailViewHolder.isDetached) {
                    visible = !currentArticle.isArticleSubtypeOne();
                } else {
                    visible = !currentArticle.isArticleSubtypeOne();
                }
            } else {
                visible = false;
            }
            detailViewHolder.headerView.setVisibility(visible ? 0 : 4);
        }
    }

    /**
     * No-op when the flag is unchanged, so actionHelper refreshes only on a real change.
     */
    void setCommentsLoaded(DetailViewHolder detailViewHolder, boolean loaded) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder, new Byte(loaded ? (byte) 1 : 0)}, this, patchRedirect, false, 10446, new Class[]{DetailViewHolder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder, new Byte(loaded ? (byte) 1 : 0)}, this, patchRedirect, false, 10446, new Class[]{DetailViewHolder.class, Boolean.TYPE}, Void.TYPE);
        } else if (detailViewHolder != null && detailViewHolder.commentsLoaded != loaded) {
            detailViewHolder.commentsLoaded = loaded;
            if (detailViewHolder.actionHelper != null) {
                detailViewHolder.actionHelper.refresh();
            }
        }
    }

    /**
     * Maps font size index to zoom level: 1 gives 1, 0 gives 2, 2 gives 3 and 3 gives 4, keeping
     * small < medium < large < extra large. Any other index falls back to 2.
     */
    private void applyTextZoom(WebView webView, int fontSizeIndex) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(fontSizeIndex)}, this, patchRedirect, false, 10448, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(fontSizeIndex)}, this, patchRedirect, false, 10448, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (webView != null) {
            int zoomLevel = 2;
            if (fontSizeIndex == 3) {
                zoomLevel = 4;
            } else if (fontSizeIndex == 2) {
                zoomLevel = 3;
            } else if (fontSizeIndex == 1) {
                zoomLevel = 1;
            }
            TextZoomCompat.setTextZoom2(webView, zoomLevel);
        }
    }

    /**
     * Logs the comment mode at most once per fragment. isImageLoaded is the once-flag and is set
     * before the switch, so a later call does nothing even if this one logged nothing. Flag
     * position 1 logs "no_comments_mode", 2 logs "hide_mode", anything else logs nothing.
     * getCurrentItem() must not be null on the first call.
     */
    public void reportCommentModeOnce() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10449, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10449, new Class[0], Void.TYPE);
            return;
        }
        Article currentItem = getCurrentItem();
        String mode = "";
        if (!this.isImageLoaded) {
            this.isImageLoaded = true;
            switch (currentItem.getFlagPosition()) {
                case 1:
                    mode = "no_comments_mode";
                    break;
                case 2:
                    mode = "hide_mode";
                    break;
            }
            if (!StringUtils.isEmpty(mode)) {
                reportCommentMode(mode, currentItem);
            }
        }
    }

    public void reportDetailEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10450, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10450, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "detail", event);
        }
    }

    /**
     * Skipped for a null item or a group id of 0 or below. A JSON failure is ignored and the event
     * is still sent with what was added.
     */
    public void reportCommentMode(String event, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{event, item}, this, patchRedirect, false, 10451, new Class[]{String.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item}, this, patchRedirect, false, 10451, new Class[]{String.class, ItemKey.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", item.mItemId);
                extra.put("aggr_type", item.mAggrType);
            } catch (JSONException ignored) {
            }
            EventLogger2.onEvent(getContext(), "detail", event, item.mGroupId, 0, extra);
        }
    }

    /**
     * article must be non-null. Group id and ad id come from sendGroupEvent.
     */
    private void sendItemEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10452, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10452, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", this.article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendGroupEvent(event, extra);
    }

    private void sendGroupEvent(String event, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, extra}, this, patchRedirect, false, 10453, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra}, this, patchRedirect, false, 10453, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(this.context, "detail", event, this.article.mGroupId, this.detailData.adId, extra);
    }

    /**
     * The group id comes from detailData.detailData, not from the article, and the ad value is
     * always 0.
     */
    private void sendDetailEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10454, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10454, new Class[]{String.class}, Void.TYPE);
        } else if (this.article != null && this.detailData.detailData != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", this.article.mItemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventLogger2.onEvent(this.context, "detail", event, this.detailData.detailData.groupId, 0, extra);
        }
    }

    /**
     * Assumes the presenter is an ArticleDetailPresenter2; any other presenter fails the cast.
     */
    public String getCategoryName() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10455, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10455, new Class[0], String.class) : ((ArticleDetailPresenter2) getPresenter()).getCategory();
    }

    public void reportItemEvent(String event, ItemKey item, long extValue) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(extValue)}, this, patchRedirect, false, 10456, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(extValue)}, this, patchRedirect, false, 10456, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Passing null makes the overload create a fresh extra object.
        reportItemEvent(event, item, extValue, null);
    }

    /**
     * The event name is the tag and the category is the label, unlike the other calls here, which
     * pass "detail" as the tag. An empty event sends nothing. Keys the caller already set are
     * kept; missing ones take the item's values, or 0 for a null item. The caller's JSONObject is
     * modified in place.
     */
    public void reportItemEvent(String event, ItemKey item, long extValue, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(extValue), extra}, this, patchRedirect, false, 10457, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(extValue), extra}, this, patchRedirect, false, 10457, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String category = getCategoryName();
        if (!StringUtils.isEmpty(event)) {
            long itemId = item != null ? item.mItemId : 0;
            int aggrType = item != null ? item.mAggrType : 0;
            try {
                if (extra == null) {
                    extra = new JSONObject();
                }
                try {
                    if (!extra.has("item_id")) {
                        extra.put("item_id", itemId);
                    }
                    if (!extra.has("aggr_type")) {
                        extra.put("aggr_type", aggrType);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
            EventLogger2.onEvent(getContext(), event, category, item != null ? item.mGroupId : 0, extValue, extra);
        }
    }

}
