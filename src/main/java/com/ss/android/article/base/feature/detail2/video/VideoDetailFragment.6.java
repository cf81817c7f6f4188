package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.view.View;
import com.bytedance.article.common.helper.DialogHelper;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.comment.model.Comment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.PermissionLoginDialog;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.update.manager.UpdateCommentManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.utils.ProxyUtils;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.dialog.ThemedAlertDialog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for a video article. Every non-trivial method starts with a PatchProxy.isSupport
 * check. When that check succeeds, the call goes through accessDispatch and the body below is
 * skipped. Both calls in a guard get the same argument array, number and Class array, with
 * booleans boxed as a Byte of 1 or 0 and other primitives boxed.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        CommentPresenter, DetailHelper.DetailProvider, CommentLoader.CommentLoadListener,
        CommentAdapter.Listener, DetailHost, DetailPageView, DetailActions, VideoDetailContext,
        DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback, ShareListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    long adId;
    String extraInfo;
    JSONObject extraJson;
    CommentAdapter commentPresenter;
    AppData appConfig;
    Article article2;
    private int mode;
    private String category;
    VideoDetailHolder viewHolder;
    private AutoPlayHelper actionHelper2;
    DetailHelper detailPresenter2;
    boolean loaded;
    private VideoDetailUserFollowLayout followLayout;
    View divider;
    private DetailToolBar toolBar; // 工具栏
    private VideoAdLandingController adHelper;
    public ArticleShareHelper feedCallback;
    protected SpipeData accountManager2;
    protected Context appContext;
    ItemKey itemKey;
    protected boolean isPaused2;
    protected String categoryTag2;
    protected int extraType;
    protected String enterFrom;
    long firstTimestamp;
    long secondTimestamp;
    JSONObject[] extraJsonArray;
    boolean isFirstPage;
    private Callback commentCallback2;
    private boolean commentsChecked;

    class PendingState {
        int position;
        ActionData entry;
    }

    /**
     * Any call refreshes the fragment's comments with true. The arguments are ignored and the
     * result is always null.
     */
    private static final class FragmentCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Holds the fragment weakly so the callback does not keep it alive
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 11115,
                    new Class[]{Object[].class}, Object.class)) {
                return (Object) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 11115,
                        new Class[]{Object[].class}, Object.class);
            }
            // Once the fragment has been collected the callback does nothing.
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.refreshComments(true);
            }
            return null;
        }
    }

    /**
     * Only deletion is handled. A null item or a null comment is ignored.
     */
    @Override
    public void onCommentAction(CommentItem item, boolean delete) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10929,
                new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(delete ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10929,
                    new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        if (item == null || item.comment == null) {
            return;
        }
        Comment comment = item.comment;
        if (delete) {
            actionHelper2.handleVideoController(getVideoController());
            // The confirm dialog appears only when UpdateCommentManager allows deleting for the
            // comment's user. Otherwise the tap has no further effect.
            if (UpdateCommentManager.getInstance(getContext()).canDelete(comment.userId)) {
                DialogHelper.showConfirmDialog(getContext(),
                        ProxyUtils.wrap(new DeleteCommentClickListener(this, comment)), R.string.delete_post_dialog,
                        R.string.delete_post_message, R.string.ok, R.string.cancel);
            }
        }
    }

    /**
     * The local list, the count and the listeners change only when removeComment reports a
     * removal. The delete request to UpdateCommentManager is sent whenever the holder has comment
     * data, whether or not the local removal happened.
     */
    private void deleteComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 10930,
                new Class[]{Comment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 10930,
                    new Class[]{Comment.class}, void.class);
            return;
        }
        if (comment == null) {
            return;
        }
        VideoDetailHolder h = viewHolder;
        if (h != null && h.commentData != null) {
            if (h.commentData.removeComment(1, comment.id)) {
                // The adapter is pointed at the current tab's list again after removal, so it
                // shows the list as it is now.
                h.listAdapter.setList(h.commentData.tabs[h.commentData.currentTab].comments);
                h.listAdapter.notifyDataSetChanged();
                // The count is decremented before onCommentCountChanged so listeners see the new
                // value.
                article2.mCommentCount--;
                onCommentCountChanged(article2);
                refreshCommentList(viewHolder, viewHolder.commentData);
            }
            Article article = getArticle();
            if (article != null) {
                long groupId = article.mGroupId;
            }
            UpdateCommentManager.getInstance(getContext()).deleteComment(comment.id);
        }
    }

    /**
     * Type 1 uses the comment prompt and type 2 the favourite prompt; other types do nothing.
     * Neither prompt is offered to a logged-in user.
     */
    private void showLoginDialog(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 10931,
                new Class[]{Context.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false,
                    10931, new Class[]{Context.class, int.class}, void.class);
            return;
        }
        if (type == 1) {
            if (!accountManager2.isLogin() && appConfig.canShowLoginDialog(5)) {
                showPermissionLoginDialog(context, type, new CommentLoginClickListener(this));
                // After a type 1 prompt is offered, its time is stored and it is counted as shown
                // with the same 5 passed to canShowLoginDialog.
                appConfig.setLastLoginDialogTime(System.currentTimeMillis());
                appConfig.onLoginDialogShown(5);
            }
        } else if (type == 2 && !accountManager2.isLogin() && appConfig.shouldShowLoginDialog()) {
            ThemedAlertDialog.Builder builder = ThemeDialogs.createBuilder(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new FavorLoginClickListener(this));
            builder.setNegativeButton(R.string.label_cancel, new FavorLoginCancelListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid()) {
                builder.show();
            }
            // The flag is cleared even when the view is no longer valid and the dialog was not
            // shown, so this prompt is not offered again.
            appConfig.setShouldShowLoginDialog(false);
        }
    }

    /**
     * Types other than 1 and 2 build no dialog and show nothing. The should-show flag is cleared
     * only when a dialog is actually shown.
     */
    private void showPermissionLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), listener}, this, changeQuickRedirect,
                false, 10932, new Class[]{Context.class, int.class, View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), listener}, this, changeQuickRedirect,
                    false, 10932, new Class[]{Context.class, int.class, View.OnClickListener.class}, void.class);
            return;
        }
        PermissionLoginDialog dialog = null;
        if (type == 1) {
            dialog = new PermissionLoginDialog(context, "login_detail_comment");
            dialog.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment,
                    R.string.permision_login_dlg_text_comment);
            dialog.setPositiveButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (type == 2) {
            dialog = new PermissionLoginDialog(context, "login_detail_favor");
            dialog.setContent(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver,
                    R.string.permision_login_dlg_text_faver);
            dialog.setPositiveButton(R.string.permision_login_dlg_positive_btn, listener);
        }
        if (dialog != null && context != null && isViewValid()) {
            dialog.show();
            appConfig.setShouldShowLoginDialog(false);
        }
    }

    private void shareArticle(ShareType.Share share, String platform) {
        if (PatchProxy.isSupport(new Object[]{share, platform}, this, changeQuickRedirect, false, 10933,
                new Class[]{ShareType.Share.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{share, platform}, this, changeQuickRedirect, false, 10933,
                    new Class[]{ShareType.Share.class, String.class}, void.class);
            return;
        }
        ArticleInfo articleInfo = null;
        if (viewHolder != null && viewHolder.articleHeader != null) {
            articleInfo = viewHolder.articleHeader.articleInfo;
        }
        if (feedCallback != null && article2 != null) {
            feedCallback.setArticleInfo(articleInfo);
            feedCallback.setCategory(category);
        }
        feedCallback.share(share, article2, adId, true, platform);
    }

    /**
     * Returns without effect when there is no share helper or no article. With force set, modes 1
     * and 2 get the full menu with the category set. Other modes pick their menu from the
     * article's flag type. Without force, the plain menu is shown.
     */
    void refreshShareState(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 10934, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 10934, new Class[]{boolean.class}, void.class);
            return;
        }
        Article article = getArticle();
        if (feedCallback == null || article == null) {
            return;
        }

        if (force) {
            ArticleInfo articleInfo = null;
            if (viewHolder != null && viewHolder.articleHeader != null) {
                articleInfo = viewHolder.articleHeader.articleInfo;
            }

            switch (getMode()) {

                case 1:
                case 2:
                    feedCallback.setCategory(category);
                    feedCallback.showDetailAllMenu(article, articleInfo, adId);
                    break;

                default:
                    if (article.isFlag20000Type0() || article.isFlag20000Type1()) {
                        feedCallback.showDetailMenu(article, articleInfo, adId, false);
                    } else {
                        feedCallback.showDetailMenuDefault(article, articleInfo, adId);
                    }
            }
        } else {
            feedCallback.setCategory(category);
            feedCallback.showMenu(article, adId, true);
        }
    }

    // =========Refresh Theme & NightMode=======

    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10936, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10936, new Class[0],
                    void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        boolean isNightMode = appConfig.isVivoSupported();
        if (isNightMode != isFirstPage) {

            if (viewHolder != null) {
                if (viewHolder.topLayout != null) {
                    viewHolder.topLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinmian4));
                }
                if (viewHolder.contentView != null) {
                    viewHolder.contentView.setBackgroundColor(
                            getResources().getColor(R.color.detail_activity_bg_color));
                }
            }
            if (adHelper != null) {
                adHelper.resetLayout();
            }
            isFirstPage = isNightMode;
            detailPresenter2.applyTheme();
            toolBar.applyTheme();
            applyNightMode(isNightMode);
        }
    }

    /**
     * The list is notified after the holder is restyled so its rows rebind with the new colours.
     */
    void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10937, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10937, new Class[]{boolean.class}, void.class);
            return;
        }
        VideoDetailHolder h = viewHolder;
        if (h != null) {
            applyHolderNightMode(h, isNightMode);
            h.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * h.nightMode is set before the views are refreshed, and an unchanged value returns early, so
     * repeated calls are no-ops. The follow layout is restyled only while visible.
     */
    void applyHolderNightMode(VideoDetailHolder h, boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{h, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10938,
                new Class[]{VideoDetailHolder.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{h, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 10938,
                    new Class[]{VideoDetailHolder.class, boolean.class}, void.class);
            return;
        }
        if (h == null || h.nightMode == isNightMode) {
            return;
        }
        h.nightMode = isNightMode;
        h.articleHeader.refreshTheme();
        if (h.relatedView != null) {
            h.relatedView.refreshTheme();
        }
        if (h.commentFooter != null) {
            h.commentFooter.refreshTheme();
        }
        if (h.actionBar != null) {
            h.actionBar.setNightMode(isNightMode);
        }
        if (ViewUtils.isVisible(followLayout)) {
            followLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinmian4));
            followLayout.updateFollowState(isNightMode);
        }
        if (divider != null) {
            divider.setBackgroundColor(appContext.getResources().getColor(R.color.ssxinxian1));
        }
    }

    /**
     * Runs once per fragment because commentsChecked is set on the first call. Flag position 1
     * logs "no_comments_mode", 2 logs "hide_mode", and any other value logs nothing.
     */
    public void applyCommentsMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10940, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10940, new Class[0],
                    void.class);
            return;
        }
        Article article = getArticle();
        if (commentsChecked) {
            return;
        }
        commentsChecked = true;
        String str = "";
        switch (article.getFlagPosition()) {
            case 1:
                str = "no_comments_mode";
                break;

            case 2:
                str = "hide_mode";
        }
        if (!StringUtils.isEmpty(str)) {
            logEventWithGroup(str, article);
        }
    }

    /**
     * Only sends a "detail" event with the value as label; nothing is stored.
     */
    private void setCategoryTag(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 10941,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 10941,
                    new Class[]{String.class}, void.class);
            return;
        }
        EventLogger2.onEvent(getContext(), "detail", value);
    }

    /**
     * Skipped without an article or media info. A failure to add "item_id" is only printed, and
     * the event is still sent with the media id.
     */
    private void logEventWithItem(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 10942,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 10942,
                    new Class[]{String.class}, void.class);
            return;
        }
        if (article2 == null || article2.mMediaInfo == null)
            return;
        JSONObject objExtra = new JSONObject();
        try {
            objExtra.put("item_id", article2.mItemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(appContext, "detail", value, article2.mMediaInfo.mediaId, 0L, objExtra);
    }

    /**
     * Skipped for a null item or a group id of zero or less. A JSON failure is swallowed and the
     * event is still sent with whatever fields were added.
     */
    public void logEventWithGroup(String value, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{value, item}, this, changeQuickRedirect, false, 10943,
                new Class[]{String.class, ItemKey.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value, item}, this, changeQuickRedirect, false, 10943,
                    new Class[]{String.class, ItemKey.class}, void.class);
            return;
        }

        if (item == null || item.mGroupId <= 0) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", item.mItemId);
            extra.put("aggr_type", item.mAggrType);
        } catch (JSONException e) {

        }
        EventLogger2.onEvent(getContext(), "detail", value, item.mGroupId, 0L, extra);
    }


    /**
     * A non-empty categoryTag2 always wins. Otherwise the result depends on mode: 1 gives
     * "headline" for "__all__" or the category itself (for example "video" gives "video"), 3 gives
     * "search", 4 gives "pgc_list", 2 gives "favorite", and any other mode gives "". In mode 1
     * with an empty category, the empty categoryTag2 value is returned unchanged and may be null.
     */
    final String getEnterFrom2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10944, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10944,
                    new Class[0], String.class);
        }
        String label = categoryTag2;
        if (!StringUtils.isEmpty(label)) {
            return label;
        }
        if (mode == 1) {
            if ("__all__".equals(category)) {
                label = "headline";
            } else if (!StringUtils.isEmpty(category)) {
                label = category;
            }
        } else if (mode == 3 || StringUtils.equal(label, "click_search")) {
            label = "search";
        } else if (mode == 4 || StringUtils.equal(label, "click_pgc")) {
            label = "pgc_list";
        } else if (mode == 2) {
            label = "favorite";
        } else if (StringUtils.equal(label, "click_subject")) {
            label = "subject";
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Never returns an empty string. A non-empty categoryTag2 is returned first. Otherwise the
     * name comes from mode, for example mode 1 with category "video" gives "click_video". If that
     * is empty it falls back to enterFrom, and then to "click_unknow".
     */
    public String getClickEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10945, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10945,
                    new Class[0], String.class);
        }
        if (!StringUtils.isEmpty(categoryTag2)) {
            return categoryTag2;
        }
        String clickEventName = "";
        switch (mode) {
            case 1:
                if ("__all__".equals(category)) {
                    clickEventName = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    clickEventName = "click_" + category;
                }
                break;
            case 3:
                clickEventName = "click_search";
                break;
            case 4:
                clickEventName = "click_pgc_list";
                break;
            case 2:
                clickEventName = "click_favorite";
                break;
            case 8:
                clickEventName = "click_read_history";
                break;
            case 9:
                clickEventName = "click_push_history";
                break;
        }
        if (StringUtils.isEmpty(clickEventName)) {
            clickEventName = enterFrom;
        }
        if (StringUtils.isEmpty(clickEventName)) {
            clickEventName = "click_unknow";
        }
        return clickEventName;
    }

    /**
     * An empty category gives "unknow" whatever the mode. Fixed labels replace a non-empty
     * category only for modes 2, 3, 4, 8 and 9 and for "__all__" in mode 1. Any other mode keeps
     * the category.
     */
    public String getCategoryLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10946, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10946,
                    new Class[0], String.class);
        }
        String label = category;
        if (StringUtils.isEmpty(label)) {
            label = "unknow";
        } else {
            switch (mode) {
                case 2:
                    label = "favorite";
                    break;
                case 3:
                    label = "search";
                    break;
                case 4:
                    label = "pgc_list";
                    break;
                case 8:
                    label = "read_history";
                    break;
                case 9:
                    label = "push_history";
                    break;
                case 1:
                    if ("__all__".equals(category)) {
                        label = "headline";
                    } else if (!StringUtils.isEmpty(category)) {
                        label = category;
                    }
                    break;
            }
        }
        return label;
    }

    /**
     * Unlike getClickEventName, mode 1 with a category other than "__all__" gives the generic
     * "click_category" rather than one built from the category. Unlisted modes give
     * "click_others". In mode 1 with an empty category, the empty categoryTag2 value is returned
     * and may be null.
     */
    public String getClickCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10947, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10947,
                    new Class[0], String.class);
        }
        String clickCategory = categoryTag2;
        if (!StringUtils.isEmpty(clickCategory)) {
            return clickCategory;
        }
        switch (mode) {
            case 1:
                clickCategory = "__all__".equals(category) ? "click_headline"
                        : (!StringUtils.isEmpty(category) ? "click_category" : clickCategory);
                break;
            case 3:
                clickCategory = "click_search";
                break;
            case 4:
                clickCategory = "click_pgc_list";
                break;
            case 2:
                clickCategory = "click_favorite";
                break;
            default:
                clickCategory = "click_others";
                break;
        }
        return clickCategory;
    }

    /**
     * Same as logEventWithExtra with no extra object.
     */
    public void logEvent(String tag, ItemKey item, long groupId) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(groupId)}, this, changeQuickRedirect, false,
                10948, new Class[]{String.class, ItemKey.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(groupId)}, this, changeQuickRedirect, false,
                    10948, new Class[]{String.class, ItemKey.class, long.class}, void.class);
            return;
        }
        logEventWithExtra(tag, item, groupId, null);
    }

    /**
     * Logs nothing when tag is empty. A null item sends zeros for item id, aggregation type and
     * group id. When the caller passes its own extra object, "item_id" and "aggr_type" are added
     * to that same object, and any values it already holds for those keys are kept.
     */
    public void logEventWithExtra(String tag, ItemKey item, long groupId, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(groupId), extra}, this, changeQuickRedirect,
                false, 10949, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(groupId), extra}, this, changeQuickRedirect,
                    false, 10949, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class},
                    void.class);
            return;
        }
        String clickEvent = getClickEventName();

        if (!StringUtils.isEmpty(tag)) {
            long itemId = item != null ? item.mItemId : 0L;
            int aggrType = item != null ? item.mAggrType : 0;
            long tGroupId = item != null ? item.mGroupId : 0L;
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                if (!extra.has("item_id"))
                    extra.put("item_id", itemId);
                if (!extra.has("aggr_type"))
                    extra.put("aggr_type", aggrType);
            } catch (Exception e) {
            }
            EventLogger2.onEvent(getContext(), tag, clickEvent, tGroupId, groupId, extra);
        }
    }
}
