/*
 * Red packet listener for the main activity: when a popup falls due it may mark the "tab_polaris"
 * tab indicator, and a tap on the icon is reported as entering that tab.
 */
package com.ss.android.article.main;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.redpacket.RedPacketManager.RedPacketListener;
import com.ss.android.polaris.adapter.RedPacketTestHelper;

public class RedPacketCallback implements RedPacketListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;

   RedPacketCallback(ArticleMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onPopupDue() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17152, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17152, new Class[0], Void.TYPE);
      } else if(RedPacketTestHelper.getInstance().isEnable() && !"tab_polaris".equals(this.owner.getCurrentTabTag())) {
         RedPacket redPacket = Polaris.getRedPacket(10001);
         // The indicator is shown only for a non-null packet whose state equals 1 and only when
         // the activity's polarisHelper exists; in every other case nothing happens.
         if(redPacket != null && redPacket.state == 1 && this.owner.polarisHelper != null) {
            this.owner.polarisHelper.showOnTabIndicator(this.owner.tabManager.getIndicatorByTag("tab_polaris"));
         }

      }
   }

   @Override
   public void onIconTapped() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17153, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17153, new Class[0], Void.TYPE);
      } else {
         this.owner.reportEnterTab("tab_polaris");
      }
   }
}
