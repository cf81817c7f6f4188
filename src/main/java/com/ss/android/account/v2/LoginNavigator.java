/*
 * Opens the account login screens: a lazily created single instance builds intents for
 * AccountLoginActivity, AuthorizeActivity or RedPacketLoginActivity and starts them. The four
 * startLogin overloads all end in startLoginForResult(Context, Bundle, int). That method copies
 * the caller's arguments, forces the login account type, and chooses between startActivity with a
 * new task and startActivityForResult. Red-packet login makes the same choice without the account
 * type, and its Fragment variant sends the result to the fragment. openAuthorize picks the screen
 * from a "platform" argument through buildLoginIntent. Most methods first let PatchProxy run an
 * installed Robust patch in place of their body.
 */
package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.v2.provider.DefaultLoginProvider;
import com.ss.android.account.v2.provider.LoginProvider;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.account.v2.view.RedPacketLoginActivity;

public class LoginNavigator implements AccountLoginService {

    /**
     * Robust patch hook read by every PatchProxy.isSupport check in this class; a patch placed
     * here can replace a method's body.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The single shared navigator, created on the first getInstance call.
     */
    private static LoginNavigator instance;

    /**
     * Set by setProvider, or filled with a DefaultLoginProvider by getProvider while still null.
     */
    private LoginProvider provider;

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        // When a Robust patch covers this method, the patch's result is returned instead of
        // running the body; the same check opens the other patched methods below.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 6712, new Class[0], LoginNavigator.class)) {
            return (LoginNavigator) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 6712, new Class[0], LoginNavigator.class);
        }
        // Checked once without the lock and again inside it, so two threads racing on the first
        // call still create only one navigator.
        if (instance == null) {
            synchronized (LoginNavigator.class) {
                if (instance == null) {
                    instance = new LoginNavigator();
                }
            }
        }
        return instance;
    }

    @Override
    public void setProvider(LoginProvider provider) {
        // Passing null makes the next getProvider fall back to a new DefaultLoginProvider.
        this.provider = provider;
    }

    @Override
    public LoginProvider getProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6713, new Class[0], LoginProvider.class)) {
            return (LoginProvider) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6713, new Class[0], LoginProvider.class);
        }
        // The first call without a provider stores a DefaultLoginProvider, and later calls return
        // that same object.
        if (this.provider == null) {
            this.provider = new DefaultLoginProvider();
        }
        return this.provider;
    }

    @Override
    public Intent buildLoginIntent(Context context, String platform) {
        if (PatchProxy.isSupport(new Object[]{context, platform}, this, changeRedirect, false, 6715, new Class[]{Context.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, platform}, this, changeRedirect, false, 6715, new Class[]{Context.class, String.class}, Intent.class);
        }
        // A switch on a null String throws NullPointerException, so null becomes the empty string,
        // which then takes the default branch.
        if (platform == null) {
            platform = "";
        }
        Intent intent;
        switch (platform) {
            // "mobile" gives the same intent as the default branch: AccountLoginActivity opened in
            // LOGIN mode.
            case "mobile":
                intent = new Intent(context, AccountLoginActivity.class);
                intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
                break;
            case "weixin":
            case "qzone_sns":
            case "sina_weibo":
            case "qq_weibo":
            case "renren_sns":
                // The five third-party names open AuthorizeActivity and pass the name on as the
                // "platform" extra; for example "weixin" yields AuthorizeActivity with
                // platform=weixin, while an unlisted name such as "email" falls to the default.
                intent = new Intent(context, AuthorizeActivity.class);
                intent.putExtra("platform", platform);
                break;
            default:
                intent = new Intent(context, AccountLoginActivity.class);
                intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
                break;
        }
        return intent;
    }

    @Override
    public void startLogin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 6716, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 6716, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Null args here and request code -1 one step further mean no result is expected, so the
        // screen opens in a new task.
        startLogin(context, null);
    }

    @Override
    public void startLogin(Context context, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{context, args}, this, changeRedirect, false, 6717, new Class[]{Context.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, args}, this, changeRedirect, false, 6717, new Class[]{Context.class, Bundle.class}, Void.TYPE);
            return;
        }
        startLoginForResult(context, args, -1);
    }

    public void startLoginForResult(Context context, Bundle args, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, args, new Integer(requestCode)}, this, changeRedirect, false, 6718, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, args, new Integer(requestCode)}, this, changeRedirect, false, 6718, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, AccountLoginActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Put after the caller's args, so an "extra_account_type" key in args is overwritten and
        // the screen always opens in LOGIN mode.
        intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
        // A negative code or a non-Activity context such as the application context gets a plain
        // start with FLAG_ACTIVITY_NEW_TASK, which Android requires outside an Activity. For
        // example, an Activity with code 5 gets startActivityForResult(intent, 5), but the
        // application context with code 5 gets a plain start and no result.
        if (requestCode < 0 || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void startLogin(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, 6719, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, 6719, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // The static type Activity selects startLogin(Activity, Bundle), not the Context overload.
        startLogin(activity, null);
    }

    @Override
    public void startLogin(Activity activity, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{activity, args}, this, changeRedirect, false, 6720, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, args}, this, changeRedirect, false, 6720, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
        startLoginForResult(activity, args, -1);
    }

    public void startLoginForResult(Activity activity, Bundle args, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, args, new Integer(requestCode)}, this, changeRedirect, false, 6721, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, args, new Integer(requestCode)}, this, changeRedirect, false, 6721, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The cast selects the Context overload; without it this call would resolve back to this
        // same method and recurse until the stack overflows.
        startLoginForResult((Context) activity, args, requestCode);
    }

    @Override
    public void startRedPacketLogin(Context context, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{context, args}, this, changeRedirect, false, 6722, new Class[]{Context.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, args}, this, changeRedirect, false, 6722, new Class[]{Context.class, Bundle.class}, Void.TYPE);
            return;
        }
        // -1 takes the plain new-task start in startRedPacketLoginForResult.
        startRedPacketLoginForResult(context, args, -1);
    }

    public void startRedPacketLoginForResult(Context context, Bundle args, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, args, new Integer(requestCode)}, this, changeRedirect, false, 6723, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, args, new Integer(requestCode)}, this, changeRedirect, false, 6723, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike the login path, no "extra_account_type" is added; the intent carries only the
        // caller's args.
        Intent intent = new Intent(context, RedPacketLoginActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (requestCode < 0 || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void startRedPacketLoginForResult(Fragment fragment, Bundle args, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, args, new Integer(requestCode)}, this, changeRedirect, false, 6724, new Class[]{Fragment.class, Bundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, args, new Integer(requestCode)}, this, changeRedirect, false, 6724, new Class[]{Fragment.class, Bundle.class, Integer.TYPE}, Void.TYPE);
        } else if (fragment != null && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), RedPacketLoginActivity.class);
            if (args != null) {
                intent.putExtras(args);
            }
            // Started through the fragment so the result comes back to it; requestCode is passed
            // as given, with no negative check.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the sign-in screen for the login arguments (title, source): the screen that logs in
     * with the platform the args name ("platform"), or, when they name none, the login screen.
     */
    @Override
    public void openAuthorize(Activity activity, Bundle args) {
        // Null args, or a missing or empty "platform", falls back to the plain login screen with
        // args passed along.
        String platform = args != null ? args.getString("platform") : null;
        if (TextUtils.isEmpty(platform)) {
            startLogin(activity, args);
            return;
        }
        // Reaching here means platform was non-empty, so args is non-null.
        Intent intent = buildLoginIntent(activity, platform);
        // Args are copied after the extras buildLoginIntent set, so any same-named key in args,
        // such as "extra_account_type", replaces them.
        intent.putExtras(args);
        // Started straight from the activity, with no new-task flag and no request code.
        activity.startActivity(intent);
    }
}
