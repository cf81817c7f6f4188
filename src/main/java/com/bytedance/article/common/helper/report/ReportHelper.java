/*
 * Keeps report state per key and wires each dialog's callbacks back to itself. Each key maps to a
 * saved list of selected items and a saved comment, plus a previous copy of each.
 * getSelectionState refreshes that copy so that later calls compare against it. The listener and
 * callback classes in this package hold this helper and flip its package-private flags. Those
 * flags decide whether the submit listener hears onReportChanged or onReportCleared, with which
 * source, and whether a comment dialog or the report listener is posted after dismissTime.
 */
package com.bytedance.article.common.helper.report;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.ReportConfig;
import com.ss.android.article.base.feature.report.ReportListener;
import com.ss.android.article.base.feature.report.ReportLog;
import com.ss.android.article.base.feature.report.dialog.DetailReportDialog;
import com.ss.android.article.base.feature.report.dialog.ReportCommentDialog;
import com.ss.android.article.base.feature.report.dialog.ReportDialog2;
import com.ss.android.article.base.feature.report.dialog.ReportDialogBase;
import com.ss.android.article.base.feature.report.listener.ReportChangeListener;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统一管理举报弹窗 显示+展示+提交
 *
 */
public class ReportHelper {
    public static ChangeQuickRedirect redirect;
    /**
     * Delay in milliseconds for the deferred posts. The constructor replaces this default with the
     * report_dialog_dismiss_time resource.
     */
    long dismissTime = 200;
    /**
     * Optional listener that DelayedListenerRunnable calls with the dismissed dialog's ReportData.
     */
    ReportListener reportListener;
    private ReportChangeListener submitListener;
    /**
     * Held weakly so the helper does not keep the activity alive. Each show method checks that the
     * activity is still reachable before building a dialog.
     */
    private WeakReference<Activity> contextRef;
    private ReportConfig config;

    /**
     * Options for the most recent type, loaded by showReportDialog or getReportItems.
     * applySelection sets isSelected on these same objects.
     */
    private List<ReportItem> items;
    /**
     * Selected items per key, written by saveSelection. previousSelectedItems holds the copy taken
     * by the last getSelectionState call.
     */
    private HashMap<String,List<ReportItem>> selectedItems;
    private HashMap<String,List<ReportItem>> previousSelectedItems;
    /**
     * Single-entry list handed to ReportCommentDialog. showCommentDialog refills it with the key's
     * saved comment.
     */
    List<String> commentTexts;
    /**
     * Comment text per key, written by saveComment. previousCommentTexts holds the copy taken by
     * the last getSelectionState call.
     */
    private HashMap<String,String> commentTextMap;
    private HashMap<String,String> previousCommentTexts;

    /**
     * While this is false, notifySubmit skips the submit listener once. Both notifySubmit and
     * notifyReportAction set it back to true.
     */
    boolean commentEnabled = true;
    /**
     * commentDelayed and listenerDelayed ask the next DetailReportDismissListener call to post the
     * default comment dialog or the report listener. That listener clears each flag when it posts.
     */
    boolean commentDelayed = false;
    boolean listenerDelayed = false;
    boolean commentClicked = false;
    /**
     * Set by the submit callbacks and read on dismiss to tell a submit from a plain close. It also
     * picks source 1 or 2 in notifySubmit.
     */
    boolean submitted = false;
    /**
     * selectionMade and optionTapped are reset each time the refactored dialog is shown. On
     * dismiss they choose the cleared source.
     */
    boolean selectionMade = false;
    boolean optionTapped = false;

    /**
     * Bound to the main looper, so delayed posts run on the UI thread.
     */
    Handler mainHandler;

