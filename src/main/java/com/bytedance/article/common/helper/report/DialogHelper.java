/*
 * Drives the report and dislike dialogs for one activity and turns the user's final choice into
 * toasts, network reports and analytics events. showReportDialog and showDislikeDialog lazily
 * create one DislikeHelper, register this object as its listener and open a dialog. The helper
 * then calls onReportChanged or onReportCleared, and onReportChanged routes to one of two finish
 * handlers by DislikeDialogManager's refactor flag. Both finish handlers read selections and
 * report state back from that same helper, choose a toast or a user or article report by scene,
 * and end in sendFinishEvent, which may post a ReportFinishEvent on MessageBus. dislikeItem is a
 * separate entry that reports a FeedItem and may submit a dislike action. Every method first lets
 * PatchProxy divert the call when a replacement is registered.
 */
package com.bytedance.article.common.helper.report;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggActionHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.report.IReportApi;
import com.ss.android.article.base.feature.report.event.ReportCancelEvent;
import com.ss.android.article.base.feature.report.event.ReportClickEvent;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.base.feature.report.model.ReportInfoUtils;
import com.ss.android.article.base.feature.report.listener.ReportChangeListener;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentPosition;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理举报对话框
 */
public class DialogHelper implements ReportChangeListener {
    /**
     * Static hook that PatchProxy consults at the top of every method; while it holds no matching
     * replacement, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first show call and then reused, so the selections a dialog records stay
     * readable by the finish and clear callbacks that follow.
     */
    private DislikeHelper reportPresenter;
    /**
     * Held weakly so this helper does not keep a finished activity alive; each use re-checks get()
     * and skips toasts or setup once the activity is gone.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Created only inside dislikeItem, and only while the activity is still alive.
     */
    private DiggActionHelper dislikeManager;
    /**
     * Defaults to true. It decides whether scene 0 sends an article report on finish and whether
     * page mode 2 logs finish or cancel events, which happens only when this is false.
     */
    boolean inFeed = true;

    /**
     * Only the activity is captured here; the presenter and dislike manager are created later,
     * when first needed.
     */
    public DialogHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setInFeed(boolean inFeed) {
        this.inFeed = inFeed;
    }

    /**
     * 显示举报对话框
     */
    public void showReportDialog(final ReportData reportData) {
        // If PatchProxy reports a replacement for this method, it dispatches to it and the local
        // body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{reportData}, this, patchRedirect, false, 277, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, patchRedirect, false, 277, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        // If the activity is already gone and no presenter exists yet, nothing is created and the
        // dialog is silently not shown.
        if (reportPresenter == null && activityRef != null && activityRef.get() != null) {
            reportPresenter = new DislikeHelper(activityRef.get());
        }
        if (reportPresenter != null) {
            // The callback is set again on each show, so the later onReportChanged or
            // onReportCleared always reaches this instance.
            reportPresenter.setReportCallback(this);
            reportPresenter.showReportDialog(reportData);
        }
    }

