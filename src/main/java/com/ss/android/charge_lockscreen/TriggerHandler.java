/*
 * Handler behind DelayedTrigger. When the delayed message arrives, it clears any copies still
 * queued and resets the owner's count so the next schedule() posts anew. Then it calls the
 * listener.
 */
package com.ss.android.charge_lockscreen;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TriggerHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DelayedTrigger owner;

    TriggerHandler(DelayedTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17419, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17419, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 14595:
                // Removing queued copies means one burst can never produce a second callback.
                removeMessages(14595);
                // The reset happens before onTriggered, so a schedule() call made inside the
                // callback starts a new 60 ms window instead of being dropped.
                owner.count = 0;
                if (owner.listener != null) {
                    owner.listener.onTriggered();
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }
}
