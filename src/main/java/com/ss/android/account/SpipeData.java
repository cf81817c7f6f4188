/*
 * Holds the signed-in user's account state for the process: profile fields, the session key, the
 * bindings to third-party platforms, and sequence counters that decide when a background login
 * should run. Login work is handed to AccountInfo objects and logout work to a LogoutThread, each
 * given mHandler. Outcomes come back as numbered messages on the main looper, and handleMsg routes
 * them to handleLoginResult, handleLoginFailure or the listener notifications. A handled result
 * updates the fields, writes them to the com.ss.spipe_setting preferences through saveSettings
 * when something changed, and then informs AccountManager2, an AccountSyncListener service and the
 * weakly held listeners. init must run before getInstance, and loadSettings restores the saved
 * state once per instance.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.account.action.AccountErrorListener;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.activity.AuthActivity;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.bus.event.ErrorTipEvent;
import com.ss.android.account.bus.event.LoginFinishedEvent;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.UserAuthModel;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton that also acts as the callback of its own WeakHandler. handleMsg is therefore the
 * single place where login and logout outcomes touch the fields, and it runs on the main looper.
 */
public class SpipeData implements WeakHandler.HandlerCallback {
    public static final String VISIT_HISTORY_URL;
    public static final String FOLLOWED_URL;
    /**
     * Maps an action code, which is the array index, to its name. ACTION_CODES holds the reverse
     * lookup and is filled from this array in the static block.
     */
    private static final String[] ACTION_NAMES;
    private static final ConcurrentHashMap<String, Integer> ACTION_CODES;
    public static final String APP_SHARE_URL;
    public static final String BATCH_ACTION_URL;
    public static final String BATCH_ITEM_ACTION_URL;
    public static final String BLOCK_CANCEL_URL;
    public static final String BLOCK_CREATE_URL;
    public static final String COMMENT_ACTION_URL;
    public static final String FOLLOWING_URL;
    public static final String FOLLOW_URL;
    public static final String ITEM_ACTION_URL;
    public static final String LOGIN_CONTINUE_URL;
    public static final String LOGIN_URL;
    public static final String LOGOUT_URL;
    public static final String MODIFY_GENDER_URL;
    public static final String PASSPORT_LOGIN_URL;
    public static final String POST_MESSAGE_URL;
    public static final String POST_MESSAGE_V4_URL;
    public static final String SHARE_MESSAGE_URL;
    public static final String SSO_SWITCH_BIND_URL;
    public static final String TAB_COMMENTS_V1_URL;
    public static final String TAB_COMMENTS_V2_URL;
    public static final String UNFOLLOW_URL;
    public static final String UPLOAD_IMAGE_URL;
    public static final String UPLOAD_PHOTO_URL;
    public static final String USER_INFO_URL;
    public static final String USER_LOGOUT_URL;
    public static final String USER_PROFILE_URL;
    public static final String USER_UPDATE_URL;
    /**
     * Assigned only by init and read through getInstance. It stays null until init runs, and
     * getInstance throws in that case.
     */
    private static SpipeData instance;
    /**
     * Replaced as a whole when a login result carries a different auth JSON. It is set to null
     * when the account is cleared and is persisted as JSON under user_auth_info.
     */
    public UserAuthModel authModel;
    /**
     * Assigned only when a login fails with code 111, and read by showLoginDupDialog. Later logins
     * leave the old tip in place.
     */
    private String mErrorTip;
    /**
     * Stamped with the current time when a login request starts, when a logout starts and when a
     * login result is handled.
     */
    long mLastUpdateTime;
    private String mAvatarUrl;
    private String mBirthday;
    private boolean mIsLoggedIn;
    private String mLocation;
    private String mScreenName;
    private int mUserScore;
    private String mVerifiedContent;
    /**
     * The application context, so the singleton keeps no Activity alive. It is used for saving
     * settings, reading strings and handling logout errors.
     */
    final Context appContext;
    private String mDescription;
    private int mGender;
    private boolean mIsUserVerified;
    public long mMediaId;
    private long mPgcMediaId;
    private String mPgcName;
    private String mRecommendHint;
    private boolean mRecommendationAllowed;
    private String mSessionKey;
    private boolean mSettingsLoaded;
    private long mUserId;
    /**
     * Persisted under last_show_weibo_expired_time. isWeiboExpired moves it to the current time
     * whenever it reports expiry, so the next report comes only after another full period.
     */
    private long mWeiboExpireTime;
    private String mPgcAvatarUrl;
    private String mUserDecoration;
    private String mUserName;
    public boolean mVerifyStatus;
    /**
     * Platforms whose bindings are refreshed from each login result: MOBILE, QZONE and WEIXIN.
     * QZONE and WEIXIN are the same objects that mPlatforms holds, so flag changes made through
     * one array show through the other.
     */
    private final PlatformItem[] mLoginPlatforms;
    private final PlatformItem[] mLoginPlatformsWithoutMobile;
    /**
     * The platforms used for lookup, persistence and expiry checks. The array holds QZONE and
     * WEIXIN but not MOBILE.
     */
    private final PlatformItem[] mPlatforms;
    private final PlatformItem[] mLoginPlatformsWithoutMobileAndQzone;
    /**
     * Sequence number of the login attempt in flight. It is set to -1 once a result or failure
     * arrives, and it matches mRequestSeq right after a request starts or the account is cleared.
     */
    private int mPendingSeq;
    /**
     * Counter bumped by loadSettings, startLoginRequest and clearAccountState. Comparing it with
     * mPendingSeq and mAuthSeq tells onActivityResume whether a login is running or already
     * succeeded.
     */
    private int mRequestSeq;
    /**
     * Set equal to mRequestSeq on a successful result, on a session-expiry failure and on
     * clearing. When it differs from mRequestSeq, the current sequence has not yet authenticated.
     */
    private int mAuthSeq;
    /**
     * Time the last login thread started. onActivityResume uses it to space out automatic logins.
     */
    private long mLastAliveTime;
    private boolean mRefreshFlag;
    /**
     * Both listener sets are held weakly, so a listener that is not removed does not keep its
     * owner alive. The notify loops skip null entries.
     */
    private WeakContainer<AccountRefreshListener> mRefreshListeners;
    private WeakContainer<AccountErrorListener> mErrorListeners;
    /**
     * Last platform that checkExpiredPlatforms found expired, despite the name. The sina_weibo
     * branch and the time-based branch both store their platform here.
     */
    PlatformItem mWeiboExpiredPlatform;
    /**
     * Bound to the main looper, so every message posted from request threads is handled on the UI
     * thread by handleMsg.
     */
    protected final WeakHandler mHandler;
    /**
     * Passed to each PatchProxy check at the top of the methods. When a redirect for the method id
     * is supported, the dispatched result replaces the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    // ACTION_CODES 初始化
    static {
        // Each URL constant joins a path to one of two fixed https hosts. buildIsubUrl and
        // buildIbUrl differ only in the host.
        LOGIN_URL = buildIsubUrl("/2/auth/login/v2/");
        LOGIN_CONTINUE_URL = buildIsubUrl("/2/auth/login_continue/");
        LOGOUT_URL = buildIsubUrl("/2/auth/logout/");
        SSO_SWITCH_BIND_URL = buildIsubUrl("/2/auth/sso_switch_bind/");
        PASSPORT_LOGIN_URL = buildIsubUrl("/passport/auth/login/");
        USER_INFO_URL = buildIsubUrl("/2/user/info/");
        USER_LOGOUT_URL = buildIsubUrl("/2/user/logout/");
        USER_UPDATE_URL = buildIsubUrl("/2/user/update/v2/");
        MODIFY_GENDER_URL = buildIbUrl("/2/essay/zone/modify_gender/");
        USER_PROFILE_URL = buildIsubUrl("/2/user/profile/v2/");
        UPLOAD_PHOTO_URL = buildIsubUrl("/2/user/upload_photo/");
        UPLOAD_IMAGE_URL = buildIsubUrl("/2/user/upload_image/");
        FOLLOWING_URL = buildIbUrl("/user/following/");
        BLOCK_CREATE_URL = buildIbUrl("/user/block/create/");
        BLOCK_CANCEL_URL = buildIbUrl("/user/block/cancel/");
        FOLLOW_URL = buildIsubUrl("/2/relation/follow/v2/");
        UNFOLLOW_URL = buildIsubUrl("/2/relation/unfollow/");
        TAB_COMMENTS_V2_URL = buildIbUrl("/article/v2/tab_comments/");
        TAB_COMMENTS_V1_URL = buildIbUrl("/article/v1/tab_comments/");
        POST_MESSAGE_URL = buildIbUrl("/2/data/post_message/");
        POST_MESSAGE_V4_URL = buildIbUrl("/2/data/v4/post_message/");
        SHARE_MESSAGE_URL = buildIsubUrl("/2/data/share_message/");
        ITEM_ACTION_URL = buildIsubUrl("/2/data/item_action/");
        BATCH_ACTION_URL = buildIsubUrl("/user_data/batch_action/");
        BATCH_ITEM_ACTION_URL = buildIsubUrl("/2/data/batch_item_action/");
        COMMENT_ACTION_URL = buildIbUrl("/2/data/comment_action/");
        APP_SHARE_URL = buildIsubUrl("/2/data/v2/app_share/");
        VISIT_HISTORY_URL = buildIsubUrl("/2/user/visit_history/");
        FOLLOWED_URL = buildIbUrl("/user/followed/");
        // The index of each name is its action code, so entries must never be reordered. Null
        // slots (0, 14, 16, 21) have no name and are skipped when building ACTION_CODES.
        ACTION_NAMES = new String[]{null, "digg", "bury", "download", "repin", "unrepin", "play", "share", "comment", "dislike", "undislike", "share_weixin", "share_wx_moments", "share_system", null, "share_qq", null, "share_qzone", "like", "unlike", "share_dingding", null, "undigg", "unbury"};
        // Reverse index of ACTION_NAMES, so getActionCode can resolve a name without scanning. For
        // example, "share" maps to 7.
        ACTION_CODES = new ConcurrentHashMap();
        int length = ACTION_NAMES.length;
        // Starts at 1 because slot 0 is null and code 0 means "no action" in getActionCode.
        int i = 1;
        while (i < length) {
            // Skips null and empty slots, so codes such as 14 and 16 have no reverse entry.
            if (!StringUtils.isEmpty(ACTION_NAMES[i])) {
                ACTION_CODES.put(ACTION_NAMES[i], Integer.valueOf(i));
            }
            i++;
        }
    }

    /**
     * Private constructor, reached only through init. Strings start empty rather than null,
     * numbers at 0, and the listener sets empty.
     */
    private SpipeData(Context context) {
        mPendingSeq = 0;
        mAuthSeq = 0;
        mLastUpdateTime = 0;
        mLastAliveTime = 0;
        mWeiboExpireTime = 0;
        mWeiboExpiredPlatform = null;
        mPgcMediaId = 0;
        mPgcAvatarUrl = "";
        mPgcName = "";
        mUserDecoration = "";
        mMediaId = 0;
        mVerifyStatus = false;
        mIsLoggedIn = false;
        mUserName = "";
        mScreenName = "";
        mDescription = "";
        mUserScore = 0;
        mUserId = 0;
        mSessionKey = "";
        mRequestSeq = 0;
        mRefreshFlag = false;
        mRefreshListeners = new WeakContainer<>();
        mErrorListeners = new WeakContainer<>();
        // The WeakHandler is given this object as its callback and the main looper, which fixes
        // which thread handleMsg runs on.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        mVerifiedContent = "";
        appContext = context.getApplicationContext();
        mSettingsLoaded = false;
        // These arrays hold references to the shared PlatformItem constants. Setting bound,
        // loggedIn or sessionValid on an entry changes that constant for every holder of it.
        mLoginPlatforms = new PlatformItem[]{PlatformItem.MOBILE, PlatformItem.QZONE, PlatformItem.WEIXIN};
        mLoginPlatformsWithoutMobile = new PlatformItem[]{PlatformItem.QZONE, PlatformItem.WEIXIN};
        // mPlatforms is the same array object as mLoginPlatformsWithoutMobile, not a copy.
        mPlatforms = mLoginPlatformsWithoutMobile;
        mLoginPlatformsWithoutMobileAndQzone = new PlatformItem[0];
    }

