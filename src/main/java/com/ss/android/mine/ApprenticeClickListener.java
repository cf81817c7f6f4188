/*
 * Handles taps on the apprentice entry of the mine fragment. With no apprentice data it only asks
 * Polaris to refresh user info. Otherwise it logs the click, noting whether the tip label showed,
 * and then either starts red-packet login or opens Polaris tab 6. In every attached case it hides
 * a visible tip label afterwards and, when a tips URL is known, starts ApprenticeRequestTask to
 * report it.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.EventLogger;

public class ApprenticeClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    ApprenticeClickListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22765, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22765, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.host.getActivity() != null) {
            if (this.host.prenticeInfo == null) {
                // no data loaded yet
                Polaris.refreshUserInfo(true, null);
            } else {
                if (!this.host.accountManager.isLogin()) {
                    // with_tips is "1" when the tip label is visible and "0" otherwise; it is read
                    // before the label is hidden below, so it records what the user saw.
                    EventLogger.logEvent("apprentice_click", "with_tips", String.valueOf(this.host.prenticeTagText.getVisibility() == View.VISIBLE ? 1 : 0));
                    Bundle bundle = new Bundle();
                    // Label 6 in the login bundle is the same number as the tab opened for a
                    // logged-in user below.
                    bundle.putInt("key_polaris_label", 6);
                    bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                    LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle, 1001);
                } else if (this.host.getActivity() != null) {
                    EventLogger.logEvent("apprentice_click", "with_tips", String.valueOf(this.host.prenticeTagText.getVisibility() == View.VISIBLE ? 1 : 0));
                    Polaris.openPolarisTab(this.host.getActivity(), 6, "mine");
                }
            }
            // hide the tip once it has been clicked and report it
            if (this.host.prenticeTagText.getVisibility() == View.VISIBLE) {
                ViewUtils.setViewVisibility(this.host.prenticeTagText, View.GONE);
                // The request goes out only with loaded data and a non-empty tipsUrl; with no data
                // the label still hides but nothing is sent.
                if (!(this.host.prenticeInfo == null || TextUtils.isEmpty(this.host.prenticeInfo.tipsUrl))) {
                    // The task receives this listener, not the URL, and reads tipsUrl through the
                    // host only when it runs.
                    new ApprenticeRequestTask(this).start();
                }
            }
        }
    }
}
