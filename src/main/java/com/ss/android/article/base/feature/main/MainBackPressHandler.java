/*
 * Handles back presses and quit cleanup for the main screen, on top of BaseExitHandler.
 * onBackPressed uses A/B settings and the time of the previous press to choose one outcome. A
 * press may count as a repeat and reset the tracked state. Otherwise it may offer an exit dialog
 * through ExitDialogController, or show a tip toast and ask the MainTabView to refresh. The
 * inherited fields dismissOnBack, backRefreshing, lastBackPressTime, lastFragmentRef, activity and
 * notificationManager carry that state between presses. clearOnQuit, releaseOnQuit and afterQuit
 * extend the base quit steps with app-wide cleanup.
 */
package com.ss.android.article.base.feature.main;

import android.app.Activity;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.video.VideoPref;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.article.weather.R;
import com.ss.android.downloadlib.addownload.dialog.ExitDialogController;
import com.ss.android.newmedia.exit.BaseExitHandler;

import java.lang.ref.WeakReference;

public class MainBackPressHandler extends BaseExitHandler {
    /**
     * When a patch object is set here and PatchProxy.isSupport accepts a method's id, the call
     * goes to accessDispatch and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainBackPressHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void clearOnQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13192, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13192, new Class[0], Void.TYPE);
            return;
        }
        super.clearOnQuit();
        // Runs after the base cleanup and drops the presenters and state held by the AppData
        // singleton.
        AppData appData = AppData.getInstance4();
        appData.clearPresenters();
        appData.resetAllStates();
        // Failures while cancelling the download notifications are swallowed, so the video
        // preference cleanup below still runs.
        try {
            this.notificationManager.cancel(R.id.notify_downloading);
            this.notificationManager.cancel(R.id.notify_download_done);
        } catch (Exception e) {
        }
        VideoPref.removeLastVideoIdAndPos();
        VideoPrefV2.clear();
    }

    @Override
    public void releaseOnQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13193, new Class[0], Void.TYPE);
            return;
        }
        ArticleDbHelper.releaseAll();
        super.releaseOnQuit();
    }

    @Override
    public void afterQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], Void.TYPE);
        } else {
            super.afterQuit();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts true and is cleared below when a refresh cannot be attempted.
        boolean shouldRefresh = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0], Void.TYPE);
        } else if (this.dismissOnBack) {
            clearBackPressHint();
        } else {
            // Refresh-on-back is enabled and the previous press started a refresh, so the active
            // strategy decides whether this press is a repeat. Under the move strategy, it is a
            // repeat when the list is at the top and the same fragment is still current. Under the
            // interval strategy, it is a repeat when it comes within the configured interval. A
            // repeat resets the state and returns; any other press clears backRefreshing and
            // carries on.
            if (AppData.getInstance4().getAbSettings().isBackPressedRefreshEnable() && this.backRefreshing) {
                if (AppData.getInstance4().getAbSettings().isBackPressedMoveStrategy()) {
                    if ((this.activity instanceof MainTabView) && ((MainTabView) this.activity).getFirstVisiblePosition() <= 0 && this.lastFragmentRef != null && ((MainTabView) this.activity).getCurrentFragment() == this.lastFragmentRef.get()) {
                        resetBackPressState();
                        return;
                    }
                } else if (AppData.getInstance4().getAbSettings().isBackPressedIntervalStrategy() && System.currentTimeMillis() - this.lastBackPressTime <= AppData.getInstance4().getAbSettings().getBackPressedRefreshInterval()) {
                    resetBackPressState();
                    return;
                }
                this.backRefreshing = false;
            } else if (System.currentTimeMillis() - this.lastBackPressTime <= AppData.getInstance4().getAbSettings().getBackPressedRefreshInterval()) {
                resetBackPressState();
                return;
            }
            this.lastBackPressTime = System.currentTimeMillis();
            // A refresh is only attempted when none is flagged, the activity is a MainTabView and
            // refresh-on-back is enabled. The MainTabView casts further down depend on this check.
            if (this.backRefreshing || !(this.activity instanceof MainTabView) || !AppData.getInstance4().getAbSettings().isBackPressedRefreshEnable()) {
                shouldRefresh = false;
            }
            // If the dialog is shown, nothing more happens here and the callback handles the hint.
            // Otherwise a tip toast appears when no refresh is flagged. Then either a refresh
            // starts, or backRefreshing is cleared.
            if (!ExitDialogController.getInstance().tryShowExitDialog(this.activity, shouldRefresh, new DownloadBackPressCallback(this, shouldRefresh))) {
                if (!this.backRefreshing) {
                    ViewUtils.showToast(this.activity, this.activity.getString(R.string.back_pressed_continuous_tip));
                }
                if (shouldRefresh) {
                    // backRefreshing takes doBackPressRefresh's result, so a refresh that does not
                    // start leaves the next press on the plain interval path. The current fragment
                    // is held weakly for the move strategy's same-fragment check.
                    this.backRefreshing = ((MainTabView) this.activity).doBackPressRefresh();
                    this.lastFragmentRef = new WeakReference(((MainTabView) this.activity).getCurrentFragment());
                    return;
                }
                this.backRefreshing = false;
            }
        }
    }

    /**
     * Ends a press sequence. lastBackPressTime becomes 0, so on the next press now-minus-0 far
     * exceeds any interval, and that press is not treated as a repeat.
     */
    private void resetBackPressState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], Void.TYPE);
            return;
        }
        clearBackPressHint();
        this.lastBackPressTime = 0;
        this.backRefreshing = false;
    }
}
