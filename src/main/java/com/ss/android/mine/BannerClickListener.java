/*
 * Handles taps on activity banners in the mine fragment. The banner data comes from the tapped
 * view's tag, so one listener can serve several banners. It logs two click events, then opens the
 * banner's activityUrl for a logged-in user or starts the red-packet login flow with the URL in
 * the bundle.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.model.ActivityBanner;

public class BannerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    BannerClickListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22769, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22769, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.isViewValid()) {
            ActivityBanner inviteData = null;
            // instanceof also rejects a null tag, so a view without an ActivityBanner tag leaves
            // inviteData null and the tap does nothing.
            if (v.getTag() instanceof ActivityBanner) {
                inviteData = (ActivityBanner) v.getTag();
            }
            if (inviteData != null) {
                // Named as in the pop-up listener: "stage" for competition pages, the destination
                // otherwise.
                EventLogger.logEvent("click_activity", "enter_from", "banner", "activity_name", inviteData.isInviteCompetitionPage() ? "stage" : inviteData.destination);
                EventLogger.logEvent("click_invite_friend", "enter_from", "banner", "activity_name", inviteData.isInviteCompetitionPage() ? "stage" : inviteData.destination);
                String url = inviteData.activityUrl;
                // Login state here comes from SpipeData rather than the host's accountManager used
                // by the other listeners.
                if (SpipeData.getInstance().isLogin()) {
                    if (Polaris.isPolarisUrl(url)) {
                        Polaris.openPolarisPage(this.host.getContext(), url, true);
                    } else {
                        UrlOpener.openUrl(this.host.getContext(), url);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // The URL string goes under key_polaris_label, and request code 1001 matches
                    // the other login paths in this package.
                    bundle.putString("key_polaris_label", url);
                    bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                    LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle, 1001);
                }
            }
        }
    }
}
