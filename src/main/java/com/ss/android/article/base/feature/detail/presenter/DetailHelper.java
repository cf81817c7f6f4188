/*
 * Runs a detail page's comment dialog, dislike toggle with its timed notice bar, report and
 * dislike dialogs, a "show_recommend_to_fans" log event and a favourite held until sign-in. The
 * host activity supplies the current item and start time by implementing DetailProvider; otherwise
 * item lookups give null and item-dependent steps are skipped. initViews has to run before the
 * comment or notice methods, because it creates the comment dialog and finds the notice views. The
 * shared Handler carries the delayed hide for the notice bar, and its owner must pass messages
 * back through handleMessage so they take effect.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.helper.report.DialogHelper;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.ActionManager2;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.report.ReportLog;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.base.feature.report.model.ReportDataBuilder;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.delegate.CommentProvider;
import com.ss.android.newmedia.BaseAppData;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页Presenter，维护了顶（踩）相关、举报、推荐相关等操作
 */
public class DetailHelper {

    public static final EventBus.PrefKey scaleVideoKey = new EventBus.PrefKey("scale_video_when_dialog_show");

    /**
     * The constructor picks this up from the activity with an instanceof check, and only the item
     * and start time are read here.
     */
    public interface DetailProvider {
        /**
         * 当前正在展示的内容
         */
        FeedItem getDetailItem();


        /**
         * 详情页开始展示时间
         */
        long getDetailStartTime();

        /**
         * 详情页模式
         */
        int getDetailMode();
    }

    /**
     * Posted 5000 ms after a dislike is set, and removed at the start of every toggle, so an older
     * timer cannot hide a newer notice early.
     */
    private static final int MSG_HIDE_NOTIFY = 100;  //  隐藏顶踩通知

    /**
     * Both report results show a toast and also dismiss the progress dialog in progressDialogRef,
     * if it is still showing.
     */
    private static final int MSG_REPORT_OK_TOAST_SHOW = 1034;
    private static final int MSG_REPORT_FAIL_TOAST_SHOW = 1035;

    private final DetailProvider detailProvider;

    private AppData appConfig;
    /**
     * Stays -1 when the item type is neither ARTICLE nor ESSAY, or when the configured report text
     * is empty.
     */
    int charLimit = -1;
    String categoryTag;

    /**
     * prepareCommentDialog clears these three, and tryShowRecommend passes them to showReplyTarget
     * and then clears them again.
     */
    private String pendingText;     //  待发布的内容文字
    private long pendingGroupId = 0;
    private long pendingItemId = 0;

    /**
     * Passed to commentDialog.setLoading in initViews.
     */
    private boolean commentEnabled = false;
    private ItemType itemType;
    /**
     * When false, reportRecommendShow logs nothing.
     */
    private boolean recommendEnabled = true;
    private final Handler handler;

    /**
     * Held weakly, so handleMessage skips it if the reference has been cleared.
     */
    private WeakReference<ProgressDialog> progressDialogRef;

    private final Activity activity;

    private com.ss.android.comment.CommentDialogApi commentDialog; // 评论框
    private DialogHelper reportDialogHelper;  // 顶踩，举报框
    View notifyView; // 顶踩通知外层
    View notifyViewDivider; // 顶踩分割线
    TextView notifyViewText; // 顶踩文案
    TextView notifyViewCancel; // 撤销文案
    View notifyViewCancelLayout;

    private SpipeData accountManager;
    /** Set while a favourite waits for the sign-in (setPendingFavor). */
    private com.ss.android.account.action.AccountRefreshListener pendingFavorListener;
    /**
     * Sends the dislike (9) and undo (10) actions in toggleDislike.
     */
    DiggBuryController actionHelper;

    private String categoryName;


