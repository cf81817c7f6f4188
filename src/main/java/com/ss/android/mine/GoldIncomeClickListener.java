/*
 * Handles taps on the gold income entry of the mine fragment. Without money info it only asks
 * Polaris to refresh user info. Otherwise it logs gold_income_click and either starts red-packet
 * login with label 4 or, for a logged-in user, opens Polaris tab 4 from "mine".
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.EventLogger;

public class GoldIncomeClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    GoldIncomeClickListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void doClick(View v) {
        // A hot patch registered for this id takes over the whole click.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22763, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22763, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.getActivity() != null) {
            // Shares moneyInfo with the cash income entry, so neither acts until it loads.
            if (this.host.moneyInfo == null) {
                // no data loaded yet
                Polaris.refreshUserInfo(true, null);
            } else if (!this.host.accountManager.isLogin()) {
                EventLogger.logEvent("gold_income_click");
                Bundle bundle = new Bundle();
                // Label 4 equals the tab index opened when logged in, so both paths name the same
                // tab.
                bundle.putInt("key_polaris_label", 4);
                bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle, 1001);
            } else if (this.host.getActivity() != null) {
                EventLogger.logEvent("gold_income_click");
                Polaris.openPolarisTab(this.host.getActivity(), 4, "mine");
            }
        }
    }
}
