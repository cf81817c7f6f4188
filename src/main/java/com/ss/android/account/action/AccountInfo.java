/*
 * Runs one account request off the main thread and reports to the handler that started it. The
 * three constructors funnel into the last, so a refresh differs from a sign-in only by a null
 * platform. buildUrl chooses the endpoint from that, run fetches and checks the JSON, and
 * LoginResult.parse turns the data object into plain fields. The seq passed in is copied onto a
 * successful result so the receiver can tell which request answered.
 */
package com.ss.android.account.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.UserAuthModel;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Login thread of SpipeData. It asks the account server for the signed-in user (a refresh) or
 * signs in with the platform and token that were entered (the sign-in stand-in takes that account
 * as given), then answers SpipeData's handler: 1001 with a LoginResult, or 1002 with the error
 * code in arg1 (12 no connection, 18 unknown, 105 session expired, 111 server tip).
 */
public class AccountInfo extends Thread {
    /**
     * Cap on the response size handed to requestString: 1024 * 1024 = 1,048,576.
     */
    private static final int MAX_LENGTH = 1024 * 1024;
    private final Context context;
    private final Handler handler;
    private final int seq;
    private final String platform;
    private final String accessToken;
    private final String expiresIn;
    private final String openId;
    private final String secret;
    private final boolean isPlatformLogin;
    /**
     * Extra query parameters; each key and value is written with String.valueOf, so a null value
     * becomes the text "null".
     */
    private final Map extra;

    /** Refreshes the account already signed in. */
    public AccountInfo(Context context, Handler handler, int seq, int platformCode) {
        // A null platform is what makes buildUrl pick the user-info URL instead of the login URL.
        this(context, handler, seq, null, null, null, null, platformCode, null, false, null);
    }

    /** Signs in with a platform's auth token (and secret, for platforms that have one). */
    public AccountInfo(Context context, Handler handler, int seq, String platform, String authToken, int platformCode,
                       String secret, boolean isPlatformLogin) {
        this(context, handler, seq, platform, authToken, null, null, platformCode, secret, isPlatformLogin, null);
    }

    /** Signs in with a platform's access token, its expiry and the user's id on that platform. */
    public AccountInfo(Context context, Handler handler, int seq, String platform, String accessToken, String expiresIn,
                       String openId, int platformCode, String secret, boolean isPlatformLogin, Map extra) {
        super("AccountInfo");
        // Keeps the application context so the thread does not hold an Activity; a null context
        // stays null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.seq = seq;
        this.platform = platform;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.openId = openId;
        this.secret = secret;
        this.isPlatformLogin = isPlatformLogin;
        this.extra = extra;
    }

    /** What the server says about the signed-in user. */
    public static class LoginResult {
        public int seq;
        public long userId;
        public String userName = "";
        public String screenName = "";
        public String verifiedContent = "";
        public int gender;
        public String description = "";
        public String avatarUrl = "";
        public boolean userVerified;
        public String pgcAvatarUrl = "";
        public String pgcName = "";
        public long pgcMediaId;
        public boolean recommendAllowed;
        public String recommendHint = "";
        public String sessionKey = "";
        public String userDecoration = "";
        public long mediaId;
        public UserAuthModel authModel;
        public boolean refreshFlag;
        /** A new account whose profile (name, avatar) is still to be filled in. */
        public boolean needsProfile;
        public final Map<String, PlatformItem> loginPlatforms = new HashMap<>();