    public ReportHelper(Activity activity) {
        contextRef = new WeakReference<>(activity);
        config = new ReportConfig();
        selectedItems = new HashMap<>();
        previousSelectedItems = new HashMap<>();

        commentTexts = new ArrayList<>();
        commentTextMap = new HashMap<>();
        previousCommentTexts = new HashMap<>();

        // Reading the resources requires a non-null activity; a null one throws
        // NullPointerException here.
        dismissTime = activity.getResources().getInteger(R.integer.report_dialog_dismiss_time);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setSubmitListener(ReportChangeListener submitListener){
        this.submitListener = submitListener;
    }

    public void showReportDialog(ReportData paramsModel){
        // When PatchProxy holds a patch for this method, the patch runs and the body is skipped.
        // The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{paramsModel}, this, redirect, false, 290, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsModel}, this, redirect, false, 290, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        if(paramsModel == null){
            ReportLog.log("ReportHelper->showReportDialog: paramsModel null");
            return;
        }

        int type = paramsModel.getType();
        // Any positive duration overrides the data's own type with type 7 when looking up options;
        // getReportItems does the same.
        if(paramsModel.getDuration() > 0){
            type = 7;
        }
        items = config.getItems(type);
        // Marks this key's saved selection on the loaded options. The result is null when the
        // config gives no options, which leads to the log branch below.
        List<ReportItem> showItems = applySelection(paramsModel.getKey());
        ReportDialogBase reportDialog;

        if(contextRef != null && contextRef.get() != null && showItems != null){

            // 重构反馈弹窗
            if(DislikeDialogManager.getInstance().isRefactorEnabled()){
                // Reads the saved comment without removing it or its previous copy.
                String comment = takeComment(paramsModel.getKey(), false, false);
                boolean commentSelected = !TextUtils.isEmpty(comment);
                if(showItems.size() > 0){
                    // The last item's isSelected follows whether a non-empty comment is saved,
                    // overriding what applySelection set for it.
                    showItems.get(showItems.size() - 1).isSelected = commentSelected;
                }
                reportDialog = new DetailReportDialog(contextRef.get(),showItems,paramsModel.getTitle(),paramsModel.getType());

                // Cleared before the listeners are wired, so DetailReportDismissListener sees only
                // taps made during this showing.
                selectionMade = false;
                optionTapped = false;
                reportDialog.setOnDismissListener(new DetailReportDismissListener(this, paramsModel, showItems));
                reportDialog.setConfirmCallback(new ReportSubmitCallback(this, reportDialog, paramsModel, showItems));
                reportDialog.setBackListener(new ReportBackClickListener(this));
                reportDialog.setPositiveListener(new ReportPositiveClickListener(this));
            } else {
                reportDialog = new ReportDialog2(contextRef.get(),showItems,paramsModel.getTitle(),paramsModel.getType());
                reportDialog.setOnDismissListener(new ReportDialogDismissListener(this, paramsModel, showItems));
                reportDialog.setConfirmCallback(new DismissOnConfirmCallback(this, reportDialog));
            }

            reportDialog.setReportCallback(new DismissOnCancelCallback(this, reportDialog));
            reportDialog.setDismissListener(new ReportClickListener(this));
            reportDialog.show();
        } else if (contextRef == null) {
            ReportLog.log("ReportHelper->showReportDialog: mContextRef null");
        } else if (contextRef.get() == null) {
            ReportLog.log("ReportHelper->showReportDialog: mContextRef get null");
        } else if (showItems == null){
            ReportLog.log("ReportHelper->showReportDialog: reportItems null");
        }
    }