    /**
     * Reads the report type and text for articles or essays from AppData. An empty text resets
     * charLimit to -1, so an essay with no configured report text ends with charLimit -1. The
     * report dialog helper starts with inFeed false, and each report entry point then sets that
     * flag for its own case.
     */
    public DetailHelper(Activity activity, ItemType itemType, Handler handler, DiggBuryController actionHelper2, String categoryName) {
        this.activity = activity;
        this.itemType = itemType;
        this.handler = handler;
        this.actionHelper = actionHelper2;
        this.appConfig = AppData.getInstance4();
        this.accountManager = SpipeData.getInstance();
        this.categoryName = categoryName;
        if (this.activity instanceof DetailProvider) {
            this.detailProvider = (DetailProvider) this.activity;
        } else {
            this.detailProvider = null;
        }

        if (this.itemType == ItemType.ARTICLE) {
            charLimit = appConfig.getDetailReportType();
            categoryTag = appConfig.getDetailReportText();
        } else if (itemType == ItemType.ESSAY) {
            charLimit = appConfig.getEssayReportType();
            categoryTag = appConfig.getEssayReportText();
        }
        // Also covers other item types, where categoryTag is still null.
        if (StringUtils.isEmpty(categoryTag)) {
            charLimit = -1;
        }

        reportDialogHelper = new DialogHelper(activity);
        reportDialogHelper.setInFeed(false);
    }


    /**
     * 初始化views
     */
    public void initViews() {

        // Uses findViewById, so it must run after the activity's layout is set. Any notice view
        // missing from the layout stays null, and later code checks for that.
        final Activity activity = this.activity;
        // 创建失败时忽略，评论框保持为null
        try {
            commentDialog = ServiceLocator.getServiceOrProxy(CommentProvider.class).createCommentDialog(activity);
        } catch (Exception e) {
        }
        if (null != commentDialog) {
            commentDialog.setLoading(commentEnabled);

            // The callback is set only when the activity implements CommentCallback.
            if (activity instanceof CommentCallback)
                commentDialog.setCommentCallback((CommentCallback) activity);
        }
        notifyView = activity.findViewById(R.id.notify_view);
        notifyViewDivider = activity.findViewById(R.id.notify_view_divider);
        notifyViewText = activity.findViewById(R.id.notify_view_text);
        notifyViewCancel = activity.findViewById(R.id.notify_view_cancel);
        notifyViewCancelLayout = activity.findViewById(R.id.notify_view_cancel_layout);
        // A tap on the cancel text calls toggleDislike again, which reverses the dislike just
        // made.
        if (null != notifyViewCancel)
            notifyViewCancel.setOnClickListener(new NotifyCancelClickListener(this));
    }

    public com.ss.android.comment.CommentDialogApi getCommentDialog() {
        return this.commentDialog;
    }

    public void setCommentDialogVisible(boolean visible) {
        // Does nothing if the comment dialog could not be created.
        if (this.commentDialog != null) {
            this.commentDialog.setFocusable(visible);
        }
    }

    /**
     * 回复评论
     *
     * @param commentItem
     */
    public void replyToComment(CommentItem commentItem) {
        // Prepares the dialog with empty text and the comment's id, without focus. It then binds
        // the comment and sets a hint with the user's name. The bind and hint still run when
        // prepareCommentDialog skipped its work because there is no current item.
        if (commentItem != null && this.activity != null && !this.activity.isFinishing()) {
            prepareCommentDialog("", commentItem.id, false);
            commentDialog.bindComment(commentItem);
            commentDialog.setHint(activity.getString(R.string.reply_comment_to, commentItem.userName));
        }
    }


    /**
     * 展示评论框
     *
     * @param text             文字
     * @param commentId        评论id
     * @param focus            评论框聚焦
     * @param isOpenSelfDialog 评论框的面板模式
     */
    public void showCommentDialog(String text, long commentId, boolean focus, boolean isOpenSelfDialog) {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // Binding a null comment makes the dialog reply to the item itself rather than to a
        // comment. The hint comes from ActionManager2, and the default reply string is used when
        // that hint is empty.
        commentDialog.setPanelMode(isOpenSelfDialog);
        this.prepareCommentDialog(text, commentId, focus);
        this.commentDialog.bindComment((CommentItem) null);
        String hint = ActionManager2.getInstance().getReplyHint();
        if (StringUtils.isEmpty(hint)) {
            hint = this.activity.getString(R.string.reply_post_hint);
        }
        this.commentDialog.setHint(hint);
    }

