/*
 * Turns the delayed message queued by DelayedRunner.start into a call to runOnce on its owner.
 */
package com.ss.android.article.weather;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeoutHandler extends Handler {
   public static ChangeQuickRedirect patchRedirect;
   final DelayedRunner owner;

   TimeoutHandler(DelayedRunner owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      if(!PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 17313, new Class[]{Message.class}, Void.TYPE)) {
         // Any message triggers runOnce. If the feed event already ran the task, the executed flag
         // makes this call a no-op.
         this.owner.runOnce();
      } else {
         PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 17313, new Class[]{Message.class}, Void.TYPE);
      }
   }
}
