/*
 * Defers a Runnable until either a FeedListAdapter.ToggleState arrives on MessageBus or a 10
 * second timeout fires through TimeoutHandler, then runs it at most once. start() registers for
 * the event and queues the timeout message. Whichever path comes first calls runOnce, which
 * unregisters and runs the task, and the executed flag turns the other path into a no-op.
 */
package com.ss.android.article.weather;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedListAdapter;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

// Runs the task once, on the first feed show or after a 10 second timeout.
public class DelayedRunner {
   public static ChangeQuickRedirect patchRedirect;
   private Handler handler;
   /**
    * Set only after the task has run, so a later trigger is ignored.
    */
   private boolean executed;
   private Runnable task;

   public DelayedRunner(Runnable task) {
      this.task = task;
      // The Handler is bound to the constructing thread's Looper, so that thread must have one,
      // and the timeout runs on it.
      this.handler = new TimeoutHandler(this);
   }

   @Subscriber
   public void onFeedFirstShow(FeedListAdapter.ToggleState state) {
      if(!PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 17310, new Class[]{FeedListAdapter.ToggleState.class}, Void.TYPE)) {
         // Removing message 0 cancels the pending timeout.
         this.handler.removeMessages(0);
         this.runOnce();
      } else {
         PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 17310, new Class[]{FeedListAdapter.ToggleState.class}, Void.TYPE);
      }
   }

   public void start() {
      if(!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17311, new Class[0], Void.TYPE)) {
         MessageBus.register(this);
         this.handler.sendEmptyMessageDelayed(0, 10000L);
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17311, new Class[0], Void.TYPE);
      }
   }

   void runOnce() {
      if(!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17312, new Class[0], Void.TYPE)) {
         if(!this.executed) {
            // Unregistering first stops further feed events from reaching this runner.
            MessageBus.unregister(this);
            this.task.run();
            this.executed = true;
         }
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17312, new Class[0], Void.TYPE);
      }
   }
}
