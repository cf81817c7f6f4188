/*
 * Touch listener for AccountLoginActivity that hides the soft keyboard when a press begins and
 * never consumes the touch.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.utils.AccountTracker;

/**
 * hide keyboard
 */
public class TouchHideKeyboardListener implements View.OnTouchListener {

    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces onTouch and its result
     * is returned.
     */
    public static ChangeQuickRedirect patchRedirect;

    final AccountLoginActivity activity;

    TouchHideKeyboardListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 6785, new Class[]{View.class, MotionEvent.class},
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 6785, new Class[]{View.class, MotionEvent.class},
                    boolean.class);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN){
            AccountTracker.hideKeyboard(activity);
        }
        // Returning false lets the touched view and its parents handle the event as usual, so
        // clicks and scrolls still work.
        return false;
    }
}
