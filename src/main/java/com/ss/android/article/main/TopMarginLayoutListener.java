/*
 * One-shot global layout listener: after the first layout pass of the given view it unregisters
 * itself and has the activity set the top video holder margin from that view and the stored
 * offset.
 */
package com.ss.android.article.main;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;
   final float offset;
   final View view;

   TopMarginLayoutListener(ArticleMainActivity owner, View view, float offset) {
      this.owner = owner;
      this.view = view;
      this.offset = offset;
   }

   @Override
   public void onGlobalLayout() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17156, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17156, new Class[0], Void.TYPE);
      } else {
         // Removing first stops later layout passes, including any the margin change causes, from
         // running this again; removeOnGlobalLayoutListener exists only from API 16, so older
         // releases use the deprecated name.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }

         this.owner.updateTopVideoHolderMargin(this.view, this.offset);
      }
   }
}
