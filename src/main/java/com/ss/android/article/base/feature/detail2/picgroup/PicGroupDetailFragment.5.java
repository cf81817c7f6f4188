package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import com.bytedance.article.common.helper.DialogHelper2;
import com.bytedance.common.compat.TextZoomCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.manager.listener.AccountListeners;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.CommentFeature;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentWrapper;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.weather.R;
import com.ss.android.comment.ArticleDiffOutListener;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.theme.ThemeDialogs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for picture-group articles. Each method first asks PatchProxy whether it has a
 * replacement registered under that method's number; if so, the call is passed to PatchProxy and
 * the method's own body does not run. Keep each number unique and matching its method signature.
 */
public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.Callback,
        AccountListeners.OnAccountRefreshListener, CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback, DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView,
        DetailWebCallback, PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener, SubscribeManager.EntryListener,
        ArticleDiffOutListener, JsBridge.MediaListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();
    private JSONObject extraJson2;

    String category;
    protected boolean jumpToComment;
    protected String detailSource;
    protected Context context;
    protected SpipeData account;
    protected int displayMode;
    protected boolean adShown;
    protected long accumulatedTime;
    PicGroupPage viewHolder;
    Article article;
    AppData app;
    DetailHelper detailPresenter;
    private CommentItem pendingComment;
    long enterTime;
    long adId;
    int commentIndex;
    boolean dayMode;
    int listType;
    protected String enterFrom;
    boolean isFirstVisit;
    protected String currentUrl;
    public ArticleShareHelper actionHandler2;
    boolean fromChargeLock;
    int imageSizeType;
    long itemId;
    int flags;


    class ItemHolder {
        int position;
        ActionData actionItem;
    }

    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int maxScrollHeight;
        public int index = 0;
        public String url;
        public int screenCount;
        public float percentage;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("url = ").append(url).append(", ");
            sb.append("screencount = ").append(screenCount).append(", ");
            sb.append("precentage = ").append(percentage).append(", ");
            sb.append("maxscrollheight = ").append(maxScrollHeight);
            return sb.toString();
        }
    }

    public void showMoreMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE);
        } else if (actionHandler2 != null) {
            // Gallery articles tag the share helper's entry source before the detail menu is
            // opened.
            if (isGalleryArticle()) {
                actionHandler2.setEnterFrom("gallery_article_more");
            }
            updateFavorState(true);
        }
    }

    @Override
    public void findPendingImage(CommentItem pendingComment) {
        if (PatchProxy.isSupport(new Object[]{pendingComment}, this, changeQuickRedirect, false, 9740, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingComment}, this, changeQuickRedirect, false, 9740, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (isViewValid()) {
            // A null comment leaves any earlier pending comment in place.
            if (pendingComment != null) {
                this.pendingComment = pendingComment;
                applyPendingComment();
            }
        }
    }

    void applyPendingComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE);
        } else if (viewHolder != null && article != null) {
            CommentItem item = pendingComment;
            // The dialog opens only for a comment from this article's group, and a mismatched
            // comment is dropped. On a match the pending comment is kept and commentIndex is reset
            // to 0.
            if (item != null && article.mGroupId == item.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (detailPresenter != null) {
                    detailPresenter.setCommentDialogVisible(true);
                    detailPresenter.showCommentDialog(item.getReplyText(account), item.id, false, false);
                    commentIndex = 0;
                }
            } else {
                this.pendingComment = null;
            }
        }
    }

    @Override
    public void confirmDeleteComment(CommentWrapper commentWrapper, boolean needDelete) {
        if (PatchProxy.isSupport(new Object[]{commentWrapper, Byte.valueOf(needDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9742, new Class[]{CommentWrapper.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentWrapper, Byte.valueOf(needDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9742, new Class[]{CommentWrapper.class, Boolean.TYPE}, Void.TYPE);
        } else if (commentWrapper != null && commentWrapper.comment != null) {
            CommentItem item = commentWrapper.comment;
            if (needDelete) {
                UpdateItemManager updateItemManager = UpdateItemManager.getInstance(getContext());
                // The confirm dialog appears only when needDelete is set and the update manager
                // allows the operation for the comment's author. Otherwise nothing happens.
                if (updateItemManager.isOperationAllowed(item.userId)) {
                    DialogHelper2.showConfirmDialog(getContext(),
                            new DeleteCommentCallback(this, item),
                            R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
                }
            }
        }
    }

    private void onPageVisible(CommentItem deleteItem) {
        if (PatchProxy.isSupport(new Object[]{deleteItem}, this, changeQuickRedirect, false, 9743, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteItem}, this, changeQuickRedirect, false, 9743, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (deleteItem != null && viewHolder != null && viewHolder.presenter != null) {
            PicGroupPage holder = viewHolder;
            // Local list refresh and the comment-count decrement happen only when the comment was
            // actually removed from tab 1. The count is lowered before onArticleLoaded so the
            // redisplayed article shows the new total.
            boolean result = holder.presenter.removeComment(1, deleteItem.id);
            if (result) {
                holder.commentHelper.setCommentList(holder.presenter.tabs[holder.presenter.currentTab].comments);
                holder.commentHelper.notifyDataSetChanged();
                article.mCommentCount--;
                onArticleLoaded(article);
                updateCommentFooter(viewHolder, viewHolder.presenter);
            }

            Article article = getArticle();
            long groupId = 0;
            if (article != null) {
                groupId = article.mGroupId;
            }
            // The remote delete is sent whether or not the local removal succeeded.
            UpdateItemManager.getInstance(getContext()).deleteCommentRemotely(deleteItem.id);
        }
    }

    private void checkLoginPermission(Context context, final int action) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(action)}, this, changeQuickRedirect, false, 9744, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(action)}, this, changeQuickRedirect, false, 9744, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (action == 1) {
            // The comment login prompt depends on the badge check for slot 5. Showing it records
            // the time and slot 5 so the check can take the last showing into account.
            if (!account.isLogin() && app.notifyBadgeCount(5)) {
                showLoginDialog(context, action, new NightModeClickListener(this));
                app.recordLoginDialogTime(System.currentTimeMillis());
                app.recordLoginDialogShown(5);
            }
        } else if (action == 2 && !account.isLogin() && app.shouldShowFavorLoginTip()) {
            AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new FavorLoginConfirmListener(this));
            builder.setNegativeButton(R.string.label_cancel, new FavorLoginCancelListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid()) {
                builder.show();
            }
            // The favorite tip flag is cleared even when the view is no longer valid and the
            // dialog was not shown.
            app.setFavorLoginTipFlag(false);
        }
    }

    private void showLoginDialog(Context context, int action, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(action), listener}, this, changeQuickRedirect, false, 9745, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(action), listener}, this, changeQuickRedirect, false, 9745, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // The feature stays null for actions other than 1 and 2, and then nothing is shown.
        CommentFeature feature = null;
        if (action == 1) {
            feature = new CommentFeature(context, "login_detail_comment");
            feature.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            feature.setPositiveButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (action == 2) {
            feature = new CommentFeature(context, "login_detail_favor");
            feature.setContent(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver, R.string.permision_login_dlg_text_faver);
            feature.setPositiveButton(R.string.permision_login_dlg_positive_btn, listener);
        }

        // Nothing is shown, and the tip flag stays set, when the context is null or the view is
        // gone.
        if (feature != null && context != null && isViewValid()) {
            feature.show();
            app.setFavorLoginTipFlag(false);
        }
    }


    private void updateFavorState(boolean updateConcern) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9746, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9746, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            reportFavorAction(updateConcern, "");
        }
    }

    private void reportFavorAction(boolean updateConcern, String event_name) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0), event_name}, this, changeQuickRedirect, false, 9747, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0), event_name}, this, changeQuickRedirect, false, 9747, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else {
        Article article = getArticle();
        ArticleInfo info = null;
        if (viewHolder != null && viewHolder.header != null) {
            info = viewHolder.header.articleInfo;
        }
        // Without a share helper or an article no menu opens. Header info may be null when the
        // header is not built.
        if (actionHandler2 != null && article != null) {
            if (updateConcern) {
                // Detail types 1 and 2 get the full menu tagged with the category. Other types get
                // the flagged menu only for the two 0x20000 flag types.
                switch (getDetailType()) {
                    case 1:
                    case 2:
                        actionHandler2.setCategoryName(category);
                        actionHandler2.showDetailAllMenu(article, info, adId);
                        break;
                    default:
                        if (article.isFlag20000Type0() || article.isFlag20000Type1()) {
                            actionHandler2.showDetailMenu(article, info, adId, false);
                        } else {
                            actionHandler2.showDetailMenuDefault(article, info, adId);
                        }
                }
            } else {
                actionHandler2.setCategoryName(category);
                actionHandler2.showMenu(article, adId, true);
            }
        }
        }
    }

    public void checkDayModeChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean day = app.isVivoSupported();
            // The theme is reapplied only on a real change, and dayMode is updated first.
            // detailPresenter must be non-null when this runs.
            if (day != dayMode) {
                dayMode = day;
                detailPresenter.applyTheme();
                applyDayMode(day);
            }
        }
    }

    void applyDayMode(boolean b) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9750, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9750, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A true flag sends setDayMode(0) and false sends setDayMode(1), so the script argument is
        // the inverse of the flag.
        String script = b ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
        PicGroupPage pageHolder = viewHolder;
        Article article = this.article;
        if (pageHolder != null) {
            PicGroupPage dataHolder = pageHolder;
            // The day-mode script is sent to the web view only when the page does not need a
            // transform or the article is subtype one. Otherwise only the native views below are
            // re-themed.
            if (!dataHolder.needsTransform(article) || article != null && article.isArticleSubtypeOne()) {
                WebViewUtils.loadJs(dataHolder.webView, script);
                Logger.debug(TAG, script);
            }
            // The holder is re-themed before the footer visibility is recalculated, because that
            // check reads the isFirstLoad flag set here.
            applyHolderDayMode(pageHolder, b);
            updateBottomBarVisibility();
            PicGroupPage holder = pageHolder;
            holder.commentHelper.notifyDataSetChanged();
        }
    }

    void updateBottomBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9751, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.footerView != null) {
            // A false isFirstLoad, which applyHolderDayMode writes from the day-mode flag, always
            // hides the footer.
            if (!viewHolder.isFirstLoad) {
                viewHolder.footerView.setVisibility(View.INVISIBLE);
                return;
            }
            boolean flag;
            // No article shows the footer. A URL article shows it unless it is subtype one, and
            // both branches of the visible check give that same result. Any other article hides
            // it.
            if (article == null) {
                flag = true;
            } else if (article.isUrlArticle()) {
                flag = (viewHolder.visible ? (!article.isArticleSubtypeOne()) : (!article.isArticleSubtypeOne()));
            } else {
                flag = false;
            }
            viewHolder.footerView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void applyHolderDayMode(PicGroupPage holder, boolean daymode) {
        if (PatchProxy.isSupport(new Object[]{holder, new Byte(daymode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9752, new Class[]{PicGroupPage.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Byte(daymode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9752, new Class[]{PicGroupPage.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Acts only when the stored mode differs, so repeated calls with the same value are
        // no-ops. The new value is stored in isFirstLoad, which also drives footer visibility in
        // updateBottomBarVisibility.
        if (null != holder && holder.isFirstLoad != daymode) {
            holder.isFirstLoad = daymode;
            holder.header.refreshTheme();
            int background_color = context.getResources().getColor(R.color.ssxinmian4);
            DetailViewStyler.applyBackgroundColorWithFallback(1, holder.listView, background_color);

                if (hasPageContent(viewHolder)) {
                    holder.dataLoader.refreshTheme();
                }

            if (holder.adManager != null) {
                holder.adManager.refreshTheme();
            }
        }
    }

    private void setWebLayerType(WebView webview, int fontConfig) {
        if (PatchProxy.isSupport(new Object[]{webview, Integer.valueOf(fontConfig)}, this, changeQuickRedirect, false, 9754, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, Integer.valueOf(fontConfig)}, this, changeQuickRedirect, false, 9754, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (webview != null) {
            // Maps the font size setting to the web view's text zoom level.
            TextZoomCompat.setTextZoom2(webview,
                    fontConfig == 3 ? 4 : (fontConfig == 2 ? 3 :
                            (fontConfig == 1 ? 1 : 2)));
        }
    }

    public void sendDetailEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 9756, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 9756, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "detail", tag);
        }
    }

    public void sendSlideDetailEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 9757, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 9757, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "slide_detail", tag);
        }
    }

    private void sendSlideEvent(String tag, long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{tag, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 9758, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 9758, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "slide_detail", tag, groupId, itemId, buildLogExtra());
        }
    }

    final JSONObject buildLogExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], JSONObject.class);
        }
        boolean onRelatedContainer = false;
        if (isGalleryMode()) {
            if (ensurePageHolder(viewHolder)) {
                PicGroupPage userHolder = viewHolder;
                onRelatedContainer = userHolder.dataLoader.inRelatedArea;
            }
        }
        // When both the gallery-mode and gallery-article checks pass, this second check decides
        // the location.
        if (isGalleryArticle()) {
            if (initPageHolder(viewHolder)) {
                onRelatedContainer = viewHolder.dataLoader.contentHolder.inRelatedArea;
            }
        }
        // One JSONObject is created lazily and reused for every call. Each call overwrites
        // "location" and "item_id" in place, so any object returned earlier changes along with it.
        if (extraJson2 == null) {
            extraJson2 = new JSONObject();
        }

        try {
            extraJson2.put("location", onRelatedContainer ? "related" : "content");
            extraJson2.put("item_id", itemId);
        } catch (JSONException exc) {
        }
        return extraJson2;
    }

    public void sendItemEvent(String tag, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{tag, item}, this, changeQuickRedirect, false, 9760, new Class[]{String.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item}, this, changeQuickRedirect, false, 9760, new Class[]{String.class, ItemKey.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", item.mItemId);
                extra.put("aggr_type", item.mAggrType);
            } catch (JSONException exc) {
            }
            EventLogger2.onEvent(getContext(), "detail", tag, item.mGroupId, 0, extra);
        }
    }

    public String getEventSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9761, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9761, new Class[0], String.class);
        }
        String detailSource = this.detailSource;
        // A non-empty explicit detail source always takes priority over anything derived from the
        // list type.
        if (!StringUtils.isEmpty(detailSource)) {
            return detailSource;
        }
        if (listType == 1) {
            // For the main list type, the "__all__" category maps to "headline". Otherwise the
            // category itself is returned, or the empty source when there is no category.
            if (!"__all__".equals(category)) {
                return StringUtils.isEmpty(category) ? detailSource : category;
            } else {
                return "headline";
            }
        } else if (listType == 3) {
            detailSource = "search";
        } else if (listType == 4) {
            detailSource = "pgc_list";
        } else {
            // Type 3 maps to "search", 4 to "pgc_list", 2 to "favorite", and any other type to an
            // empty string.
            detailSource = listType == 2 ? "favorite" : "";
        }
        return detailSource;
    }


    public String getClickTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9762, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9762, new Class[0], String.class);
        }
        String detailSource = this.detailSource;
        if (!StringUtils.isEmpty(detailSource)) {
            return detailSource;
        } else {
            String source = "";
            // Types map to click tags the same way as getEventSource. For example, category
            // "video" gives "click_video", and "__all__" gives "click_headline".
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    source = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    source = new StringBuilder("click_").append(category).toString();
                }
            } else if (listType == 3) {
                source = "click_search";
            } else if (listType == 4) {
                source = "click_pgc_list";
            } else if (listType == 2) {
                source = "click_favorite";
            }
            // When no tag can be derived, for example an unknown list type or an empty category,
            // enterFrom is used, which may itself be null.
            return StringUtils.isEmpty(source) ? enterFrom : source;
        }
    }

    public void sendClickEvent(String tag, ItemKey item, long behotTime) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(behotTime)}, this, changeQuickRedirect, false, 9763, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(behotTime)}, this, changeQuickRedirect, false, 9763, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE);
        } else {
            sendClickEventWithExtra(tag, item, behotTime, null);
        }
    }

    public void sendClickEventWithExtra(String tag, ItemKey item, long behotTime, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(behotTime), extraJson}, this, changeQuickRedirect, false, 9764, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(behotTime), extraJson}, this, changeQuickRedirect, false, 9764, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String enterFromTag = getClickTag();
        // An empty tag logs nothing. A null item logs group id, item id and aggregation type as 0.
        if (!StringUtils.isEmpty(tag)) {
            long groupId = 0;
            if (item != null) {
                groupId = item.mGroupId;
            }
            long itemId = 0;
            if (item != null) {
                itemId = item.mItemId;
            }
            int adType = 0;
            if (item != null) {
                adType = item.mAggrType;
            }
            JSONObject finalJson;
            if (extraJson == null) {
                try {
                    finalJson = new JSONObject();
                } catch (Exception exc) {
                    finalJson = extraJson;
                }
            } else {
                // A JSON object supplied by the caller is modified in place rather than copied.
                finalJson = extraJson;
            }

            try {
                // Values the caller already put in the object win, and only missing keys are
                // filled from the item.
                if (!finalJson.has("item_id")) {
                    finalJson.put("item_id", itemId);
                }
                if (!finalJson.has("aggr_type")) {
                    finalJson.put("aggr_type", adType);
                }
            } catch (Exception e) {

            }
            EventLogger2.onEvent(getContext(), tag, enterFromTag, groupId, behotTime, finalJson);

        }
    }
}
