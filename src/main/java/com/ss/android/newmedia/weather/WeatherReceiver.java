/*
 * Broadcast receiver that answers each intent it gets by posting a new, empty WeatherUpdateEvent
 * on MessageBus, unless a patch takes over the call.
 */
package com.ss.android.newmedia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;

public class WeatherReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect redirect;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirect, false, 24511, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirect, false, 24511, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            // Nothing from the context or intent is passed on, so subscribers get only the signal
            // to refresh.
            MessageBus.post(new WeatherUpdateEvent());
        }
    }
}
