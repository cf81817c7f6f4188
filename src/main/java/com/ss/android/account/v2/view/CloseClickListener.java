/*
 * Handles the close button of AccountLoginActivity: with input pending it asks for confirmation,
 * otherwise it closes the drawer at once and hides the keyboard shortly after.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * closeClick
 */
public class CloseClickListener implements View.OnClickListener {

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces the body of onClick.
     */
    public static ChangeQuickRedirect patchRedirect;

    final AccountLoginActivity activity;

    CloseClickListener(AccountLoginActivity accountLoginActivity) {
        activity = accountLoginActivity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6783, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6783, new Class[]{View.class},
                    void.class);
            return;
        }
        // hasInput is cleared by ConfirmCancelListener, so once the user confirms giving up, later
        // closes skip the dialog.
        if (activity.hasInput) {
            activity.showGiveUpDialog();
        } else {
            activity.inputStarted = true;
            activity.drawer.animateClose();
            activity.trackLoginClose();
            // The keyboard is hidden 300 ms after the drawer starts closing, through
            // HideKeyboardRunnable on the activity's UI handler.
            activity.uiHandler.postDelayed(new HideKeyboardRunnable(this), 300);
        }
    }
}
