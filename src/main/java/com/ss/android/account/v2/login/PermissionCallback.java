/*
 * Finishes a code login once the user answers the contacts permission prompt raised by
 * loginWithPermission. Either answer commits the login and posts LoginFinishedEvent; only a grant
 * starts a contacts sync first.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.bus.event.LoginFinishedEvent;
import com.ss.android.account.contacts.ContactsHelper;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.messagebus.MessageBus;

public class PermissionCallback extends PermissionAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AccountLoginPresenter presenter;
    /**
     * The result and mobile are captured when the permission is requested, so they are still at
     * hand when the answer arrives later.
     */
    final AccountInfo.LoginResult loginResult;
    final String mobile;

    PermissionCallback(AccountLoginPresenter accountLoginPresenter, String mobile, AccountInfo.LoginResult loginResult) {
        this.presenter = accountLoginPresenter;
        this.mobile = mobile;
        this.loginResult = loginResult;
    }

    @Override // com.ss.android.common.app.permission.PermissionAction
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], Void.TYPE);
            return;
        }
        // Runs only on a grant, before onLoginSuccess, with 0 and null as its last arguments.
        ContactsHelper.syncContacts(this.presenter.getContext(), 0, null);
        this.presenter.onLoginSuccess(this.mobile, this.loginResult);
        MessageBus.post(new LoginFinishedEvent());
    }

    @Override // com.ss.android.common.app.permission.PermissionAction
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, 6749, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, 6749, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A denial does not block login: it takes the same path as a grant minus the sync,
        // matching the branch in loginWithPermission that skips the prompt.
        this.presenter.onLoginSuccess(this.mobile, this.loginResult);
        MessageBus.post(new LoginFinishedEvent());
    }
}
