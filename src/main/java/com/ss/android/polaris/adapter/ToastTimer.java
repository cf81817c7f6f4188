/*
 * Repeats one toast for the length of a countdown: every tick shows it again and the finish
 * cancels it. The caller sets the total time and the re-show interval in the constructor, and
 * nothing runs until start() is called on the timer.
 */
package com.ss.android.polaris.adapter;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Toast toast;
    
    ToastTimer(long millisInFuture, long countDownInterval, Toast toast) {
        super(millisInFuture, countDownInterval);
        this.toast = toast;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When PatchProxy has a replacement for this method, that replacement runs instead and the
        // toast is not shown.
        if (PatchProxy.isSupport(new Object[] { Long.valueOf(millisUntilFinished) }, this,
                changeQuickRedirect, false, 24753, new Class[] { Long.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Long.valueOf(millisUntilFinished) }, this,
                    changeQuickRedirect, false, 24753, new Class[] { Long.TYPE }, Void.TYPE);
        } else {
            toast.show();
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24754,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24754,
                    new Class[0], Void.TYPE);
        } else {
            toast.cancel();
        }
    }
}
