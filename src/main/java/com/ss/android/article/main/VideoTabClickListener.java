/*
 * Handles a tap on the video button: with a stream fragment present, it refreshes the feed if the
 * "video" category is already showing, otherwise switches to that category, and logs a
 * "video_button_state" event either way.
 */
package com.ss.android.article.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.common.event.EventLogger;

public class VideoTabClickListener extends AccountEditClickListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   VideoTabClickListener(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void doClick(View v) {
      if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17158, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17158, new Class[]{View.class}, Void.TYPE);
      } else {
         if(this.owner.getStreamFragment() != null) {
            // A tap while the video category is already showing acts as a refresh rather than a
            // switch.
            if("video".equals(this.owner.getStreamFragment().getCategory())) {
               if(this.owner.getStreamFragment() != null) {
                  this.owner.getStreamFragment().refreshCurrentFragment(false);
               }
            } else {
               // The category is looked up by its "video" key; if the manager has none, no switch
               // happens but the event below is still logged.
               CategoryTab category = CategoryManager.getInstance(this.owner.getApplicationContext()).getCategory("video");
               if(category != null) {
                  this.owner.getStreamFragment().switchToCategory(category, 2, 2);
               }
            }

            // Logged whenever a stream fragment exists, whichever branch ran above.
            Bundle bundle = new Bundle();
            bundle.putString("behave_state", "click");
            bundle.putString("full_feed_type", AppData.inst().getAppConfig().getFeedFullTypeName());
            EventLogger.logEvent("video_button_state", bundle);
         }

      }
   }
}