    /**
     * Same lazy setup as showReportDialog, but it opens the dislike variant of the dialog on the
     * shared presenter.
     */
    public void showDislikeDialog(final ReportData reportData) {
        if (PatchProxy.isSupport(new Object[]{reportData}, this, patchRedirect, false, 278, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, patchRedirect, false, 278, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        if (reportPresenter == null && activityRef != null && activityRef.get() != null) {
            reportPresenter = new DislikeHelper(activityRef.get());
        }
        if (reportPresenter != null) {
            reportPresenter.setReportCallback(this);
            reportPresenter.showDislikeDialog(reportData);
        }
    }

    /**
     * 监听举报的变化
     */
    @Override
    public void onReportChanged(ReportData reportData, boolean selectLabel) {
        if (PatchProxy.isSupport(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 279, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 279, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The refactor flag picks the finish handler. handleDislikeFinish derives the dislike flag
        // from selectLabel, while handleReportFinish uses the presenter's dislike state code.
        if (DislikeDialogManager.getInstance().isRefactorEnabled()) {
            handleDislikeFinish(reportData, selectLabel);
        } else {
            handleReportFinish(reportData, selectLabel);
        }
    }

    public void handleDislikeFinish(final ReportData reportData, boolean selectLabel) {
        if (PatchProxy.isSupport(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 280, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 280, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (reportPresenter != null) {
            // The click event's second flag is !selectLabel while a presenter exists, and always
            // false without one.
            MessageBus.post(new ReportClickEvent(reportData.getKey(), !selectLabel));
        } else {
            MessageBus.post(new ReportClickEvent(reportData.getKey(), false));
        }

        // Dislike is taken to have happened exactly when no label was selected. Report is taken to
        // have happened when the presenter marks the key as disliked.
        boolean hasDislikeAction = !selectLabel;
        boolean hasReportAction = reportPresenter != null && reportPresenter.isDisliked(reportData.getKey());
        // Both counts fall back to 0 when the presenter or its lists are null; they are passed
        // through unchanged to the finish event.
        List<FeedTag> tags = reportPresenter != null ? reportPresenter.takeSelection(reportData.getKey(), false, false) : null;
        int filterWordCount = tags != null ? tags.size() : 0;
        List<ReportItem> reportItems = reportPresenter != null ? reportPresenter.getReportItems(reportData.getKey(), false) : null;
        int reportWordCount = reportItems != null ? reportItems.size() : 0;
        reportPresenter.getDislikeState(reportData.getKey());

        // One toast at most. If both actions happened, the combined tip is shown. If only dislike
        // happened, the dislike tip is shown. If only report happened, the scene branch below
        // decides what follows.
        if (hasDislikeAction && hasReportAction) {
            // 屏蔽和举报都有
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils.show(activityRef.get(), R.string.dislike_dialog_done_with_report_tips, R.drawable.doneicon_popup_textpage);
            }
        } else if (hasDislikeAction) { //  只有屏蔽
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils.show(activityRef.get(), R.string.dislike_dialog_done_tips, R.drawable.doneicon_popup_textpage);
            }
        } else if (hasReportAction) {// 只有举报，按场景发送举报
            // Scene mapping. Scene 1 reports the user. Scenes 2, 4 and 7, and scene 0 while
            // inFeed, report the article. Scenes 5, 6, 8 and 9 do nothing. Any other scene only
            // shows the report tip. For example, scene 0 with inFeed false fails its own test,
            // matches none of the later ones, and ends in the toast.
            if (reportData.getScene() == 1) {
                reportUser(reportData);
            } else if (reportData.getScene() == 4) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 2) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 0 && inFeed) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 5 || reportData.getScene() == 6) {
                // 不在这里发送举报
            } else if (reportData.getScene() == 7) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 8) {
                // 不发送举报，也不提示
            } else if (reportData.getScene() == 9) {
                // 不发送举报，也不提示
            } else {
                if (activityRef != null && activityRef.get() != null) {
                    ToastUtils.show(activityRef.get(), R.string.report_dialog_done_tips, R.drawable.doneicon_popup_textpage);
                }
            }
        }

        // Reached on every path through this method, including when neither action happened.
        sendFinishEvent(reportData, hasDislikeAction, hasReportAction, filterWordCount, reportWordCount, selectLabel);
    }

