package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;

/**
 * Click handler for the logout row.
 */
public class LogoutClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    LogoutClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // If a Robust patch handles this method, the id check below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22642, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22642, new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.layout_logout) {
            this.activity.onLogoutClick();
        }
    }
}
