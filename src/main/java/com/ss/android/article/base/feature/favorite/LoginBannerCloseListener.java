/*
 * Dismisses the favorites login banner: a click hides the banner view, logs a
 * "login_tip_banner_close" tab event and clears the favorites login-tip flag in the activity's
 * appSettings.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginBannerCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final FavoriteActivity activity;

    LoginBannerCloseListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11772, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11772, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.loginTipView.setVisibility(View.GONE);
            activity.sendTabEvent("login_tip_banner_close");
            // Hiding the view acts at once; the settings flag is what keeps the dismissal outside
            // this view.
            activity.appSettings.setFavorLoginTipFlag(false);
        }
    }
}
