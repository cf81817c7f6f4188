/*
 * Process-wide holder for the current dislike dialog. showDislikeDialog builds a new DislikeDialog
 * for a feed cell, closes the dialog it showed before, and keeps the new one only through a weak
 * reference that getDialog reads back. positionPopup places a DislikeDialogApi beside its anchor
 * view, choosing below or above from the room left on screen and setting the matching arrow offset
 * before calling showAt. The refactor flag is read from the app settings once, when the single
 * instance is created.
 */
package com.ss.android.article.common.article;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.model2.CellRef;
import com.bytedance.common.utility.ViewUtils;

import java.lang.ref.WeakReference;

public class DislikeDialogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DislikeDialogManager instance;
    /**
     * Weak, so the manager never keeps a dialog alive on its own; get() returns null once the
     * dialog has been collected.
     */
    WeakReference<DislikeDialog> dialogRef;
    /**
     * Read once at construction, so settings changed later are not seen by this instance.
     */
    private final boolean refactorEnabled = AppData.getInstance().getAppSettings().isDetailDislikeRefactorEnable();

    private DislikeDialogManager() {
    }

    public static DislikeDialogManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16347, new Class[0], DislikeDialogManager.class)) {
            return (DislikeDialogManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16347, new Class[0], DislikeDialogManager.class);
        }
        if (instance == null) {
            instance = new DislikeDialogManager();
        }
        return instance;
    }

    /**
     * Does nothing if any object argument except categoryName is null. nightMode sets night mode,
     * and a true disableRefactor turns the refactor flag off for this dialog.
     */
    public void showDislikeDialog(Activity activity, View view, CellRef cellRef, boolean nightMode, DislikeDialogApi.FocusChangeListener focusChangeListener, DislikeDialogApi.CloseListener closeListener, String categoryName, boolean disableRefactor) {
        if (PatchProxy.isSupport(new Object[]{activity, view, cellRef, new Byte(nightMode ? (byte) 1 : (byte) 0), focusChangeListener, closeListener, categoryName, new Byte(disableRefactor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16348, new Class[]{Activity.class, View.class, CellRef.class, Boolean.TYPE, DislikeDialogApi.FocusChangeListener.class, DislikeDialogApi.CloseListener.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view, cellRef, new Byte(nightMode ? (byte) 1 : (byte) 0), focusChangeListener, closeListener, categoryName, new Byte(disableRefactor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16348, new Class[]{Activity.class, View.class, CellRef.class, Boolean.TYPE, DislikeDialogApi.FocusChangeListener.class, DislikeDialogApi.CloseListener.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (view != null && cellRef != null && activity != null && focusChangeListener != null && closeListener != null) {
            // Closes the dialog from the previous call if it is still reachable, so the new dialog
            // replaces it.
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                this.dialogRef.get().dismiss();
            }
            // The dialog receives only the anchor view's id, and disableRefactor overrides the
            // stored flag to false.
            DislikeDialog dislikeDialog = new DislikeDialog(activity, cellRef, view.getId(), disableRefactor ? false : this.refactorEnabled, categoryName);
            dislikeDialog.setNightMode(nightMode);
            dislikeDialog.setFocusListener(focusChangeListener);
            dislikeDialog.setConfirmListener(closeListener);
            // The reference is stored before show(), so getDialog already returns the new dialog
            // while it opens.
            this.dialogRef = new WeakReference<>(dislikeDialog);
            dislikeDialog.show();
        }
    }

    /**
     * Skips when any argument is null. The dialog is shown at x = 0, with its horizontal placement
     * carried by the arrow margin; y is derived from the view's on-screen position.
     */
    public void positionPopup(Activity activity, DislikeDialogApi dislikeDialogApi, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, dislikeDialogApi, view}, this, changeQuickRedirect, false, 16349, new Class[]{Activity.class, DislikeDialogApi.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, dislikeDialogApi, view}, this, changeQuickRedirect, false, 16349, new Class[]{Activity.class, DislikeDialogApi.class, View.class}, Void.TYPE);
        } else if (dislikeDialogApi != null && view != null && activity != null) {
            dislikeDialogApi.setFocusListener(null);
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            int screenWidth = ViewUtils.getScreenWidth(activity);
            int screenHeight = ViewUtils.getScreenHeight(activity);
            int statusBarHeight = ViewUtils.getStatusBarHeight(activity);
            boolean isFullScreen = isFullScreen(activity);
            int i = DimenConfig.feedItemHorizontalMargin;
            // Distance from the screen's right edge to the view's centre: a 1080 px screen and a
            // 60 px view at x = 980 without padding give 1080 - 30 - 980 = 70. The halving applies
            // only to width + paddingLeft - paddingRight.
            int arrowOffset = screenWidth - ((view.getWidth() + view.getPaddingLeft()) - view.getPaddingRight()) / 2 - iArr[0];
            // Room under the view, less the gap kept between the icon and the dialog.
            int spaceBelow = screenHeight - iArr[1] - view.getHeight() - DimenConfig.dislikeDialogToPopIconSpace;
            int contentHeight = dislikeDialogApi.getContentHeight();
            // A measured content height gets a quarter added as margin, e.g. 400 becomes 500; an
            // unmeasured height is used as returned.
            if (dislikeDialogApi.isMeasured()) {
                contentHeight += contentHeight / 4;
            }
            int y;
            // Show below the anchor when there is room for the content, otherwise above it
            if (spaceBelow > contentHeight) {
                dislikeDialogApi.setArrowsVisible(true);
                // The dialog's top goes at the view's bottom minus its bottom padding. The status
                // bar is subtracted unless the activity is full screen, to turn screen coordinates
                // into window ones.
                y = iArr[1] - (isFullScreen ? 0 : statusBarHeight) + view.getHeight() - view.getPaddingBottom();
                dislikeDialogApi.setTopArrowMargin(arrowOffset);
            } else {
                dislikeDialogApi.setArrowsVisible(false);
                // The dialog's top goes one content height above the view; for example, y 1500,
                // content 500, a 60 px status bar and no padding give 1500 - 500 - 60 = 940.
                y = iArr[1] - contentHeight - (isFullScreen ? 0 : statusBarHeight) + view.getPaddingTop();
                dislikeDialogApi.setBottomArrowMargin(arrowOffset);
            }
            dislikeDialogApi.updateLayout();
            dislikeDialogApi.showAt(0, y);
        }
    }

    /**
     * Returns null when no dialog has been shown yet or the last one has been collected.
     */
    public DislikeDialog getDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16350, new Class[0], DislikeDialog.class)) {
            return (DislikeDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16350, new Class[0], DislikeDialog.class);
        }
        if (this.dialogRef != null) {
            return this.dialogRef.get();
        }
        return null;
    }

    public boolean isRefactorEnabled() {
        return this.refactorEnabled;
    }

    /**
     * True when the activity window has flag 1024, WindowManager.LayoutParams.FLAG_FULLSCREEN;
     * false for a null activity, window or attributes.
     */
    public boolean isFullScreen(Activity activity) {
        Window window;
        WindowManager.LayoutParams attributes;
        return PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 16351, new Class[]{Activity.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 16351, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue() : activity != null && (window = activity.getWindow()) != null && (attributes = window.getAttributes()) != null && (attributes.flags & 1024) == 1024;
    }
}
