/*
 * Keeps one dislike popup for the feed at a time and places it beside the view that opened it.
 * showPopup dismisses any previous popup, builds a new DislikeDialog for the cell and keeps it
 * only through a weak reference, so getPopup can return null once the dialog is collected.
 * positionPopup measures the trigger view on screen, then shows the popup below it with the top
 * arrow when there is room, or above it otherwise. The manager is a lazily created static
 * singleton that clear() drops.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;

import java.lang.ref.WeakReference;

public class FeedPopupManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null by clear(); the next getInstance call then builds a fresh manager with no popup.
     */
    public static FeedPopupManager instance;

    /**
     * Weak so the manager never keeps a dialog alive after it has been released elsewhere.
     */
    WeakReference<DislikeDialog> popupRef;

    private FeedPopupManager() {
    }

    public static FeedPopupManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 12819, new Class[0], FeedPopupManager.class)) {
            return (FeedPopupManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 12819, new Class[0], FeedPopupManager.class);
        }
        if (instance == null) {
            instance = new FeedPopupManager();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * Drops both the singleton and this instance's popup reference; a popup that is showing is not
     * dismissed.
     */
    public void clear() {
        instance = null;
        popupRef = null;
    }

    public DislikeDialog getPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12822, new Class[0], DislikeDialog.class)) {
            return (DislikeDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12822, new Class[0], DislikeDialog.class);
        }
        return popupRef != null ? popupRef.get() : null;
    }

    public void positionPopup(Activity activity, DislikeDialogApi popup, View triggerView) {
        if (PatchProxy.isSupport(new Object[]{activity, popup, triggerView}, this, changeQuickRedirect, false, 12821, new Class[]{Activity.class, DislikeDialogApi.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, popup, triggerView}, this, changeQuickRedirect, false, 12821, new Class[]{Activity.class, DislikeDialogApi.class, View.class}, Void.TYPE);
            return;
        }
        if (popup == null || triggerView == null || activity == null) {
            return;
        }
        popup.setFocusListener(null);
        int[] popIconLocation = new int[2];
        triggerView.getLocationOnScreen(popIconLocation);
        int screenWidth = ViewUtils.getScreenWidth(activity);
        int screenHeight = ViewUtils.getScreenHeight(activity);
        int statusBarHeight = ViewUtils.getStatusBarHeight(activity);
        boolean isFullScreen = isFullscreen(activity);

        // 计算显示位置和箭头的位置
        int marginStart = DimenConfig.feedItemHorizontalMargin;
        // Arrow offset: by default the feed's horizontal margin. For the right-hand icon it is
        // measured from the screen's right edge, e.g. width 1080, trigger right 1040, padding
        // right 10, margin 30 and shift 8 give 1080 - 1040 + 10 - 30 + 8 = 28.
        if (triggerView.getId() == R.id.right_popicon) {
            marginStart = screenWidth - triggerView.getRight() + triggerView.getPaddingRight() - DimenConfig.feedItemHorizontalMargin +
                    DimenConfig.dislikeDialogArrowShift;
        }
        // Free space below the trigger: screen height minus the trigger's bottom on screen minus
        // the required gap.
        int space = screenHeight - popIconLocation[1] - triggerView.getHeight() - DimenConfig.dislikeDialogToPopIconSpace;
        int y;
        int totalHeight = popup.getContentHeight();
        // A measured popup counts as 1.25 times its content height, using integer division, e.g.
        // 400 becomes 500.
        if (popup.isMeasured()) {
            totalHeight = totalHeight + totalHeight / 4;
        }
        // With room below, the popup's top sits at the trigger's bottom less its bottom padding;
        // otherwise its bottom sits at the trigger's top plus its top padding. The status bar
        // height is subtracted only when the window is not full screen, e.g. top 600, height 60,
        // padding 10 and status bar 50 give y = 600 - 50 + 60 - 10 = 600.
        if (space > totalHeight) {
            popup.setArrowsVisible(true);
            y = popIconLocation[1] - (isFullScreen ? 0 : statusBarHeight) + triggerView.getHeight() - triggerView.getPaddingBottom();
            popup.setTopArrowMargin(marginStart);
        } else {
            popup.setArrowsVisible(false);
            y = popIconLocation[1] - totalHeight - (isFullScreen ? 0 : statusBarHeight) + triggerView.getPaddingTop();
            popup.setBottomArrowMargin(marginStart);
        }
        // The layout takes the new margins before showAt; x is always 0.
        popup.updateLayout();
        popup.showAt(0, y);
    }

    /**
     * Any missing argument aborts without touching the current popup. Otherwise the previous popup
     * is dismissed first, so only the newest popup created here stays tracked.
     */
    public void showPopup(Activity activity, View triggerView, CellRef cellRef, boolean isNightModeToggled, DislikeDialogApi.FocusChangeListener showListener,
                          DislikeDialogApi.CloseListener dismissListener, String categoryName) {
        if (PatchProxy.isSupport(new Object[]{activity, triggerView, cellRef, new Byte(isNightModeToggled ? (byte) 1 : (byte) 0), showListener, dismissListener, categoryName}, this, changeQuickRedirect, false, 12820, new Class[]{
                Activity.class, View.class, CellRef.class,
                Boolean.TYPE, DislikeDialogApi.FocusChangeListener.class,
                DislikeDialogApi.CloseListener.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, triggerView, cellRef, new Byte(isNightModeToggled ? (byte) 1 : (byte) 0), showListener, dismissListener, categoryName}, this, changeQuickRedirect, false, 12820, new Class[]{
                    Activity.class, View.class, CellRef.class,
                    Boolean.TYPE, DislikeDialogApi.FocusChangeListener.class,
                    DislikeDialogApi.CloseListener.class, String.class
            }, Void.TYPE);
            return;
        }
        if (triggerView == null || cellRef == null || activity == null || showListener == null || dismissListener == null) {
            return;
        }
        if (popupRef != null && popupRef.get() != null) {
            popupRef.get().dismiss();
        }
        DislikeDialog popup = new DislikeDialog(activity, cellRef, triggerView.getId(), categoryName);
        popup.applyNightMode(isNightModeToggled);
        popup.setFocusListener(showListener);
        popup.setDismissListener(dismissListener);
        // Stored before show(), so getPopup already returns the new dialog while it is being
        // shown.
        popupRef = new WeakReference<>(popup);
        popup.show();
    }

    /**
     * True only when the window attributes carry FLAG_FULLSCREEN; a null activity, window or
     * attributes counts as not full screen.
     */
    public boolean isFullscreen(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 12823, new Class[]{Activity.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 12823, new Class[]{Activity.class}, Boolean.TYPE);
        }
        boolean isFullScreen = false;

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    isFullScreen = true;
                }
            }
        }
        return isFullScreen;
    }


}
