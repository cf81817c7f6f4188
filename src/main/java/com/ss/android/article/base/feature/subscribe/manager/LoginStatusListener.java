/*
 * Reacts to account refreshes for SubscribeManager. After a successful refresh it compares the
 * current login state with the one the manager recorded, and on a change it clears every entry's
 * subscribe flag, records the new state and tells the store through onLoginChanged. Failed
 * refreshes and unchanged states do nothing.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

public class LoginStatusListener implements AccountRefreshListener {
   public static ChangeQuickRedirect patchRedirect;
   final SubscribeManager manager;

   LoginStatusListener(SubscribeManager manager) {
      this.manager = manager;
   }

   @Override
   public void onAccountRefresh(boolean success, int code) {
      if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(code)}, this, patchRedirect, false, 13958, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(code)}, this, patchRedirect, false, 13958, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
      } else if (success) {
         if (this.manager.lastLoginState != this.manager.accountManager.isLogin()) {
            if (Logger.debug()) {
               Logger.debug("SubscribeManager", "login changed: " + this.manager.accountManager.isLogin());
            }

            EntryItem.clearAllSubscribeFlag();
            // Storing the new state makes later refreshes with the same login state fail the check
            // above, so the flags are cleared once per change.
            this.manager.lastLoginState = this.manager.accountManager.isLogin();
            this.manager.subscribeStore.onLoginChanged();
         }
      }

   }
}