    /**
     * Older finish path. It uses the presenter's numeric dislike state instead of deriving flags
     * from selectLabel.
     */
    public void handleReportFinish(final ReportData reportData, boolean selectLabel) {
        if (PatchProxy.isSupport(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 281, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 281, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (reportPresenter != null) {
            // An empty or null selection posts a false click event. When both a comment id and a
            // group id are positive, it also posts a CommentPosition event for that comment.
            List<FeedTag> tags = reportPresenter.takeSelection(reportData.getKey(), false, false);
            if (tags == null || tags.isEmpty()) {
                MessageBus.post(new ReportClickEvent(reportData.getKey(), false));
                if (reportData.getCommentId() > 0 && reportData.getGroupId() > 0) {
                    MessageBus.post(new CommentPosition(3, reportData.getGroupId(), reportData.getCommentId()));
                }
            } else {
                MessageBus.post(new ReportClickEvent(reportData.getKey(), true));
            }

        } else {
            MessageBus.post(new ReportClickEvent(reportData.getKey(), false));
        }
        // Here dislike means the presenter holds a selection for the key. The filter count is the
        // presenter's selection delta rather than a list size.
        boolean hasDislikeAction = reportPresenter != null && reportPresenter.hasSelection(reportData.getKey());
        boolean hasReportAction = reportPresenter != null && reportPresenter.isDisliked(reportData.getKey());
        int filterWordCount = reportPresenter == null ? 0 : reportPresenter.getSelectionDelta(reportData.getKey());
        int reportWordCount = reportPresenter == null ? 0 : reportPresenter.getReportCount(reportData.getKey());
        // Without a presenter the state is 5, which matches none of the branches below, so no
        // toast or report happens; the finish event is still sent.
        int state = reportPresenter == null ? 5 : reportPresenter.getDislikeState(reportData.getKey());

        if (state == 3) { //两者都有
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils.show(activityRef.get(), R.string.dislike_dialog_done_with_report_tips, R.drawable.doneicon_popup_textpage);
            }
        } else if (state == 1) { //屏蔽
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils.show(activityRef.get(), R.string.dislike_dialog_done_tips, R.drawable.doneicon_popup_textpage);
            }
        } else if (state == 2) {// 举报，按场景发送举报
            // Same scene mapping as in handleDislikeFinish: only scene 1 reports a user, and scene
            // 0 reports the article only while inFeed.
            if (reportData.getScene() == 1) {
                reportUser(reportData);
            } else if (reportData.getScene() == 4) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 2) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 0 && inFeed) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 5 || reportData.getScene() == 6) {
                // 不在这里发送举报
            } else if (reportData.getScene() == 7) {
                reportArticle(reportData);
            } else if (reportData.getScene() == 8) {
                // 不发送举报，也不提示
            } else if (reportData.getScene() == 9) {
                // 不发送举报，也不提示
            } else {
                if (activityRef != null && activityRef.get() != null) {
                    ToastUtils.show(activityRef.get(), R.string.report_dialog_done_tips, R.drawable.doneicon_popup_textpage);
                }
            }
        } else if (state == 4) {// 改变主意未举报
            // State 4 shows the change-of-mind tip and sends no report.
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils.show(activityRef.get(), R.string.dislike_report_change_tips, R.drawable.doneicon_popup_textpage);
            }
        }

        sendFinishEvent(reportData, hasDislikeAction, hasReportAction, filterWordCount, reportWordCount, selectLabel);
    }

    /**
     * Builds the finish analytics event from the flags and counts the handlers computed. Any page
     * mode other than 1 or 2, or any action other than 1 or 2, posts nothing.
     */
    private void sendFinishEvent(ReportData reportData, boolean hasDislikeAction, boolean hasReportAction, int filterWordCount, int reportWordCount, boolean selectLabel) {
        if (PatchProxy.isSupport(new Object[]{reportData, new Byte(hasDislikeAction ? (byte) 1 : (byte) 0), new Byte(hasReportAction ? (byte) 1 : (byte) 0), new Integer(filterWordCount), new Integer(reportWordCount), new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 282, new Class[]{ReportData.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData, new Byte(hasDislikeAction ? (byte) 1 : (byte) 0), new Byte(hasReportAction ? (byte) 1 : (byte) 0), new Integer(filterWordCount), new Integer(reportWordCount), new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 282, new Class[]{ReportData.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Page mode 1 always logs a dislike-style finish. Only the confirm action switches its
        // event name by the refactor flag, and the reason suffix follows hasDislikeAction.
        if (reportData.getPageMode() == 1) {
            if (reportData.getAction() == 1) { // 点击确定
                MessageBus.post(new ReportFinishEvent(reportData.getGroupId(), reportData.getItemId(),
                  DislikeDialogManager.getInstance().isRefactorEnabled() ? "report_and_dislike_finish" : "dislike_finish",
                        hasDislikeAction ? "confirm_with_reason" : "confirm_invalid", filterWordCount, reportWordCount, selectLabel));
            } else if (reportData.getAction() == 2) { // 点击空白项
                MessageBus.post(new ReportFinishEvent(reportData.getGroupId(), reportData.getItemId(),
                        "dislike_finish",
                        hasDislikeAction ? "click_shadow_click_with_reason" : "click_shadow_click_invalid", filterWordCount, reportWordCount, selectLabel));
            }
        } else if (reportData.getPageMode() == 2) {
            // Page mode 2 logs only for scene 0 outside the feed. Here the suffix follows
            // hasReportAction, and an extra position argument is detail_mid when the report came
            // from the detail page and detail_more otherwise.
            if (reportData.getScene() == 0 && !inFeed) {
                if (reportData.getAction() == 1) { // 点击确定
                    MessageBus.post(new ReportFinishEvent(reportData.getGroupId(), reportData.getItemId(),
                            "report_finish",
                            hasReportAction ? "confirm_with_reason" : "confirm_invalid", filterWordCount, reportWordCount, reportData.isFromDetail() ? "detail_mid" : "detail_more", selectLabel));
                } else if (reportData.getAction() == 2) { // 点击空白项
                    MessageBus.post(new ReportFinishEvent(reportData.getGroupId(), reportData.getItemId(),
                            "report_finish",
                            hasReportAction ? "click_shadow_click_with_reason" : "click_shadow_click_invalid", filterWordCount, reportWordCount, reportData.isFromDetail() ? "detail_mid" : "detail_more", selectLabel));
                }
            }
        }
    }

    /**
     * Called when the dialog closes without a finished choice. It posts a ReportCancelEvent whose
     * name encodes the page mode and how the dialog was dismissed: action 4, 3 or 2.
     */
    @Override
    public void onReportCleared(ReportData reportData, boolean selectLabel) {
        if (PatchProxy.isSupport(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 283, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData, new Byte(selectLabel ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 283, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Counts default to 0 without a presenter, matching sendFinishEvent, so cancel and finish
        // events carry comparable numbers.
        int filterWordCount = reportPresenter == null ? 0 : reportPresenter.getSelectionDelta(reportData.getKey());
        int reportWordCount = reportPresenter == null ? 0 : reportPresenter.getReportCount(reportData.getKey());
        reportPresenter.getDislikeState(reportData.getKey());
        // Page mode 1 uses the report_and_dislike_cancel names with an empty second field. Actions
        // other than 2, 3 and 4 post nothing.
        if (reportData.getPageMode() == 1) {
            if (reportData.getAction() == 4) { // 点击返回
                MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_and_dislike_cancel_click_back", "", filterWordCount, reportWordCount, selectLabel));
            } else if (reportData.getAction() == 3) { // 点击取消按钮
                MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_and_dislike_cancel_click_button", "", filterWordCount, reportWordCount, selectLabel));
            } else if (reportData.getAction() == 2) { // 点击空白项
                MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_and_dislike_cancel_click_shadow", "", filterWordCount, reportWordCount, selectLabel));
            }
        } else if (reportData.getPageMode() == 2) {
            // As with finish events, page mode 2 logs a cancel only for scene 0 outside the feed,
            // adding the same detail_mid or detail_more position.
            if (reportData.getScene() == 0 && !inFeed) {
                if (reportData.getAction() == 4) { // 点击返回
                    MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_cancel_click_back", "", filterWordCount, reportWordCount, reportData.isFromDetail() ? "detail_mid" : "detail_more", selectLabel));
                } else if (reportData.getAction() == 3) { // 点击取消按钮
                    MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_cancel_click_button", "", filterWordCount, reportWordCount, reportData.isFromDetail() ? "detail_mid" : "detail_more", selectLabel));
                } else if (reportData.getAction() == 2) { // 点击空白项
                    MessageBus.post(new ReportCancelEvent(reportData.getGroupId(), reportData.getItemId(), "report_cancel_click_shadow", "", filterWordCount, reportWordCount, reportData.isFromDetail() ? "detail_mid" : "detail_more", selectLabel));
                }
            }
        }
    }

    /**
     * 针对用户的举报
     */
    private void reportUser(final ReportData reportData) {
        if (PatchProxy.isSupport(new Object[]{reportData}, this, patchRedirect, false, 284, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, patchRedirect, false, 284, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        // A user report needs a positive user id; otherwise no request and no log are made.
        if (reportData == null || reportData.getUserId() <= 0) {
            return;
        }
        IReportApi reportApi = RetrofitUtils.createService("http://api.example", IReportApi.class);
        // The tag text and item list are both read with true flags here, unlike the false flags
        // the finish handlers use for the same key.
        String reportContent = reportPresenter != null ? reportPresenter.takeReportTag(reportData.getKey(), true, true) : null;
        String report_type = "";
        // report_type is a comma-joined list. It starts with 0 when detailed text exists, then
        // adds each item type that is not 0. For example, text present and item types 0, 3 and 5
        // give "0,3,5"; no text and a single type 3 gives "3".
        if (!TextUtils.isEmpty(reportContent)) {
            report_type = "0"; // 选择了详细举报
        }

        if (reportPresenter != null) {
            List<ReportItem> items = reportPresenter.getReportItems(reportData.getKey(), true);
            if (items != null && !items.isEmpty()) {
                for (ReportItem item : items) {
                    if (item.type != 0) {
                        report_type = TextUtils.isEmpty(report_type) ? "" + item.type : report_type + "," + item.type;
                    }
                }
            }
        }

        // Nothing is sent unless at least one report type was collected, so a dialog with no
        // detail text and only type-0 items sends no request.
        if (!TextUtils.isEmpty(report_type)) {
            Map<String, String> params = new HashMap<>();
            // Optional ids are added only when positive, so zero or negative ids never appear as
            // parameters.
            if (reportData.getCommentId() > 0) {
                params.put("comment_id", String.valueOf(reportData.getCommentId()));
            }

            if (reportData.getGroupId() > 0) {
                params.put("group_id", String.valueOf(reportData.getGroupId()));
            }

            if (!TextUtils.isEmpty(reportContent)) {
                params.put("report_content", reportContent); // 详细举报内容
            }

            if (!TextUtils.isEmpty(report_type)) {
                params.put("report_type", report_type); // 举报类型
            }

            String messages = reportData.getReportMessages();
            reportData.setReportMessages(messages);
            if (!TextUtils.isEmpty(messages)) {
                params.put("report_messages", messages);
            }

            if (reportData.getUpdateId() > 0) {
                params.put("update_id", String.valueOf(reportData.getUpdateId()));
            }

            // source and user_id are always sent; user_id is known to be positive after the guard
            // above.
            params.put("source", String.valueOf(reportData.getSource()));
            params.put("user_id", String.valueOf(reportData.getUserId())); // 用户Id
            if (reportData.getPostId() > 0) {
                params.put("post_id", String.valueOf(reportData.getPostId()));
            }
            if (reportData.getTargetType() > 0) {
                params.put("target_type", String.valueOf(reportData.getTargetType()));
            }
            // The request is enqueued asynchronously; ReportArticleCallback receives this helper
            // and handles the response.
            reportApi.reportUser(params).enqueue(new ReportArticleCallback(this));

            // Analytics run only when the user extra has a "moment" object. The item id comes from
            // its "id" field, and gtype comes from the moment's item_type.
            JSONObject jsonObject = new JSONObject();
            JSONObject logEvent = reportData.getUserExtra();
            if (logEvent != null) {
                try {
                    long logPb = JsonUtils.optLong(logEvent,"id");
                    JSONObject log_pb = logEvent.optJSONObject("moment");
                    if (log_pb != null) {
                        jsonObject.put("gtype", log_pb.optInt("item_type"));
                        EventLogger2.logEvent(activityRef.get(), "profile_more", "confirm_report", reportData.getUserId(), logPb, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 针对文章的举报
     */
    private void reportArticle(final ReportData reportData) {
        // An article report needs a positive group id; otherwise nothing is sent.
        if (PatchProxy.isSupport(new Object[]{reportData}, this, patchRedirect, false, 285, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportData}, this, patchRedirect, false, 285, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        if (reportData == null || reportData.getGroupId() <= 0) {
            return;
        }
        IReportApi reportApi = RetrofitUtils.createService("http://api.example", IReportApi.class);
        // Report type assembly matches reportUser: 0 for detailed text, followed by each non-zero
        // item type, joined with commas.
        String reportContent = reportPresenter != null ? reportPresenter.takeReportTag(reportData.getKey(), true, true) : null;
        String report_type = "";
        if (!TextUtils.isEmpty(reportContent)) {
            report_type = "0"; // 选择了详细举报
        }

        if (reportPresenter != null) {
            List<ReportItem> items = reportPresenter.getReportItems(reportData.getKey(), true);
            if (items != null && !items.isEmpty()) {
                for (ReportItem item : items) {
                    if (item.type != 0) {
                        report_type = TextUtils.isEmpty(report_type) ? "" + item.type : report_type + "," + item.type;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(report_type)) {
            // Building the body and enqueuing run inside a catch of Throwable, so any failure ends
            // the method quietly. A non-empty video id sends the body to reportVideo, otherwise to
            // reportArticle, and ReportArticleCallback handles either reply.
            try{
                JsonObject paramsJson = new JsonObject();

                if (reportData.getGroupId() > 0) {
                    paramsJson.addProperty("group_id", reportData.getGroupId());
                }

                if (reportData.getItemId() > 0) {
                    paramsJson.addProperty("item_id", reportData.getItemId());
                }

                if (!TextUtils.isEmpty(reportData.getVideoId())) {
                    paramsJson.addProperty("video_id", reportData.getVideoId());
                }

                // aggr_type and ad_id are added unconditionally, even when zero; most other fields
                // are added only when positive or non-empty.
                paramsJson.addProperty("aggr_type", reportData.getAggrType());
                paramsJson.addProperty("ad_id", reportData.getAdId());

                if (!TextUtils.isEmpty(reportContent)) {
                    paramsJson.addProperty("report_content", reportContent); // 详细举报内容
                }

                if (!TextUtils.isEmpty(report_type)) {
                    paramsJson.addProperty("report_type", report_type); // 举报类型
                }

                if (reportData.getTargetType() > 0) {
                    paramsJson.addProperty("target_type", reportData.getTargetType());
                }

                String content_type = reportData.getContentType();
                if (!TextUtils.isEmpty(content_type)) {
                    paramsJson.addProperty("content_type", content_type);
                }

                long item_id = reportData.getItemId();
                if (item_id != 0) {
                    paramsJson.addProperty("item_id", item_id);
                }

                String report_from = reportData.getReportFrom();
                if (!TextUtils.isEmpty(report_from)) {
                    paramsJson.addProperty("report_from", report_from);
                }

                // 有视频id时走视频举报接口
                (!TextUtils.isEmpty(reportData.getVideoId()) ? reportApi.reportVideo(paramsJson) : reportApi.reportArticle(paramsJson)).enqueue(new ReportArticleCallback(this));
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Marker annotation kept only in source, with no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ITEM_HAS {
    }

    /**
     * Builds a fresh ReportData from the feed item and sends an article report. When
     * hasDislikeAction is true, it also submits a dislike action carrying the selected filter
     * words.
     */
    public void dislikeItem(FeedItem feedItem, boolean hasDislikeAction, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Byte(hasDislikeAction ? (byte) 1 : (byte) 0), bundle}, this, patchRedirect, false, 286, new Class[]{FeedItem.class, Boolean.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Byte(hasDislikeAction ? (byte) 1 : (byte) 0), bundle}, this, patchRedirect, false, 286, new Class[]{FeedItem.class, Boolean.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
        if (feedItem == null) {
            return;
        }
        ReportData reportData = new ReportData();
        reportData.setGroupId(feedItem.mGroupId);
        // The state starts at 0. Article items fill the remaining fields through ReportInfoUtils;
        // other feed items get only the "article" category.
        reportData.setState(0);

        if (feedItem instanceof Article) {
            ReportInfoUtils.fillReportData((Article)feedItem, reportData);
        } else {
            reportData.setCategory("article");
        }

        reportData.setItemId(feedItem.mItemId);
        reportData.setAggrType(feedItem.mAggrType);
        if (bundle != null) {
            // The report source comes from the bundle's report_from string, if a bundle is given.
            reportData.setReportFrom(bundle.getString("report_from"));
        }
        // The report is attempted whether or not a dislike follows; reportArticle itself returns
        // early when the group id is not positive or no report type is collected.
        reportArticle(reportData);
        if (hasDislikeAction) {

            JSONObject extraJson;
            try {
                JSONArray filter_words = new JSONArray();
                if (reportPresenter != null) {
                    // The selection key joins the two ids as text with no separator; for example,
                    // group 12 and item 34 give "1234".
                    List<FeedTag> tags = reportPresenter.takeSelection(feedItem.mGroupId + "" + feedItem.mItemId, true, false);
                    if (tags != null && !tags.isEmpty()) {
                        for (FeedTag tag : tags) {
                            filter_words.put(tag.key);
                        }
                    }
                }
                // With the refactor flag off, an empty filter-word list ends the method without
                // submitting the dislike. With it on, the dislike is sent even with no words.
                if (!DislikeDialogManager.getInstance().isRefactorEnabled()) {
                    if (filter_words.length() <= 0) {
                        return;
                    }
                }

                extraJson = new JSONObject();
                // The action's extra payload holds an empty "extra" string and the filter_words
                // array of tag keys.
                extraJson.put("extra", "");
                extraJson.put("filter_words", filter_words);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // If the activity is gone before the manager exists, the dislike is not submitted, but
            // the article report above has already been attempted.
            if (dislikeManager == null && activityRef != null && activityRef.get() != null) {
                dislikeManager = new DiggActionHelper(activityRef.get());
            }
            if (dislikeManager != null) {
                // The item is marked as disliked locally before the action is handed to
                // DiggActionHelper with the current time and the JSON payload.
                feedItem.mUserDislike = true;
                ItemKey itemKey = new ItemKey(feedItem.mGroupId, feedItem.mItemId, feedItem.mAggrType);
                ItemAction action = new ItemAction("dislike", itemKey, 1, System.currentTimeMillis(), extraJson.toString(), 1);
                dislikeManager.submitAction(action, feedItem);
            }
        }
    }



}