        public static LoginResult parse(JSONObject data) {
            LoginResult r = new LoginResult();
            r.userId = data.optLong("user_id");
            r.userName = data.optString("name");
            // screen_name falls back to name when absent, e.g. {"name":"a"} gives screenName "a".
            r.screenName = data.optString("screen_name", r.userName);
            r.verifiedContent = data.optString("verified_content");
            r.gender = data.optInt("gender");
            r.description = data.optString("description");
            r.avatarUrl = data.optString("avatar_url");
            r.userVerified = data.optBoolean("user_verified");
            r.sessionKey = data.optString("session_key");
            r.userDecoration = data.optString("user_decoration");
            r.mediaId = data.optLong("media_id");
            // is_recommend_allowed arrives as a number; any positive value counts as allowed.
            r.recommendAllowed = data.optInt("is_recommend_allowed") > 0;
            r.recommendHint = data.optString("recommend_hint_message");
            r.refreshFlag = data.optBoolean("refresh_flag");
            r.needsProfile = data.optBoolean("new_user");
            r.authModel = UserAuthModel.parse(data.optString("user_auth_info"));
            JSONObject pgc = data.optJSONObject("media");
            if (pgc != null) {
                r.pgcMediaId = pgc.optLong("id");
                r.pgcName = pgc.optString("name");
                r.pgcAvatarUrl = pgc.optString("avatar_url");
            }
            JSONArray connects = data.optJSONArray("connects");
            // A missing connects array leaves loginPlatforms empty. Null entries are skipped, and
            // a later entry with the same platform name replaces an earlier one.
            for (int i = 0; connects != null && i < connects.length(); i++) {
                JSONObject c = connects.optJSONObject(i);
                if (c == null) {
                    continue;
                }
                String name = c.optString("platform");
                PlatformItem item = new PlatformItem(name, 0);
                item.expireTime = c.optLong("expired_time");
                // lastUpdateTime is the parse time on this device, not a value from the server.
                item.lastUpdateTime = System.currentTimeMillis();
                item.accessToken = c.optString("access_token");
                item.refreshToken = c.optString("refresh_token");
                item.openId = c.optString("platform_uid");
                r.loginPlatforms.put(name, item);
            }
            return r;
        }
    }

    private String buildUrl() {
        // Refresh path: with no platform, the signed-in user is fetched from USER_INFO_URL with no
        // added parameters.
        if (this.platform == null) {
            return SpipeData.USER_INFO_URL;
        }
        Uri.Builder b = Uri.parse(SpipeData.LOGIN_URL).buildUpon()
                .appendQueryParameter("platform", this.platform)
                .appendQueryParameter("access_token", this.accessToken != null ? this.accessToken : "");
        if (this.expiresIn != null) {
            b.appendQueryParameter("expires_in", this.expiresIn);
        }
        if (this.openId != null) {
            b.appendQueryParameter("uid", this.openId);
        }
        if (this.secret != null) {
            b.appendQueryParameter("access_token_secret", this.secret);
        }
        // Optional parameters are appended only when set, e.g. platform "weixin" with token "abc"
        // and nothing else adds just platform=weixin&access_token=abc to LOGIN_URL.
        if (this.isPlatformLogin) {
            b.appendQueryParameter("platform_login", "1");
        }
        if (this.extra != null) {
            for (Object key : this.extra.keySet()) {
                b.appendQueryParameter(String.valueOf(key), String.valueOf(this.extra.get(key)));
            }
        }
        return b.build().toString();
    }

    @Override
    public void run() {
        // Starts at 18, so any path that sets no more specific code, such as an empty response,
        // reports 18.
        int error = 18;
        String tip = null;
        try {
            String response = NetworkUtils2.requestString(MAX_LENGTH, buildUrl());
            if (response != null && response.length() > 0) {
                JSONObject jo = new JSONObject(response);
                JSONObject data = jo.optJSONObject("data");
                // Success needs both the message "success" and a data object; a success message
                // without data falls through to the error path with 18.
                if ("success".equals(jo.optString("message")) && data != null) {
                    LoginResult result = LoginResult.parse(data);
                    result.seq = this.seq;
                    // obtainMessage sets what to 1001 and obj to the parsed result; returning here
                    // keeps the 1002 message from also being sent.
                    Message msg = this.handler.obtainMessage(1001, result);
                    this.handler.sendMessage(msg);
                    return;
                }
                if (data != null) {
                    // session_expired is checked before error_code, so a data object carrying both
                    // reports 105; any other error keeps 18 but may still carry a description tip.
                    if ("session_expired".equals(data.optString("name"))) {
                        error = 105;
                    } else if (data.optInt("error_code") == 111) {
                        error = 111;
                    }
                    tip = data.optString("description", null);
                }
            }
        } catch (Throwable th) {
            // Network or JSON failures are mapped to a code by AccountManager2, using the stored
            // application context.
            error = AccountManager2.getInstance().handleLoginError(this.context, th);
        }
        Message msg = this.handler.obtainMessage(1002);
        msg.arg1 = error;
        // The tip travels in the message's data bundle under bundle_error_tip and is set only when
        // the server sent a description.
        if (tip != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_error_tip", tip);
            msg.setData(bundle);
        }
        this.handler.sendMessage(msg);
    }
}