    public void showDefaultCommentDialog(ReportData paramsModel){
        if (PatchProxy.isSupport(new Object[]{paramsModel}, this, redirect, false, 291, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsModel}, this, redirect, false, 291, new Class[]{ReportData.class}, Void.TYPE);
        } else {
            showCommentDialog(paramsModel, true);
        }
    }

    public void showCommentDialog(ReportData paramsModel, boolean isDefault){
        if (PatchProxy.isSupport(new Object[]{paramsModel, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 292, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsModel, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 292, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // commentTexts is shared and reused. It is emptied and refilled with this key's saved
            // comment, which is null when none was saved. ReportSubmitCallback clears it again
            // after a submit.
            commentTexts.clear();
            commentTexts.add(getComment(paramsModel.getKey()));

            ReportCommentDialog commentDialog;

            if (contextRef != null && contextRef.get() != null) {
                commentDialog = new ReportCommentDialog(contextRef.get(), commentTexts);
                commentDialog.setOnDismissListener(new ReportDismissListener(this, paramsModel, isDefault));
                // Back turns commentEnabled off, while confirm sets submitted and commentEnabled.
                // Together these decide whether notifySubmit reaches the submit listener.
                commentDialog.setBackListener(new CommentClickListener(this));
                commentDialog.setConfirmCallback(new CommentSubmitCallback(this));
                commentDialog.show();
            } else if (contextRef == null) {
                ReportLog.log("ReportHelper->showReportCommentDialog: mContextRef null");
            } else if (contextRef.get() == null) {
                ReportLog.log("ReportHelper->showReportCommentDialog: mContextRef get null");
            }
        }
    }

    final void notifySubmit(ReportData paramsModel, boolean isDefault){
        if (PatchProxy.isSupport(new Object[]{paramsModel, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 293, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsModel, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 293, new Class[]{ReportData.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The listener hears the change only while commentEnabled is true. The source is 1
            // after a submit and 2 otherwise, and the action is 2 for default and 1 otherwise. For
            // example, after a back tap in the comment dialog nothing is sent.
            if(submitListener != null && commentEnabled){
                paramsModel.setReportSource(submitted ? 1 : 2);
                paramsModel.setReportAction(isDefault ? 2 : 1);
                submitListener.onReportChanged(paramsModel, isDefault);
            }
            // Re-enabled every time, so one back tap suppresses only one notification.
            commentEnabled = true;
        }
    }

    void notifyReportAction(ReportData paramsModel, int source, boolean isDefault){
        if (PatchProxy.isSupport(new Object[]{paramsModel, Integer.valueOf(source), new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 294, new Class[]{ReportData.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramsModel, Integer.valueOf(source), new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, redirect, false, 294, new Class[]{ReportData.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // Unlike notifySubmit, this ignores commentEnabled and uses the caller's source, for
            // example 3 when DetailReportDismissListener saw selectionMade.
            if(submitListener != null){
                paramsModel.setReportSource(source);
                paramsModel.setReportAction(isDefault ? 2 : 1);
                submitListener.onReportCleared(paramsModel, isDefault);
            }
            // Resets both flags so the next dialog starts unsubmitted with comments enabled.
            commentEnabled = true;
            submitted = false;
        }
    }

    public void saveSelection(String key, List<ReportItem> items){
        if (PatchProxy.isSupport(new Object[]{key, items}, this, redirect, false, 295, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, items}, this, redirect, false, 295, new Class[]{String.class, List.class}, Void.TYPE);
        } else {
            // Keeps only items whose isSelected is set. A null or empty list stores an empty list,
            // which applySelection and hasSelection both treat as no selection.
            List<ReportItem> optionList = new ArrayList<>();
            if(items != null && items.size() > 0){
                for (ReportItem item: items){
                    if(item.isSelected){
                        optionList.add(item);
                    }
                }
            }
            selectedItems.put(key,optionList);
        }
    }

    private List<ReportItem> applySelection(String key){
        List<ReportItem> items;
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 296, new Class[]{String.class}, List.class)) {
            items = (List) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 296, new Class[]{String.class}, List.class);
        } else {
            // Returns null when no options were loaded; showReportDialog logs that case as
            // reportItems null.
            if (this.items == null || this.items.isEmpty()) {
                items = null;
            } else {
                List<ReportItem> optionList = selectedItems == null ? null : selectedItems.get(key);
                // With nothing saved for the key, every option is cleared and the full list is
                // returned.
                if (optionList == null || optionList.isEmpty()) {
                    items = this.items;
                    for (ReportItem item : items) {
                        item.isSelected = false;
                    }
                } else {
                    // Otherwise an option is selected when some saved item has the same non-empty
                    // content. For example, saved ["A"] against options A, B and C selects only A.
                    for (ReportItem selectedItem : this.items) {
                        selectedItem.isSelected = false;
                        for (ReportItem item : optionList) {
                            if (!(TextUtils.isEmpty(item.content) || TextUtils.isEmpty(selectedItem.content) || !item.content.equals(selectedItem.content))) {
                                selectedItem.isSelected = true;
                                break;
                            }
                        }
                    }
                    // Returns the shared option list itself, changed in place rather than copied.
                    items = this.items;
                }
            }
        }
        return items;
    }

    void saveComment(String key, String content){
        if (PatchProxy.isSupport(new Object[]{key, content}, this, redirect, false, 297, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, content}, this, redirect, false, 297, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // A null or empty key or content stores an empty string under the key. An earlier
            // comment for that key is therefore overwritten, not kept.
            if(TextUtils.isEmpty(content) || TextUtils.isEmpty(key)){
                content = "";
            }
            commentTextMap.put(key, content);
        }
    }

    private String getComment(String key){
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 298, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 298, new Class[]{String.class}, String.class);
        }
        // Returns null when the key has no saved comment.
        return commentTextMap == null ? null : commentTextMap.get(key);
    }

    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }

    public boolean hasSelection(String key){
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 299, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 299, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        List<ReportItem> reportItems = selectedItems == null ? null : selectedItems.get(key);
        String comment = commentTextMap == null ? null : commentTextMap.get(key);
        // True when the key has at least one saved item or a non-empty comment. False only when
        // both are missing or empty.
        return (reportItems == null || reportItems.isEmpty()) && TextUtils.isEmpty(comment) ? false : true;
    }

    public int getSelectionDelta(String key){
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 300, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 300, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Gives the change in count against the copy from the last getSelectionState call,
        // counting items and comment together. For example, a previous state of 2 items plus a
        // comment and a current state of 3 items with no comment gives 3 - 2 - 1 = 0. This method
        // leaves that copy unchanged. getSelectionState makes the copy equal to the current
        // values, so a delta taken right after it is always 0.
        int delta = 0;
        List<ReportItem> reportItems = selectedItems == null ? null : selectedItems.get(key);
        List<ReportItem> previousReportItems = previousSelectedItems == null ? null : previousSelectedItems.get(key);
        String comment = commentTextMap == null ? null : commentTextMap.get(key);
        String previousComment = previousCommentTexts == null ? null : previousCommentTexts.get(key);

        if(previousReportItems != null && !previousReportItems.isEmpty()){
            if(reportItems != null && !reportItems.isEmpty()){
                delta = reportItems.size() - previousReportItems.size();
            } else {
                delta = 0 - previousReportItems.size();
            }
        } else if(reportItems != null && !reportItems.isEmpty()){
            delta = reportItems.size();
        }

        // A comment counts as one: losing it subtracts one and gaining one adds one. An edited
        // comment changes nothing.
        if (!TextUtils.isEmpty(previousComment)){
            if(TextUtils.isEmpty(comment)){
                delta--;
            }
        } else if (!TextUtils.isEmpty(comment)){
            delta++;
        }

        return delta;
    }

    /**
     * Compares the current selection and comment with the previously recorded ones,
     * stores the current ones as the new previous state and returns the resulting state code.
     */
    public int getSelectionState(String key){
        if (PatchProxy.isSupport(new Object[]{key}, this, redirect, false, 301, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, false, 301, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int state;
        // Current and previous values are read before the copy is overwritten below, so the
        // comparison still uses the old copy.
        List<ReportItem> reportItems = selectedItems == null ? null : selectedItems.get(key);
        List<ReportItem> previousReportItems = previousSelectedItems == null ? null : previousSelectedItems.get(key);
        String comment = commentTextMap == null ? null : commentTextMap.get(key);
        String previousComment = previousCommentTexts == null ? null : previousCommentTexts.get(key);

        if(selectedItems != null && previousSelectedItems != null){
            // Puts the current entry, possibly null, into the copy. The list reference is shared
            // with selectedItems, not duplicated.
            previousSelectedItems.put(key, selectedItems.get(key));
        }
        if(commentTextMap != null && previousCommentTexts != null){
            previousCommentTexts.put(key, commentTextMap.get(key));
        }

        int reportState;
        // Items part: 6 when old and new are both non-empty with the same contents, 4 when a
        // non-empty old selection changed or vanished, 2 when only the new one is non-empty, and 5
        // when both are empty.
        if(previousReportItems != null && !previousReportItems.isEmpty()){
            if(reportItems != null && !reportItems.isEmpty() && isSameSelection(previousReportItems, reportItems)){
                reportState = 6;
            } else {
                reportState = 4;
            }
        } else if(reportItems != null && !reportItems.isEmpty()){
            reportState = 2;
        } else {
            reportState = 5;
        }

        int commentState;
        // The comment part follows the same scheme, comparing the texts with equals.
        if (!TextUtils.isEmpty(previousComment)){
            if(TextUtils.isEmpty(comment)){
                commentState = 4;
            } else {
                if (previousComment.equals(comment)) {
                    commentState = 6;
                } else {
                    commentState = 4;
                }
            }
        } else if (!TextUtils.isEmpty(comment)){
            commentState = 2;
        } else {
            commentState = 5;
        }

        // Any 4 wins. Otherwise the result is 2 when one part is new and the other is new or
        // empty, 5 when both are empty, and 6 when items are 5 or 6 with comment 5 or 6. The two
        // remaining pairs, items 2 with comment 6 and items 6 with comment 2, fall through to 4.
        if(reportState == 4 || commentState == 4){
            state = 4;
        } else if((reportState == 2 && (commentState == 2 || commentState == 5)) || (reportState == 5 && commentState == 2)){
            state = 2;
        } else if(reportState == 5 && commentState == 5){
            state = 5;
        } else if(reportState == 5   || (reportState == 6 && (commentState == 5 || commentState == 6))){
            state = 6;
        } else {
            state = 4;
        }

        return state;
    }

    public List<ReportItem> getReportItems(ReportData paramsModel){
        if (PatchProxy.isSupport(new Object[]{paramsModel}, this, redirect, false, 302, new Class[]{ReportData.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{paramsModel}, this, redirect, false, 302, new Class[]{ReportData.class}, List.class);
        }
        // Loads options the same way as showReportDialog without showing anything. It replaces the
        // helper's current option list, and paramsModel must be non-null.
        int type = paramsModel.getType();
        if(paramsModel.getDuration() > 0){
            type = 7;
        }
        items = config.getItems(type);
        return applySelection(paramsModel.getKey());
    }

    public List<ReportItem> takeSelectedItems(String key, boolean removeItems){
        if (PatchProxy.isSupport(new Object[]{key, new Byte(removeItems ? (byte) 1 : (byte) 0)}, this, redirect, false, 303, new Class[]{String.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{key, new Byte(removeItems ? (byte) 1 : (byte) 0)}, this, redirect, false, 303, new Class[]{String.class, Boolean.TYPE}, List.class);
        }
        List<ReportItem> reportItems = selectedItems == null ? null : selectedItems.get(key);
        // The list is read before removal, so the caller still gets it. Removing also drops the
        // copy, so a later getSelectionState sees the key as never selected (items part 5).
        if(removeItems){
            if(selectedItems != null){
                selectedItems.remove(key);
            }
            if(previousSelectedItems != null){
                previousSelectedItems.remove(key);
            }
        }
        return reportItems;
    }

    public String takeComment(String key, boolean removeComment, boolean removePrevious){
        if (PatchProxy.isSupport(new Object[]{key, new Byte(removeComment ? (byte) 1 : (byte) 0), new Byte(removePrevious ? (byte) 1 : (byte) 0)}, this, redirect, false, 304, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, new Byte(removeComment ? (byte) 1 : (byte) 0), new Byte(removePrevious ? (byte) 1 : (byte) 0)}, this, redirect, false, 304, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        }
        // Returns the saved comment even when removeComment deletes it. removePrevious separately
        // drops the comment's copy.
        String comment = commentTextMap == null ? null : commentTextMap.get(key);
        if(removeComment && commentTextMap != null){
           commentTextMap.remove(key);
        }
        if(removePrevious && previousCommentTexts != null){
            previousCommentTexts.remove(key);
        }
        return comment;
    }

    private boolean isSameSelection(List<ReportItem> oldItems, List<ReportItem> newItems){
        if (PatchProxy.isSupport(new Object[]{oldItems, newItems}, this, redirect, false, 305, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{oldItems, newItems}, this, redirect, false, 305, new Class[]{List.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        // Two null lists match, while exactly one null list does not.
        if(oldItems == null && newItems == null){
            return true;
        }
        if(oldItems != null && newItems != null){
            boolean sameReason = false;
            // Compares the lists as sets of content: each new item's content must appear among the
            // old ones and the reverse. Order and duplicates are therefore ignored; for example,
            // [A, B] matches [B, A, A].
            for(int i = 0; i < newItems.size(); i++){
                sameReason = false;
                for (int j = 0; j < oldItems.size(); j++){
                    if(newItems.get(i).content.equals(oldItems.get(j).content)){
                        sameReason = true;
                        break;
                    }
                }
                if(!sameReason){
                    return sameReason;
                }
            }
            for(int i = 0; i < oldItems.size(); i++){
                sameReason = false;
                for (int j = 0; j < newItems.size(); j++){
                    if(oldItems.get(i).content.equals(newItems.get(j).content)){
                        sameReason = true;
                        break;
                    }
                }
                if(!sameReason){
                    return sameReason;
                }
            }
            return true;
        }
        return false;
    }
}
