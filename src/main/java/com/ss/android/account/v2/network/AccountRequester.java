/*
 * Sends account requests (SMS code, code verification, user info) through AccountApiClient and
 * turns the replies into AccountCallback calls. Each request wraps the callback in a response
 * handler, stores that handler on the callback, and checks connectivity. It then passes the
 * handler to the API client inside a WeakHandler. Replies arrive as messages, what 10 for a result
 * and 11 for an ApiError2, and the handlers call back into getErrorMessage to fill empty error
 * text. Phone numbers lose a leading +86 or 86 before they are sent.
 */
package com.ss.android.account.v2.network;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.account.activity.api.AccountApiClient.ApiError2;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;

public class AccountRequester {
    public static ChangeQuickRedirect changeRedirect;
    private AccountApiClient apiClient;
    /**
     * Application context, used for the connectivity check and error strings, so the requester
     * does not keep the caller's Activity.
     */
    Context context;

    public AccountRequester(Context context) {
        this.context = context.getApplicationContext();
        this.apiClient = new AccountApiClient(context);
    }

    public void sendSmsCode(String mobile, String captcha, int type, AccountCallback<Void> ic) {
        if (PatchProxy.isSupport(new Object[]{mobile, captcha, new Integer(type), ic}, this, changeRedirect, false, 6725, new Class[]{String.class, String.class, Integer.TYPE, AccountCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, captcha, new Integer(type), ic}, this, changeRedirect, false, 6725, new Class[]{String.class, String.class, Integer.TYPE, AccountCallback.class}, Void.TYPE);
            return;
        }
        // Defaults to a non-voice code.
        sendSmsCode(mobile, captcha, type, false, ic);
    }

    public void sendSmsCode(String mobile, String captcha, int type, boolean isVoice, AccountCallback<Void> ic) {
        if (PatchProxy.isSupport(new Object[]{mobile, captcha, new Integer(type), new Byte(isVoice ? (byte) 1 : (byte) 0), ic}, this, changeRedirect, false, 6726, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, AccountCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, captcha, new Integer(type), new Byte(isVoice ? (byte) 1 : (byte) 0), ic}, this, changeRedirect, false, 6726, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE, AccountCallback.class}, Void.TYPE);
            return;
        }
        // TicketResponseHandler reports success with null, matching the Void callback.
        final TicketResponseHandler listener = new TicketResponseHandler(this, ic);
        // The callback holds the handler until a result or cancel clears it; the request reaches
        // the handler only through the WeakHandler.
        ic.setListener(listener);
        // With no network, checkNetwork has already delivered the error, so nothing is sent.
        if (checkNetwork(listener)) {
            AccountApiClient accountApiClient = this.apiClient;
            WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper(), listener);
            // The country prefix is stripped from mobile only; isVoice goes out as 1 or 0.
            accountApiClient.requestSendCode(weakHandler, stripCountryCode(mobile), captcha, type, isVoice ? 1 : 0);
        }
    }

    public void fetchInfo(int source, AccountCallback<String> ic) {
        if (PatchProxy.isSupport(new Object[]{new Integer(source), ic}, this, changeRedirect, false, 6727, new Class[]{Integer.TYPE, AccountCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(source), ic}, this, changeRedirect, false, 6727, new Class[]{Integer.TYPE, AccountCallback.class}, Void.TYPE);
            return;
        }
        final UserInfoResponseHandler listener = new UserInfoResponseHandler(this, ic);
        ic.setListener(listener);
        if (checkNetwork(listener)) {
            // Unlike the other two requests, this WeakHandler is built without naming the main
            // looper.
            this.apiClient.requestInfo(new WeakHandler(listener), source);
        }
    }

    public void verifyCode(String mobile, String code, String captcha, AccountCallback<AccountInfo.LoginResult> ic) {
        if (PatchProxy.isSupport(new Object[]{mobile, code, captcha, ic}, this, changeRedirect, false, 6728, new Class[]{String.class, String.class, String.class, AccountCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code, captcha, ic}, this, changeRedirect, false, 6728, new Class[]{String.class, String.class, String.class, AccountCallback.class}, Void.TYPE);
            return;
        }
        // ProfileResponseHandler passes the reply's profileInfo to the callback.
        final ProfileResponseHandler listener = new ProfileResponseHandler(this, ic);
        ic.setListener(listener);
        if (checkNetwork(listener)) {
            AccountApiClient accountApiClient = this.apiClient;
            WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper(), listener);
            accountApiClient.requestVerifyCode(weakHandler, stripCountryCode(mobile), code, captcha);
        }
    }

    // Without a network connection, reports error 12 straight to the listener instead of sending the request.
    private boolean checkNetwork(WeakHandler.IHandler listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 6729, new Class[]{WeakHandler.IHandler.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 6729, new Class[]{WeakHandler.IHandler.class}, Boolean.TYPE)).booleanValue();
        } else if (NetworkUtils2.isNetworkAvailable(this.context)) {
            return true;
        } else {
            // The error goes to listener.handleMsg directly rather than being posted, so the
            // callback's onError runs on the calling thread before the request method returns; a
            // null listener gets nothing and only false comes back.
            if (listener != null) {
                ApiError2 networkError = new OfflineError(this, 0);
                networkError.errorCode = 12;
                networkError.errorMessage = this.context.getString(R.string.error_no_network);
                // Built with what 11 and an ApiError2, so the response handlers treat it like an
                // error reply from the server.
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = networkError;
                listener.handleMsg(msg);
            }
            return false;
        }
    }

    String getErrorMessage(ApiError2 error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, 6730, new Class[]{ApiError2.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, 6730, new Class[]{ApiError2.class}, String.class);
        }
        // Fallback order is errorMessage, then errorDescription, then a string picked by code. For
        // example, an error with an empty message and description and code 21 returns the
        // error_ssl string; code 12 gives error_no_network, and any other code gives
        // error_unknown.
        String message = error.errorMessage;
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(error.errorDescription)) {
                message = error.errorDescription;
            } else if (error.errorCode == 12) {
                message = this.context.getString(R.string.error_no_network);
            } else if (error.errorCode == 21) {
                message = this.context.getString(R.string.error_ssl);
            } else {
                message = this.context.getString(R.string.error_unknown);
            }
        }
        return message;
    }

    public static boolean isRetryableCode(int code) {
        // True only for 1101, 1102 and 1103; 1104 or 0 give false.
        return code == 1101 || code == 1102 || code == 1103;
    }

    // Removes a leading "+86" or "86" prefix.
    private String stripCountryCode(String mobile) {
        // Null or empty input is returned unchanged; otherwise only a prefix at the very start is
        // removed, once: "+8612345" and "8612345" both become "12345", and "12386" stays as it is.
        return PatchProxy.isSupport(new Object[]{mobile}, this, changeRedirect, false, 6731, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{mobile}, this, changeRedirect, false, 6731, new Class[]{String.class}, String.class) : TextUtils.isEmpty(mobile) ? mobile : mobile.replaceFirst("^((\\+86)|(86))", "");
    }
}
