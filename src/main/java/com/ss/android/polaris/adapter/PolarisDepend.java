/*
 * Supplies the Polaris SDK with both its business and foundation hooks from one lazily built
 * singleton. Each hook forwards to an existing app service: SpipeData for account state, AppData
 * for app identity and settings, NetworkUtils2 for HTTP, EventLogger and Analytics for tracking,
 * PermissionManager for runtime permissions, and the toast helpers for UI. PolarisManager passes
 * this same instance as both dependencies when it builds the PolarisConfig. Most methods first ask
 * PatchProxy whether a patch is registered in patchRedirect and, if so, return the patched result
 * instead of running their own body. The class keeps no per-call state; the only field besides
 * patchRedirect is the shared instance.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.polaris.browser.BrowserDepend;
import com.bytedance.polaris.depend.IPermissionResultCallback;
import com.bytedance.polaris.depend.IPolarisBusinessDepend;
import com.bytedance.polaris.depend.IPolarisFoundationDepend;
import com.bytedance.ttnet.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.stats.Analytics;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PolarisDepend implements IPolarisBusinessDepend, IPolarisFoundationDepend {
    /**
     * Read by the PatchProxy check at the top of most methods in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared instance, created by the first getInstance call and reused for every later call.
     */
    private static PolarisDepend instance;

    public static PolarisDepend getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 24656, new Class[0], PolarisDepend.class)) {
            return (PolarisDepend) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 24656, new Class[0], PolarisDepend.class);
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test under the class lock stops two threads that both saw null from each building
        // an instance.
        if (instance == null) {
            synchronized (PolarisDepend.class) {
                if (instance == null) {
                    instance = new PolarisDepend();
                }
            }
        }
        return instance;
    }

    @Override
    public BrowserDepend getBrowserDepend() {
        // No BrowserDepend is supplied, so Polaris receives null from this hook.
        return null;
    }

    @Override
    public void login(Activity activity, String platform, String enterFrom, String title, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{activity, platform, enterFrom, title, extra}, this, patchRedirect, false, 24657, new Class[]{Activity.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, platform, enterFrom, title, extra}, this, patchRedirect, false, 24657, new Class[]{Activity.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE);
        } else if (!(extra != null && extra.optBoolean("use_new", false))) {
            // Map short platform aliases to the account platform keys
            if (!StringUtils.isEmpty(platform)) {
                // For example, a platform of "qq" leaves this block as "qzone_sns", and that value
                // is what AuthorizeActivity receives. Any name other than the two aliases passes
                // through unchanged.
                if ("weibo".equals(platform)) {
                    platform = "sina_weibo";
                } else if ("qq".equals(platform)) {
                    platform = "qzone_sns";
                }
            }
            // A null, empty or "all" platform means no specific platform, so the general login
            // flow starts. Title type and login source are copied from extra, and org.json's
            // optString yields an empty string for a missing key. If extra is null, both values
            // are set to empty strings.
            if (StringUtils.isEmpty(platform) || "all".equals(platform)) {
                AccountLoginService accountLoginService = ServiceManager.getService(AccountLoginService.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_title_type", extra != null ? extra.optString("title_type") : "");
                bundle.putString("extra_source", extra != null ? extra.optString("login_source") : "");
                accountLoginService.startLogin(activity, bundle);
                // Returning here keeps the AuthorizeActivity below from also being launched after
                // the general login screen.
                return;
            }
            // A named platform opens AuthorizeActivity directly for that platform. extra is not
            // consulted on this path.
            Intent intent = new Intent(activity, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            activity.startActivity(intent);
        } else {
            prepareLogin();
            AccountLoginService accountLoginService2 = ServiceManager.getService(AccountLoginService.class);
            Bundle bundle2 = new Bundle();
            // The full-screen flag comes from the same app setting that PolarisManager passes to
            // PolarisConfig.setFullScreen, so the login screen and the Polaris pages agree.
            bundle2.putBoolean("key_full_screen", AppData.getInstance().getAppSettings().isCalendarActivityFullScreen());
            accountLoginService2.startRedPacketLogin(activity, bundle2);
        }
    }

    /**
     * Called only on the red-packet login path, before the login service is asked to start; its
     * body is empty.
     */
    private void prepareLogin() {
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24658, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24658, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the live account state on each call; this class caches nothing.
        return SpipeData.getInstance().isLogin();
    }

    @Override
    public boolean isPlatformLoggedIn(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 24659, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 24659, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The platform name is passed as given. Unlike login, no alias mapping happens here, so
        // "qq" is not turned into "qzone_sns" before the lookup.
        return SpipeData.getInstance().isLoggedInPlatform(platform);
    }

    @Override
    public void openFeedback(Context context, int i) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(i)}, this, patchRedirect, false, 24660, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(i)}, this, patchRedirect, false, 24660, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The question id i goes out as key_question_id, and the app key is the same value that
        // getFeedbackAppKey returns. Swipe-to-close is always requested.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", AppData.getInstance().getAppContext().getFeedbackAppKey());
        intent.putExtra("use_swipe", true);
        intent.putExtra("key_question_id", i);
        context.startActivity(intent);
    }

    @Override
    public boolean openUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, 24661, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, 24661, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns UrlOpener's answer unchanged, so true or false means whatever UrlOpener decided
        // for this URL.
        return UrlOpener.openUrl(context, url);
    }

    @Override
    public void openSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 24662, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 24662, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent();
            // The settings screen is addressed by a class-name string, so renaming or removing
            // that activity surfaces only at run time, when startActivity cannot resolve it.
            intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, which Android
            // otherwise rejects.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getAid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24663, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24663, new Class[0], Integer.TYPE)).intValue();
        }
        return AppData.getInstance().getAppContext().getAid();
    }

    @Override
    public long getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24664, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24664, new Class[0], Long.TYPE)).longValue();
        }
        return SpipeData.getInstance().getUserId();
    }

    @Override
    public String getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24666, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24666, new Class[0], String.class);
        }
        // Version, like getAid, is read from AppData's app context on every call.
        return AppData.getInstance().getAppContext().getVersion();
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, params}, this, patchRedirect, false, 24667, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, this, patchRedirect, false, 24667, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // Event name and params go to EventLogger as received; params is not copied or checked
            // here.
            EventLogger.onEvent(event, params);
        }
    }

    @Override
    public String executeGet(int maxLength, String url, boolean addCommonParams) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, new Byte(addCommonParams ? (byte) 1 : 0)}, this, patchRedirect, false, 24668, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, new Byte(addCommonParams ? (byte) 1 : 0)}, this, patchRedirect, false, 24668, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        }
        // When addCommonParams is true, the URL first passes through
        // NetworkUtils2.addCommonParams, and the GET uses the result. Otherwise the URL is used as
        // given. maxLength is forwarded unchanged, and any Throwable from the request propagates
        // to the caller.
        return NetworkUtils2.executeGet(maxLength, addCommonParams ? NetworkUtils2.addCommonParams(url, true) : url);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isApi) {
        if (PatchProxy.isSupport(new Object[]{params, new Byte(isApi ? (byte) 1 : 0)}, this, patchRedirect, false, 24669, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, new Byte(isApi ? (byte) 1 : 0)}, this, patchRedirect, false, 24669, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Fills the caller's map in place through NetworkUtils2. isApi is forwarded unchanged.
            NetworkUtils2.putCommonParams(params, isApi);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 24670, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 24670, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Forwarded so that Polaris screens are counted by the app's Analytics session
            // tracking. Each resume should be matched by onActivityPause.
            Analytics.onResume(activity);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 24671, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 24671, new Class[]{Activity.class}, Void.TYPE);
        } else {
            Analytics.onPause(activity);
        }
    }

    @Override
    public void configWebView(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, patchRedirect, false, 24672, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, patchRedirect, false, 24672, new Class[]{WebView.class}, Void.TYPE);
        } else {
            // The WebView gets the app's own user agent from AppData.
            AppData.getInstance().applyUserAgent(webView);
        }
    }

    @Override
    public boolean isTrustedUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 24673, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 24673, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return UrlChecker.isTrustedUrl(url);
    }

    @Override
    public String executePost(int maxLength, String url, List<Pair<String, String>> params) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, params}, this, patchRedirect, false, 24674, new Class[]{Integer.TYPE, String.class, List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, params}, this, patchRedirect, false, 24674, new Class[]{Integer.TYPE, String.class, List.class}, String.class);
        }
        // Each Android Pair becomes a NameValuePair in list order, and duplicates are kept:
        // [("a","1"),("a","2")] is sent as a=1 and a=2. params must be non-null because it is
        // iterated directly, and an empty list posts no fields.
        List<NameValuePair> arrayList = new ArrayList<>();
        for (Pair<String, String> pair : params) {
            arrayList.add(new NameValuePair(pair.first, pair.second));
        }
        return NetworkUtils2.executePost(maxLength, url, arrayList);
    }

    @Override
    public String postData(int maxLength, String url, byte[] data, String contentType) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, data, contentType}, this, patchRedirect, false, 24675, new Class[]{Integer.TYPE, String.class, byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, data, contentType}, this, patchRedirect, false, 24675, new Class[]{Integer.TYPE, String.class, byte[].class, String.class}, String.class);
        }
        // The body is always sent with GZIP compression. The caller's content type is passed
        // through, and data is forwarded without being copied here.
        return NetworkUtils2.postData(maxLength, url, data, NetworkUtils.CompressType.GZIP, contentType);
    }

    @Override
    public boolean isRedPacketEnable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24676, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24676, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Uses the same RedPacketTestHelper gate as PolarisManager.isEnabled, so Polaris and the
        // app-side reporters switch on and off together.
        return RedPacketTestHelper.getInstance().isEnable();
    }

    @Override
    public void requestPermissions(Activity activity, String[] strArr, IPermissionResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, strArr, callback}, this, patchRedirect, false, 24677, new Class[]{Activity.class, String[].class, IPermissionResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, strArr, callback}, this, patchRedirect, false, 24677, new Class[]{Activity.class, String[].class, IPermissionResultCallback.class}, Void.TYPE);
        } else {
            // The caller's callback is wrapped in a new PermissionCallback for each request, so
            // results from separate requests reach their own callbacks.
            PermissionManager.getInstance().requestPermissions(activity, strArr, new PermissionCallback(this, callback));
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, grantResults, new Byte(showDialog ? (byte) 1 : 0)}, this, patchRedirect, false, 24678, new Class[]{Activity.class, String[].class, int[].class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, grantResults, new Byte(showDialog ? (byte) 1 : 0)}, this, patchRedirect, false, 24678, new Class[]{Activity.class, String[].class, int[].class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Pairs with requestPermissions: both go through the same PermissionManager instance,
            // which receives the activity, permissions and grant results unchanged along with the
            // showDialog flag.
            PermissionManager.getInstance().notifyPermissionsChange(activity, permissions, grantResults, showDialog);
        }
    }

    @Override
    public void showIconToast(Activity activity, String text, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{activity, text, drawable}, this, patchRedirect, false, 24679, new Class[]{Activity.class, String.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, text, drawable}, this, patchRedirect, false, 24679, new Class[]{Activity.class, String.class, Drawable.class}, Void.TYPE);
        } else {
            // Shows the toast with the given drawable through the app's ToastUtils.
            ToastUtils.showToast(activity, text, drawable);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always true, unlike isRedPacketEnable, which depends on RedPacketTestHelper.
        return true;
    }

    @Override
    public boolean checkState(String key, int state, String title, String message) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(state), title, message}, this, patchRedirect, false, 24681, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Integer(state), title, message}, this, patchRedirect, false, 24681, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // All four arguments go to ActivityState unchanged, and its answer is returned as is.
        return ActivityState.checkState(key, state, title, message);
    }

    @Override
    public String getFeedbackAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24682, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24682, new Class[0], String.class);
        }
        // Same source as the key that openFeedback puts in its intent.
        return AppData.getInstance().getAppContext().getFeedbackAppKey();
    }

    @Override
    public int getErrorCode(Context context, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{context, exception}, this, patchRedirect, false, 24683, new Class[]{Context.class, Exception.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, exception}, this, patchRedirect, false, 24683, new Class[]{Context.class, Exception.class}, Integer.TYPE)).intValue();
        }
        // Maps a failure to a numeric code through AppUtils, using the context together with the
        // exception.
        return AppUtils.getNetworkErrorCode(context, exception);
    }

    @Override
    public String filterUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, 24684, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, 24684, new Class[]{Context.class, String.class}, String.class);
        }
        // The URL is rewritten through the AppConfig instance for this context, and the filtered
        // string is returned.
        return AppConfig.getInstance(context).filterUrl(url);
    }

    @Override
    public int getIconId() {
        // The app's launcher drawable, a resource id resolved at build time.
        return R.drawable.icon;
    }

    @Override
    public void showShortToast(Context context, String text) {
        if (PatchProxy.isSupport(new Object[]{context, text}, this, patchRedirect, false, 24685, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text}, this, patchRedirect, false, 24685, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // Short and long toasts differ only in which ToastHelper method is called.
            ToastHelper.showToast(context, text);
        }
    }

    @Override
    public void showLongToast(Context context, String text) {
        if (PatchProxy.isSupport(new Object[]{context, text}, this, patchRedirect, false, 24686, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text}, this, patchRedirect, false, 24686, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            ToastHelper.showLongToast(context, text);
        }
    }

    @Override
    public boolean isAwardSwitchOn() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24687, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24687, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Read from ShortVideoSettings on every call. This switch is separate from the
        // isRedPacketEnable gate, so each can be on while the other is off.
        return ShortVideoSettings.getInstance().isRedPacketAwardSwitchOn();
    }
}
