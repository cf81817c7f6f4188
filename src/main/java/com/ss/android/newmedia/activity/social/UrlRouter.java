/*
 * Routes a URL string to the first handler that accepts it. openUrl parses it once and tries, in
 * order: the in-app browser for http links, the app's own scheme, any activity answering a VIEW
 * intent, and an action lookup for schemes with a fixed prefix. It stops at the first handler that
 * returns true. On the browser path, applyBrowserParams copies display options from the query into
 * Intent extras, after appendConfigParams may add query values from BaseAppData in a local build.
 * Every method first checks PatchProxy and returns the redirected result when one is registered.
 */
package com.ss.android.newmedia.activity.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;

/**
 * Handle url click
 *
 */
public class UrlRouter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns false for a null context, an empty url, a link no handler accepts, or when a handler
     * throws. The order of the checks sets precedence: a link accepted by openBrowserActivity
     * never reaches the generic VIEW fallback.
     */
    public static boolean openUrl(Context context, String url, String logKey, long id, int interceptFlag) {
        if (PatchProxy.isSupport(new Object[]{context, url, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23288, new Class[]{Context.class, String.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23288, new Class[]{Context.class, String.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        }
        try {
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (openBrowserActivity(context, url, uri, logKey, id, interceptFlag)) {
                    return true;
                }
                if (openInternalScheme(context, uri, logKey, id, interceptFlag)) {
                    return true;
                }
                if (openViewIntent(context, url, uri)) {
                    return true;
                }
                if (openSnssdkScheme(context, url, uri)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, for example from startActivity, is printed and the call ends with
            // false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens http urls in the in-app browser activity
     */
    private static boolean openBrowserActivity(Context context, @NonNull String url, @NonNull Uri uri, String logKey, long id, int interceptFlag) {
        if (PatchProxy.isSupport(new Object[]{context, url, uri, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23289, new Class[]{Context.class, String.class, Uri.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, uri, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23289, new Class[]{Context.class, String.class, Uri.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (AppUtils.isHttpUrl(url)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra("swipe_mode", 2);
            if (!StringUtils.isEmpty(logKey)) {
                intent.putExtra("bundle_download_app_log_extra", logKey);
            }
            // ad_id is sent even when the id is 0, while the log extra is sent only when
            // non-empty.
            intent.putExtra("ad_id", id);
            intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Display options are read from the URL query after the base extras are set, so the
            // query can add a title, colors and bar flags to the same intent.
            applyBrowserParams(intent, uri);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles the app's own scheme: the "webview" host opens the browser,
     * any other host opens the app's scheme activity
     */
    private static boolean openInternalScheme(Context context, @NonNull Uri uri, String logKey, long id, int interceptFlag) {
        if (PatchProxy.isSupport(new Object[]{context, uri, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23290, new Class[]{Context.class, Uri.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, uri, logKey, new Long(id), new Integer(interceptFlag)}, null, patchRedirect, true, 23290, new Class[]{Context.class, Uri.class, String.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // There are three outcomes. A non-app scheme returns false so openUrl moves on. The app
        // scheme with host webview opens the browser intent built by AdsAppBaseActivity. Any other
        // host on the app scheme opens the activity class from BaseAppData. For example, an
        // app-scheme URL with host webview takes the first branch, and the same scheme with
        // another host takes the last.
        boolean appUriScheme = AdsAppBaseActivity.isAppScheme(uri.getScheme());
        String host = uri.getHost();
        if (appUriScheme && "webview".equals(host)) {
            Intent intent = AdsAppBaseActivity.buildBrowserIntent(context, uri);
            // Extras are added only when a browser intent was actually built.
            if (intent != null) {
                if (!StringUtils.isEmpty(logKey)) {
                    intent.putExtra("bundle_download_app_log_extra", logKey);
                }
                intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
                intent.putExtra("swipe_mode", 2);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivity(intent);
            return true;
        } else if (!appUriScheme) {
            return false;
        } else {
            // When BaseAppData gives no activity class, the link is still reported as handled, so
            // openUrl stops here and no later handler sees it.
            Class cls = BaseAppData.getInstance().getAdsAppActivityClass();
            if (cls == null) {
                return true;
            }
            Intent intent = new Intent(context, cls);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_from_self", true);
            if (!StringUtils.isEmpty(logKey)) {
                intent.putExtra("bundle_download_app_log_extra", logKey);
            }
            intent.putExtra("ad_id", id);
            intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Call system to open the uri
     */
    private static boolean openViewIntent(Context context, @NonNull String url, @NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, url, uri}, null, patchRedirect, true, 23291, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, uri}, null, patchRedirect, true, 23291, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)).booleanValue();
        }
        // Asks the system for any activity that can VIEW the URI. The availability check comes
        // before startActivity, so an unmatched URI returns false and lets openUrl try the
        // prefix-scheme route instead of throwing.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (IntentUtils.isIntentAvailable(context, intent)) {
            // The raw url string is sent as open_url in addition to the intent data.
            intent.putExtra("open_url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * open url like snssdk*://
     */
    private static boolean openSnssdkScheme(Context context, @NonNull String url, @NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, url, uri}, null, patchRedirect, true, 23292, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, uri}, null, patchRedirect, true, 23292, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)).booleanValue();
        }
        String scheme = uri.getScheme();
        // Only schemes starting with this prefix are tried. The action name is a fixed package
        // prefix plus the whole scheme, and the intent starts only if some component declares that
        // action.
        if (!scheme.startsWith("snssdk")) {
            return false;
        }
        Intent intent = new Intent("com.ss.android.sdk." + scheme);
        if (!IntentUtils.isIntentAvailable(context, intent)) {
            return false;
        }
        intent.putExtra("open_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Does nothing when either argument is null. Text options (title, back button color, icon and
     * position, status bar color and background) are copied only when non-empty. Numeric flags are
     * parsed as integers: text that is not a number counts as 0, and only values above 0 mean
     * true.
     */
    public static void applyBrowserParams(Intent intent, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{intent, uri}, null, patchRedirect, true, 23293, new Class[]{Intent.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, uri}, null, patchRedirect, true, 23293, new Class[]{Intent.class, Uri.class}, Void.TYPE);
        } else if (intent != null && uri != null) {
            boolean hideNavBar;
            // Reads from the possibly extended URI. Uri.getQueryParameter returns the first value
            // for a key, so a value already in the URL wins over one appendConfigParams adds at
            // the end.
            Uri configuredUri = appendConfigParams(uri);
            String backButtonColorParam = configuredUri.getQueryParameter("back_button_color");
            String backButtonIconParam = configuredUri.getQueryParameter("back_button_icon");
            String backButtonPositionParam = configuredUri.getQueryParameter("back_button_position");
            String disableHistoryParam = configuredUri.getQueryParameter("disableHistory");
            String hideBarParam = configuredUri.getQueryParameter("hide_bar");
            String hideNavBarParam = configuredUri.getQueryParameter("hide_nav_bar");
            String titleParam = configuredUri.getQueryParameter("title");
            if (!StringUtils.isEmpty(titleParam)) {
                intent.putExtra("title", titleParam);
            }
            String statusBarColorParam = configuredUri.getQueryParameter("status_bar_color");
            String statusBarBackgroundParam = configuredUri.getQueryParameter("status_bar_background");
            String hideStatusBarParam = configuredUri.getQueryParameter("hide_status_bar");
            if (!StringUtils.isEmpty(backButtonColorParam)) {
                intent.putExtra("back_button_color", backButtonColorParam);
            }
            if (!StringUtils.isEmpty(backButtonIconParam)) {
                intent.putExtra("back_button_icon", backButtonIconParam);
            }
            if (!StringUtils.isEmpty(backButtonPositionParam)) {
                intent.putExtra("back_button_position", backButtonPositionParam);
            }
            if (!StringUtils.isEmpty(statusBarColorParam)) {
                intent.putExtra("status_bar_color", statusBarColorParam);
            }
            if (!StringUtils.isEmpty(statusBarBackgroundParam)) {
                intent.putExtra("status_bar_background", statusBarBackgroundParam);
            }
            // This extra is put only when true: "1" sets it, while "0" or "abc" leave it absent
            // rather than false.
            if (!StringUtils.isEmpty(hideStatusBarParam)) {
                int hideStatusBarValue;
                try {
                    hideStatusBarValue = Integer.parseInt(hideStatusBarParam);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideStatusBarValue = 0;
                }
                if (hideStatusBarValue > 0) {
                    intent.putExtra("hide_status_bar", true);
                }
            }
            if (!StringUtils.isEmpty(disableHistoryParam)) {
                int disableHistoryValue;
                try {
                    disableHistoryValue = Integer.parseInt(disableHistoryParam);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    disableHistoryValue = 0;
                }
                // Unlike hide_status_bar, this flag is written whenever the parameter is present,
                // so "0" puts false explicitly.
                intent.putExtra("back_button_disable_history", disableHistoryValue > 0);
            }
            if (!StringUtils.isEmpty(hideBarParam)) {
                int hideBarValue;
                try {
                    hideBarValue = Integer.parseInt(hideBarParam);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideBarValue = 0;
                }
                intent.putExtra("key_hide_bar", hideBarValue > 0);
            }
            // hide_nav_bar writes the same key_hide_bar extra as hide_bar and runs after it, so
            // when both are present hide_nav_bar decides. For example, hide_bar=1 with
            // hide_nav_bar=0 ends as false.
            if (!StringUtils.isEmpty(hideNavBarParam)) {
                int hideNavBarValue;
                try {
                    hideNavBarValue = Integer.parseInt(hideNavBarParam);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    hideNavBarValue = 0;
                }
                if (hideNavBarValue <= 0) {
                    hideNavBar = false;
                } else {
                    hideNavBar = true;
                }
                intent.putExtra("key_hide_bar", hideNavBar);
            }
            // Transition type 3 is chosen for a down_arrow or close icon placed at the top or with
            // no position given. For example, icon close with no position sets it, but icon close
            // at bottom_left does not.
            if (("down_arrow".equals(backButtonIconParam) || "close".equals(backButtonIconParam)) && ("top_left".equals(backButtonPositionParam) || "top_right".equals(backButtonPositionParam) || StringUtils.isEmpty(backButtonPositionParam))) {
                intent.putExtra("activity_trans_type", 3);
            }
        }
    }

    /**
     * Outside a local build, returns the URI unchanged. Otherwise each BaseAppData field picks one
     * appended query value, and a value with no matching case appends nothing. For example,
     * feedOffset 2 and feedCount 3 add back_button_color=white and
     * back_button_position=bottom_left. The result is a newly built Uri.
     */
    public static Uri appendConfigParams(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, patchRedirect, true, 23294, new Class[]{Uri.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, null, patchRedirect, true, 23294, new Class[]{Uri.class}, Uri.class);
        }
        BaseAppData baseAppData = BaseAppData.getInstance();
        if (!baseAppData.isLocalBuild()) {
            return uri;
        }
        Uri.Builder buildUpon = uri.buildUpon();
        switch (baseAppData.feedOffset) {
            case 1:
                buildUpon.appendQueryParameter("back_button_color", "black");
                break;
            case 2:
                buildUpon.appendQueryParameter("back_button_color", "white");
                break;
        }
        switch (baseAppData.feedPosition) {
            case 1:
                buildUpon.appendQueryParameter("back_button_icon", "back_arrow");
                break;
            case 2:
                buildUpon.appendQueryParameter("back_button_icon", "down_arrow");
                break;
            case 3:
                buildUpon.appendQueryParameter("back_button_icon", "close");
                break;
        }
        switch (baseAppData.feedCount) {
            case 1:
                buildUpon.appendQueryParameter("back_button_position", "top_left");
                break;
            case 2:
                buildUpon.appendQueryParameter("back_button_position", "top_right");
                break;
            case 3:
                buildUpon.appendQueryParameter("back_button_position", "bottom_left");
                break;
            case 4:
                buildUpon.appendQueryParameter("back_button_position", "bottom_right");
                break;
        }
        // feedVersion 1 appends disableHistory=1 and 2 appends 0, which applyBrowserParams turns
        // into back_button_disable_history true and false.
        switch (baseAppData.feedVersion) {
            case 1:
                buildUpon.appendQueryParameter("disableHistory", "1");
                break;
            case 2:
                buildUpon.appendQueryParameter("disableHistory", "0");
                break;
        }
        return buildUpon.build();
    }
}
