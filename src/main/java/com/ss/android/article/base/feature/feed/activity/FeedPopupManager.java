/*
 * Lazily created singleton that shows the feed item action dialog and carries out the follow and
 * report actions started from it. showDislikeDialog dismisses any dialog still held by its weak
 * reference before it creates, configures and shows a new one, so only one dialog is tracked at a
 * time. positionPopup decides whether the dialog sits above or below its anchor view and computes
 * its vertical offset. clearInstance drops the singleton, so the next getInstance call builds a
 * fresh one.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.FeedItemState;
import com.ss.android.article.base.feature.feed.presenter.AccountActionHandler;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.common.event.Callback;

import java.lang.ref.WeakReference;

public class FeedPopupManager {

    public static ChangeQuickRedirect changeRedirect;
    /**
     * Created on the first getInstance call; clearInstance resets it to null.
     */
    private static FeedPopupManager instance;
    /**
     * Held weakly, so the singleton does not keep the dialog alive; once the dialog is collected,
     * get() returns null.
     */
    WeakReference<FeedDislikeDialog> popupRef;
    /**
     * Right margin passed to setMargins for each dialog created after setAnchorMargin is called;
     * it starts at 0.
     */
    private int anchorMargin = 0;

    private FeedPopupManager() {
    }

    public void positionPopup(Context context, FeedItemState itemState, View anchor) {
        if (PatchProxy.isSupport(new Object[]{context, itemState, anchor}, this, changeRedirect, false, 12098, new Class[]{Context.class, FeedItemState.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, itemState, anchor}, this, changeRedirect, false, 12098, new Class[]{Context.class, FeedItemState.class, View.class}, Void.TYPE);
        } else if (itemState != null && anchor != null && context != null) {
            itemState.setAnchorView(null);
            int[] anchorLocation = new int[2];
            // anchorLocation[1] is the anchor's top edge in screen pixels.
            anchor.getLocationOnScreen(anchorLocation);
            int screenHeight = ViewUtils.getScreenHeight(context);
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            // Half of the screen height left after the status bar. For example, a 1920 screen with
            // a 60 status bar gives 930.
            int windowHeight = (screenHeight - statusBarHeight) / 2;
            // Room below the anchor's content: screen height minus the anchor's bottom edge, plus
            // its bottom padding. With top 600, height 200 and bottom padding 20, that is 1920 -
            // 600 - 200 + 20 = 1140, which is more than 930, so the dialog goes below.
            int spaceBottom = ((screenHeight - anchorLocation[1]) - anchor.getHeight()) + anchor.getPaddingBottom();
            // Dialog height used when the dialog sits above the anchor; a compact dialog uses its
            // compact height instead.
            int spaceTop = itemState.getPopupHeight();
            if (itemState.isCompact()) {
                spaceTop = itemState.getCompactHeight();
            }
            // Show below the anchor when more than half of the usable screen height lies beneath it
            if (spaceBottom > windowHeight) {
                itemState.setShowBelow(true);
                // The below offset is the anchor's content bottom measured from the status bar,
                // plus a spacing. In the example: 600 - 60 + 200 - 20 = 720 before the spacing is
                // added.
                spaceBottom = ((anchorLocation[1] - statusBarHeight) + anchor.getHeight()) - anchor.getPaddingBottom();
                int bottomPadding = DimenConfig.feedActionDialogToPopIconSpaceBottom;
                spaceBottom += bottomPadding;
            } else {
                itemState.setShowBelow(false);
                // The above offset puts the dialog's bottom at the anchor's top, counted from the
                // status bar, then subtracts a spacing. For example, with top 1500, height 400,
                // status bar 60 and top padding 10: 1500 - 400 - 60 + 10 = 1050 before the
                // spacing.
                spaceBottom = ((anchorLocation[1] - spaceTop) - statusBarHeight) + anchor.getPaddingTop();
                spaceBottom -= DimenConfig.feedActionDialogToPopIconSpaceTop;
            }
            // Runs after setShowBelow, so the layout reflects the chosen side before the offset is
            // applied.
            itemState.refreshLayout();
            // Only the vertical offset varies; the horizontal offset is always 0.
            itemState.setOffset(0, spaceBottom);
        }
    }

    public void showDislikeDialog(Activity activity, CellRef cellRef, Callback callback, DislikeDialogApi.FocusChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, cellRef, callback, listener}, this, changeRedirect, false, 12099, new Class[]{Activity.class, CellRef.class, Callback.class, DislikeDialogApi.FocusChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, cellRef, callback, listener}, this, changeRedirect, false, 12099, new Class[]{Activity.class, CellRef.class, Callback.class, DislikeDialogApi.FocusChangeListener.class}, Void.TYPE);
            return;
        }
        // A dialog still alive from an earlier call is dismissed first.
        if (this.popupRef != null) {
            FeedDislikeDialog popup = this.popupRef.get();
            if (popup != null) {
                popup.dismiss();
            }
        }
        FeedDislikeDialog popupWindow = new FeedDislikeDialog(activity, cellRef, callback);
        popupWindow.setResultListener(listener);
        popupWindow.setMargins(0, 0, this.anchorMargin, 0);
        // Stored before show, so the next call can dismiss this dialog.
        this.popupRef = new WeakReference<>(popupWindow);
        popupWindow.show();
    }

    public static FeedPopupManager getInstance() {
        // The null receiver and the true flag mark this as a static method for PatchProxy.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 12100, new Class[0], FeedPopupManager.class)) {
            return (FeedPopupManager) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 12100, new Class[0], FeedPopupManager.class);
        }
        // Built on first use; after clearInstance the next call builds a new one.
        if (instance == null) {
            instance = new FeedPopupManager();
        }
        return instance;
    }

    public void setAnchorMargin(int margin) {
        this.anchorMargin = margin;
    }

    public void showArticleDetail(Context context, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, this, changeRedirect, false, 12101, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, this, changeRedirect, false, 12101, new Class[]{Context.class, Article.class}, Void.TYPE);
        } else if (context != null && article != null) {
            AccountActionHandler.reportLikeAction(context, article);
        }
    }

    public void openReport(Context context, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, this, changeRedirect, false, 12102, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item}, this, changeRedirect, false, 12102, new Class[]{Context.class, CellRef.class}, Void.TYPE);
            return;
        }
        // Starts ReportActivity with report_type 1 as its only extra, and does nothing without a
        // context.
        if (context != null) {
            Intent reportIntent = new Intent(context, ReportActivity.class);
            reportIntent.putExtra("report_type", 1);
            context.startActivity(reportIntent);
        }
    }

    public void reportFeedItem(Context context, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, this, changeRedirect, false, 12103, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item}, this, changeRedirect, false, 12103, new Class[]{Context.class, CellRef.class}, Void.TYPE);
        } else if (context != null) {
            // A non-empty reportSource selects report type 4, otherwise 0. The item and its
            // article are read without checks, so both must be non-null.
            if (!StringUtils.isEmpty(item.article.reportSource)) {
                ReportActivity.startReportForItem(context, item.article, item.getAdId(), 4);
            } else {
                ReportActivity.startReportForItem(context, item.article, item.getAdId(), 0);
            }
        }
    }

    /**
     * Resets the static field, so getInstance returns a new manager afterwards. The manager this
     * is called on remains usable through any reference already held.
     */
    public void clearInstance() {
        instance = null;
    }
}
