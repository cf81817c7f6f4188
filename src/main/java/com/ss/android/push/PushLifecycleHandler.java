/*
 * Handles push service lifecycle events. On create it gets the WakeUpManager for the context. On
 * each start it passes the intent to logWakeUp with a flag that is true only for the first start,
 * then clears the flag. Errors from logging are swallowed, and destroy does nothing.
 */
package com.ss.android.push;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.message.IPushLifeCycleListener;

public class PushLifecycleHandler implements IPushLifeCycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onNotifyServiceCreate runs.
     */
    private WakeUpManager dispatcher;
    private boolean enabled = true;

    @Override
    public void onNotifyServiceCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 24573, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 24573, new Class[]{Context.class}, void.class);
            return;
        }
        dispatcher = WakeUpManager.getInstance(context);
    }

    @Override
    public void onNotifyServiceStart(final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 24574, new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 24574, new Class[]{Intent.class}, void.class);
            return;
        }
        try {
            // If a start comes before create, nothing is logged, but the flag below is still
            // cleared, so no later call is logged with true.
            if (dispatcher != null) {
                dispatcher.logWakeUp(intent, enabled);
            }
        } catch (Throwable e) {
        }
        if (enabled) {
            enabled = false;
        }
    }

    @Override
    public void onNotifyDestroy() {

    }
}
