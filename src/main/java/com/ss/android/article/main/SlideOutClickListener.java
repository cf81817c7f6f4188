/*
 * Click listener whose only work is passing the clicked view to the main activity's hideBottomBar.
 */
package com.ss.android.article.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideOutClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   SlideOutClickListener(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // A registered Robust patch for this method replaces the call below.
      if(PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17159, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17159, new Class[]{View.class}, Void.TYPE);
      } else {
         this.owner.hideBottomBar(view);
      }
   }
}
