/*
 * Builds each passport URL on the host of PASSPORT_LOGIN_URL, then hands it with a ResultMaker to
 * request, which does the fetch on a new thread. The maker decides what object a success carries,
 * so the three public calls share one parsing and error path. Callers must read what 10 or 11 on
 * the handler, since no call returns a value.
 */
package com.ss.android.account.activity.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * Requests of the mobile login to the account server (under the passport paths of SpipeData's
 * host): send an SMS code, sign in with the code, fetch the user. Each runs on its own thread and
 * answers the handler with what 10 and its result, or what 11 and an ApiError2.
 */
public class AccountApiClient {
    /**
     * Response size cap passed to requestString: 1024 * 1024 = 1,048,576.
     */
    private static final int MAX_LENGTH = 1024 * 1024;
    private final Context context;

    /** Why a request failed: the server's code and texts, and a captcha to solve if it asks one. */
    public static class ApiError2 {
        public int errorCode;
        public String errorMessage;
        public String errorDescription;
        public String captchaUrl;
        /**
         * Taken from the answer's captcha_type; it is 0 when the server sends none.
         */
        public int captchaToken;
    }

    /** The SMS code was sent. */
    public static class LogoutResult {
    }

    /** The user signed in with the code. */
    public static class ProfileResult {
        public AccountInfo.LoginResult profileInfo;
    }

    /** The signed-in user, as the server's raw JSON. */
    public static class LoginResult {
        public String info;
    }

    public AccountApiClient(Context context) {
        // Keeps the application context, since requests run on their own threads and can outlive
        // the calling screen.
        this.context = context.getApplicationContext();
    }

    private static String passportUrl(String path) {
        Uri base = Uri.parse(SpipeData.PASSPORT_LOGIN_URL);
        // encodedPath swaps in the given path and keeps the scheme, host and any query of
        // PASSPORT_LOGIN_URL.
        return base.buildUpon().encodedPath(path).build().toString();
    }

    public void requestSendCode(Handler handler, String mobile, String captcha, int type, int isVoice) {
        // A null captcha is sent as an empty parameter; type and voice are sent as decimal text.
        String url = Uri.parse(passportUrl("/passport/mobile/send_code/")).buildUpon()
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("captcha", captcha != null ? captcha : "")
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("voice", String.valueOf(isVoice)).build().toString();
        request(handler, url, new ResultMaker() {
            @Override
            public Object make(JSONObject data) {
                return new LogoutResult();
            }
        });
    }

    public void requestVerifyCode(Handler handler, String mobile, String code, String captcha) {
        String url = Uri.parse(passportUrl("/passport/mobile/sms_login/")).buildUpon()
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("code", code)
                .appendQueryParameter("captcha", captcha != null ? captcha : "").build().toString();
        request(handler, url, new ResultMaker() {
            @Override
            public Object make(JSONObject data) {
                ProfileResult result = new ProfileResult();
                // The sign-in answer's data is parsed like AccountInfo's login answer, so the same
                // field names apply.
                result.profileInfo = AccountInfo.LoginResult.parse(data);
                return result;
            }
        });
    }

    public void requestInfo(Handler handler, int source) {
        String url = Uri.parse(SpipeData.USER_INFO_URL).buildUpon()
                .appendQueryParameter("source", String.valueOf(source)).build().toString();
        request(handler, url, new ResultMaker() {
            @Override
            public Object make(JSONObject data) {
                LoginResult result = new LoginResult();
                // The data object is kept as its JSON text for the caller to parse.
                result.info = data.toString();
                return result;
            }
        });
    }

    private interface ResultMaker {
        Object make(JSONObject data);
    }

    private void request(final Handler handler, final String url, final ResultMaker maker) {
        new Thread("AccountApiClient") {
            @Override
            public void run() {
                ApiError2 error = new ApiError2();
                error.errorCode = 18;
                try {
                    // A response that is not JSON throws here and is mapped through getErrorCode
                    // instead of keeping the default 18.
                    JSONObject jo = new JSONObject(NetworkUtils2.requestString(MAX_LENGTH, url));
                    JSONObject data = jo.optJSONObject("data");
                    if (data == null) {
                        // A missing data object becomes an empty one, so neither the maker nor the
                        // error reads below see null.
                        data = new JSONObject();
                    }
                    if ("success".equals(jo.optString("message"))) {
                        handler.sendMessage(Message.obtain(handler, 10, maker.make(data)));
                        return;
                    }
                    // Without an error_code the failure still reports 18; the captcha fields are
                    // filled only when the server asks for one, and are otherwise null and 0.
                    error.errorCode = data.optInt("error_code", 18);
                    error.errorMessage = data.optString("description", null);
                    error.errorDescription = data.optString("description", null);
                    error.captchaUrl = data.optString("captcha", null);
                    error.captchaToken = data.optInt("captcha_type");
                } catch (Throwable th) {
                    // Network and parse failures replace the code with one from AccountManager2,
                    // while the texts and captcha fields stay unset.
                    error.errorCode = AccountManager2.getInstance().getErrorCode(context, th);
                }
                handler.sendMessage(Message.obtain(handler, 11, error));
            }
        }.start();
    }
}
