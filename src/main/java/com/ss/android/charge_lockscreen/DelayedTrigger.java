/*
 * Merges a burst of schedule() calls into one listener callback, 60 ms after the first call. count
 * tracks the requests since the last callback. TriggerHandler resets it and fires the listener
 * when the delayed message arrives. cancel drops the pending message and resets count, so the next
 * schedule() posts again.
 */
package com.ss.android.charge_lockscreen;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedTrigger {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Package-private so TriggerHandler can reset it. A value above 0 means a message is pending.
    */
   int count = 0;
   /**
    * May be null, in which case TriggerHandler only resets count.
    */
   TriggerListener listener;
   private Handler handler;

    public DelayedTrigger() {
        // A Handler built without a Looper binds to the constructing thread's Looper. That thread
        // therefore needs one, such as the main thread, and the callback runs there.
        handler = new TriggerHandler(this);
    }

    public void schedule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17417, new Class[0], Void.TYPE);
            return;
        }
        count += 1;
        // Only the first call of a burst posts. For example, 10 calls within 60 ms give one
        // callback, because only TriggerHandler or cancel() resets count to 0.
        if (count > 1) {
            return;
        }
        handler.sendEmptyMessageDelayed(14595, 60L);
    }

    public void setListener(TriggerListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17418, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17418, new Class[0], Void.TYPE);
            return;
        }
        // After cancel, no callback arrives for the requests made so far.
        handler.removeMessages(14595);
        count = 0;
    }

    public interface TriggerListener {
        void onTriggered();
    }
}
