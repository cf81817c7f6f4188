/*
 * Receives the outcome of a verification-code login and routes it to the presenter that started
 * it, dismissing the loading dialog in both cases. On success it runs the subclass hook
 * onLoginSucceed and then loginWithPermission, which commits the account; on failure it runs
 * onLoginError.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.view.LoginView;

public class LoginCallback extends AccountCallback<AccountInfo.LoginResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AccountLoginPresenter presenter;
    /**
     * The mobile number submitted with this attempt, passed to every presenter hook.
     */
    final String mobile;

    LoginCallback(AccountLoginPresenter accountLoginPresenter, String mobile) {
        this.presenter = accountLoginPresenter;
        this.mobile = mobile;
    }

    @Override // com.ss.android.account.v2.network.AccountCallback
    public void onSuccess(AccountInfo.LoginResult loginResult) {
        if (PatchProxy.isSupport(new Object[]{loginResult}, this, changeQuickRedirect, false, 6746, new Class[]{AccountInfo.LoginResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginResult}, this, changeQuickRedirect, false, 6746, new Class[]{AccountInfo.LoginResult.class}, Void.TYPE);
            return;
        }
        // The loading dialog shown by login is dismissed first, before any hook shows a toast or a
        // dialog of its own.
        if (this.presenter.isViewAttached()) {
            ((LoginView) this.presenter.getView()).dismissLoadingDialog();
        }
        // The hook runs before loginWithPermission, so its feedback comes before the account is
        // handed to SpipeData and before the finish events are posted.
        this.presenter.onLoginSucceed(this.mobile, loginResult);
        this.presenter.loginWithPermission(this.mobile, loginResult);
    }

    @Override // com.ss.android.account.v2.network.AccountCallback
    public void onError(int errorCode, String errorMessage, Object errorData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6747, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6747, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        if (this.presenter.isViewAttached()) {
            ((LoginView) this.presenter.getView()).dismissLoadingDialog();
        }
        // The presenter decides how to show the error; nothing is retried here.
        this.presenter.onLoginError(this.mobile, errorCode, errorMessage, errorData);
    }
}
