/*
 * Runs the dislike and report dialogs for feed items and keeps per-key tag selections between
 * them. showDislikeDialog restores earlier choices onto the item's FeedTag list, then builds a
 * ReportDialog or a DislikeDialog depending on DislikeDialogManager's refactor switch. It wires
 * listener objects that call back into this helper's package-private fields and methods.
 * Selections live in two maps keyed by ReportData.getKey(): originalSelections holds the latest
 * saved list and pendingSelections the one it replaced, and the delta and state queries compare
 * the two. Report-side state sits in the ReportHelper held as dialogManager, whose report
 * listener, ReportParamsCallback, reopens the dislike dialog here. Flags such as isDisliked,
 * reshowPending and shouldReport are set by those listeners and consumed when a dialog is
 * dismissed.
 */
package com.bytedance.article.common.helper.report;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.report.ReportLog;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.base.feature.report.dialog.DislikeDialogBase;
import com.ss.android.article.base.feature.report.dialog.DislikeDialog;
import com.ss.android.article.base.feature.report.dialog.ReportDialog;
import com.ss.android.article.base.feature.report.listener.ReportChangeListener;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DislikeHelper {
    /**
     * Per key, the list originalSelections held before the last save made with backup; the value
     * may be null when there was none.
     */
    private HashMap<String, List<FeedTag>> pendingSelections;
    /**
     * Tags of the item last passed to showDislikeDialog; markSelectedItems changes their selected
     * flags in place.
     */
    List<FeedTag> feedItems;
    /**
     * Per key, the tags whose selected flag was set at the last saveSelection.
     */
    private HashMap<String, List<FeedTag>> originalSelections;
    ReportHelper dialogManager;
    ReportChangeListener reportCallback;
    Handler handler;
    /**
     * Replaced in the constructor by a resource value; used as the postDelayed delay, in
     * milliseconds, before a follow-up dialog opens.
     */
    long dismissDelay = 200;
    /**
     * When false, the next notifyDismissed or notifyReportAction skips the callback; both set it
     * back to true, so one suppression covers one call.
     */
    boolean shouldReport = true;
    /**
     * When true on dismiss, DislikeDismissListener sends no action and instead posts the comment
     * dialog.
     */
    boolean reshowPending = false;
    /**
     * Picks action 1 over 2 in notifyDismissed and stops DislikeDismissListener from saving
     * selections.
     */
    boolean isDisliked = false;
    /**
     * Reset to false each time a refactored dialog is built, so earlier choices cannot steer the
     * dismiss action.
     */
    boolean isSpamSelected = false;
    boolean isOtherSelected = false;
    /**
     * Held weakly so the helper does not keep the activity alive; each show method checks it
     * before building a dialog.
     */
    private WeakReference<Activity> activityRef;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DislikeHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialogManager = new ReportHelper(activity);
        originalSelections = new HashMap<>();
        pendingSelections = new HashMap<>();
        // activity must be non-null, since getResources is called on it directly.
        dismissDelay = activity.getResources().getInteger(R.integer.report_dialog_dismiss_time);
        // Main-looper handler, so delayed follow-up dialogs run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Lets the report side reopen the dislike dialog through showDislikeDialog.
        dialogManager.setReportListener(new ReportParamsCallback(this));
    }

    /**
     * Used both as the submit listener given to dialogManager and directly by notifyDismissed and
     * notifyReportAction; null turns those notifications off.
     */
    public void setReportCallback(ReportChangeListener callback) {
        reportCallback = callback;
    }

    public void showReportDialog(ReportData params) {
        // If a Robust patch is registered for this method, the call goes to it and the body is
        // skipped; the same guard opens most methods in these classes.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 251, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 251, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        if (params == null) {
            ReportLog.log("DetailDislikeHelper->showReportDialog: paramsModel null");
            return;
        }

        // The second log is reached only when the reference exists but its activity has been
        // collected.
        if (activityRef == null || activityRef.get() == null) {
            if (activityRef == null) {
                ReportLog.log("DetailDislikeHelper->showReportDialog: mContextRef null");
            } else if (activityRef.get() == null) {
                ReportLog.log("DetailDislikeHelper->showReportDialog: mContextRef get null");
            }
            return;
        }


        if (dialogManager == null) {
            dialogManager = new ReportHelper(activityRef.get());
        }
        dialogManager.showReportDialog(params);
        // The submit listener is registered after the dialog is asked to show.
        dialogManager.setSubmitListener(reportCallback);
    }

    /**
     * 显示不喜欢对话框
     */
    public void showDislikeDialog(ReportData params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 252, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 252, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        // Items with no params or a non-positive timestamp are ignored.
        if (params == null || params.getTimestamp() <= 0) {
            return;
        }

        // feedItems must be set before markSelectedItems, which reads it; this happens even when
        // the activity check below then returns.
        feedItems = params.getFeedTags();
        // Either feedItems with its flags restored from the saved list, or null when the item has
        // no tags.
        List<FeedTag> items = markSelectedItems(params.getKey());

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        if (dialogManager == null) {
            dialogManager = new ReportHelper(activityRef.get());
        }

        DislikeDialogBase reportDialog;
        List<ReportItem> reportItems = dialogManager.getReportItems(params);

        if (DislikeDialogManager.getInstance().isRefactorEnabled()) {
            // A non-empty result from takeComment marks the last report item selected, and an
            // empty one unmarks it; with no report items nothing is marked.
            boolean hasComment = !TextUtils.isEmpty(dialogManager.takeComment(params.getKey(), false, false));

            if (reportItems != null && reportItems.size() > 0) {
                ReportItem item = reportItems.get(reportItems.size() - 1);
                item.isSelected = hasComment;
            }

            reportDialog = new ReportDialog(activityRef.get(), items, reportItems, params.getExtra());
            isSpamSelected = false;
            isOtherSelected = false;
            reportDialog.setOnDismissListener(new DislikeDismissListener(this, params, items, reportItems));
            reportDialog.setReportCallback(new ReportSubmitClickListener(this, reportDialog, params, reportItems, items));
            reportDialog.setBackListener(new ReportCheckClickListener(this));
            reportDialog.setDoneListener(new ReportOptionClickListener(this));
        } else {
            reportDialog = new DislikeDialog(activityRef.get(), items, params.getExtra());
            reportDialog.setOnDismissListener(new DislikeDialogDismissListener(this, params, items));
            reportDialog.setReportCallback(new ReportCancelCallback(this, reportDialog));
        }
        //公用的dialog
        reportDialog.setDislikeCallback(new ReportEventCallback(this, reportDialog, params));
        // Both dialog kinds share these two callbacks.
        reportDialog.setCommentCallback(new ReportResetCallback(this, reportDialog));

        reportDialog.show();
    }

    /**
     * Sends onReportChanged with action 1 when isDisliked, else 2, and from=1, but only when a
     * callback exists and shouldReport is set.
     */
    void notifyDismissed(ReportData params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 253, new Class[]{ReportData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 253, new Class[]{ReportData.class}, Void.TYPE);
            return;
        }
        if (reportCallback != null && shouldReport) {
            params.setAction(isDisliked ? 1 : 2);
            params.setFrom(1);
            reportCallback.onReportChanged(params, false);
        }
        shouldReport = true;
    }

    /**
     * Like notifyDismissed, but with a caller-given action and onReportCleared; it also clears
     * isDisliked.
     */
    void notifyReportAction(ReportData params, int action) {
        if (PatchProxy.isSupport(new Object[]{params, new Integer(action)}, this, changeQuickRedirect, false, 254, new Class[]{ReportData.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, new Integer(action)}, this, changeQuickRedirect, false, 254, new Class[]{ReportData.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (reportCallback != null && shouldReport) {
            params.setAction(action);
            params.setFrom(1);
            reportCallback.onReportCleared(params, false);
        }
        shouldReport = true;
        isDisliked = false;
    }

    /**
     * Stores under id only the items whose selected flag is set, and stores an empty list for null
     * or empty input. Example: tags A (selected), B and C (selected) store [A, C]; a later call
     * with backup first moves [A, C] into pendingSelections. With backup and no earlier entry,
     * null is put there.
     */
    void saveSelection(String id, List<FeedTag> items, boolean backup) {
        if (PatchProxy.isSupport(new Object[]{id, items, new Byte(backup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 255, new Class[]{String.class, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, items, new Byte(backup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 255, new Class[]{String.class, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        List<FeedTag> filtered = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (FeedTag item : items) {
                if (item.selected) {
                    filtered.add(item);
                }
            }
        }

        if (backup) {
            pendingSelections.put(id, originalSelections.get(id));
        }

        originalSelections.put(id, filtered);
    }

    /**
     * 标记选中项
     */
    private List<FeedTag> markSelectedItems(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 256, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 256, new Class[]{String.class}, List.class);
        }
        if (feedItems == null || feedItems.isEmpty()) {
            return null;
        }

        List<FeedTag> items = originalSelections != null ? originalSelections.get(id) : null;
        if (items != null && !items.isEmpty()) {
            for (FeedTag item : feedItems) {
                item.selected = false;
                for (FeedTag existingItem : items) {
                    if (!TextUtils.isEmpty(existingItem.value) && !TextUtils.isEmpty(item.value) && existingItem.value.equals(item.value)) {
                        item.selected = true;
                        break;
                    }
                }
            }
            return feedItems;
        } else {
            for (FeedTag item : feedItems) {
                item.selected = false;
            }
            return feedItems;
        }
    }

    /**
     * An empty list left by saveSelection counts as no selection.
     */
    public boolean hasSelection(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 257, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 257, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        List<FeedTag> items = originalSelections == null ? null : originalSelections.get(id);
        if (items == null || items.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * False when there is no dialogManager.
     */
    public boolean isDisliked(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 258, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 258, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (dialogManager != null && dialogManager.hasSelection(id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Size of the current list minus the size of the replaced one, with null or empty counting as
     * 0. Example: pending [A] and current [A, B, C] give 2; pending [A, B] and an empty current
     * list give -2. Only sizes are compared, so pending [A] and current [B] give 0.
     */
    public int getSelectionDelta(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 259, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 259, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        List<FeedTag> pendingItems = pendingSelections == null ? null : pendingSelections.get(id);
        List<FeedTag> originalItems = originalSelections == null ? null : originalSelections.get(id);

        if (pendingItems == null || pendingItems.isEmpty()) {
            return originalItems == null || originalItems.isEmpty() ? 0 : originalItems.size();
        } else {
            return originalItems == null || originalItems.isEmpty() ? 0 - pendingItems.size() : originalItems.size() - pendingItems.size();
        }
    }

    public int getReportCount(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 260, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 260, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // This reads dialogManager's own delta, not the tag delta above.
        if (dialogManager != null) {
            return dialogManager.getSelectionDelta(id);
        } else {
            return 0;
        }
    }

    /**
     * Combines the state of the selected tags with the state reported by the dialog manager.
     */
    public int getDislikeState(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 261, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 261, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        List<FeedTag> pendingItems = pendingSelections == null ? null : pendingSelections.get(id);
        List<FeedTag> originalItems = originalSelections == null ? null : originalSelections.get(id);
        int state;

        // Local state: 5 when neither list has tags, 1 when only the current list has tags, 6 when
        // both hold the same keys, and 4 otherwise, including tags that were only replaced and
        // none kept.
        if (pendingItems == null || pendingItems.isEmpty()) {
            state = originalItems == null || originalItems.isEmpty() ? 5 : 1;
        } else {
            state = originalItems != null && !originalItems.isEmpty() && isSameSelection(pendingItems, originalItems) ? 6 : 4;
        }
        // Merged with dialogManager's state, tested in order: any 4 gives 4; 5 with 5 stays 5; 5
        // with 2 gives 2; 1 with 5 stays 1; 1 with 2 gives 3; 6 with 2 or 1 with 6 gives 4; every
        // other pair gives 6. Example: new tags (1) and a dialog state of 2 return 3.
        if (dialogManager != null) {
            int dialogStates = dialogManager.getSelectionState(id);

            if (state == 4 || dialogStates == 4) {
                state = 4;
            } else if (state == 5 && dialogStates == 5) {
                state = 5;
            } else if (state == 5 && dialogStates == 2) {
                state = 2;
            } else if (state == 1 && dialogStates == 5) {
                state = 1;
            } else if (state == 1 && dialogStates == 2) {
                state = 3;
            } else if ((state == 6 && dialogStates == 2) || (state == 1 && dialogStates == 6)) {
                state = 4;
            } else {
                state = 6;
            }
        }
        return state;
    }

    /**
     * Compares key strings as sets, ignoring order and duplicates: each key of one list must
     * appear in the other. Example: keys [a, b, b] and [b, a] match, while [a] and [a, b] do not.
     * Two nulls match; one null does not.
     */
    private boolean isSameSelection(List<FeedTag> items1, List<FeedTag> items2) {
        if (PatchProxy.isSupport(new Object[]{items1, items2}, this, changeQuickRedirect, false, 262, new Class[]{List.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{items1, items2}, this, changeQuickRedirect, false, 262, new Class[]{List.class, List.class}, Boolean.TYPE)).booleanValue();
        }

        if ((items1 == null && items2 == null)) {
            return true;
        } else if (items1 == null || items2 == null) {
            return false;
        } else {
            boolean isContain = false;
            for (int j = 0; j < items2.size(); j++) {
                isContain = false;
                for (int i = 0; i < items1.size(); i++) {
                    if (items2.get(j).key.equals(items1.get(i).key)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    return isContain;
                }
            }

            for (int j = 0; j < items1.size(); j++) {
                isContain = false;
                for (int i = 0; i < items2.size(); i++) {
                    if (items1.get(j).key.equals(items2.get(i).key)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    return isContain;
                }
            }
            return true;
        }
    }

    /**
     * The list is read before any removal, so it is still returned. isPlus drops the current entry
     * and isMinus drops the replaced one.
     */
    public List<FeedTag> takeSelection(String id, boolean isPlus, boolean isMinus) {
        if (PatchProxy.isSupport(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0), new Byte(isMinus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 263, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0), new Byte(isMinus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 263, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, List.class);
        }
        List<FeedTag> items = originalSelections == null ? null : originalSelections.get(id);
        if (isMinus && pendingSelections != null) {
            pendingSelections.remove(id);
        }
        if (isPlus && originalSelections != null) {
            originalSelections.remove(id);
        }
        return items;
    }

    public String takeReportTag(String id, boolean isPlus, boolean isMinus) {
        if (PatchProxy.isSupport(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0), new Byte(isMinus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 264, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0), new Byte(isMinus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 264, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        }
        // Passes the flags straight to takeComment; null when there is no dialogManager.
        return dialogManager == null ? null : dialogManager.takeComment(id, isPlus, isMinus);
    }

    public List<ReportItem> getReportItems(String id, boolean isPlus) {
        if (PatchProxy.isSupport(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 265, new Class[]{String.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{id, new Byte(isPlus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 265, new Class[]{String.class, Boolean.TYPE}, List.class);
        }
        // Null when there is no dialogManager.
        return dialogManager == null ? null : dialogManager.takeSelectedItems(id, isPlus);
    }
}
