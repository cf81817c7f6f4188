/*
 * Starts the plain login flow from the host fragment's activity when clicked; a detached fragment
 * ignores the click.
 */
package com.ss.android.mine;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.v2.LoginNavigator;

public class LoginClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    LoginClickListener(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22768, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22768, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.getActivity() != null) {
            // Unlike the income listeners, it passes no bundle or request code and uses the plain
            // startLogin entry rather than the red-packet one.
            LoginNavigator.getInstance().startLogin((Context) this.host.getActivity());
        }
    }
}
