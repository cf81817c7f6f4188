/*
 * Fires once just before the main window's decor view draws, then posts message 14 to the
 * activity's messageHandler.
 */
package com.ss.android.article.main;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   WindowPreDrawListener(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public boolean onPreDraw() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17154, new Class[0], Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17154, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         View decor = this.owner.getWindow().getDecorView();
         // Removing itself makes this one-shot; returning true lets the pending frame draw
         // normally.
         decor.getViewTreeObserver().removeOnPreDrawListener(this);
         // sendEmptyMessage queues the message, so its handling runs on a later turn of the
         // handler's looper rather than inside the draw pass.
         this.owner.messageHandler.sendEmptyMessage(14);
         return true;
      }
   }
}
