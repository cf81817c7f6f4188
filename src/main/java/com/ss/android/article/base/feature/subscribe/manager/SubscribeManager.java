/*
 * Single process-wide front for subscription state: it owns a SubscribeStore and forwards most
 * calls to it, answers subscription checks from entry states or the article database, and watches
 * the account for login changes. getInstance creates the instance lazily through initialize. The
 * constructor records the login state before registering LoginStatusListener, which later compares
 * against that field and calls the store's onLoginChanged. Many methods, such as addEntries,
 * removeEntry and setSubscribed, must run on the main looper thread and throw
 * IllegalStateException otherwise. querySubscribe gathers entry states on that thread and leaves
 * the lookup to a SubscribeCheckTask.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscribeManager {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Created once by initialize and read by getInstance; both are static synchronized, so they
    * share the class lock.
    */
   private static SubscribeManager instance;
   /**
    * Plain flag with no synchronization, set and read only through setPending and getPending.
    */
   private boolean pending;
   SpipeData accountManager;
   /**
    * Kept so registerLoginListener can tell that it has already registered.
    */
   private AccountRefreshListener accountListener;
   /**
    * Application context taken from the one passed in, so the singleton does not keep a reference
    * to the caller's context.
    */
   Context context;
   /**
    * Login state last seen; written at construction and by LoginStatusListener when a successful
    * refresh shows a change.
    */
   boolean lastLoginState;
   SubscribeStore subscribeStore;

   private SubscribeManager(Context context) {
      this.context = context.getApplicationContext();
      this.accountManager = SpipeData.getInstance();
      this.subscribeStore = new SubscribeStore(this.context);
      // Read before the listener is registered, so the first refresh compares against the state at
      // construction.
      this.lastLoginState = this.accountManager.isLogin();
      if (Logger.debug()) {
         Logger.debug("SubscribeManager", "initial login status: " + this.accountManager.isLogin());
      }

      this.registerLoginListener();
   }

   /**
    * Any caller off the main looper gets IllegalStateException; isSubscribed and querySubscribe
    * reach this check through removeEntries.
    */
   private void checkMainThread() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13948, new Class[0], Void.TYPE)) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("All methods of SubscribeManager must be called in UI Thread");
         }
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13948, new Class[0], Void.TYPE);
      }
   }

   /**
    * Returns the singleton, creating it on first use from the context held by AppData. It throws
    * IllegalStateException when that creation throws or leaves no instance, for example when the
    * context is null.
    */
   public static synchronized SubscribeManager getInstance() {
      SubscribeManager manager;
      // Most methods begin this way: when PatchProxy reports support for the method, it supplies
      // the result and the body below is skipped.
      if (PatchProxy.isSupport(new Object[0], (Object)null, patchRedirect, true, 13934, new Class[0], SubscribeManager.class)) {
         manager = (SubscribeManager)PatchProxy.accessDispatch(new Object[0], (Object)null, patchRedirect, true, 13934, new Class[0], SubscribeManager.class);
      } else {
         if (instance == null) {
            try {
               initialize(AppData.getInstance4().getAppContext().getContext());
            } catch (Throwable ignored) {
               // A failed initialization is reported by the check below.
            }

            if (instance == null) {
               throw new IllegalStateException("SubscribeManager has not initialized.");
            }
         }

         manager = instance;
      }

      return manager;
   }

   /**
    * Creates the instance only for a non-null context and only when none exists; later calls, even
    * with another context, are ignored.
    */
   public static synchronized void initialize(Context context) {
      if (PatchProxy.isSupport(new Object[]{context}, (Object)null, patchRedirect, true, 13935, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, (Object)null, patchRedirect, true, 13935, new Class[]{Context.class}, Void.TYPE);
      } else if (context != null && instance == null) {
         instance = new SubscribeManager(context);
      }
   }

   /**
    * The null check turns a second call into a no-op, so the listener is added to the account
    * manager at most once.
    */
   private void registerLoginListener() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13936, new Class[0], Void.TYPE)) {
         if (this.accountListener == null) {
            this.accountListener = new LoginStatusListener(this);
            this.accountManager.addRefreshListener(this.accountListener);
         }

      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13936, new Class[0], Void.TYPE);
      }
   }

   public void addEntries(List<EntryGroup> groups) {
      if (!PatchProxy.isSupport(new Object[]{groups}, this, patchRedirect, false, 13940, new Class[]{List.class}, Void.TYPE)) {
         this.checkMainThread();
         this.subscribeStore.addEntries(groups);
      } else {
         PatchProxy.accessDispatch(new Object[]{groups}, this, patchRedirect, false, 13940, new Class[]{List.class}, Void.TYPE);
      }
   }

   public void addEntryListener(SubscribeManager.EntryListener listener) {
      if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13937, new Class[]{SubscribeManager.EntryListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13937, new Class[]{SubscribeManager.EntryListener.class}, Void.TYPE);
      } else {
         this.checkMainThread();
         this.subscribeStore.addEntryListener(listener);
      }
   }

   /**
    * clearCache and release skip the main-thread check that the neighbouring store calls make.
    */
   public void clearCache() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13954, new Class[0], Void.TYPE)) {
         this.subscribeStore.clearCache();
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13954, new Class[0], Void.TYPE);
      }
   }

   /**
    * Loads the store only when it has no cache, so repeated calls after a successful load do
    * nothing.
    */
   public void ensureLoaded(int mode) {
      if (!PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, patchRedirect, false, 13945, new Class[]{Integer.TYPE}, Void.TYPE)) {
         this.checkMainThread();
         if (!this.subscribeStore.hasCache()) {
            this.subscribeStore.load();
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, patchRedirect, false, 13945, new Class[]{Integer.TYPE}, Void.TYPE);
      }
   }

   public boolean getPending() {
      return this.pending;
   }

   public long getRefreshInterval() {
      long result;
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13951, new Class[0], Long.TYPE)) {
         result = (Long)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13951, new Class[0], Long.TYPE);
      } else {
         // Seconds from settings: 1800 when unset, at least 60; returned in milliseconds.
         long interval = AppData.getInstance4().getInvalidId();
         if (interval < 0L) {
            interval = 1800L;
         }

         // Example: a setting of 30 is raised to 60, giving 60000 ms; -1 becomes 1800, giving
         // 1800000 ms; 600 gives 600000 ms.
         result = (interval < 60L ? 60L : interval) * 1000L;
      }

      return result;
   }

   public boolean hasCache() {
      boolean result;
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13946, new Class[0], Boolean.TYPE)) {
         result = (Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13946, new Class[0], Boolean.TYPE);
      } else {
         result = this.subscribeStore.hasCache();
      }

      return result;
   }

   public boolean hasSubscribeData() {
      boolean result;
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13953, new Class[0], Boolean.TYPE)) {
         result = (Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13953, new Class[0], Boolean.TYPE);
      } else {
         result = this.subscribeStore.hasSubscribeData();
      }

      return result;
   }

   public boolean isReady() {
      boolean result;
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13952, new Class[0], Boolean.TYPE)) {
         result = (Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13952, new Class[0], Boolean.TYPE);
      } else {
         result = this.subscribeStore.isReady();
      }

      return result;
   }

   /**
    * Looks for a state whose item is set and whose id matches, and answers from that item;
    * otherwise it asks ArticleDbHelper, passing refresh through. The database query runs on the
    * calling thread, which removeEntries requires to be the main thread.
    */
   public boolean isSubscribed(long entryId, boolean refresh) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13944, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
         result = (Boolean)PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13944, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
      } else {
         ArrayList entries = new ArrayList();
         // The list starts empty and is handed to removeEntries; whatever it holds afterwards is
         // scanned below.
         this.removeEntries(entries);
         Iterator iterator = entries.iterator();

         EntryState state;
         do {
            if (!iterator.hasNext()) {
               result = ArticleDbHelper.getInstance(this.context).isEntrySubscribed(entryId, refresh);
               return result;
            }

            state = (EntryState)iterator.next();
         } while(state.item == null || state.entryId != entryId);

         result = state.item.isSubscribed();
      }

      return result;
   }

   /** Whether the entry is subscribed: the entry's own state when it has one, else the store's. */
   public boolean isSubscribed(long entryId, EntryItem entry) {
      // A null entry falls back to the store lookup with refresh false, which must run on the main
      // thread.
      return entry != null ? entry.isSubscribed() : isSubscribed(entryId, false);
   }

   /**
    * Gathers states on the calling thread, which removeEntries requires to be the main thread,
    * then hands them to a SubscribeCheckTask. The callback is invoked from the task's run, not
    * from this method.
    */
   public void querySubscribe(long entryId, boolean refresh, SubscribeManager.SubscribeCallback callback) {
      if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, 13957, new Class[]{Long.TYPE, Boolean.TYPE, SubscribeManager.SubscribeCallback.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, 13957, new Class[]{Long.TYPE, Boolean.TYPE, SubscribeManager.SubscribeCallback.class}, Void.TYPE);
      } else {
         ArrayList entries = new ArrayList();
         this.removeEntries(entries);
         (new SubscribeCheckTask(this, entries, entryId, callback, refresh)).start();
      }
   }

   public void refresh() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13939, new Class[0], Void.TYPE)) {
         this.checkMainThread();
         this.subscribeStore.refresh();
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13939, new Class[0], Void.TYPE);
      }
   }

   public void release() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13955, new Class[0], Void.TYPE)) {
         this.subscribeStore.release();
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13955, new Class[0], Void.TYPE);
      }
   }

   public void removeEntries(List<EntryState> entries) {
      if (!PatchProxy.isSupport(new Object[]{entries}, this, patchRedirect, false, 13942, new Class[]{List.class}, Void.TYPE)) {
         this.checkMainThread();
         this.subscribeStore.removeEntries(entries);
      } else {
         PatchProxy.accessDispatch(new Object[]{entries}, this, patchRedirect, false, 13942, new Class[]{List.class}, Void.TYPE);
      }
   }

   public void removeEntry(long entryId) {
      if (!PatchProxy.isSupport(new Object[]{new Long(entryId)}, this, patchRedirect, false, 13941, new Class[]{Long.TYPE}, Void.TYPE)) {
         this.checkMainThread();
         this.subscribeStore.removeEntry(entryId);
      } else {
         PatchProxy.accessDispatch(new Object[]{new Long(entryId)}, this, patchRedirect, false, 13941, new Class[]{Long.TYPE}, Void.TYPE);
      }
   }

   public void removeEntryListener(SubscribeManager.EntryListener listener) {
      if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13938, new Class[]{SubscribeManager.EntryListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13938, new Class[]{SubscribeManager.EntryListener.class}, Void.TYPE);
      } else {
         this.checkMainThread();
         this.subscribeStore.removeEntryListener(listener);
      }
   }

   /**
    * A null state is ignored, but only after the thread check. Otherwise the database state is
    * reset before notifyChanged, so listeners see the reset state.
    */
   public void resetEntry(EntryState state) {
      if (!PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 13950, new Class[]{EntryState.class}, Void.TYPE)) {
         this.checkMainThread();
         if (state == null) {
            return;
         }

         ArticleDbHelper.getInstance(this.context).resetEntryState(state);
         this.subscribeStore.notifyChanged();
      } else {
         PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 13950, new Class[]{EntryState.class}, Void.TYPE);
      }
   }

   /**
    * Passes the interval in milliseconds from getRefreshInterval, so the setting is read again on
    * each call.
    */
   public void scheduleRefresh() {
      if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13947, new Class[0], Void.TYPE)) {
         this.subscribeStore.reschedule(this.getRefreshInterval());
      } else {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13947, new Class[0], Void.TYPE);
      }
   }

   public void setPending(boolean pending) {
      this.pending = pending;
   }

   /**
    * Main thread only; the id and flag go straight to the store.
    */
   public void setSubscribed(long entryId, boolean subscribed) {
      if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13949, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13949, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
      } else {
         this.checkMainThread();
         this.subscribeStore.setSubscribed(entryId, subscribed);
      }
   }

   /**
    * Always passes true to the store and makes no main-thread check.
    */
   public void subscribeEntryItem(EntryItem item) {
      if (!PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 13956, new Class[]{EntryItem.class}, Void.TYPE)) {
         this.subscribeStore.subscribeEntryItem(item, true);
      } else {
         PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 13956, new Class[]{EntryItem.class}, Void.TYPE);
      }
   }

   /**
    * Registered and removed on the main thread through addEntryListener and removeEntryListener.
    */
   public interface EntryListener {
      void onEntryChanged(SubscribeChange change);
   }

   /**
    * Invoked by SubscribeCheckTask at most once per querySubscribe call, with the queried id and
    * the result.
    */
   public interface SubscribeCallback {
      void onResult(long entryId, boolean subscribed);
   }
}
