/*
 * Closes the charge lock screen through finishSelf as soon as the phone starts ringing or a call
 * goes off-hook. The idle state only reaches the superclass call.
 */
package com.ss.android.charge_lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallStateListener extends PhoneStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The lock screen activity that any incoming or active call closes.
     */
    final ChargeLockScreenActivity activity;

    CallStateListener(ChargeLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Robust patch hook: when a loaded patch covers this method, the patched body runs and the
        // rest is skipped. Every method in these classes opens the same way.
        if (PatchProxy.isSupport(new Object[]{new Integer(state), incomingNumber}, this, changeQuickRedirect, false, 17457, new Class[]{int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), incomingNumber}, this, changeQuickRedirect, false, 17457, new Class[]{int.class, String.class}, Void.TYPE);
            return;
        }
        // Ringing and off-hook both close the screen, so a call answered without ringing first is
        // handled too.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            activity.finishSelf();
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            activity.finishSelf();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
