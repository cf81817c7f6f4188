/*
 * Handles taps and long taps on the items of the mine menu, calling back into the owning fragment
 * for pages, event reports and account state. A tap with a null item does nothing. Otherwise a
 * known key picks a page to open, usually after reporting or logging an event. The invite and
 * wallet keys need a login: a logged-out user is sent to the red-packet login for a result, with
 * the item url and a full-screen flag in the bundle. Other keys open the item url, as a Polaris
 * page when Polaris recognizes it.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.EventLogger;
import com.ss.android.mine.menu.MineMenuItem;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * Routes menu taps by MineMenuItem.key. Keys not listed fall to the generic url branch.
 */
public class MineItemRouteListener implements MineItemLayout.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The listener reads the fragment's accountManager and its debug views directly, so those
     * fields must be set before any tap.
     */
    final NewMineFragment host;

    MineItemRouteListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void onItemClick(MineMenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, patchRedirect, false, 22770, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, patchRedirect, false, 22770, new Class[]{MineMenuItem.class}, Void.TYPE);
        } else if (menuItem != null) {
            // Calling equals on the literal keeps a null key from throwing. Such an item lands in
            // the last branch.
            if ("mine_notification".equals(menuItem.key)) {
                this.host.reportEvent("enter_notification");
                this.host.openMessages();
            } else if ("mine_favorite".equals(menuItem.key)) {
                this.host.reportEvent("favorite");
                this.host.openFavorites();
            } else if ("mine_settings".equals(menuItem.key)) {
                this.host.reportEvent("enter_setting");
                this.host.openNewsTab();
            } else if ("mine_feedback".equals(menuItem.key) || "mine_strategy".equals(menuItem.key)) {
                // When the fragment is detached nothing happens, not even the event report.
                if (this.host.getActivity() != null) {
                    this.host.reportEvent("enter_feedback");
                    EventLogger.logEvent("click_faq");
                    Polaris.openPolarisPage(this.host.getContext(), menuItem.url, true);
                }
            } else if ("mine_invite".equals(menuItem.key)) {
                // This is logged before the login check, so taps by logged-out users are counted
                // too.
                EventLogger.logEvent("click_invite_friend", "enter_from", "mine", "activity_name", "invite_page");
                if (!this.host.accountManager.isLogin()) {
                    // Request code 1001 is the same for invite and wallet, so the result alone
                    // cannot tell which item asked for login.
                    Bundle bundle = new Bundle();
                    bundle.putString("key_polaris_label", menuItem.url);
                    // Read from the app settings at tap time, not cached here.
                    bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                    LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle, 1001);
                } else {
                    Polaris.openPolarisPage(this.host.getContext(), menuItem.url, true);
                }
            } else if ("mine_task".equals(menuItem.key)) {
                // The task page opens without a login check.
                EventLogger.logEvent("enter_task_page", "entrance", "mine");
                Polaris.openPolarisPage(this.host.getContext(), menuItem.url, true);
            } else if ("mine_wallet".equals(menuItem.key)) {
                // Wallet taps are logged before login is checked. When logged in, the page opens
                // only while attached.
                EventLogger.logEvent("my_wallet_click");
                if (!this.host.accountManager.isLogin()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("key_polaris_label", menuItem.url);
                    bundle2.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
                    LoginNavigator.getInstance().startRedPacketLoginForResult(this.host, bundle2, 1001);
                } else if (this.host.getActivity() != null) {
                    Polaris.openPolarisPage(this.host.getActivity(), menuItem.url, true);
                }
            } else if (this.host.getActivity() != null) {
                // Reached for any other key, including null, and only while the fragment is
                // attached.
                String url = menuItem.url;
                if (Polaris.isPolarisUrl(url)) {
                    Polaris.openPolarisPage(this.host.getContext(), url, true);
                } else {
                    // Urls that Polaris does not recognize go through UrlOpener with the activity.
                    UrlOpener.openUrl(this.host.getActivity(), url);
                }
            }
        }
    }

    /**
     * Only the settings item reacts, and only in debug mode. It makes the debug view and both edit
     * fields VISIBLE (0).
     */
    @Override
    public void onItemLongClick(MineMenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, patchRedirect, false, 22771, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, patchRedirect, false, 22771, new Class[]{MineMenuItem.class}, Void.TYPE);
        } else if (menuItem != null && "mine_settings".equals(menuItem.key) && Logger.isDebug()) {
            // reveal the debug inputs
            this.host.debugView.setVisibility(View.VISIBLE);
            this.host.hostEdit.setVisibility(View.VISIBLE);
            this.host.detailEdit.setVisibility(View.VISIBLE);
        }
    }
}
