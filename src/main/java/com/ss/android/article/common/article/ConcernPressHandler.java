/*
 * Delivers ConcernUserLayout's press messages back to that layout: what 0 clears the dimmed state,
 * and any other value sets it.
 */
package com.ss.android.article.common.article;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConcernPressHandler extends Handler {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ConcernUserLayout layout;

   /**
    * The no-argument Handler constructor binds to the current thread's Looper, so the layout must
    * be built on a thread that has one.
    */
   ConcernPressHandler(ConcernUserLayout layout) {
      this.layout = layout;
   }

   @Override
   public void handleMessage(Message message) {
      if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 16314, new Class[]{Message.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 16314, new Class[]{Message.class}, Void.TYPE);
      } else {
         super.handleMessage(message);
         // 0 releases the pressed state, anything else applies it
         if(message.what == 0) {
            this.layout.setRealPress(false);
         } else {
            this.layout.setRealPress(true);
         }
      }

   }
}
