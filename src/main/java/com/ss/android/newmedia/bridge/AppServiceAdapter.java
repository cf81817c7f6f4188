/*
 * Serves the account module by registering one eager AppServiceAdapter as the AccountCallback of
 * AccountManager2. Most methods pass their arguments straight to AppUtils, UrlOpener, ThemeDialogs
 * or the BaseAppData singleton and return the result. onAccountRefresh and getFeedbackIntent do
 * more: the first updates BaseAppData and then broadcasts an event, and the second builds a
 * FeedbackActivity intent. Every method first asks PatchProxy whether changeQuickRedirect supplies
 * a replacement under that method's constant, and if so returns the replacement instead.
 */
package com.ss.android.newmedia.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountCallback;
import com.ss.android.account.AccountManager2;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDialogs;

import java.util.List;
import java.util.regex.Pattern;

public class AppServiceAdapter implements AccountCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at class load; register() only hands this one object to AccountManager2 and never
     * builds another.
     */
    private static AppServiceAdapter instance = new AppServiceAdapter();

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23473, new Class[0], Void.TYPE);
            return;
        }
        // From this point AccountManager2 can call back into the app through the methods below.
        AccountManager2.getInstance().setCallback(instance);
    }

    @Override // com.ss.android.account.AccountCallback
    public int getNetworkErrorCode(Context context, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{context, th}, this, changeQuickRedirect, false, 23474, new Class[]{Context.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, th}, this, changeQuickRedirect, false, 23474, new Class[]{Context.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        return AppUtils.getNetworkErrorCode(context, th);
    }

    @Override // com.ss.android.account.AccountCallback
    public void onAccountRefresh(boolean success, int errorStringId) {
        // The boolean is boxed as a Byte of 1 or 0 and the int as an Integer, matched slot for
        // slot by Boolean.TYPE and Integer.TYPE in the Class array.
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 23475, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, changeQuickRedirect, false, 23475, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // BaseAppData is updated before the event is posted, so a subscriber that reads
        // BaseAppData while handling the event already sees the refreshed state.
        BaseAppData.getInstance().onAccountRefresh(success, errorStringId);
        // BaseAppData.accountRefresh is passed as both arguments; subscribers to it are told only
        // that a refresh happened, because success and errorStringId are not sent with the event.
        EventBus.post(BaseAppData.accountRefresh, BaseAppData.accountRefresh);
    }

    @Override // com.ss.android.account.AccountCallback
    public AlertDialog.Builder createDialogBuilder(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23476, new Class[]{Context.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23476, new Class[]{Context.class}, AlertDialog.Builder.class);
        }
        // Uses the same themed factory as UpdateBridge.createDialogBuilder, so account and update
        // dialogs share one look.
        return ThemeDialogs.createAlertDialog(context);
    }

    @Override // com.ss.android.account.AccountCallback
    public Intent getFeedbackIntent(Context context, boolean useSwipe) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(useSwipe ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23477, new Class[]{Context.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte(useSwipe ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23477, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        }
        // A new Intent is built on every call, so callers may add extras to it without affecting
        // later calls.
        Intent intent = new Intent(context, FeedbackActivity.class);
        // The feedback app key comes from the app context held by BaseAppData at call time.
        intent.putExtra("key_appkey", BaseAppData.getInstance().getAppContext().getFeedbackAppKey());
        // Only useSwipe varies between calls; the tab and anchor extras below are fixed values.
        intent.putExtra("use_swipe", useSwipe);
        // tab_name is an int extra, so the receiver has to read it as an int and not as a string.
        intent.putExtra("tab_name", 2);
        intent.putExtra("anchor", "faq-76");
        return intent;
    }

    @Override // com.ss.android.account.AccountCallback
    public void openGalleryWithPermission(Activity activity, Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 23481, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 23481, new Class[]{Activity.class, Fragment.class, Integer.TYPE}, Void.TYPE);
        } else {
            // requestCode reaches AppUtils unchanged; the chosen image comes back through the
            // result callback of whichever of activity or fragment AppUtils uses.
            AppUtils.openGalleryWithPermission(activity, fragment, requestCode);
        }
    }

    @Override // com.ss.android.account.AccountCallback
    public void openCameraWithPermission(Activity activity, Fragment fragment, int requestCode, String dir, String fileName) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode), dir, fileName}, this, changeQuickRedirect, false, 23482, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode), dir, fileName}, this, changeQuickRedirect, false, 23482, new Class[]{Activity.class, Fragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            // dir and fileName are passed along so AppUtils knows where the captured photo should
            // be written.
            AppUtils.openCameraWithPermission(activity, fragment, requestCode, dir, fileName);
        }
    }

    @Override // com.ss.android.account.AccountCallback
    public String getFilePathFromUri(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, 23483, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, 23483, new Class[]{Context.class, Uri.class}, String.class);
        }
        // Returns whatever path AppUtils resolves; this adapter adds no handling for a uri it
        // cannot resolve.
        return AppUtils.getFilePathFromUri(context, uri);
    }

    @Override // com.ss.android.account.AccountCallback
    public Uri toUri(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 23484, new Class[]{Context.class, String.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 23484, new Class[]{Context.class, String.class}, Uri.class);
        }
        // URL-to-Uri conversion is shared with the rest of the app through UrlOpener, so the
        // account screens follow the app's own rules for it.
        return UrlOpener.toUri(context, url);
    }

    @Override // com.ss.android.account.AccountCallback
    public Class<? extends Activity> getActivityClass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23485, new Class[0], Class.class)) {
            // The replacement's result is cast to the raw Class type, so its element type is not
            // checked here.
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23485, new Class[0], Class.class);
        }
        // The activity class is supplied by BaseAppData, so account screens can refer to it
        // without depending on that class directly.
        return BaseAppData.getInstance().getActivityClass();
    }

    @Override // com.ss.android.account.AccountCallback
    public List<Pair<Pattern, String>> getUrlPatterns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23486, new Class[0], List.class)) {
            // Cast to a raw List: the Pair<Pattern, String> element type is not checked on this
            // path.
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23486, new Class[0], List.class);
        }
        // Each pair matches a URL by Pattern and carries a String with it; the list itself comes
        // from BaseAppData unchanged.
        return BaseAppData.getInstance().getUrlPatterns();
    }

    @Override // com.ss.android.account.AccountCallback
    public void onAccountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23487, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23487, new Class[0], Void.TYPE);
        } else {
            // Unlike onAccountRefresh, no event is posted here; only BaseAppData is told.
            BaseAppData.getInstance().onAccountChanged();
        }
    }

    @Override // com.ss.android.account.AccountCallback
    public String getAccountConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23489, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23489, new Class[0], String.class);
        }
        // The configuration string is read from BaseAppData on each call, not cached here.
        return BaseAppData.getInstance().getAccountConfig();
    }

    @Override // com.ss.android.account.AccountCallback
    public void loadUrl(String url, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{url, webView}, this, changeQuickRedirect, false, 23492, new Class[]{String.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, webView}, this, changeQuickRedirect, false, 23492, new Class[]{String.class, WebView.class}, Void.TYPE);
        } else {
            // Loading goes through AppUtils and not directly through webView.loadUrl, so the app's
            // own loading logic applies to account pages too.
            AppUtils.loadUrl(url, webView);
        }
    }

    @Override // com.ss.android.account.AccountCallback
    public void updateAccountData(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 23499, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 23499, new Class[]{String.class}, Void.TYPE);
        } else {
            // The data string goes to BaseAppData unparsed; any parsing or checking happens there.
            BaseAppData.getInstance().updateAccountData(data);
        }
    }

    @Override // com.ss.android.account.AccountCallback
    public boolean isAccountFeatureEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23502, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23502, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checked on each call, so a change in BaseAppData takes effect the next time the account
        // module asks.
        return BaseAppData.getInstance().isAccountFeatureEnabled();
    }
}
