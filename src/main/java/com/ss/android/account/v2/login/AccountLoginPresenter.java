/*
 * Shared presenter logic for login screens: it starts either a verification-code login or a
 * third-party authorization, then turns the outcome into account state and message-bus events. A
 * code login goes to loginApi with a LoginCallback. On success that callback reaches
 * loginWithPermission, which may ask for READ_CONTACTS through PermissionCallback before
 * onLoginSuccess commits the result. Third-party login starts AuthorizeActivity and waits for
 * onAccountRefresh from SpipeData, where authorize registers this presenter as a listener. The
 * platform field links authorize to reportLoginResult, and needsRefresh keeps a finished code
 * login from also reacting to account refreshes; subclasses supply onLoginSucceed and
 * onLoginError.
 */
package com.ss.android.account.v2.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.bus.event.FinishEvent;
import com.ss.android.account.bus.event.LoginFinishedEvent;
import com.ss.android.account.bus.event.ModifyProfileEvent;
import com.ss.android.account.mvp.BasePresenter;
import com.ss.android.account.utils.AccountEventLogger;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.utils.WeixinInstallChecker;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.network.AccountRequester;
import com.ss.android.account.v2.view.LoginView;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.messagebus.MessageBus;

public abstract class AccountLoginPresenter<V extends LoginView> extends BasePresenter<V> implements AccountRefreshListener, WeixinInstallChecker.Callback {
    /**
     * Hot-patch hook checked at the top of every method: when PatchProxy.isSupport reports a patch
     * for a method's id, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Network client that sends and checks codes; it is protected so subclasses such as
     * PhoneLoginPresenter can call sendSmsCode on it.
     */
    protected AccountRequester loginApi;
    /**
     * The pending code-login callback, kept only so cancelLogin can cancel it; it is null when
     * nothing is pending or after cancellation.
     */
    private AccountCallback<AccountInfo.LoginResult> loginCallback;
    /**
     * Starts true and is cleared by onLoginSuccess, so after a code login onAccountRefresh no
     * longer posts its finish events.
     */
    protected boolean needsRefresh = true;
    /**
     * The last platform given to authorize, or empty after a code login; reportLoginResult reads
     * it to pick the event name.
     */
    private String platform;
    /**
     * Chooses between quick_login_success and mobile_login_success in the subclass; the
     * constructor sets it to false and nothing in this class changes it.
     */
    protected boolean quickLogin;
    /**
     * Sent with every logged event by sendEvent; it may be null until setSource or onCreate sets
     * it.
     */
    protected String source;
    private SpipeData accountManager;

    /**
     * Hook run from LoginCallback.onError after the loading dialog is dismissed; errorData carries
     * the server's extra error payload, which the phone subclass inspects for captcha data.
     */
    public abstract void onLoginError(String mobile, int errorCode, String errorMessage, Object errorData);

    /**
     * Hook run from LoginCallback.onSuccess before loginWithPermission, so the result has not yet
     * been handed to SpipeData when it runs.
     */
    public abstract void onLoginSucceed(String mobile, AccountInfo.LoginResult loginResult);

    public void setSource(String source) {
        this.source = source;
    }

    public AccountLoginPresenter(Context context) {
        super(context);
        this.accountManager = SpipeData.getInstance();
        this.quickLogin = false;
        this.loginApi = new AccountRequester(context);
    }

