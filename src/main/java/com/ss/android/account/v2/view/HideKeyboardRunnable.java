/*
 * Runnable posted by CloseClickListener that hides the soft keyboard for the listener's activity
 * when it runs.
 */
package com.ss.android.account.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountTracker;

/**
 * hide keyboard
 */
public class HideKeyboardRunnable implements Runnable {

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces run.
     */
    public static ChangeQuickRedirect patchRedirect;

    final CloseClickListener clickListener;

    HideKeyboardRunnable(CloseClickListener closeClickListener) {
        this.clickListener = closeClickListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6784, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6784, new Class[0], void.class);
            return;
        }
        // The activity is read through the listener when run executes, that is after the post
        // delay.
        AccountTracker.hideKeyboard(clickListener.activity);
    }
}
