/*
 * Handles a tap on the invite pop-up of the mine fragment. It logs two click events, then opens
 * the pop-up's redirect URL for a logged-in user or starts the red-packet login flow otherwise.
 * Finally it dismisses the host's guide dialog. The host fragment and pop-up data are fixed at
 * construction, and the host must expose accountManager and guideDialog.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;

public class ActivityPopClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;
    final InvitePopupInfo item;

    ActivityPopClickListener(NewMineFragment owner, InvitePopupInfo data) {
        this.host = owner;
        this.item = data;
    }

    @Override
    public void onClick(View v) {
        // When a hot patch is registered for this method id, the patched body runs instead and
        // nothing below executes.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22760, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22760, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.getActivity() != null) {
            // Competition pages are logged with the activity name "stage" rather than their
            // destination, in both events alike.
            EventLogger.logEvent("click_activity", "enter_from", "mine_pop", "activity_name", this.item.isInviteCompetitionPage() ? "stage" : this.item.destination);
            EventLogger.logEvent("click_invite_friend", "enter_from", "mine_pop", "activity_name", this.item.isInviteCompetitionPage() ? "stage" : this.item.destination);
            String url = this.item.redirectUrl;
            // A logged-in user goes straight to the URL: Polaris URLs open as a Polaris page, and
            // any other URL goes to the generic opener.
            if (this.host.accountManager.isLogin()) {
                if (Polaris.isPolarisUrl(url)) {
                    Polaris.openPolarisPage(this.host.getContext(), url, true);
                } else {
                    UrlOpener.openUrl(this.host.getContext(), url);
                }
            } else {
                // Otherwise the URL string is placed in the login bundle under key_polaris_label,
                // the key the income listeners fill with an int, and request code 1001 matches
                // theirs.
                Bundle bundle = new Bundle();
                bundle.putString("key_polaris_label", url);
                bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle, 1001);
            }
            // The dialog is dismissed after either branch, but only while the activity still has a
            // window.
            if (this.host.getActivity().getWindow() != null) {
                this.host.guideDialog.dismiss();
            }
        }
    }
}
