/*
 * Handles a click on the favorites login banner: it logs the click, marks loginTipPending on the
 * activity and starts login through the AccountLoginService found by ServiceLocator, with
 * arguments built from the "title_favor" and "favor_bottom" keys.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.account.LoginDialogArguments;

public class LoginBannerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;

    LoginBannerClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11771, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11771, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.sendTabEvent("login_tip_banner_click");
            // Raised before startLogin is called, so it is already set by the time the login flow
            // is entered.
            activity.loginTipPending = true;

            Bundle args = LoginDialogArguments.buildArguments("title_favor", "favor_bottom");
            AccountLoginService authService = ServiceLocator.getService(AccountLoginService.class);
            authService.startLogin((Context) activity, args);
        }
    }
}
