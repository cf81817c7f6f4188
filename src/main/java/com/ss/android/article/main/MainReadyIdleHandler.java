/*
 * One-shot idle task that runs the activity's deferred initialization the first time the main
 * message queue has nothing else to do.
 */
package com.ss.android.article.main;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainReadyIdleHandler implements MessageQueue.IdleHandler {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   MainReadyIdleHandler(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public boolean queueIdle() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17160, new Class[0], Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17160, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         this.owner.forceDelayInit();
         // Returning false removes this handler from the queue, so forceDelayInit runs only once.
         return false;
      }
   }
}