    /**
     * Restores the mobile number. The first bundle's extra_mobile_num wins; if it is missing or
     * empty, the number saved by AccountUtils is used. The view gets the number only when it is
     * non-empty and a view is attached. extra_source is read from the same first bundle, so a null
     * first bundle leaves source untouched.
     */
    @Override // com.ss.android.account.mvp.BasePresenter
    public void onCreate(Bundle savedInstanceState, Bundle mOut) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, mOut}, this, changeQuickRedirect, false, 6735, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, mOut}, this, changeQuickRedirect, false, 6735, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        String mobileNum = null;
        if (savedInstanceState != null) {
            mobileNum = savedInstanceState.getString("extra_mobile_num");
        }
        if (TextUtils.isEmpty(mobileNum)) {
            mobileNum = AccountUtils.getSavedMobile(getContext());
        }
        if (!TextUtils.isEmpty(mobileNum) && isViewAttached()) {
            ((LoginView) getView()).setMobileNum(mobileNum);
        }
        if (savedInstanceState != null) {
            setSource(savedInstanceState.getString("extra_source"));
        }
    }

    @Override // com.ss.android.account.mvp.BasePresenter
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Cancels any pending code login, then unregisters from SpipeData, undoing the
        // addRefreshListener done in authorize.
        cancelLogin();
        this.accountManager.removeRefreshListener(this);
    }

    @Override // com.ss.android.account.mvp.BasePresenter
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6737, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6737, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 is the one authorize uses for AuthorizeActivity, and result 0 is
        // Activity.RESULT_CANCELED. A cancelled authorization stops listening for account
        // refreshes, while any other result keeps the listener so onAccountRefresh can finish the
        // login.
        if (requestCode == 100 && resultCode == 0) {
            this.accountManager.removeRefreshListener(this);
        }
    }

    public void cancelLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], Void.TYPE);
        } else if (this.loginCallback != null) {
            this.loginCallback.cancel();
            this.loginCallback = null;
        }
    }

    /**
     * Verification-code login: the mobile, code and captcha go to verifyCode unchanged.
     */
    public void login(String mobile, String code, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, code, captcha}, this, changeQuickRedirect, false, 6739, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code, captcha}, this, changeQuickRedirect, false, 6739, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Clears any platform left by an earlier authorize, so reportLoginResult logs nothing for
        // a code login.
        this.platform = "";
        if (isViewAttached()) {
            ((LoginView) getView()).showLoadingDialog();
        }
        // A fresh callback is made for each attempt and holds the mobile, so both hooks get the
        // number that was submitted; storing it in the field lets cancelLogin reach it.
        this.loginCallback = new LoginCallback(this, mobile);
        this.loginApi.verifyCode(mobile, code, captcha, this.loginCallback);
    }

    /**
     * Called by LoginCallback after the subclass hook; every branch ends in onLoginSuccess plus a
     * LoginFinishedEvent, either right away or after the permission answer.
     */
    void loginWithPermission(String mobile, AccountInfo.LoginResult loginResult) {
        if (PatchProxy.isSupport(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6740, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6740, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE);
        } else if (ServiceLocator.getService(AccountLoginService.class).getProvider().isAvailable() && (getContext() instanceof Activity)) {
            PermissionManager.getInstance().request((Activity) getContext(), new String[]{"android.permission.READ_CONTACTS"}, new PermissionCallback(this, mobile, loginResult));
        } else {
            onLoginSuccess(mobile, loginResult);
            MessageBus.post(new LoginFinishedEvent());
        }
    }

    /**
     * Commits a finished code login; it is reached from loginWithPermission or from
     * PermissionCallback.
     */
    void onLoginSuccess(String mobile, AccountInfo.LoginResult loginResult) {
        if (PatchProxy.isSupport(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6741, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6741, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE);
            return;
        }
        // Cleared before the result is handed over, so onAccountRefresh posts nothing from now on.
        this.needsRefresh = false;
        AccountManager2.getInstance().setMobile(mobile);
        // The result travels as a Message with what 1001 and obj set to loginResult, targeted at
        // this presenter's handler, for SpipeData to process.
        SpipeData.getInstance().handleLoginResult(Message.obtain(getHandler(), 1001, loginResult));
        // A result that still needs a profile opens profile editing instead of finishing, and
        // FinishEvent is not posted on this path.
        if (loginResult.needsProfile) {
            MessageBus.post(new ModifyProfileEvent());
            sendEvent("profile_settings_show");
            return;
        }
        MessageBus.post(new FinishEvent(true));
    }

    /**
     * mobileLogin picks the mobile_ or password_ event. Only a platform last passed to authorize yields an
     * event, and an empty or unknown one logs nothing. Example: platform "weixin" with mobileLogin true logs
     * "mobile_login_success_weixin".
     */
    public void reportLoginResult(boolean mobileLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mobileLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6742, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mobileLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6742, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        String event = "";
        if ("qzone_sns".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_success_qq" : "password_login_success_qq";
        } else if ("renren_sns".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_success_renren" : "password_login_success_renren";
        } else if ("qq_weibo".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_success_qqweibo" : "password_login_success_qqweibo";
        } else if ("sina_weibo".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_success_sinaweibo" : "password_login_success_sinaweibo";
        } else if ("weixin".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_success_weixin" : "password_login_success_weixin";
        } else if ("flyme".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_flyme" : "password_login_flyme";
        } else if ("huawei".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_huawei" : "password_login_huawei";
        } else if ("telecom".equals(this.platform)) {
            event = mobileLogin ? "mobile_login_click_telecom" : "password_login_click_telecom";
        }
        if (!StringUtils.isEmpty(event)) {
            sendEvent(event);
        }
    }

    @Override // com.ss.android.account.action.AccountRefreshListener
    public void onAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 6743, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 6743, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (success && this.needsRefresh) {
            MessageBus.post(new FinishEvent(false));
            MessageBus.post(new LoginFinishedEvent());
        }
    }

    @Override // com.ss.android.account.utils.WeixinInstallChecker.Callback
    public void authorize(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 6744, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 6744, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Registers before launching AuthorizeActivity so onAccountRefresh can finish the login;
        // onDestroy and a cancelled result with request code 100 remove the listener.
        this.accountManager.addRefreshListener(this);
        Intent intent = new Intent(getContext(), AuthorizeActivity.class);
        intent.putExtra("platform", platform);
        // With no attached view the activity is not started, yet the listener stays registered.
        if (isViewAttached()) {
            ((LoginView) getView()).startActivityForResult(intent, 100);
        }
        // Recorded even when the activity was not started; reportLoginResult reads it later.
        this.platform = platform;
    }

    public void sendEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 6745, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 6745, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every event goes out with the current source, which may be null.
            AccountEventLogger.logEvent(getContext(), event, this.source);
        }
    }
}