    /**
     * Builds the login URL with the platform query parameter URI-encoded, then lets AppLog append
     * its common parameters. The resulting form is LOGIN_URL?platform=<encoded>&<common params>.
     */
    public static String buildLoginUrl(String authData) {
        // PatchProxy is asked first whether a redirect exists for method id 6220. If it does, its
        // result is returned and the URL is not built here.
        if (PatchProxy.isSupport(new Object[]{authData}, null, patchRedirect, true, 6220, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{authData}, null, patchRedirect, true, 6220, new Class[]{String.class}, String.class);
        }
        StringBuilder builder = new StringBuilder(LOGIN_URL);
        builder.append("?platform=").append(Uri.encode(authData));
        AppLog.appendCommonParams(builder, false);
        return builder.toString();
    }

    /**
     * Like buildLoginUrl, but for the login-continue endpoint. Both the platform and the token are
     * URI-encoded before AppLog adds its common parameters.
     */
    public static String buildLoginContinueUrl(String platform, String authToken) {
        if (PatchProxy.isSupport(new Object[]{platform, authToken}, null, patchRedirect, true, 6221, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform, authToken}, null, patchRedirect, true, 6221, new Class[]{String.class, String.class}, String.class);
        }
        StringBuilder builder = new StringBuilder(LOGIN_CONTINUE_URL);
        builder.append("?platform=").append(Uri.encode(platform));
        builder.append("&auth_token=").append(Uri.encode(authToken));
        // unbind_exist=1 is sent on every continue request; no caller value can switch it off.
        builder.append("&unbind_exist=1");
        AppLog.appendCommonParams(builder, false);
        return builder.toString();
    }

    /**
     * Returns null for 0, for negative codes, for codes at or past the array length, and for the
     * null slots 14, 16 and 21. For example, 7 gives "share" and 24 gives null.
     */
    public static String getActionName(int action) {
        return (action <= 0 || action >= ACTION_NAMES.length) ? null : ACTION_NAMES[action];
    }

    /**
     * Reverse of getActionName. A null or unknown name gives 0, the no-action code, so callers can
     * test the result against 0 rather than for null.
     */
    public static int getActionCode(String action) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{action}, null, patchRedirect, true, 6223, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{action}, null, patchRedirect, true, 6223, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (action == null) {
            return 0;
        } else {
            Integer code = ACTION_CODES.get(action);
            if (code == null) {
                return 0;
            }
            i = code.intValue();
            // Range check on the stored code. Every value in ACTION_CODES is already between 1 and
            // the array length minus one.
            if (i <= 0 || i >= ACTION_NAMES.length) {
                return 0;
            }
            return i;
        }
    }

    private static String buildIbUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 6218, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 6218, new Class[]{String.class}, String.class);
        }
        return String.format("https://%s%s", new Object[]{"ib.service.example", url});
    }

    /**
     * Same as buildIbUrl but with the isub host.
     */
    private static String buildIsubUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 6219, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 6219, new Class[]{String.class}, String.class);
        }
        return String.format("https://%s%s", new Object[]{"isub.service.example", url});
    }

    /**
     * Creates the singleton on the first call only. Later calls keep the first instance, and their
     * context is used just for the debug log line.
     */
    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 6224, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 6224, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (instance == null) {
            instance = new SpipeData(context);
        }
        if (Logger.isDebug()) {
            // Logs the instance identity and the process id, which helps tell instances apart when
            // the app runs in several processes.
            Logger.debug("Process", " SpipeData = " + instance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
        }
    }

    /**
     * Throws IllegalStateException until init has run, so callers such as showLoginDupDialog
     * depend on init having happened first.
     */
    public static SpipeData getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 6225, new Class[0], SpipeData.class)) {
            return (SpipeData) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 6225, new Class[0], SpipeData.class);
        }
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("SpipeData not inited");
    }

    /**
     * Starts an automatic login when an activity resumes, if no login is in flight and enough time
     * has passed. It is skipped on the two authorization screens and when there is no network.
     */
    public void onActivityResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 6226, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 6226, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Equal values mean a login started by this object is still in flight, or the account was
        // just cleared, so nothing happens. The results set mPendingSeq to -1, which reopens this
        // path.
        if (mRequestSeq != mPendingSeq) {
            long now = System.currentTimeMillis();
            // Uses a 25000 ms (25 s) wait when the current sequence has not authenticated and a
            // 1200000 ms (20 min) wait after success. Trace: after a failure mRequestSeq=1,
            // mAuthSeq=0, so a resume 30 s after the last attempt retries.
            if ((mRequestSeq != mAuthSeq && now - mLastAliveTime > 25000 || mRequestSeq == mAuthSeq && now - mLastAliveTime > 1200000)
                    && !(activity instanceof AuthorizeActivity) && !(activity instanceof AuthActivity) && NetworkUtils2.isNetworkAvailable(activity)) {
                // Marks the sequence as pending before starting, so a second resume during the
                // request takes the early exit above.
                mPendingSeq = mRequestSeq;
                startAutoLogin(activity, mPendingSeq);
            }
        }
    }

    public void addRefreshListener(AccountRefreshListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6227, new Class[]{AccountRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6227, new Class[]{AccountRefreshListener.class}, Void.TYPE);
        } else {
            this.mRefreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(AccountRefreshListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6228, new Class[]{AccountRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6228, new Class[]{AccountRefreshListener.class}, Void.TYPE);
        } else {
            this.mRefreshListeners.remove(listener);
        }
    }

    public void addErrorListener(AccountErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6229, new Class[]{AccountErrorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6229, new Class[]{AccountErrorListener.class}, Void.TYPE);
        } else {
            this.mErrorListeners.add(listener);
        }
    }

    public void removeErrorListener(AccountErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6230, new Class[]{AccountErrorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6230, new Class[]{AccountErrorListener.class}, Void.TYPE);
        } else {
            this.mErrorListeners.remove(listener);
        }
    }

    /**
     * Returns the live internal array, not a copy, so changes to its items alter the account
     * state.
     */
    public PlatformItem[] getPlatforms() {
        return this.mPlatforms;
    }

    /**
     * Collects the entries of mPlatforms whose bound flag is set. The list is empty when logged
     * out, whatever the flags say.
     */
    public List<PlatformItem> getLoggedPlatforms() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6231, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6231, new Class[0], List.class);
        }
        List<PlatformItem> result = new ArrayList();
        if (this.mIsLoggedIn) {
            for (PlatformItem p : this.mPlatforms) {
                if (p.bound) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    public Intent createLoginIntent(Context context, int platform) {
        return null;
    }

    /**
     * Encodes a platform into a login request code. The result is 0 when this is not a platform
     * login, when authType is empty, or when no entry of mPlatforms has that name.
     */
    int getPlatformCode(boolean isPlatformLogin, String authType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPlatformLogin ? (byte) 1 : (byte) 0), authType}, this, patchRedirect, false, 6235, new Class[]{Boolean.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Byte(isPlatformLogin ? (byte) 1 : (byte) 0), authType}, this, patchRedirect, false, 6235, new Class[]{Boolean.TYPE, String.class}, Integer.TYPE)).intValue();
        } else if (!isPlatformLogin || StringUtils.isEmpty(authType)) {
            return 0;
        } else {
            // Index search over mPlatforms. The second entry gives (1 & 15) | 128 = 129 and the
            // first gives 128, so matched codes are never 0.
            int code = -1;
            for (int i = 0; i < this.mPlatforms.length; i++) {
                if (this.mPlatforms[i].name.equals(authType)) {
                    code = i;
                    break;
                }
            }
            if (code < 0) {
                return 0;
            }
            // low four bits carry the platform index, 0x80 marks a platform login
            return (code & 15) | 128;
        }
    }

    /**
     * Starts a new login sequence whose code comes from getPlatformCode. A false isPlatformLogin
     * or an unknown name starts a plain login with code 0.
     */
    public void loginByPlatform(Context context, String authType, boolean isPlatformLogin) {
        if (PatchProxy.isSupport(new Object[]{context, authType, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6236, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, authType, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6236, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            startLoginRequest(context, getPlatformCode(isPlatformLogin, authType));
        }
    }

    /**
     * Entry point for token-based platform login that supplies no secret and is not a platform
     * login; it forwards to loginByPlatformWithTip.
     */
    public void loginByPlatformTokens(Context context, String platform, String accessToken, String expiresIn, String openId) {
        if (PatchProxy.isSupport(new Object[]{context, platform, accessToken, expiresIn, openId}, this, patchRedirect, false, 6237, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, accessToken, expiresIn, openId}, this, patchRedirect, false, 6237, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            loginByPlatformWithTip(context, platform, accessToken, expiresIn, openId, null, false);
        }
    }

    /**
     * Adds the secret and the platform-login flag, then forwards with no extra map.
     */
    public void loginByPlatformWithTip(Context context, String platform, String accessToken, String expiresIn, String openId, String secret, boolean isPlatformLogin) {
        if (PatchProxy.isSupport(new Object[]{context, platform, accessToken, expiresIn, openId, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6239, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, accessToken, expiresIn, openId, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6239, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            loginByPlatformWithExtras(context, platform, accessToken, expiresIn, openId, secret, isPlatformLogin, null);
        }
    }

    /**
     * Final step of the token login chain. The code is computed as a platform login even when
     * isPlatformLogin is false, because getPlatformCode is called with true.
     */
    public void loginByPlatformWithExtras(Context context, String platform, String accessToken, String expiresIn, String openId, String secret, boolean isPlatformLogin, Map extra) {
        if (PatchProxy.isSupport(new Object[]{context, platform, accessToken, expiresIn, openId, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0), extra}, this, patchRedirect, false, 6240, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, accessToken, expiresIn, openId, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0), extra}, this, patchRedirect, false, 6240, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE);
            return;
        }
        int code = getPlatformCode(true, platform);
        // Uses the current mRequestSeq without bumping it or touching mPendingSeq, unlike
        // startLoginRequest, so onActivityResume does not see this request as pending.
        new AccountInfo(context, this.mHandler, this.mRequestSeq, platform, accessToken, expiresIn, openId, code, secret, isPlatformLogin, extra).start();
    }

    /**
     * Token login with only an auth type and token; the secret is null and the flag false.
     */
    public void loginWithToken(Context context, String authType, String authToken) {
        if (PatchProxy.isSupport(new Object[]{context, authType, authToken}, this, patchRedirect, false, 6241, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, authType, authToken}, this, patchRedirect, false, 6241, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            loginWithTokenAndSecret(context, authType, authToken, null, false);
        }
    }

    /**
     * Like loginByPlatformWithExtras with just an auth token, also without bumping the sequence.
     */
    public void loginWithTokenAndSecret(Context context, String platform, String authToken, String secret, boolean isPlatformLogin) {
        if (PatchProxy.isSupport(new Object[]{context, platform, authToken, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6242, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, authToken, secret, new Byte(isPlatformLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6242, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            int code = getPlatformCode(true, platform);
            new AccountInfo(context, this.mHandler, this.mRequestSeq, platform, authToken, code, secret, isPlatformLogin).start();
        }
    }

    /**
     * Opens a new login sequence and returns its number. The update time is stamped, mRequestSeq
     * is incremented and copied into mPendingSeq before the thread starts, so results for older
     * sequences can be told apart.
     */
    int startLoginRequest(Context context, int platform) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(platform)}, this, patchRedirect, false, 6243, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(platform)}, this, patchRedirect, false, 6243, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        this.mLastUpdateTime = System.currentTimeMillis();
        this.mRequestSeq++;
        this.mPendingSeq = this.mRequestSeq;
        startLoginThread(context, this.mPendingSeq, platform);
        return this.mPendingSeq;
    }

    /**
     * Restarts a login under the current mPendingSeq with platform code 0. After a result has
     * arrived that value is -1.
     */
    public void retryLogin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 6244, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 6244, new Class[]{Context.class}, Void.TYPE);
        } else {
            startLoginThread(context, this.mPendingSeq, 0);
        }
    }

    /**
     * Public logout: starts the server logout without waiting, so failures are reported through
     * message 1018.
     */
    public void logout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6245, new Class[0], Void.TYPE);
        } else {
            logoutAsync(false);
        }
    }

    /**
     * Stamps the update time and runs the logout request at high priority. waitResult is carried
     * through to handleLogoutResult.
     */
    private void logoutAsync(boolean waitResult) {
        if (PatchProxy.isSupport(new Object[]{new Byte(waitResult ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6247, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(waitResult ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6247, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mLastUpdateTime = System.currentTimeMillis();
        new LogoutThread(this, "LogoutThread", IRequest.Priority.HIGH, waitResult).start();
    }

    /**
     * Sends the logout request synchronously and turns its outcome into handler messages. It is
     * meant to be called from the logout thread rather than the main thread.
     */
    void handleLogoutResult(boolean waitResult) {
        if (PatchProxy.isSupport(new Object[]{new Byte(waitResult ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6248, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(waitResult ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6248, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Default error when the response is empty or reports failure without a data object.
        int error = 18;
        String errorTip = "";
        try {
            String response = NetworkUtils2.requestString(1024, new StringBuilder(USER_LOGOUT_URL).toString());
            if (!StringUtils.isEmpty(response)) {
                JSONObject jo = new JSONObject(response);
                // Success ends the method after posting 1017, whose handler clears the local
                // account. getString throws when "message" is absent, and the catch below handles
                // that.
                if ("success".equals(jo.getString("message"))) {
                    this.mHandler.sendEmptyMessage(1017);
                    return;
                }
                JSONObject data = jo.optJSONObject("data");
                if (data != null) {
                    error = data.optInt("error_code");
                    errorTip = data.optString("description");
                }
            }
        } catch (Throwable e) {
            // Any failure, including network errors and JSON parsing errors, is converted into an
            // error code by AccountManager2.
            error = AccountManager2.getInstance().handleLoginError(this.appContext, e);
        }
        // When the caller waits for the result, no failure message is posted, so message 1018
        // comes only from plain logouts.
        if (!waitResult) {
            Message msg = this.mHandler.obtainMessage(1018);
            msg.arg1 = error;
            msg.obj = errorTip;
            this.mHandler.sendMessage(msg);
        }
    }

    /**
     * Clears local account state and then posts message 1000, which listeners receive as a
     * successful refresh.
     */
    public void clearAccount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6249, new Class[0], Void.TYPE);
        } else {
            clearAccountState(true);
        }
    }

    /**
     * Wipes the user fields and the platform bindings, and saves the wiped state, but only when
     * currently logged in. The notify message is sent either way.
     */
    void clearAccountState(boolean notify) {
        if (PatchProxy.isSupport(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6250, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6250, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.mIsLoggedIn) {
            this.mIsLoggedIn = false;
            this.mUserId = 0;
            this.mSessionKey = "";
            // AppLog receives the zeroed id and empty session key, so later logged events no
            // longer carry the user.
            AppLog.setUserId(this.mUserId);
            AppLog.setSessionKey(this.mSessionKey);
            this.mUserName = "";
            this.mGender = 0;
            this.mScreenName = "";
            this.mVerifiedContent = "";
            this.mDescription = "";
            this.mLocation = "";
            this.mBirthday = "";
            this.mUserDecoration = "";
            this.mUserScore = 0;
            this.mIsUserVerified = false;
            this.mRecommendationAllowed = false;
            // Bumping mRequestSeq and setting all three counters equal makes onActivityResume skip
            // automatic login until a later login result sets mPendingSeq to -1.
            this.mRequestSeq++;
            this.mPendingSeq = this.mRequestSeq;
            this.mAuthSeq = this.mRequestSeq;
            this.mMediaId = 0;
            this.mVerifyStatus = false;
            this.authModel = null;
            // Unbinds only the entries of mPlatforms. MOBILE's bound flag is left as is until the
            // next login result resets it.
            for (PlatformItem platform : this.mPlatforms) {
                platform.bound = false;
            }
            saveSettings(this.appContext);
        }
        // Message 1000 with arg1 0 reaches notifyAccountRefresh(true, 0) on the main looper.
        if (notify) {
            this.mHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * Automatic login: reuses the given sequence number and platform code 0.
     */
    private void startAutoLogin(Context context, int seq) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(seq)}, this, patchRedirect, false, 6251, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(seq)}, this, patchRedirect, false, 6251, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            startLoginThread(context, seq, 0);
        }
    }

    /**
     * Common launcher for sequence-based logins: it records the start time and starts an
     * AccountInfo with the handler and sequence number.
     */
    private void startLoginThread(Context context, int seq, int platform) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(seq), new Integer(platform)}, this, patchRedirect, false, 6252, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(seq), new Integer(platform)}, this, patchRedirect, false, 6252, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The throttling windows in onActivityResume are measured from this stamp.
        this.mLastAliveTime = System.currentTimeMillis();
        new AccountInfo(context, this.mHandler, seq, platform).start();
    }

    /**
     * Dispatches handler messages on the main looper. 1000 is a refresh notice, 1001 and 1002 are
     * login success and failure, 1007 and 1008 go to the error listeners, and 1017 and 1018 are
     * logout success and failure. Other codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6253, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6253, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 1000:
                // A positive arg1 is treated as an error string id and reported as a failure; zero
                // or negative is reported as success.
                int i = msg.arg1;
                if (i > 0) {
                    notifyAccountRefresh(false, i);
                    return;
                } else {
                    notifyAccountRefresh(true, 0);
                    return;
                }
            case 1001:
                // On success the current sequence counts as authenticated, and the pending mark is
                // cleared, so onActivityResume waits 20 minutes before the next refresh.
                this.mAuthSeq = this.mRequestSeq;
                this.mPendingSeq = -1;
                handleLoginResult(msg);
                return;
            case 1002:
                // mAuthSeq is left unchanged here, except on code 105 inside handleLoginFailure,
                // so the next resume retries after 25 seconds.
                this.mPendingSeq = -1;
                handleLoginFailure(msg);
                return;
            case 1007:
                // A string payload replaces both the user name and the screen name. The error
                // listeners are told with isAuthError true and code 0 in either case.
                if (msg.obj instanceof String) {
                    this.mUserName = (String) msg.obj;
                    this.mScreenName = this.mUserName;
                }
                notifyErrorListeners(true, 0, null);
                return;
            case 1008:
                String alert = null;
                if (msg.obj instanceof String) {
                    alert = (String) msg.obj;
                }
                notifyErrorListeners(false, msg.arg1, alert);
                return;
            // The server confirmed logout: local state is cleared, listeners are told through
            // message 1000, and a LoginFinishedEvent is posted on the message bus.
            case 1017:
                clearAccount();
                MessageBus.post(new LoginFinishedEvent());
                return;
            case 1018:
                onLoginError(msg);
                return;
            default:
                return;
        }
    }

    void onLoginError(Message msg) {
        int errorCode = msg.arg1;
    }

    /**
     * Merges a login result into the fields, field by field, and records whether anything changed.
     * Changes are persisted, and then the refresh listeners learn the outcome.
     */
    public void handleLoginResult(Message msg) {
        boolean loginSuccess = true;
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6254, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6254, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        this.mLastUpdateTime = System.currentTimeMillis();
        boolean changed = false;
        int error = R.string.ss_states_fail_unknown;
        // A payload that is not a LoginResult counts as a failure with the unknown-error string
        // and leaves the fields untouched.
        if (!(msg.obj instanceof AccountInfo.LoginResult)) {
            loginSuccess = false;
        } else {
            AccountInfo.LoginResult result = (AccountInfo.LoginResult) msg.obj;
            // A non-positive user id means the server returned no user. If logged in, the profile
            // is wiped locally; unlike clearAccountState, platform flags and sequence counters
            // stay as they are.
            if (result.userId <= 0) {
                if (this.mIsLoggedIn) {
                    this.mIsLoggedIn = false;
                    this.mUserId = 0;
                    this.mUserName = "";
                    this.mGender = 0;
                    this.mScreenName = "";
                    this.mVerifiedContent = "";
                    this.mAvatarUrl = "";
                    this.mDescription = "";
                    this.mBirthday = "";
                    this.mUserDecoration = "";
                    this.mLocation = "";
                    this.mUserScore = 0;
                    this.mIsUserVerified = false;
                    this.mRecommendationAllowed = false;
                    this.mSessionKey = "";
                    this.mMediaId = 0;
                    this.mVerifyStatus = false;
                    this.authModel = null;
                    loginSuccess = false;
                    changed = true;
                } else {
                    loginSuccess = false;
                }
            } else {
                // Remembered before the flag flips, because platform login flags are reset only on
                // the transition from logged out to logged in.
                boolean wasLoggedIn = this.mIsLoggedIn;
                if (!this.mIsLoggedIn) {
                    this.mIsLoggedIn = true;
                    changed = true;
                    try {
                        // Syncs web cookies when the user first logs in. Any failure of the sync
                        // is ignored, because the login itself already succeeded.
                        CookieSyncManager.getInstance().sync();
                    } catch (Throwable e) {
                    }
                }
                if (this.mUserId != result.userId) {
                    changed = true;
                    this.mUserId = result.userId;
                    // AppLog is updated only when the id actually changes, so later events carry
                    // the new user id.
                    AppLog.setUserId(this.mUserId);
                }
                if (!StringUtils.equal(this.mUserName, result.userName)) {
                    changed = true;
                    this.mUserName = result.userName;
                }
                if (!StringUtils.equal(this.mScreenName, result.screenName)) {
                    changed = true;
                    this.mScreenName = result.screenName;
                }
                if (!StringUtils.equal(this.mVerifiedContent, result.verifiedContent)) {
                    changed = true;
                    this.mVerifiedContent = result.verifiedContent;
                }
                if (this.mGender != result.gender) {
                    changed = true;
                    this.mGender = result.gender;
                }
                if (!StringUtils.equal(this.mDescription, result.description)) {
                    changed = true;
                    this.mDescription = result.description;
                }
                if (!StringUtils.equal(this.mAvatarUrl, result.avatarUrl)) {
                    changed = true;
                    this.mAvatarUrl = result.avatarUrl;
                }
                if (this.mIsUserVerified != result.userVerified) {
                    changed = true;
                    this.mIsUserVerified = result.userVerified;
                }
                if (!StringUtils.equal(this.mPgcAvatarUrl, result.pgcAvatarUrl)) {
                    changed = true;
                    this.mPgcAvatarUrl = result.pgcAvatarUrl;
                }
                if (!StringUtils.equal(this.mPgcName, result.pgcName)) {
                    changed = true;
                    this.mPgcName = result.pgcName;
                }
                if (this.mPgcMediaId != result.pgcMediaId) {
                    changed = true;
                    this.mPgcMediaId = result.pgcMediaId;
                }
                if (this.mRecommendationAllowed != result.recommendAllowed) {
                    changed = true;
                    this.mRecommendationAllowed = result.recommendAllowed;
                }
                if (!StringUtils.equal(this.mRecommendHint, result.recommendHint)) {
                    changed = true;
                    this.mRecommendHint = result.recommendHint;
                }
                if (!StringUtils.equal(this.mSessionKey, result.sessionKey)) {
                    changed = true;
                    this.mSessionKey = result.sessionKey;
                    // The new session key is handed to AppLog at once, in the same way as the user
                    // id.
                    AppLog.setSessionKey(this.mSessionKey);
                }
                if (!this.mUserDecoration.equals(result.userDecoration)) {
                    changed = true;
                    this.mUserDecoration = result.userDecoration;
                }
                if (this.mMediaId != result.mediaId) {
                    changed = true;
                    this.mMediaId = result.mediaId;
                }
                // Skipped when both models are null. Otherwise the pair counts as changed and the
                // result's model is taken whenever either side is null, either JSON is empty, or
                // the JSON strings differ.
                if (this.authModel != null || result.authModel != null) {
                    if (this.authModel == null || result.authModel == null || TextUtils.isEmpty(this.authModel.toJson()) || TextUtils.isEmpty(result.authModel.toJson()) || !this.authModel.toJson().equals(result.authModel.toJson())) {
                        changed = true;
                        this.authModel = result.authModel;
                    }
                }
                this.mRefreshFlag = result.refreshFlag;
                // Each of the three login platforms is first marked unbound. It becomes bound
                // again only when the result's map has an entry under its name, so platforms
                // missing from the result end unbound.
                for (PlatformItem p : this.mLoginPlatforms) {
                    p.bound = false;
                    // On a fresh login, stale loggedIn and sessionValid flags are cleared; if
                    // either was set, that alone marks the state as changed.
                    if (!wasLoggedIn) {
                        if (p.loggedIn || p.sessionValid) {
                            changed = true;
                        }
                        p.loggedIn = false;
                        p.sessionValid = false;
                    }
                    // Copies the token data from the result's platform entry by name, so the
                    // shared PlatformItem keeps its identity.
                    PlatformItem np = result.loginPlatforms.get(p.name);
                    if (np != null) {
                        p.bound = true;
                        p.expireTime = np.expireTime;
                        p.lastUpdateTime = np.lastUpdateTime;
                        p.accessToken = np.accessToken;
                        p.refreshToken = np.refreshToken;
                        p.openId = np.openId;
                        if (!wasLoggedIn) {
                            if (!p.loggedIn || !p.sessionValid) {
                                changed = true;
                            }
                            // On a fresh login the platforms are marked logged in with a valid
                            // session, except the one named qzone_sns, which keeps false.
                            if (!"qzone_sns".equals(p.name)) {
                                p.loggedIn = true;
                                p.sessionValid = true;
                            }
                        }
                        // -1 marks the platform as never checked, so checkExpiredPlatforms treats
                        // it as expired on its next check.
                        p.lastCheckTime = -1;
                    }
                }
                // A successful result still passes msg.arg1 through to listeners as the error id,
                // together with success true.
                error = msg.arg1;
                this.mIsLoggedIn = true;
            }
        }
        // Writes to preferences only when a compared field or flag changed, so repeated identical
        // refreshes cause no disk writes.
        if (changed) {
            saveSettings(this.appContext);
        }
        notifyAccountRefresh(loginSuccess, error);
    }

    /**
     * Fans out a refresh outcome in a fixed order: first AccountManager2, then an
     * AccountSyncListener service with the current login flag, then each registered refresh
     * listener.
     */
    void notifyAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, patchRedirect, false, 6255, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorStringId)}, this, patchRedirect, false, 6255, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        AccountManager2.getInstance().onAccountRefresh(success, errorStringId);
        // The sync service is optional; when none is registered, that step is skipped.
        AccountSyncListener accountSync = ServiceManager.findService(AccountSyncListener.class);
        if (accountSync != null) {
            accountSync.onLoginStateChanged(this.mIsLoggedIn);
        }
        // Iterates the weak container and skips entries whose listener has been collected.
        for (AccountRefreshListener listener : this.mRefreshListeners) {
            if (listener != null) {
                listener.onAccountRefresh(success, errorStringId);
            }
        }
    }

    /**
     * Passes the auth-error flag, code and alert text unchanged to every live error listener.
     */
    public void notifyErrorListeners(boolean isAuthError, int errorCode, String alert) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAuthError ? (byte) 1 : (byte) 0), new Integer(errorCode), alert}, this, patchRedirect, false, 6256, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAuthError ? (byte) 1 : (byte) 0), new Integer(errorCode), alert}, this, patchRedirect, false, 6256, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        for (AccountErrorListener listener : this.mErrorListeners) {
            if (listener != null) {
                listener.onAccountError(isAuthError, errorCode, alert);
            }
        }
    }

    /**
     * Maps a login failure code in arg1 to an error string and tells the refresh listeners. Code
     * 111 instead posts an ErrorTipEvent and returns without notifying them.
     */
    public void handleLoginFailure(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6257, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6257, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        int error = msg.arg1;
        Bundle data = msg.getData();
        int errorStringId = R.string.ss_states_fail_unknown;
        // Known codes: 12 is no connection, 14 a network timeout, 15 a network error, 18 unknown,
        // 105 session expiry and 111 an error tip. Any other code falls back to the unknown-error
        // string.
        switch (error) {
            case 12:
                errorStringId = R.string.ss_states_fail_no_connection;
                break;
            case 14:
                errorStringId = R.string.ss_states_fail_network_timeout;
                break;
            case 15:
                errorStringId = R.string.ss_states_fail_network_error;
                break;
            case 18:
                errorStringId = R.string.ss_states_fail_unknown;
                break;
            case 105:
                // Marks the sequence as authenticated before clearing, so the 20-minute wait
                // applies instead of the 25-second retry. The clear then sets all counters equal
                // anyway when logged in.
                this.mAuthSeq = this.mRequestSeq;
                errorStringId = R.string.ss_states_fail_session_expire;
                // notify is false so listeners hear only the one failure sent below, not an extra
                // success message 1000.
                clearAccountState(false);
                break;
            case 111:
                // The tip is taken from the message's Bundle under bundle_error_tip. getErrorTip
                // and showLoginDupDialog read it later.
                if (data != null) {
                    this.mErrorTip = data.getString("bundle_error_tip");
                }
                MessageBus.post(new ErrorTipEvent(data));
                return;
        }
        notifyAccountRefresh(false, errorStringId);
    }

    /**
     * The server said the session expired (code 105): handled as a login failure with that code,
     * so the account is cleared and listeners hear of it on the main thread.
     */
    public void invalidateSession() {
        Message msg = this.mHandler.obtainMessage(1002);
        msg.arg1 = 105;
        this.mHandler.sendMessage(msg);
    }

    /**
     * True only when logged in and an entry of mLoginPlatforms, MOBILE included, is bound under
     * that exact name. Empty or null names give false.
     */
    public boolean isLoggedInPlatform(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 6258, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 6258, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (this.mIsLoggedIn && !StringUtils.isEmpty(type)) {
            for (PlatformItem item : this.mLoginPlatforms) {
                if (item.bound && item.name.equals(type)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Like getLoggedPlatforms but stops at the first bound entry. It checks mPlatforms only, so a
     * bound MOBILE entry does not count.
     */
    public boolean hasLoggedPlatform() {
        if (this.mIsLoggedIn) {
            for (PlatformItem loginPlatform : this.mPlatforms) {
                if (loginPlatform.bound) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Checks only whether mPlatforms contains an entry with that name; login state is not
     * considered.
     */
    public boolean hasPlatform(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, 6259, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, 6259, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        for (PlatformItem item : this.mPlatforms) {
            if (item.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLogin() {
        return this.mIsLoggedIn;
    }

    public String getAvatarUrl() {
        return this.mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public int getGender() {
        return this.mGender;
    }

    public String getScreenName() {
        return this.mScreenName;
    }

    public void setScreenName(String screenName) {
        this.mScreenName = screenName;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getBirthday() {
        return this.mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public String getLocation() {
        return this.mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setVerifyStatus(boolean status) {
        this.mVerifyStatus = status;
    }

    /**
     * Only 0, 1 and 2 are accepted; any other value is ignored silently and the old gender kept.
     */
    public void setGender(int gender) {
        if (gender >= 0 && gender <= 2) {
            this.mGender = gender;
        }
    }

    public long getUserId() {
        return this.mUserId;
    }

    public long getPgcMediaId() {
        return this.mPgcMediaId;
    }

    public String getErrorTip() {
        return this.mErrorTip;
    }

    public boolean isUserVerified() {
        return this.mIsUserVerified;
    }

    /**
     * Restores the saved account from preferences, including the per-platform flags stored as
     * comma-separated name lists. It also moves a legacy stored session into a web cookie. It runs
     * once per instance, and later calls return at once.
     */
    public void loadSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 6261, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 6261, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The flag is set before anything is read, so a failed load is not retried by a second
        // call.
        if (this.mSettingsLoaded) {
            return;
        }
        this.mSettingsLoaded = true;
        SharedPreferences sp = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE);
        this.mIsLoggedIn = sp.getBoolean("is_login", false);
        this.mUserId = sp.getLong("user_id", 0L);
        this.mSessionKey = sp.getString("session_key", "");
        this.mUserName = sp.getString("user_name", "");
        this.mGender = sp.getInt("user_gender", 0);
        this.mScreenName = sp.getString("screen_name", "");
        this.mVerifiedContent = sp.getString("verified_content", "");
        this.mIsUserVerified = sp.getBoolean("user_verified", false);
        this.mAvatarUrl = sp.getString("avatar_url", "");
        this.mDescription = sp.getString("user_description", "");
        this.mBirthday = sp.getString("user_birthday", "");
        this.mLocation = sp.getString("user_location", "");
        this.mUserDecoration = sp.getString("user_decoration", "");
        this.mUserScore = sp.getInt("user_score", 0);
        this.mRecommendationAllowed = sp.getBoolean("is_recommend_allowed", false);
        this.mRecommendHint = sp.getString("recommend_hint_message", "");
        this.mWeiboExpireTime = sp.getLong("last_show_weibo_expired_time", 0L);
        this.mMediaId = sp.getLong("media_id", 0L);
        this.mVerifyStatus = sp.getBoolean("verify_status", false);
        this.authModel = UserAuthModel.parse(sp.getString("user_auth_info", ""));
        // Repairs inconsistent saved data: a login flag with no user id becomes logged out, and a
        // stored id while logged out is dropped.
        if (this.mIsLoggedIn && this.mUserId <= 0) {
            this.mIsLoggedIn = false;
            this.mUserId = 0;
        } else if (!this.mIsLoggedIn && this.mUserId > 0) {
            this.mUserId = 0;
        }
        // The bump makes mRequestSeq differ from mPendingSeq, which is 0 at first, so the first
        // onActivityResume may start an automatic login.
        this.mRequestSeq++;
        try {
            HashMap<String, String> names = new HashMap<>();
            String platforms = sp.getString("platforms", null);
            String selectedPlatforms = sp.getString("publish_selected_platforms", null);
            String expirePlatforms = sp.getString("expire_platforms", null);
            JSONObject expireTimes;
            if (StringUtils.isEmpty(expirePlatforms)) {
                expireTimes = new JSONObject();
            } else {
                expireTimes = new JSONObject(expirePlatforms);
            }
            // Names from the platforms list mark matching mPlatforms entries as logged in. A
            // stored expire time becomes the entry's lastCheckTime, for example {"<name>":1700}
            // gives lastCheckTime 1700.
            if (!StringUtils.isEmpty(platforms)) {
                String[] parts = platforms.split(",");
                if (parts != null && parts.length > 0) {
                    for (String part : parts) {
                        names.put(part, part);
                    }
                    for (PlatformItem p : this.mPlatforms) {
                        if (names.containsKey(p.name)) {
                            p.loggedIn = true;
                        }
                        // Only entries present in the stored JSON are touched, so others keep
                        // their current lastCheckTime.
                        if (!expireTimes.isNull(p.name)) {
                            p.lastCheckTime = expireTimes.optLong(p.name, -1L);
                        }
                    }
                }
            }
            // Reused for the second list; without clearing, names from the first list would also
            // mark sessions as valid.
            names.clear();
            if (!StringUtils.isEmpty(selectedPlatforms)) {
                String[] parts = selectedPlatforms.split(",");
                if (parts != null && parts.length > 0) {
                    for (String part : parts) {
                        names.put(part, part);
                    }
                    for (PlatformItem p : this.mPlatforms) {
                        if (names.containsKey(p.name)) {
                            p.sessionValid = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("account", "load selection exception: " + e);
        }
        // Parsed in its own try block, so a failure in the earlier platform lists does not stop
        // the showed flags from loading.
        try {
            HashMap<String, String> names = new HashMap<>();
            String showedPlatforms = sp.getString("showed_platforms", null);
            if (!StringUtils.isEmpty(showedPlatforms)) {
                String[] parts = showedPlatforms.split(",");
                if (parts != null && parts.length > 0) {
                    for (String part : parts) {
                        // Only key presence matters here, so the map values are null.
                        names.put(part, null);
                    }
                    for (PlatformItem p : this.mPlatforms) {
                        if (names.containsKey(p.name)) {
                            p.showed = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("account", "load showed platform exception: " + e);
        }
        // Bindings are never restored from disk; they stay unbound until a login result sets them.
        for (PlatformItem p : this.mLoginPlatforms) {
            p.bound = false;
        }
        String session = sp.getString("session", null);
        Logger.debug("account", "loadSession: " + !StringUtils.isEmpty(session));
        // The cookie lasts 2592000000 ms (30 days) by date, and Max-Age is 2591999 s, one second
        // under 30 days. The date is written in the GMT cookie format with US month names.
        if (!StringUtils.isEmpty(session)) {
            // move the legacy stored session into a web cookie
            CookieManager cookieManager = CookieManager.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date expires = new Date(System.currentTimeMillis() + 2592000000L);
            StringBuilder builder = new StringBuilder();
            builder.append("sessionid=").append(session);
            builder.append("; Domain=").append(".service.example");
            builder.append("; expires=").append(format.format(expires));
            builder.append("; Max-Age=").append(2591999);
            cookieManager.setCookie("http://i.service.example/", builder.append("; Path=/").toString());
            SharedPreferences.Editor editor = sp.edit();
            // The legacy key is removed once migrated, so the cookie is written only on the first
            // load after it was saved.
            editor.remove("session");
            EditorCompat.apply(editor);
        }
        // AppLog is told the user only when the restored id is positive, after the consistency
        // repair above.
        if (this.mUserId > 0) {
            AppLog.setUserId(this.mUserId);
            AppLog.setSessionKey(this.mSessionKey);
        }
    }

    /**
     * Writes the whole account state to the com.ss.spipe_setting preferences in one batch,
     * committed with apply. Platform flags become comma-separated name lists, and check times
     * become a JSON object.
     */
    public void saveSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 6262, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 6262, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        StringBuilder loggedBuilder = new StringBuilder();
        boolean first = true;
        // A name is listed only when the entry is both bound and logged in. For example, bound and
        // logged-in QZONE and WEIXIN give "<qzone name>,<weixin name>" with no trailing comma.
        for (PlatformItem p : this.mPlatforms) {
            if (p.bound && p.loggedIn) {
                if (!first) {
                    loggedBuilder.append(",");
                }
                loggedBuilder.append(p.name);
                first = false;
            }
        }
        String loggedPlatforms = loggedBuilder.toString();
        StringBuilder selectedBuilder = new StringBuilder();
        first = true;
        for (PlatformItem p : this.mPlatforms) {
            if (p.bound && p.sessionValid) {
                if (!first) {
                    selectedBuilder.append(",");
                }
                selectedBuilder.append(p.name);
                first = false;
            }
        }
        String selectedPlatforms = selectedBuilder.toString();
        StringBuilder showedBuilder = new StringBuilder();
        first = true;
        for (PlatformItem p : this.mPlatforms) {
            if (p.showed) {
                if (!first) {
                    showedBuilder.append(",");
                }
                showedBuilder.append(p.name);
                first = false;
            }
        }
        String showedPlatforms = showedBuilder.toString();
        JSONObject expireTimes = new JSONObject();
        // Entries with lastCheckTime 0 or -1 are left out, so after a reload they keep their
        // in-memory value and count as unchecked.
        for (PlatformItem p : this.mPlatforms) {
            if (p.lastCheckTime > 0) {
                try {
                    expireTimes.put(p.name, p.lastCheckTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE).edit();
        editor.putString("platforms", loggedPlatforms);
        editor.putString("publish_selected_platforms", selectedPlatforms);
        editor.putString("expire_platforms", expireTimes.toString());
        editor.putString("showed_platforms", showedPlatforms);
        // Drops any legacy session key on every save, matching the migration in loadSettings.
        editor.remove("session");
        editor.putBoolean("is_login", this.mIsLoggedIn);
        editor.putLong("user_id", this.mUserId);
        editor.putString("session_key", this.mSessionKey);
        editor.putString("user_name", this.mUserName);
        editor.putInt("user_gender", this.mGender);
        editor.putString("screen_name", this.mScreenName);
        editor.putString("verified_content", this.mVerifiedContent);
        editor.putBoolean("user_verified", this.mIsUserVerified);
        editor.putString("avatar_url", this.mAvatarUrl);
        editor.putString("user_description", this.mDescription);
        editor.putString("user_location", this.mLocation);
        editor.putString("user_birthday", this.mBirthday);
        editor.putString("user_decoration", this.mUserDecoration);
        editor.putInt("user_score", this.mUserScore);
        editor.putLong("pgc_mediaid", this.mPgcMediaId);
        editor.putString("pgc_avatar_url", this.mPgcAvatarUrl);
        editor.putString("pgc_name", this.mPgcName);
        editor.putBoolean("is_recommend_allowed", this.mRecommendationAllowed);
        editor.putString("recommend_hint_message", this.mRecommendHint);
        editor.putLong("last_show_weibo_expired_time", this.mWeiboExpireTime);
        editor.putLong("media_id", this.mMediaId);
        editor.putBoolean("verify_status", this.mVerifyStatus);
        String authJson = UserAuthModel.toJson(this.authModel);
        // An empty JSON from UserAuthModel.toJson is stored as "".
        editor.putString("user_auth_info", TextUtils.isEmpty(authJson) ? "" : authJson);
        EditorCompat.apply(editor);
    }

    /**
     * Marks the platform as already shown and saves that before starting a low-priority share
     * request to APP_SHARE_URL with the platform name.
     */
    public void shareAppUponAuth(Context context, PlatformItem platform) {
        if (PatchProxy.isSupport(new Object[]{context, platform}, this, patchRedirect, false, 6263, new Class[]{Context.class, PlatformItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform}, this, patchRedirect, false, 6263, new Class[]{Context.class, PlatformItem.class}, Void.TYPE);
            return;
        }
        platform.showed = true;
        saveSettings(context);
        StringBuilder builder = new StringBuilder(APP_SHARE_URL);
        builder.append("?platform=").append(platform.name);
        String url = builder.toString();
        new ShareAppThread(this, "ShareAppUponAuth", IRequest.Priority.LOW, url).start();
    }

    /**
     * Reports expiry once per period: true when more than the configured number of days has passed
     * since mWeiboExpireTime. The field is then moved to now, so the next call returns false.
     */
    public boolean isWeiboExpired() {
        boolean expired = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6264, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6264, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The period is getExpireDays() days in milliseconds; 7 days gives 7*24*60*60*1000 =
        // 604800000.
        if (System.currentTimeMillis() - this.mWeiboExpireTime > AccountConfig.getInstance().getExpireDays() * 24 * 60 * 60 * 1000) {
            expired = true;
        }
        // The new time stays in memory until the next saveSettings call writes it.
        if (expired) {
            this.mWeiboExpireTime = System.currentTimeMillis();
        }
        return expired;
    }

    /**
     * For each platform in mPlatforms named in the comma-separated title list, decides whether it
     * has expired. A dialog is shown for the first expired one only, then the method returns.
     */
    public void checkExpiredPlatforms(String platformTitle, Context activity) {
        if (PatchProxy.isSupport(new Object[]{platformTitle, activity}, this, patchRedirect, false, 6265, new Class[]{String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platformTitle, activity}, this, patchRedirect, false, 6265, new Class[]{String.class, Context.class}, Void.TYPE);
        } else if (!(StringUtils.isEmpty(platformTitle) || activity == null)) {
            String[] platformTitles = platformTitle.split(",");
            if (platformTitles != null) {
                for (PlatformItem platform : this.mPlatforms) {
                    boolean expired = false;
                    for (String title : platformTitles) {
                        if (platform.name.equals(title)) {
                            // sina_weibo uses the days-based check in isWeiboExpired, which also
                            // moves its reference time.
                            if ("sina_weibo".equals(platform.name)) {
                                if (isWeiboExpired()) {
                                    expired = true;
                                    this.mWeiboExpiredPlatform = platform;
                                }
                            } else if (platform.lastCheckTime == -1 || System.currentTimeMillis() - platform.lastCheckTime > 1296000000L) {
                                expired = true;
                                this.mWeiboExpiredPlatform = platform;
                            }
                            if (expired) {
                                break;
                            }
                        }
                    }
                    // The dialog title comes from the platform's string resource, and the message
                    // fills that title into the expire_platform_dlg_content format.
                    if (expired && this.appContext != null) {
                        String title = this.appContext.getString(platform.nameResId);
                        AlertDialog.Builder builder = AccountManager2.getInstance().createAlertBuilder(activity);
                        builder.setPositiveButton(R.string.expire_platform_dlg_ok, new ExpireOkListener(this, activity));
                        builder.setNegativeButton(R.string.expire_platform_dlg_cancel, new ExpireCancelListener(this));
                        builder.setMessage(String.format(activity.getString(R.string.expire_platform_dlg_content), title));
                        // A failure to show the dialog is ignored, but the method still returns,
                        // so later platforms are not checked.
                        try {
                            builder.show();
                        } catch (Exception e) {
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the duplicate-login tip dialog. It needs init to have run, because it reads the error
     * tip through getInstance. Nothing happens when activity is null.
     */
    public static void showLoginDupDialog(Activity activity, boolean isBindMobile) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(isBindMobile ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6266, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(isBindMobile ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6266, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
        } else if (activity != null) {
            AlertDialog.Builder builder = AccountManager2.getInstance().createAlertBuilder(activity);
            builder.setTitle(R.string.tip);
            // Uses the tip saved by a code-111 failure when one exists, and the bind-account
            // failure string otherwise.
            if (StringUtils.isEmpty(getInstance().getErrorTip())) {
                builder.setMessage(R.string.ss_states_fail_bind_account);
            } else {
                builder.setMessage(getInstance().getErrorTip());
            }
            builder.setPositiveButton(activity.getString(R.string.label_known), new KnownClickListener(activity));
            builder.setNegativeButton(activity.getString(R.string.label_need_help), new HelpClickListener(activity, isBindMobile));
            builder.show();
            // Records the display of the dialog as an analytics event with the fixed label
            // login_dup_alert.
            EventLogger2.onEvent(activity, "xiangping", "login_dup_alert");
        }
    }

    public void openAuthorize(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 6267, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 6267, new Class[]{Activity.class}, Void.TYPE);
        } else {
            openAuthorizeWithBundle(activity, null);
        }
    }

    /**
     * Opens authorization through the AccountLoginService from ServiceLocator, creating a Bundle
     * when none is given.
     */
    public void openAuthorizeWithBundle(Activity activity, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, patchRedirect, false, 6268, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, patchRedirect, false, 6268, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
        AccountLoginService accountService = ServiceLocator.getService(AccountLoginService.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // use_swipe is forced to true, overwriting any value the caller put in the same bundle,
        // which is changed in place.
        bundle.putBoolean("use_swipe", true);
        accountService.openAuthorize(activity, bundle);
    }

    public String getVerifiedContent() {
        return this.mVerifiedContent;
    }

    public UserAuthModel getAuthModel() {
        return this.authModel;
    }
}
