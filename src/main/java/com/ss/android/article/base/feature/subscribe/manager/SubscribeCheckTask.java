/*
 * Answers whether one entry is subscribed, using a snapshot of entry states taken by
 * SubscribeManager.querySubscribe. run scans the snapshot for a state that has an item and the
 * wanted id, and reports that item's flag. If none matches, it asks ArticleDbHelper, passing the
 * refresh flag, and reports that answer instead. The callback receives at most one result, and a
 * null callback is allowed.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryState;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscribeCheckTask extends BackgroundTask {
   public static ChangeQuickRedirect patchRedirect;
   final SubscribeManager.SubscribeCallback callback;
   /**
    * Raw list of EntryState objects: run casts each element, so any other type throws
    * ClassCastException.
    */
   final ArrayList entries;
   final SubscribeManager manager;
   final boolean refresh;
   final long subscribeId;

   SubscribeCheckTask(SubscribeManager manager, ArrayList entries, long subscribeId, SubscribeManager.SubscribeCallback callback, boolean refresh) {
      this.manager = manager;
      this.entries = entries;
      this.subscribeId = subscribeId;
      this.callback = callback;
      this.refresh = refresh;
   }

   @Override
   public void run() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13959, new Class[0], Void.TYPE)) {
         boolean subscribed;
         Iterator iterator = this.entries.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               // Reached only when the scan ends without a match; the database query runs inside
               // run, on whatever thread executes the task.
               subscribed = ArticleDbHelper.getInstance(this.manager.context).isEntrySubscribed(this.subscribeId, this.refresh);
               if (this.callback != null) {
                  this.callback.onResult(this.subscribeId, subscribed);
               }
               break;
            }

            EntryState state = (EntryState)iterator.next();
            // Without a callback every entry is skipped and the database is queried instead.
            if (state.item != null && state.entryId == this.subscribeId && this.callback != null) {
               subscribed = state.item.isSubscribed();
               this.callback.onResult(this.subscribeId, subscribed);
               break;
            }
         }
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13959, new Class[0], Void.TYPE);
      }
   }
}