    /**
     * Clears the pending values first. When there is a current item, it fills the dialog from the
     * DetailView and then shows the reply target for that item, the start time, the text and the
     * comment id. Nothing after the reset happens when there is no item.
     */
    private void prepareCommentDialog(String text, long commentId, boolean focus) {
        pendingText = null;
        pendingGroupId = 0;
        pendingItemId = 0;

        long startTime = getDetailTime();
        FeedItem itemCell = getCurrentItem();
        if (null != itemCell) {
            if (this.activity instanceof DetailView) {

                int scrollPosition = ((DetailView) activity).getScrollY();
                long articleId = ((DetailView) activity).getArticleId();
                // A value of -1 from the DetailView leaves the dialog's reply count or group id
                // unchanged.
                if (scrollPosition > -1) {
                    commentDialog.setReplyCount(scrollPosition);
                }
                if (articleId > -1) {
                    commentDialog.setGroupId(articleId);
                }
            }
            reportRecommendShow();
            // Focus requested maps to state 1, otherwise state 2.
            commentDialog.setState(focus ? 1 : 2);
            commentDialog.showReplyTarget(itemCell, startTime, text, commentId);

            // Posts that the comment dialog has been opened.
            EventBus.post(BaseAppData.COMMENT_DIALOG_SHOW_EVENT, Boolean.TRUE);
        }
    }

