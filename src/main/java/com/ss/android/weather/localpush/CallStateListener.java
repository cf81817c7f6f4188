/*
 * Closes the owning local weather push activity when the phone starts ringing or a call goes
 * off-hook, and leaves it open in any other call state.
 */
package com.ss.android.weather.localpush;

import android.telephony.PhoneStateListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallStateListener extends PhoneStateListener {
    public static ChangeQuickRedirect patchRedirect;
    final LocalPushWeatherActivity activity;

    CallStateListener(LocalPushWeatherActivity localPushWeatherActivity) {
        this.activity = localPushWeatherActivity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // A registered patch takes over the call and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(state), phoneNumber}, this, patchRedirect, false, 30367, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), phoneNumber}, this, patchRedirect, false, 30367, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        switch (state) {
            // 1 and 2 are the platform's ringing and off-hook states; idle (0) and any other value
            // reach default and change nothing.
            case 1:
                this.activity.finish();
                break;
            case 2:
                this.activity.finish();
                break;
            default:
                break;
        }
        // The base handler still runs for every state, including after finish() has been
        // requested.
        super.onCallStateChanged(state, phoneNumber);
    }
}
