/*
 * Handles a tap on the feed refresh button: when the main activity has a stream fragment, it
 * reloads the current feed, spins the refresh icon and logs a "refresh_button_state" event tagged
 * with the configured feed type.
 */
package com.ss.android.article.main;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

public class FeedRefreshClickListener extends AccountEditClickListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   FeedRefreshClickListener(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void doClick(View v) {
      // When a Robust patch is registered for this method, the call goes to the patch and the body
      // below is skipped.
      if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17157, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17157, new Class[]{View.class}, Void.TYPE);
      } else {
         if(this.owner.getStreamFragment() != null) {
            this.owner.getStreamFragment().refreshCurrentFragment(false);
            // Clearing first makes a second tap restart the spin from the beginning instead of
            // leaving the earlier animation running.
            this.owner.refreshIcon.clearAnimation();
            this.owner.refreshIcon.startAnimation(AnimationUtils.loadAnimation(this.owner, R.anim.animation_refresh));
            Bundle bundle = new Bundle();
            bundle.putString("behave_state", "click");
            bundle.putString("full_feed_type", AppData.inst().getAppConfig().getFeedFullTypeName());
            EventLogger.logEvent("refresh_button_state", bundle);
         }

      }
   }
}