    /**
     * 尝试显示推荐
     *
     * @return 当前有展示内容时返回true
     */
    public boolean tryShowRecommend() {
        // Returns true whenever an item exists, even if the user is signed out or the dialog is
        // already showing. The dialog opens only for a signed-in user whose dialog is closed, and
        // the pending values are then cleared so a later call cannot reuse them.
        FeedItem itemCell = getCurrentItem();
        if (null != itemCell) {
            if (accountManager.isLogin()) {
                reportRecommendShow();
                if (!commentDialog.isShowing()) {
                    commentDialog.showReplyTarget(itemCell, pendingItemId, pendingText, pendingGroupId);
                    EventBus.post(BaseAppData.COMMENT_DIALOG_SHOW_EVENT, Boolean.TRUE);
                    pendingText = null;
                    pendingGroupId = 0;
                    pendingItemId = 0;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Logs the event with the item's group and item ids plus the account's media id and uid. If
     * building the JSON fails, the error is printed and the event is still sent with whatever
     * fields were added.
     */
    private void reportRecommendShow() {
        if (recommendEnabled) {
            FeedItem itemCell = getCurrentItem();
            if (null != itemCell) {
                JSONObject json = new JSONObject();
                try {
                    json.put("media_id", accountManager.getPgcMediaId());
                    json.put("uid", accountManager.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLogNewUtils.onEventV3Bundle(activity, categoryName, "show_recommend_to_fans", itemCell.mGroupId, itemCell.mItemId, json);
            }
        }
    }


    public void applyTheme() {
        Resources res = activity.getResources();
        appConfig.isVivoSupported();

        // Sets the bar's drawable and colours again from the current resources, so the bar follows
        // a theme change. This runs only when the bar and its cancel text were found.
        if (notifyView != null && notifyViewCancel != null) {
            ViewUtils.setBackgroundDrawable(notifyView, res.getDrawable(R.drawable.bg_notify));
            ViewUtils.setBackgroundColorRes(notifyViewDivider, res, R.color.notify_view_divider);

            notifyViewText.setTextColor(res.getColor(R.color.list_notify_text));
            notifyViewCancel.setTextColor(res.getColor(R.color.list_notify_text));
        }
    }


    /**
     * A favourite asked for before signing in (the favourite login tip's confirm): once the
     * account signs in, the page's favourite is made, unless the item is favourited already.
     */
    public void setPendingFavor(boolean pending) {
        // A second pending call adds no second listener. A non-pending call removes the listener,
        // if there is one.
        if (pending && pendingFavorListener == null) {
            pendingFavorListener = new com.ss.android.account.action.AccountRefreshListener() {
                @Override
                public void onAccountRefresh(boolean success, int errorStringId) {
                    // A failed refresh or a still signed-out account keeps the listener for the
                    // next refresh.
                    if (!success || !accountManager.isLogin()) {
                        return;
                    }
                    // The listener is removed before acting, so each pending request makes at most
                    // one favourite.
                    setPendingFavor(false);
                    FeedItem item = getCurrentItem();
                    // Skipped if the item is already favourited, the activity lacks the toolbar
                    // click interface, or the activity is finishing.
                    if (item != null && !item.mUserRepin
                            && activity instanceof com.ss.android.article.base.feature.detail2.widget.DetailToolBar.ChildViewClickListener
                            && !activity.isFinishing()) {
                        ((com.ss.android.article.base.feature.detail2.widget.DetailToolBar.ChildViewClickListener) activity).onFavorClicked();
                    }
                }
            };
            accountManager.addRefreshListener(pendingFavorListener);
        } else if (!pending && pendingFavorListener != null) {
            accountManager.removeRefreshListener(pendingFavorListener);
            pendingFavorListener = null;
        }
    }

    private FeedItem getCurrentItem() {
        return null != detailProvider ? detailProvider.getDetailItem() : null;
    }

    private long getDetailTime() {
        return null != detailProvider ? detailProvider.getDetailStartTime() : 0;
    }

    private void reportEvent(String key) {
        AppLogNewUtils.onEventV3(activity, categoryName, key);
    }

    private void showToast(int iconId, int textId) {
        // No toast is shown once the activity is destroyed.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        ToastUtils.showToastWithIcon(activity, textId, iconId);
    }


    public boolean handleMessage(Message msg) {
        boolean handled = false;
        boolean dismissTransientDialog = false;

        appConfig.isVivoSupported();
        // Returns true only for the two report results and the hide message. Other messages return
        // false so the owner can handle them.
        switch (msg.what) {

            case MSG_REPORT_OK_TOAST_SHOW: // 举报成功
                showToast(R.drawable.ic_toast_post_ok, R.string.toast_report_ok);
                handled = dismissTransientDialog = true;
                break;

            case MSG_REPORT_FAIL_TOAST_SHOW: // 举报失败
                showToast(R.drawable.ic_toast_post_fail, R.string.toast_report_fail);
                handled = dismissTransientDialog = true;
                break;

            case MSG_HIDE_NOTIFY:
                if (notifyView != null) {
                    notifyView.setVisibility(View.GONE);
                }
                handled = true;
                break;
            default:
        }
        if (dismissTransientDialog && progressDialogRef != null) {
            ProgressDialog dialog = progressDialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return handled;
    }

    /**
     * 切换踩的状态
     */
    public void toggleDislike() {
        FeedItem itemCell = getCurrentItem();
        if (null != itemCell) {
            long startTime = getDetailTime();
            // Action 9 sets a dislike and 10 undoes it. Starting with mUserDislike false gives
            // action 9, logs "report_dislike" and sets the flag to true. The bar then shows a
            // sign-in-dependent text for 5 s. A second call sends 10, clears the flag and hides
            // the bar.
            int action = itemCell.mUserDislike ? 10 : 9;
            if (!itemCell.mUserDislike) {
                reportEvent("report_dislike");
            }
            // The flag is flipped before sendAction, so the controller receives the item in its
            // new state.
            itemCell.mUserDislike = !itemCell.mUserDislike;
            actionHelper.sendAction(action, itemCell, startTime);

            handler.removeMessages(MSG_HIDE_NOTIFY);
            if (!itemCell.mUserDislike) {
                if (notifyView != null) {
                    notifyView.setVisibility(View.GONE);
                }
            } else if (notifyView != null && notifyViewText != null) {
                notifyViewText.setText(accountManager.isLogin() ? R.string.toast_dislike_success
                        : R.string.toast_dislike_success_anonymous);
                notifyView.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(MSG_HIDE_NOTIFY, 5000);
            }
        }
    }

    public void startReport(FeedItem item, String from, long adId) {
        // Same as startReportActivity with no extra bundle.
        startReportActivity(item, from, adId, null);
    }

    public void startReportActivity(FeedItem item, String from, long adId, Bundle bundle) {
        // Only this null item is logged before returning.
        if (item == null) {
            ReportLog.logError("DetailHelper->startReportActivity: item null");
            return;
        }

        // A non-empty source is stored as the last report source.
        if (!StringUtils.isEmpty(from)) {
            appConfig.setLastReportFrom(from);
        }

        if (reportDialogHelper != null) {
            ReportData reportData = new ReportData();
            reportData.setGroupId(item.mGroupId);
            reportData.setItemId(item.mItemId);
            reportData.setAdId(adId);
            reportData.setAggrType(item.mAggrType);
            String service = null;
            if (bundle != null) {
                service = bundle.getString("report_from");
                // A non-empty "report_from" value in the bundle sets the report source.
                if (!TextUtils.isEmpty(service)) {
                    reportData.setReportFrom(service);
                }
            }
            // Report type by case: essay gives 2, an article with a sourceId gives 4, a positive
            // adId gives 7, and anything else gives 0. For example, an Article with an empty
            // sourceId and adId 5 gets type 7 with content type "ad". The first three cases set
            // inFeed to true.
            if (itemType == ItemType.ESSAY) {
                reportData.setContentType("essay");
                reportData.setReportType(2);
                reportDialogHelper.setInFeed(true);
            } else {
                if (item instanceof Article && !StringUtils.isEmpty(((Article) item).sourceId)) {
                    ReportDataBuilder.prepareSpecialReport((Article) item, reportData);
                    reportData.setSourceId(((Article) item).sourceId);
                    reportData.setReportType(4);
                    reportDialogHelper.setInFeed(true);
                } else if (adId > 0) {
                    reportData.setContentType("ad");
                    reportData.setReportType(7);
                    reportDialogHelper.setInFeed(true);
                } else {
                    reportData.setReportType(0);
                    if (item instanceof Article) {
                        ReportDataBuilder.prepareArticleReport((Article) item, reportData);
                    } else {
                        reportData.setContentType("article");
                    }
                    // For ordinary articles, inFeed follows DislikeDialogManager's refactor
                    // setting.
                    reportDialogHelper.setInFeed(DislikeDialogManager.getInstance().isRefactorEnabled());
                }
            }
            reportDialogHelper.showDislikeDialog(reportData);
        } else {
            ReportLog.logError("DetailHelper->startReportActivity: mDialogHelper null");
        }
    }

    public void startFeedReport(FeedItem item, List<FeedTag> tagList, boolean hasTagToReport) {
        // A null item, null tag list or missing dialog helper makes this do nothing. The tags go
        // into showReportDialog with inFeed false.
        if (item != null && tagList != null && reportDialogHelper != null) {
            ReportData reportData = new ReportData();
            reportData.setGroupId(item.mGroupId);
            reportData.setItemId(item.mItemId);
            reportData.setTagList(tagList);
            reportData.setFeedReport(true);
            reportData.setHasTagToReport(hasTagToReport);
            reportDialogHelper.setInFeed(false);
            reportDialogHelper.showReportDialog(reportData);
        }
    }


    public void showReportDialog(FeedItem item, boolean hasTagToReport, Bundle bundle) {
        // Passes the item, the tag flag and the bundle to the dialog helper's dislikeItem. A null
        // item does nothing.
        if (item != null && reportDialogHelper != null) {
            reportDialogHelper.dislikeItem(item, hasTagToReport, bundle);
        }
    }

    public void setReportDialogVisible(boolean visible) {
        // Sets only the dialog helper's inFeed flag, and every report entry point above overwrites
        // that flag on its next call.
        if (reportDialogHelper != null) {
            reportDialogHelper.setInFeed(visible);
        }
    }
}
