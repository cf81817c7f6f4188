/*
 * Drives the phone login screen: sending an SMS code, checking the number and code before login,
 * and starting third-party authorization. sendCode and sendVerification request the code through
 * loginApi with a SendCodeCallback. On success that callback starts the countdown, whose ticks
 * reach the view through CountdownListener; a captcha error loops back into sendVerification
 * through CaptchaCallback. loginWithCode validates its input and then uses the base login, and the
 * base class calls onLoginSucceed or onLoginError here for toasts, events and error display.
 * firstSend is shared with SendCodeCallback and picks the request type of each send.
 */
package com.ss.android.account.v2.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.account.customview.dialog.CaptchaDialog;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.utils.CountdownTimer;
import com.ss.android.account.utils.WeixinInstallChecker;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.account.v2.provider.LoginProvider;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.view.PhoneLoginView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;

public class PhoneLoginPresenter extends AccountLoginPresenter<PhoneLoginView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True until the first successful send; SendCodeCallback clears it and nothing sets it back,
     * so every later send uses the second request type.
     */
    boolean firstSend;
    /**
     * The login provider from ServiceLocator, used here only to look up platform tokens.
     */
    private LoginProvider accountService;
    /**
     * The latest pending SMS-code request, kept so cancelLogin can cancel it.
     */
    private AccountCallback<Void> sendCodeCallback;
    /**
     * The resend countdown, started by SendCodeCallback and stopped in onDestroy; it is
     * package-private so that callback can reach it.
     */
    CountdownTimer countdown;

    public PhoneLoginPresenter(Context context) {
        super(context);
        this.firstSend = true;
        this.accountService = ServiceLocator.getService(AccountLoginService.class).getProvider();
        this.countdown = new CountdownTimer(context, new CountdownListener(this));
    }

    /**
     * Runs the base restore, then sends a code at once only when the first bundle sets
     * extra_auto_send_code and its extra_mobile_num is a valid number. An invalid or missing
     * number sends nothing and shows no error.
     */
    @Override // com.ss.android.account.v2.login.AccountLoginPresenter, com.ss.android.account.mvp.BasePresenter
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{args, savedInstanceState}, this, changeQuickRedirect, false, 6750, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args, savedInstanceState}, this, changeQuickRedirect, false, 6750, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(args, savedInstanceState);
        boolean autoSendCode = false;
        if (args != null) {
            autoSendCode = args.getBoolean("extra_auto_send_code");
        }
        // autoSendCode can only be true when args is non-null, so the args read below never sees null.
        if (autoSendCode) {
            String string = args.getString("extra_mobile_num");
            if (AccountUtils.isValidMobile(string)) {
                sendCode(string);
            }
        }
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter, com.ss.android.account.mvp.BasePresenter
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6751, new Class[0], Void.TYPE);
            return;
        }
        // super.onDestroy already calls cancelLogin, which resolves to this class's override; the
        // repeat here finds both fields null and does nothing.
        super.onDestroy();
        cancelLogin();
        // Stops the resend countdown, then dismisses any loading dialog that a pending request
        // left open.
        this.countdown.stop();
        if (isViewAttached()) {
            getView().dismissLoadingDialog();
        }
    }

    public void sendCode(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, 6752, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, 6752, new Class[]{String.class}, Void.TYPE);
        } else {
            // A null captcha marks a first attempt; a captcha answer arrives only through
            // CaptchaCallback.
            sendVerification(mobile, null);
        }
    }

    /**
     * captcha is the captcha answer, null on the first try. CaptchaCallback calls this again with the
     * entered answer.
     */
    void sendVerification(String mobile, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, captcha}, this, changeQuickRedirect, false, 6753, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, captcha}, this, changeQuickRedirect, false, 6753, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (!this.firstSend) {
        }
        // An invalid number shows the mobile error and sends nothing. There is no separate empty
        // check here, so isValidMobile alone decides.
        if (!AccountUtils.isValidMobile(mobile)) {
            if (isViewAttached()) {
                getView().showMobileNumError();
                return;
            }
            return;
        }
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // Each send replaces the callback field, so cancelLogin reaches only the most recent
        // request.
        this.sendCodeCallback = new SendCodeCallback(this, mobile);
        // firstSend picks 24 for the first request and 25 for later ones; captcha is null unless
        // this is a retry from the captcha dialog.
        this.loginApi.sendSmsCode(mobile, captcha, this.firstSend ? 24 : 25, this.sendCodeCallback);
    }

    public void loginWithCode(String mobile, String code) {
        if (PatchProxy.isSupport(new Object[]{mobile, code}, this, changeQuickRedirect, false, 6754, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code}, this, changeQuickRedirect, false, 6754, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // A code login never carries a captcha here; a captcha error on login is handled in
            // onLoginError instead.
            validateAndLogin(mobile, code, null);
        }
    }

    /**
     * Checks run in order: empty number, invalid number, empty code, invalid code. The first
     * failure shows its error and stops, so login gets only a valid number and code. captcha is
     * passed through unchanged.
     */
    private void validateAndLogin(String mobile, String code, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, code, captcha}, this, changeQuickRedirect, false, 6755, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code, captcha}, this, changeQuickRedirect, false, 6755, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            if (isViewAttached()) {
                getView().showMobileNumError();
                return;
            }
            return;
        }
        if (!AccountUtils.isValidMobile(mobile)) {
            if (isViewAttached()) {
                getView().showMobileNumError();
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            if (isViewAttached()) {
                getView().showAuthCodeError(getContext().getString(R.string.account_auth_code_error));
                return;
            }
            return;
        }
        if (!AccountUtils.isValidAuthCode(code)) {
            if (isViewAttached()) {
                getView().showAuthCodeError(getContext().getString(R.string.account_auth_code_error));
                return;
            }
            return;
        }
        // Reaches the base login, which clears platform, shows the loading dialog and sends the
        // number and code for checking.
        super.login(mobile, code, captcha);
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter
    public void cancelLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Void.TYPE);
            return;
        }
        // The base cancel handles the login request; the SMS-code request is cancelled and cleared
        // the same way, so repeated calls are no-ops.
        super.cancelLogin();
        if (this.sendCodeCallback != null) {
            this.sendCodeCallback.cancel();
            this.sendCodeCallback = null;
        }
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter, com.ss.android.account.utils.WeixinInstallChecker.Callback
    public void authorize(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 6757, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 6757, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The platform is first mapped to an index, then the index to a click event. For example,
        // sina_weibo maps to 2 and logs mobile_login_click_sinaweibo. An unknown platform gets -1
        // and logs nothing but is still authorized, and a null one makes the string switch throw
        // NullPointerException.
        int c;
        switch (platform) {
            case "weixin":
                c = 0;
                break;
            case "qzone_sns":
                c = 1;
                break;
            case "renren_sns":
                c = 4;
                break;
            case "qq_weibo":
                c = 3;
                break;
            case "sina_weibo":
                c = 2;
                break;
            case "flyme":
                c = 5;
                break;
            case "huawei":
                c = 6;
                break;
            case "telecom":
                c = 7;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                sendEvent("mobile_login_click_weixin");
                break;
            case 1:
                sendEvent("mobile_login_click_qq");
                break;
            case 2:
                sendEvent("mobile_login_click_sinaweibo");
                break;
            case 3:
                sendEvent("mobile_login_click_qqweibo");
                break;
            case 4:
                sendEvent("mobile_login_click_renren");
                break;
            case 5:
                sendEvent("mobile_login_flyme");
                break;
            case 6:
                sendEvent("mobile_login_huawei");
                break;
            case 7:
                sendEvent("mobile_login_click_telecom");
                break;
        }
        // Weixin login stops here with a toast when the app is missing, after the click event has
        // already been logged. On this path the refresh listener is not registered and platform is
        // not recorded.
        if ("weixin".equals(platform) && !WeixinInstallChecker.isWeixinInstalled(getContext())) {
            if (isViewAttached()) {
                getView().showToast(getContext().getString(R.string.toast_weixin_not_install));
                return;
            }
            return;
        }
        // Every other case, including unknown platforms, goes on to the base authorize.
        super.authorize(platform);
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter, com.ss.android.account.action.AccountRefreshListener
    public void onAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 6758, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 6758, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The base posts its finish events only while needsRefresh holds, but the success event
        // here is logged for any successful refresh; reportLoginResult(true) names it from the
        // platform recorded by authorize.
        super.onAccountRefresh(success, errorStringId);
        if (success) {
            reportLoginResult(true);
        }
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter
    public void onLoginSucceed(String mobile, AccountInfo.LoginResult loginResult) {
        if (PatchProxy.isSupport(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6759, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, loginResult}, this, changeQuickRedirect, false, 6759, new Class[]{String.class, AccountInfo.LoginResult.class}, Void.TYPE);
            return;
        }
        // The success toast is skipped only for the source article_detail_pgc_like; a null or any
        // other source shows it.
        if (TextUtils.isEmpty(this.source) || !this.source.equals("article_detail_pgc_like")) {
            String string = getContext().getResources().getString(R.string.account_login_success);
            ToastUtils.show(getContext(), string);
        }
        // quickLogin is only ever assigned false in the code here, so this logs
        // mobile_login_success unless a subclass changes it.
        sendEvent(this.quickLogin ? "quick_login_success" : "mobile_login_success");
        Bundle bundle = new Bundle();
        // succeed_condition 0 marks success; onLoginError logs the same sign_in_succeed event with
        // 1.
        bundle.putInt("succeed_condition", 0);
        EventLogger.onEvent("sign_in_succeed", bundle);
    }

    @Override // com.ss.android.account.v2.login.AccountLoginPresenter
    public void onLoginError(String mobile, int errorCode, String errorMessage, Object errorData) {
        if (PatchProxy.isSupport(new Object[]{mobile, new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6760, new Class[]{String.class, Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6760, new Class[]{String.class, Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Every failure is logged first, as sign_in_succeed with succeed_condition 1, before the
        // error is shown.
        Bundle bundle = new Bundle();
        bundle.putInt("succeed_condition", 1);
        EventLogger.onEvent("sign_in_succeed", bundle);
        // These two codes put the message on the auth-code field, while the other branches show a
        // captcha dialog or a toast. Each branch that is not a captcha branch also calls
        // updateCountDown(0).
        if (errorCode == 1202 || errorCode == 1203) {
            if (isViewAttached()) {
                getView().showAuthCodeError(errorMessage);
                getView().updateCountDown(0);
            }
        } else if (CaptchaDialog.isCaptchaError(errorCode, errorData)) {
            AccountApiClient.ApiError2 apiError2 = (AccountApiClient.ApiError2) errorData;
            if (isViewAttached()) {
                getView().showCaptchaDialog(apiError2.captchaUrl, errorMessage, apiError2.captchaToken, new LoginResultForwarder(this, mobile));
            }
        } else if (isViewAttached()) {
            getView().showToast(errorMessage);
            getView().updateCountDown(0);
        }
    }

    /**
     * Returns the provider's token string for the platform; the provider is fetched once, in the
     * constructor.
     */
    public String getAccountString(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 6761, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 6761, new Class[]{String.class}, String.class);
        }
        return this.accountService.getPlatformToken(platform);
    }
}
