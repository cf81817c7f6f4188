/*
 * Reacts to the video player entering or leaving fullscreen by storing the new state in the
 * activity's pendingRefresh flag and hiding or showing the bottom tab widget to match.
 */
package com.ss.android.article.main;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

public class FullscreenListener implements IVideoFullscreen {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   FullscreenListener(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onFullscreen(boolean fullscreen) {
      if(PatchProxy.isSupport(new Object[]{new Byte(fullscreen?(byte)1:0)}, this, patchRedirect, false, 17155, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen?(byte)1:0)}, this, patchRedirect, false, 17155, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.owner.pendingRefresh = fullscreen;
         // The tab widget is toggled only when a video controller exists and its context is the
         // main activity itself; pendingRefresh above is set in every case.
         if(this.owner.videoController != null && this.owner.videoController.getContext() instanceof ArticleMainActivity) {
            ViewUtils.setViewVisibility(this.owner.tabWidget, fullscreen? View.GONE : View.VISIBLE);
         }

      }
   }
}
